/*
 * Handles the server's reply to removing a favourite from a viewed-profile row. It cancels the
 * progress dialog and parses the body as a JSON array. For each entry with status "success", it
 * shows the heart background and a toast and writes "0" at the row's position in
 * Mat_Viewed_profile.fav and the adapter's l_fav, so both lists mark the row as not a favourite.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class ViewProRemoveFavListener implements Response.Listener {
    public final brinoria.matrimony_lib.adapter.Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public final int position;

    public ViewProRemoveFavListener(brinoria.matrimony_lib.adapter.Mat_View_pro_adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        brinoria.matrimony_lib.adapter.Mat_View_pro_adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        // The dialog is cancelled before the body is even printed, so it closes on every reply
        // that reaches this method.
        progressDialog.cancel();
        System.out.println("rrrr " + ((String) response));
        try {
            JSONArray jsonArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            // If parsing succeeds but no entry says "success", the favourite controls are still
            // re-enabled after the loop.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    app.toast.MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "Removed from Favorites", 0).show();
                    // For example, [{"status":"fail"},{"status":"success"}] at position 0 skips
                    // the first entry and sets index 0 of both lists to "0" on the second.
                    Mat_Viewed_profile.fav.set(position, "0");
                    Mat_View_pro_adapter.l_fav.set(position, "0");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                }
            }
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
    }
}
