/*
 * Full-screen callback for the notiview_Activity interstitial. After the ad is dismissed, it
 * clears the activity's ad field, sets "NEW_OTHERS_ads_shown" to 0 and finishes the activity. Show
 * and failure events are ignored.
 */
package app.callbacks;

public class NotiAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final NotiViewAdLoader host;

    public NotiAdCallback(NotiViewAdLoader host) {
        this.host = host;
    }

    // Drops the shown ad, resets the ad flag and closes the screen.
    @Override
    public void onAdDismissedFullScreenContent() {
        NotiViewAdLoader notiViewAd = this.host;
        notiViewAd.activity.admobInterstitial = null;
        notiViewAd.activity.prefs.putInt2(notiViewAd.activity, "NEW_OTHERS_ads_shown", 0);
        this.host.activity.finish();
    }

    /**
     * A failed show changes nothing, so the activity stays open and keeps its ad reference.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
