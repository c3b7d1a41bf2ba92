/*
 * Toggles the favourite and interest state of the profile at index pos of Mat_Filter_profile's
 * static lists by posting to Mat_Utils.URL through one shared Volley queue. Each toggle reads its
 * button's tag to choose between removing and adding. It disables the button and its row while the
 * request runs and shows a progress dialog that cannot be cancelled. In the response, each JSON
 * object with status "success" flips the flag here and mirrors it, by profile id, into the
 * parallel static lists of the other profile-list screens. It then notifies those screens'
 * adapters where they are non-null. The favourite body sends action_type 3 with a status flag; the
 * interest body sends api_name cancel or send with registration details.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.matrimony.listeners2.FilterBlockConfirmListener;
import app.matrimony.listeners2.FilterDismissListener;
import app.matrimony.listeners2.FilterFavConfirmListener;
import app.matrimony.listeners2.FilterFullViewDialogDismissClickListener;
import app.matrimony.listeners2.FilterViewNoOpDialogListener;
import app.toast.MaterialToast;
import java.util.ArrayList;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;
import brinoria.matrimony_lib.Activity.Mat_Image_show;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import app.matrimony.listeners2.FilterFragmentErrorHandler;
import java.util.HashMap;
import java.util.Map;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import com.android.volley.toolbox.StringRequest;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import app.matrimony.listeners2.FilterNotesClickListener;
import android.os.Bundle;
import com.android.volley.Response;
import brinoria.matrimony_lib.Mat_Filter_full_view;
import android.util.Log;
import app.matrimony.listeners2.FilterFavResponseListener;
import app.matrimony.listeners2.FilterProgressDialogErrorListener;
import app.util.StringUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.Arrays;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuInflater;
import app.matrimony.listeners2.FilterDismissClickListener;
import app.matrimony.listeners2.FilterSearchClickListener;
import app.matrimony.listeners2.OffsetChangedListener;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.matrimony.listeners2.FilterFinishClickListener;
import brinoria.matrimony_lib.Mat_Report_Profile;

/*
 * Two members of Mat_Filter_full_view_fragment that come from another version of the library:
 * they call a profile-token API (ProfileStore, AndroidUtils.getSortParam, Mat_Utils.URL_end_2,
 * getAppVerison, get_reg_details) that this version does not have, and nothing calls them. They
 * stay out of the build.
 */
public class Mat_Filter_full_view_fragment extends Fragment {
    // One queue shared by the favourite and interest requests, started once for the process.
    private static RequestQueue favInterestQueue;

