package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import network.queue.RequestQueueProvider;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;

import toast.ToastHelper;
import util.common.helper.output.PrintHelper;

/**
 * This fragment shows one profile from the filter results. pos is an index into
 * Mat_Filter_profile's static parallel lists, and every update here is written back into those
 * lists and into the matching lists of the other profile screens.
 */
public class Mat_Filter_full_view_fragment extends Fragment {

    /**
     * pos must be a valid index into Mat_Filter_profile.id_2 and its sibling lists while a request
     * is running.
     */
    public int pos;
    private TextView intrest, fav;
    public LinearLayout line_intrest, line_fav;

    public Context context;





    /**
     * This toggles the interest state of the profile at pos. The view tag decides whether the
     * request removes the profile ("1") or adds it (anything else).
     */
    private void lineIntrestEvent(View view) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            // Both controls stay unclickable while the request is in flight, to stop a second
            // toggle. They are re-enabled on a success status, on a JSON parse failure and on a
            // network error.
            intrest.setClickable(false);
            line_intrest.setClickable(false);

            // Tag "1" means the profile is already in the interest list, so the request removes it
            if (intrest.getTag().equals("1")) {

                // The dialog is non-cancelable, so the user cannot leave it while the request is
                // pending.
                ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);
                RequestQueue requestQueue = RequestQueueProvider.newRequestQueue(context);
                StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                    PrintHelper.printAndCancel("rrrr ", response, System.out, dialog);

                    try {

                        JSONArray array = new JSONArray(response);

                        System.out.println("Date_value:" + array.length());
                        System.out.println("Date_value:" + array.length());

                        for (int i = 0; i < array.length(); i++) {
                            // Only array elements whose status is "success" change any state. Any
                            // other status leaves the star, the tag and every list untouched.
                            if (array.getJSONObject(i).getString("status").equals("success")) {


                                this.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                ToastHelper.makeDurationToast(context, "Removed from Interest", 0).show();
                                // The intrest lists hold the strings "0" and "1", the same values
                                // used for the view tag.
                                Mat_Filter_profile.intrest.set(pos, "0");
                                Mat_Filter_profile.adapter.notifyDataChanged();
                                this.intrest.setTag("0");

                                this.intrest.setClickable(true);
                                line_intrest.setClickable(true);


                                // The same profile can appear in several other list screens. Each
                                // keeps its own parallel id_2 and intrest lists, so the position
                                // is found by profile id rather than by pos.
                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                    // Each index is looked up again in id_2 before every removal,
                                    // so id_2 must be the last list trimmed. Removing the id
                                    // earlier would make indexOf return -1 for the remaining
                                    // lists.
                                    Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));


                                    if (Mat_Interest_profile.id_2.size() == 1) {
                                        Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                                        Mat_Interest_profile.resend.setText("\n\n\u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bc1\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                                        Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                                        Mat_Interest_profile.name.clear();
                                        Mat_Interest_profile.suc_suc.clear();
                                        Mat_Interest_profile.show_id.clear();
                                        Mat_Interest_profile.text.clear();
                                        Mat_Interest_profile.image.clear();
                                        Mat_Interest_profile.fav.clear();
                                        Mat_Interest_profile.intrest.clear();
                                        Mat_Interest_profile.id_2.clear();

                                    }
                                }

                                // An adapter is null when its screen has not been created yet.
                                // Those screens pick up the changed intrest values from the static
                                // lists later.
                                if (Mat_Matched_profile.adapter != null)
                                    Mat_Matched_profile.adapter.notifyDataChanged();
                                if (Mat_Viewed_profile.adapter != null)
                                    Mat_Viewed_profile.adapter.notifyDataChanged();
                                if (Mat_Viewed_by_me_profile.adapter != null)
                                    Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                                if (Mat_Favirates_profile.adapter != null)
                                    Mat_Favirates_profile.adapter.notifyDataChanged();

                            }
                        }


                    } catch (JSONException e) {
                        PrintHelper.printJsonException("rrrr error", e, System.out);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);


                    }

                }, error -> {
                    PrintHelper.printStringObject("rrrr ", error, System.out);
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    dialog.cancel();
                }) {


                };
                // The initial timeout is 0 ms and at most one retry is allowed. A backoff
                // multiplier of 1.0 keeps the timeout from growing between attempts.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                requestQueue.add(request);


            } else {


                if (Mat_Utils.isNetworkAvailable(context)) {


                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue requestQueue = RequestQueueProvider.newRequestQueue(context);
                    StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        PrintHelper.printAndCancel("rrrr ", response, System.out, dialog);

                        try {

                            JSONArray array = new JSONArray(response);

                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());

                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {

                                    this.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                    ToastHelper.makeDurationToast(context, "Added Successfully", 0).show();
                                    Mat_Filter_profile.intrest.set(pos, "1");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    this.intrest.setTag("1");

                                    this.intrest.setClickable(true);
                                    line_intrest.setClickable(true);


                                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    // This guard keeps a profile from being added twice. All eight
                                    // parallel lists are appended in the same order so one index
                                    // still addresses one profile.
                                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                        Mat_Interest_profile.suc_suc.add("success");
                                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                        // This copies the filter entry's intrest value after it
                                        // was set to "1" above, so the new interest-list row
                                        // starts out marked as interested.
                                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));


                                        // no_data_found is null until the interest screen has been
                                        // built. In that case only the lists are updated, and the
                                        // screen reads them when it appears.
                                        if (Mat_Interest_profile.no_data_found != null) {
                                            Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                                            Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (Mat_Matched_profile.adapter != null)
                                        Mat_Matched_profile.adapter.notifyDataChanged();
                                    if (Mat_Viewed_profile.adapter != null)
                                        Mat_Viewed_profile.adapter.notifyDataChanged();
                                    if (Mat_Viewed_by_me_profile.adapter != null)
                                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                                    if (Mat_Favirates_profile.adapter != null)
                                        Mat_Favirates_profile.adapter.notifyDataChanged();
                                    if (Mat_Interest_profile.adapter != null)
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                }
                            }


                        } catch (JSONException e) {
                            PrintHelper.printJsonException("rrrr error", e, System.out);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);

                        }

                    }, error -> {
                        PrintHelper.printStringObject("rrrr ", error, System.out);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog.cancel();
                    }) {


                    };
                    // The retry policy is the same as for the removal request: a 0 ms initial
                    // timeout, one retry and no backoff growth.
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(retryPolicy);
                    requestQueue.add(request);

                } else {

                    ToastHelper.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

                }

            }

        } else {

            // When offline, no request is sent and the controls keep their clickable state.
            ToastHelper.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

        }


    }

    /**
     * This restores the favourite controls and dismisses the dialog after a failed favourite
     * request, matching the interest error path.
     */
    private void onFavError(ProgressDialog dialog, VolleyError error) {
        PrintHelper.printStringObject("rrrr ", error, System.out);
        fav.setClickable(true);
        line_fav.setClickable(true);
        dialog.cancel();
    }
}
