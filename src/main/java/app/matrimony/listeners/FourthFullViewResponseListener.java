/*
 * Handles a Volley string response for Mat_Fourth_full_view by parsing it as a JSON array. For
 * each element whose status is "success", it appends that element's fields to the parallel static
 * lists on Mat_Favirates_profile and records the status in the activity's status_more. After the
 * loop, the full-view pager adapter and the favorites list adapter are refreshed, but only if
 * something was appended. Parse errors are printed and otherwise ignored.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Mat_Fourth_full_view;

import app.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FourthFullViewResponseListener implements com.android.volley.Response.Listener {

    public final Mat_Fourth_full_view activity;

    public FourthFullViewResponseListener(Mat_Fourth_full_view activity) {
        this.activity = activity;
    }


    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Mat_Fourth_full_view activity = this.activity;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            boolean added = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                if (jobj.getString("status").equals("success")) {
                    activity.status_more = jobj.getString("status");
                    added = true;
                    // Eight lists are appended in this fixed order, and a missing key throws
                    // JSONException partway, leaving earlier lists one entry longer than later
                    // ones.
                    Mat_Favirates_profile.suc_suc.add(jobj.getString("status"));
                    Mat_Favirates_profile.favoriteIds.add(jobj.getString("id"));
                    Mat_Favirates_profile.name.add(jobj.getString("view_name"));
                    Mat_Favirates_profile.show_id.add(jobj.getString("view_id"));
                    Mat_Favirates_profile.text.add(jobj.getString("view_text"));
                    Mat_Favirates_profile.image.add(jobj.getString("view_photo"));
                    Mat_Favirates_profile.fav.add(jobj.getString("isfavorite"));
                    Mat_Favirates_profile.intrest.add(jobj.getString("isrequest"));
                } else {
                    activity.status_more = "failed";
                }
            }


            // With an empty array neither adapter is notified and status_more is unchanged. With
            // only non-success elements status_more becomes "failed".
            if (added) {
                Mat_Fourth_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Favirates_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Favirates_profile.favoriteIds);

            }

        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr - ", e, System.out);
        }
    }
}
