/*
 * Full-screen callback for the festival screen's interstitial. When the ad is dismissed, it clears
 * the stored ad, resets the "NEW_OTHERS_ads_shown" counter to 0 and finishes the screen.
 */
package app.callbacks;

public class FestivalAdCloseCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final FestivalAdLoadCallback owner;

    public FestivalAdCloseCallback(FestivalAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.adMobInterstitial = null;
        owner.activity.prefs.putInt(owner.activity, "NEW_OTHERS_ads_shown", 0);
        owner.activity.finish();
    }
}
