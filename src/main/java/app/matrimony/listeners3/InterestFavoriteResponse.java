/*
 * Handles the reply to a remove-from-favourites request sent from a row of the interest list. The
 * body is parsed as a JSON array. A "success" entry resets the heart icon, shows a toast and sets
 * the row's favourite flag to "0" in Mat_Interest_profile.fav and Mat_Interest_Adapter.l_fav,
 * without removing the row. The row's favourite buttons are re-enabled after the loop and after a
 * JSON error.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class InterestFavoriteResponse implements Response.Listener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public InterestFavoriteResponse(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // Runs before parsing, so the dialog handling happens for every reply, including a
        // malformed one.
        StringUtils.printAndCancel("rrrr ", body, System.out, dialog);
        try {
            JSONArray array = new JSONArray(body);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                // Each "success" entry resets the heart, marks the row "0" in both lists and
                // re-enables the buttons. Any other status changes nothing here; the buttons are
                // re-enabled after the loop in every case.
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeDurationToast(Mat_Interest_Adapter.context, "Removed from Favorites", 0).show();
                    // Both lists are indexed by the same position and both are set, so the
                    // fragment and the adapter agree that the row is no longer a favourite.
                    Mat_Interest_profile.fav.set(position, "0");
                    Mat_Interest_Adapter.l_fav.set(position, "0");
                    holder.favirates.setClickable(true);
                    holder.line_favirotes.setClickable(true);
                }
            }
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            // Reached when the body is not a JSON array or an entry lacks a string "status"; the
            // flags keep their old values.
            StringUtils.printException("rrrr error", e, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
    }
}
