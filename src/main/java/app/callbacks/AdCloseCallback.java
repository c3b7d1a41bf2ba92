package app.callbacks;

import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

public class AdCloseCallback extends l_2 {
    public final InterstitialLoadCallback parent;

    public AdCloseCallback(InterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        parent.activity.interstitialAd = null;
        parent.activity.prefs.putInt(parent.activity, "NEW_OTHERS_ads_shown", 0);
        parent.activity.finish();
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
    }
}
