/*
 * Parses a Volley string response for Mat_Filter_full_view as a JSON array of profile records, and
 * appends each successful record's fields to the parallel static lists held by Mat_Filter_profile.
 * The activity's status_more field ends up with the outcome of the last element processed. When at
 * least one record was appended, both the pager adapter and the list adapter are told to refresh.
 * Parse failures are printed and otherwise ignored.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.Mat_Filter_full_view;

import app.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterFullViewResponseListener implements com.android.volley.Response.Listener {

    public final Mat_Filter_full_view activity;

    public FilterFullViewResponseListener(Mat_Filter_full_view activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Mat_Filter_full_view activity = this.activity;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            // Set once any element is appended, so an empty array or an array with no successful
            // elements leaves both adapters untouched.
            boolean added = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                if (jobj.getString("status").equals("success")) {
                    // status_more tracks only the latest element: for elements [success, failed]
                    // it ends as "failed" even though one profile was added.
                    activity.status_more = jobj.getString("status");
                    Mat_Filter_profile.suc_suc.add(jobj.getString("status"));
                    Mat_Filter_profile.id_2.add(jobj.getString("id"));
                    Mat_Filter_profile.name.add(jobj.getString("view_name"));
                    Mat_Filter_profile.show_id.add(jobj.getString("view_id"));
                    Mat_Filter_profile.text.add(jobj.getString("view_text"));
                    Mat_Filter_profile.image.add(jobj.getString("view_photo"));
                    Mat_Filter_profile.fav.add(jobj.getString("isfavorite"));
                    Mat_Filter_profile.intrest.add(jobj.getString("isrequest"));
                    added = true;
                } else {
                    activity.status_more = "failed";
                }
            }


            if (added) {
                Mat_Filter_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Filter_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Filter_profile.id_2);

            }

        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr - ", e, System.out);
        }
    }
}
