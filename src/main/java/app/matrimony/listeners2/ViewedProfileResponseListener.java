/*
 * Handles a page of viewed profiles. The reply is parsed as a JSON array, and each success entry
 * adds its fields to the eight static parallel lists of Mat_Viewed_profile. status_more holds the
 * outcome of the last entry. If that outcome is success, the adapter is notified. Otherwise one
 * placeholder row, with status failed and id no, is appended, and the adapter is told no more data
 * is available. The progress bar is hidden whether parsing succeeds or fails.
 */
package app.matrimony.listeners2;

import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class ViewedProfileResponseListener implements Response.Listener {
    public final Mat_Viewed_profile fragment;

    @Override
    public final void onResponse(Object result) {
        Mat_Viewed_profile fragment = this.fragment;
        String response = (String) result;


                Log.println(Log.INFO, "response", response);

                try {
                    JSONArray array = new JSONArray(response);
                    System.out.println("Date_value:" + array.length());

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("status").equals("success")) {
                            // status_more is overwritten for each entry, so only the last entry
                            // decides the branch after the loop. For example, success, success,
                            // failed takes the placeholder path even though two profiles were
                            // added.
                            fragment.status_more = object.getString("status");
                            Mat_Viewed_profile.suc_suc.add(object.getString("status"));
                            Mat_Viewed_profile.profileIds.add(object.getString("id"));
                            Mat_Viewed_profile.name.add(object.getString("view_name"));
                            Mat_Viewed_profile.show_id.add(object.getString("view_id"));
                            Mat_Viewed_profile.text.add(object.getString("view_text"));
                            Mat_Viewed_profile.image.add(object.getString("view_photo"));
                            Mat_Viewed_profile.fav.add(object.getString("isfavorite"));
                            Mat_Viewed_profile.intrest.add(object.getString("isrequest"));

                        } else {
                            fragment.status_more = "failed";
                        }

                    }

                    // An empty array leaves status_more at its earlier value, so the branch taken
                    // then depends on the previous reply.
                    if (fragment.status_more.equals("success")) {
                        Mat_Viewed_profile.adapter.notifyDataChanged();
                    } else {
                        // The placeholder adds exactly one value to each of the eight lists, which
                        // keeps them the same length.
                        Mat_Viewed_profile.suc_suc.add("failed");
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
                    fragment.progressBar.setVisibility(View.GONE);


                } catch (JSONException e) {
                    // On a parse failure the adapter is not notified and more data is not turned
                    // off; entries added before the failure stay in the lists.
                    System.out.println("rrrr - " + e);
                    fragment.progressBar.setVisibility(View.GONE);

                }

            }


    public ViewedProfileResponseListener(Mat_Viewed_profile fragment) {
        this.fragment = fragment;
    }
}
