/*
 * Drops a closed chip's text from the comma-joined "id" list of each form field whose "name"
 * matches, copies the new list into "value" too, and redraws the form from the activity's field
 * maps.
 */
package removeactions;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;
import z8.ChipItemBinding;

/** A name's chip closed: the name leaves the list of names that the field holds, and the form is drawn again. */
public final class RemoveItemClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final String fieldName;
    private final ChipItemBinding chip;

    public RemoveItemClickListener(Employer_Company_Register activity, String fieldName, ChipItemBinding chip, int kind) {
        this.activity = activity;
        this.fieldName = fieldName;
        this.chip = chip;
    }

    @Override
    public void onClick(View view) {
        // Every field with that name is changed, not only the first.
        for (HashMap<String, Object> field : activity.getFormFields()) {
            if (String.valueOf(field.get("name")).equals(fieldName)) {
                // Example: id "a,b,c" with chip "b" gives "a,c"; removing the last name "a" gives
                // "". ArrayList.remove drops only the first equal entry, so a name listed twice
                // loses one copy.
                ArrayList<String> names = new ArrayList<>(Arrays.asList(String.valueOf(field.get("id")).split(",")));
                names.remove(chip.chipText.getText().toString());
                field.put("id", String.join(",", names));
                field.put("value", String.join(",", names));
            }
        }
        // The redraw runs even when no field matched.
        activity.renderFormFields();
    }
}
