/*
 * Load callback for the Temp_date_2 interstitial. A loaded ad is stored in activity.adManagerAd
 * with a TempDateAdCallback attached to handle its dismissal, and a failed load clears the field.
 */
package app.callbacks;

import brinoria.tamilcalender.Temp_date_2;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class TempDateInterstitialCallback extends AdManagerInterstitialAdLoadCallback {
    public final Temp_date_2 activity;

    public TempDateInterstitialCallback(Temp_date_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.adManagerAd = null;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        activity.adManagerAd = ad;
        ad.setFullScreenContentCallback(new TempDateAdCallback(this));
    }
}
