package dialogs;

import android.app.Dialog;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Exit" on the home's error sheet: it closes and so does the home.
 */
public final class ErrorExitClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Dynamic_Home_Activity activity;
    public final int id;

    public ErrorExitClickListener(Dialog dialog, Dynamic_Home_Activity activity, int id) {
        this.dialog = dialog;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
