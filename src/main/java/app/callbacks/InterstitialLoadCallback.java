package app.callbacks;

import brinoria.tamilcalender.Main_kalangal;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class InterstitialLoadCallback extends d_2 {
    public final Main_kalangal activity;

    public InterstitialLoadCallback(Main_kalangal activity) {
        this.activity = activity;
    }

    /**
     * Clears the stored ad so a failed load leaves nothing to show.
     */
    @Override
    public void a(n_2 error) {
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object adObject) {
        // Stores the ad and attaches a close callback that resets state and finishes the activity.
        c_2 ad = (c_2) adObject;
        activity.interstitialAd = ad;
        ad.b(new AdCloseCallback(this));
    }
}
