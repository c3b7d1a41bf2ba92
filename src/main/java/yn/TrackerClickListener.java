package yn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;

/** The market rates home's banner: the farming app's store page. */
public class TrackerClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public TrackerClickListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        try {
            marketHome.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=brinoria.tamil.vivasayam.agriculture.market")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
