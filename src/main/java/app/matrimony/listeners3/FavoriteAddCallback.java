/*
 * Handles the server reply to an add-to-favourites request from the "viewed by me" list. The reply
 * text is parsed as a JSON array. Each element whose status is success marks the row as a
 * favourite in two parallel lists, changes the heart icon and calls main_fav with that row's id.
 * Afterwards the heart and its row are made clickable again, whether or not any element succeeded
 * or the parsing failed.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.StringUtils;
import com.android.volley.Response;

/**
 * Handles the server response after a profile was added to the favourites
 * from the "viewed by me" list.
 */
public final class FavoriteAddCallback implements Response.Listener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    public final int position;

    public FavoriteAddCallback(Mat_View_pro_by_me_adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        Mat_View_pro_by_me_adapter.MovieHolder holder = this.holder;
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
                // getString throws JSONException when an element has no status, which ends the
                // loop and jumps to the catch. For example, [{"status":"success"}] updates the row
                // once, and two success elements repeat the same update.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    // Both lists are indexed by the same position, so it must be valid in each, or
                    // List.set throws.
                    Mat_Viewed_by_me_profile.fav.set(position, "1");
                    Mat_View_pro_by_me_adapter.l_fav.set(position, "1");
                    holder.favirates.setClickable(true);
                    holder.line_favirotes.setClickable(true);
                    Mat_View_pro_by_me_adapter.main_fav(Mat_View_pro_by_me_adapter.l_id.get(position));
                }
            }
            // Reached after the loop even when no element succeeded. For example, [] leaves the
            // icon unchanged but clickable.
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
            // The catch also restores clickability, so a malformed reply still leaves the views
            // usable.
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);

        }
    }
}
