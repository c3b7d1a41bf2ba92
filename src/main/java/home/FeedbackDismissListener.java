package home;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/** Leaves the app once the exit feedback form is gone. */
public class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    public final Main_open_new activity;
    public final int id;

    public FeedbackDismissListener(Main_open_new activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
