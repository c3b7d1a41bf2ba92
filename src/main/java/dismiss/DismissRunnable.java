/*
 * Runnable that leaves the start screen for the employee home. It closes the dialog, records the
 * employee view choice, forwards the launch extras to the new screen and finishes the current
 * activity.
 */
package dismiss;

import android.app.Dialog;
import android.content.Intent;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;
import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * Ends the day's quote: the dialog goes and the employee home opens with the launch extras.
 */
public final class DismissRunnable implements Runnable {
    public final Dialog dialog;
    public final MainActivity activity;
    public final int id;

    public DismissRunnable(Dialog dialog, MainActivity activity, int id) {
        this.dialog = dialog;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        // If the activity is already finishing, nothing happens, so a late run does not open the
        // home from a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        // Any exception from dismiss is swallowed, so the move to the home still happens.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        activity.getPrefs().putString(activity, "USER_VIEW_TYPE", "EMPLOYEE_VIEW");
        Intent intent = new Intent(activity, Dynamic_Home_Activity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
    }
}
