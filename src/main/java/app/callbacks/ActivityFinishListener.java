/*
 * Dismiss callback that finishes the Main_open_new activity given at construction, so closing the
 * dialog also closes that screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

public class ActivityFinishListener implements DialogInterface.OnDismissListener {

    public final Main_open_new activity;

    public ActivityFinishListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
