package app.callbacks;

import brinoria.tamilcalender.Main_rasipalan;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Load callback of the horoscope screen's interstitial ad: keeps the loaded ad
 * and attaches its full screen callback.
 */
public class RasipalanAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final Main_rasipalan rasipalan;

    public RasipalanAdLoadCallback(Main_rasipalan rasipalan) {
        this.rasipalan = rasipalan;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // On failure the field is set to null so no older ad stays stored.
        rasipalan.adManager = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd adManager) {
        // Anything other than a AdManagerInterstitialAd throws ClassCastException here, before the field changes.
        AdManagerInterstitialAd ad = adManager;
        rasipalan.adManager = ad;
        ad.setFullScreenContentCallback(new RasipalanAdListener(this));
    }
}
