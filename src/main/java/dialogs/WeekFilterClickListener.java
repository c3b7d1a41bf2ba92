package dialogs;

import android.app.Dialog;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Retry" on the home's error sheet: it closes and the home content loads again.
 */
public final class WeekFilterClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Dynamic_Home_Activity activity;
    public final int id;

    public WeekFilterClickListener(Dialog dialog, Dynamic_Home_Activity activity, int id) {
        this.dialog = dialog;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.loadHomeContent();
    }
}
