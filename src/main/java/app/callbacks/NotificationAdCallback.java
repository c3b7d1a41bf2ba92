package app.callbacks;

import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

/**
 * Clears the ad, then either finishes or opens the main screen.
 */
public class NotificationAdCallback extends l_2 {
    public final NotificationAdLoader holder;

    public NotificationAdCallback(NotificationAdLoader holder2) {
        this.holder = holder2;
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        holder.activity.adHelper = null;
        // The counter is reset to 0 only when exitInsShown is non-zero; otherwise it is left
        // unchanged.
        if (holder.activity.exitInsShown != 0) {
            holder.activity.prefs.putInt(holder.activity, "NEW_OTHERS_ads_shown", 0);
        }
        holder.activity.finishOrOpenMain();
    }


    @Override
    public void b(a_2 adError) {
    }
}
