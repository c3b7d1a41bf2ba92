/*
 * Handles the server reply to a remove-interest request sent from the filter list. For each
 * "success" entry it resets the star and sets the row's interest flag to "0" in the filter lists.
 * It then looks the same profile id up in the matched, viewed, viewed-by-me and favourites lists
 * and flags it "0" there too. In the interest list the profile is removed outright rather than
 * flagged, and that whole list is emptied when one id is left. Each fragment adapter that exists
 * is then refreshed, and the row's interest buttons are made clickable again after the loop and
 * after a JSON error.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class FilterInterestResponse2 implements Response.Listener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Row index into Mat_Filter_profile.id_2 and the filter lists; the id read from id_2 at this
     * index is the key used to find the same profile in the other fragments.
     */
    public final int position;

    public FilterInterestResponse2(Mat_Filter_Adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // Called before parsing, so it happens for every reply, including one that is not valid
        // JSON.
        StringUtils.printAndCancel("rrrr ", body, System.out, dialog);
        try {
            JSONArray array = new JSONArray(body);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                // Entries with any other status leave every list untouched.
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "Removed from Interest", 0).show();
                    Mat_Filter_profile.intrest.set(position, "0");
                    Mat_Filter_Adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    // Keep the same profile in sync in the other lists
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        // indexOf returns the first match, so if an id appears twice only its
                        // first row is flagged.
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "0");
                    }
                    // Each list is checked with contains before indexOf, so a profile absent from
                    // that list causes no change and no -1 index reaches set.
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "0");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "0");
                    }
                    // Favourites are matched through favoriteIds and the two viewed lists through
                    // profileIds, while matched and interest use id_2.
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "0");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        // Each removal looks the index up again in id_2. This works only because
                        // id_2 is left untouched until the name to intrest lists are done. For
                        // example, if the profile sits at index 3, all seven calls remove index 3.
                        // Removing id_2 first would make these lookups return -1.
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        // id_2 is removed by value, not by index, and only after the seven
                        // index-based removals above.
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(position));
                        // Checked after the removal: for example, id_2 holding [a, b] with b
                        // removed leaves size 1, so the empty-state text is shown and all eight
                        // lists are cleared, including the remaining id.
                        if (Mat_Interest_profile.id_2.size() == 1) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                            Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                            Mat_Interest_profile.name.clear();
                            Mat_Interest_profile.suc_suc.clear();
                            Mat_Interest_profile.show_id.clear();
                            Mat_Interest_profile.text.clear();
                            Mat_Interest_profile.image.clear();
                            Mat_Interest_profile.fav.clear();
                            Mat_Interest_profile.id_2.clear();
                            Mat_Interest_profile.intrest.clear();
                        }
                    }
                    // Each fragment's adapter is static and may be null; only a non-null one is
                    // refreshed, and a fragment without an adapter just keeps the updated list
                    // values.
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
                    Mat_Fav_Adapter favAdapter = Mat_Favirates_profile.adapter;
                    if (favAdapter != null) {
                        favAdapter.notifyDataChanged();
                    }
                    Mat_Interest_Adapter interestAdapter = Mat_Interest_profile.adapter;
                    if (interestAdapter != null) {
                        interestAdapter.notifyDataChanged();
                        // Runs only when the interest adapter exists, right after its refresh.
                        Mat_Interest_profile.adapter.setMoreDataAvailable(true);
                    }
                }
            }
            // Also reached when the array is empty or no entry says "success", so the buttons are
            // always freed after a parsed reply.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            // Reached when the body is not a JSON array or an entry lacks a string "status"; lists
            // already changed by earlier entries stay changed.
            StringUtils.printException("rrrr error", e, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }
}
