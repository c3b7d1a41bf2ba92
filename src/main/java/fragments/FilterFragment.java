package fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Mat_SharedPreference;

/** The partner filter's request fields, as the newer filter pager sends them. */
public final class FilterFragment {
    private FilterFragment() {
    }

    /**
     * The matches list (0) from the rows already loaded on, narrowed by the age range the member
     * saved in the filter (profileFilterTable); without a saved filter, all matches.
     */
    public static void addFilterParams(Map<String, String> map, Context context) {
        String userId = new Mat_SharedPreference().getString(context, "user_id");
        map.put("action", "GetListView");
        map.put("user_id", "" + userId);
        map.put("fragment_position", "0");
        map.put("IsLimit", String.valueOf(Mat_Match_List_New.pendingItems.size()));
        try (SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("select age_from, age_to from profileFilterTable where ID=?", new String[]{userId})) {
            if (c.moveToFirst() && c.getString(0) != null && c.getString(1) != null) {
                map.put("age_from", c.getString(0));
                map.put("age_to", c.getString(1));
            }
        }
    }
}
