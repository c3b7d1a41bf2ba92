package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/** The market rates home's grains tile: the day's rates of category 5. */
public class FilterClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public FilterClickListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 5), "தானியங்கள்");
    }
}
