package app.callbacks;

import brinoria.tamilcalender.Temp_month_1;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class InterstitialLoadCallback3 extends d_2 {

    public final Temp_month_1 activity;

    public InterstitialLoadCallback3(Temp_month_1 temp_month_1) {
        this.activity = temp_month_1;
    }

    @Override
    public void b(Object loaded) {
        c_2 ad = (c_2) loaded;
        // The loaded object is kept on the activity for later use.
        activity.adMobInterstitial = ad;
        /* Set the ad callback. */
        ad.b(new AdClosedCallback(this));
    }

    @Override
    public void a(n_2 error) {
        // On failure the field is cleared so no older object is left behind.
        activity.adMobInterstitial = null;
    }
}
