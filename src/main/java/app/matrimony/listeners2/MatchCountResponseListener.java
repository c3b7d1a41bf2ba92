/*
 * Stores the match counts from a server reply. It parses the reply as a JSON array and, for each
 * entry whose status is "success", saves count and free_count through Mat_Matched_profile.sp under
 * the keys match_count and free_count, using the fragment's context.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class MatchCountResponseListener implements Response.Listener {
    public final Mat_Matched_profile fragment;

    public MatchCountResponseListener(Mat_Matched_profile f) {
        this.fragment = f;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Matched_profile f = this.fragment;
        String response = (String) result;
        System.out.println("rrrr " + response);
        try {
            JSONArray res = new JSONArray(response);
            System.out.println("Date_value: count " + res.length());
            System.out.println("Date_value:" + res.length());
            for (int i = 0; i < res.length(); i++) {
                JSONObject js = res.getJSONObject(i);
                // Entries with other statuses change nothing, and a later success overwrites an
                // earlier one, so the last success wins.
                if (js.getString("status").equals("success")) {
                    Mat_Matched_profile.sp.putString(f.context, "match_count", js.getString("count"));
                    // If free_count is missing, the throw comes after match_count was already
                    // saved. For example, {"status":"success","count":"5"} stores "5" and then
                    // ends in the catch.
                    Mat_Matched_profile.sp.putString(f.context, "free_count", js.getString("free_count"));
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }
}
