package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import g.v.s_2;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.util.a_2;
import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;
import p.a.d.p_2;

/**
 * Full-view screen for one profile from the filter results. Its heart toggles that profile's
 * favourite state on the server and mirrors the result into the shared static lists behind the
 * other profile tabs.
 */
public class Mat_Filter_full_view_fragment extends Fragment {
    /**
     * Index into the parallel Mat_Filter_profile lists (id_2, fav, name, show_id, text, image,
     * intrest). It must stay in range for as long as a request is pending, because the callbacks
     * and getParams read it again.
     */
    public int pos;

    /**
     * Cleared when the profile leaves the favourites, together with hiding the notes views.
     */
    public String note_message;
    public LinearLayout notes;
    public Context context;
    public LinearLayout line_fav;
    public View notes_view;
    private TextView fav;

    /**
     * Toggles the favourite state. The tag "1" means the profile is currently a favourite, so a
     * tap removes it and sends status "0". Any other tag adds it and sends status "1". Offline, it
     * only shows a toast and nothing changes.
     */
    private void toggleFavorite2(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            // Both tap targets are disabled before the request so a second tap cannot send a
            // second request. The success, JSON-error and network-error paths each enable them
            // again.
            fav.setClickable(false);
            line_fav.setClickable(false);
            // The tag, not the drawable, is the state that is checked, so it has to be updated
            // together with the background on every change.
            if (fav.getTag().equals("1")) {

                final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                pd.setCancelable(false);
                o_2 requestQueue = s_2.N(context);

                n_2 stringRequest = new n_2(1, Mat_Utils.URL, (p_2.b_2<String>) response -> {
                    a_2.b0("rrrr ", response, System.out, pd);
                    try {
                        // The reply is expected to be a JSON array. Text that is not an array
                        // throws JSONException and lands in the catch, which only enables the
                        // buttons again. Every element whose status is "success" applies the
                        // update.
                        JSONArray arry = new JSONArray(response);
                        System.out.println("Date_value:" + arry.length());
                        System.out.println("Date_value:" + arry.length());
                        for (int i = 0; i < arry.length(); i++) {
                            JSONObject obj = arry.getJSONObject(i);
                            if (obj.getString("status").equals("success")) {

                                fav.setBackgroundResource(R.drawable.mat_ic_heart);

                                x0.a_2.c(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                                // The tag is set to "0" only after the server confirms, so a
                                // failed request leaves the old state in place.
                                Mat_Filter_profile.fav.set(pos, "0");
                                Mat_Filter_profile.adapter.notifyDataChanged();
                                fav.setTag("0");
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                notes.setVisibility(View.GONE);
                                notes_view.setVisibility(View.GONE);
                                note_message = "";

                                // Each other tab is updated only if it holds this profile id.
                                // Without the contains() guard, indexOf would return -1 and
                                // set(-1, ...) would throw IndexOutOfBoundsException.
                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    // The favourites lists are parallel and share one index, which
                                    // is looked up again through id_2 for every list. id_2 must
                                    // therefore be removed last. Removing it first would make the
                                    // later lookups return -1 or point at the wrong row.
                                    Mat_Favirates_profile.name.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.text.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.image.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));

                                    if (Mat_Favirates_profile.id_2.size() == 1) {

                                        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                        Mat_Favirates_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                                        Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);

                                        Mat_Favirates_profile.name.clear();
                                        Mat_Favirates_profile.suc_suc.clear();
                                        Mat_Favirates_profile.show_id.clear();
                                        Mat_Favirates_profile.text.clear();
                                        Mat_Favirates_profile.image.clear();
                                        Mat_Favirates_profile.fav.clear();
                                        Mat_Favirates_profile.intrest.clear();
                                        Mat_Favirates_profile.id_2.clear();
                                    }
                                }
                                // An adapter stays null until its tab has been built, so only the
                                // tabs that exist are refreshed.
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
                                if (Mat_Interest_by_me_profile.adapter != null)
                                    Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                            }

                        }
                    } catch (JSONException e) {

                        a_2.g0("rrrr error", e, System.out);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                    }

                }, error -> {
                    // A network failure also closes the dialog and enables the heart again, so the
                    // user can retry.
                    a_2.T("rrrr ", error, System.out);
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    pd.cancel();
                }) {
                    @Override

                    protected Map<String, String> getParams() {

                        // getParams runs when the request is sent, so user_id comes from id_2 at
                        // pos at that moment, not when the tap happened.
                        Map<String, String> params = new HashMap<>();

                        params.put("auth_key", "android_app");
                        params.put("version", Mat_Utils.URL_end_2);
                        params.put("api", "1");
                        params.put("pid", ProfileStore.getProfileId(context));
                        params.put("token", ProfileStore.getProfileToken(context));
                        params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                        params.put("action_type", "3");
                        // "0" marks the removal. The add request below sends "1" with the same
                        // action_type.
                        params.put("status", "0");

                        return AndroidUtils.getSortParam(params);
                    }

                };

                int socketTimeout = 0;

                f_2 policy = new f_2(socketTimeout, 1, 1.0f);

                stringRequest.setRetryPolicy(policy);

                requestQueue.a(stringRequest);


            } else {
                if (Mat_Utils.isNetworkAvailable(context)) {

                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    o_2 requestQueue = s_2.N(context);

                    n_2 stringRequest = new n_2(1, Mat_Utils.URL, (p_2.b_2<String>) response -> {
                        a_2.b0("rrrr ", response, System.out, pd);
                        try {
                            JSONArray arry = new JSONArray(response);
                            System.out.println("Date_value:" + arry.length());
                            System.out.println("Date_value:" + arry.length());
                            for (int i = 0; i < arry.length(); i++) {
                                JSONObject obj = arry.getJSONObject(i);
                                if (obj.getString("status").equals("success")) {

                                    // Adding mirrors the removal: the heart changes,
                                    // Mat_Filter_profile.fav at pos becomes "1", and the tag
                                    // becomes "1".
                                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                    Mat_Filter_profile.fav.set(pos, "1");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("1");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    main_fav(Mat_Filter_profile.id_2.get(pos));
                                    // The same contains() guard as in the removal path keeps set()
                                    // away from index -1.
                                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    // The row is appended only if the id is not already listed, so
                                    // repeated success entries or repeated taps do not add
                                    // duplicate rows.
                                    if (!Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        // All eight favourites lists get one element each, in
                                        // step, so they keep sharing one index.
                                        Mat_Favirates_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                        // suc_suc gets the literal "success" instead of a value
                                        // copied from the filter lists.
                                        Mat_Favirates_profile.suc_suc.add("success");
                                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                        // The value copied here is already "1", because
                                        // Mat_Filter_profile.fav was set before this block. The
                                        // new favourites row therefore shows a filled heart.
                                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));

                                        // no_data_found is null until the favourites screen has
                                        // built its views. match_list is switched under the same
                                        // check, so both views are only touched once that screen
                                        // exists.
                                        if (Mat_Favirates_profile.no_data_found != null) {
                                            Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                            Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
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
                                    if (Mat_Interest_by_me_profile.adapter != null)
                                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                    if (Mat_Interest_profile.adapter != null)
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                }

                            }
                        } catch (JSONException e) {

                            a_2.g0("rrrr error", e, System.out);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }

                    }, error -> {
                        a_2.T("rrrr ", error, System.out);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        pd.cancel();
                    }) {
                        @Override

                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<>();

                            params.put("auth_key", "android_app");
                            params.put("version", Mat_Utils.URL_end_2);
                            params.put("api", "1");
                            params.put("pid", ProfileStore.getProfileId(context));
                            params.put("token", ProfileStore.getProfileToken(context));
                            params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                            params.put("action_type", "3");
                            params.put("status", "1");

                            return AndroidUtils.getSortParam(params);
                        }

                    };

                    int socketTimeout = 0;

                    f_2 policy = new f_2(socketTimeout, 1, 1.0f);

                    stringRequest.setRetryPolicy(policy);

                    requestQueue.a(stringRequest);


                } else {
                    // This is the offline branch of the add path. It shows the same toast as the
                    // outer check.
                    x0.a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // When there is no network, no request is queued and the buttons stay clickable.
            x0.a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }

    }

    // Handles the server reply after this profile was removed from the favourites.
    private void onRemoveFavoriteResponse(ProgressDialog pd, String response) {
        a_2.b0("rrrr ", response, System.out, pd);
        try {
            // The reply is parsed as a JSON array, the same as in toggleFavorite2. A parse failure
            // only enables the buttons again. The dialog is left to the a_2.b0 call above.
            JSONArray arry = new JSONArray(response);
            System.out.println("Date_value:" + arry.length());
            System.out.println("Date_value:" + arry.length());
            for (int i = 0; i < arry.length(); i++) {
                JSONObject obj = arry.getJSONObject(i);
                if (obj.getString("status").equals("success")) {

                    fav.setBackgroundResource(R.drawable.mat_ic_heart);

                    x0.a_2.c(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                    // The filter list entry and the tag are reset only after the server reports
                    // success.
                    Mat_Filter_profile.fav.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("0");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    notes.setVisibility(View.GONE);
                    notes_view.setVisibility(View.GONE);
                    note_message = "";

                    // Only the tabs that already hold this id are updated. The guard keeps
                    // indexOf's -1 away from set().
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Favirates_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                        // All lists are indexed through id_2, so id_2 has to be removed after the
                        // other seven. Otherwise every later indexOf would miss or hit the wrong
                        // row.
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));

                        if (Mat_Favirates_profile.id_2.size() == 1) {

                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Favirates_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                            Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);

                            Mat_Favirates_profile.name.clear();
                            Mat_Favirates_profile.suc_suc.clear();
                            Mat_Favirates_profile.show_id.clear();
                            Mat_Favirates_profile.text.clear();
                            Mat_Favirates_profile.image.clear();
                            Mat_Favirates_profile.fav.clear();
                            Mat_Favirates_profile.intrest.clear();
                            Mat_Favirates_profile.id_2.clear();
                        }
                    }
                    // Tabs that have not been opened have null adapters and are skipped. Each of
                    // the others is refreshed once, after all the lists have changed.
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
                    if (Mat_Interest_by_me_profile.adapter != null)
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                }

            }
        } catch (JSONException e) {

            // Any JSON error enables both tap targets again so the user can retry the toggle.
            a_2.g0("rrrr error", e, System.out);
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

}
