/*
 * Applies a successful "add to favourites" reply to a row of the matched-profiles adapter. The
 * response goes to printAndDismissDialog, after which it is parsed as a JSON array. Each "success"
 * element sets the filled heart, writes "1" at this position in Mat_Matched_profile.fav and
 * Mat_Match_Adapter.l_fav, and passes the id from l_id at that position to the adapter's main_fav.
 * The row's two click targets are re-enabled whether the reply parses or not.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class MatchAddFavoriteListener implements com.android.volley.Response.Listener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public MatchAddFavoriteListener(Mat_Match_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.dialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        // This helper differs from the printAndCancel used by the other success listeners.
        app.util.StringUtils.printAndDismissDialog("rrrr ", (String) response, System.out, this.dialog);
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                Mat_Match_Adapter.MovieHolder movieHolder;
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder = this.holder;
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    // The whole fav list is printed before and after the update, so the log shows
                    // which entry changed to "1".
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    Mat_Matched_profile.fav.set(this.position, "1");
                    System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                    Mat_Match_Adapter.l_fav.set(this.position, "1");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                    // main_fav takes the profile id, not the position, read from the adapter's own
                    // l_id list.
                    Mat_Match_Adapter.main_fav(Mat_Match_Adapter.l_id.get(this.position));
                }
            }
            // The row is released after the loop even if no element reported "success".
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
    }
}
