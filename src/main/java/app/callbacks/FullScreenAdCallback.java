/*
 * Handles the full-screen events of the interstitial ad stored by AdLoadCallback.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;

// Full Screen Ad Content Callback
public class FullScreenAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AdLoadCallback owner;

    public FullScreenAdCallback(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Closing the ad clears the stored ad, resets the ad counter to zero and finishes the
        // activity; show and failure events change nothing.
        owner.activity.adManager = null;
        owner.activity.prefs.putInt2(owner.activity, "NEW_OTHERS_ads_shown", 0);
        owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
