/*
 * Toggles one chip of a multi-choice group on the employer register form. On each tap it flips the
 * tapped choice's isselect flag, rebuilds the comma-separated ids of all chosen choices, writes
 * them into the matching form field's id and value, then redraws the group and recounts the valid
 * fields.
 */
package registerform;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import databinding.DynamicChildCheckboxBinding;
import databinding.DynamicGroupCheckboxBinding;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** A chip of a choice group: tapped, it turns chosen or not; the field keeps the chosen ids, comma-separated. */
public final class CheckChipClickListener implements View.OnClickListener {
    private final ArrayList<HashMap<String, String>> checks;
    private final DynamicChildCheckboxBinding chip;
    private final HashMap<String, String> field;
    private final Employer_Company_Register activity;
    private final DynamicGroupCheckboxBinding group;

    public CheckChipClickListener(ArrayList<HashMap<String, String>> checks, DynamicChildCheckboxBinding chip, HashMap<String, String> field,
                                  Employer_Company_Register activity, DynamicGroupCheckboxBinding group) {
        this.checks = checks;
        this.chip = chip;
        this.field = field;
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        StringBuilder ids = new StringBuilder();
        for (HashMap<String, String> check : checks) {
            // Both sides go through String.valueOf, so a numeric id and a text tag still match;
            // the chip's tag must hold the choice id.
            if (String.valueOf(check.get("id")).equals(String.valueOf(view.getTag()))) {
                // Flips between "1" and "0"; a missing flag counts as not chosen and becomes "1".
                check.put("isselect", "1".equals(check.get("isselect")) ? "0" : "1");
            }
            // Read after the flip, so the tapped choice counts in its new state: with 3 and 7
            // chosen, tapping 5 gives "3,5,7".
            if ("1".equals(check.get("isselect"))) {
                ids.append(ids.length() == 0 ? "" : ",").append(check.get("id"));
            }
        }
        // Every form field with this name gets the same text; with none chosen both id and value
        // become empty.
        for (HashMap<String, Object> formField : activity.getFormFields()) {
            if (String.valueOf(formField.get("name")).equals(field.get("name"))) {
                formField.put("id", ids.toString());
                formField.put("value", ids.toString());
            }
        }
        activity.populateCheckBoxes(group, field, checks);
        // Runs after the new ids are stored, so the count sees the change.
        activity.countValidFields();
    }
}
