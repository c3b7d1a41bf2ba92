/*
 * Item click handler for the filter drawer's income list. The clicked label and the id at the same
 * position in the activity's displayIds are written to the member's profileFilterTable row. Then
 * the saved filters are shown again and the end drawer closes.
 */
package helpers;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;

import brinoria.matrimony_lib.Activity.Mat_Filter;

/** The single-choice list (annual income): the picked entry is saved to the member's filter row and the drawer closes. */
public final class FirstListClickListener implements AdapterView.OnItemClickListener {
    private final Mat_Filter activity;

    public FirstListClickListener(Mat_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentValues values = new ContentValues();
        values.put("annual_income", String.valueOf(parent.getItemAtPosition(position)));
        // displayIds must be in the same order as the list's entries, because one position indexes
        // both.
        values.put("annual_income_id", String.valueOf(activity.displayIds.get(position)));
        // The row is picked by the stored user_id preference.
        activity.database.update("profileFilterTable", values, "ID = ?", new String[]{activity.prefs.getString(activity, "user_id")});
        activity.showSavedFilters();
        activity.drawerLayout.closeDrawer(GravityCompat.END);
    }
}
