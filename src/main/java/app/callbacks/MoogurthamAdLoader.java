/*
 * Load callback for the Main_moogurtham interstitial. A loaded ad is stored in the activity's
 * adManager field with a MoogurthamAdCallback attached, so dismissing it closes the screen. A
 * failed load sets that field to null, and code that reads adManager then finds no ad.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_moogurtham;

public class MoogurthamAdLoader extends com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback {
    public final Main_moogurtham activity;

    public MoogurthamAdLoader(Main_moogurtham activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        this.activity.adManager = null;
    }

    // Keeps the loaded interstitial and attaches the callback that closes the screen.
    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd result) {
        com.google.android.gms.ads.admanager.AdManagerInterstitialAd interstitialAd = result;
        this.activity.adManager = interstitialAd;
        // The callback is attached as soon as the ad is stored, before anything can show it.
        this.activity.adManager.setFullScreenContentCallback(new MoogurthamAdCallback(this));
    }
}
