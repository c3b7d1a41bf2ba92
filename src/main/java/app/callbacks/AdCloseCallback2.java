package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Main_others;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCloseCallback2 extends FullScreenContentCallback {
    public final OthersAdLoader holder;

    public AdCloseCallback2(OthersAdLoader holder) {
        this.holder = holder;
    }

    /**
     * Clears the held ad and resets the shown counter to 0 first; both branches finish this
     * activity, and only a nonzero Main_Daily_Click also reopens Main_open_new.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        holder.activity.dfpInterstitial = null;
        holder.activity.settings.putInt(holder.activity, "NEW_OTHERS_ads_shown", 0);
        if (holder.activity.settings.getInt(holder.activity, "Main_Daily_Click") == 0) {
            holder.activity.finish();
        } else {
            holder.activity.finish();
            Intent intent = new Intent(holder.activity, Main_open_new.class);
            holder.activity.startActivity(intent);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
