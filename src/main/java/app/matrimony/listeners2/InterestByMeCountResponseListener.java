/*
 * Parses a string reply as a JSON array of objects. Each object whose status is success has its
 * count stored under the key match_count through Mat_Interest_by_me_profile.sp, using the
 * profile's context. Every write uses the same key, so with several successful entries the last
 * one wins. A reply that is not a JSON array, or an entry missing status or count, raises
 * JSONException, which is only printed.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class InterestByMeCountResponseListener implements Response.Listener {
    public final Mat_Interest_by_me_profile profile;

    @Override
    public final void onResponse(Object result) {
        Mat_Interest_by_me_profile profile = this.profile;
        String response = (String) result;

                System.out.println("rrrr " + response);

                try {
                    JSONArray array = new JSONArray(response);
                    System.out.println("Date_value: count " + array.length());

                    System.out.println("Date_value:" + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Status is compared exactly, so any other value leaves the stored count
                        // as it was.
                        if (object.getString("status").equals("success")) {
                            Mat_Interest_by_me_profile.sp.putString(profile.context, "match_count", object.getString("count"));


                        }

                    }


                } catch (JSONException e) {
                    // Counts from entries before the failing one have already been stored; nothing
                    // is undone.
                    System.out.println("rrrr error" + e);

                }
            }


    public InterestByMeCountResponseListener(Mat_Interest_by_me_profile profile) {
        this.profile = profile;
    }
}
