/*
 * Appends one page of viewed-profile rows from a JSON array reply to eight parallel static lists
 * on Mat_Viewed_by_me_profile, then asks the static adapter to refresh. A success entry adds one
 * value to every list; any other status marks the page as failed. If the final state is failed, a
 * blank sentinel row is added and further loading is turned off. The progress bar is hidden
 * whether or not parsing succeeds.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class ViewedProfileResponseListener2 implements Response.Listener {
    public final Mat_Viewed_by_me_profile viewedFragment;

    public ViewedProfileResponseListener2(Mat_Viewed_by_me_profile viewedFragment) {
        this.viewedFragment = viewedFragment;
    }

    @Override
    public void onResponse(Object raw) {
        Mat_Viewed_by_me_profile viewedFragment = this.viewedFragment;
        String response = (String) raw;

        Objects.requireNonNull(viewedFragment);
        Log.println(Log.INFO, "response", response);
        JSONArray array;
        try {
            array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                if (json.getString("status").equals("success")) {
                    // status_more is overwritten for each entry, so after the loop it reflects
                    // only the last one. For entries [success, failed], one data row is added,
                    // followed by the sentinel row.
                    viewedFragment.status_more = json.getString("status");
                    Mat_Viewed_by_me_profile.suc_suc.add(json.getString("status"));
                    Mat_Viewed_by_me_profile.profileIds.add(json.getString("id"));
                    Mat_Viewed_by_me_profile.name.add(json.getString("view_name"));
                    Mat_Viewed_by_me_profile.show_id.add(json.getString("view_id"));
                    Mat_Viewed_by_me_profile.text.add(json.getString("view_text"));
                    Mat_Viewed_by_me_profile.image.add(json.getString("view_photo"));
                    Mat_Viewed_by_me_profile.fav.add(json.getString("isfavorite"));
                    Mat_Viewed_by_me_profile.intrest.add(json.getString("isrequest"));
                } else {
                    viewedFragment.status_more = "failed";
                }
            }

            // With an empty array the loop never runs, and status_more keeps whatever value it
            // held before this reply.
            if (viewedFragment.status_more.equals("success")) {
                Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
            } else {
                // Append an empty "failed" row and stop loading more data
                Mat_Viewed_by_me_profile.suc_suc.add("failed");
                // Sentinel values go into every list so all eight stay the same length: profileIds
                // gets "no" and the rest get empty strings.
                Mat_Viewed_by_me_profile.profileIds.add("no");
                Mat_Viewed_by_me_profile.name.add("");
                Mat_Viewed_by_me_profile.show_id.add("");
                Mat_Viewed_by_me_profile.text.add("");
                Mat_Viewed_by_me_profile.image.add("");
                Mat_Viewed_by_me_profile.fav.add("");
                Mat_Viewed_by_me_profile.intrest.add("");
                Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                Mat_Viewed_by_me_profile.adapter.setMoreDataAvailable(false);
            }
            viewedFragment.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
            // A reply that fails to parse still hides the progress bar but adds no rows and leaves
            // more-data loading as it was.
            viewedFragment.progressBar.setVisibility(View.GONE);
        }
    }
}
