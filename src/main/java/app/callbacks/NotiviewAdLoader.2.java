package app.callbacks;

import brinoria.tamilcalender.notiview_Activity1;

import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class NotiviewAdLoader extends d_2 {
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
    public void b(c_2 rewardedAd) {
        activity.fallbackAd = rewardedAd;
        // The callback gets this loader, through which it reaches the activity.
        activity.fallbackAd.b(new RasiAdCallback(this));
    }

    /**
     * The ad failed to load
     */
    @Override
    public void a(n_2 loadAdError) {
        // Set to null on failure, so no ad from an earlier load stays held.
        activity.fallbackAd = null;
    }
}
