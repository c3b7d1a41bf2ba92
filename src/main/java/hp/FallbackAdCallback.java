package hp;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import brinoria.tamilcalender.Main_panchang;

/** The panchang screen's second interstitial, asked for when the first found none: kept if it loads. */
public class FallbackAdCallback extends AdManagerInterstitialAdLoadCallback {
    public final Main_panchang activity;

    public FallbackAdCallback(Main_panchang activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        activity.adLoader = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.adLoader = null;
    }
}
