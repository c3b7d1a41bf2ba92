/*
 * Parses a Volley string response as a JSON array of viewed-profile entries. Each "success" entry
 * has eight fields appended to the static parallel lists on Mat_Viewed_profile, and status_more on
 * Mat_Second_full_view is set to its status; a non-success entry sets it to "failed". After the
 * loop, the pager adapter and the fragment's list adapter are redrawn only when the final
 * status_more is "success". JSON errors stop the loop and are only printed.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.Mat_Second_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SecondViewResponseListener implements com.android.volley.Response.Listener {
    public final Mat_Second_full_view activity;

    public SecondViewResponseListener(Mat_Second_full_view activity) {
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
                    // All eight values are read into locals before any list is touched, so a
                    // missing key throws before any list changes. status_more, however, is already
                    // set to "success" on the line above.
                    String itemStatus = jsonObject.getString("status");
                    String itemId = jsonObject.getString("id");
                    String itemName = jsonObject.getString("view_name");
                    String itemShowId = jsonObject.getString("view_id");
                    String itemText = jsonObject.getString("view_text");
                    String itemImage = jsonObject.getString("view_photo");
                    String itemFav = jsonObject.getString("isfavorite");
                    String itemIntrest = jsonObject.getString("isrequest");
                    // Appending in this fixed order keeps one shared index per profile across all
                    // eight lists.
                    Mat_Viewed_profile.suc_suc.add(itemStatus);
                    Mat_Viewed_profile.profileIds.add(itemId);
                    Mat_Viewed_profile.name.add(itemName);
                    Mat_Viewed_profile.show_id.add(itemShowId);
                    Mat_Viewed_profile.text.add(itemText);
                    Mat_Viewed_profile.image.add(itemImage);
                    Mat_Viewed_profile.fav.add(itemFav);
                    Mat_Viewed_profile.intrest.add(itemIntrest);
                } else {
                    activity.status_more = "failed";
                }
            }
            // Only the last entry decides the refresh. For example, [failed, success] appends one
            // profile and ends on "success", so both adapters are notified.
            if (activity.status_more.equals("success")) {
                Mat_Second_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Viewed_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Viewed_profile.profileIds);
            }
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
        }
    }
}
