package spinners;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** A one-choice field of the register form: its choices open in the choice dialog, and the pick goes to this field. */
public final class SpinnerClickListener implements View.OnClickListener {
    private final HashMap<String, String> field;
    private final Employer_Company_Register activity;
    private final ArrayList<HashMap<String, String>> options;

    public SpinnerClickListener(HashMap<String, String> field, Employer_Company_Register activity, ArrayList<HashMap<String, String>> options, int kind) {
        this.field = field;
        this.activity = activity;
        this.options = options;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View view) {
        activity.setCurrentFieldName(String.valueOf(field.get("name")));
        activity.showFilterDialog(String.valueOf(field.get("SpinnerTitle")), "SPINNER", (ArrayList) options, field);
    }
}
