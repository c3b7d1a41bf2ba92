package app.callbacks;

import p.h.b.d.a.a_2;

// Full Screen Ad Content Callback
public class FullScreenAdCallback extends p.h.b.d.a.l_2 {
    public final AdLoadCallback owner;

    public FullScreenAdCallback(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        // Drops the stored ad, resets NEW_OTHERS_ads_shown to 0, then finishes the activity.
        owner.activity.adManager = null;
        owner.activity.prefs.putInt2(owner.activity, "NEW_OTHERS_ads_shown", 0);
        owner.activity.finish();
    }

    @Override
    public void b(a_2 adError) {
    }
}
