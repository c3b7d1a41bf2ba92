/*
 * Full-screen ad callback for the activity held by NotificationAdLoader. When the ad is dismissed,
 * it drops adHelper and resets NEW_OTHERS_ads_shown to 0 if exitInsShown is non-zero. It then
 * calls finishOrOpenMain. Show and show-failure events do nothing.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class NotificationAdCallback extends FullScreenContentCallback {
    public final NotificationAdLoader holder;

    public NotificationAdCallback(NotificationAdLoader holder2) {
        this.holder = holder2;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        holder.activity.adHelper = null;
        if (holder.activity.exitInsShown != 0) {
            holder.activity.prefs.putInt(holder.activity, "NEW_OTHERS_ads_shown", 0);
        }
        holder.activity.finishOrOpenMain();
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
