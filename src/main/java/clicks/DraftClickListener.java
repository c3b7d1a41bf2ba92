package clicks;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The register form's draft button: the confirm dialog that its tag holds, with the form's values as they stand. */
public final class DraftClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;

    public DraftClickListener(Employer_Company_Register activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(String.valueOf(view.getTag()), "draft", RegisterClickListener.fieldValues(activity));
    }
}
