/*
 * Fills the product-search activity's search box with the tapped suggestion, moves the cursor to
 * the end of the text and closes the suggestion dialog.
 */
package app.payment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import brinoria.diya_library.activity.DiyaSearchProduct;

public final class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final DiyaSearchProduct searchActivity;
    public final ArrayList suggestions;
    public final Dialog dialog;

    public SearchSuggestionClickListener(DiyaSearchProduct searchActivity, ArrayList suggestions, Dialog dialog) {
        this.searchActivity = searchActivity;
        this.suggestions = suggestions;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DiyaSearchProduct searchActivity = this.searchActivity;
        ArrayList suggestions = this.suggestions;
        Dialog dialog = this.dialog;

        // The tapped position indexes the suggestions list directly, so that list must match the
        // one the adapter shows. Its items must be Strings for the casts here and below.
        searchActivity.search_edit.setText((CharSequence) suggestions.get(position));

        int cursorPosition = ((String) suggestions.get(position)).length();
        searchActivity.search_edit.setSelection(cursorPosition);

        dialog.dismiss();
    }
}
