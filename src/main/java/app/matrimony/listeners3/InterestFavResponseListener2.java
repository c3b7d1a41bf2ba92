/*
 * Handles the server reply after a profile on the interest screen is added to favourites. For each
 * JSON array element whose status is "success" it shows the mat_ic_fave_heart icon and writes "1"
 * at this row's position into the fragment's fav list and the adapter's l_fav. It also passes the
 * row's id to Mat_Interest_Adapter.main_fav. The heart and its layout become clickable again after
 * a success, another status or a parse failure.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class InterestFavResponseListener2 implements Response.Listener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    public final int position;

    @Override
    public final void onResponse(Object response) {
        Mat_Interest_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        String json = (String) response;
        Objects.requireNonNull(holder);
        // The dialog goes to the print helper before parsing, so that step runs even if the JSON
        // is malformed.
        app.util.StringUtils.printAndDismissDialog("rrrr ", json, System.out, progressDialog);
        try {
            JSONArray array = new JSONArray(json);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    Mat_Interest_profile.fav.set(position, "1");
                    Mat_Interest_Adapter.l_fav.set(position, "1");
                    // The id is read from l_id at the same position, so l_id has to stay aligned
                    // with l_fav for main_fav to get this row's profile.
                    Mat_Interest_Adapter.main_fav(Mat_Interest_Adapter.l_id.get(position));
                    holder.favirates.setClickable(true);
                    holder.line_favirotes.setClickable(true);
                }
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
    }

    public InterestFavResponseListener2(Mat_Interest_Adapter.MovieHolder holder,
                                        ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }
}
