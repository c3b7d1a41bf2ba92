/*
 * One class serves two home links, chosen by which at construction. One link shows the activity's
 * info dialog; the other opens MarketRatesReport through GoShopListener.open with the weekly
 * title.
 */
package rp;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesReport;
import hp.GoShopListener;

/** The market rates home's links: 0 the weekly rate report, 1 the notes to read first. */
public class TabClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    public final int which;

    public TabClickListener(MarketRatesHome marketHome, int which) {
        this.marketHome = marketHome;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // Only 1 opens the info dialog; every other value, not just 0, falls to the weekly report.
        if (which == 1) {
            marketHome.showInfoDialog();
        } else {
            GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesReport.class), "வார விலை அறிக்கை");
        }
    }
}
