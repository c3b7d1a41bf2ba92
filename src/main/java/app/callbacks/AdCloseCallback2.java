package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open;
import brinoria.tamilcalender.Main_others;

import p.h.b.d.a.a_2;
import p.h.b.d.a.l_2;

public class AdCloseCallback2 extends l_2 {
    public final OthersAdLoader holder;

    public AdCloseCallback2(OthersAdLoader holder) {
        this.holder = holder;
    }

    /**
     * Clears the held ad and resets the shown counter to 0 first; both branches finish this
     * activity, and only a nonzero Main_Daily_Click also reopens Main_open.
     */
    @Override
    public void a() {
        holder.activity.dfpInterstitial = null;
        holder.activity.settings.putInt(holder.activity, "NEW_OTHERS_ads_shown", 0);
        if (holder.activity.settings.getInt(holder.activity, "Main_Daily_Click") == 0) {
            holder.activity.finish();
        } else {
            holder.activity.finish();
            Intent intent = new Intent(holder.activity, Main_open.class);
            holder.activity.startActivity(intent);
        }
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
    }
}
