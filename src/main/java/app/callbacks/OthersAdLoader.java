package app.callbacks;

import brinoria.tamilcalender.Main_others;

import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class OthersAdLoader extends d_2 {
    public final Main_others activity;

    public OthersAdLoader(Main_others main_others) {
        this.activity = main_others;
    }

    @Override
    public void b(c_2 interstitialAd) {
        activity.dfpInterstitial = interstitialAd;
        // AdCloseCallback2 reaches the activity through this loader.
        activity.dfpInterstitial.b(new AdCloseCallback2(this));
    }

    @Override
    public void a(n_2 loadAdError) {
        // Cleared on failure so no earlier ad stays held.
        activity.dfpInterstitial = null;
    }
}
