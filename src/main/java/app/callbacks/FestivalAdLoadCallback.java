package app.callbacks;

import brinoria.tamilcalender.Main_festival;

/**
 * Load callback for the interstitial ad in Main_festival.
 */
public class FestivalAdLoadCallback extends p.h.b.d.a.u.d_2 {

    public final Main_festival activity;

    public FestivalAdLoadCallback(Main_festival activity) {
        this.activity = activity;
    }

    @Override
    public void a(p.h.b.d.a.n_2 loadAdError) {
        // The field is cleared so readers see null rather than a stale ad.
        activity.adMobInterstitial = null;
    }

    @Override
    public void b(Object adObj) {
        p.h.b.d.a.u.c_2 ad = (p.h.b.d.a.u.c_2) adObj;
        activity.adMobInterstitial = ad;
        // The close callback reaches the activity through this object's activity field.
        ad.b(new FestivalAdCloseCallback(this));
    }
}
