/*
 * Turns one page of the interest-by-me list reply into rows. The JSON array is read in order: each
 * row whose status is "success" appends its status, id and six view fields to eight parallel
 * static lists of Mat_Interest_by_me_profile, while any other row only sets status_more to
 * "failed". After the loop, "success" just refreshes the adapter, and anything else appends an end
 * marker row and stops further paging. The progress bar is hidden in every outcome, including a
 * parse failure.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class InterestListResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object result) {
        Mat_Interest_by_me_profile mat_Interest_by_me_profile = this.fragment;
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (jSONObject.getString("status").equals("success")) {
                    // Overwritten by every row, so only the last row decides the branch after the
                    // loop; for example rows success, success, failed end as "failed" and get the
                    // end marker, while failed, success ends as "success".
                    mat_Interest_by_me_profile.status_more = jSONObject.getString("status");
                    Mat_Interest_by_me_profile.suc_suc.add(jSONObject.getString("status"));
                    Mat_Interest_by_me_profile.id_2.add(jSONObject.getString("id"));
                    Mat_Interest_by_me_profile.name.add(jSONObject.getString("view_name"));
                    Mat_Interest_by_me_profile.show_id.add(jSONObject.getString("view_id"));
                    Mat_Interest_by_me_profile.text.add(jSONObject.getString("view_text"));
                    Mat_Interest_by_me_profile.image.add(jSONObject.getString("view_photo"));
                    Mat_Interest_by_me_profile.fav.add(jSONObject.getString("isfavorite"));
                    Mat_Interest_by_me_profile.intrest.add(jSONObject.getString("isrequest"));
                } else {
                    mat_Interest_by_me_profile.status_more = "failed";
                }
            }
            // With an empty array the loop sets nothing, so the previous value of status_more
            // decides, and it must not be null.
            if (mat_Interest_by_me_profile.status_more.equals("success")) {
                Mat_Interest_by_me_profile.adapter.notifyDataChanged();
            } else {
                // placeholder row marks the end of the list
                Mat_Interest_by_me_profile.suc_suc.add("failed");
                // Empty strings in the other lists keep all eight the same length as the real
                // rows.
                Mat_Interest_by_me_profile.id_2.add("no");
                Mat_Interest_by_me_profile.name.add("");
                Mat_Interest_by_me_profile.show_id.add("");
                Mat_Interest_by_me_profile.text.add("");
                Mat_Interest_by_me_profile.image.add("");
                Mat_Interest_by_me_profile.fav.add("");
                Mat_Interest_by_me_profile.intrest.add("");
                Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                Mat_Interest_by_me_profile.adapter.setMoreDataAvailable(false);
            }
            mat_Interest_by_me_profile.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr - ", e, System.out);
            mat_Interest_by_me_profile.progressBar.setVisibility(View.GONE);
        }
    }

    public InterestListResponseListener(Mat_Interest_by_me_profile mat_Interest_by_me_profile) {
        this.fragment = mat_Interest_by_me_profile;
    }
    public final Mat_Interest_by_me_profile fragment;
}
