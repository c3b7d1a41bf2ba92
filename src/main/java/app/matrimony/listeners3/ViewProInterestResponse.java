/*
 * Handles the reply to a remove-interest request sent from a row of the viewed list. The body is
 * parsed as a JSON array. A "success" entry resets the star, shows a toast and sets the row's
 * interest flag to "0" in Mat_Viewed_profile.intrest and Mat_View_pro_adapter.l_intrest. The row
 * is kept in the list. The interest buttons are re-enabled after the loop and after a JSON error.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class ViewProInterestResponse implements Response.Listener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public ViewProInterestResponse(Mat_View_pro_adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // Runs before parsing, so it happens even when the body is malformed.
        StringUtils.printAndCancel("rrrr ", body, System.out, dialog);
        try {
            JSONArray array = new JSONArray(body);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "Removed from Interest", 0).show();
                    // Both lists use the same position, so setting both keeps the fragment and the
                    // adapter in step.
                    Mat_Viewed_profile.intrest.set(position, "0");
                    Mat_View_pro_adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                }
            }
            // Also reached for an empty array or a non-success status, so the buttons are always
            // freed after a parsed reply.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            // Reached when the body is not a JSON array or an entry lacks a string "status"; the
            // flags keep their old values.
            StringUtils.printException("rrrr error", e, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }
}
