package dialogs;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/** Leaves the app once the rating prompt is gone. */
public class RatePromptDismissListener implements DialogInterface.OnDismissListener {
    public final Main_open_new activity;

    public RatePromptDismissListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
