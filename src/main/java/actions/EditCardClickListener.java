package actions;

import android.app.Dialog;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The confirm dialog's "no": the dialog closes and the form stays as it is. */
public final class EditCardClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public EditCardClickListener(Dialog dialog, String action, Employer_Company_Register activity, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
