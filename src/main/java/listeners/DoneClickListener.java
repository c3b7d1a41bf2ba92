package listeners;

import android.content.ContentValues;
import android.view.View;

import androidx.core.view.GravityCompat;

import java.util.ArrayList;

import brinoria.matrimony_lib.Activity.Mat_Filter;

/**
 * The multi-choice list's Done: the ticked entries are saved to the member's filter row as text
 * ("a, b") and ids ("[1, 2]"; "[0]" with the catch-all for no restriction), and the drawer closes.
 */
public final class DoneClickListener implements View.OnClickListener {
    private final Mat_Filter activity;

    public DoneClickListener(Mat_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // district choices live in the city columns
        String column = "district".equals(activity.fieldKey) ? "city" : activity.fieldKey;
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        if (activity.selectedIds.contains(0)) {
            names.add(activity.items.get(0));
            ids.add(0);
        } else {
            for (int i = 0; i < activity.itemIds.size(); i++) {
                if (activity.selectedIds.contains(activity.itemIds.get(i))) {
                    names.add(activity.items.get(i));
                    ids.add(activity.itemIds.get(i));
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(column, String.join(", ", names));
        values.put(column + "_id", ids.toString());
        activity.database.update("profileFilterTable", values, "ID = ?", new String[]{activity.prefs.getString(activity, "user_id")});
        activity.showSavedFilters();
        activity.drawerLayout.closeDrawer(GravityCompat.END);
    }
}
