/*
 * Item click handler for the single-choice list in Mat_Filter. When the open filter is annual
 * income, it shows the picked label in annual_income_txt and writes the label and its id into the
 * user's profileFilterTable row. For any filter it then closes the end drawer, clears the search
 * text and hides the keyboard.
 */
package app.matrimony.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;

import brinoria.matrimony_lib.Mat_Filter;
import brinoria.matrimony_lib.R;

/** Stores the picked annual income when that filter is open, then closes the drawer and hides the keyboard. */
public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final Mat_Filter filter;
    public FilterItemClickListener(Mat_Filter filter) { this.filter = filter; }

    @Override public void onItemClick(AdapterView parent, View container, int position, long id) {
        // A reference comparison: the choice is stored only when view_view is the
        // annual_income_txt view itself.
        if (filter.view_view == filter.findViewById(R.id.annual_income_txt)) {
            filter.annual_income_txt.setText(filter.data_adapter.getItem(position));
            // ArrayAdapter.getItemId returns the row position, so the id comes from temp_id at
            // that index, e.g. row 2 maps to temp_id.get(2).
            filter.mydatabase.execSQL("Update profileFilterTable set annual_income=?, annual_income_id=? where ID=?",
                    new Object[]{filter.data_adapter.getItem(position),
                            String.valueOf(filter.temp_id.get((int) filter.data_adapter.getItemId(position))),
                            filter.sp.getString(filter, "user_id")});
        }
        filter.drawer.closeDrawer(GravityCompat.END);
        filter.search_bar.setText("");
        InputMethodManager imm = (InputMethodManager) filter.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list view only supplies the window token that the keyboard hide call needs.
        imm.hideSoftInputFromWindow(filter.listView.getWindowToken(), 0);
    }
}
