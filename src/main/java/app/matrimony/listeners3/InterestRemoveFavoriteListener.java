/*
 * Applies a successful "remove from favourites" reply to a row of the interest adapter. After the
 * dialog helper runs and the body parses as a JSON array, each "success" element swaps in the
 * empty heart, shows a toast through the adapter's static context, and sets "0" at this position
 * in the fragment's fav list and the adapter's l_fav list. The row's two click targets are
 * re-enabled on every path.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class InterestRemoveFavoriteListener implements com.android.volley.Response.Listener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index used for both Mat_Interest_profile.fav and Mat_Interest_Adapter.l_fav; the two lists
     * must be aligned at it.
     */
    public final int position;

    public InterestRemoveFavoriteListener(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.dialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        app.util.StringUtils.printAndCancel("rrrr ", (String) response, System.out, this.dialog);
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                Mat_Interest_Adapter.MovieHolder movieHolder;
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder = this.holder;
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    app.toast.MaterialToast.makeDurationToast(Mat_Interest_Adapter.context, "Removed from Favorites", 0).show();
                    // Only the interest fragment and its adapter are updated. The other fragments'
                    // fav flags are not touched and no adapter is notified, so the change shows
                    // only through this holder's icon.
                    Mat_Interest_profile.fav.set(this.position, "0");
                    Mat_Interest_Adapter.l_fav.set(this.position, "0");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                }
            }
            // Runs after the loop whatever the statuses were, so the row is re-enabled even when
            // no element reported success.
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
    }
}
