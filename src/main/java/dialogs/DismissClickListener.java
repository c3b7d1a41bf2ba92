/*
 * Opens a place search dialog when the birth-place field is tapped. Each click builds a new
 * dialog, points its list at the activity's shared prediction adapter, and attaches a watcher that
 * refreshes the results as the user types.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.matrimony_lib.Activity.AutocompleteTextWatcher;
import brinoria.matrimony_lib.Activity.Mat_Jathagam;
import brinoria.matrimony_lib.Activity.PlaceSelectListener;
import brinoria.matrimony_lib.R;

/** The birth-place field: opens the city search, whose predictions list picks the place. */
public final class DismissClickListener implements View.OnClickListener {
    private final Mat_Jathagam jathagam;

    public DismissClickListener(Mat_Jathagam jathagam, int id) {
        this.jathagam = jathagam;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(jathagam);
        dialog.setContentView(R.layout.mat_place_search);
        RecyclerView results = dialog.findViewById(R.id.place_list);
        TextView noResults = dialog.findViewById(R.id.no_data_found);
        results.setLayoutManager(new LinearLayoutManager(jathagam));
        results.setAdapter(jathagam.predictionAdapter);
        // The adapter outlives the dialog, so its pick handler is replaced on every open; a pick
        // then reaches the dialog just shown, not an earlier one.
        jathagam.predictionAdapter.onPick = new PlaceSelectListener(jathagam, dialog);
        EditText search = dialog.findViewById(R.id.search_place);
        // The watcher gets both the list and the no-results text so it can show one or the other.
        search.addTextChangedListener(new AutocompleteTextWatcher(jathagam, results, noResults));
        dialog.show();
    }
}
