/*
 * Handles one page of the list of members who viewed this profile, which the server returns as a
 * JSON array. Every entry overwrites the fragment's account status and message. Entries with
 * status success on an account that is neither inactive nor not_verify append one value to each of
 * eight parallel static lists. After the loop, the last entry's account status picks the screen:
 * active shows the list and keeps paging on or ends it, not_verify shows the empty message, and
 * any other status opens a dialog with the server message.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class ViewedProfilesResponse implements Response.Listener {
    public final Mat_Viewed_profile fragment;

    public ViewedProfilesResponse(Mat_Viewed_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result){
        Mat_Viewed_profile fragment = this.fragment;
        // The listener is raw, so a reply that is not a String throws ClassCastException, which
        // the catch below does not handle.
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray profiles = new JSONArray(response);
            System.out.println("Date_value:" + profiles.length());
            for (int j = 0; j < profiles.length(); j++) {
                JSONObject json_data = profiles.getJSONObject(j);
                // Each entry overwrites these fields, so the branch after the loop uses the last
                // entry's values. An empty array leaves the values from an earlier call.
                fragment.accounts_status = json_data.getString("ac_status");
                fragment.message = json_data.getString("msg");
                if (json_data.getString("status").equals("success") && !json_data.getString("ac_status").equals("inactive") && !json_data.getString("ac_status").equals("not_verify")) {
                    fragment.status = json_data.getString("status");
                    Mat_Viewed_profile.suc_suc.add(json_data.getString("status"));
                    Mat_Viewed_profile.profileIds.add(json_data.getString("id"));
                    Mat_Viewed_profile.name.add(json_data.getString("view_name"));
                    Mat_Viewed_profile.show_id.add(json_data.getString("view_id"));
                    Mat_Viewed_profile.text.add(json_data.getString("view_text"));
                    Mat_Viewed_profile.image.add(json_data.getString("view_photo"));
                    Mat_Viewed_profile.fav.add(json_data.getString("isfavorite"));
                    Mat_Viewed_profile.intrest.add(json_data.getString("isrequest")
                    );
                } else {
                    // A skipped entry marks status failed until a later successful entry sets it
                    // back.
                    fragment.status = "failed";
                }
            }
            if (fragment.accounts_status.equals("active")) {
                // Paging is switched on first and turned off again only when this page is short.
                Mat_Viewed_profile.adapter.setMoreDataAvailable(true);
                if (Mat_Viewed_profile.profileIds.size() != 0) {
                    // Only the rows returned in this page decide whether more pages may follow.
                    if (profiles.length() >= 10) {

                        Mat_Viewed_profile.adapter.notifyDataChanged();
                    } else {
                        // With fewer than 10 rows in this page, a placeholder row with id "no" is
                        // appended and paging is switched off.
                        Mat_Viewed_profile.suc_suc.add("failed");
                        // The end row has id "no" and is added to every list so the eight lists
                        // stay equal in length.
                        Mat_Viewed_profile.profileIds.add("no");
                        Mat_Viewed_profile.name.add("");
                        Mat_Viewed_profile.show_id.add("");
                        Mat_Viewed_profile.text.add("");
                        Mat_Viewed_profile.image.add("");
                        Mat_Viewed_profile.fav.add("");
                        Mat_Viewed_profile.intrest.add("");
                        Mat_Viewed_profile.adapter.notifyDataChanged();
                        Mat_Viewed_profile.adapter.setMoreDataAvailable(false);
                    }

                    Mat_Viewed_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Viewed_profile.match_list.setVisibility(View.VISIBLE);

                } else {
                    // No ids even after this page means nobody has viewed the profile yet. The
                    // empty message is shown with retry hidden.
                    Mat_Viewed_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Viewed_profile.match_list.setVisibility(View.GONE);
                    Mat_Viewed_profile.resend.setText("\n" + "\n" + "இன்னும் உங்கள் Profile-யை யாரும் பார்க்கவில்லை.");
                    Mat_Viewed_profile.retry.setVisibility(View.INVISIBLE);

                }

            } else if (fragment.accounts_status.equals("not_verify")) {

                Mat_Viewed_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Viewed_profile.match_list.setVisibility(View.GONE);
                Mat_Viewed_profile.resend.setText("\n\n" + "" + "இன்னும் உங்கள் Profile-யை யாரும் பார்க்கவில்லை.");
                Mat_Viewed_profile.retry.setVisibility(View.INVISIBLE);
            } else {
                // Any other account status, for example inactive, shows the server's message in a
                // dialog instead of the list.
                fragment.dia_log(fragment.message);
            }
            // Hidden after each branch of a parsed reply, and again in the catch below for a parse
            // failure.
            Mat_Viewed_profile.center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {

            app.util.StringUtils.printException("rrrr - ", e, System.out);
            Mat_Viewed_profile.center_avi.setVisibility(View.GONE);

        }
    }
}
