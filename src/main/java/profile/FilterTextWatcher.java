package profile;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import xv.FilterDialogBinding;

/**
 * The search box of a profile choice dialog: the list narrows to the rows whose title (or Tamil
 * title) holds the text, from the whole list kept when the dialog opened.
 */
public final class FilterTextWatcher implements TextWatcher {
    public final String mode;
    public final ArrayList<HashMap<String, String>> list;
    public final Profile_View_Activity activity;
    public final FilterDialogBinding binding;

    public FilterTextWatcher(String mode, ArrayList<HashMap<String, String>> list, Profile_View_Activity activity, FilterDialogBinding binding) {
        this.mode = mode;
        this.list = list;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim().toLowerCase(Locale.getDefault());
        list.clear();
        for (HashMap<String, String> item : activity.filterItems) {
            if (text.isEmpty() || String.valueOf(item.get("title")).toLowerCase(Locale.getDefault()).contains(text)
                    || String.valueOf(item.get("tamil")).toLowerCase(Locale.getDefault()).contains(text)) {
                list.add(item);
            }
        }
        if ("SKILL".equals(mode)) {
            // The skill rows are copies of the skill list.
            activity.skillAdapterItems.clear();
            for (HashMap<String, String> item : list) {
                activity.skillAdapterItems.add(new HashMap<>(item));
            }
        }
        if (binding.filterRecycler.getAdapter() != null) {
            binding.filterRecycler.getAdapter().notifyDataSetChanged();
        }
    }
}
