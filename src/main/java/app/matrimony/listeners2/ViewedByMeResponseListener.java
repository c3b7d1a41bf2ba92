/*
 * Parses a JSON-array reply into the static parallel lists of Mat_Viewed_by_me_profile and chooses
 * what the screen shows from the account status. Entries whose status is "success" and whose
 * ac_status is neither "inactive" nor "not_verify" add one value to each of the eight lists. The
 * last entry's ac_status and msg then decide the outcome: "active" fills or empties the list,
 * "not_verify" shows the empty view, and any other value opens dia_log with the message. The
 * center_avi loading view is hidden at the end, also on a parse failure.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class ViewedByMeResponseListener implements Response.Listener {
    public final Mat_Viewed_by_me_profile fragment;

    public ViewedByMeResponseListener(Mat_Viewed_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Viewed_by_me_profile fragment = this.fragment;
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // Both fields are overwritten for each entry, so only the last entry's ac_status
                // and msg drive the branches below; an empty array leaves the previous values in
                // place.
                fragment.accounts_status = jsonobject.getString("ac_status");
                fragment.message = jsonobject.getString("msg");
                if (jsonobject.getString("status").equals("success") && !jsonobject.getString("ac_status").equals("inactive") && !jsonobject.getString("ac_status").equals("not_verify")) {
                    fragment.status = jsonobject.getString("status");
                    Mat_Viewed_by_me_profile.suc_suc.add(jsonobject.getString("status"));
                    Mat_Viewed_by_me_profile.profileIds.add(jsonobject.getString("id"));
                    Mat_Viewed_by_me_profile.name.add(jsonobject.getString("view_name"));
                    Mat_Viewed_by_me_profile.show_id.add(jsonobject.getString("view_id"));
                    Mat_Viewed_by_me_profile.text.add(jsonobject.getString("view_text"));
                    Mat_Viewed_by_me_profile.image.add(jsonobject.getString("view_photo"));
                    Mat_Viewed_by_me_profile.fav.add(jsonobject.getString("isfavorite"));
                    Mat_Viewed_by_me_profile.intrest.add(jsonobject.getString("isrequest"));
                } else {
                    fragment.status = "failed";
                }
            }
            System.out.println("active --- " + fragment.accounts_status);
            if (fragment.accounts_status.equals("active")) {
                // Turned on before the size check; it is turned off again only in the branch with
                // fewer than 10 rows.
                Mat_Viewed_by_me_profile.adapter.setMoreDataAvailable(true);
                // Counts every row gathered so far, not just this page, because the lists are
                // static and this method only appends to them.
                if (Mat_Viewed_by_me_profile.profileIds.size() != 0) {
                    // Fewer than 10 rows in total gets the end row with id "no" and stops further
                    // loading; for example, 7 rows become 8 with the end row. At 10 or more the
                    // adapter is only refreshed and more pages stay enabled.
                    if (Mat_Viewed_by_me_profile.profileIds.size() >= 10) {
                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                    } else {
                        Mat_Viewed_by_me_profile.suc_suc.add("failed");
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
                    Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Viewed_by_me_profile.match_list.setVisibility(View.VISIBLE);
                } else {
                    Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Viewed_by_me_profile.match_list.setVisibility(View.GONE);
                    Mat_Viewed_by_me_profile.resend.setText("\n\nநீங்கள் இன்னும் யாருடைய Profile-யும் பார்க்கவில்லை.");
                    Mat_Viewed_by_me_profile.retry.setVisibility(View.INVISIBLE);
                }
            } else if (!fragment.accounts_status.equals("not_verify")) {
                fragment.dia_log(fragment.message);
            } else {
                Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Viewed_by_me_profile.match_list.setVisibility(View.GONE);
                Mat_Viewed_by_me_profile.resend.setText("\n\nநீங்கள் இன்னும் யாருடைய Profile-யும் பார்க்கவில்லை.");
                Mat_Viewed_by_me_profile.retry.setVisibility(View.INVISIBLE);
            }
            Mat_Viewed_by_me_profile.center_avi.setVisibility(View.GONE);
        } catch (JSONException jsonexception) {
            // Rows appended before the failing entry remain in the lists, but the adapter is not
            // refreshed on this path.
            app.util.StringUtils.printException("rrrr - ", jsonexception, System.out);
            Mat_Viewed_by_me_profile.center_avi.setVisibility(View.GONE);
        }
    }
}
