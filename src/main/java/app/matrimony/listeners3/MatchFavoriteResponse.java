/*
 * Volley success callback for adding a favorite from a matched-profiles row. It hands the body and
 * progress dialog to StringUtils and parses the body as a JSON array. For each "success" element
 * it sets the heart icon, writes "1" at this position in both the fragment's and the adapter's fav
 * lists, and then calls main_fav with the row's profile id. The heart views are made clickable
 * again on every path.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.StringUtils;

public final class MatchFavoriteResponse implements Response.Listener<String> {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public MatchFavoriteResponse(Mat_Match_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(String response) {
        StringUtils.printAndDismissDialog("rrrr ", response, System.out, dialog);
        try {
            // Non-array JSON throws into the catch block. An empty array leaves every list
            // unchanged.
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int j = 0; j < array.length(); j++) {
                // A missing "status" key throws JSONException, and any status other than "success"
                // is skipped.
                if (array.getJSONObject(j).getString("status").equals("success")) {
                    holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // The list is printed before and after the set, so the log shows the change at
                    // position. position must be below the list's size or set throws.
                    Mat_Matched_profile.fav.set(position, "1");
                    System.out.println("------ fav rr " + Mat_Matched_profile.fav);
                    Mat_Match_Adapter.l_fav.set(position, "1");
                    holder.favirates.setClickable(true);
                    holder.line_favirotes.setClickable(true);
                    // main_fav receives the profile id read from l_id at the same position, which
                    // relies on l_id staying parallel to l_fav.
                    Mat_Match_Adapter.main_fav(Mat_Match_Adapter.l_id.get(position));
                }
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printException("rrrr error", e, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
    }
}
