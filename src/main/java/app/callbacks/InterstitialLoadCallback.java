/*
 * Load callback for an Ad Manager interstitial in Main_kalangal. A successful load stores the ad
 * in activity.adMobInterstitial and attaches an AdCloseCallback built from this object, which
 * reaches the activity through its activity field. A failed load clears the field.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_kalangal;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final Main_kalangal activity;

    public InterstitialLoadCallback(Main_kalangal activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.adMobInterstitial = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd adObject) {
        AdManagerInterstitialAd ad = adObject;
        activity.adMobInterstitial = ad;
        ad.setFullScreenContentCallback(new AdCloseCallback(this));
    }
}
