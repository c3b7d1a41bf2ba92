/*
 * Handles the reply to a block request from the sixth full-view pager. The reply is parsed as a
 * JSON array. For each success entry, the item at fragment.pos is removed from all eight static
 * parallel lists of Mat_Interest_profile, and both adapters are notified. If the pager then has no
 * pages, the interest list shows its empty state and the activity finishes; otherwise the pager
 * moves to a page chosen from pos and the new list size. Any other status, or a reply that fails
 * to parse, dismisses the progress dialog and shows a failure message.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;
import brinoria.matrimony_lib.Mat_Sixth_full_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class SixthFullViewBlockResponseListener implements Response.Listener {
    /**
     * Its pos is the index removed from every list and the basis for choosing the next page.
     */
    public final Mat_Sixth_full_view_fragment fragment;
    public final ProgressDialog progressDialog;

    @Override
    public final void onResponse(Object result) {
        Mat_Sixth_full_view_fragment fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        String response = (String) result;

                System.out.println("rrrr " + response);

                try {
                    // An empty array runs no iteration, so no message appears and the progress
                    // dialog is not dismissed.
                    JSONArray array = new JSONArray(response);
                    System.out.println("Date_value:" + array.length());
                    System.out.println("Date_value:" + array.length());
                    // Every success entry repeats the whole removal at the same pos. For example,
                    // two success entries remove the profile at pos and then the one that moved
                    // into pos.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Entries without "success" show an error, and the progress dialog is
                        // dismissed either way.
                        if (object.getString("status").equals("success")) {
                            progressDialog.dismiss();
                            app.toast.MaterialToast.makeDurationToast(fragment.context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                            // The eight lists are parallel, one index per profile, so each must
                            // lose the same index; otherwise later rows would mix fields from
                            // different profiles.
                            Mat_Interest_profile.name.remove(fragment.pos);
                            Mat_Interest_profile.suc_suc.remove(fragment.pos);
                            Mat_Interest_profile.show_id.remove(fragment.pos);
                            Mat_Interest_profile.text.remove(fragment.pos);
                            Mat_Interest_profile.image.remove(fragment.pos);
                            Mat_Interest_profile.fav.remove(fragment.pos);
                            Mat_Interest_profile.intrest.remove(fragment.pos);
                            Mat_Interest_profile.id_2.remove(fragment.pos);


                            // Both adapters read the same static lists, so both are notified
                            // before the pager count is checked.
                            Mat_Interest_profile.adapter.notifyDataChanged();
                            Mat_Sixth_full_view.pagerAdapter.notifyDataChanged();
                            // No profile left after removal (the pager does not count an end row
                            // "no"): show the empty state and close this screen.
                            if (Mat_Sixth_full_view.pagerAdapter.getCount()==0) {
                                // The interest list's empty state is set before the activity
                                // finishes, so it is already in place when that screen shows
                                // again.
                                Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Interest_profile.match_list.setVisibility(View.GONE);
                                Mat_Interest_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                                Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                                fragment.getActivity().finish();



                            } else {
                                System.out.println(fragment.pos+" uuuu "+Mat_Interest_profile.id_2.size());
                                // Pager moves by the old position. Example: pos 2, size 5 after
                                // removal → page 2; pos 6, size 5 → page 5; pos 5, size 5 → page
                                // 0.
                                if (fragment.pos < Mat_Interest_profile.id_2.size()) {
                                    System.out.println("----in");

                                    Mat_Sixth_full_view.pager.setCurrentItem(fragment.pos);
                                    // The pager keeps its pages, so a page left at pos is reloaded
                                    // to show the profile now at pos.
                                    if (Mat_Sixth_full_view.pager.getCurrentItem() == fragment.pos) fragment.setMenuVisibility(true);

                                } else if (fragment.pos > Mat_Interest_profile.id_2.size()) {
                                    System.out.println("----out");

                                    Mat_Sixth_full_view.pager.setCurrentItem(fragment.pos-1);

                                } else {
                                    // Reached only when pos equals the new size, meaning the
                                    // removed profile was the last one; the pager returns to the
                                    // first page.
                                    Mat_Sixth_full_view.pager.setCurrentItem(0);

                                }

                            }


                        } else {
                            progressDialog.dismiss();
                            app.toast.MaterialToast.makeDurationToast(fragment.context, "Unable to block profile", Toast.LENGTH_SHORT).show();
                        }

                    }


                } catch (JSONException e) {
                    // Catches a reply that is not a JSON array, or an entry without status;
                    // removals made for earlier entries stay in place.
                    System.out.println("rrrr error" + e);
                    progressDialog.dismiss();
                    app.toast.MaterialToast.makeDurationToast(fragment.context, "Unable to block profile", Toast.LENGTH_SHORT).show();

                }
            }


    public SixthFullViewBlockResponseListener(Mat_Sixth_full_view_fragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }
}
