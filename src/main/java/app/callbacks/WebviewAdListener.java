/*
 * Reacts to the end of the web view screen's interstitial ad. It clears the ad reference and
 * resets at most one ad counter, chosen from the page title or the stored fess_title. It then
 * either finishes the screen or, when Main_Daily_Click is 1, finishes it and opens Main_open_new.
 * A failure to show is treated the same as a dismissal.
 */
package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Webview_Activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full screen callback of the web view screen's interstitial ad: resets the
 * matching ad counter and leaves the screen.
 */
public class WebviewAdListener extends FullScreenContentCallback {
    public final WebviewAdLoadCallback owner;

    public WebviewAdListener(WebviewAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Webview_Activity activity = this.owner.activity;
        // Dropped first, so the same ad object is not kept after it has been used.
        activity.googleInterstitial = null;
        // A page title containing either of these two strings resets RASII_ads_shown. Because of
        // the else-if, the other counter is then left alone.
        if (activity.pageTitle.contains("ராசி பற்றி")
                || this.owner.activity.pageTitle.contains("\u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd")) {
            Webview_Activity activity2 = this.owner.activity;
            activity2.prefs.putInt2(activity2, "RASII_ads_shown", 0);
        } else if (this.owner.activity.prefs.getString2(this.owner.activity, "fess_title")
                .equals("\u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd / \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bcd")
                || this.owner.activity.pageTitle.equals("மனையடி சாஸ்திர பலன்கள்")) {
            Webview_Activity activity3 = this.owner.activity;
            activity3.prefs.putInt2(activity3, "NEW_OTHERS_ads_shown", 0);
        }

        // A value of 1 returns to Main_open_new instead of the previous screen. Webview_Activity_add
        // is then left as it is.
        if (this.owner.activity.prefs.getInt2(this.owner.activity, "Main_Daily_Click") == 1) {
            // Cleared before leaving, so the next dismissal takes the normal finish path unless
            // the flag is set again.
            this.owner.activity.prefs.putInt2(this.owner.activity, "Main_Daily_Click", 0);
            this.owner.activity.finish();
            Intent intent = new Intent(this.owner.activity, Main_open_new.class);
            this.owner.activity.startActivity(intent);
            return;
        }
        // Cleared only on the path that finishes without starting Main_open_new.
        if (this.owner.activity.prefs.getInt2(this.owner.activity, "Webview_Activity_add") == 1) {
            this.owner.activity.prefs.putInt2(this.owner.activity, "Webview_Activity_add", 0);
        }
        this.owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Running the dismissal path ensures the screen is closed even when the ad cannot be
        // shown.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
