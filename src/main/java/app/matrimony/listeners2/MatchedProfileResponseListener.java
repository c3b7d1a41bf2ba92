/*
 * Handles the matched-profiles response. It parses a JSON array and appends each successful
 * entry's fields to the parallel static lists held by Mat_Matched_profile. It then uses the last
 * entry's ac_status to choose between showing the list, an empty view, or a dialog. The lists are
 * shared across responses and must stay equal in length, so that index i means the same profile in
 * each. When fewer than ten rows are held, a placeholder row is added and paging is switched off.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

public final class MatchedProfileResponseListener implements Response.Listener {
    public final Mat_Matched_profile fragment;

    public MatchedProfileResponseListener(Mat_Matched_profile mat_matched_profile) {
        this.fragment = mat_matched_profile;
    }

    @Override
    public final void onResponse(Object result) {
        // Volley delivers the body as Object. A non-String value would throw ClassCastException,
        // which the JSONException handler below does not catch.
        String response = (String) result;

        Log.println(Log.INFO, "response", response);
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // These are overwritten for each element, so after the loop accounts_status and
                // message hold the last element's values. If the array is empty, they keep
                // whatever values they had before.
                fragment.accounts_status = jSONObject.getString("ac_status");
                fragment.message = jSONObject.getString("msg");
                // Entries whose status is not "success", or whose ac_status is "inactive" or
                // "not_verify", add no rows. fragment.status ends up reflecting only the last
                // element.
                if (!jSONObject.getString("status").equals("success") || jSONObject.getString("ac_status").equals("inactive") || jSONObject.getString("ac_status").equals("not_verify")) {
                    fragment.status = "failed";
                } else {

                    fragment.status = jSONObject.getString("status");
                    // Each successful entry adds one value to every list in the same order, which
                    // keeps index i aligned across all of them.
                    Mat_Matched_profile.suc_suc.add(jSONObject.getString("status"));

                    Mat_Matched_profile.id_2.add(jSONObject.getString("id"));
                    Mat_Matched_profile.name.add(jSONObject.getString("view_name"));
                    Mat_Matched_profile.show_id.add(jSONObject.getString("view_id"));
                    Mat_Matched_profile.text.add(jSONObject.getString("view_text"));
                    Mat_Matched_profile.image.add(jSONObject.getString("view_photo"));
                    Mat_Matched_profile.fav.add(jSONObject.getString("isfavorite"));
                    Mat_Matched_profile.intrest.add(jSONObject.getString("isrequest"));
                }
            }
            if (fragment.accounts_status.equals("active")) {
                // one_time runs only while the stored "one_time" value is empty. Storing "yes"
                // first makes every later response skip it.
                if (Mat_Matched_profile.sp.getString(fragment.context, "one_time").equals("")) {
                    Mat_Matched_profile.sp.putString(fragment.context, "one_time", "yes");
                    fragment.one_time();
                }
                Mat_Matched_profile.adapter.setMoreDataAvailable(true);
                if (Mat_Matched_profile.id_2.size() == 0) {
                    System.out.println("ttttttt 11");
                    Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Matched_profile.match_list.setVisibility(View.GONE);

                    Mat_Matched_profile.resend.setText("\n\nதற்போதுதான் மல்லிகை மணமாலை பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்.");
                    Mat_Matched_profile.retry.setVisibility(View.INVISIBLE);
                } else {
                    // This check uses the total rows held, not this response's count. For example,
                    // 7 rows become 8 with a trailing placeholder (id "no", status "failed") and
                    // paging stops. With 10 or more rows, the list just refreshes and paging stays
                    // on.
                    if (Mat_Matched_profile.id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        Mat_Matched_profile.adapter.notifyDataChanged();
                    } else {
                        System.out.println("ttttttt 13");

                        Mat_Matched_profile.suc_suc.add("failed");
                        Mat_Matched_profile.id_2.add("no");
                        Mat_Matched_profile.name.add("");
                        Mat_Matched_profile.show_id.add("");
                        Mat_Matched_profile.text.add("");
                        Mat_Matched_profile.image.add("");
                        Mat_Matched_profile.fav.add("");
                        Mat_Matched_profile.intrest.add("");
                        Mat_Matched_profile.adapter.notifyDataChanged();
                        Mat_Matched_profile.adapter.setMoreDataAvailable(false);
                    }

                    Mat_Matched_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Matched_profile.match_list.setVisibility(View.VISIBLE);
                }
            } else if (fragment.accounts_status.equals("not_verify")) {

                Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Matched_profile.match_list.setVisibility(View.GONE);

                Mat_Matched_profile.resend.setText("\n\nதற்போதுதான் மல்லிகை மணமாலை பகுதி ஆரம்பிக்கப்பட்டுள்ளது. உங்களுக்கான தகவல்கள் இல்லாமல் இருப்பின் மீண்டும் சிறிது நேரம் / நாட்களுக்கு பிறகு முயற்சிக்கவும்.");
                Mat_Matched_profile.retry.setVisibility(View.INVISIBLE);

                fragment.dia_log_not(fragment.message);
            } else {
                // Any other ac_status, such as "inactive", only shows the message dialog and
                // leaves list visibility as it was.
                fragment.dia_log(fragment.message);
            }
            Mat_Matched_profile.center_avi.setVisibility(View.GONE);

        } catch (JSONException e) {
            Mat_Matched_profile.center_avi.setVisibility(View.GONE);
            if (Mat_Matched_profile.id_2.size() == 0) {
                Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Matched_profile.match_list.setVisibility(View.GONE);
                Mat_Matched_profile.retry.setVisibility(View.VISIBLE);
            }
            StringUtils.printJsonException("rrrr - ", e, System.out);
        }
    }
}
