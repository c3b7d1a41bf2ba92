/*
 * Handles one page of the favourites list, which the server returns as a JSON array. Every entry
 * overwrites the fragment's account status and message. Entries with status success on an account
 * that is neither inactive nor not_verify append one value to each of eight parallel static lists.
 * After the loop, the last entry's account status picks the screen: active shows the list and
 * keeps paging on or ends it, not_verify shows the empty message, and any other status opens a
 * dialog with the server message.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class FavoritesProfilesResponse implements Response.Listener {
    public final Mat_Favirates_profile fragment;

    public FavoritesProfilesResponse(Mat_Favirates_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result){
        Mat_Favirates_profile fragment = this.fragment;
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            // Size before this page, so the code below can count the rows this page added.
            // Example: 20 before and 27 after means 7 added, which ends paging.
            int previousCount = Mat_Favirates_profile.favoriteIds.size();
            for (int j = 0; j < array.length(); j++) {
                JSONObject json_data = array.getJSONObject(j);
                // Each entry overwrites these two fields, so after the loop they hold the last
                // entry's values. An empty array leaves the values from an earlier call.
                fragment.accounts_status = json_data.getString("ac_status");
                fragment.message = json_data.getString("msg");
                if (json_data.getString("status").equals("success") && !json_data.getString("ac_status").equals("inactive") && !json_data.getString("ac_status").equals("not_verify")) {
                    fragment.status = json_data.getString("status");
                    Mat_Favirates_profile.suc_suc.add(json_data.getString("status"));
                    Mat_Favirates_profile.favoriteIds.add(json_data.getString("id"));
                    Mat_Favirates_profile.name.add(json_data.getString("view_name"));
                    Mat_Favirates_profile.show_id.add(json_data.getString("view_id"));
                    Mat_Favirates_profile.text.add(json_data.getString("view_text"));
                    Mat_Favirates_profile.image.add(json_data.getString("view_photo"));
                    Mat_Favirates_profile.fav.add(json_data.getString("isfavorite"));
                    Mat_Favirates_profile.intrest.add(json_data.getString("isrequest")
                    );
                } else {
                    // A skipped entry sets status to failed, but a later successful entry sets it
                    // back to success.
                    fragment.status = "failed";
                }
            }
            if (fragment.accounts_status.equals("active")) {
                // Paging is switched on first and switched off again only in the short-page branch
                // below.
                Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                if (Mat_Favirates_profile.favoriteIds.size() != 0) {
                    // Only the rows added by this page are counted, so a short or empty later page
                    // ends paging.
                    if (Mat_Favirates_profile.favoriteIds.size() - previousCount >= 10) {

                        Mat_Favirates_profile.adapter.notifyDataChanged();
                    } else {
                        // The end row is added to every list, with failed status, id "no" and
                        // empty fields, so all eight lists stay the same length.
                        Mat_Favirates_profile.suc_suc.add("failed");
                        Mat_Favirates_profile.favoriteIds.add("no");
                        Mat_Favirates_profile.name.add("");
                        Mat_Favirates_profile.show_id.add("");
                        Mat_Favirates_profile.text.add("");
                        Mat_Favirates_profile.image.add("");
                        Mat_Favirates_profile.fav.add("");
                        Mat_Favirates_profile.intrest.add("");
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        Mat_Favirates_profile.adapter.setMoreDataAvailable(false);
                    }
                    Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);

                } else {
                    // An empty id list even after this page means there are no favourites at all.
                    // The empty message is shown with the retry button hidden.
                    Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                    Mat_Favirates_profile.resend.setText("\n" + "\n" + "விருப்பமானவைகள் எதுவும் இல்லை.");
                    Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                }

            } else if (fragment.accounts_status.equals("not_verify")) {

                Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                Mat_Favirates_profile.resend.setText("\n" + "\n" + "விருப்பமானவைகள் எதுவும் இல்லை.");
                Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);

            } else {
                // Any other account status, for example inactive, shows the server's message in a
                // dialog instead of the list.
                fragment.dia_log(fragment.message);
            }
            // The loading indicator is hidden after each branch of a parsed reply, and again in
            // the catch for a parse failure.
            Mat_Favirates_profile.center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr - ", e, System.out);
            Mat_Favirates_profile.center_avi.setVisibility(View.GONE);
        }
    }
}
