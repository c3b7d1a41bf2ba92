package hp;

import admanager.AdManager;
import brinoria.tamilcalender.Main_open_new;

/** Keeps the loaded exit ad on the home, or clears it when none loaded. */
public class ExitAdLoadCallback {
    public final Main_open_new activity;

    public ExitAdLoadCallback(Main_open_new activity) {
        this.activity = activity;
    }

    public void onAdLoaded(AdManager ad) {
        activity.adHelper = ad;
    }

    public void onAdFailedToLoad(String error) {
        activity.adHelper = null;
    }
}
