/*
 * Handles the server's reply to adding an interest from a viewed-by-me row. It dismisses the
 * progress dialog and parses the body as a JSON array. For each entry with status "success", it
 * shows a toast, switches the icon to the filled star and writes "1" at the row's position in the
 * fragment's intrest list and the adapter's l_intrest list. ViewProByMeRemoveInterestListener
 * writes "0" to the same two lists, so together they toggle the entry.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class ViewProByMeAddInterestListener implements Response.Listener {
    public final brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;

    public final int position;

    public ViewProByMeAddInterestListener(brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        System.out.println("rrrr " + ((String) response));
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            // If parsing succeeds but no entry says "success", only the controls come back.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    app.toast.MaterialToast.makeDurationToast(Mat_View_pro_by_me_adapter.context, "Added Successfully", 0).show();
                    movieHolder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    // Both lists share the index, and a position past the end of either throws
                    // IndexOutOfBoundsException, which the JSONException catch does not cover.
                    Mat_Viewed_by_me_profile.intrest.set(position, "1");
                    Mat_View_pro_by_me_adapter.l_intrest.set(position, "1");
                    movieHolder.intrest.setClickable(true);
                    movieHolder.line_intrest.setClickable(true);
                }
            }
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            // A parse failure leaves both lists unchanged but still gives the controls back, so
            // the user can try again.
            System.out.println("rrrr error" + e);
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
    }
}
