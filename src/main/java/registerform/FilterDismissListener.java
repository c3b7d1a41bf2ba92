/*
 * Redraws the register form after the choice dialog closes, but only when the activity reports
 * that a choice changed.
 */
package registerform;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The choice dialog closed: when a choice changed, the form is drawn again with it. */
public final class FilterDismissListener implements DialogInterface.OnDismissListener {
    private final Employer_Company_Register activity;

    public FilterDismissListener(Employer_Company_Register activity, ArrayList<HashMap<String, Object>> checks,
                                 ArrayList<HashMap<String, Object>> filteredChecks, HashMap<String, String> field) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without a change the form keeps its drawn state, so closing the dialog unchanged costs
        // no redraw.
        if (activity.getFilterChanged()) {
            activity.renderFormFields();
        }
    }
}
