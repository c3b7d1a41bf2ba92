/*
 * Handles the reply listing profiles the user sent interest to. Each success row for an account
 * that is neither "inactive" nor "not_verify" appends one value to each of the fragment's parallel
 * static lists. The account status and message from the last row then pick the screen. An active
 * account shows the list or an empty-state text, "not_verify" shows the empty state plus a dialog,
 * and any other status shows a different dialog. The centre loading indicator is hidden at the
 * end, even after a parse error.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterestResponseListener implements Response.Listener<String> {
    public final Mat_Interest_by_me_profile fragment;
    public InterestResponseListener(Mat_Interest_by_me_profile fragment) { this.fragment = fragment; }
    @Override public final void onResponse(String response) {
        Log.println(Log.INFO, "response", response);
    try {
        JSONArray jsonArray = new JSONArray(response);
        System.out.println("Date_value:" + jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // accounts_status and message are overwritten on each row, so the last row wins. With
            // an empty array they keep the values set before this call.
            fragment.accounts_status = jsonObject.getString("ac_status");
            fragment.message = jsonObject.getString("msg");
            if (jsonObject.getString("status").equals("success") && !jsonObject.getString("ac_status").equals("inactive") && !jsonObject.getString("ac_status").equals("not_verify")) {
                fragment.status = jsonObject.getString("status");
                Mat_Interest_by_me_profile.suc_suc.add(jsonObject.getString("status"));
                Mat_Interest_by_me_profile.id_2.add(jsonObject.getString("id"));
                Mat_Interest_by_me_profile.name.add(jsonObject.getString("view_name"));
                Mat_Interest_by_me_profile.show_id.add(jsonObject.getString("view_id"));
                Mat_Interest_by_me_profile.text.add(jsonObject.getString("view_text"));
                Mat_Interest_by_me_profile.image.add(jsonObject.getString("view_photo"));
                Mat_Interest_by_me_profile.fav.add(jsonObject.getString("isfavorite"));
                Mat_Interest_by_me_profile.intrest.add(jsonObject.getString("isrequest"));
            } else {
                fragment.status = "failed";
            }
        }
        if (fragment.accounts_status.equals("active")) {
            // one_time is written as "yes" only while it is still empty, so it is set once and
            // later replies leave it as it is.
            if (Mat_Interest_by_me_profile.sp.getString(fragment.context, "one_time").equals("")) {
                Mat_Interest_by_me_profile.sp.putString(fragment.context, "one_time", "yes");

            }
            // Paging is turned on first and switched back off below only when a short list gets
            // its placeholder.
            Mat_Interest_by_me_profile.adapter.setMoreDataAvailable(true);
            // This listener only appends to id_2, so its size counts every row held, not just this
            // reply's rows.
            if (Mat_Interest_by_me_profile.id_2.size() == 0) {
                System.out.println("ttttttt 11");
                Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Interest_by_me_profile.match_list.setVisibility(View.GONE);
                Mat_Interest_by_me_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை ");
                Mat_Interest_by_me_profile.retry.setVisibility(View.INVISIBLE);

            } else {
                // Ten or more rows are treated as a full page that may have more after it. Fewer
                // rows get a placeholder row (status "failed", id "no") appended to every list,
                // and paging is turned off. For example, 7 rows become 8 entries, the last being
                // the placeholder.
                if (Mat_Interest_by_me_profile.id_2.size() >= 10) {
                    System.out.println("ttttttt 12");
                    Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                } else {
                    System.out.println("ttttttt 13");
                    Mat_Interest_by_me_profile.suc_suc.add("failed");
                    Mat_Interest_by_me_profile.id_2.add("no");
                    Mat_Interest_by_me_profile.name.add("");
                    Mat_Interest_by_me_profile.show_id.add("");
                    Mat_Interest_by_me_profile.text.add("");
                    Mat_Interest_by_me_profile.image.add("");
                    Mat_Interest_by_me_profile.fav.add("");
                    Mat_Interest_by_me_profile.intrest.add("");
                    Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                    Mat_Interest_by_me_profile.adapter.setMoreDataAvailable(false);
                }

                Mat_Interest_by_me_profile.no_data_found.setVisibility(View.GONE);
                Mat_Interest_by_me_profile.match_list.setVisibility(View.VISIBLE);
            }


        } else {
            // "not_verify" shows the same empty state as an empty list, then dia_log_not with the
            // server message. Every other non-active status, such as "inactive", goes to dia_log
            // instead.
            if (fragment.accounts_status.equals("not_verify")) {

                Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Interest_by_me_profile.match_list.setVisibility(View.GONE);
                Mat_Interest_by_me_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை ");
                Mat_Interest_by_me_profile.retry.setVisibility(View.INVISIBLE);

                fragment.dia_log_not(fragment.message);
            } else {
                fragment.dia_log(fragment.message);

            }


        }
        Mat_Interest_by_me_profile.center_avi.setVisibility(View.GONE);
    } catch (JSONException e) {
        // A malformed reply still hides the indicator. Rows appended before the bad one remain,
        // but the adapter is not notified and no view is switched.
        Mat_Interest_by_me_profile.center_avi.setVisibility(View.GONE);
        System.out.println("rrrr - " + e);
    }
}
}
