/*
 * Stores a loaded interstitial on Main_festival, or null after a failed load, and attaches a
 * FestivalAdCloseCallback so that dismissing the ad finishes the screen.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_festival;

/**
 * Load callback for the interstitial ad in Main_festival.
 */
public class FestivalAdLoadCallback extends com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback {

    public final Main_festival activity;

    public FestivalAdLoadCallback(Main_festival activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        activity.adMobInterstitial = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd adObj) {
        com.google.android.gms.ads.admanager.AdManagerInterstitialAd ad = adObj;
        activity.adMobInterstitial = ad;
        // The close callback reaches the activity through this object's activity field.
        ad.setFullScreenContentCallback(new FestivalAdCloseCallback(this));
    }
}
