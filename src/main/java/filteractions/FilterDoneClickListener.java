package filteractions;

import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The choice dialog's Done: the dialog closes (its closing redraws the form with the choices). */
public final class FilterDoneClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;

    public FilterDoneClickListener(Employer_Company_Register activity, HashMap<String, String> field, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getFilter_dialog().dismiss();
    }
}
