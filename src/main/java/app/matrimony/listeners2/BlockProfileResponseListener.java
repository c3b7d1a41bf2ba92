/*
 * Processes the reply to a block request from the fourth full-view pager page. For a "success"
 * element it shows a toast and dismisses the progress dialog. It then removes the profile at the
 * fragment's pos from every parallel static list in Mat_Favirates_profile and refreshes both
 * adapters. If no pages remain it finishes the activity; otherwise it moves the pager to a
 * remaining page. The eight lists are indexed together, so they have to stay the same length or
 * names, images and ids fall out of line.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;
import brinoria.matrimony_lib.Mat_Fourth_full_view;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;
import app.toast.MaterialToast;

public final class BlockProfileResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final Mat_Fourth_full_view_fragment fragment;

    public BlockProfileResponseListener(Mat_Fourth_full_view_fragment mat_Fourth_full_view_fragment, ProgressDialog progressDialog) {
        this.fragment = mat_Fourth_full_view_fragment;
        this.dialog = progressDialog;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object result) {
        Mat_Fourth_full_view_fragment mat_Fourth_full_view_fragment = this.fragment;
        ProgressDialog progressDialog = this.dialog;
        String response = (String) result;
        Objects.requireNonNull(mat_Fourth_full_view_fragment);
        app.util.StringUtils.printConcat("rrrr ", response, System.out);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    MaterialToast.makeDurationToast(mat_Fourth_full_view_fragment.context, "Profile Blocked Successfully", 0).show();
                    // Apart from a JSONException, only this branch dismisses the progress dialog;
                    // any other status leaves it showing.
                    progressDialog.dismiss();
                    // All eight removals use the same pos, which this method never changes, so the
                    // lists shift together by one.
                    Mat_Favirates_profile.name.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.suc_suc.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.show_id.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.text.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.image.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.fav.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.intrest.remove(mat_Fourth_full_view_fragment.pos);
                    Mat_Favirates_profile.favoriteIds.remove(mat_Fourth_full_view_fragment.pos);
                    // Both adapters are notified only after every removal, so neither one sees
                    // lists of different lengths.
                    Mat_Favirates_profile.adapter.notifyDataChanged();
                    Mat_Fourth_full_view.pagerAdapter.notifyDataChanged();
                    // A count of zero means the last profile was removed. The list is swapped for
                    // the empty-state view showing the fixed Tamil text, retry is hidden, and the
                    // hosting activity finishes.
                    if (Mat_Fourth_full_view.pagerAdapter.getCount() == 0) {
                        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                        Mat_Favirates_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                        Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                        mat_Fourth_full_view_fragment.getActivity().finish();
                    } else {
                        System.out.println(mat_Fourth_full_view_fragment.pos + " uuuu " + Mat_Favirates_profile.favoriteIds.size());
                        // Example: five profiles with pos 2 leave four, and 2 is less than 4, so
                        // the pager stays at index 2, which now holds what used to be the fourth
                        // profile.
                        if (mat_Fourth_full_view_fragment.pos < Mat_Favirates_profile.favoriteIds.size()) {
                            System.out.println("----in");
                            Mat_Fourth_full_view.pager.setCurrentItem(mat_Fourth_full_view_fragment.pos);
                            // The pager keeps its pages, so a page left at pos is reloaded to show the
                            // profile now at pos.
                            if (Mat_Fourth_full_view.pager.getCurrentItem() == mat_Fourth_full_view_fragment.pos) mat_Fourth_full_view_fragment.setMenuVisibility(true);
                        } else if (mat_Fourth_full_view_fragment.pos > Mat_Favirates_profile.favoriteIds.size()) {
                            System.out.println("----out");
                            Mat_Fourth_full_view.pager.setCurrentItem(mat_Fourth_full_view_fragment.pos - 1);
                        } else {
                            Mat_Fourth_full_view.pager.setCurrentItem(0);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error logs and dismisses the progress dialog. Any removals done for earlier
            // elements in the array are kept.
            app.util.StringUtils.printException("rrrr error", e, System.out);
            progressDialog.dismiss();
        }
    }
}
