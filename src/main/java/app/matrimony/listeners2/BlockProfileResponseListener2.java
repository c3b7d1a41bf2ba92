/*
 * Handles the server's reply to a block request sent from a profile page in the
 * Mat_Fifth_full_view pager. A "success" entry dismisses the progress dialog, shows a toast,
 * removes the profile at the fragment's pos from the static parallel lists of
 * Mat_Interest_by_me_profile and refreshes both the list adapter and the pager adapter. It then
 * either finishes the activity when no pages are left or moves the pager to a page that still
 * exists. A reply that is not a JSON array dismisses the dialog and shows a failure toast instead.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.Mat_Fifth_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class BlockProfileResponseListener2 implements Response.Listener {
    /**
     * Supplies the context for toasts, the position of the profile being removed and the activity
     * that is finished when nothing is left.
     */
    public final Mat_Interest_by_me_full_view_fragment fragment;
    /**
     * Dismissed only when an entry reports "success" or the reply fails to parse.
     */
    public final ProgressDialog progressDialog;

    public BlockProfileResponseListener2(Mat_Interest_by_me_full_view_fragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Interest_by_me_full_view_fragment fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        String response = (String) result;

        app.util.StringUtils.printConcat("rrrr ", response, System.out);

        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            System.out.println("Date_value:" + jsonarray.length());
            // Each entry with status "success" runs the whole removal again, so two such entries
            // would remove two profiles at pos, with the second removal hitting the profile that
            // shifted into that slot.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    progressDialog.dismiss();
                    app.toast.MaterialToast.makeDurationToast(fragment.context, "Profile Blocked Successfully", 0).show();
                    // The eight lists are indexed together, so each must lose the entry at the
                    // same pos to keep rows aligned; for pos 3, index 3 goes from every list and
                    // all later entries shift down by one.
                    Mat_Interest_by_me_profile.name.remove(fragment.pos);
                    Mat_Interest_by_me_profile.suc_suc.remove(fragment.pos);
                    Mat_Interest_by_me_profile.show_id.remove(fragment.pos);
                    Mat_Interest_by_me_profile.text.remove(fragment.pos);
                    Mat_Interest_by_me_profile.image.remove(fragment.pos);
                    Mat_Interest_by_me_profile.fav.remove(fragment.pos);
                    Mat_Interest_by_me_profile.intrest.remove(fragment.pos);
                    Mat_Interest_by_me_profile.id_2.remove(fragment.pos);
                    // Both adapters read these shared lists, so both are notified before the
                    // pager's count is checked below.
                    Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                    Mat_Fifth_full_view.pagerAdapter.notifyDataChanged();
                    // Removing the last profile (the pager does not count an end row "no")
                    // finishes the activity and switches the list to its empty view.
                    if (Mat_Fifth_full_view.pagerAdapter.getCount() == 0) {
                        fragment.getActivity().finish();
                        Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Interest_by_me_profile.match_list.setVisibility(View.GONE);
                        // The empty message is shown through the resend view, and retry is hidden
                        // so no reload is offered.
                        Mat_Interest_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                        Mat_Interest_by_me_profile.retry.setVisibility(View.INVISIBLE);
                    } else {
                        System.out.println(fragment.pos + " uuuu " + Mat_Interest_by_me_profile.id_2.size());
                        // Sizes here are after removal. With pos 2 and 5 ids left, the pager goes
                        // to item 2. If pos equals the new size, the removed profile was last and
                        // the pager goes to item 0.
                        if (fragment.pos < Mat_Interest_by_me_profile.id_2.size()) {
                            System.out.println("----in");
                            Mat_Fifth_full_view.pager.setCurrentItem(fragment.pos);
                            // The pager keeps its pages, so a page left at pos is reloaded to show the
                            // profile now at pos.
                            if (Mat_Fifth_full_view.pager.getCurrentItem() == fragment.pos) fragment.setMenuVisibility(true);
                        } else if (fragment.pos > Mat_Interest_by_me_profile.id_2.size()) {
                            System.out.println("----out");
                            // Moves back one page when pos lies beyond the shortened list.
                            Mat_Fifth_full_view.pager.setCurrentItem(fragment.pos - 1);
                        } else {
                            Mat_Fifth_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }
        } catch (JSONException jsonexception) {
            // Reached when the reply is not a JSON array or an entry has no "status" key; any rows
            // already removed by an earlier entry stay removed.
            app.util.StringUtils.printException("rrrr error", jsonexception, System.out);
            progressDialog.dismiss();
            app.toast.MaterialToast.makeDurationToast(fragment.context, "Unable to block profile. Please try again.", 0).show();
        }
    }
}
