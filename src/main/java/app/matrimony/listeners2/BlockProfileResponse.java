/*
 * Handles the server reply to a block request sent from the full-view pager of matched profiles.
 * The reply is a JSON array. Each entry whose status is "success" dismisses the progress dialog,
 * shows a toast, and removes the row at the fragment's position from the eight parallel static
 * lists of the matched-profile screen. It then refreshes both the list adapter and the pager
 * adapter. Finally it closes the full view when no pages remain, or moves the pager to a page near
 * the removed one.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Mat_Match_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class BlockProfileResponse implements Response.Listener {
    public final Mat_Match_full_view_fragment fragment;
    public final ProgressDialog progressDialog;

    public BlockProfileResponse(Mat_Match_full_view_fragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object result){
        Mat_Match_full_view_fragment fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        // The listener is raw, so the request must deliver a String. Any other type throws
        // ClassCastException here, and the catch below does not handle it.
        String response = (String) result;
        app.util.StringUtils.printConcat("rrrr ", response, System.out);
        try {
            JSONArray profiles = new JSONArray(response);
            System.out.println("Date_value:" + profiles .length());

            System.out.println("Date_value:" + profiles.length());
            for (int j = 0; j < profiles.length(); j++) {
                JSONObject json_data = profiles.getJSONObject(j);
                // getString throws JSONException when "status" is missing, which ends the loop and
                // goes to the catch. Entries with any other status are skipped without a message.
                if (json_data.getString("status").equals("success")) {
                    progressDialog.dismiss();
                    app.toast.MaterialToast.makeDurationToast(fragment.context, "Profile Blocked Successfully", 0).show();
                    // The same pos is removed from every parallel list so that one index still
                    // addresses one profile across all of them. Leaving out one of these lines
                    // would shift that list out of step with the others.
                    Mat_Matched_profile.name.remove(fragment.pos);
                    Mat_Matched_profile.suc_suc.remove(fragment.pos);
                    Mat_Matched_profile.show_id.remove(fragment.pos);
                    Mat_Matched_profile.text.remove(fragment.pos);
                    Mat_Matched_profile.image.remove(fragment.pos);
                    Mat_Matched_profile.fav.remove(fragment.pos);
                    Mat_Matched_profile.intrest.remove(fragment.pos);
                    Mat_Matched_profile.id_2.remove(fragment.pos);
                    // Both adapters are notified only after all eight lists have changed, so
                    // neither redraws a partly updated set.
                    Mat_Matched_profile.adapter.notifyDataChanged();
                    Mat_Match_full_view.pagerAdapter.notifyDataChanged();
                    // When the last profile is removed (the pager does not count an end row
                    // "no"), the fragment's activity is finished and the list screen shows its
                    // empty message.
                    if (Mat_Match_full_view.pagerAdapter.getCount() == 0) {
                        fragment.getActivity().finish();
                        Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Matched_profile.match_list.setVisibility(View.GONE);
                        Mat_Matched_profile.resend.setText("\n" + "\n" + "தகவல்கள் எதுவும் இல்லை.");
                        Mat_Matched_profile.retry.setVisibility(View.INVISIBLE);

                    } else {
                        System.out.println(fragment.pos + " uuuu " + Mat_Matched_profile.id_2.size());
                        // Example: with 5 rows, blocking pos 2 leaves 4 and the pager moves to
                        // item 2. Blocking the last row, where pos equals the new size, returns to
                        // item 0.
                        if (fragment.pos < Mat_Matched_profile.id_2.size()) {
                            System.out.println("----in");
                            Mat_Match_full_view.pager.setCurrentItem(fragment.pos);
                            // The pager keeps its pages, so a page left at pos is reloaded to show the
                            // profile now at pos.
                            if (Mat_Match_full_view.pager.getCurrentItem() == fragment.pos) fragment.setMenuVisibility(true);
                        } else if (fragment.pos > Mat_Matched_profile.id_2.size()) {
                            System.out.println("----out");
                            Mat_Match_full_view.pager.setCurrentItem(fragment.pos - 1);
                        } else {
                            Mat_Match_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed reply is only logged, so no toast appears and the lists keep all their
            // rows.
            app.util.StringUtils.printException("rrrr error", e, System.out);
        }
    }
}
