package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

public class TamilCalendarAdCallback extends l_2 {

    public final VirathaAdLoadCallback owner;

    public TamilCalendarAdCallback(VirathaAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void b(a_2 error) {
        // no-op
    }

    @Override
    public void c() {
        // no-op
    }

    @Override
    public void a() {
        owner.owner.publisherInterstitial = null;
        owner.owner.prefs.putInt2(owner.owner, "NEW_OTHERS_ads_shown", 0);
        if (owner.owner.prefs.getInt2(owner.owner, "Main_Daily_Click") == 0) {
            owner.owner.finish();
        } else {
            owner.owner.finish();
            owner.owner.startActivity(new Intent(owner.owner, Main_open_new.class));
        }
    }
}
