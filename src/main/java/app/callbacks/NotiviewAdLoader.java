package app.callbacks;

import brinoria.tamilcalender.notiview_Activity1;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class NotiviewAdLoader extends AdManagerInterstitialAdLoadCallback {
    /**
     * Reference to the activity in which the notification view ad is loaded
     */
    public final notiview_Activity1 activity;

    public NotiviewAdLoader(notiview_Activity1 activity) {
        this.activity = activity;
    }


    /**
     * The ad is loaded
     * It is stored and its full screen callback is set
     */
    @Override
    public void onAdLoaded(com.google.android.gms.ads.admanager.AdManagerInterstitialAd rewardedAd) {
        activity.mRewardedAd = rewardedAd;
        // The callback gets this loader, through which it reaches the activity.
        activity.mRewardedAd.setFullScreenContentCallback(new RasiAdCallback(this));
    }

    /**
     * The ad failed to load
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Set to null on failure, so no ad from an earlier load stays held.
        activity.mRewardedAd = null;
    }
}
