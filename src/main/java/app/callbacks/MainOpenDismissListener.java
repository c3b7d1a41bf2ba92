package app.callbacks;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/**
 * On dismiss with pendingRequest == 0: shows the interstitial ad, or finishes when none is loaded.
 */
public class MainOpenDismissListener implements DialogInterface.OnDismissListener {

    public final Main_open_new activity;

    public MainOpenDismissListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Acts only when pendingRequest is 0; MainOpenRetryDismissListener covers 1. With no
        // interstitial loaded, the activity finishes at once.
        if (activity.pendingRequest == 0) {
            if (activity.interstitialAd != null) {
                activity.interstitialAd.c(activity);
            } else {
                activity.finish();
            }
        }
    }
}
