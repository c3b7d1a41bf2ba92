package app.callbacks;

import brinoria.tamilcalender.NotificationRead;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class NotificationAdLoader extends AdManagerInterstitialAdLoadCallback {
    /**
     * Reference to the activity whose ad is loaded
     */
    public final NotificationRead activity;

    public NotificationAdLoader(NotificationRead activity) {
        this.activity = activity;
    }

    /**
     * The ad is loaded
     * It is stored and its full screen callback is set
     */
    @Override
    public void onAdLoaded(AdManagerInterstitialAd rewardedAd) {
        activity.adHelper = rewardedAd;
        // The callback gets this loader, through which it reaches the activity.
        activity.adHelper.setFullScreenContentCallback(new NotificationAdCallback(this));
    }

    /**
     * The ad failed to load
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Set to null on failure, so no ad from an earlier load stays held.
        activity.adHelper = null;
    }
}
