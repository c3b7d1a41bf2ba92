/*
 * Load callback for an Ad Manager interstitial. A loaded ad is stored in the Main_others activity
 * with an AdCloseCallback2 attached, and a failed load sets the stored ad to null.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_others;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class OthersAdLoader extends AdManagerInterstitialAdLoadCallback {
    public final Main_others activity;

    public OthersAdLoader(Main_others main_others) {
        this.activity = main_others;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd interstitialAd) {
        activity.dfpInterstitial = interstitialAd;
        // AdCloseCallback2 receives this loader and reaches the activity through its activity
        // field when the ad is dismissed.
        activity.dfpInterstitial.setFullScreenContentCallback(new AdCloseCallback2(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.dfpInterstitial = null;
    }
}
