/*
 * Volley success callback for adding a favourite from a row of the filter results. On a "success"
 * entry it marks that row as favourite in its UI and in the static filter lists. It copies the
 * flag into each other profile list that holds the same id, appends the profile to the favourites
 * lists if it is not there yet, and refreshes every adapter that exists. The row's heart controls
 * are made clickable again on every path, success or not.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import app.util.StringUtils;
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
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

public final class FilterFavAddListener implements Response.Listener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    /**
     * Index of the row in both Mat_Filter_profile's lists and Mat_Filter_Adapter's lists. Those
     * lists must still hold that index when the response arrives, or the set and get calls throw.
     */
    public final int position;

    public FilterFavAddListener(Mat_Filter_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        StringUtils.printAndDismissDialog("rrrr ", (String) response,System.out, this.progressDialog);
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                // Every array entry with status "success" runs this block. A second success entry
                // repeats the same writes, and the favourites guard below stops a duplicate
                // append.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    this.holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    // The favourite flag is kept as the string "1" in two parallel lists, the
                    // fragment's and the adapter's, so both must change together.
                    Mat_Filter_profile.fav.set(this.position, "1");
                    Mat_Filter_Adapter.l_fav.set(this.position, "1");
                    Mat_Filter_Adapter.main_fav(Mat_Filter_Adapter.l_id.get(this.position));
                    this.holder.favirates.setClickable(true);
                    this.holder.line_favirotes.setClickable(true);
                    // Mirror the new favourite into every other profile list that shows this profile
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        // Lookup is by profile id, not by position. For example, if the filter
                        // row's id is "42" and Mat_Matched_profile.id_2 holds "42" at index 3,
                        // then Mat_Matched_profile.fav index 3 becomes "1". indexOf picks the
                        // first match if an id repeats.
                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(this.position)),
                                "1");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(this.position)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(this.position)),
                                "1");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(this.position)),
                                "1");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(this.position)),
                                "1");
                    }
                    // The favourites screen keeps eight parallel lists that must stay the same
                    // length, so all of them are appended together, and only when the id is
                    // absent.
                    if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(this.position))) {
                        Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(this.position));
                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(this.position));
                        Mat_Favirates_profile.suc_suc.add("success");
                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(this.position));
                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(this.position));
                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(this.position));
                        // This copies the filter entry's fav value, which was already set to "1"
                        // above, so the new favourites row starts out marked.
                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(this.position));
                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(this.position));
                        // no_data_found is null until the favourites screen has built its views.
                        // In that case only the lists are updated, and the visibility switch is
                        // skipped.
                        LinearLayout no_data_found = Mat_Favirates_profile.no_data_found;
                        if (no_data_found != null) {
                            no_data_found.setVisibility(View.GONE);
                            Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
                        }
                    }
                    // Each adapter is refreshed only if its screen has created one. Screens not
                    // yet opened pick up the changed lists when they load.
                    Mat_Match_Adapter adapter = Mat_Matched_profile.adapter;
                    if (adapter != null) {
                        adapter.notifyDataChanged();
                    }
                    Mat_View_pro_adapter adapter1 = Mat_Viewed_profile.adapter;
                    if (adapter1 != null) {
                        adapter1.notifyDataChanged();
                    }
                    Mat_View_pro_by_me_adapter adapter2 = Mat_Viewed_by_me_profile.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataChanged();
                    }
                    Mat_Interest_Adapter adapter3 = Mat_Interest_profile.adapter;
                    if (adapter3 != null) {
                        adapter3.notifyDataChanged();
                    }
                    Mat_Interest_by_me_Adapter adapter4 = Mat_Interest_by_me_profile.adapter;
                    if (adapter4 != null) {
                        adapter4.notifyDataChanged();
                    }
                    Mat_Fav_Adapter adapter5 = Mat_Favirates_profile.adapter;
                    if (adapter5 != null) {
                        adapter5.notifyDataChanged();
                    }
                }
            }
            // Runs whatever the status was, so a non-success reply still releases the heart
            // buttons for another tap.
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        } catch (JSONException exception) {
            StringUtils.printJsonException("rrrr error", exception,System.out);
            // A malformed body or an entry without "status" must also release the buttons,
            // otherwise the row stays unclickable.
            this.holder.favirates.setClickable(true);
            this.holder.line_favirotes.setClickable(true);
        }
    }
}
