/*
 * Handles the server reply to a block request sent from the third full view. For each row of the
 * JSON array whose status is "success", the progress dialog is dismissed, a success toast shows,
 * the profile at the fragment's pos is removed from all eight parallel lists of
 * Mat_Viewed_by_me_profile, and the list and pager adapters are refreshed. The pager then either
 * empties out or moves to a page that still exists. A reply that cannot be parsed dismisses the
 * dialog and shows the failure toast.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Mat_Third_full_view;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;
import app.toast.MaterialToast;

public final class ViewedBlockedProfileResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object result) {
        Mat_Third_full_view_fragment mat_Third_full_view_fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        // The cast assumes a String body; any other type throws ClassCastException outside the
        // try.
        String response = (String) result;
        app.util.StringUtils.printConcat("rrrr ", response, System.out);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            // Rows with another status are skipped.
            for (int i = 0; i < jSONArray.length(); i++) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    progressDialog.dismiss();
                    MaterialToast.makeDurationToast(mat_Third_full_view_fragment.context, "Profile Blocked Successfully", 0).show();
                    // All eight lists lose the same index so they stay aligned; pos must be within
                    // every list's size, or remove throws IndexOutOfBoundsException, which the
                    // JSONException catch does not handle.
                    Mat_Viewed_by_me_profile.name.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.suc_suc.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.show_id.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.text.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.image.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.fav.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.intrest.remove(mat_Third_full_view_fragment.pos);
                    Mat_Viewed_by_me_profile.profileIds.remove(mat_Third_full_view_fragment.pos);
                    // Both adapters are told of the removal before the pager's count is read
                    // below.
                    Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                    Mat_Third_full_view.pagerAdapter.notifyDataChanged();
                    // With no profile left (the pager does not count an end row "no"), the list
                    // switches to the no-data view and the activity finishes last. Unlike the viewed list, paging is marked as still available
                    // here.
                    if (Mat_Third_full_view.pagerAdapter.getCount() == 0) {
                        Mat_Viewed_by_me_profile.adapter.setMoreDataAvailable(true);
                        // The no-data panel is shown and the list hidden, while retry keeps its
                        // layout space but is invisible.
                        Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Viewed_by_me_profile.match_list.setVisibility(View.GONE);
                        Mat_Viewed_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                        Mat_Viewed_by_me_profile.retry.setVisibility(View.INVISIBLE);
                        mat_Third_full_view_fragment.getActivity().finish();
                    } else {
                        // Debug line of pos and the remaining size.
                        System.out.println(mat_Third_full_view_fragment.pos + " uuuu " + Mat_Viewed_by_me_profile.profileIds.size());
                        // Pager target after removal. For example, pos 1 with 4 left goes to item
                        // 1; pos 5 with 4 left goes to item 4; pos equal to the size goes to item
                        // 0.
                        if (mat_Third_full_view_fragment.pos < Mat_Viewed_by_me_profile.profileIds.size()) {
                            System.out.println("----in");
                            Mat_Third_full_view.pager.setCurrentItem(mat_Third_full_view_fragment.pos);
                            // The pager keeps its pages, so a page left at pos is reloaded to show the
                            // profile now at pos.
                            if (Mat_Third_full_view.pager.getCurrentItem() == mat_Third_full_view_fragment.pos) mat_Third_full_view_fragment.setMenuVisibility(true);
                        } else if (mat_Third_full_view_fragment.pos > Mat_Viewed_by_me_profile.profileIds.size()) {
                            System.out.println("----out");
                            Mat_Third_full_view.pager.setCurrentItem(mat_Third_full_view_fragment.pos - 1);
                        } else {
                            Mat_Third_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Reached on malformed JSON or a row without "status"; rows handled earlier may
            // already have been removed.
            app.util.StringUtils.printException("rrrr error", e, System.out);
            progressDialog.dismiss();
            MaterialToast.makeDurationToast(mat_Third_full_view_fragment.context, "Unable to block profile", 0).show();
        }
    }

    /**
     * The dialog passed in is the one shown while the request ran; this listener only dismisses
     * it.
     */
    public ViewedBlockedProfileResponseListener(Mat_Third_full_view_fragment mat_Third_full_view_fragment, ProgressDialog progressDialog) {
        this.fragment = mat_Third_full_view_fragment;
        this.progressDialog = progressDialog;
    }
    /**
     * Gives the context for toasts and pos, the index of the blocked profile in the
     * Mat_Viewed_by_me_profile lists.
     */
    public final Mat_Third_full_view_fragment fragment;
    public final ProgressDialog progressDialog;
}
