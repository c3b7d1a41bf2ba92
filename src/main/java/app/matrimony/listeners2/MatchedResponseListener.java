/*
 * Appends one page of matched profiles from a JSON-array reply to the static parallel lists of
 * Mat_Matched_profile and refreshes its adapter. Each "success" entry adds one value to each of
 * the eight lists. status_more ends up holding the status of the last entry, and that value
 * decides the outcome. When it is not "success", an end row with id "no" is appended and the
 * adapter is told no more data is available. The progress bar is hidden both on the normal path
 * and on a parse failure.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class MatchedResponseListener implements Response.Listener {
    public final Mat_Matched_profile fragment;

    public MatchedResponseListener(Mat_Matched_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Matched_profile fragment = this.fragment;
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    // Overwritten on every entry, so only the last entry counts; an empty array
                    // leaves the value from the previous page in place.
                    fragment.status_more = jsonobject.getString("status");
                    Mat_Matched_profile.suc_suc.add(jsonobject.getString("status"));
                    Mat_Matched_profile.id_2.add(jsonobject.getString("id"));
                    Mat_Matched_profile.name.add(jsonobject.getString("view_name"));
                    Mat_Matched_profile.show_id.add(jsonobject.getString("view_id"));
                    Mat_Matched_profile.text.add(jsonobject.getString("view_text"));
                    Mat_Matched_profile.image.add(jsonobject.getString("view_photo"));
                    Mat_Matched_profile.fav.add(jsonobject.getString("isfavorite"));
                    Mat_Matched_profile.intrest.add(jsonobject.getString("isrequest"));
                } else {
                    fragment.status_more = "failed";
                }
            }
            // A failed last entry keeps the rows added by earlier successful entries and puts the
            // end row after them; for example, success, success, failed gives two profile rows
            // plus the end row.
            if (fragment.status_more.equals("success")) {
                Mat_Matched_profile.adapter.notifyDataChanged();
            } else {
                Mat_Matched_profile.suc_suc.add("failed");
                Mat_Matched_profile.id_2.add("no");
                Mat_Matched_profile.name.add("");
                Mat_Matched_profile.show_id.add("");
                Mat_Matched_profile.text.add("");
                Mat_Matched_profile.image.add("");
                Mat_Matched_profile.fav.add("");
                Mat_Matched_profile.intrest.add("");
                Mat_Matched_profile.adapter.notifyDataChanged();
                Mat_Matched_profile.adapter.setMoreDataAvailable(false);
            }
            fragment.progressBar.setVisibility(View.GONE);
        } catch (JSONException jsonexception) {
            // Rows appended before the failing entry stay in the lists, but the adapter is not
            // notified of them on this path.
            app.util.StringUtils.printException("rrrr - ", jsonexception, System.out);
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
