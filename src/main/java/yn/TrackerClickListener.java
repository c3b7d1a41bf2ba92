/*
 * One click listener shared by two screens, where the constructor used decides the action. Built
 * with a bill result, a click finishes that activity. Built with the market rates home, a click
 * opens a store page through a market: URI.
 */
package yn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import dorvovia.tneb.EBresult_Activity;

/** The market rates home's banner: the farming app's store page; the newer EB bill result's OK button: closes the result. */
public class TrackerClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    /**
     * Exactly one of marketHome and billResult is non-null, depending on which constructor ran.
     * onClick tests billResult first.
     */
    public final EBresult_Activity billResult;

    public TrackerClickListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
        this.billResult = null;
    }

    public TrackerClickListener(EBresult_Activity billResult) {
        this.marketHome = null;
        this.billResult = billResult;
    }

    @Override
    public void onClick(View v) {
        if (billResult != null) {
            billResult.finish();
            return;
        }
        // A market: URI needs a store app to handle it. Without one, startActivity throws
        // ActivityNotFoundException. That exception is only logged here, so the click does
        // nothing.
        try {
            marketHome.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=brinoria.tamil.vivasayam.agriculture.market")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
