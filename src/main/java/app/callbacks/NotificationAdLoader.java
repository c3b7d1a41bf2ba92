package app.callbacks;

import brinoria.tamilcalender.NotificationRead;

import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class NotificationAdLoader extends d_2 {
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
    public void b(c_2 rewardedAd) {
        activity.adHelper = rewardedAd;
        // The callback gets this loader, through which it reaches the activity.
        activity.adHelper.b(new NotificationAdCallback(this));
    }

    /**
     * The ad failed to load
     */
    @Override
    public void a(n_2 loadAdError) {
        // Set to null on failure, so no ad from an earlier load stays held.
        activity.adHelper = null;
    }
}
