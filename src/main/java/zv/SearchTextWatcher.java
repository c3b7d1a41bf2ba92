/*
 * Filters the filter dialog's list as the user types. After each edit it rebuilds secList from
 * Dynamic_Job_List_Activity.getFilteredList, keeping the items whose "title" or "tamil" value
 * contains the text. It then tells filterRecycler's adapter to redraw. Because it starts from the
 * full list each time, deleting characters widens the result again.
 */
package zv;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import xv.FilterDialogBinding;

/**
 * The filter dialog's search box: the dialog's choices narrow to those whose title (or Tamil
 * title) holds the text, from the full copy kept when the dialog opened.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ArrayList<HashMap<String, String>> secList;
    public final Dynamic_Job_List_Activity activity;
    public final FilterDialogBinding binding;

    public SearchTextWatcher(ArrayList<HashMap<String, String>> secList, Dynamic_Job_List_Activity activity, FilterDialogBinding binding) {
        this.secList = secList;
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
        // Trimmed and lowercased in the default locale, the same locale used for the item texts
        // below. So "  Driver " matches a title of "Truck DRIVER".
        String text = editable.toString().trim().toLowerCase(Locale.getDefault());
        secList.clear();
        // getFilteredList must not return secList itself, or the clear above would empty both
        // lists.
        for (HashMap<String, String> item : activity.getFilteredList()) {
            // Empty text keeps every item. String.valueOf turns a missing key into "null", so
            // typing "nul" matches items that lack a title.
            if (text.isEmpty() || String.valueOf(item.get("title")).toLowerCase(Locale.getDefault()).contains(text)
                    || String.valueOf(item.get("tamil")).toLowerCase(Locale.getDefault()).contains(text)) {
                secList.add(item);
            }
        }
        // The adapter must be set before the first edit, because getAdapter() is not checked for
        // null here.
        binding.filterRecycler.getAdapter().notifyDataSetChanged();
    }
}
