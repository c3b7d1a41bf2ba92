/*
 * A click passes GoShopListener.open an intent for MarketRatesReport with the monthly title.
 * TabClickListener targets the same activity, so only the title text differs between the two
 * calls.
 */
package rp;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;
import hp.GoShopListener;

/** The market rates home's monthly rate report link. */
public class MonthlyClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public MonthlyClickListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesReport.class), "மாத விலை அறிக்கை");
    }
}
