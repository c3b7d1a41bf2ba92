package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.util.Log;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

/**
 * Handles the reply that marks row n as a favourite. The reply is a JSON array of objects with a
 * "status" field. Position n indexes the fragment's fav list and the adapter's l_fav and l_id
 * lists, so it must be in range for all three.
 */
public final class InterestByMeFavResponseListener3 implements Response.Listener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public InterestByMeFavResponseListener3(Mat_Interest_by_me_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int n) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = n;
    }

    @Override
    public final void onResponse(Object object) {
        Mat_Interest_by_me_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        int n = this.position;
        String string = (String)object;
        System.out.println("rrrr " + string);
        Log.println(Log.INFO, "response", string);
        // The dialog is closed before parsing, so it goes away even when the body is not valid
        // JSON.
        progressDialog.dismiss();
        try {
            JSONArray jSONArray = new JSONArray(string);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            int n2 = 0;
            int n3 = jSONArray.length();
            while (n2 < n3) {
                // A missing "status" key throws JSONException, and the catch re-enables the views.
                if (jSONArray.getJSONObject(n2).getString("status").equals("success")) {
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                    // "1" marks a favourite. The fragment list and adapter list share index n and
                    // are both updated.
                    Mat_Interest_by_me_profile.fav.set(n, "1");
                    System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                    Mat_Interest_by_me_Adapter.l_fav.set(n, "1");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                    Mat_Interest_by_me_Adapter.main_fav(Mat_Interest_by_me_Adapter.l_id.get(n));
                } else {
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                }
                ++n2;
            }
        }
        catch (JSONException e) {
            System.out.println("rrrr error" + e);
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
    }
}
