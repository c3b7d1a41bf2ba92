/*
 * Handles the Main_viratha interstitial closing. It clears the stored ad, resets
 * "NEW_OTHERS_ads_shown" to 0 and finishes the screen, and it also opens Main_open_new when
 * "Main_Daily_Click" is nonzero. Failures to show and the start of showing do nothing.
 */
package app.callbacks;

import android.content.Intent;

import brinoria.tamilcalender.Main_open_new;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class TamilCalendarAdCallback extends FullScreenContentCallback {

    /**
     * The loader that created this callback; its owner is the Main_viratha screen.
     */
    public final VirathaAdLoadCallback owner;

    public TamilCalendarAdCallback(VirathaAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // no-op
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // no-op
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the field means the used ad is not shown again; a new one has to be loaded.
        owner.owner.publisherInterstitial = null;
        owner.owner.prefs.putInt2(owner.owner, "NEW_OTHERS_ads_shown", 0);
        // A key that was never set reads as 0, which only finishes the screen.
        if (owner.owner.prefs.getInt2(owner.owner, "Main_Daily_Click") == 0) {
            owner.owner.finish();
        } else {
            // finish only schedules the close, so the following startActivity still launches
            // Main_open_new.
            owner.owner.finish();
            owner.owner.startActivity(new Intent(owner.owner, Main_open_new.class));
        }
    }
}
