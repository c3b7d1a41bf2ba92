/*
 * Volley success callback for the filtered profile list. It parses the reply as a JSON array of
 * profile rows and appends each accepted row to eight parallel static lists on Mat_Filter_profile.
 * It then uses the account status of the last row to decide what the screen shows. For an active
 * account with rows, it refreshes the adapter and reveals the list; fewer than ten rows in total
 * add a closing placeholder row and turn paging off. Other outcomes show a no-data message or hand
 * the server message to dia_log. The loading indicator is hidden after both the normal flow and a
 * JSON error.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

import com.android.volley.Response;

public final class FilterProfileResponseListener2 implements Response.Listener<String> {
    public final Mat_Filter_profile fragment;

    public FilterProfileResponseListener2(Mat_Filter_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        Mat_Filter_profile fragment = this.fragment;
        Log.println(Log.INFO, "response", response);

        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // accounts_status and message are overwritten on every row, so after the loop they
                // hold the last row's values. An empty array leaves whatever they held from an
                // earlier reply.
                fragment.accounts_status = jsonobject.getString("ac_status");
                fragment.message = jsonobject.getString("msg");
                // A row is accepted only if status is exactly success and ac_status is neither
                // inactive nor not_verify. getString throws JSONException when any key is missing,
                // which stops the whole loop.
                if (jsonobject.getString("status").equals("success") &&
                        !jsonobject.getString("ac_status").equals("inactive") &&
                        !jsonobject.getString("ac_status").equals("not_verify")) {
                    fragment.status = jsonobject.getString("status");
                    // The eight lists are appended in the same order, so one index refers to the
                    // same profile in each of them. Any change must keep all eight the same
                    // length.
                    Mat_Filter_profile.suc_suc.add(jsonobject.getString("status"));
                    Mat_Filter_profile.id_2.add(jsonobject.getString("id"));
                    Mat_Filter_profile.name.add(jsonobject.getString("view_name"));
                    Mat_Filter_profile.show_id.add(jsonobject.getString("view_id"));
                    Mat_Filter_profile.text.add(jsonobject.getString("view_text"));
                    Mat_Filter_profile.image.add(jsonobject.getString("view_photo"));
                    Mat_Filter_profile.fav.add(jsonobject.getString("isfavorite"));
                    Mat_Filter_profile.intrest.add(jsonobject.getString("isrequest"));
                } else {
                    // fragment.status, like accounts_status, ends up reflecting only the last row.
                    fragment.status = "failed";
                }
            }
            // Example: the reply [active success row, inactive row] adds the first row, but the
            // last ac_status is inactive, so control falls to the else branch and ends at dia_log.
            if (fragment.accounts_status.equals("active")) {
                // Paging is switched on first and is switched off again below only when this batch
                // looks like the final one.
                Mat_Filter_profile.adapter.setMoreDataAvailable(true);
                // The lists are static and appended across replies, so this size counts every row
                // loaded so far, not just this reply.
                if (Mat_Filter_profile.id_2.size() != 0) {
                    // Ten or more accumulated rows keep paging on and only notify the adapter. For
                    // example, 12 rows stay here, while 7 rows take the placeholder branch.
                    if (Mat_Filter_profile.id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        Mat_Filter_profile.adapter.notifyDataChanged();
                    } else {
                        System.out.println("ttttttt 13");
                        // The placeholder row, with status failed, id no and empty fields, is
                        // added to all eight lists so they stay aligned; the adapter gets it as
                        // the last row.
                        Mat_Filter_profile.suc_suc.add("failed");
                        Mat_Filter_profile.id_2.add("no");
                        Mat_Filter_profile.name.add("");
                        Mat_Filter_profile.show_id.add("");
                        Mat_Filter_profile.text.add("");
                        Mat_Filter_profile.image.add("");
                        Mat_Filter_profile.fav.add("");
                        Mat_Filter_profile.intrest.add("");
                        Mat_Filter_profile.adapter.notifyDataChanged();
                        // The adapter is notified with the placeholder in place before more data
                        // is marked unavailable.
                        Mat_Filter_profile.adapter.setMoreDataAvailable(false);
                    }
                    Mat_Filter_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Filter_profile.match_list.setVisibility(View.VISIBLE);
                } else {
                    // An active account with no rows at all hides the list and shows a fixed
                    // message. INVISIBLE hides retry but keeps its layout space.
                    System.out.println("ttttttt 11");
                    Mat_Filter_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Filter_profile.match_list.setVisibility(View.GONE);
                    Mat_Filter_profile.resend.setText("\n\n\u0ba4\u0bb1\u0bcd\u0baa\u0bcb\u0ba4\u0bc1\u0ba4\u0bbe\u0ba9\u0bcd Example Match \u0baa\u0b95\u0bc1\u0ba4\u0bbf \u0b86\u0bb0\u0bae\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bbe\u0bae\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0ba9\u0bcd \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0bbf\u0ba4\u0bc1 \u0ba8\u0bc7\u0bb0\u0bae\u0bcd / \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0bbf\u0bb1\u0b95\u0bc1 \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd.");
                    Mat_Filter_profile.retry.setVisibility(View.INVISIBLE);
                }
            } else {
                // not_verify gets the same empty view and message as the no-rows case.
                if (fragment.accounts_status.equals("not_verify")) {
                    Mat_Filter_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Filter_profile.match_list.setVisibility(View.GONE);
                    Mat_Filter_profile.resend.setText("\n\n\u0ba4\u0bb1\u0bcd\u0baa\u0bcb\u0ba4\u0bc1\u0ba4\u0bbe\u0ba9\u0bcd Example Match \u0baa\u0b95\u0bc1\u0ba4\u0bbf \u0b86\u0bb0\u0bae\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bbe\u0bae\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0ba9\u0bcd \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0bbf\u0ba4\u0bc1 \u0ba8\u0bc7\u0bb0\u0bae\u0bcd / \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0bbf\u0bb1\u0b95\u0bc1 \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd.");
                    Mat_Filter_profile.retry.setVisibility(View.INVISIBLE);
                } else {
                    // Any other account status, such as inactive, passes the last row's msg to the
                    // fragment's dia_log.
                    fragment.dia_log(fragment.message);
                }
            }
            Mat_Filter_profile.center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            // On malformed JSON or a missing key, rows appended before the failure stay in the
            // lists, but the adapter is not notified of them.
            Mat_Filter_profile.center_avi.setVisibility(View.GONE);
            StringUtils.printJsonException("rrrr - ", e, System.out);
        }
    }
}
