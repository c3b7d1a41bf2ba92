package app.callbacks;

import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

/**
 * Clears the ad and resets the shown counter, then finishes the activity.
 */
public class RasiAdCallback extends l_2 {
    public final NotiviewAdLoader holder;

    public RasiAdCallback(NotiviewAdLoader holder2) {
        this.holder = holder2;
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        holder.activity.fallbackAd = null;
        // The reset to 0 is unconditional, unlike the notification callback.
        holder.activity.prefs.putInt(holder.activity, "RASII_ads_shown", 0);
        holder.activity.finish();
    }


    @Override
    public void b(a_2 adError) {
    }
}
