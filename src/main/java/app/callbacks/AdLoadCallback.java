package app.callbacks;

import brinoria.tamilcalender.Main_panchagam;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

// Keeps the loaded interstitial ad on the activity
public class AdLoadCallback extends com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback {
    public final Main_panchagam activity;

    public AdLoadCallback(Main_panchagam activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd ad) {
        // A loaded object that is not a AdManagerInterstitialAd throws ClassCastException. FullScreenAdCallback
        // receives this callback so it can clear the field later.
        activity.adManager = ad;
        activity.adManager.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.adManager = null;
    }
}
