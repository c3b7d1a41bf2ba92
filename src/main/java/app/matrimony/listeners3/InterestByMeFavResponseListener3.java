/*
 * Handles the reply to an add-to-favourites request from a row of the interest-by-me list. For
 * each "success" element it fills the row's heart, sets the entry at the stored position to "1" in
 * both the fragment's and the adapter's favourite lists, and passes that row's id from l_id to
 * Mat_Interest_by_me_Adapter.main_fav. Controls are re-enabled inside the loop for each element,
 * success or not, and in the JSON error handler. Nothing re-enables them after the loop, so an
 * empty array leaves them as they were.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class InterestByMeFavResponseListener3 implements Response.Listener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index shared by Mat_Interest_by_me_profile.fav, Mat_Interest_by_me_Adapter.l_fav and
     * Mat_Interest_by_me_Adapter.l_id.
     */
    public final int position;

    public InterestByMeFavResponseListener3(Mat_Interest_by_me_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int n) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = n;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Interest_by_me_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        int n = this.position;
        String response = (String)result;
        System.out.println("rrrr " + response);
        // The raw reply is also written to the Android log at INFO level under the tag "response".
        Log.println(Log.INFO, "response", response);
        progressDialog.dismiss();
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            int i = 0;
            int count = jSONArray.length();
            while (i < count) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    // Prints the fragment's favourite list before and after the update, so the
                    // change at position n shows in the output.
                    System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                    Mat_Interest_by_me_profile.fav.set(n, "1");
                    System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                    Mat_Interest_by_me_Adapter.l_fav.set(n, "1");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                    // Called only after both local lists are set, with the profile id taken from
                    // the same position n.
                    Mat_Interest_by_me_Adapter.main_fav(Mat_Interest_by_me_Adapter.l_id.get(n));
                } else {
                    // A non-success element also re-enables the controls here, because no
                    // re-enable follows the loop.
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                }
                ++i;
            }
        }
        catch (JSONException e) {
            // A malformed reply only logs and restores the controls; lists already updated for
            // earlier elements keep their changes.
            System.out.println("rrrr error" + e);
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
    }
}
