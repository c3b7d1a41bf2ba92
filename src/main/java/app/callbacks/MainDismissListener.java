package app.callbacks;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open;

public class MainDismissListener implements DialogInterface.OnDismissListener {
    public final Main_open activity;

    public MainDismissListener(Main_open main_open) {
        this.activity = main_open;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.pendingRequest == 0) {
            if (activity.interstitialAd != null) {
                activity.interstitialAd.c(activity);
                return;
            }
            activity.finish();
        }
    }
}
