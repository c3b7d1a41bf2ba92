/*
 * Handles the oils tile on the market rates home: it builds an Intent for MarketRatesView with
 * "Position" 6 and passes it to GoShopListener.open with a title string.
 */
package np;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/** The market rates home's oils tile: the day's rates of category 6. */
public class OilClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public OilClickListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        // The extra 6 selects the category inside MarketRatesView; starting the screen is left to
        // GoShopListener.open.
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 6), "எண்ணெய் வகைகள்");
    }
}
