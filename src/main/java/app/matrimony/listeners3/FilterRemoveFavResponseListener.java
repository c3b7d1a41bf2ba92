/*
 * Handles the reply to a remove-from-favourites request made from the filter results, and carries
 * the change into every profile list held in static fields. For each "success" element it resets
 * the row's heart, sets the favourite flag at position n to "0" in the filter lists, and looks up
 * the same profile id in the matched, viewed, viewed-by-me, interest and interest-by-me lists to
 * clear their flags. It also deletes that profile from the favourites lists outright. Then every
 * adapter that is not null is told to refresh. The row's favourite controls are made clickable
 * again on each exit from the try block.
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
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;
import com.android.volley.Response;

public final class FilterRemoveFavResponseListener implements Response.Listener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index into Mat_Filter_profile.id_2, Mat_Filter_profile.fav and Mat_Filter_Adapter.l_fav,
     * which are kept as parallel lists.
     */
    public final int position;

    public FilterRemoveFavResponseListener(Mat_Filter_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int n) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = n;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Filter_Adapter.MovieHolder movieHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        int n = this.position;
        String response = (String)result;
        System.out.println("rrrr " + response);
        // The dialog is cancelled before parsing, so it closes even if the reply is malformed.
        progressDialog.cancel();
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            int i = 0;
            int count = jSONArray.length();
            while (i < count) {
                // Only elements whose "status" equals "success" trigger the updates; others change
                // nothing.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    movieHolder.favirates.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "Removed from Favorites", 0).show();
                    Mat_Filter_profile.fav.set(n, "0");
                    Mat_Filter_Adapter.l_fav.set(n, "0");
                    movieHolder.favirates.setClickable(true);
                    movieHolder.line_favirotes.setClickable(true);
                    // keep the other profile lists in sync with the removed favourite
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(n))) {
                        // Other lists are searched by profile id, not by n, because the same
                        // profile can sit at a different index in each list. The contains check
                        // keeps indexOf from returning -1, which set would reject.
                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(n)), "0");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(n))) {
                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(n)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(n))) {
                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(n)), "0");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(n))) {
                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(n)), "0");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(n))) {
                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(n)), "0");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(n))) {
                        // favoriteIds is left in place until all seven removals are done, so
                        // indexOf returns the same index each time and the eight parallel lists
                        // stay aligned. For example, if the id is at index 3, index 3 is removed
                        // from name, suc_suc, show_id, text, image, fav and intrest, and then the
                        // id itself is removed.
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(n)));
                        // Removes the id by value, not by index.
                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(n));
                        // If exactly one id is left after the removal, the favourites screen
                        // switches to its empty state and all eight lists are cleared together.
                        // For example, with two favourites, removing one leaves a size of 1 and
                        // takes this branch.
                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                            // Sets the empty-state message on resend, preceded by two line breaks.
                            Mat_Favirates_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                            // INVISIBLE hides retry but keeps its space in the
                            // layout.
                            Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                            // All eight lists are cleared so they remain the same length as each
                            // other.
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
                    // A null adapter is skipped, so a list without an adapter gets only its data
                    // updated. notifyDataChanged is the adapters' own method.
                    Mat_Match_Adapter matchAdapter = Mat_Matched_profile.adapter;
                    if (matchAdapter != null) {
                        matchAdapter.notifyDataChanged();
                    }
                    Mat_View_pro_adapter viewedAdapter = Mat_Viewed_profile.adapter;
                    if (viewedAdapter != null) {
                        viewedAdapter.notifyDataChanged();
                    }
                    Mat_View_pro_by_me_adapter viewedByMeAdapter = Mat_Viewed_by_me_profile.adapter;
                    if (viewedByMeAdapter != null) {
                        viewedByMeAdapter.notifyDataChanged();
                    }
                    Mat_Interest_Adapter interestAdapter = Mat_Interest_profile.adapter;
                    if (interestAdapter != null) {
                        interestAdapter.notifyDataChanged();
                    }
                    Mat_Interest_by_me_Adapter interestByMeAdapter = Mat_Interest_by_me_profile.adapter;
                    if (interestByMeAdapter != null) {
                        interestByMeAdapter.notifyDataChanged();
                    }
                    Mat_Fav_Adapter favAdapter = Mat_Favirates_profile.adapter;
                    if (favAdapter != null) {
                        favAdapter.notifyDataChanged();
                        // Reads the static field again; it holds the same adapter that favAdapter
                        // just refreshed.
                        Mat_Favirates_profile.adapter.setMoreDataAvailable(true);
                    }
                }
                ++i;
            }
            // Repeated after the loop so the controls are usable even when no element reported
            // success.
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
        catch (JSONException e) {
            // If the failure happens partway through the array, updates made for earlier elements
            // stay applied.
            System.out.println("rrrr error" + e);
            movieHolder.favirates.setClickable(true);
            movieHolder.line_favirotes.setClickable(true);
        }
    }
}
