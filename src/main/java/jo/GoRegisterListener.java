package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/** The market rates home's fruits tile: the day's rates of category 4. */
public class GoRegisterListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public GoRegisterListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 4), "பழங்கள்");
    }
}
