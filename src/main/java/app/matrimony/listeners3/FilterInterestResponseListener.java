/*
 * Handles the server reply after the filter screen asks to remove a profile from the interest
 * list. The reply is parsed as a JSON array. For each element whose status is "success" the
 * listener swaps the star icon, shows a toast and writes "0" into the filter screen's interest
 * flags. It then clears that profile's flag on the matched, viewed, viewed-by-me and favourites
 * screens, drops it from the interest screen's lists and asks every adapter that exists to
 * refresh. Other screens are reached only through static lists, with the profile found by its id
 * from Mat_Filter_profile.id_2 at this row's position.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import java.util.Objects;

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

public final class FilterInterestResponseListener implements Response.Listener {
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    public final int position;

    @Override
    public final void onResponse(Object response) {
        Mat_Filter_Adapter.MovieHolder holder = this.holder;
        ProgressDialog progressDialog = this.progressDialog;
        int position = this.position;
        // The request hands its body over as a String; any other type would make this cast throw
        // ClassCastException.
        String json = (String) response;
        Objects.requireNonNull(holder);
        // The dialog goes to the print helper before any parsing, so that step runs even when the
        // JSON below fails.
        app.util.StringUtils.printAndCancel("rrrr ", json, System.out, progressDialog);
        try {
            JSONArray array = new JSONArray(json);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            // An empty array, or one with no "success" element, changes no data. An element
            // without a "status" key makes getString throw JSONException, which the catch below
            // handles.
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    app.toast.MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "Removed from Interest", 0).show();
                    // The fragment's flag list and the adapter's l_intrest are both written at
                    // this position so the two stay in step for this row.
                    Mat_Filter_profile.intrest.set(position, "0");
                    Mat_Filter_Adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    // Each other screen keeps the profile at its own index, so that screen's id
                    // list (id_2, profileIds or favoriteIds) is searched and only the flag at the
                    // found index changes. For example, if this row's id sits at index 4 of
                    // Mat_Matched_profile.id_2, Mat_Matched_profile.intrest index 4 becomes "0". A
                    // screen that lacks the id is left alone.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)), "0");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)), "0");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(position)), "0");
                    }
                    // In the interest list the profile is removed rather than flagged. Each
                    // parallel list looks up its index through id_2, so id_2 must keep the entry
                    // until those seven removes are done.
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)));
                        // Removing by the id value uses List.remove(Object), unlike the
                        // index-based removes above.
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(position));
                        // If exactly one id is left after the removal, every interest list is
                        // cleared, the empty-state view and its message are shown and the retry
                        // control is hidden.
                        if (Mat_Interest_profile.id_2.size() == 1) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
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
                    // The adapters are static fields that can be null, so only those that exist
                    // are told their data changed.
                    Mat_Match_Adapter match_Adapter = Mat_Matched_profile.adapter;
                    if (match_Adapter != null) {
                        match_Adapter.notifyDataChanged();
                    }
                    Mat_View_pro_adapter view_pro_adapter = Mat_Viewed_profile.adapter;
                    if (view_pro_adapter != null) {
                        view_pro_adapter.notifyDataChanged();
                    }
                    Mat_View_pro_by_me_adapter view_pro_by_me_adapter = Mat_Viewed_by_me_profile.adapter;
                    if (view_pro_by_me_adapter != null) {
                        view_pro_by_me_adapter.notifyDataChanged();
                    }
                    Mat_Fav_Adapter fav_adapter = Mat_Favirates_profile.adapter;
                    if (fav_adapter != null) {
                        fav_adapter.notifyDataChanged();
                    }
                    Mat_Interest_Adapter intrest_adapter = Mat_Interest_profile.adapter;
                    if (intrest_adapter != null) {
                        intrest_adapter.notifyDataChanged();
                        // The interest adapter is also flagged with setMoreDataAvailable(true)
                        // after its refresh.
                        Mat_Interest_profile.adapter.setMoreDataAvailable(true);
                    }
                }
            }
            // Clickability is restored after the loop whatever the statuses were, so a reply
            // without "success" still frees the row for another tap.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }

    public FilterInterestResponseListener(Mat_Filter_Adapter.MovieHolder holder,
                                          ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }
}
