package common;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/** The "no calendar data for today" notice: the home closes with it. */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final Main_open_new activity;
    public final int id;

    public DismissListener(Main_open_new activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
