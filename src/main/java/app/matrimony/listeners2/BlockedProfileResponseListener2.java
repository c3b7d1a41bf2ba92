/*
 * Volley response handler for the blocked-profiles screen: it parses the reply as a JSON array and
 * appends qualifying rows to the fragment's static parallel lists. Each element also overwrites
 * the fragment's accounts_status, message and status, so after the loop these fields hold the last
 * element's values. That account status then picks the outcome: 'active' refreshes the adapter and
 * switches between the list and empty views, 'not_verify' shows the empty view, and any other
 * value shows a dialog with the message. The loading indicator is hidden both after normal
 * handling and after a JSON parse error.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import com.android.volley.Response;

public final class BlockedProfileResponseListener2 implements Response.Listener {
    public final Mat_Blocked_profile fragment;

    public BlockedProfileResponseListener2(Mat_Blocked_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Written for every element, accepted or not, so the last element decides the
                // branch taken after the loop. If the array is empty, the check after the loop
                // uses whatever accounts_status held before this call.
                fragment.accounts_status = jsonObject.getString("ac_status");
                fragment.message = jsonObject.getString("msg");
                // A row is kept only when status is exactly 'success' and ac_status is neither
                // 'inactive' nor 'not_verify'. Any other element sets status to 'failed' but does
                // not stop the loop.
                if (jsonObject.getString("status").equals("success")
                        && !jsonObject.getString("ac_status").equals("inactive")
                        && !jsonObject.getString("ac_status").equals("not_verify")) {
                    fragment.status = jsonObject.getString("status");
                    // These eight static lists are index-aligned, one entry per row, and each
                    // accepted row adds to all of them. Nothing in this handler clears them, so
                    // their sizes count rows from earlier responses too.
                    Mat_Blocked_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Blocked_profile.id_2.add(jsonObject.getString("id"));
                    Mat_Blocked_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Blocked_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Blocked_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Blocked_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Blocked_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Blocked_profile.intrest.add(jsonObject.getString("isrequest"));
                } else {
                    fragment.status = "failed";
                }
            }
            if (fragment.accounts_status.equals("active")) {
                Mat_Blocked_profile.adapter.setMoreDataAvailable(true);
                if (Mat_Blocked_profile.id_2.size() != 0) {
                    // The size is cumulative: after pages of 10 and then 3 rows, id_2 holds 13, so
                    // the adapter is simply refreshed and more loading stays enabled. With only 7
                    // rows in total, the placeholder row is added and loading stops.
                    if (Mat_Blocked_profile.id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        Mat_Blocked_profile.adapter.notifyDataChanged();
                    } else {
                        // Fewer than a full page: append a terminating placeholder row and stop loading more
                        System.out.println("ttttttt 13");
                        // The placeholder keeps the eight lists the same length, with 'failed' and
                        // 'no' as its status and id.
                        Mat_Blocked_profile.suc_suc.add("failed");
                        Mat_Blocked_profile.id_2.add("no");
                        Mat_Blocked_profile.name.add("");
                        Mat_Blocked_profile.show_id.add("");
                        Mat_Blocked_profile.text.add("");
                        Mat_Blocked_profile.image.add("");
                        Mat_Blocked_profile.fav.add("");
                        Mat_Blocked_profile.intrest.add("");
                        Mat_Blocked_profile.adapter.notifyDataChanged();
                        Mat_Blocked_profile.adapter.setMoreDataAvailable(false);
                    }
                    Mat_Blocked_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Blocked_profile.match_list.setVisibility(View.VISIBLE);
                } else {
                    // The account is active but no rows were kept, so the empty view replaces the
                    // list and retry is made invisible.
                    System.out.println("ttttttt 11");
                    Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Blocked_profile.match_list.setVisibility(View.GONE);
                    Mat_Blocked_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                    Mat_Blocked_profile.retry.setVisibility(View.INVISIBLE);
                }
            } else if (!fragment.accounts_status.equals("not_verify")) {
                fragment.dia_log(fragment.message);
            } else {
                Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Blocked_profile.match_list.setVisibility(View.GONE);
                Mat_Blocked_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                Mat_Blocked_profile.retry.setVisibility(View.INVISIBLE);
            }
            Mat_Blocked_profile.center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            Mat_Blocked_profile.center_avi.setVisibility(View.GONE);
            StringUtils.printException("rrrr - ", e, System.out);
        }
    }
}
