/*
 * Handles the server's reply to adding interest in a profile from the filter-results list. For
 * each "success" entry, the row's interest flag becomes "1" in Mat_Filter_profile and
 * Mat_Filter_Adapter, and its icon changes. The same profile id is then looked up in the matched,
 * viewed, viewed-by-me and favorites lists so that its flag there becomes "1" too. The profile is
 * appended to the interest lists when absent, and each existing adapter is notified. On a JSON
 * failure only the controls are re-enabled.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;

import java.io.PrintStream;
import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class InterestAddedListener implements Response.Listener
{
    public final Mat_Filter_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    /**
     * Index into the Mat_Filter_profile lists and l_intrest. The profile id stored at this index
     * is the key used to find the same profile in the other fragments' lists.
     */
    public final int position;

    @Override 
    public final void onResponse(final Object result) {
        final Mat_Filter_Adapter.MovieHolder holder = this.holder;
        final ProgressDialog dialog = this.dialog;
        final int position = this.position;
        // The reply must be a String; any other type fails this cast first.
        final String response = (String)result;
        Objects.requireNonNull(holder);
        // The raw reply and the dialog are passed on before parsing, so this happens even for a
        // reply that is not JSON.
        app.util.StringUtils.printAndDismissDialog("rrrr ", response, System.out, dialog);
        try {
            final JSONArray jsonArray = new JSONArray(response);
            final PrintStream out = System.out;
            final StringBuilder sb = new StringBuilder();
            sb.append("Date_value:");
            sb.append(jsonArray.length());
            out.println(sb.toString());
            final PrintStream out2 = System.out;
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("Date_value:");
            sb2.append(jsonArray.length());
            out2.println(sb2.toString());
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Each entry is checked on its own, so an entry whose "status" is not "success"
                // changes no list and only re-enables the controls. A missing "status" key throws and ends the loop.
                if (jsonArray.getJSONObject(i).getString("status").equals("success")) {
                    // The icon changes only on success; a failed entry leaves the old background.
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    app.toast.MaterialToast.makeDurationToast(Mat_Filter_Adapter.context, "Added Successfully", 0).show();
                    // This is set before the copy into the interest lists below, so the flag
                    // appended there is "1".
                    Mat_Filter_profile.intrest.set(position, "1");
                    Mat_Filter_Adapter.l_intrest.set(position, "1");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    // Other fragments keep their own order, so the row is found by profile id and
                    // not by position. Example: if the id at filter position 3 sits at index 5 of
                    // Mat_Matched_profile.id_2, entry 5 of its intrest becomes "1". If the id is
                    // absent, that list is left unchanged.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(position)), "1");
                    }
                    // The viewed lists are keyed by profileIds and the favorites list by
                    // favoriteIds, not by id_2.
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(position)), "1");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(position)), "1");
                    }
                    // The contains check keeps one entry per id, so a repeated success does not
                    // append the profile twice. The eight appends run together so that index i
                    // lines up across the interest lists; suc_suc always gets "success".
                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(position))) {
                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(position));
                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(position));
                        Mat_Interest_profile.suc_suc.add("success");
                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(position));
                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(position));
                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(position));
                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(position));
                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(position));
                        // no_data_found may be null. When it is set, the list is shown in place of
                        // the empty view.
                        if (Mat_Interest_profile.no_data_found != null) {
                            Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                            Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                        }
                    }
                    // Each adapter is notified only when non-null. Its lists were still updated
                    // above, so a null adapter only means no refresh.
                    if (Mat_Matched_profile.adapter != null) {
                        Mat_Matched_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Viewed_profile.adapter != null) {
                        Mat_Viewed_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Viewed_by_me_profile.adapter != null) {
                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Favirates_profile.adapter != null) {
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                }
                else {
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                }
            }
        }
        catch (JSONException ex) {
            // Reached for a reply that is not a JSON array or an entry without "status"; no list
            // changes, and only the controls come back.
            app.util.StringUtils.printException("rrrr error", ex, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }

    public InterestAddedListener(final Mat_Filter_Adapter.MovieHolder holder, final ProgressDialog dialog, final int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
}
