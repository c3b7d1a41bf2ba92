/*
 * Handles the reply to an add-favourite request from the viewed-profiles list. For each "success"
 * element of the JSON array, it shows the heart icon and sets the position to "1" in both
 * Mat_Viewed_profile.fav and Mat_View_pro_adapter.l_fav. It then calls main_fav with that row's
 * l_id entry. The progress dialog goes to StringUtils.printAndCancel first. The favourite views
 * are re-enabled after the loop and on a JSONException.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

import app.util.StringUtils;

public final class ViewedFavoriteResponseListener implements Response.Listener {
    public final int position;
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public ViewedFavoriteResponseListener(Mat_View_pro_adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        StringUtils.printAndCancel("rrrr ", response, System.out, this.progressDialog);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    this.holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    Mat_Viewed_profile.fav.set(this.position, "1");
                    Mat_View_pro_adapter.l_fav.set(this.position, "1");
                    this.holder.favirates.setClickable(true);
                    this.holder.line_favirotes.setClickable(true);
                    // l_id must have an entry at this position. main_fav receives the row's id,
                    // not its index.
                    Mat_View_pro_adapter.main_fav(Mat_View_pro_adapter.l_id.get(this.position));
                }
            }
            // Unlocks the row even when no element reports success.
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
    }
}
