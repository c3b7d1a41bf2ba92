/*
 * Handles the server reply to a block request sent from the second full view. The reply is parsed
 * as a JSON array, and each row whose status is "success" dismisses the dialog, shows a success
 * toast, removes the profile at the fragment's pos from every parallel list of Mat_Viewed_profile
 * and refreshes the list and pager adapters. The pager then either closes the screen when empty or
 * moves to a page that still exists. If no row succeeds, or the reply cannot be parsed, the dialog
 * is dismissed and a failure toast appears.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.Mat_Second_full_view;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;
import app.toast.MaterialToast;

public final class BlockedProfileResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object result) {
        Mat_Second_full_view_fragment mat_Second_full_view_fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        // The cast assumes Volley delivers the body as a String; any other type throws
        // ClassCastException outside the try.
        String response = (String) result;
        app.util.StringUtils.printConcat("rrrr ", response, System.out);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            // Set by the first successful row, so the failure toast after the loop fires only when
            // no row succeeded, which includes an empty array.
            boolean blocked = false;
            for (int i = 0; i < jSONArray.length(); i++) {
                // Rows with any other status change nothing here.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    progressDialog.dismiss();
                    blocked = true;
                    MaterialToast.makeDurationToast(mat_Second_full_view_fragment.context, "Profile Blocked Successfully", 0).show();
                    // The same index is removed from all eight lists to keep them aligned; pos
                    // must be below each list's size, or remove throws IndexOutOfBoundsException,
                    // which the JSONException catch does not handle.
                    Mat_Viewed_profile.name.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.suc_suc.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.show_id.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.text.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.image.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.fav.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.intrest.remove(mat_Second_full_view_fragment.pos);
                    Mat_Viewed_profile.profileIds.remove(mat_Second_full_view_fragment.pos);
                    // Both adapters are told of the removal before the pager's count is read
                    // below.
                    Mat_Viewed_profile.adapter.notifyDataChanged();
                    Mat_Second_full_view.pagerAdapter.notifyDataChanged();
                    // No profile left (the pager does not count an end row "no"): the full view
                    // closes, the list is hidden and the no-data message is shown without a retry
                    // button.
                    if (Mat_Second_full_view.pagerAdapter.getCount() == 0) {
                        // The views changed next are static fields of Mat_Viewed_profile, not
                        // views of this fragment, so they are still set after finish().
                        mat_Second_full_view_fragment.getActivity().finish();
                        Mat_Viewed_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Viewed_profile.match_list.setVisibility(View.GONE);
                        Mat_Viewed_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                        Mat_Viewed_profile.retry.setVisibility(View.INVISIBLE);
                    } else {
                        // Debug output of pos and the remaining count before the pager page is
                        // chosen.
                        System.out.println(mat_Second_full_view_fragment.pos + " uuuu " + Mat_Viewed_profile.profileIds.size());
                        // Pager target after removal, compared with the new size. For example, pos
                        // 2 with 5 left goes to item 2; pos 6 with 5 left goes to item 5; pos
                        // equal to the size goes to item 0.
                        if (mat_Second_full_view_fragment.pos < Mat_Viewed_profile.profileIds.size()) {
                            System.out.println("----in");
                            Mat_Second_full_view.pager.setCurrentItem(mat_Second_full_view_fragment.pos);
                            // The pager keeps its pages, so a page left at pos is reloaded to show the
                            // profile now at pos.
                            if (Mat_Second_full_view.pager.getCurrentItem() == mat_Second_full_view_fragment.pos) mat_Second_full_view_fragment.setMenuVisibility(true);
                        } else if (mat_Second_full_view_fragment.pos > Mat_Viewed_profile.profileIds.size()) {
                            System.out.println("----out");
                            Mat_Second_full_view.pager.setCurrentItem(mat_Second_full_view_fragment.pos - 1);
                        } else {
                            Mat_Second_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }
            if (!blocked) {
                progressDialog.dismiss();
                MaterialToast.makeDurationToast(mat_Second_full_view_fragment.context, "Unable to block profile", 0).show();
            }
        } catch (JSONException e) {
            // Reached on malformed JSON or a row without "status", since getString throws
            // JSONException for an absent key.
            app.util.StringUtils.printException("rrrr error", e, System.out);
            progressDialog.dismiss();
            MaterialToast.makeDurationToast(mat_Second_full_view_fragment.context, "Unable to block profile", 0).show();
        }
    }

    /**
     * The dialog passed in is the one shown while the request ran; this listener only dismisses
     * it.
     */
    public BlockedProfileResponseListener(Mat_Second_full_view_fragment mat_Second_full_view_fragment, ProgressDialog progressDialog) {
        this.fragment = mat_Second_full_view_fragment;
        this.progressDialog = progressDialog;
    }
    /**
     * Supplies the context for toasts and pos, the index of the profile being blocked in the
     * Mat_Viewed_profile lists.
     */
    public final Mat_Second_full_view_fragment fragment;
    public final ProgressDialog progressDialog;
}
