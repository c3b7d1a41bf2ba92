/*
 * Fills the step-one fragment's option drawer from a Volley reply holding a JSON array. Each
 * element adds a label to data_list and its id to both crt_id and temp_id, so the three lists grow
 * in step. It then rebuilds the list adapter, clears the search box, toggles the end-side drawer,
 * re-enables view_view and cancels the progress dialog.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class Step1ResponseListener implements Response.Listener {
    public final Mat_Step_one_fragment fragment;
    public final String type;
    public final ProgressDialog progressDialog;
    
    public Step1ResponseListener(Mat_Step_one_fragment fragment, String type, ProgressDialog progressDialog) {
        this.fragment = fragment; this.type = type; this.progressDialog = progressDialog;
    }
    
    @Override
    public final void onResponse(Object response) {
        // The cast assumes the request delivers its body as a String, and any other type would
        // throw here.
        String result = (String) response;
        System.out.println("rrrr " + result);
        try {
            JSONArray jsonArray = new JSONArray(result);
            // The lists are only appended to here, so entries from earlier calls remain unless the
            // caller empties them first.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                // profile_for labels join both names, so tamil "A" and english "B" give "A - B".
                // Every other type shows the english name only.
                if (type.equals("profile_for")) {
                    fragment.data_list.add(json_data.getString("tamil") + " - " + json_data.getString("english"));
                } else {
                    fragment.data_list.add(json_data.getString("english"));
                }
                fragment.crt_id.add(json_data.getInt("id"));
                fragment.temp_id.add(json_data.getInt("id"));
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
        fragment.data_adapter = new ArrayAdapter<>(fragment.context,
                android.R.layout.simple_spinner_dropdown_item, fragment.data_list);
        fragment.listView.setAdapter(fragment.data_adapter);
        fragment.listView.setVisibility(View.VISIBLE);
        Mat_Step_one_fragment.no_match.setVisibility(View.GONE);
        Mat_Step_one_fragment.line_extra.setVisibility(View.GONE);
        Mat_Step_one_fragment.search_bar.setText("");
        // Toggles the drawer: it closes if already open and opens otherwise.
        if (Mat_Step_one_fragment.drawer.isDrawerOpen(Gravity.END)) {
            Mat_Step_one_fragment.drawer.closeDrawer(Gravity.END);
        } else {
            Mat_Step_one_fragment.drawer.openDrawer(Gravity.END);
        }
        fragment.view_view.setClickable(true);
        // Cancelled last, after the list is shown, and even when parsing failed.
        progressDialog.cancel();
    }
}
