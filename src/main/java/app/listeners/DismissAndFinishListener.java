/*
 * Click handler that closes the dialog and then finishes the activity it was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import maraige_service.ActivityMarriageServiceAdd;

public class DismissAndFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ActivityMarriageServiceAdd activity;

    public DismissAndFinishListener(ActivityMarriageServiceAdd activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog while its window still belongs to a running activity.
        dialog.dismiss();
        activity.finish();
    }
}
