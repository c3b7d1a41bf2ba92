/*
 * Handles the server's reply to withdrawing an interest from an interested-by-me row: the removal
 * request InterestByMeClickListener sends when the row's entry is "1". It cancels the progress
 * dialog and parses the body as a JSON array. On a "success" status it sets the plain star
 * background, shows a toast and writes "0" at the row's position in the fragment's intrest list
 * and the adapter's l_intrest list, so a next tap sends the adding request.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class InterestByMeRemoveInterestListener implements Response.Listener {
    public final brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public final int position;

    public InterestByMeRemoveInterestListener(brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        System.out.println("rrrr " + ((String) response));
        progressDialog.cancel();
        try {
            JSONArray jsonArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            // If parsing succeeds but no entry says "success", neither list changes.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    app.toast.MaterialToast.makeDurationToast(Mat_Interest_by_me_Adapter.context, "Removed from Interest", 0).show();
                    // Both lists are indexed by the same position, and a position outside either
                    // list throws IndexOutOfBoundsException, which the catch below does not
                    // handle.
                    Mat_Interest_by_me_profile.intrest.set(position, "0");
                    Mat_Interest_by_me_Adapter.l_intrest.set(position, "0");
                    movieHolder.intrest.setClickable(true);
                    movieHolder.line_intrest.setClickable(true);
                }
            }
            // Restoring clickability here undoes the disabling InterestByMeClickListener does
            // before the request is sent.
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
    }
}
