/*
 * Full-screen ad callback for the activity held by NotiviewAdLoader. After dismissal it clears
 * mRewardedAd, stores RASII_ads_shown = 0 and finishes the activity. Show and show-failure events
 * do nothing, so a failed show leaves the activity open.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RasiAdCallback extends FullScreenContentCallback {
    public final NotiviewAdLoader holder;

    public RasiAdCallback(NotiviewAdLoader holder2) {
        this.holder = holder2;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        holder.activity.mRewardedAd = null;
        holder.activity.prefs.putInt(holder.activity, "RASII_ads_shown", 0);
        holder.activity.finish();
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
