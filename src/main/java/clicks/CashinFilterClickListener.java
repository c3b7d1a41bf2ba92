/*
 * Dismisses the dialog given at construction and does nothing else, so choosing Later leaves the
 * activity as it was.
 */
package clicks;

import android.app.Dialog;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * "Later" on the what's-new dialog: it closes.
 */
public final class CashinFilterClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;
    public final int id;

    public CashinFilterClickListener(Dialog dialog, MainActivity activity, int id) {
        this.dialog = dialog;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Dismissing hides this dialog only; the activity underneath keeps its state.
        dialog.dismiss();
    }
}
