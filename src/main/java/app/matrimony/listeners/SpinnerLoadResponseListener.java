/*
 * Volley success callback that appends each JSON item's english label and id to the caller's items
 * and ids lists. It then rebuilds the from spinner's adapter on the activity reached through
 * owner.this$0 and applies the given position. When that position exists it selects it and stores
 * the label and id in the user's profileFilterTable row, in the columns named by from_clm and
 * from_id_clm.
 */
package app.matrimony.listeners;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import java.util.ArrayList;

import brinoria.matrimony_lib.Mat_Filter$2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the "from" spinner with the response items, selects the given position
 * and stores that choice in the filter table.
 */
public final class SpinnerLoadResponseListener implements Response.Listener {
    public final Mat_Filter$2 owner;
    /**
     * items and ids are filled in parallel, so index i in one list matches index i in the other.
     */
    public final ArrayList items;
    public final ArrayList ids;
    public final int position;
    public SpinnerLoadResponseListener(Mat_Filter$2 owner, ArrayList items, ArrayList ids, int position) {
        this.owner = owner; this.items = items; this.ids = ids; this.position = position;
    }

    @Override public void onResponse(Object response) {
        String s = (String) response;
        System.out.println("rrrr " + s);
        try {
            // Parsing stops at the first bad element, but the pairs added so far remain and the
            // adapter below is still rebuilt.
            JSONArray jsonarry = new JSONArray(s);
            for (int i = 0; i < jsonarry.length(); i++) {
                JSONObject json = jsonarry.getJSONObject(i);
                items.add(json.getString("english"));
                ids.add(json.getInt("id"));
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
        // A new adapter replaces adapter_spin and goes only to from_spinner; to_spinner keeps
        // whatever adapter it had.
        owner.this$0.adapter_spin = new ArrayAdapter<String>(owner.this$0, android.R.layout.simple_spinner_item, items);
        owner.this$0.adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.this$0.from_spinner.setAdapter(owner.this$0.adapter_spin);
        // The selection and the stored choice apply only when position is a valid index into
        // items after the response.
        if (position < items.size()) {
            owner.this$0.from_spinner.setSelection(position);

            // The column names are whatever from_clm and from_id_clm hold at this moment, e.g.
            // height_from and height_id_from after the height panel was opened.
            owner.this$0.mydatabase.execSQL("Update profileFilterTable set " + owner.this$0.from_clm + "=?, " + owner.this$0.from_id_clm + "=? where ID=?",
                    new Object[]{items.get(position), String.valueOf(ids.get(position)), owner.this$0.sp.getString(owner.this$0, "user_id")});
        }
    }
}
