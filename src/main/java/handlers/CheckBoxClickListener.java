/*
 * On each tap, turns the tick state into a value and writes it into every entry of the activity's
 * form-field list whose name matches this field's name, then has the activity recount its valid
 * fields.
 */
package handlers;

import android.view.View;

import java.util.HashMap;

import databinding.DynamicCheckboxBinding;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** A yes/no tick of the register form: ticked, the field holds "1"; unticked, nothing. */
public final class CheckBoxClickListener implements View.OnClickListener {
    private final DynamicCheckboxBinding binding;
    private final Employer_Company_Register activity;
    private final HashMap<String, String> field;

    public CheckBoxClickListener(DynamicCheckboxBinding binding, Employer_Company_Register activity, HashMap<String, String> field, int kind) {
        this.binding = binding;
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // An unticked box stores the empty string rather than removing the keys.
        String value = binding.checkBox.isChecked() ? "1" : "";
        for (HashMap<String, Object> formField : activity.getFormFields()) {
            // String.valueOf turns a missing "name" into the text "null", so entries without a
            // name don't throw here; every matching entry is updated, not only the first.
            if (String.valueOf(formField.get("name")).equals(field.get("name"))) {
                // "id" and "value" always get the same string, e.g. both "1" when ticked.
                formField.put("id", value);
                formField.put("value", value);
            }
        }
        // The recount runs after the writes so it sees the new tick state.
        activity.countValidFields();
    }
}
