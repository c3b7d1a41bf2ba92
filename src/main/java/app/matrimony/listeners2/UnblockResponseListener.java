/*
 * Volley success callback for unblocking the profile shown on a blocked-profile full-view page.
 * For each success row in the JSON array reply, it closes the progress dialog and shows a toast.
 * It then removes index pos from the eight parallel static lists of Mat_Blocked_profile and
 * refreshes both the list adapter and the pager adapter. Finally it either shows the empty state
 * and finishes the activity, or moves the pager to a valid page. A parse failure dismisses the
 * progress dialog and shows a failure toast instead.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import app.toast.MaterialToast;
import app.util.StringUtils;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.Mat_Block_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UnblockResponseListener implements Response.Listener<String> {
    public final Mat_Blocked_full_view_fragment fragment;
    public final ProgressDialog progressDialog;

    public UnblockResponseListener(Mat_Blocked_full_view_fragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        Mat_Blocked_full_view_fragment fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        StringUtils.printConcat("rrrr ", response, System.out);
        try {
            // The reply must be a JSON array of objects. Anything else goes to the JSONException
            // branch, which dismisses the progress dialog.
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            System.out.println("Date_value:" + jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // Rows with any other status are skipped, so if no row reports success the
                // progress dialog stays open.
                if (jsonobject.getString("status").equals("success")) {

                    progressDialog.dismiss();
                    MaterialToast.makeDurationToast(fragment.context, "Profile Un Blocked Successfully", 0).show();
                    // All eight lists drop the same index so they stay aligned. pos must be below
                    // each list's size, or remove throws IndexOutOfBoundsException.
                    Mat_Blocked_profile.name.remove(fragment.pos);
                    Mat_Blocked_profile.suc_suc.remove(fragment.pos);
                    Mat_Blocked_profile.show_id.remove(fragment.pos);
                    Mat_Blocked_profile.text.remove(fragment.pos);
                    Mat_Blocked_profile.image.remove(fragment.pos);
                    Mat_Blocked_profile.fav.remove(fragment.pos);
                    Mat_Blocked_profile.intrest.remove(fragment.pos);
                    Mat_Blocked_profile.id_2.remove(fragment.pos);
                    // Both adapters are notified only after every list has been trimmed, so
                    // neither sees lists of unequal length.
                    Mat_Blocked_profile.adapter.notifyDataChanged();
                    Mat_Block_full_view.pagerAdapter.notifyDataChanged();
                    // No profile left after removal (the pager does not count an end row "no"):
                    // the empty view is shown and the host activity closes.
                    if (Mat_Block_full_view.pagerAdapter.getCount() == 0) {
                        Mat_Blocked_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Blocked_profile.match_list.setVisibility(View.GONE);
                        Mat_Blocked_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                        Mat_Blocked_profile.retry.setVisibility(View.INVISIBLE);
                        // The blocked list's empty state is set on its static views before this
                        // full-view activity closes.
                        fragment.getActivity().finish();
                    } else {
                        System.out.println(fragment.pos + " uuuu " + Mat_Blocked_profile.id_2.size());
                        // Example with pos 3: with 5 rows left, page 3 now holds the next profile.
                        // With 3 rows left, the removed profile was last and the pager goes to
                        // page 0. With 2 rows left, the pager moves to page 2.
                        if (fragment.pos < Mat_Blocked_profile.id_2.size()) {
                            System.out.println("----in");
                            Mat_Block_full_view.pager.setCurrentItem(fragment.pos);
                            // The pager keeps its pages, so a page left at pos is reloaded to show the
                            // profile now at pos.
                            if (Mat_Block_full_view.pager.getCurrentItem() == fragment.pos) fragment.setMenuVisibility(true);
                        } else if (fragment.pos > Mat_Blocked_profile.id_2.size()) {
                            System.out.println("----out");
                            Mat_Block_full_view.pager.setCurrentItem(fragment.pos - 1);
                        } else {
                            Mat_Block_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing status key also lands here, after any earlier success rows have already
            // been removed from the lists.
            StringUtils.printJsonException("rrrr error", e, System.out);
            progressDialog.dismiss();
            MaterialToast.makeDurationToast(fragment.context, "Unable to Un Block Profile", 0).show();
        }
    }
}
