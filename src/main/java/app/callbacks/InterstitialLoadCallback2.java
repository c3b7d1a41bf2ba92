/*
 * Records the result of an Ad Manager interstitial load on MainEvent. A loaded ad is stored in
 * googleInterstitial with a MainEventAdCallback attached. A failed load sets the field to null, so
 * later checks see no ad ready.
 */
package app.callbacks;

import brinoria.tamilcalender.MainEvent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class InterstitialLoadCallback2 extends AdManagerInterstitialAdLoadCallback {
    public final MainEvent event;

    public InterstitialLoadCallback2(MainEvent event) {
        this.event = event;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        event.googleInterstitial = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd adManager) {
        AdManagerInterstitialAd interstitialAd = adManager;
        event.googleInterstitial =interstitialAd;
        // Passing this loader lets the full-screen callback reach the same MainEvent whose field
        // was just set.
        interstitialAd.setFullScreenContentCallback(new MainEventAdCallback(this));
    }

}
