/*
 * Handles the server reply to a remove-from-interests request in the favourites list. The reply
 * text is parsed as a JSON array. Each element whose status is success switches the icon back to
 * the star, shows a "Removed from Interest" toast, and writes "0" at this position in two parallel
 * lists. Afterwards the interest icon and its row are made clickable again on every path that does
 * not throw an unchecked exception.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;
import app.util.StringUtils;
import com.android.volley.Response;

/**
 * Handles the server response after a profile was removed from the interests.
 */
public final class InterestRemoveCallback implements Response.Listener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    public final int position;

    public InterestRemoveCallback(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        Mat_Fav_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        // Runs before parsing, so the response and the progress dialog are handled by
        // printAndCancel whatever the parse outcome.
        StringUtils.printAndCancel("rrrr ", (String) response, System.out, progressDialog);
        try {
            // The response is expected as a String holding a JSON array. Text that is not an array
            // throws JSONException and goes to the catch.
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                // getString throws JSONException when an element has no status. For example,
                // [{"status":"success"},{"status":"success"}] applies the update and shows the
                // toast twice.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "Removed from Interest", 0).show();
                    // Both lists are indexed by the same position, so it must be valid in each, or
                    // List.set throws.
                    Mat_Favirates_profile.intrest.set(position, "0");
                    Mat_Fav_Adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                }
            }
            // Reached after the loop even when no element succeeded. For example, [] leaves the
            // icon unchanged but clickable.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
            // The catch also restores clickability, so a malformed reply still leaves the views
            // usable.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);

        }
    }
}
