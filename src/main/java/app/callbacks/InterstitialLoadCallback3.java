/*
 * Handles the result of loading an Ad Manager interstitial for Temp_month_1. A loaded ad is stored
 * in adMobInterstitial, with an AdClosedCallback attached for its dismissal. A failed load sets
 * the field to null.
 */
package app.callbacks;

import brinoria.tamilcalender.Temp_month_1;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class InterstitialLoadCallback3 extends AdManagerInterstitialAdLoadCallback {

    public final Temp_month_1 activity;

    public InterstitialLoadCallback3(Temp_month_1 temp_month_1) {
        this.activity = temp_month_1;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        activity.adMobInterstitial = ad;
        /* Set the ad callback. */
        ad.setFullScreenContentCallback(new AdClosedCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.adMobInterstitial = null;
    }
}
