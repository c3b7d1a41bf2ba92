/*
 * Full-screen callback for the Temp_date_2 interstitial. On dismissal it clears the activity's ad
 * and resets DAILY_ads_shown, then either finishes the activity or finishes it and opens
 * Main_open_new. The other two callbacks do nothing.
 */
package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class TempDateAdCallback extends FullScreenContentCallback {
    public final TempDateInterstitialCallback parent;

    public TempDateAdCallback(TempDateInterstitialCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.activity.adManagerAd = null;
        parent.activity.prefs.putInt(parent.activity, "DAILY_ads_shown", 0);
        Intent nIntent;
        // With adss_val at 0, Main_open_new opens only if the shortcut flag is set; either flag is
        // cleared first.
        if (parent.activity.prefs.getInt(parent.activity, "adss_val") == 0) {
            if (parent.activity.prefs.getInt(parent.activity, "OPEN_SHORTCUTS_day") == 0) {
                parent.activity.finish();
                return;
            }
            parent.activity.prefs.putInt(parent.activity, "OPEN_SHORTCUTS_day", 0);
            nIntent = new Intent(parent.activity, Main_open_new.class);
        } else {
            // A nonzero adss_val always opens Main_open_new and resets that flag, without checking
            // the shortcut flag.
            parent.activity.prefs.putInt(parent.activity, "adss_val", 0);
            nIntent = new Intent(parent.activity, Main_open_new.class);
        }
        // finish() only schedules the close, so startActivity still launches from this activity
        // afterwards.
        parent.activity.finish();
        parent.activity.startActivity(nIntent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
