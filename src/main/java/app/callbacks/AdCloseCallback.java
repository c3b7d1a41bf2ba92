/*
 * Full-screen callback for an interstitial loaded by InterstitialLoadCallback. When the user
 * closes the ad, it clears the activity's ad reference, resets NEW_OTHERS_ads_shown to 0 and
 * finishes the activity.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCloseCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback parent;

    public AdCloseCallback(InterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.activity.adMobInterstitial = null;
        parent.activity.prefs.putInt(parent.activity, "NEW_OTHERS_ads_shown", 0);
        parent.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
