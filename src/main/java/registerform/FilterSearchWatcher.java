/*
 * Filters the choice dialog's list as the user types: each change rebuilds filteredChecks from the
 * full checks list and hands it to the adapter to show.
 */
package registerform;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import adapters.FilterListAdapter;

/** The choice dialog's search: only the choices whose title holds the typed text are shown (all when the box is empty). */
public final class FilterSearchWatcher implements TextWatcher {
    private final ArrayList<HashMap<String, Object>> checks;
    private final ArrayList<HashMap<String, Object>> filteredChecks;
    private final FilterListAdapter adapter;

    public FilterSearchWatcher(ArrayList<HashMap<String, Object>> checks, ArrayList<HashMap<String, Object>> filteredChecks, FilterListAdapter adapter) {
        this.checks = checks;
        this.filteredChecks = filteredChecks;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed and lower-cased with the root locale, so case and outer spaces never affect a
        // match.
        String query = s.toString().trim().toLowerCase(Locale.ROOT);
        // Cleared and refilled in place rather than replaced, so any holder of this same list sees
        // the new contents.
        filteredChecks.clear();
        for (HashMap<String, Object> check : checks) {
            // An empty query matches every title, since contains("") is true; "che" matches
            // "Chennai". A missing title is the text "null".
            if (String.valueOf(check.get("title")).toLowerCase(Locale.ROOT).contains(query)) {
                filteredChecks.add(check);
            }
        }
        // Called on every keystroke, even when the result is unchanged.
        adapter.show(filteredChecks);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
