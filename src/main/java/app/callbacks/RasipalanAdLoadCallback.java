package app.callbacks;

import brinoria.tamilcalender.Main_rasipalan;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

/**
 * Load callback of the horoscope screen's interstitial ad: keeps the loaded ad
 * and attaches its full screen callback.
 */
public class RasipalanAdLoadCallback extends d_2 {
    public final Main_rasipalan rasipalan;

    public RasipalanAdLoadCallback(Main_rasipalan rasipalan) {
        this.rasipalan = rasipalan;
    }

    @Override
    public void a(n_2 adError) {
        // On failure the field is set to null so no older ad stays stored.
        rasipalan.adManager = null;
    }

    @Override
    public void b(Object adManager) {
        // Anything other than a c_2 throws ClassCastException here, before the field changes.
        c_2 ad = (c_2) adManager;
        rasipalan.adManager = ad;
        ad.b(new RasipalanAdListener(this));
    }
}
