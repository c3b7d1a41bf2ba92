package addactions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import helpers.MapUtils;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * A list-of-names field's add button: a name typed in the box that opens joins the field's names
 * (comma-separated), and the form is drawn again; a name shorter than the field's minLength is
 * refused with the field's validation text.
 */
public final class MultiAddClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final HashMap<String, String> field;

    public MultiAddClickListener(Employer_Company_Register activity, HashMap<String, String> field, int kind) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        EditText input = new EditText(activity);
        input.setHint(field.get("hint"));
        new AlertDialog.Builder(activity)
                .setTitle(field.get("text"))
                .setView(input)
                .setPositiveButton(R.string.job_lib_add, (dialog, which) -> add(input.getText().toString().replace(",", " ").trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void add(String name) {
        if (name.isEmpty() || name.length() < MapUtils.getInt(field, "minLength")) {
            Toast.makeText(activity, field.get("validation"), Toast.LENGTH_SHORT).show();
            return;
        }
        for (HashMap<String, Object> formField : activity.getFormFields()) {
            if (String.valueOf(formField.get("name")).equals(field.get("name"))) {
                String names = String.valueOf(formField.get("id"));
                formField.put("id", names.isEmpty() ? name : names + "," + name);
                formField.put("value", formField.get("id"));
            }
        }
        activity.renderFormFields();
    }
}