    /**
     * Returns the process-wide queue and builds it on the first call from the application context,
     * so the static field holds that context and not the fragment's activity. context must already
     * be set on the first call. Both toggles fetch the queue here, so taps do not each create a
     * new queue.
     */
    private RequestQueue favInterestQueue() {
        if (favInterestQueue == null) {
            favInterestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return favInterestQueue;
    }

    /**
     * Handles a tap on the heart. Tag "1" means the profile is a favourite now, so the first
     * branch sends status 0 to remove it; any other tag sends status 1 to add it. The View
     * argument is not read; the fields fav, line_fav, pos, context and the notes views supply
     * everything.
     */
    private void toggleFavorite2(View v) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            // The heart and its row are both made unclickable so that a second tap cannot queue
            // another request while this one is pending. The response handler, the JSON-error
            // handler and the network-error handler each make them clickable again.
            fav.setClickable(false);
            line_fav.setClickable(false);
            // fav must carry a String tag before the first tap. The success handlers keep it in
            // step with Mat_Filter_profile.fav, writing "0" after a removal and "1" after an add.
            if (fav.getTag().equals("1")) {

                // The dialog cannot be cancelled, so it stays up until the response or error
                // handler closes it.
                final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                pd.setCancelable(false);
                RequestQueue requestQueue = favInterestQueue();

                // Method 1 is Volley's POST. Volley delivers both listeners on the main thread,
                // which is why they change views and adapters directly.
                Request stringRequest = new StringRequest(1, Mat_Utils.URL, (Response.Listener<String>) response -> {
                    // On success, pd goes to StringUtils.printAndDismissDialog together with the
                    // raw response. The error listener below cancels pd itself.
                    StringUtils.printAndDismissDialog("rrrr ", response, System.out, pd);
                    try {
                        // The body must be a JSON array. A JSON object or any non-JSON body goes
                        // to the JSONException handler, which re-enables the buttons and leaves
                        // the tag, icon and lists unchanged.
                        JSONArray arry = new JSONArray(response);
                        System.out.println("Date_value:" + arry.length());
                        System.out.println("Date_value:" + arry.length());
                        // Each element with status "success" applies the removal again. A second
                        // success entry changes nothing more in the favourites lists, because the
                        // id is already gone after the first pass and the contains check then
                        // fails. An empty array, or one with no success entry, only leads to the
                        // re-enabling below, so the next tap repeats the removal.
                        for (int i = 0; i < arry.length(); i++) {
                            JSONObject obj = arry.getJSONObject(i);
                            if (obj.getString("status").equals("success")) {

                                // mat_ic_heart is the not-favourite icon; the add branch switches
                                // to mat_ic_fave_heart.
                                fav.setBackgroundResource(R.drawable.mat_ic_heart);

                                MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                                // Here "0" marks not favourite. pos indexes this screen's rows, so
                                // Mat_Filter_profile.fav, id_2 and the other lists read here must
                                // stay parallel to what the filter adapter shows.
                                Mat_Filter_profile.fav.set(pos, "0");
                                Mat_Filter_profile.adapter.notifyDataChanged();
                                fav.setTag("0");
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                notes.setVisibility(View.GONE);
                                notes_view.setVisibility(View.GONE);
                                // A removed favourite also loses its note: both notes views are
                                // hidden and note_message is emptied.
                                note_message = "";

                                // The other screens keep their own parallel lists in their own
                                // order, so the row is found by id, not by pos. For example, the
                                // profile at pos 5 here may sit at index 0 of
                                // Mat_Matched_profile.id_2, and only that index's fav entry
                                // changes. Mat_Viewed_profile and Mat_Viewed_by_me_profile key
                                // their rows by profileIds instead of id_2.
                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                }
                                // On the favourites screen the profile is removed rather than
                                // flagged: its row leaves all eight parallel lists.
                                if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                                    // indexOf runs again for each list. It returns the same index
                                    // each time only because favoriteIds stays untouched until the
                                    // last step. With the id at index 2, each of the seven lists
                                    // drops element 2, and then favoriteIds drops the id. Trimming
                                    // favoriteIds first would make the later indexOf calls return
                                    // -1 and the removals fail.
                                    Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    // Passing the id removes the element equal to it, not an
                                    // element at a position.
                                    Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));

                                    // When one id is left after this removal, the screen switches
                                    // to its empty state. All eight lists are then cleared
                                    // together, so they keep equal lengths.
                                    if (Mat_Favirates_profile.favoriteIds.size() == 1) {

                                        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                        // Sets the fixed empty-state text, preceded by two line
                                        // breaks.
                                        Mat_Favirates_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                                        // INVISIBLE hides retry but, unlike GONE, keeps the space
                                        // it takes in the layout.
                                        Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);

                                        Mat_Favirates_profile.name.clear();
                                        Mat_Favirates_profile.suc_suc.clear();
                                        Mat_Favirates_profile.show_id.clear();
                                        Mat_Favirates_profile.text.clear();
                                        Mat_Favirates_profile.image.clear();
                                        Mat_Favirates_profile.fav.clear();
                                        Mat_Favirates_profile.intrest.clear();
                                        Mat_Favirates_profile.favoriteIds.clear();
                                    }
                                }
                                // Adapters are notified only after every list has changed, so each
                                // redraw sees lists of equal length. A null adapter is skipped,
                                // but its screen's lists have still been updated above.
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
                        // Runs after the loop whether or not any entry succeeded, so the buttons
                        // come back even when the server reports a failure.
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                    } catch (JSONException e) {

                        // A body that is not a JSON array is only logged; the tag, icon and lists
                        // stay as they were.
                        StringUtils.printJsonException("rrrr error", e, System.out);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                    }

                }, error -> {
                    // A network or server error is logged, both views are re-enabled and the
                    // dialog is closed. Nothing else changes, so the tag still selects removal on
                    // the next tap.
                    StringUtils.printStringObject("rrrr ", error, System.out);
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    pd.cancel();
                }) {
                    @Override

                    protected Map<String, String> getParams() {

                        // Volley calls getParams when it builds the POST body on its network
                        // thread. pos and the id at pos are therefore read at send time, not when
                        // the request object was created.
                        Map<String, String> params = new HashMap<>();

                        params.put("auth_key", "android_app");
                        params.put("version", Mat_Utils.URL_end_2);
                        params.put("api", "1");
                        params.put("pid", ProfileStore.getProfileId(context));
                        params.put("token", ProfileStore.getProfileToken(context));
                        // user_id is the id of the profile on screen, taken from id_2 at pos.
                        params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                        // Both favourite requests send the same fields and differ only in status:
                        // "0" here for removal, "1" in the add branch. action_type stays "3" in
                        // both.
                        params.put("action_type", "3");
                        params.put("status", "0");

                        // The map returned by AndroidUtils.getSortParam, not params itself,
                        // becomes the POST body.
                        return AndroidUtils.getSortParam(params);
                    }

                };

                // Timeout 0 ms with one retry and backoff multiplier 1.0. Volley grows the timeout
                // on a retry by timeout × multiplier, so here it stays at 0 + 0 × 1.0 = 0 ms for
                // both attempts.
                int socketTimeout = 0;

                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

                stringRequest.setRetryPolicy(policy);

                // Queueing sends the request in the background. The method returns while the
                // dialog is still showing, and the listeners above finish the work.
                requestQueue.add(stringRequest);


            } else {
                // The network is checked again before the add request. When offline, only a toast
                // is shown.
                if (Mat_Utils.isNetworkAvailable(context)) {

                    // The dialog, queue and retry policy match the removal branch; only the
                    // success handling and the status field differ.
                    final ProgressDialog pd = ProgressDialog.show(context, null, "Loading Please Wait");
                    pd.setCancelable(false);
                    RequestQueue requestQueue = favInterestQueue();

                    Request stringRequest = new StringRequest(1, Mat_Utils.URL, (Response.Listener<String>) response -> {
                        StringUtils.printAndDismissDialog("rrrr ", response, System.out, pd);
                        try {
                            JSONArray arry = new JSONArray(response);
                            System.out.println("Date_value:" + arry.length());
                            System.out.println("Date_value:" + arry.length());
                            for (int i = 0; i < arry.length(); i++) {
                                JSONObject obj = arry.getJSONObject(i);
                                if (obj.getString("status").equals("success")) {

                                    // mat_ic_fave_heart marks a favourite. The row flag and the
                                    // tag both become "1", so the next tap takes the removal
                                    // branch.
                                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                    Mat_Filter_profile.fav.set(pos, "1");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("1");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    // main_fav receives the profile id after the local flag and
                                    // tag are set and before the other screens' lists are updated.
                                    main_fav(Mat_Filter_profile.id_2.get(pos));
                                    // As in the removal branch, each screen's row is found by id
                                    // in its own list, and only its fav entry is set to "1".
                                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    }
                                    // The contains guard stops a profile being appended twice,
                                    // whether it was already listed or the response holds more
                                    // than one success entry. The eight lists grow together, so
                                    // index i in each describes one profile. suc_suc is fixed to
                                    // "success", and the fav value copied is the "1" just written
                                    // at pos.
                                    if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                        Mat_Favirates_profile.suc_suc.add("success");
                                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));

                                        // The empty view is hidden and match_list shown only when
                                        // no_data_found is non-null; the lists above are extended
                                        // either way.
                                        if (Mat_Favirates_profile.no_data_found != null) {
                                            Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                            Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Notifies the same six adapters as the removal branch, in a
                                    // different order, each only when non-null.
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
                            // Runs after the loop whatever the entries said, so a reply with no
                            // success entry still restores the buttons.
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        } catch (JSONException e) {

                            // A malformed body is only logged; the tag stays as it was, so the
                            // next tap tries the add again.
                            StringUtils.printJsonException("rrrr error", e, System.out);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }

                    }, error -> {
                        // On a network error the views are re-enabled and the dialog cancelled.
                        // The tag is unchanged, so the next tap retries the add.
                        StringUtils.printStringObject("rrrr ", error, System.out);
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
                            // status "1" asks for the add; every other field matches the removal
                            // request.
                            params.put("status", "1");

                            return AndroidUtils.getSortParam(params);
                        }

                    };

                    // Same policy as the removal request: 0 ms timeout, one retry, multiplier 1.0.
                    int socketTimeout = 0;

                    DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

                    stringRequest.setRetryPolicy(policy);

                    requestQueue.add(stringRequest);


                } else {
                    // Fixed offline message, the same as in the outer else below.
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // Offline at the first check, so only a toast is shown; nothing is queued and no view
            // is disabled.
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles a tap on the star with the same pattern as the heart. Tag "1" means interest is
     * currently set, so the request sends api_name cancel; any other tag sends send. The request
     * body differs from the favourite one: registration values from Mat_Utils.get_reg_details, the
     * app version and package, and pro_id for the profile on screen. The View argument is not
     * read.
     */
    private void toggleInterest2(View view) {
        if (Mat_Utils.isNetworkAvailable(context)) {

            // The star and its row stay unclickable until a response or error listener restores
            // them, which prevents a duplicate request from a second tap.
            intrest.setClickable(false);
            line_intrest.setClickable(false);

            if (intrest.getTag().equals("1")) {

                // The dialog cannot be cancelled by the user; cancel() in either listener closes
                // it.
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);

                RequestQueue queue = favInterestQueue();
                // Request.Method.POST is the same value as the literal 1 used by the favourite
                // requests.
                StringRequest request = new StringRequest(
                        Request.Method.POST,Mat_Utils.URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                System.out.println("rrrr " + response);
                                // The dialog is cancelled before parsing, so it closes even when
                                // the body is not a JSON array.
                                dialog.cancel();
                                try {

                                    JSONArray jsonArray = new JSONArray(response);
                                    {
                                        System.out.println("Date_value:" + jsonArray.length());
                                    }
                                    System.out.println("Date_value:" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                                        // Only entries with status "success" change anything. With
                                        // none, the tag stays "1" and the next tap sends cancel
                                        // again.
                                        if (jsonObj.getString("status").equals("success")) {
                                            intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                            MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();

                                            // The row flag and tag become "0". mat_ic_star is the
                                            // unset icon and mat_ic_fav_star the set one.
                                            Mat_Filter_profile.intrest.set(pos, "0");
                                            Mat_Filter_profile.adapter.notifyDataChanged();
                                            intrest.setTag("0");
                                            intrest.setClickable(true);
                                            line_intrest.setClickable(true);

                                            // The matched, viewed, viewed-by-me and favourites
                                            // rows are located by id in their own lists, and only
                                            // their intrest flag is cleared; their rows stay in
                                            // place.
                                            if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Matched_profile.id_2.indexOf(id);
                                                Mat_Matched_profile.intrest.set(pos_match, "0");
                                            }
                                            if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Viewed_profile.profileIds.indexOf(id);
                                                Mat_Viewed_profile.intrest.set(pos_match, "0");
                                            }
                                            if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Viewed_by_me_profile.profileIds.indexOf(id);
                                                Mat_Viewed_by_me_profile.intrest.set(pos_match, "0");
                                            }

                                            if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Favirates_profile.favoriteIds.indexOf(id);
                                                Mat_Favirates_profile.intrest.set(pos_match, "0");
                                            }

                                            // On the interest screen the row is removed rather
                                            // than flagged. pos_match is computed once, before any
                                            // removal, so all seven lists lose the same index;
                                            // id_2 is trimmed last, by value.
                                            if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                String id = Mat_Filter_profile.id_2.get(pos);
                                                int pos_match = Mat_Interest_profile.id_2.indexOf(id);
                                                Mat_Interest_profile.name.remove(pos_match);
                                                Mat_Interest_profile.suc_suc.remove(pos_match);
                                                Mat_Interest_profile.show_id.remove(pos_match);
                                                Mat_Interest_profile.text.remove(pos_match);
                                                Mat_Interest_profile.image.remove(pos_match);
                                                Mat_Interest_profile.fav.remove(pos_match);
                                                Mat_Interest_profile.intrest.remove(pos_match);
                                                Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                                                // When one id is left after the removal, the empty
                                                // state is shown with its fixed message, retry is
                                                // hidden and all eight lists are cleared together.
                                                if (Mat_Interest_profile.id_2.size() == 1) {
                                                    Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                                                    Mat_Interest_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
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

                                            // Each adapter is refreshed only after all list
                                            // changes above and only when it is non-null.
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
                                    }
                                    // Runs after the loop whether or not any entry succeeded, so
                                    // the star and its row come back even when nothing changed.
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);

                                } catch (JSONException e) {

                                    // A body that is not a JSON array is logged with its message;
                                    // the tag and lists are left unchanged.
                                    System.out.println("rrrr error" + e.getMessage());
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or server error the views are re-enabled and the
                                // dialog is cancelled. The tag still reads "1", so the next tap
                                // sends cancel again.
                                System.out.println("rrrr " + error);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                                dialog.cancel();
                            }
                        }) {
                    // requireContext() needs the fragment to still be attached when Volley builds
                    // the body, because getParams runs at send time.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // tt holds the app version as text and is sent as num_phone; the same
                        // value goes out again as app_version.
                        String tt = String.valueOf(Mat_Utils.getAppVerison(requireContext()));

                        // rasi and have_reg are both read with the key Mat_Utils.have_reg and
                        // differ only in the third argument passed to get_reg_details: "rasi"
                        // versus "".
                        params.put("rasi", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, "rasi"));
                        params.put("phn_type", "android");
                        params.put("Response_Data", "Json");
                        params.put("msrv", "rhjd14");
                        params.put("phone_number", Mat_Utils.get_reg_details(Mat_Utils.phon, context, ""));
                        params.put("num_phone", tt);
                        params.put("not_id", "0");
                        params.put("homeclick", "interest");
                        params.put("search", "0");
                        params.put("have_reg", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, ""));

                        // Looks up this app's own PackageInfo with flags 0, only to send its
                        // package name as app_pkg. pInfo has to be non-null when packageName is
                        // read below.
                        PackageInfo pInfo = null;
                        try {
                            pInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String packageName = pInfo.packageName;


                        params.put("matrimony_id", Mat_Utils.get_reg_details(Mat_Utils.old_reg_id, context, ""));
                        // api_name is "cancel" here and "send" in the other branch; every other
                        // field is built the same way.
                        params.put("api_name", "cancel");
                        // pro_id is the id at pos in Mat_Filter_profile.id_2, read when the body
                        // is built.
                        params.put("pro_id", Mat_Filter_profile.id_2.get(pos));
                        params.put("app_name", "Matrimony");
                        params.put("app_pkg", packageName);
                        params.put("app_version", String.valueOf(Mat_Utils.getAppVerison(requireContext())));
                        // Prints the whole parameter map to standard output before it is sent.
                        System.out.println("hhhhhhhhhhhhhhhhhhhhh" + params);

                        return params;
                    }


                };
                // Same policy as the favourite requests: 0 ms timeout, one retry and multiplier
                // 1.0, so the retry timeout stays 0 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(0,
                        1,
                        1.0f));
                queue.add(request);

            } else {
                // The network is checked again before the send request; when offline, only the
                // toast below is shown.
                if (Mat_Utils.isNetworkAvailable(context)) {
                    final ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);

                    RequestQueue queue = favInterestQueue();
                    StringRequest request = new StringRequest(
                            Request.Method.POST,Mat_Utils.URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    System.out.println("rrrr " + response);
                                    // As in the cancel branch, the dialog closes before parsing,
                                    // so a bad body cannot leave it on screen.
                                    dialog.cancel();
                                    try {

                                        JSONArray jsonArray = new JSONArray(response);
                                        {
                                            System.out.println("Date_value:" + jsonArray.length());
                                        }
                                        System.out.println("Date_value:" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                                            // Only success entries apply the change. An empty
                                            // array leaves the tag as it was, and the next tap
                                            // sends send again.
                                            if (jsonObj.getString("status").equals("success")) {
                                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                                MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();


                                                // The row flag and tag become "1", so the next tap
                                                // takes the cancel branch.
                                                Mat_Filter_profile.intrest.set(pos, "1");
                                                Mat_Filter_profile.adapter.notifyDataChanged();
                                                intrest.setTag("1");
                                                intrest.setClickable(true);
                                                line_intrest.setClickable(true);

                                                // Each other screen's row is found by id in its own
                                                // list, and only its intrest flag is set to "1".
                                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Matched_profile.id_2.indexOf(id);
                                                    Mat_Matched_profile.intrest.set(pos_match, "1");
                                                }
                                                if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Viewed_profile.profileIds.indexOf(id);
                                                    Mat_Viewed_profile.intrest.set(pos_match, "1");
                                                }
                                                if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Viewed_by_me_profile.profileIds.indexOf(id);
                                                    Mat_Viewed_by_me_profile.intrest.set(pos_match, "1");
                                                }
                                                if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                                    String id = Mat_Filter_profile.id_2.get(pos);
                                                    int pos_match = Mat_Favirates_profile.favoriteIds.indexOf(id);
                                                    Mat_Favirates_profile.intrest.set(pos_match, "1");
                                                }
                                                // Appended only when absent, which keeps the id out
                                                // of the interest lists twice, even when several
                                                // success entries arrive. All eight lists grow
                                                // together, and the intrest value copied is the "1"
                                                // written at pos just above.
                                                if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {

                                                    Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                                    Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                                    Mat_Interest_profile.suc_suc.add("success");
                                                    Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                                    Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                                    Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                                    Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                                    Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                                    // no_data_found is checked for null before the empty
                                                    // view is hidden and match_list is shown.
                                                    if (Mat_Interest_profile.no_data_found != null) {
                                                        Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                                                        Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                                                    }

                                                }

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
                                                // This branch also notifies the interest adapter,
                                                // because a row may have been appended to its
                                                // lists.
                                                if (Mat_Interest_profile.adapter != null) {
                                                    Mat_Interest_profile.adapter.notifyDataChanged();
                                                }

                                            }
                                        }
                                        // Re-enables the star and its row after the loop, whatever
                                        // the entries said.
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);

                                    } catch (JSONException e) {

                                        // Parse failures are only logged; the tag, icon and lists
                                        // keep their previous values.
                                        System.out.println("rrrr error" + e.getMessage());
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A network failure re-enables the views and closes the
                                    // dialog, and the tag is left for a retry of send.
                                    System.out.println("rrrr " + error);
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                    dialog.cancel();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Built at send time like the cancel body, with the same fields except
                            // api_name.
                            Map<String, String> params = new HashMap<String, String>();

                            String tt = String.valueOf(Mat_Utils.getAppVerison(requireContext()));

                            params.put("rasi", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, "rasi"));
                            params.put("phn_type", "android");
                            params.put("Response_Data", "Json");
                            params.put("msrv", "rhjd14");
                            params.put("phone_number", Mat_Utils.get_reg_details(Mat_Utils.phon, context, ""));
                            params.put("num_phone", tt);
                            params.put("not_id", "0");
                            params.put("homeclick", "interest");
                            params.put("search", "0");
                            params.put("have_reg", Mat_Utils.get_reg_details(Mat_Utils.have_reg, context, ""));

                            PackageInfo pInfo = null;
                            try {
                                pInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String packageName = pInfo.packageName;

                            params.put("matrimony_id", Mat_Utils.get_reg_details(Mat_Utils.old_reg_id, context, ""));
                            // "send" is the value paired with an unset tag; the cancel branch
                            // sends "cancel".
                            params.put("api_name", "send");
                            params.put("pro_id", Mat_Filter_profile.id_2.get(pos));
                            params.put("app_name", "Matrimony");
                            params.put("app_pkg", packageName);
                            params.put("app_version", String.valueOf(Mat_Utils.getAppVerison(requireContext())));
                            System.out.println("hhhhhhhhhhhhhhhhhhhhh" + params);

                            return params;
                        }


                    };
                    // The same 0 ms timeout, one retry and 1.0 multiplier as every other request
                    // here.
                    request.setRetryPolicy(new DefaultRetryPolicy(0,
                            1,
                            1.0f));
                    queue.add(request);
                } else {
                   // Offline at the second check, so a toast with the fixed offline message is
                   // shown.
                   MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                }

            }
        } else {
            // Offline at the first check: only a toast is shown, no request is queued and no view
            // is disabled.
            MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }

    }
}
