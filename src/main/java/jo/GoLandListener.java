package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Cat_Arrange_Activity;
import brinoria.tamilcalender.Fav_Edit_Activity;
import brinoria.tamilcalender.Fav_List_Activity;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/**
 * The favourites list's add card: opens the grid of buttons to add, as the toolbar's Add does;
 * the market rates home's flowers tile: the day's flower rates (category 2).
 */
public class GoLandListener implements View.OnClickListener {
    public final Fav_List_Activity activity;
    public final MarketRatesHome marketHome;

    public GoLandListener(Fav_List_Activity activity) {
        this.activity = activity;
        this.marketHome = null;
    }

    public GoLandListener(MarketRatesHome marketHome) {
        this.activity = null;
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        if (marketHome != null) {
            GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 2), "பூக்கள்");
            return;
        }
        Cat_Arrange_Activity.showExitDialog = false;
        activity.startActivity(new Intent(activity, Fav_Edit_Activity.class));
    }
}
