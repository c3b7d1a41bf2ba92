package app.callbacks;

import brinoria.tamilcalender.Main_moogurtham;

/**
 * Load handler for Main_moogurtham's interstitial. A failed load leaves adManager null.
 */
public class MoogurthamAdLoader extends p.h.b.d.a.u.d_2 {
    public final Main_moogurtham activity;

    public MoogurthamAdLoader(Main_moogurtham activity) {
        this.activity = activity;
    }

    @Override
    public void a(p.h.b.d.a.n_2 loadAdError) {
        // Cleared on failure, so an older ad object is not kept.
        this.activity.adManager = null;
    }

    // Keeps the loaded interstitial and attaches the callback that closes the screen.
    @Override
    public void b(Object result) {
        p.h.b.d.a.u.c_2 interstitialAd = (p.h.b.d.a.u.c_2) result;
        this.activity.adManager = interstitialAd;
        this.activity.adManager.b(new MoogurthamAdCallback(this));
    }
}
