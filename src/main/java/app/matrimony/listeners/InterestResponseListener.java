/*
 * Parses a reply that lists profiles and appends the fields of each "success" entry to the static
 * lists kept by the interest-by-me fragment. It then refreshes the full-view pager adapter and the
 * fragment's adapter. The activity's status_more field carries the loop's outcome: it ends up
 * holding the status of the last entry read, so the adapters are refreshed only when the final
 * entry succeeded.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.Mat_Fifth_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterestResponseListener
implements com.android.volley.Response.Listener {
    public final Mat_Fifth_full_view activity;

    public InterestResponseListener(Mat_Fifth_full_view mat_Fifth_full_view) {
        this.activity = mat_Fifth_full_view;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Fifth_full_view mat_Fifth_full_view = this.activity;
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // The eight static lists grow together, one item per successful profile, so they
                // keep one shared index. If a key is missing, getString throws after some lists
                // have already grown, and the lengths then differ.
                if (jSONObject.getString("status").equals("success")) {
                    mat_Fifth_full_view.status_more = jSONObject.getString("status");
                    Mat_Interest_by_me_profile.suc_suc.add(jSONObject.getString("status"));
                    Mat_Interest_by_me_profile.id_2.add(jSONObject.getString("id"));
                    Mat_Interest_by_me_profile.name.add(jSONObject.getString("view_name"));
                    Mat_Interest_by_me_profile.show_id.add(jSONObject.getString("view_id"));
                    Mat_Interest_by_me_profile.text.add(jSONObject.getString("view_text"));
                    Mat_Interest_by_me_profile.image.add(jSONObject.getString("view_photo"));
                    Mat_Interest_by_me_profile.fav.add(jSONObject.getString("isfavorite"));
                    Mat_Interest_by_me_profile.intrest.add(jSONObject.getString("isrequest"));
                } else {
                    // A later success overwrites this. For statuses "failed" then "success" the
                    // refresh still runs; for "success" then "failed" it does not.
                    mat_Fifth_full_view.status_more = "failed";
                }
            }
            // An empty array leaves status_more as it was before the call, so whether the refresh
            // runs depends on that earlier value.
            if (mat_Fifth_full_view.status_more.equals("success")) {
                Mat_Fifth_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Interest_by_me_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Interest_by_me_profile.id_2);
            }
        } catch (JSONException jSONException) {
            // Parse errors are only printed; entries added before the error stay in the lists, and
            // neither adapter is notified.
            System.out.println("rrrr - " + jSONException);
        }
    }
}
