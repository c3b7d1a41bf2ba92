/*
 * Handles the reply to the "1" branch of MatchInterestClickListener2. The reply string is parsed
 * as a JSON array. Each element whose "status" is "success" resets the star icon, shows a toast
 * and writes "0" at the row's position in both Mat_Matched_profile.intrest and
 * Mat_Match_Adapter.l_intrest. The interest views are made clickable again both after the loop and
 * after a JSON parse failure.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import java.util.Objects;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class MatchInterestResponseListener implements com.android.volley.Response.Listener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    @Override
    public final void onResponse(Object result) {
        Mat_Match_Adapter.MovieHolder holder = this.holder;
        ProgressDialog dialog = this.dialog;
        int position = this.position;
        // The reply must be a String. Any other object makes this cast throw ClassCastException.
        String response = (String) result;
        Objects.requireNonNull(holder);
        // The dialog is handed to printAndCancel before parsing, and this listener never calls
        // dismiss on it itself.
        StringUtils.printAndCancel("rrrr ", response, System.out, dialog);
        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            System.out.println("Date_value:" + jsonarray.length());
            // Every element is checked. A reply of [{"status":"success"},{"status":"success"}]
            // shows the toast twice and writes "0" twice, and an empty array changes nothing but
            // still unlocks the views.
            for (int i = 0; i < jsonarray.length(); i++) {
                // An element that is not an object, or lacks a status key, throws JSONException
                // into the catch. Later elements are then skipped.
                if (jsonarray.getJSONObject(i).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "Removed from Interest", 0).show();
                    // Both lists are updated together, so the click listener's next check of
                    // l_intrest sees "0".
                    Mat_Matched_profile.intrest.set(position, "0");
                    Mat_Match_Adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                }
            }
            // Runs whether or not any element succeeded, so the row is tappable again after a
            // non-success status too.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }

    public MatchInterestResponseListener(Mat_Match_Adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
}
