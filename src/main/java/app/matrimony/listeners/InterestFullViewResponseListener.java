/*
 * Volley success callback that appends one page of interest profiles to the shared static lists of
 * Mat_Interest_profile, then refreshes the pager and the list. The response is parsed as a JSON
 * array. Each object whose status is success adds one value to each of eight parallel lists, which
 * keeps them index-aligned. status_more on the full view records the status of the last object
 * seen. The two adapters are notified only when at least one item was added.
 */
package app.matrimony.listeners;

import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Mat_Sixth_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterestFullViewResponseListener implements com.android.volley.Response.Listener
{
    public final Mat_Sixth_full_view view;

    public InterestFullViewResponseListener(Mat_Sixth_full_view view) {
        this.view = view;
    }

    @Override
    public final void onResponse(Object result) {
        final Mat_Sixth_full_view view = this.view;
        final String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray registration = new JSONArray(response);
            boolean added = false;
            System.out.println("Date_value:" + registration.length());
            for (int i = 0; i < registration.length(); i++) {
                JSONObject jsonobj = registration.getJSONObject(i);
                // If the last element is not success, status_more ends as failed even when earlier
                // elements were added; the added flag, not status_more, decides the refresh below.
                if (jsonobj.getString("status").equals("success")) {
                    view.status_more = jsonobj.getString("status");


                    Mat_Interest_profile.suc_suc.add(jsonobj.getString("status"));

                    Mat_Interest_profile.id_2.add(jsonobj.getString("id"));

                    Mat_Interest_profile.name.add(jsonobj.getString("view_name"));

                    Mat_Interest_profile.show_id.add(jsonobj.getString("view_id"));

                    Mat_Interest_profile.text.add(jsonobj.getString("view_text"));

                    Mat_Interest_profile.image.add(jsonobj.getString("view_photo"));

                    Mat_Interest_profile.fav.add(jsonobj.getString("isfavorite"));
                    Mat_Interest_profile.intrest.add(jsonobj.getString("isrequest"));
                    added = true;
                } else {
                    view.status_more = "failed";
                }
            }
            if (added) {
                Mat_Sixth_full_view.pagerAdapter.notifyDataSetChanged();
                Mat_Interest_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Interest_profile.id_2);
            }
        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
        }
    }
}
