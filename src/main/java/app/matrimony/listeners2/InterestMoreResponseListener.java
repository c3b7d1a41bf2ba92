/*
 * Handles the response to a follow-up page request for the interest list. It parses a JSON array
 * and appends each successful row to eight static parallel lists on Mat_Interest_profile. Then it
 * either refreshes the adapter, or appends an empty sentinel row and turns further loading off.
 * The fragment's status_more field carries the result from the loop to that choice, and the
 * progress bar is hidden whether parsing succeeds or fails.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import com.android.volley.Response;

public final class InterestMoreResponseListener implements Response.Listener {
    public final Mat_Interest_profile fragment;

    public InterestMoreResponseListener(Mat_Interest_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Each successful row adds exactly one entry to each of the eight lists, which
                // keeps them the same length.
                if (jsonObject.getString("status").equals("success")) {
                    fragment.status_more = jsonObject.getString("status");
                    Mat_Interest_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Interest_profile.id_2.add(jsonObject.getString("id"));
                    Mat_Interest_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Interest_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Interest_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Interest_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Interest_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Interest_profile.intrest.add(jsonObject.getString("isrequest"));
                } else {
                    fragment.status_more = "failed";
                }
            }
            // status_more is overwritten on every row, so only the last row decides here. Three
            // rows ending in a failed one still append the sentinel after the two good rows.
            if (fragment.status_more.equals("success")) {
                Mat_Interest_profile.adapter.notifyDataChanged();
            } else {
                // Append an empty "failed" row and stop further loading
                Mat_Interest_profile.suc_suc.add("failed");
                Mat_Interest_profile.id_2.add("no");
                Mat_Interest_profile.name.add("");
                Mat_Interest_profile.show_id.add("");
                Mat_Interest_profile.text.add("");
                Mat_Interest_profile.image.add("");
                Mat_Interest_profile.fav.add("");
                Mat_Interest_profile.intrest.add("");
                Mat_Interest_profile.adapter.notifyDataChanged();
                Mat_Interest_profile.adapter.setMoreDataAvailable(false);
            }
            fragment.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            // A parse error or a missing key stops the loop, and rows appended before it stay in
            // the lists.
            StringUtils.printException("rrrr - ", e, System.out);
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
