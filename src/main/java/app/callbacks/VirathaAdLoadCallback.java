/*
 * Receives the Main_viratha interstitial load result. On success it stores the ad in
 * publisherInterstitial and attaches a TamilCalendarAdCallback built from this loader; on failure
 * it clears the field.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_viratha;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class VirathaAdLoadCallback extends AdManagerInterstitialAdLoadCallback {

    public final Main_viratha owner;

    public VirathaAdLoadCallback(Main_viratha owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Leaves no ad stored, so the screen has nothing to show.
        owner.publisherInterstitial = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd adManagerObj) {
        AdManagerInterstitialAd adManager = adManagerObj;
        owner.publisherInterstitial = adManager;
        // The callback keeps this loader to reach Main_viratha through its owner field.
        adManager.setFullScreenContentCallback(new TamilCalendarAdCallback(this));
    }
}
