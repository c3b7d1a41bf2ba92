/*
 * Load callback for the notiview_Activity interstitial. A loaded ad is stored in admobInterstitial
 * with a NotiAdCallback attached, so dismissing it finishes the screen. A failed load sets
 * admobInterstitial to null, and code that reads it then finds no ad ready.
 */
package app.callbacks;

import brinoria.tamilcalender.notiview_Activity;

public class NotiViewAdLoader extends com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback {
    public final notiview_Activity activity;

    public NotiViewAdLoader(notiview_Activity activity) {
        this.activity = activity;
    }

    // Keeps the loaded interstitial and attaches the callback that closes the screen.
    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd result) {
        com.google.android.gms.ads.admanager.AdManagerInterstitialAd interstitialAd = result;
        this.activity.admobInterstitial = interstitialAd;
        // The callback is set right after the ad is stored, before anything can show it.
        this.activity.admobInterstitial.setFullScreenContentCallback(new NotiAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        this.activity.admobInterstitial = null;
    }
}
