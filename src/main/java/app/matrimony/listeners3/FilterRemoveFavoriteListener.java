/*
 * Applies a successful "remove from favourites" reply to a row of the filter results and mirrors
 * the change across the other profile fragments. After the dialog helper runs and the body parses
 * as a JSON array, each "success" element empties the heart, shows a toast, and writes "0" at this
 * position in the filter lists. The profile id at that position in Mat_Filter_profile.id_2 is then
 * looked up in the matched, viewed, viewed-by-me, interest and interest-by-me fragments, whose fav
 * entries are set to "0". The id's row is deleted from the favourites fragment's parallel lists,
 * and every adapter that already exists is refreshed. The row's two click targets are re-enabled
 * on all paths.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class FilterRemoveFavoriteListener implements com.android.volley.Response.Listener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index into the filter fragment's id_2 and fav lists and the filter adapter's l_fav list; the
     * id read from id_2 here drives every lookup in the other fragments.
     */
    public final int position;

    public FilterRemoveFavoriteListener(Mat_Filter_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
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
                Mat_Filter_Adapter.MovieHolder movieHolder;
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder = this.holder;
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    // The toast uses the adapter's static context rather than anything held by
                    // this listener.
                    app.toast.MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "Removed from Favorites", 0).show();
                    // In the filter lists the entry is only reset to "0" and not removed, so the
                    // profile stays in the filter results with an empty heart.
                    Mat_Filter_profile.fav.set(this.position, "0");
                    Mat_Filter_Adapter.l_fav.set(this.position, "0");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                    // Other fragments keep their own ordering, so their entries are found by id
                    // and not by this position. For example, the id at filter position 4 might sit
                    // at index 0 in the matched list, and that index 0 is the one set to "0". Ids
                    // absent from a list leave that list unchanged.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(this.position)), "0");
                    }
                    // The viewed and viewed-by-me fragments keep their ids in profileIds, while
                    // the others use id_2.
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(this.position)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(this.position)), "0");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(this.position)), "0");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(this.position)), "0");
                    }
                    // The favourites fragment holds eight parallel lists that describe the same
                    // profiles, so all of them must lose the same index to stay aligned.
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        // The index is recomputed from favoriteIds before each removal, and
                        // favoriteIds still holds the id until it is removed last, so every list
                        // loses the same index. For example, with favoriteIds [a, b, c] and id b,
                        // each of the seven removals drops index 1, and favoriteIds then becomes
                        // [a, c].
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(this.position)));
                        // The id is removed from favoriteIds by value, and this must come after
                        // the other seven removals because they look up the index in this list.
                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(this.position));
                        // When only one entry is left after the removal, all the lists are emptied
                        // and the empty-state view is shown; the retry view is made INVISIBLE.
                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Favirates_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                            Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                            Mat_Favirates_profile.name.clear();
                            Mat_Favirates_profile.suc_suc.clear();
                            Mat_Favirates_profile.show_id.clear();
                            Mat_Favirates_profile.text.clear();
                            Mat_Favirates_profile.image.clear();
                            Mat_Favirates_profile.fav.clear();
                            Mat_Favirates_profile.favoriteIds.clear();
                            Mat_Favirates_profile.intrest.clear();
                        }
                    }
                    // An adapter is null until its fragment has built it, so only existing
                    // adapters are refreshed to show the updated fav flags.
                    if (Mat_Matched_profile.adapter != null) {
                        Mat_Matched_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Viewed_profile.adapter != null) {
                        Mat_Viewed_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Viewed_by_me_profile.adapter != null) {
                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Interest_by_me_profile.adapter != null) {
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                    }
                    // Only the favourites adapter, whose lists can shrink here, also gets
                    // setMoreDataAvailable(true) after the refresh.
                    if (Mat_Favirates_profile.adapter != null) {
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                    }
                }
            }
            // Both views are re-enabled after the loop, so an empty array or a non-success status
            // still leaves the row clickable.
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
    }
}
