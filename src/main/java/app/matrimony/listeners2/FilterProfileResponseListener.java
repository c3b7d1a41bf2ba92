/*
 * Appends a page of filter results. Each "success" element of the JSON array adds one row across
 * Mat_Filter_profile's parallel static lists, and the adapter is refreshed afterwards. If the last
 * element was not a success, one "failed" row is added and the adapter is told no more data is
 * available, which ends paging. The progress bar is hidden in every path.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class FilterProfileResponseListener implements Response.Listener {
    public final Mat_Filter_profile fragment;

    public FilterProfileResponseListener(Mat_Filter_profile mat_Filter_profile) {
        this.fragment = mat_Filter_profile;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object result) {
        Mat_Filter_profile mat_Filter_profile = this.fragment;
        String response = (String) result;
        Objects.requireNonNull(mat_Filter_profile);
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (jSONObject.getString("status").equals("success")) {
                    // status_more is overwritten by every element, so it ends up holding only the
                    // last element's result. If the array is empty, it keeps whatever value it had
                    // before this call.
                    mat_Filter_profile.status_more = jSONObject.getString("status");
                    Mat_Filter_profile.suc_suc.add(jSONObject.getString("status"));
                    Mat_Filter_profile.id_2.add(jSONObject.getString("id"));
                    Mat_Filter_profile.name.add(jSONObject.getString("view_name"));
                    Mat_Filter_profile.show_id.add(jSONObject.getString("view_id"));
                    Mat_Filter_profile.text.add(jSONObject.getString("view_text"));
                    Mat_Filter_profile.image.add(jSONObject.getString("view_photo"));
                    Mat_Filter_profile.fav.add(jSONObject.getString("isfavorite"));
                    Mat_Filter_profile.intrest.add(jSONObject.getString("isrequest"));
                } else {
                    mat_Filter_profile.status_more = "failed";
                }
            }
            // Example: [success, success] adds two rows and paging goes on. [success, failed] adds
            // one row, then the "failed" row, and paging stops.
            if (mat_Filter_profile.status_more.equals("success")) {
                Mat_Filter_profile.adapter.notifyDataChanged();
            } else {
                // One entry goes into every list, with "no" in id_2 and empty strings elsewhere,
                // so all eight lists stay the same length.
                Mat_Filter_profile.suc_suc.add("failed");
                Mat_Filter_profile.id_2.add("no");
                Mat_Filter_profile.name.add("");
                Mat_Filter_profile.show_id.add("");
                Mat_Filter_profile.text.add("");
                Mat_Filter_profile.image.add("");
                Mat_Filter_profile.fav.add("");
                Mat_Filter_profile.intrest.add("");
                Mat_Filter_profile.adapter.notifyDataChanged();
                Mat_Filter_profile.adapter.setMoreDataAvailable(false);
            }
            mat_Filter_profile.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr - ", e, System.out);
            mat_Filter_profile.progressBar.setVisibility(View.GONE);
        }
    }
}
