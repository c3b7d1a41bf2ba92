/*
 * Removes one chosen choice from a register form field when its chip's close mark is tapped. It
 * finds the removed id through the close mark's tag, takes it out of the field's comma-separated
 * ids, clears the value when none are left, then redraws the form.
 */
package registerform;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;
import z8.ChipItemBinding;

/** A chosen choice's chip closed: its id (the chip's place in the list, kept in the close mark's tag) leaves the field, and the form is drawn again. */
public final class RemoveOptionClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final HashMap<String, String> field;
    private final ChipItemBinding chip;
    private final String[] ids;

    public RemoveOptionClickListener(Employer_Company_Register activity, HashMap<String, String> field, ChipItemBinding chip, String[] ids, int kind) {
        this.activity = activity;
        this.field = field;
        this.chip = chip;
        this.ids = ids;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer index into ids, or the cast or the array access fails.
        String removed = ids[(Integer) chip.closeImage.getTag()];
        for (HashMap<String, Object> formField : activity.getFormFields()) {
            if (String.valueOf(formField.get("name")).equals(field.get("name"))) {
                ArrayList<String> kept = new ArrayList<>(Arrays.asList(String.valueOf(formField.get("id")).split(",")));
                // remove by object drops only the first equal text: "4,9,12" without "9" becomes
                // "4,12".
                kept.remove(removed);
                formField.put("id", String.join(",", kept));
                // The value is cleared only when no ids are left; otherwise it keeps its old text.
                if (kept.isEmpty()) {
                    formField.put("value", "");
                }
            }
        }
        // Redrawn even when no field matched the name.
        activity.renderFormFields();
    }
}
