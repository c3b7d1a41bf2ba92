package app.callbacks;

import brinoria.tamilcalender.Main_rasipalan;
import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

/**
 * Full screen callback of the horoscope screen's interstitial ad.
 */
public class RasipalanAdListener extends l_2 {
    public final RasipalanAdLoadCallback owner;

    public RasipalanAdListener(RasipalanAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        Main_rasipalan rasipalan = owner.rasipalan;
        rasipalan.adManager = null;
        // This counter is separate from NEW_OTHERS_ads_shown, which the story and tile screens
        // use.
        rasipalan.prefs.putInt2(rasipalan, "RASII_ads_shown", 0);
        // The horoscope screen closes along with the ad.
        owner.rasipalan.finish();
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
    }
}
