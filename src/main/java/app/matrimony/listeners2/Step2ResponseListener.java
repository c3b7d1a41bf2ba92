/*
 * Loads one option type into the step-two fragment's drawer from a Volley reply holding a JSON
 * array. Each element appends a label to data_list and its id to crt_id and temp_id. The response
 * then picks a panel: dosham gets a multiple-choice list with rows pre-checked when their id is in
 * the static active list, and any other type gets the single-choice list. Finally it toggles the
 * end-side drawer and re-enables view_view.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;

import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class Step2ResponseListener implements Response.Listener {
    public final Mat_Step_two_fragment fragment;
    public final String type;
    public final ProgressDialog progressDialog;
    
    public Step2ResponseListener(Mat_Step_two_fragment fragment, String type, ProgressDialog progressDialog) {
        this.fragment = fragment; this.type = type; this.progressDialog = progressDialog;
    }
    
    @Override
    public final void onResponse(Object response) {
        String result = (String) response;
        System.out.println("rrrr " + result);
        Log.i("response", result);
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                // rasi and star labels combine both names, so tamil "A" and english "B" give "A
                // (B)". Other types use the english name alone.
                if (!type.equals("rasi") && !type.equals("star")) {
                    fragment.data_list.add(json_data.getString("english"));
                } else {
                    fragment.data_list.add(json_data.getString("tamil") + " (" + json_data.getString("english") + ")");
                }
                // The same id goes into both lists, keeping them index-aligned with data_list.
                fragment.crt_id.add(json_data.getInt("id"));
                fragment.temp_id.add(json_data.getInt("id"));
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
        // Cancelled before the panels are switched, whether or not parsing succeeded.
        progressDialog.cancel();
        // dosham is the only multi-select type, so it swaps the second panel in and uses listView1
        // with checkable rows.
        if (type.equals("dosham")) {
            fragment.first.setVisibility(View.GONE);
            fragment.second.setVisibility(View.VISIBLE);
            fragment.data_adapter = new ArrayAdapter<>(fragment.context,
                    android.R.layout.simple_list_item_multiple_choice, fragment.data_list);
            fragment.listView1.setAdapter(fragment.data_adapter);
            fragment.listView1.setVisibility(View.VISIBLE);
            fragment.no_match1.setVisibility(View.GONE);
            fragment.line_extra1.setVisibility(View.GONE);
            Mat_Step_two_fragment.search_bar1.setText("");
            // Row i of listView1 matches temp_id index i because data_list and temp_id grow
            // together. For example, active [3] with temp_id [1,3,5] checks row 1.
            if (Mat_Step_two_fragment.active.size() != 0) {
                for (int i = 0; i < fragment.temp_id.size(); i++) {
                    for (int j = 0; j < Mat_Step_two_fragment.active.size(); j++) {
                        System.out.println(String.valueOf(Mat_Step_two_fragment.active.get(j)) + " iiiiilll "
                                + String.valueOf(fragment.temp_id.get(i)));
                        // equals compares the Integer values, not object identity, so ids outside
                        // the small boxed-value cache still match.
                        if (Mat_Step_two_fragment.active.get(j).equals(fragment.temp_id.get(i))) {
                            fragment.listView1.setItemChecked(i, true);
                        }
                    }
                }
            }
        } else {
            // Every non-dosham type uses the first panel and the single-choice listView, and
            // clears search_bar instead of search_bar1.
            fragment.second.setVisibility(View.GONE);
            fragment.first.setVisibility(View.VISIBLE);
            fragment.data_adapter = new ArrayAdapter<>(fragment.context,
                    android.R.layout.simple_spinner_dropdown_item, fragment.data_list);
            fragment.listView.setAdapter(fragment.data_adapter);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.no_match.setVisibility(View.GONE);
            fragment.line_extra.setVisibility(View.GONE);
            Mat_Step_two_fragment.search_bar.setText("");
        }
        // Toggles the drawer: it closes if already open and opens otherwise.
        if (Mat_Step_two_fragment.drawer.isDrawerOpen(Gravity.END)) {
            Mat_Step_two_fragment.drawer.closeDrawer(Gravity.END);
        } else {
            Mat_Step_two_fragment.drawer.openDrawer(Gravity.END);
        }
        fragment.view_view.setClickable(true);
    }
}
