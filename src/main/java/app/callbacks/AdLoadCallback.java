package app.callbacks;

import brinoria.tamilcalender.Main_panchagam;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;

// Keeps the loaded interstitial ad on the activity
public class AdLoadCallback extends p.h.b.d.a.u.d_2 {
    public final Main_panchagam activity;

    public AdLoadCallback(Main_panchagam activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object ad) {
        // A loaded object that is not a c_2 throws ClassCastException. FullScreenAdCallback
        // receives this callback so it can clear the field later.
        activity.adManager = (c_2) ad;
        activity.adManager.b(new FullScreenAdCallback(this));
    }

    @Override
    public void a(n_2 loadAdError) {
        activity.adManager = null;
    }
}
