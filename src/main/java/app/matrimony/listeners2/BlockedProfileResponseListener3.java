/*
 * Appends one page of blocked profiles to static parallel lists on Mat_Blocked_profile and
 * refreshes the shared adapter. Each "success" entry adds one value to each of the eight lists,
 * keeping them aligned by index, and status_more is used after the loop to decide whether paging
 * continues.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class BlockedProfileResponseListener3 implements Response.Listener {
    public final Mat_Blocked_profile fragment;

    public BlockedProfileResponseListener3(Mat_Blocked_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Blocked_profile f = this.fragment;
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray res = new JSONArray(response);
            System.out.println("Date_value:" + res.length());
            for (int i = 0; i < res.length(); i++) {
                JSONObject js = res.getJSONObject(i);
                // status_more ends up holding the last entry's outcome. A failed entry adds no
                // rows, and a later success sets the value back to "success". An empty array
                // leaves status_more at whatever value the fragment already had.
                if (js.getString("status").equals("success")) {
                    f.status_more = js.getString("status");
                    Mat_Blocked_profile.suc_suc.add(js.getString("status"));
                    Mat_Blocked_profile.id_2.add(js.getString("id"));
                    Mat_Blocked_profile.name.add(js.getString("view_name"));
                    Mat_Blocked_profile.show_id.add(js.getString("view_id"));
                    Mat_Blocked_profile.text.add(js.getString("view_text"));
                    Mat_Blocked_profile.image.add(js.getString("view_photo"));
                    Mat_Blocked_profile.fav.add(js.getString("isfavorite"));
                    Mat_Blocked_profile.intrest.add(js.getString("isrequest"));
                } else {
                    f.status_more = "failed";
                }
            }
            if (f.status_more.equals("success")) {
                Mat_Blocked_profile.adapter.notifyDataChanged();
            } else {
                Mat_Blocked_profile.suc_suc.add("failed");
                Mat_Blocked_profile.id_2.add("no");
                Mat_Blocked_profile.name.add("");
                Mat_Blocked_profile.show_id.add("");
                Mat_Blocked_profile.text.add("");
                Mat_Blocked_profile.image.add("");
                Mat_Blocked_profile.fav.add("");
                Mat_Blocked_profile.intrest.add("");
                Mat_Blocked_profile.adapter.notifyDataChanged();
                Mat_Blocked_profile.adapter.setMoreDataAvailable(false);
            }
            f.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
            // The progress bar is hidden on the error path as well, so a bad reply never leaves it
            // spinning.
            f.progressBar.setVisibility(View.GONE);
        }
    }
}
