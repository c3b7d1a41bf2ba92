package app.callbacks;

import brinoria.tamilcalender.Temp_date_2;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class TempDateInterstitialCallback extends d_2 {
    public final Temp_date_2 activity;

    public TempDateInterstitialCallback(Temp_date_2 activity) {
        this.activity = activity;
    }

    /**
     * Clears the stored ad so a failed load leaves nothing to show.
     */
    @Override
    public void a(n_2 error) {
        activity.adManagerAd = null;
    }

    @Override
    public void b(Object adObject) {
        // Stores the ad and attaches a close callback that decides where to navigate.
        c_2 ad = (c_2) adObject;
        activity.adManagerAd = ad;
        ad.b(new TempDateAdCallback(this));
    }
}
