/*
 * Success callback for a remove-favourite request from the match list. The response string is
 * parsed as a JSON array of objects with a "status" key. Each "success" element switches the icon
 * back to the outline heart, shows "Removed from Favorites", and writes "0" at position into
 * Mat_Matched_profile.fav and the adapter's l_fav, logging fav before and after the change. The
 * favourite views are made clickable again on every path that reaches the try block.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchFavoriteResponseListener
        implements
        Response.Listener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    @Override
	public final void onResponse(Object result) {
        Mat_Match_Adapter.MovieHolder holder = this.holder;
        ProgressDialog pd = this.dialog;
        int position = this.position;
        // The cast is outside the try, so a non-String result throws ClassCastException rather
        // than being handled below.
        String response = (String) result;
        {
            // The dialog goes only to this helper, before any parsing, so a parse failure doesn't
            // affect its closing.
            StringUtils.printAndCancel("rrrr ", response, System.out, pd);
            try {
                JSONArray jsonarray = new JSONArray(response);
                System.out.println("Date_value:" + jsonarray.length());
                System.out.println("Date_value:" + jsonarray.length());

                // Example: "[{"status":"success"}]" at position 4 sets index 4 of both lists to
                // "0", so the next tap on that row takes MatchFavoriteClickListener's add branch.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String status = jsonobject.getString("status");
                    if (status.equals("success")) {
                        holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                        MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "Removed from Favorites", 0).show();
                        System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                        Mat_Matched_profile.fav.set(position, "0");
                        System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                        Mat_Match_Adapter.l_fav.set(position, "0");
                        holder.favirates.setClickable(true);
                        holder.line_favirotes.setClickable(true);
                    }
                }
                holder.favirates.setClickable(true);
                holder.line_favirotes.setClickable(true);
            } catch (JSONException e) {
                // Covers a body that isn't an array of objects with "status"; the views are still
                // re-enabled.
                StringUtils.printJsonException("rrrr error", e, System.out);
                holder.favirates.setClickable(true);
                holder.line_favirotes.setClickable(true);
            }
        }
    }

    public MatchFavoriteResponseListener(Mat_Match_Adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
}
