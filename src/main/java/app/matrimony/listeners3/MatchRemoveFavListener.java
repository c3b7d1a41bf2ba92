/*
 * Handles the server's reply to removing a favourite from a matched-profile row. It cancels the
 * progress dialog and parses the body as a JSON array. For each entry with status "success", it
 * shows the heart background and a toast and writes "0" at the row's position in
 * Mat_Matched_profile.fav and the adapter's l_fav, keeping both lists in step. The favourite
 * controls are re-enabled after the loop and when parsing fails.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class MatchRemoveFavListener implements Response.Listener {
    public final brinoria.matrimony_lib.adapter.Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public final int position;

    public MatchRemoveFavListener(brinoria.matrimony_lib.adapter.Mat_Match_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        brinoria.matrimony_lib.adapter.Mat_Match_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        System.out.println("rrrr " + ((String) response));
        progressDialog.cancel();
        try {
            // A body that is not a JSON array, such as plain text, throws JSONException and goes
            // straight to the catch, skipping every list update.
            JSONArray jsonArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            // If parsing succeeds but no entry says "success", the favourite controls are still
            // re-enabled after the loop.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    app.toast.MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "Removed from Favorites", 0).show();
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // The fragment list is printed before and after the write, and position must
                    // index both lists or set throws an exception the catch below does not handle.
                    Mat_Matched_profile.fav.set(position, "0");
                    System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                    Mat_Match_Adapter.l_fav.set(position, "0");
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
