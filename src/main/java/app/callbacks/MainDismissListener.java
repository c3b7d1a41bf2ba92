/*
 * When a Main_open_new dialog is dismissed and no request is pending, hands control to the
 * activity's interstitialAd through its c method if one is set, and finishes the activity
 * otherwise.
 */
package app.callbacks;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

public class MainDismissListener implements DialogInterface.OnDismissListener {
    public final Main_open_new activity;

    public MainDismissListener(Main_open_new main_open) {
        this.activity = main_open;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A nonzero value, such as the 1 set by RateConfirmListener, leaves the activity open.
        if (activity.pendingRequest == 0) {
            if (activity.interstitialAd != null) {
                activity.interstitialAd.c(activity);
                // Returning here skips finish.
                return;
            }
            activity.finish();
        }
    }
}
