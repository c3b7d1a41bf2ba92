/*
 * Full-screen callback for the Main_moogurtham interstitial. After the ad is dismissed, it clears
 * the activity's ad reference, sets "NEW_OTHERS_ads_shown" to 0 and finishes the activity. Show
 * and failure events do nothing.
 */
package app.callbacks;

public class MoogurthamAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final MoogurthamAdLoader loader;

    public MoogurthamAdCallback(MoogurthamAdLoader loader) {
        this.loader = loader;
    }

    // Drops the shown ad, resets the ad flag and closes the screen.
    @Override
    public void onAdDismissedFullScreenContent() {
        MoogurthamAdLoader moogurthamAd = this.loader;
        moogurthamAd.activity.adManager = null;
        moogurthamAd.activity.preferences.putInt2(moogurthamAd.activity, "NEW_OTHERS_ads_shown", 0);
        this.loader.activity.finish();
    }

    /**
     * A failed show leaves the ad reference, the flag and the screen as they were.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
