/*
 * Handles the server reply after a profile is removed from favourites on the interest-by-me
 * screen. For each JSON array element whose status is "success" it sets the heart icon to
 * mat_ic_heart and shows a toast. It also writes "0" at this row's position into both the
 * fragment's fav list and the adapter's l_fav, printing the fav list before and after the write.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class InterestByMeFavResponseListener2 implements Response.Listener {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    public final int position;

    @Override
    public final void onResponse(Object response) {
        Mat_Interest_by_me_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        String json = (String) response;
        Objects.requireNonNull(holder);
        app.util.StringUtils.printAndCancel("rrrr ", json, System.out, progressDialog);
        try {
            JSONArray array = new JSONArray(json);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                // Elements with another status are skipped and leave the flags as they were; a
                // missing "status" key throws JSONException and is caught below.
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    app.toast.MaterialToast.makeDurationToast(Mat_Interest_by_me_Adapter.context, "Removed from Favorites", 0).show();
                    System.out.println("------ fav ww " + Mat_Interest_by_me_profile.fav);
                    Mat_Interest_by_me_profile.fav.set(position, "0");
                    System.out.println("------ fav rr " + Mat_Interest_by_me_profile.fav);
                    Mat_Interest_by_me_Adapter.l_fav.set(position, "0");
                    holder.favirates.setClickable(true);
                    holder.line_favirotes.setClickable(true);
                }
            }
            // These repeat the in-loop calls so that an empty array or a reply with no success
            // element still frees the heart and its layout.
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            // A parse failure is only logged, and the row is made clickable again so the user can
            // retry.
            app.util.StringUtils.printException("rrrr error", e, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
    }

    public InterestByMeFavResponseListener2(Mat_Interest_by_me_Adapter.MovieHolder holder,
                                            ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }
}
