/*
 * Parses a Volley string response as a JSON array of matched-profile entries. Each "success" entry
 * has its eight fields appended to the static parallel lists on Mat_Matched_profile, and
 * status_more on Mat_Match_full_view is set to that status; a non-success entry sets it to
 * "failed". After the loop, the pager adapter and the fragment's list adapter are redrawn only
 * when status_more ends as "success". A JSON error stops the loop and is only printed.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Mat_Match_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchViewResponseListener implements com.android.volley.Response.Listener {
    public final Mat_Match_full_view activity;

    public MatchViewResponseListener(Mat_Match_full_view activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    activity.status_more = jsonObject.getString("status");
                    // The lists grow together by one entry each, keeping a shared index per
                    // profile for both adapters.
                    Mat_Matched_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Matched_profile.id_2.add(jsonObject.getString("id"));
                    Mat_Matched_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Matched_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Matched_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Matched_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Matched_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Matched_profile.intrest.add(jsonObject.getString("isrequest"));
                } else {
                    activity.status_more = "failed";
                }
            }
            // Only the final entry decides the refresh. For example, with [success, failed] one
            // profile is appended but status_more ends as "failed", so neither adapter is notified
            // by this response.
            if (activity.status_more.equals("success")) {
                Mat_Match_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Matched_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Matched_profile.id_2);
            }
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
        }
    }
}
