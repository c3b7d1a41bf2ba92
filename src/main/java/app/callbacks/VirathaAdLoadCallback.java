package app.callbacks;

import brinoria.tamilcalender.Main_viratha;
import p.h.b.d.a.n_2;
import p.h.b.d.a.u.c_2;
import p.h.b.d.a.u.d_2;

public class VirathaAdLoadCallback extends d_2 {

    public final Main_viratha owner;

    public VirathaAdLoadCallback(Main_viratha owner) {
        this.owner = owner;
    }

    @Override
    public void a(n_2 error) {
        owner.publisherInterstitial = null;
    }

    @Override
    public void b(Object adManagerObj) {
        c_2 adManager = (c_2) adManagerObj;
        owner.publisherInterstitial = adManager;
        adManager.b(new TamilCalendarAdCallback(this));
    }
}
