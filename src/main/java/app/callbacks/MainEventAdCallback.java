package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;

/**
 * Callback attached through InterstitialLoadCallback2. b() and c() do nothing.
 */
public class MainEventAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final InterstitialLoadCallback2 owner;

    public MainEventAdCallback(InterstitialLoadCallback2 owner) {
        this.owner = owner;
    }

    // Drops the shown ad, resets the ad flag, then closes or returns to the main screen.
    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.event.googleInterstitial = null;
        this.owner.event.prefs.putInt2(this.owner.event, "NEW_OTHERS_ads_shown", 0);
        // A value of 0 for "Main_Daily_Click" only closes the screen. Any other value closes it
        // and then starts Main_open_new.
        if (this.owner.event.prefs.getInt2(this.owner.event, "Main_Daily_Click") == 0) {
            this.owner.event.finish();
            return;
        }
        Intent i = new Intent(this.owner.event, Main_open_new.class);
        this.owner.event.finish();
        this.owner.event.startActivity(i);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
