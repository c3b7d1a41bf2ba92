/*
 * Reacts to a Temp_month_1 interstitial being dismissed. It clears the stored ad, resets the
 * MONTH_ads_shown counter, and then either just finishes the activity or finishes it and starts
 * Main_open_new, depending on adss_val and openedFromShortcut. The show and failed-to-show
 * callbacks do nothing.
 */
package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdClosedCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback3 parent;

    public AdClosedCallback(InterstitialLoadCallback3 interstitialLoadCallback) {
        this.parent = interstitialLoadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        /* Ad closed.*/
        Intent i = null;
        // Clearing the reference keeps the dismissed ad object from being reused.
        parent.activity.adMobInterstitial = null;
        parent.activity.prefs.putInt2(parent.activity, "MONTH_ads_shown", 0);
        // With adss_val 0, the activity just finishes unless openedFromShortcut is non-zero; all
        // other paths finish it and open Main_open_new.
        if (parent.activity.prefs.getInt2(parent.activity, "adss_val") == 0) {
            if (parent.activity.openedFromShortcut == 0) {
                parent.activity.finish();
                return;
            }
            i = new Intent(parent.activity, Main_open_new.class);
        } else {
            // Resetting adss_val to 0 makes the next dismissal take the first branch.
            parent.activity.prefs.putInt2(parent.activity, "adss_val", 0);
            i = new Intent(parent.activity, Main_open_new.class);
        }
        // Both calls always run on this path, so Main_open_new replaces the current activity.
        parent.activity.finish();
        parent.activity.startActivity(i);
    }
}
