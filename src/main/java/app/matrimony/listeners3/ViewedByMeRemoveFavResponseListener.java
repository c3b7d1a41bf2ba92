/*
 * Handles the reply to a remove-from-favourites request from a row of the viewed-by-me list. The
 * reply is parsed as a JSON array, and each element whose "status" is "success" resets the row's
 * heart icon, shows a toast and sets the entry at the stored position to "0" in both the
 * fragment's and the adapter's favourite lists. Unlike the filter-list handler, it updates only
 * these two lists. The row's favourite controls are re-enabled after the loop and in the JSON
 * error handler.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;
import com.android.volley.Response;

public final class ViewedByMeRemoveFavResponseListener implements Response.Listener {
    public final Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index into Mat_Viewed_by_me_profile.fav and Mat_View_pro_by_me_adapter.l_fav, which are
     * treated as parallel lists.
     */
    public final int position;

    public ViewedByMeRemoveFavResponseListener(Mat_View_pro_by_me_adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int n) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = n;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_View_pro_by_me_adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        int n = this.position;
        String response = (String)result;
        System.out.println("rrrr " + response);
        // The dialog is cancelled before parsing, so it closes even if the reply is malformed.
        progressDialog.cancel();
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            int i = 0;
            int count = jSONArray.length();
            // Only elements with "status" equal to "success" change anything; an empty array
            // leaves both lists untouched.
            while (i < count) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "Removed from Favorites", 0).show();
                    // Both copies are set to "0" so the fragment's and the adapter's flags agree
                    // at position n.
                    Mat_Viewed_by_me_profile.fav.set(n, "0");
                    Mat_View_pro_by_me_adapter.l_fav.set(n, "0");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                }
                ++i;
            }
            // Runs after the loop so the controls are usable again even when no element reported
            // success.
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
        catch (JSONException e) {
            // A malformed reply only logs and re-enables the controls; updates already made for
            // earlier elements remain.
            System.out.println("rrrr error" + e);
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
    }
}
