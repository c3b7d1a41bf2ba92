/*
 * Click handler for a many-choice form field. It first records the field's "name" as the current
 * field on the register activity. It then opens the activity's filter dialog in "MULTISPINNER"
 * mode, passing the field's "SpinnerTitle" and the given option maps.
 */
package handlers;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** A many-choice field of the register form: its choices open in the choice dialog with ticks and Done. */
public final class MultiSpinnerClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final HashMap<String, String> field;
    private final ArrayList<HashMap<String, String>> options;

    public MultiSpinnerClickListener(Employer_Company_Register activity, HashMap<String, String> field, ArrayList<HashMap<String, String>> options, int kind) {
        this.activity = activity;
        this.field = field;
        this.options = options;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View view) {
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        activity.setCurrentFieldName(String.valueOf(field.get("name")));
        activity.showFilterDialog(String.valueOf(field.get("SpinnerTitle")), "MULTISPINNER", (ArrayList) options, field);
    }
}
