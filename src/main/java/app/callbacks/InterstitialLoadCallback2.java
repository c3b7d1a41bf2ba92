package app.callbacks;

import brinoria.tamilcalender.MainEvent;

import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class InterstitialLoadCallback2 extends d_2 {
    public final MainEvent event;

    public InterstitialLoadCallback2(MainEvent event) {
        this.event = event;
    }

    /**
     * When given a load error, the stored interstitial is dropped, so no earlier ad is reused.
     */
    @Override
    public void a(n_2 loadAdError) {
        event.googleInterstitial = null;
    }

    @Override
    public void b(Object adManager) {
        // Stores the loaded ad, then attaches the show callback before anyone can show it.
        c_2 interstitialAd = (c_2) adManager;
        event.googleInterstitial =interstitialAd;
        interstitialAd.b(new InterstitialShowCallback(this));
    }

}
