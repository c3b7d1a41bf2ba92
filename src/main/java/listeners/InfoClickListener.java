/*
 * Shows the employer details string held by the job list activity, parsed as legacy-mode HTML, in
 * a plain dialog whose OK button only closes it.
 */
package listeners;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity_Swipe;

/**
 * The info mark: the employer's details that the group's list sent are shown.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final Dynamic_Job_List_Activity_Swipe activity;
    public final int id;

    public InfoClickListener(Dynamic_Job_List_Activity_Swipe activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // No dialog is built once the activity is finishing, because showing one on a window that
        // is being torn down can throw.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(Html.fromHtml(activity.getEmployerString(), Html.FROM_HTML_MODE_LEGACY))
                    .setPositiveButton("OK", null).show();
        }
    }
}
