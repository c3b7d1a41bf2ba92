/*
 * Click listener that closes the dialog it was given; the activity argument is neither stored nor
 * used.
 */
package z.filter;

import android.app.Dialog;
import android.view.View;

import jobs.Activities.JobDetailActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(JobDetailActivity jobDetailActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
