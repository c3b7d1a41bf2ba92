/*
 * Click handler that finishes the activity first and then dismisses the dialog, both on the same
 * click.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import maraige_service.ActivityMarriageServiceAdd;

public class FinishDismissClickListener implements View.OnClickListener {
    public final ActivityMarriageServiceAdd activity;
    public final Dialog dialog;

    public FinishDismissClickListener(ActivityMarriageServiceAdd activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // finish only schedules the activity's teardown, so the dismiss on the next line still
        // runs on this click.
        activity.finish();
        dialog.dismiss();
    }
}
