package app.callbacks;

import brinoria.tamilcalender.notiview_Activity;

/**
 * Load handler for notiview_Activity's interstitial. A failed load leaves admobInterstitial null.
 */
public class NotiViewAdLoader extends p.h.b.d.a.u.d_2 {
    public final notiview_Activity activity;

    public NotiViewAdLoader(notiview_Activity activity) {
        this.activity = activity;
    }

    // Keeps the loaded interstitial and attaches the callback that closes the screen.
    @Override
    public void b(Object result) {
        p.h.b.d.a.u.c_2 interstitialAd = (p.h.b.d.a.u.c_2) result;
        this.activity.admobInterstitial = interstitialAd;
        this.activity.admobInterstitial.b(new NotiAdCallback(this));
    }

    @Override
    public void a(p.h.b.d.a.n_2 loadAdError) {
        // Cleared on failure, so an older ad object is not kept.
        this.activity.admobInterstitial = null;
    }
}
