/*
 * Handles the reply to a remove-interest request from a row of the matched list. The reply is
 * parsed as a JSON array, and each element whose "status" is "success" sets the row's star back to
 * the outline icon, shows a toast and sets the entry at the stored position to "0" in both the
 * fragment's and the adapter's interest lists. The row's interest icon and its container are
 * re-enabled after the loop and in the JSON error handler, so the row stays usable however the
 * reply turns out.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;
import com.android.volley.Response;

public final class MatchRemoveInterestResponseListener implements Response.Listener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index into Mat_Matched_profile.intrest and Mat_Match_Adapter.l_intrest; both lists are
     * assumed to be in the same order.
     */
    public final int position;

    public MatchRemoveInterestResponseListener(Mat_Match_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int n) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = n;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Match_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        int n = this.position;
        String response = (String)result;
        System.out.println("rrrr " + response);
        // Cancelled before parsing so the dialog closes even when the reply is not a JSON array.
        progressDialog.cancel();
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            int i = 0;
            int count = jSONArray.length();
            // Elements are checked one by one; an empty array or one without "success" leaves both
            // lists unchanged.
            while (i < count) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "Removed from Interest", 0).show();
                    // Writing "0" to both copies keeps the fragment's and the adapter's interest
                    // flags equal at position n.
                    Mat_Matched_profile.intrest.set(n, "0");
                    Mat_Match_Adapter.l_intrest.set(n, "0");
                    movieHolder.intrest.setClickable(true);
                    movieHolder.line_intrest.setClickable(true);
                }
                ++i;
            }
            // Re-enabled after the loop too, so a reply with no success element still frees the
            // controls.
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
        catch (JSONException e) {
            System.out.println("rrrr error" + e);
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
    }
}
