/*
 * Applies a successful "add to favourites" reply to one row of the favourites adapter. The
 * response string goes to the dialog helper and is then parsed as a JSON array. For each element
 * with "status" equal to "success", the row's heart takes the filled drawable, the fragment's fav
 * list and the adapter's l_fav list are set to "1" at the stored position, and main_fav is called
 * with the id from l_id at that position. Both click targets are re-enabled afterwards on the
 * success and failure paths.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class FavoriteAddListener implements com.android.volley.Response.Listener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Position in the adapter's parallel lists; fav, l_fav and l_id are all indexed by it.
     */
    public final int position;

    public FavoriteAddListener(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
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
                // Elements whose status is anything other than "success" are skipped silently,
                // leaving the icon and flags as they were.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    this.holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    Mat_Favirates_profile.fav.set(this.position, "1");
                    Mat_Fav_Adapter.l_fav.set(this.position, "1");
                    this.holder.favirates.setClickable(true);
                    this.holder.line_favirotes.setClickable(true);
                    Mat_Fav_Adapter.main_fav(Mat_Fav_Adapter.l_id.get(this.position));
                }
            }
            // The views are re-enabled after the loop as well, so an empty array or a non-success
            // status still releases them.
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
    }
}
