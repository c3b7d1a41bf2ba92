/*
 * Volley success callback that appends a page of viewed profiles to the static lists of
 * Mat_Viewed_by_me_profile and refreshes its pager and list. Each array element with status
 * success adds one value to each of eight parallel lists, which keeps them index-aligned, and sets
 * status_more to success. Any other element sets status_more to failed.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Mat_Third_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedByMeResponseListener implements com.android.volley.Response.Listener
{
    public final Mat_Third_full_view view;

    public ViewedByMeResponseListener(Mat_Third_full_view view) {
        this.view = view;
    }

    @Override
    public final void onResponse(Object result) {
        final Mat_Third_full_view view = this.view;
        final String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray registration = new JSONArray(response);
            System.out.println("Date_value:" + registration.length());
            for (int i = 0; i < registration.length(); i++) {
                JSONObject jsonobj = registration.getJSONObject(i);
                if (jsonobj.getString("status").equals("success")) {
                    view.status_more = jsonobj.getString("status");


                    Mat_Viewed_by_me_profile.suc_suc.add(jsonobj.getString("status"));

                    Mat_Viewed_by_me_profile.profileIds.add(jsonobj.getString("id"));

                    Mat_Viewed_by_me_profile.name.add(jsonobj.getString("view_name"));

                    Mat_Viewed_by_me_profile.show_id.add(jsonobj.getString("view_id"));

                    Mat_Viewed_by_me_profile.text.add(jsonobj.getString("view_text"));

                    Mat_Viewed_by_me_profile.image.add(jsonobj.getString("view_photo"));

                    Mat_Viewed_by_me_profile.fav.add(jsonobj.getString("isfavorite"));
                    Mat_Viewed_by_me_profile.intrest.add(jsonobj.getString("isrequest"));
                } else {
                    view.status_more = "failed";
                }
            }
            // This test uses the last element's status. If successes are followed by a failed
            // element, items have been added but neither adapter is notified. An empty array
            // leaves status_more as it was.
            if (view.status_more.equals("success")) {
                Mat_Third_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Viewed_by_me_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Viewed_by_me_profile.profileIds);
            }
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
        }
    }
}
