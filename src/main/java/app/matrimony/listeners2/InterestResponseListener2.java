/*
 * Handles the first-page response for the interest list. Each JSON row records its account status
 * and message on the fragment. A row adds one entry to each of eight static parallel lists only
 * when its status is success and the account is neither inactive nor not_verify. After the loop,
 * the last row's account status chooses the screen: active shows the list (or a no-data notice
 * when it is empty), not_verify shows the no-data notice, and any other value opens a dialog with
 * the server message. The centre loading indicator is hidden on both the normal path and the
 * parse-error path.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import com.android.volley.Response;

public final class InterestResponseListener2 implements Response.Listener {
    public final Mat_Interest_profile fragment;

    public InterestResponseListener2(Mat_Interest_profile fragment) {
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
                // Both are written on every row, so after the loop they hold the last row's
                // values. An empty array leaves whatever they held before.
                fragment.accounts_status = jsonObject.getString("ac_status");
                fragment.message = jsonObject.getString("msg");
                // A success row from an inactive or unverified account only sets status to failed
                // and adds nothing to the lists.
                if (jsonObject.getString("status").equals("success")
                        && !jsonObject.getString("ac_status").equals("inactive")
                        && !jsonObject.getString("ac_status").equals("not_verify")) {
                    fragment.status = jsonObject.getString("status");
                    Mat_Interest_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Interest_profile.id_2.add(jsonObject.getString("id"));
                    Mat_Interest_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Interest_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Interest_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Interest_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Interest_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Interest_profile.intrest.add(jsonObject.getString("isrequest"));
                } else {
                    fragment.status = "failed";
                }
            }
            if (fragment.accounts_status.equals("active")) {
                // Loading more is turned on first, then turned off below when the page comes back
                // short.
                Mat_Interest_profile.adapter.setMoreDataAvailable(true);
                if (Mat_Interest_profile.id_2.size() != 0) {
                    // Counts the whole shared id_2 list. With 10 or more entries the adapter
                    // refreshes and paging continues. With 7, the sentinel row makes it 8 and
                    // paging stops.
                    if (Mat_Interest_profile.id_2.size() >= 10) {
                        System.out.println("ttttttt 12");
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    } else {
                        System.out.println("ttttttt 13");
                        // Append an empty "failed" row and stop further loading
                        Mat_Interest_profile.suc_suc.add("failed");
                        Mat_Interest_profile.id_2.add("no");
                        Mat_Interest_profile.name.add("");
                        Mat_Interest_profile.show_id.add("");
                        Mat_Interest_profile.text.add("");
                        Mat_Interest_profile.image.add("");
                        Mat_Interest_profile.fav.add("");
                        Mat_Interest_profile.intrest.add("");
                        Mat_Interest_profile.adapter.notifyDataChanged();
                        Mat_Interest_profile.adapter.setMoreDataAvailable(false);
                    }
                    Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                    Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("ttttttt 11");
                    Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                    Mat_Interest_profile.match_list.setVisibility(View.GONE);
                    Mat_Interest_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                    // INVISIBLE hides retry but keeps its layout space, and no retry is offered
                    // for an empty result.
                    Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                }
            } else if (!fragment.accounts_status.equals("not_verify")) {
                // Any account status other than active or not_verify, such as inactive, reaches
                // this branch and shows the server message.
                fragment.dia_log(fragment.message);
            } else {
                Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                Mat_Interest_profile.match_list.setVisibility(View.GONE);
                Mat_Interest_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
            }
            Mat_Interest_profile.center_avi.setVisibility(View.GONE);
        } catch (JSONException e) {
            // Hidden here too, because the hide on the normal path is skipped when parsing throws.
            Mat_Interest_profile.center_avi.setVisibility(View.GONE);
            StringUtils.printException("rrrr - ", e, System.out);
        }
    }
}
