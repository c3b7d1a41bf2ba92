/*
 * Clears one field's selection in the company form's choice dialog. It resets the shared check
 * rows, blanks the matching form entries and flags the filter as changed. The row changes appear
 * only after notifyDataSetChanged.
 */
package filterclear;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import adapters.FilterListAdapter;
import databinding.FilterDialogBinding;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The choice dialog's Clear: no choice is ticked and the field is emptied. */
public final class FilterClearClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final ArrayList<HashMap<String, Object>> checks;
    private final FilterDialogBinding binding;
    private final FilterListAdapter adapter;
    private final HashMap<String, String> field;

    public FilterClearClickListener(Employer_Company_Register activity, ArrayList<HashMap<String, Object>> checks, FilterDialogBinding binding,
                                    FilterListAdapter adapter, HashMap<String, String> field) {
        this.activity = activity;
        this.checks = checks;
        this.binding = binding;
        this.adapter = adapter;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // Every row's is_shown is set to the string "0", whatever it held before.
        for (HashMap<String, Object> check : checks) {
            check.put("is_shown", "0");
        }
        // Entries are matched by their name entry, and every form entry with that name is cleared,
        // not just the first. String.valueOf turns a missing name into the text "null".
        for (HashMap<String, Object> formField : activity.getFormFields()) {
            if (String.valueOf(formField.get("name")).equals(field.get("name"))) {
                formField.put("value", "");
                formField.put("id", "");
            }
        }
        binding.selectAllChk.setChecked(false);
        adapter.notifyDataSetChanged();
        activity.setFilterChanged(true);
    }
}
