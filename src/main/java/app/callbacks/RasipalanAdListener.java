/*
 * Reacts to the end of the horoscope screen's interstitial ad. On dismissal it clears the
 * activity's ad reference, resets RASII_ads_shown to 0 and finishes the screen. A failure to show
 * and a successful show both do nothing, so only dismissal closes the screen.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_rasipalan;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full screen callback of the horoscope screen's interstitial ad.
 */
public class RasipalanAdListener extends FullScreenContentCallback {
    public final RasipalanAdLoadCallback owner;

    public RasipalanAdListener(RasipalanAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Main_rasipalan rasipalan = owner.rasipalan;
        rasipalan.adManager = null;
        rasipalan.prefs.putInt2(rasipalan, "RASII_ads_shown", 0);
        owner.rasipalan.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
