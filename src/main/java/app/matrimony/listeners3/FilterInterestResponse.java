/*
 * Volley success callback for marking a filtered profile as an interest. It hands the body and the
 * progress dialog to StringUtils, then parses the body as a JSON array. For each element whose
 * status is "success", it sets the star icon, shows a toast and writes "1" into the filter
 * fragment's and adapter's interest lists at this row's position. It then copies the change into
 * the other profile fragments' static lists by matching profile ids, appends the profile to the
 * Interest lists if it is missing, and refreshes every adapter that exists. All of these lists are
 * static and kept parallel by index, and the row's views are made clickable again on every path.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;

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

import app.toast.MaterialToast;
import app.util.StringUtils;

public final class FilterInterestResponse implements Response.Listener<String> {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public FilterInterestResponse(Mat_Filter_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(String response) {
        // The response and dialog are passed to StringUtils before parsing, so this step runs even
        // when the body is not valid JSON.
        StringUtils.printAndDismissDialog("rrrr ", response, System.out, dialog);
        try {
            // new JSONArray throws JSONException when the body is not a JSON array, and control
            // moves to the catch block; an empty array skips the loop, so only clickability is
            // restored.
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int j = 0; j < array.length(); j++) {
                // getString throws JSONException when an element has no "status" key, and any
                // value other than "success" is ignored. If two elements both report success, the
                // whole block runs twice and the toast appears twice, while the guarded append
                // further down adds the profile only once.
                if (array.getJSONObject(j).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "Added Successfully", 0).show();
                    // position indexes both Mat_Filter_profile.intrest and
                    // Mat_Filter_Adapter.l_intrest, so each list needs at least position + 1
                    // entries or set throws IndexOutOfBoundsException.
                    Mat_Filter_profile.intrest.set(position, "1");
                    Mat_Filter_Adapter.l_intrest.set(position, "1");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    // Mirror the new interest into the other profile lists
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        // The other lists are matched by profile id instead of by position,
                        // because the same profile can sit at a different index in each list.
                        // indexOf returns the first match, so an id found at index 3 of
                        // Mat_Matched_profile.id_2 updates index 3 of its intrest list.
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "1");
                    }
                    // The viewed and viewed-by-me fragments keep their ids in profileIds, and
                    // favorites keeps them in favoriteIds. Each contains check leaves a list
                    // untouched when the profile is not in it.
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "1");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "1");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(position)),
                                "1");
                    }
                    // The profile is appended only when its id is absent, so repeated successes
                    // never duplicate it. All eight lists are appended together to keep them
                    // parallel by index. suc_suc receives the literal "success", and intrest
                    // copies the filter value, which was already set to "1" above.
                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(position));
                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(position));
                        Mat_Interest_profile.suc_suc.add("success");
                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(position));
                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(position));
                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(position));
                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(position));
                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(position));
                        // When no_data_found is null, the visibility swap is skipped. When it is
                        // set, the empty placeholder is hidden and match_list is shown, because
                        // the Interest list now has at least one entry.
                        LinearLayout noDataFound = Mat_Interest_profile.no_data_found;
                        if (noDataFound != null) {
                            noDataFound.setVisibility(View.GONE);
                            Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                        }
                    }
                    // Each fragment's static adapter may be null, so only the adapters that exist
                    // are told to redraw through notifyDataChanged.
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
                    }
                }
            }
            // Clickability is also restored after the loop, which covers an empty array or one
            // with no "success" element.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            // Malformed JSON and missing status keys end up here, and the views are still
            // re-enabled so the row does not stay locked.
            StringUtils.printException("rrrr error", e, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }
}
