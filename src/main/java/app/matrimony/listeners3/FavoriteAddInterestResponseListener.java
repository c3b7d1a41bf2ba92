/*
 * Handles the server reply to an add-interest request sent from a row of the favourites list. The
 * reply is parsed as a JSON array, and each element whose "status" is "success" fills the row's
 * star, shows a toast and sets the entry at the stored position to "1" in both the fragment's and
 * the adapter's interest lists. The row's interest icon and its container are made clickable again
 * whether parsing succeeds or not, so a failed or negative reply still leaves the row usable.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;
import com.android.volley.Response;

public final class FavoriteAddInterestResponseListener implements Response.Listener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index of the row; used for both Mat_Favirates_profile.intrest and Mat_Fav_Adapter.l_intrest,
     * which must line up position for position.
     */
    public final int position;

    public FavoriteAddInterestResponseListener(Mat_Fav_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int n) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = n;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Fav_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        int n = this.position;
        String response = (String)result;
        System.out.println("rrrr " + response);
        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON.
        progressDialog.dismiss();
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            int i = 0;
            int count = jSONArray.length();
            // Each element is checked on its own, and elements without "success" are skipped
            // silently. An empty array changes no list but still reaches the re-enable below.
            while (i < count) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "Added Successfully", 0).show();
                    // Both copies are set so the fragment's list and the adapter's list agree at
                    // position n.
                    Mat_Favirates_profile.intrest.set(n, "1");
                    Mat_Fav_Adapter.l_intrest.set(n, "1");
                    movieHolder.intrest.setClickable(true);
                    movieHolder.line_intrest.setClickable(true);
                }
                ++i;
            }
            // Runs after the loop so the controls are usable again even when no element reported
            // success.
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
        catch (JSONException e) {
            System.out.println("rrrr error" + e);
            movieHolder.intrest.setClickable(true);
            movieHolder.line_intrest.setClickable(true);
        }
    }
}
