/*
 * Receives the outcome of an ad load for Main_open_new. The b override casts the loaded object to
 * c_2, stores it in interstitialAd and attaches an ExitDialogAdCallback; the a override clears
 * interstitialAd.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_open_new;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class ExitAdLoadCallback extends d_2 {

    public final Main_open_new activity;

    public ExitAdLoadCallback(Main_open_new main_open) {
        this.activity = main_open;
    }

    @Override
    public void b(Object loaded) {
        c_2 ad = (c_2) loaded;
        activity.interstitialAd = ad;
        /* Set the ad callback. */
        ad.b(new ExitDialogAdCallback(this));

    }

    @Override
    public void a(n_2 adError) {
        activity.interstitialAd = null;
    }
}
