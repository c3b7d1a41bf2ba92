/*
 * Handles the server reply to a remove-from-favourites request sent from the favourites list. The
 * body is parsed as a JSON array, and each entry whose status is "success" resets the heart icon
 * and marks the row "0". It then deletes that row from every parallel list in
 * Mat_Favirates_profile and refreshes that fragment's adapter. When only the "no" entry is left in
 * Mat_Fav_Adapter.l_id, the list is swapped for the empty-state view. The row's favourite buttons
 * are made clickable again after the loop and after a JSON error.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class FavoriteRemoveResponse implements Response.Listener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index of the row in both the fragment lists and the adapter lists; every set and remove
     * below uses it unchanged.
     */
    public final int position;

    public FavoriteRemoveResponse(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // The raw body and the progress dialog go to the helper before parsing, so this step runs
        // even when the body is not valid JSON.
        StringUtils.printAndCancel("rrrr ", body, System.out, dialog);
        try {
            JSONArray array = new JSONArray(body);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "Removed from Favorites", 0).show();
                    Mat_Favirates_profile.fav.set(position, "0");
                    Mat_Fav_Adapter.l_fav.set(position, "0");
                    holder.favirates.setClickable(true);
                    holder.line_favirotes.setClickable(true);
                    // All eight fragment lists drop the element at the same index so they stay
                    // aligned; for example, with rows 0 to 4 and position 2, each list loses index
                    // 2 and the former row 3 becomes row 2.
                    Mat_Favirates_profile.name.remove(position);
                    Mat_Favirates_profile.suc_suc.remove(position);
                    Mat_Favirates_profile.show_id.remove(position);
                    Mat_Favirates_profile.text.remove(position);
                    Mat_Favirates_profile.image.remove(position);
                    Mat_Favirates_profile.fav.remove(position);
                    Mat_Favirates_profile.favoriteIds.remove(position);
                    Mat_Favirates_profile.intrest.remove(position);
                    Mat_Favirates_profile.adapter.notifyDataChanged();
                    // Only the "no" placeholder is left: show the empty state
                    if (Mat_Fav_Adapter.l_id.get(0).equals("no") && Mat_Fav_Adapter.l_id.size() == 1) {
                        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                        Mat_Favirates_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                        Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                        Mat_Favirates_profile.name.clear();
                        Mat_Favirates_profile.suc_suc.clear();
                        Mat_Favirates_profile.show_id.clear();
                        Mat_Favirates_profile.text.clear();
                        Mat_Favirates_profile.image.clear();
                        Mat_Favirates_profile.fav.clear();
                        Mat_Favirates_profile.favoriteIds.clear();
                        Mat_Favirates_profile.intrest.clear();
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        // Runs after the lists are cleared and the adapter refreshed.
                        Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                    }
                }
            }
            // Also reached when the array is empty or no entry says "success", so the buttons are
            // freed without any list changing.
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            // Reached when the body is not a JSON array or an entry lacks a string "status"; no
            // list is changed on this path.
            StringUtils.printException("rrrr error", e, System.out);
            holder.favirates.setClickable(true);
            holder.line_favirotes.setClickable(true);
        }
    }
}
