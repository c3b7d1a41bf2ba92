package home;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/** Leaves the app once the rating question is gone. */
public class RateDismissListener implements DialogInterface.OnDismissListener {
    public final Main_open_new activity;

    public RateDismissListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
