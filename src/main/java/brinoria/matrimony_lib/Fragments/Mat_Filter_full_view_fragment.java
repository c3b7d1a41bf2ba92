/*
 * Shows one profile in full on a pager page. From there the user can favourite it, mark interest,
 * keep a note, pay to unlock contact and horoscope details, block it or report it. newInstance
 * stores the page index, onActivityCreated copies it into pos, and first_load posts GetFullView
 * for Mat_Filter_profile.id_2.get(pos) so that populateProfile can fill the views from the JSON
 * reply. Favourite, interest and block replies write into the static parallel lists of
 * Mat_Filter_profile and five other profile screens, matched by profile id, and then notify their
 * adapters. onCreateView must bind the views before any handler here runs.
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

/**
 * View fields stay null until intialize_variyable runs from onCreateView. pos stays 0 until
 * onActivityCreated reads the arguments, so a load started before that point would ask for the
 * profile at index 0. Every request callback here runs on Volley's delivery thread, and Volley's
 * default delivery posts to the main thread, so these callbacks can touch views directly.
 */
public class Mat_Filter_full_view_fragment extends Fragment {
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Comes from the container passed to onCreateView, not from getActivity(). Dialogs, toasts,
     * request queues, shared preferences and the network check all use this reference, so it must
     * be set before any click handler or request callback runs.
     */
    public Context context;
    /**
     * Created in onCreateView. first_load and delete_account read "user_id" from it. onResume
     * reads and resets the "pay" flag through it, and that flag is what triggers a reload after
     * payment.
     */
    public Mat_SharedPreference sp;
    public AppBarLayout app_bar;
    public TextView titile;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public LinearLayout line_occupation, line_employed, main_work_location, line_intrest, full_dosham, full_view, no_data, line_fav, notes, bro_one, bro_two, bro_three, bro_four, main_horo;
    public RelativeLayout full_view_image;
    /**
     * populateProfile sets this to the reply's status, which is "success" on the good path. Any
     * other reply status stores the literal "failed" instead of the server's text.
     */
    public String status;
    /**
     * Both lists are filled from comma-separated strings in the GetFullView reply and are created
     * once in intialize_variyable. first_load clears them before each request, so a reload does
     * not append a second copy of the same URLs. They are handed to the image viewer as their
     * toString form, for example "[a.jpg, b.jpg]".
     */
    public ArrayList<String> img_List, jathagam_List;
    public CardView retry;
    public Toolbar toolbar;
    /**
     * horo_front and horo_back show up to two horoscope images. Their click handlers either start
     * a payment check or open the viewer at image 0 or 1 of jathagam_List.
     */
    public ImageView next_pro, previous_pro, profile_image, horo_front, horo_back;
    /**
     * note_message holds the current favourite note. It is filled from the reply's fremark or from
     * text the user has just saved, and is reset to "" when the favourite is removed.
     * showNotesDialog shows whatever it holds when the notes row is tapped.
     */
    public String jathagam,note_message,photos;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Several of these views carry a String tag as state. pro_email and pro_mobile are tagged
     * "Show" when the reply had no real value and a masked value is displayed, and "" otherwise.
     * fav and intrest are tagged "1" when the profile is already a favourite or interest, and "0"
     * when it is not.
     */
    private TextView email_show, pro_email, pro_about, sibling, pro_profile, pro_txt, intrest, fav, mobile_show, main_name, pro_name, pro_mobile, pro_dosham, pro_date_of_birth, pro_height, pro_weight, pro_maritai_status, pro_rasi, pro_star, pro_religion, pro_caste, pro_subcaste, pro_country, pro_state, pro_district, pro_gender, pro_family_value, pro_mother_tounge, pro_body_type, pro_eating,
            pro_gothram, pro_any_disability, pro_city, pro_family_type, pro_family_status, pro_complexsion, pro_drinking, pro_smoking, pro_father_name, pro_mother_name, pro_having_dosham,
            pro_brother_unmarried, pro_sister_married, pro_sister_unmarried, pro_brother_married, pro_annual_income, pro_father_status, pro_mother_status, pro_hobby_interests,
            pro_occupation, pro_education, pro_employed, pro_work_country, pro_work_state, pro_work_city;

    /**
     * Root of the inflated mat_other_profile layout, kept so intialize_variyable and onCreateView
     * work on the same tree.
     */
    private View view;
    /**
     * Page index into Mat_Filter_profile's parallel lists. It is read from the "pos" argument in
     * onActivityCreated and is 0 before that.
     */
    public int pos;
    /**
     * Divider or wrapper shown together with notes. Every path that shows or hides the notes row
     * sets this view to the same visibility.
     */
    public View notes_view;

    /**
     * Asks the user to confirm blocking, with the profile's displayed name in the question. NO is
     * wired to FilterDismissListener.instance and YES to a FilterBlockConfirmListener that is
     * given this fragment. The network request itself is sent by blockProfile, and its reply is
     * handled by onBlockResult.
     */
    public void block() {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setMessage("Are you sure want to block " + pro_name.getText().toString() + "?");
        build.setNegativeButton("NO", FilterDismissListener.instance)
                .setPositiveButton("YES", new FilterBlockConfirmListener(this));
        build.create().show();
    }

    // Shows the toolbar title only when the app bar is fully collapsed.
    private void onAppBarOffsetChanged(AppBarLayout app_bar, int verticalOffset) {

        // verticalOffset is 0 when the bar is fully expanded and goes negative as it collapses.
        // Worked example with a scroll range of 300: an offset of -300 gives 300 - 300 = 0, so the
        // title appears. An offset of -120 gives 180, so the title is cleared.
        if (Math.abs(verticalOffset) - app_bar.getTotalScrollRange() == 0) {
            // The title is read from the list entry at pos rather than from pro_name, so it needs
            // Mat_Filter_profile.name to still hold this profile at index pos.
            titile.setText(Mat_Filter_profile.name.get(pos));
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
        } else {
            // Clears both the toolbar's own title and the custom titile view, so no text shows
            // while the header image is expanded. The background switches back to the drawable
            // used in the expanded state.
            toolbar.setTitle("");
            titile.setText("");
            toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }

    // Adds or removes the shown profile from favourites (tag "1" means it is a favourite)
    // and keeps the other profile lists in sync.
    private void toggleFavorite(View view) {
        // The network is checked before any view state changes. An offline tap therefore only
        // shows the offline toast and leaves both favourite controls clickable.
        if (Mat_Utils.isNetworkAvailable(context)) {
            // fav and line_fav are both disabled so that a second tap on either cannot send
            // another request while this one is in flight. The success, parse-failure and error
            // paths below turn both back on.
            fav.setClickable(false);
            line_fav.setClickable(false);
            // The tag decides the direction, not the icon. "1" sends the removal request and any
            // other tag sends the add request. populateProfile sets the first tag from the reply's
            // isfavorite field.
            if (fav.getTag().equals("1")) {
                // The progress dialog cannot be cancelled, so the screen stays blocked until the
                // reply or the error callback closes it.
                ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                progressDialog.setCancelable(false);
                // Builds a new RequestQueue for this single call. It is separate from
                // sharedQueue(), so onDestroy does not stop it.
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                // The request object receives this fragment, POST, Mat_Utils.URL and the two
                // callbacks below. Its body parameters are not built in this method.
                UnfavoriteFullViewRequest favAddRequest = new UnfavoriteFullViewRequest(this, Request.Method.POST, Mat_Utils.URL, response -> {
                    System.out.println("rrrr " + response);
                    progressDialog.cancel();

                    try {
                        // The reply must be a JSON array of objects that each have a status field.
                        // A plain object or an HTML error page throws JSONException and ends up in
                        // the catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonArray.length());
                        System.out.println("Date_value:" + jsonArray.length());
                        // Every element of the array is checked. A reply with two "success"
                        // elements would run all the updates below twice.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String status = jsonObject.getString("status");
                            // Only the exact string "success" changes state. Any other status
                            // leaves the icon, the tag and every list untouched.
                            if (status.equals("success")) {
                                fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                MaterialToast.makeDurationToast(context, "Removed from Favorites", 0).show();
                                // The entry at pos in Mat_Filter_profile.fav is set to "0" and its
                                // adapter is notified, so the list behind the pager shows the
                                // empty heart when the user goes back to it.
                                Mat_Filter_profile.fav.set(pos, "0");
                                Mat_Filter_profile.adapter.notifyDataChanged();
                                fav.setTag("0");
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                                // The notes row belongs to favourites only. Removing the favourite
                                // hides the row and its companion view and drops the cached note,
                                // so showNotesDialog would show an empty note afterwards.
                                notes.setVisibility(View.GONE);
                                notes_view.setVisibility(View.GONE);
                                note_message = "";
                                // Other lists are matched by id because the same profile can sit
                                // at a different index in each one. Example: if this id is at
                                // index 3 of Mat_Matched_profile.id_2, then entry 3 of its fav
                                // list becomes "0".
                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                    Mat_Matched_profile.fav.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");

                                }
                                // The viewed lists keep their ids in profileIds rather than id_2.
                                // The lookup works the same way, with indexOf on that list.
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
                                // The favourites list loses the whole row. Each index is looked up
                                // again before favoriteIds itself is trimmed, so all seven
                                // parallel lists drop the same position. If favoriteIds were
                                // trimmed first, indexOf would return -1 and remove(-1) would
                                // throw IndexOutOfBoundsException.
                                if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                    Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    // A String argument selects List.remove(Object), which drops
                                    // the first matching id rather than an index. This line must
                                    // stay last in the group because the lines above depend on the
                                    // id still being present.
                                    Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                                    // This check runs after the removal. When exactly one id
                                    // remains, the empty view and its message are shown, retry is
                                    // hidden, and all eight lists are cleared. Example: with two
                                    // favourites, removing one leaves size 1, so everything is
                                    // emptied.
                                    if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                                        Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                        Mat_Favirates_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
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
                                // Each adapter is null-checked before it is notified. A list whose
                                // screen has no adapter yet still gets its data changed; only the
                                // notify is skipped.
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
                                if (Mat_Interest_by_me_profile.adapter != null) {
                                    Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                }

                            }
                        }

                    } catch (JSONException e) {
                        // A malformed reply re-enables both controls but leaves the icon and the
                        // tag as they were. The progress dialog has already been cancelled at the
                        // top of the listener.
                        System.out.println("rrrr error" + e);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                    }
                }, error -> {
                    // On a network or server error, both controls are re-enabled and the dialog is
                    // closed. The favourite state and every list stay as they were before the tap.
                    System.out.println("rrrr " + error);
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    progressDialog.cancel();
                });
                // Asks Volley for a 0 ms initial timeout, at most one retry and a backoff
                // multiplier of 1.0. The same policy is used for every request in this fragment.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0,
                        1, 1.0f);
                favAddRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(favAddRequest);
            } else {
                // The network is checked again before the add request. If it is offline, the
                // offline toast below is shown.
                if (Mat_Utils.isNetworkAvailable(context)) {
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);
                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    // The add request is built the same way as the removal request above, with
                    // this fragment, POST, Mat_Utils.URL and two callbacks.
                    FavoriteFullViewRequest favAddRequest = new FavoriteFullViewRequest(this, Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        progressDialog.cancel();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String status = jsonObject.getString("status");
                                if (status.equals("success")) {
                                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                    // The entry at pos is set to "1" before the favourites row is
                                    // copied below, so the fav value appended to
                                    // Mat_Favirates_profile is "1" and not the old "0".
                                    Mat_Filter_profile.fav.set(pos, "1");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("1");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    // After the add succeeds, main_fav asks whether the user wants
                                    // to write a note for this id. The dialog opens while the list
                                    // updates below continue.
                                    main_fav(Mat_Filter_profile.id_2.get(pos));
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
                                    // The contains check stops the profile from being appended
                                    // twice when the favourites list already holds it, for example
                                    // after an earlier add that the server accepted.
                                    if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                                        // One value is appended to the end of each parallel list,
                                        // so all eight lists grow by one and stay the same length.
                                        // suc_suc gets the literal "success" for the new row.
                                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                        Mat_Favirates_profile.suc_suc.add("success");
                                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                        // The empty view is updated only when no_data_found is
                                        // non-null. When it is set, the empty view is hidden and
                                        // match_list is shown, because the list now holds at least
                                        // one row.
                                        if (Mat_Favirates_profile.no_data_found != null) {
                                            Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                            Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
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
                                    if (Mat_Interest_by_me_profile.adapter != null) {
                                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                    }
                                    if (Mat_Interest_profile.adapter != null) {
                                        Mat_Interest_profile.adapter.notifyDataChanged();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        progressDialog.cancel();
                    });
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0,
                            1, 1.0f);
                    favAddRequest.setRetryPolicy(retryPolicy);
                    requestQueue.add(favAddRequest);
                } else {
                    // Reached only when the second network check fails. Shows the same offline
                    // toast as the outer branch.
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                }

            }
        } else {
            // An offline tap shows a short toast and leaves both controls clickable, because they
            // are disabled only after the network check passes.
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }

    }

    /**
     * Shows a confirmation dialog after a favourite is added. The positive button goes to a
     * FilterFavConfirmListener holding this fragment and profileId. The negative button uses
     * FilterViewNoOpDialogListener.instance, so it only closes the dialog.
     */
    public void main_fav(String profileId) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("Example Matrimony");
        build.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        build.setNegativeButton("இல்லை", FilterViewNoOpDialogListener.instance)
                .setPositiveButton("ஆம்", new FilterFavConfirmListener(this, profileId));
        build.create().show();
    }


    /**
     * Reuses the mat_in_active layout as a read-only note viewer. The close card is hidden, the
     * title is set to Notes, and buttonedit_one dismisses the dialog. buttonContinue is looked up
     * but gets no listener here, and the dialog does not close on an outside touch.
     */
    private void showNotesDialog(View view) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonedit_one = dialog.findViewById(R.id.buttonedit_one);
        TextView note_title = dialog.findViewById(R.id.note_title);
        CardView card_close = dialog.findViewById(R.id.card_close);
        card_close.setVisibility(View.GONE);
        note_title.setText("Notes");
        buttonedit_one.setOnClickListener(new FilterFullViewDialogDismissClickListener(dialog));
        // String concatenation turns a null note_message into the text "null". It is "" after a
        // favourite is removed and the fremark text after a load.
        message.setText("" + note_message);
        dialog.show();
    }



    // Opens the full image viewer unless the first image is a placeholder avatar or protected
    private void openProfileImage(View v) {

        // An empty list, or a first entry whose URL contains one of the three placeholder file
        // names, makes the tap do nothing. This matches the checks in the full_view_image listener
        // in onActivityCreated.
        if (img_List.size() == 0 || img_List.get(0).contains("avatar-1.png") || img_List.get(0).contains("avatar-2.png") || img_List.get(0).contains("protected.png")) {
        } else if (Mat_Utils.isNetworkAvailable(getActivity())) {
            Intent login_intent = new Intent(getActivity(), Mat_Image_show.class);
            // The list is sent as its toString, for example "[u1.jpg, u2.jpg]", so the viewer
            // receives one bracketed string rather than an array extra.
            login_intent.putExtra("img", "" + img_List);
            login_intent.putExtra("name", "" + pro_name.getText().toString());
            // pos "0" starts the viewer at the first photo. The horoscope handlers pass "0" or "1"
            // in the same way.
            login_intent.putExtra("pos", "0");
            startActivity(login_intent);
        } else {
            MaterialToast.makeDefaultToast(getActivity(), "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd").show();
        }
    }

    /**
     * Finishes the host activity, which closes the whole pager and not just this page.
     * getActivity() must not be null when this runs.
     */
    private void closeActivity(View v) {
        getActivity().finish();
    }

    /**
     * Ignores the dialog and button arguments and opens the note editor for the given id through
     * fav.
     */
    private void confirmFavorite(String id, DialogInterface dialog, int which) {
        fav(id);
    }

    /**
     * Reloads the current page by calling first_load with the field pos.
     */
    private void reloadProfile() {
        first_load(pos);
    }

    /**
     * Handles a favourite-removal reply passed in with its progress dialog. The logic is the same
     * as the removal callback in toggleFavorite, except that the dialog is dismissed rather than
     * cancelled.
     */
    private void onRemoveFavResponse(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            // The reply must be a JSON array; any other form goes to the catch, which re-enables
            // the controls.
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());

            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                    // The list at pos and the on-screen tag are changed together so the heart and
                    // the list row agree.
                    Mat_Filter_profile.fav.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("0");
                    fav.setClickable(true);
                    line_fav.setClickable(true);

                    notes.setVisibility(View.GONE);
                    notes_view.setVisibility(View.GONE);
                    note_message = "";
                    // Each other list is matched by id. A list that does not contain the id is
                    // left as it is.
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
                    // Every index is looked up while favoriteIds still holds the id, and
                    // favoriteIds is trimmed last, so the eight lists stay aligned.
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                        // With exactly one id left after the removal, the empty message is shown
                        // and every favourites list is cleared.
                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {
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
                            Mat_Favirates_profile.favoriteIds.clear();
                        }
                    }
                    // Notifies each of the six other screens whose adapter exists, so their heart
                    // icons redraw from the updated fav lists.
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

                    if (Mat_Interest_by_me_profile.adapter != null) {
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                    }
                }
            }

        } catch (JSONException e) {
            // A parse failure only logs the error and re-enables the controls. The dialog was
            // already dismissed at the top of this method.
            System.out.println("rrrr error" + e);
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Error path for the favourite removal. It re-enables both controls and cancels the progress
     * dialog; ProgressDialog.cancel also dismisses it.
     */
    private void onRemoveFavError(ProgressDialog progressDialog, VolleyError volleyError) {
        System.out.println("rrrr " + volleyError);
        fav.setClickable(true);
        line_fav.setClickable(true);
        progressDialog.cancel();
    }

    /**
     * Handles a favourite-add reply. It sets the tag and the list entry to "1", offers a note
     * through main_fav, and appends the row to the favourites lists if it is not there yet.
     */
    private void onAddFavResponse(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());

            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                    // Set before the append below, so the copied fav value is "1".
                    Mat_Filter_profile.fav.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("1");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    // The note prompt opens with the id read from the list at pos at reply time.
                    main_fav(Mat_Filter_profile.id_2.get(pos));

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
                    // The add is skipped when the favourites list already holds the id, which
                    // avoids duplicate rows.
                    if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Favirates_profile.suc_suc.add("success");
                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                        if (Mat_Favirates_profile.no_data_found != null) {
                            Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                            Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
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

                    if (Mat_Interest_by_me_profile.adapter != null) {
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                    }

                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Error path for the favourite add. It only re-enables both controls; no dialog is passed in,
     * so none is closed here.
     */
    private void onAddFavError(VolleyError volleyError) {
        System.out.println("rrrr " + volleyError);
        fav.setClickable(true);
        line_fav.setClickable(true);
    }

    /**
     * Handles an interest-removal reply. The interest list loses the whole row, and the other
     * lists only have their intrest flag set to "0".
     */
    private void onRemoveInterestResponse(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());

            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("status").equals("success")) {
                    // The icon, toast, list entry and tag all switch to the not-interested state.
                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();

                    Mat_Filter_profile.intrest.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    intrest.setTag("0");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    // The favourites list keeps its row; only its intrest flag changes, so the
                    // favourites screen can still show the profile without the star.
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    // The interest rows are removed with the same ordering rule as favourites.
                    // Every index is taken from id_2 before id_2 itself is trimmed on the last
                    // line of the group.
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        // Removes by object because the argument is a String, dropping the first
                        // matching id.
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));

                        // When exactly one id remains after the removal, the interest screen shows
                        // its empty message and all eight interest lists are cleared.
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
                    // Notifies the matched, viewed, viewed-by-me and favourites adapters when they
                    // exist.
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
                }
            }

        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Error path for the interest removal. It re-enables both interest controls and cancels the
     * progress dialog.
     */
    private void onRemoveInterestError(ProgressDialog progressDialog, VolleyError volleyError) {
        System.out.println("rrrr " + volleyError);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
        progressDialog.cancel();
    }

    /**
     * Static no-op with the DialogInterface.OnClickListener shape. It can serve as a method
     * reference for a button that should only close its dialog.
     */
    public static void doNothing(DialogInterface dialog, int which) {
    }







    /**
     * Handles an interest-add reply. The reply is parsed as an array, and each "success" element
     * sets the star, the tags and every list's intrest flag, then appends the row to the interest
     * lists if it is missing.
     */
    private void onInterestAddSuccess(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray1.length());
            System.out.println("Date_value:" + jsonArray1.length());
            for (int m = 0; m < jsonArray1.length(); m++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(m);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(context,"Added Successfully",  0).show();

                    // Set before the copy into Mat_Interest_profile below, so the appended intrest
                    // value is "1".
                    Mat_Filter_profile.intrest.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    intrest.setTag("1");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    // The contains check keeps the interest list free of duplicate ids when the
                    // profile is already there.
                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Interest_profile.suc_suc.add("success");
                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                        // When no_data_found is non-null, the interest screen hides its empty view
                        // and shows match_list, because it now holds a row.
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
                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Error path for the interest add. It only re-enables both interest controls.
     */
    private void onInterestAddError(VolleyError error) {
        System.out.println("rrrr " + error);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
    }

    /**
     * Handles an interest-removal reply with the same steps as onRemoveInterestResponse.
     */
    private void onInterestRemoveSuccess(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray1.length());
            System.out.println("Date_value:" + jsonArray1.length());
            for (int m = 0; m < jsonArray1.length(); m++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(m);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(context,"Removed from Interest", 0).show();
                    Mat_Filter_profile.intrest.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    intrest.setTag("0");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                    }
                    // Each index comes from id_2 while it still contains the id; id_2 is trimmed
                    // last.
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                        // When exactly one id is left, the empty message is shown and all interest
                        // lists are cleared.
                        if(Mat_Interest_profile.id_2.size()==1){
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
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Error path for the interest removal. It re-enables both controls and cancels the dialog.
     */
    private void onInterestRemoveError(ProgressDialog progressDialog, VolleyError error) {
        System.out.println("rrrr " + error);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
        progressDialog.cancel();
    }

    /**
     * Handles an interest-add reply with the same steps as onInterestAddSuccess, including the
     * interest adapter notify at the end.
     */
    private void onInterestAddSuccessRefresh(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray1.length());
            System.out.println("Date_value:" + jsonArray1.length());
            for (int m = 0; m < jsonArray1.length(); m++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(m);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(context,"Added Successfully",  0).show();

                    Mat_Filter_profile.intrest.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    intrest.setTag("1");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                    }
                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Interest_profile.suc_suc.add("success");
                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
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
                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Error path for the interest add. It only re-enables both interest controls.
     */
    private void onInterestAddErrorAlt(VolleyError error) {
        System.out.println("rrrr " + error);
        intrest.setClickable(true);
        line_intrest.setClickable(true);
    }

    /**
     * Posts check_payment for the shown profile. The contact and horoscope controls are disabled
     * until a reply or an error arrives, so a double tap cannot send two checks.
     */
    private void delete_account() {
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);

        // A new queue is created here rather than using sharedQueue().
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        // method 1 = POST
        Request<String> jsonObjectRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
            System.out.println("rrrr " + response);

            try {
                JSONArray jsonArray1 = new JSONArray(response);
                System.out.println("Date_value:" + jsonArray1.length());
                System.out.println("Date_value:" + jsonArray1.length());
                for (int m = 0; m < jsonArray1.length(); m++) {

                    JSONObject jsonObject = jsonArray1.getJSONObject(m);
                    // Every branch of the reply, including a non-success status and a parse
                    // failure, turns the four controls back on.
                    if (jsonObject.getString("status").equals("success")) {
                        mobile_show.setClickable(true);
                        horo_back.setClickable(true);
                        horo_front.setClickable(true);
                        email_show.setClickable(true);
                        // A non-empty paylink opens Mat_Payment_Activity with that link; onResume
                        // reloads the page later if the pay preference reads "yes". An empty
                        // paylink reloads the page at once and toasts the server's textmsg.
                        if (!jsonObject.getString("paylink").equals("")) {
                            Intent intent1 = new Intent(context, Mat_Payment_Activity.class);
                            intent1.putExtra("link", jsonObject.getString("paylink"));
                            startActivity(intent1);
                        } else {
                            first_load(pos);
                            Toast.makeText(getActivity(), " " + jsonObject.getString("textmsg"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        mobile_show.setClickable(true);
                        horo_back.setClickable(true);
                        horo_front.setClickable(true);
                        email_show.setClickable(true);
                        // Any status other than "success" only shows a generic failure toast.
                        Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);

                mobile_show.setClickable(true);
                horo_back.setClickable(true);
                horo_front.setClickable(true);
                email_show.setClickable(true);
            }
        }, error -> {
            // On a network or server error, the four controls are re-enabled without a message.
            System.out.println("rrrr " + error);
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "check_payment");
                // getParams runs when Volley builds the body, so it reads the field pos at that
                // moment and the user id from sp.
                params.put("loadid", "" + Mat_Filter_profile.id_2.get(pos));
                params.put("user_id", "" + sp.getString(context, "user_id"));
                return params;
            }
        };

        // Zero timeout, one retry and a backoff multiplier of 1.0, the same as the other requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1F));
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Acts only when the mobile text equals "Show", and then runs the payment check if the network
     * is up.
     */
    private void onMobileShowClick(View view) {
        if (pro_mobile.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
            } else {
                MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        }
    }

    /**
     * The parameter pos hides the field, and getParams below reads this parameter, so the request
     * fetches the index passed in even if the field changes before the body is built.
     */
    private void first_load(int pos) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            // The content, app bar and empty view are hidden and the loader is shown until
            // populateProfile or the error handler changes them.
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Cleared so the split results of this reply replace the previous ones instead of
            // being appended after them.
            img_List.clear();
            jathagam_List.clear();

            // method 1 = POST
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                // On success, populateProfile parses the reply. Failures go to
                // FilterFragmentErrorHandler, which is given this fragment.
                populateProfile (response);
            }, new FilterFragmentErrorHandler(this)) {

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    // action GetFullView with the logged-in user's id and the target profile id as
                    // loadid.
                    params.put("action", "GetFullView");
                    params.put("user_id", "" + sp.getString(context, "user_id"));
                    params.put("loadid", "" + Mat_Filter_profile.id_2.get(pos));
                    return params;
                }
            };


            // Uses the lazily created shared queue, which onDestroy stops.
            sharedQueue().add(jsonObjectRequest);
        } else {
            // Offline: shows the empty view with retry so the user can try again once connected.
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the email text equals "Show"; then it runs the payment check if the network
     * is up.
     */
    private void onEmailShowClick(View view) {
        if (pro_email.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
            } else {
                MaterialToast.makeDurationToast(context,"இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }


        }
    }

    /**
     * Static no-op dialog callback with the OnClickListener shape; it does nothing, and the dialog
     * closes on its own.
     */
    public static void onNoOpDialogClick(DialogInterface dialog, int whichButton) {
    }



    /**
     * Binds every view from the inflated layout and wires the notes, favourite, interest and retry
     * listeners. The two image lists are created here, so first_load must not run before this
     * method, or clear() would hit null.
     */
    private void intialize_variyable(View view) {
        retry = view.findViewById(R.id.retry);
        main_horo = view.findViewById(R.id.main_horoscope);
        horo_front = view.findViewById(R.id.img_horoscope_front);
        horo_back = view.findViewById(R.id.img_horoscope_back);
        // The horoscope block stays hidden until populateProfile finds at least one horoscope
        // image.
        main_horo.setVisibility(View.GONE);
        titile = view.findViewById(R.id.tool_titil);
        app_bar = view.findViewById(R.id.app_bar);
        full_view = view.findViewById(R.id.full_view);
        // The content and app bar stay hidden until a reply arrives.
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);
        avLoadingIndicatorView = view.findViewById(R.id.avi);
        no_data = view.findViewById(R.id.no_data_found);
        // When offline at creation, the retry state shows at once and the loader is hidden.
        if (Mat_Utils.isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }

        full_dosham = view.findViewById(R.id.full_dosham);
        line_employed = view.findViewById(R.id.line_employed);
        line_occupation = view.findViewById(R.id.line_occupation);
        main_work_location = view.findViewById(R.id.main_work_location);
        sibling = view.findViewById(R.id.sibling);
        bro_one = view.findViewById(R.id.one_bro);
        bro_two = view.findViewById(R.id.two_bro);
        bro_three = view.findViewById(R.id.three_bro);
        bro_four = view.findViewById(R.id.four_bro);
        email_show = view.findViewById(R.id.email_show);
        mobile_show = view.findViewById(R.id.mobile_show);
        profile_image = view.findViewById(R.id.pro_img_1);
        next_pro = view.findViewById(R.id.next_pro);
        previous_pro = view.findViewById(R.id.previous_pro);
        main_name = view.findViewById(R.id.main_name);
        pro_txt = view.findViewById(R.id.pro_txt);
        pro_profile = view.findViewById(R.id.pro_profile);
        pro_name = view.findViewById(R.id.pro_name);
        pro_gender = view.findViewById(R.id.pro_gender);
        pro_date_of_birth = view.findViewById(R.id.pro_date_of_birth);
        pro_email = view.findViewById(R.id.pro_email);
        pro_mobile = view.findViewById(R.id.pro_mobile);
        pro_maritai_status = view.findViewById(R.id.pro_marital_status);
        pro_mother_tounge = view.findViewById(R.id.pro_mother);
        pro_religion = view.findViewById(R.id.pro_religion);
        pro_caste = view.findViewById(R.id.pro_caste);
        pro_subcaste = view.findViewById(R.id.pro_sub_caste);
        pro_gothram = view.findViewById(R.id.pro_gothram);
        pro_height = view.findViewById(R.id.pro_height);
        pro_weight = view.findViewById(R.id.pro_weight);
        pro_body_type = view.findViewById(R.id.pro_body_type);
        pro_complexsion = view.findViewById(R.id.pro_complexion);
        pro_any_disability = view.findViewById(R.id.pro_any_disability);
        pro_rasi = view.findViewById(R.id.pro_rasi);
        pro_star = view.findViewById(R.id.pro_star_natchathiram);
        pro_having_dosham = view.findViewById(R.id.pro_havin_dosham);
        pro_dosham = view.findViewById(R.id.pro_dosham);
        pro_country = view.findViewById(R.id.pro_country);
        pro_state = view.findViewById(R.id.pro_state);
        pro_district = view.findViewById(R.id.pro_district);
        pro_city = view.findViewById(R.id.pro_city);
        pro_eating = view.findViewById(R.id.pro_eating);
        pro_drinking = view.findViewById(R.id.pro_drinking);
        pro_smoking = view.findViewById(R.id.pro_smoking);
        pro_education = view.findViewById(R.id.pro_education);
        pro_occupation = view.findViewById(R.id.pro_ocupation);
        pro_employed = view.findViewById(R.id.pro_employed);
        pro_annual_income = view.findViewById(R.id.pro_annual_income);
        pro_family_status = view.findViewById(R.id.pro_family_status);
        pro_family_type = view.findViewById(R.id.pro_family_type);
        pro_family_value = view.findViewById(R.id.pro_family_value);
        pro_father_name = view.findViewById(R.id.pro_father_name);
        pro_father_status = view.findViewById(R.id.pro_father_status);
        pro_mother_name = view.findViewById(R.id.pro_mother_name);
        pro_mother_status = view.findViewById(R.id.pro_mother_status);
        pro_brother_married = view.findViewById(R.id.pro_broter_married);
        pro_brother_unmarried = view.findViewById(R.id.pro_brother_unmarried);
        pro_sister_married = view.findViewById(R.id.pro_sister_married);
        pro_sister_unmarried = view.findViewById(R.id.pro_sister_unmarried);
        pro_about = view.findViewById(R.id.pro_about);
        pro_hobby_interests = view.findViewById(R.id.pro_hobby_interest);
        pro_work_country = view.findViewById(R.id.pro_work_country);

        pro_work_state = view.findViewById(R.id.pro_work_state);
        pro_work_city = view.findViewById(R.id.pro_work_city);

        full_view_image = view.findViewById(R.id.full_view_image);
        // The lists are created here once and reused; first_load clears them rather than replacing
        // them.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = view.findViewById(R.id.fav);
        intrest = view.findViewById(R.id.intrest);
        notes = view.findViewById(R.id.notes);
        notes_view = view.findViewById(R.id.notes_view);
        line_intrest = view.findViewById(R.id.line_intrest);
        line_fav = view.findViewById(R.id.line_fav);


        // The notes row opens through FilterNotesClickListener, which is given this fragment.
        notes.setOnClickListener(new FilterNotesClickListener(Mat_Filter_full_view_fragment.this));

        // Handles a tap on the heart. It runs the same steps as toggleFavorite but on
        // sharedQueue(), with the POST body built below from SharedPreferences.
        fav.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                // Tag "1" means the profile is already a favourite, so this branch asks the server
                // to remove it.
                if (fav.getTag().equals("1")) {
                    // The dialog cannot be cancelled and is dismissed in the reply listener or
                    // cancelled in the error listener.
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = sharedQueue();
                    Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        dialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Only the exact status "success" updates the icon, tag, notes row
                                // and lists.
                                if (object.getString("status").equals("success")) {
                                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                    Mat_Filter_profile.fav.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("0");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    notes.setVisibility(View.GONE);
                                    notes_view.setVisibility(View.GONE);
                                    note_message = "";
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
                                    // The favourites row is removed from all seven lists by an
                                    // index looked up each time, then favoriteIds is trimmed last.
                                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                                        // When one id remains after the removal, the empty message
                                        // is shown and all favourites lists are cleared.
                                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                            Mat_Favirates_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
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
                                    if (Mat_Interest_by_me_profile.adapter != null) {
                                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }
                    }, error -> {
                        // Errors re-enable both controls and cancel the dialog, leaving the state
                        // unchanged.
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog.cancel();

                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            // The preferences are read when Volley builds the body, not when the
                            // tap happens. A missing key gives "".
                            SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                            String user_id = preferences.getString(Mat_Utils.user_id, "");
                            String login_ses = preferences.getString(Mat_Utils.session_id, "");
                            //Creating Hash map for parameters
                            HashMap<String, String> params = new HashMap<>();
                            //Adding parameters to request
                            params.put("action", "add_fav");
                            // The removal branch sends action "add_fav" and the add branch sends
                            // "add_to_fav". user_id carries the shown profile's id, while
                            // match_user_id carries the logged-in user's id.
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            // Reads the field pos at the time the body is built.
                            params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    // Zero timeout, one retry and a backoff multiplier of 1.0.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.add(stringRequest);
                } else {
                    // Add branch. Its network check runs again before the dialog is shown.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = sharedQueue();
                        Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                            System.out.println("rrrr " + response);
                            dialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("status").equals("success")) {
                                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                        // Set to "1" before the favourites append copies this
                                        // value.
                                        Mat_Filter_profile.fav.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        fav.setTag("1");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        // After a successful add, main_fav offers to save a note
                                        // for this id.
                                        main_fav(Mat_Filter_profile.id_2.get(pos));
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
                                        // The append runs only if favoriteIds lacks the id,
                                        // keeping the eight lists the same length and free of
                                        // duplicates.
                                        if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                                            Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                            Mat_Favirates_profile.suc_suc.add("success");
                                            Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                            Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                            Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                            Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                            Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                            if (Mat_Favirates_profile.no_data_found != null) {
                                                Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                                Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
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
                                        if (Mat_Interest_by_me_profile.adapter != null) {
                                            Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                        }
                                        if (Mat_Interest_profile.adapter != null) {
                                            Mat_Interest_profile.adapter.notifyDataChanged();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                            }
                        }, error -> {
                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            dialog.cancel();

                        }) {
                            @NonNull
                            @Override
                            protected Map<String, String> getParams() {
                                SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                                String user_id = preferences.getString(Mat_Utils.user_id, "");
                                String login_ses = preferences.getString(Mat_Utils.session_id, "");
                                //Creating Hash map for parameters
                                HashMap<String, String> params = new HashMap<>();
                                //Adding parameters to request
                                params.put("action", "add_to_fav");
                                // The add branch sends action "add_to_fav" with the same three
                                // identity values as the removal.
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // The whole favourite row repeats the heart's logic, so a tap anywhere on it behaves the
        // same. Both handlers disable both views.
        line_fav.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                // The direction is chosen from fav's tag, not line_fav's, so the heart stays the
                // single source of state.
                if (fav.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = sharedQueue();
                    Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        dialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.getString("status").equals("success")) {
                                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                    Mat_Filter_profile.fav.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("0");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    notes.setVisibility(View.GONE);
                                    notes_view.setVisibility(View.GONE);
                                    note_message = "";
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
                                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        // Trimmed last so the indexOf calls above still find the
                                        // id.
                                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                                        // One remaining id triggers the empty message and clears
                                        // the favourites lists.
                                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                                            Mat_Favirates_profile.resend.setText("\n\nதகவல்கள் ஏதும் இல்லை");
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
                                    if (Mat_Interest_by_me_profile.adapter != null) {
                                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog.cancel();

                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                            String user_id = preferences.getString(Mat_Utils.user_id, "");
                            String login_ses = preferences.getString(Mat_Utils.session_id, "");
                            //Creating Hash map for parameters
                            HashMap<String, String> params = new HashMap<>();
                            //Adding parameters to request
                            params.put("action", "add_fav");
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            // The shown profile's id is read from the list at the current pos.
                            params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.add(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = sharedQueue();
                        Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                            System.out.println("rrrr " + response);
                            dialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("status").equals("success")) {
                                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                        Mat_Filter_profile.fav.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        fav.setTag("1");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        // Offers the note dialog for the id at pos once the add
                                        // succeeds.
                                        main_fav(Mat_Filter_profile.id_2.get(pos));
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
                                        // The contains check avoids appending a second favourites
                                        // row for the same id.
                                        if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                                            Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                            Mat_Favirates_profile.suc_suc.add("success");
                                            Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                            Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                            Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                            Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                            Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                            if (Mat_Favirates_profile.no_data_found != null) {
                                                Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                                Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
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
                                        if (Mat_Interest_by_me_profile.adapter != null) {
                                            Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                                        }
                                        if (Mat_Interest_profile.adapter != null) {
                                            Mat_Interest_profile.adapter.notifyDataChanged();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                            }
                        }, error -> {
                            System.out.println("rrrr " + error);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            dialog.cancel();

                        }) {
                            @NonNull
                            @Override
                            protected Map<String, String> getParams() {
                                SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                                String user_id = preferences.getString(Mat_Utils.user_id, "");
                                String login_ses = preferences.getString(Mat_Utils.session_id, "");
                                //Creating Hash map for parameters
                                HashMap<String, String> params = new HashMap<>();
                                //Adding parameters to request
                                params.put("action", "add_to_fav");
                                // The add direction for the row uses "add_to_fav", the same as the
                                // heart.
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // Handles a tap on the star. Tag "1" sends "add_interest" to remove the interest; any
        // other tag sends "add_to_interest" to add it.
        intrest.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // Both interest controls are disabled until the reply or the error arrives.
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (intrest.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = sharedQueue();
                    Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        dialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.getString("status").equals("success")) {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                    MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                    // The list at pos and the tag are set together with the icon.
                                    Mat_Filter_profile.intrest.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    intrest.setTag("0");
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    // The favourites list keeps its row; only its intrest flag
                                    // changes.
                                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    // The interest rows go from all seven lists by index first,
                                    // and id_2 is trimmed last.
                                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                                        // One remaining id shows the empty interest message and
                                        // clears the lists.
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
                                    // These adapters are notified after an interest removal,
                                    // and each is null-checked first.
                                    if (Mat_Interest_profile.adapter != null) {
                                        Mat_Interest_profile.adapter.notifyDataChanged();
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

                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                        }
                    }, error -> {
                        // Errors re-enable both interest controls and cancel the dialog.
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog.cancel();
                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                            String user_id = preferences.getString(Mat_Utils.user_id, "");
                            String login_ses = preferences.getString(Mat_Utils.session_id, "");
                            //Creating Hash map for parameters
                            HashMap<String, String> params = new HashMap<>();
                            //Adding parameters to request
                            params.put("action", "add_interest");
                            // Removal sends "add_interest", with user_id set to the shown profile
                            // and match_user_id to the logged-in user.
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.add(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = sharedQueue();
                        Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                            System.out.println("rrrr " + response);
                            dialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("status").equals("success")) {
                                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                        MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();

                                        // Set to "1" before the interest append copies it.
                                        Mat_Filter_profile.intrest.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        intrest.setTag("1");
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        // The row is added to the interest lists only if the id is
                                        // not there yet.
                                        if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                            Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                            Mat_Interest_profile.suc_suc.add("success");
                                            Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                            Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                            Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                            Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                            Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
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
                                        if (Mat_Interest_profile.adapter != null) {
                                            Mat_Interest_profile.adapter.notifyDataChanged();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                            }
                        }, error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            dialog.cancel();

                        }) {
                            @NonNull
                            @Override
                            protected Map<String, String> getParams() {
                                SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                                String user_id = preferences.getString(Mat_Utils.user_id, "");
                                String login_ses = preferences.getString(Mat_Utils.session_id, "");
                                //Creating Hash map for parameters
                                HashMap<String, String> params = new HashMap<>();
                                //Adding parameters to request
                                params.put("action", "add_to_interest");
                                // Add sends "add_to_interest" with the same three identity values.
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // The interest row repeats the star's logic, using intrest's tag to choose the direction.
        line_intrest.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                if (intrest.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue queue = sharedQueue();
                    Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        dialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.getString("status").equals("success")) {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                    MaterialToast.makeDurationToast(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                    Mat_Filter_profile.intrest.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    intrest.setTag("0");
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                    }
                                    // Same ordering rule: indexes are taken from id_2 before id_2
                                    // is trimmed.
                                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                                        // One remaining id shows the empty interest message and
                                        // clears the lists.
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
                                    if (Mat_Interest_profile.adapter != null) {
                                        Mat_Interest_profile.adapter.notifyDataChanged();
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

                                }
                            }
                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog.cancel();
                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                            String user_id = preferences.getString(Mat_Utils.user_id, "");
                            String login_ses = preferences.getString(Mat_Utils.session_id, "");
                            //Creating Hash map for parameters
                            HashMap<String, String> params = new HashMap<>();
                            //Adding parameters to request
                            params.put("action", "add_interest");
                            // Removal action "add_interest".
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.add(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        RequestQueue queue = sharedQueue();
                        Request stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
                            System.out.println("rrrr " + response);
                            dialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("status").equals("success")) {
                                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                        MaterialToast.makeDurationToast(context, "Added Successfully", Toast.LENGTH_SHORT).show();

                                        Mat_Filter_profile.intrest.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        intrest.setTag("1");
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                        if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                        }
                                        // The contains check keeps the interest list free of
                                        // duplicate ids.
                                        if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                            Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                            Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                            Mat_Interest_profile.suc_suc.add("success");
                                            Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                            Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                            Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                            Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                            Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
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
                                        if (Mat_Interest_profile.adapter != null) {
                                            Mat_Interest_profile.adapter.notifyDataChanged();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                            }
                        }, error -> {
                            System.out.println("rrrr " + error);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            dialog.cancel();

                        }) {
                            @NonNull
                            @Override
                            protected Map<String, String> getParams() {
                                SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                                String user_id = preferences.getString(Mat_Utils.user_id, "");
                                String login_ses = preferences.getString(Mat_Utils.session_id, "");
                                //Creating Hash map for parameters
                                HashMap<String, String> params = new HashMap<>();
                                //Adding parameters to request
                                params.put("action", "add_to_interest");
                                // Add action "add_to_interest".
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id_2.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.add(stringRequest);
                    } else {
                        MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // Retry reloads the current page when online and shows the offline toast otherwise.
        retry.setOnClickListener(clickedView -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Index into Mat_Filter_profile.id_2 and its parallel lists. Every lookup and removal
     * made by this page goes through it.
     */

    public static Mat_Filter_full_view_fragment newInstance(int index) {
        // Pages should come from this factory so that onActivityCreated finds the "pos" argument;
        // without arguments, getArguments() returns null there.
        Mat_Filter_full_view_fragment fragment = new Mat_Filter_full_view_fragment();
        Bundle args = new Bundle();
        // Stored under "pos" and copied into the field of the same name in onActivityCreated.
        args.putInt("pos", index);
        fragment.setArguments(args);
        return fragment;
    }

    // Sends the block request for the profile shown on this page
    public void blockProfile(DialogInterface dialogInterface, int which) {
        // The dialog is cancelable, so back can close it. A failed request closes the dialog
        // and shows a message.
        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
        dialog.setCancelable(true);
        // A fresh queue is used. A "success" reply goes to onBlockResult with this dialog.
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, Mat_Utils.URL,
                (Response.Listener<String>) response -> onBlockResult(dialog, response), error -> {
            dialog.dismiss();
            Toast.makeText(context, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "block_profile");
                // Only action and block_id are put in the body. The id is taken from the list at
                // pos when the body is built.
                params.put("block_id", String.valueOf(Mat_Filter_profile.id_2.get(pos)));
                return params;
            }
        });
    }

    /**
     * When the mobile text equals "Show", a horoscope tap runs the payment check. Otherwise it
     * opens the viewer at image 0 of jathagam_List, passed as its bracketed toString.
     */
    private void onHoroFrontClick(View view) {
        if (pro_mobile.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
                return;
            }
            Toast.makeText(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        } else {
            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                intent.putExtra("img", "" + jathagam_List);
                intent.putExtra("name", "" + pro_name.getText().toString());
                intent.putExtra("pos", "0");
                startActivity(intent);
                return;
            }
            Toast.makeText(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as onHoroFrontClick but opens the viewer at image 1.
     */
    private void onHoroBackClick(View view) {
        if (pro_mobile.getText().toString().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(context)) {
                delete_account();
                return;
            }
            Toast.makeText(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        } else {
            if (Mat_Utils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                intent.putExtra("img", "" + jathagam_List);
                intent.putExtra("name", "" + pro_name.getText().toString());
                intent.putExtra("pos", "1");
                startActivity(intent);
                return;
            }
            Toast.makeText(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the given dialog; the view argument is ignored.
     */
    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the given dialog the same way as closeDialog; the view argument is ignored.
     */
    public static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Error path for the payment check. It re-enables the four unlock controls.
     */
    private void onError(VolleyError e) {
        System.out.println("rrrr " + e);
        mobile_show.setClickable(true);
        horo_back.setClickable(true);
        horo_front.setClickable(true);
        email_show.setClickable(true);
    }

    /**
     * Handles a payment-check reply the same way as delete_account's listener: it opens the
     * payment screen for a non-empty paylink, and otherwise reloads the page and toasts textmsg.
     */
    private void onResult(String s) {
        System.out.println("rrrr " + s);
        try {
            JSONArray result = new JSONArray(s);
            System.out.println("Date_value:" + result.length());
            System.out.println("Date_value:" + result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject temp = result.getJSONObject(i);
                if (temp.getString("status").equals("success")) {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    // An empty paylink means no payment screen is needed, so the page reloads to
                    // show what the server now returns.
                    if (!temp.getString("paylink").equals("")) {
                        Intent intent = new Intent(context, Mat_Payment_Activity.class);
                        intent.putExtra("link", temp.getString("paylink"));
                        startActivity(intent);
                    } else {
                        first_load(pos);
                        Toast.makeText(getActivity(), " " + temp.getString("textmsg"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    Toast.makeText(getActivity(), "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);
        }
    }

    /**
     * Handles the block reply. It removes the blocked profile from every static list that holds
     * it, then from Mat_Filter_profile at pos, then moves the pager or finishes the activity.
     */
    private void onBlockResult(ProgressDialog p, String s) {
        System.out.println("rrrr " + s);
        try {
            JSONArray result = new JSONArray(s);
            System.out.println("Date_value:" + result.length());
            System.out.println("Date_value:" + result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject temp = result.getJSONObject(i);
                if (temp.getString("status").equals("success")) {
                    // The progress dialog closes only on a "success" element.
                    p.dismiss();
                    Toast.makeText(context, "Profile Blocked Successfully", Toast.LENGTH_SHORT).show();
                    // Each list is checked by id. The notify calls in these blocks have no null
                    // check, so each adapter must exist whenever its list holds the id.
                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Matched_profile.name.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Matched_profile.suc_suc.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Matched_profile.show_id.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Matched_profile.text.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Matched_profile.image.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Matched_profile.fav.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Matched_profile.intrest.remove(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        // id_2 is trimmed last so the index lookups above still find the id.
                        Mat_Matched_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                        Mat_Matched_profile.adapter.notifyDataChanged();
                        // When exactly one id remains, match_list is hidden and the empty message
                        // is shown; unlike the favourite removal, the lists are not cleared here.
                        if (Mat_Matched_profile.id_2.size() == 1) {
                            Mat_Matched_profile.match_list.setVisibility(View.GONE);
                            Mat_Matched_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Matched_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Matched_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_profile.name.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_profile.suc_suc.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_profile.show_id.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_profile.text.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_profile.image.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_profile.fav.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_profile.intrest.remove(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        // Viewed lists use profileIds, and it is trimmed after its parallel lists.
                        Mat_Viewed_profile.profileIds.remove(Mat_Filter_profile.id_2.get(pos));
                        Mat_Viewed_profile.adapter.notifyDataChanged();
                        if (Mat_Viewed_profile.profileIds.size() == 1) {
                            Mat_Viewed_profile.match_list.setVisibility(View.GONE);
                            Mat_Viewed_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Viewed_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Viewed_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Viewed_by_me_profile.name.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.suc_suc.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.show_id.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.text.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.image.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.fav.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.intrest.remove(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Viewed_by_me_profile.profileIds.remove(Mat_Filter_profile.id_2.get(pos));
                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();
                        if (Mat_Viewed_by_me_profile.profileIds.size() == 1) {
                            Mat_Viewed_by_me_profile.match_list.setVisibility(View.GONE);
                            Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Viewed_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Viewed_by_me_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The favourites screen loses the row here too, with the same order of
                    // lookups.
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));
                        Mat_Favirates_profile.adapter.notifyDataChanged();
                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {
                            Mat_Favirates_profile.match_list.setVisibility(View.GONE);
                            Mat_Favirates_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Favirates_profile.resend.setText("\n\nவிருப்பமானவைகள் எதுவும் இல்லை.");
                            Mat_Favirates_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The interest screen loses the row in the same way.
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                        Mat_Interest_profile.adapter.notifyDataChanged();
                        if (Mat_Interest_profile.id_2.size() == 1) {
                            Mat_Interest_profile.match_list.setVisibility(View.GONE);
                            Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }

                    // The interest-by-me screen loses the row in the same way.
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        Mat_Interest_by_me_profile.name.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.suc_suc.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.show_id.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.text.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.image.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.fav.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.intrest.remove(Mat_Interest_by_me_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Interest_by_me_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                        if (Mat_Interest_by_me_profile.id_2.size() == 1) {
                            Mat_Interest_by_me_profile.match_list.setVisibility(View.GONE);
                            Mat_Interest_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                            Mat_Interest_by_me_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                            Mat_Interest_by_me_profile.retry.setVisibility(View.INVISIBLE);
                        }
                    }

                    // These removals must come after all the blocks above, because those blocks
                    // read Mat_Filter_profile.id_2.get(pos). Removing index pos first would
                    // make them look up the next profile instead.
                    Mat_Filter_profile.name.remove(pos);
                    // Removing index pos shifts every later entry down by one, so the profile that
                    // was at pos + 1 is now at pos.
                    Mat_Filter_profile.suc_suc.remove(pos);
                    Mat_Filter_profile.show_id.remove(pos);
                    Mat_Filter_profile.text.remove(pos);
                    Mat_Filter_profile.image.remove(pos);
                    Mat_Filter_profile.fav.remove(pos);
                    Mat_Filter_profile.intrest.remove(pos);
                    Mat_Filter_profile.id_2.remove(pos);
                    // Both the list adapter and the pager adapter are notified, so getCount below
                    // reflects the removal.
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    Mat_Filter_full_view.pagerAdapter.notifyDataChanged();
                    // With no profiles left, the filter list shows its empty message and the
                    // activity is finished below.
                    if (Mat_Filter_full_view.pagerAdapter.getCount() == 0) {
                        Mat_Filter_profile.match_list.setVisibility(View.GONE);
                        Mat_Filter_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Filter_profile.resend.setText("\n\nதகவல்கள் எதுவும் இல்லை.");
                        Mat_Filter_profile.retry.setVisibility(View.INVISIBLE);
                    }else {
                        // Worked example: with 5 entries and pos 2, the list shrinks to 4, and
                        // since 2 < 4 the pager moves to item 2. With pos 4 the size becomes 4,
                        // equal to pos, so the pager goes to item 0 and the activity finishes.
                        System.out.println(pos+" uuuu "+Mat_Filter_profile.id_2.size());
                        if(pos < Mat_Filter_profile.id_2.size()){
                            System.out.println("----in");
                            Mat_Filter_full_view.pager.setCurrentItem(pos);
                            // The pager keeps its pages, so a page left at pos is reloaded
                            // to show the profile now at pos.
                            if (Mat_Filter_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                            // continue skips getActivity().finish() and moves on to any next
                            // element of the reply.
                            continue;
                        }else if(pos > Mat_Filter_profile.id_2.size()){
                            System.out.println("----out");
                            // Moves to the page before pos and, through continue, keeps the
                            // activity open.
                            Mat_Filter_full_view.pager.setCurrentItem(pos-1);
                            continue;
                        }else
                            Mat_Filter_full_view.pager.setCurrentItem(0);
                    }
                    // Reached when the pager has no profile left or the removed profile held the
                    // last page.
                    getActivity().finish();
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed.
            System.out.println("rrrr error" + e);
        }
    }











    /**
     * Empty text shows a prompt to enter a note. Otherwise it posts through
     * Mat_Filter_full_view_fragment$12 with POST (Volley's method 1), the status and the text
     * field. FilterFavResponseListener and FilterProgressDialogErrorListener handle the outcome.
     */
    private void sendNotes(TextInputEditText msge, Dialog dialog, String status, View itemView) {

        if (!StringUtils.inputEditTextEquals(msge, "")) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                // This progress dialog can be cancelled, unlike the ones used by the favourite and
                // interest taps.
                progressDialog.setCancelable(true);

                RequestQueue requestQueue = Volley.newRequestQueue(context);
                Request stringRequest = new Mat_Filter_full_view_fragment$12(this, 1, Mat_Utils.URL,
                        new FilterFavResponseListener(this, progressDialog, msge, dialog),
                        new FilterProgressDialogErrorListener(progressDialog), status, msge);
                // Zero timeout, one retry and a backoff multiplier of 1.0.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        0,
                        1,
                        1.0F));
                requestQueue.add(stringRequest);

            } else {
                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

            }
        } else {
            MaterialToast.makeDurationToast(context, "Enter your Notes", 0).show();

        }
    }

    /**
     * Fills every profile view from a GetFullView reply and sets the favourite, interest, notes
     * and horoscope state. It also rewires the unlock click handlers each time it runs.
     */
    private void populateProfile(String strResponse) {
        Log.println(Log.INFO, "response", strResponse);

        try {
            JSONArray rootArray = new JSONArray(strResponse);
            System.out.println("Date_value:" + rootArray.length());
            for (int i = 0; i < rootArray.length(); i++) {

                // Element 0 is read on every pass of the loop. A two-element array processes its
                // first element twice and never reads the second.
                JSONObject main = rootArray.getJSONObject(0);
                System.out.println("main123:" + main);

                if (main.getString("status").equals("success")) {

                    // The status is stored only on the "success" path; the else branch below
                    // stores "failed".
                    status = main.getString("status");

                    main_name.setText(main.getString("name"));
                    pro_name.setText(main.getString("name"));
                    pro_profile.setText(main.getString("profile_for"));
                    pro_gender.setText(main.getString("gender"));
                    pro_date_of_birth.setText(main.getString("dob"));

                    // Empty contact fields fall back to the masked values and keep their "Show" buttons
                    if (main.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(main.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(main.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }

                    if (main.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(main.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(main.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);
                    }

                    pro_maritai_status.setText(main.getString("marital_status"));
                    pro_mother_tounge.setText(main.getString("mother_tongue"));
                    // Religion is set to a fixed value; the reply is not read for it.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(main.getString("caste"));

                    // verified_photo is split on commas. Example: "a.jpg,b.jpg" gives [a.jpg,
                    // b.jpg]. An empty string gives one empty entry, so img_List always has an
                    // element 0 after this step.
                    photos = main.getString("verified_photo");
                    jathagam = main.getString("jathakam_proof");
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    img_List.addAll(Arrays.asList(photos.split(",")));
                    // An empty jathakam_proof adds nothing. That leaves jathagam_List empty and
                    // hides the horoscope block below.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }
                    System.out.println("jjjjjjjjjj   " + jathagam_List.size());

                    if (img_List != null && img_List.get(0) != null) {
                        // Glide loads the first photo with disk and memory caching turned off, so
                        // every load fetches the image again.
                        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(getActivity()).load(img_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE);
                        requestBuilder.skipMemoryCache(true).into(profile_image);

                    }

                    pro_subcaste.setText(main.getString("sub_caste"));
                    pro_gothram.setText(main.getString("gothram"));
                    pro_height.setText(main.getString("height"));
                    pro_weight.setText(main.getString("weight"));
                    pro_body_type.setText(main.getString("body_type"));
                    pro_complexsion.setText(main.getString("complexion"));
                    pro_any_disability.setText(main.getString("disability"));
                    pro_rasi.setText(main.getString("rasi"));
                    pro_star.setText(main.getString("star"));
                    pro_having_dosham.setText(main.getString("having_dosham"));
                    // The dosham detail row shows only when having_dosham reads exactly "Yes".
                    if (pro_having_dosham.getText().toString().equals("Yes")) {
                        full_dosham.setVisibility(View.VISIBLE);
                    } else {
                        full_dosham.setVisibility(View.GONE);
                    }
                    pro_dosham.setText(main.getString("dosham"));
                    pro_country.setText(main.getString("country"));
                    pro_state.setText(main.getString("state"));
                    pro_district.setText(main.getString("district"));
                    pro_city.setText(main.getString("city"));
                    pro_eating.setText(main.getString("eating_habits"));
                    pro_drinking.setText(main.getString("drinking_habits"));
                    pro_smoking.setText(main.getString("smoking_habits"));
                    pro_education.setText(main.getString("qualification"));
                    pro_occupation.setText(main.getString("occupation"));
                    pro_employed.setText(main.getString("employed_in"));
                    pro_annual_income.setText(main.getString("annual_income"));
                    pro_family_status.setText(main.getString("family_status"));
                    pro_family_type.setText(main.getString("family_type"));
                    pro_family_value.setText(main.getString("family_value"));
                    pro_father_name.setText(main.getString("father_name"));
                    pro_father_status.setText(main.getString("father_status"));
                    pro_mother_name.setText(main.getString("mother_name"));
                    pro_mother_status.setText(main.getString("mother_status"));
                    pro_brother_married.setText(main.getString("married_brothers"));
                    pro_brother_unmarried.setText(main.getString("unmarried_brothers"));
                    pro_sister_married.setText(main.getString("married_sisters"));
                    pro_sister_unmarried.setText(main.getString("unmarried_sisters"));
                    pro_about.setText(main.getString("aboutus"));
                    pro_hobby_interests.setText(main.getString("hobby"));
                    pro_work_country.setText(main.getString("work_country"));
                    pro_work_state.setText(main.getString("work_state"));
                    pro_work_city.setText(main.getString("work_city"));

                    // Employment and work-location rows are hidden for profiles that are not working
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                        main_work_location.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                        main_work_location.setVisibility(View.VISIBLE);
                    }

                    // Each sibling row hides when its count text is empty. These rows are only
                    // ever hidden here and never shown again on a later load.
                    if (pro_brother_married.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                    }
                    if (pro_brother_unmarried.getText().toString().equals("")) {
                        bro_two.setVisibility(View.GONE);
                    }

                    if (pro_sister_married.getText().toString().equals("")) {
                        bro_three.setVisibility(View.GONE);
                    }
                    if (pro_sister_unmarried.getText().toString().equals("")) {
                        bro_four.setVisibility(View.GONE);
                    }

                    // When all four counts are empty, the sibling heading is hidden as well.
                    if (pro_brother_married.getText().toString().equals("") && pro_brother_unmarried.getText().toString().equals("") && pro_sister_married.getText().toString().equals("") && pro_sister_unmarried.getText().toString().equals("")) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }

                    // isfavorite "1" sets the filled heart and tag "1", and shows the notes row
                    // only when fremark is non-empty.
                    if (main.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        if (!main.getString("fremark").equals("")) {
                            note_message = main.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }
                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }
                    // Copies the notes row's visibility, so both views agree after every load.
                    notes_view.setVisibility(notes.getVisibility());

                    // isrequest "1" sets the filled star and tag "1"; any other value sets the
                    // empty star and "0".
                    if (main.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }

                    // Horoscope images load only when the mobile number is visible; otherwise a placeholder is shown
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);

                        // setImageResource(0) clears any image left from an earlier load before
                        // new ones are set.
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                        // With two images, both load when mobile1 is non-empty; otherwise both
                        // show the mat_jathagam_show drawable.
                        if (jathagam_List.size() == 2) {
                            if (!main.getString("mobile1").equals("")) {
                                Glide.with(getActivity()).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                                Glide.with(getActivity()).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_back);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }
                        // With one image, only the front view loads or shows the placeholder; the
                        // back view stays cleared.
                        if (jathagam_List.size() == 1) {
                            if (!main.getString("mobile1").equals("")) {
                                Glide.with(getActivity()).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }
                    }

                    // These listeners are set again on every successful load, replacing the
                    // previous ones. They check pro_mobile and pro_email through
                    // StringUtils.textTagEquals with "Show".
                    mobile_show.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_mobile, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        }

                    });

                    email_show.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_email, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        }

                    });

                    // When the check against "Show" matches, a tap runs the payment check;
                    // otherwise it opens the viewer at horoscope image 0.
                    horo_front.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_mobile, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        } else {

                            if (Mat_Utils.isNetworkAvailable(getActivity())) {

                                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                                // The intent extras are built through the StringUtils helpers,
                                // with "img" taken from jathagam_List and "name" from pro_name.
                                StringBuilder builder = StringUtils.putListExtra(StringUtils.newBuilderFrom(""), jathagam_List, intent, "img", "");
                                StringUtils.putTextExtra(pro_name, builder, intent, "name");
                                intent.putExtra("pos", "0");
                                startActivity(intent);

                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();

                            }

                        }

                    });

                    // Same as the front handler but opens the viewer at horoscope image 1.
                    horo_back.setOnClickListener(view -> {

                        if (StringUtils.textTagEquals(pro_mobile, "Show")) {

                            if (Mat_Utils.isNetworkAvailable(context)) {
                                delete_account();
                            } else {
                                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        } else {
                            if (Mat_Utils.isNetworkAvailable(getActivity())) {

                                Intent intent = new Intent(getActivity(), Mat_Image_show.class);
                                StringBuilder builder = StringUtils.putListExtra(StringUtils.newBuilderFrom(""), jathagam_List, intent, "img", "");
                                StringUtils.putTextExtra(pro_name, builder, intent, "name");

                                intent.putExtra("pos", "1");
                                startActivity(intent);

                            } else {
                                MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }

                        }

                    });

                    // The content becomes visible only on the "success" path; on any other status
                    // it stays hidden, as first_load left it.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            // Runs after the loop whatever the status, so the app bar shows even when the content
            // stays hidden.
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // A parse failure hides the loader and shows the empty view with retry; the app bar
            // stays hidden.
            StringUtils.printJsonException("rrrr - ", e, System.out);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static error logger that prints the Volley error through StringUtils with the "rrrr "
     * prefix.
     */
    public static void logRequestError(VolleyError error) {

        StringUtils.printStringObject("rrrr ", error, System.out);

    }

    /**
     * Handles the reply to a saved note. Only the status "already fav" keeps the note and closes
     * the editor; any other status leaves the editor open.
     */
    private void handleNotesResponse(ProgressDialog progressDialog, TextInputEditText msge, Dialog dialog, String s) {
        // The progress dialog is passed to printAndDismissDialog together with the reply text.
        StringUtils.printAndDismissDialog("rrrr ", s, System.out, progressDialog);

        try {
            JSONArray rootArray = new JSONArray(s);
            System.out.println("Date_value:" + rootArray.length());

            System.out.println("Date_value:" + rootArray.length());

            for (int i = 0; i < rootArray.length(); i++) {
                JSONObject main = rootArray.getJSONObject(i);

                // This exact status is the one that keeps the note.
                if (main.getString("status").equals("already fav")) {

                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);

                    // A non-empty note is kept and its section shown
                    if (msge.getText().length() != 0) {
                        note_message = msge.getText().toString();
                        notes.setVisibility(View.VISIBLE);
                        notes_view.setVisibility(View.VISIBLE);
                    }

                    // The editor closes even when the text was empty, in which case the cached
                    // note stays unchanged.
                    dialog.dismiss();

                }
            }

        } catch (JSONException e) {

            // A parse failure is only printed, and the editor stays open.
            StringUtils.printJsonException("rrrr error", e, System.out);

        }
    }

    /**
     * Error path for a page load. It hides the loader and shows the empty view with retry.
     */
    private void showErrorState(VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);

        avLoadingIndicatorView.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Static helper that logs the error and passes the dialog to StringUtils.printAndDismiss.
     */
    public static void logRequestErrorAndDismiss(ProgressDialog progressDialog, VolleyError error) {
        StringUtils.printAndDismiss("rrrr ", error, System.out, progressDialog);

    }



    // Handles the server reply after this profile was removed from the favourites.
    private void onRemoveFavoriteResponse(ProgressDialog pd, String response) {
        StringUtils.printAndDismissDialog("rrrr ", response, System.out, pd);
        try {
            // The reply is parsed as a JSON array, the same as in toggleFavorite2. A parse failure
            // only enables the buttons again. The dialog is left to the printAndDismissDialog call above.
            JSONArray arry = new JSONArray(response);
            System.out.println("Date_value:" + arry.length());
            System.out.println("Date_value:" + arry.length());
            for (int i = 0; i < arry.length(); i++) {
                JSONObject result = arry.getJSONObject(i);
                if (result.getString("status").equals("success")) {

                    // The icon, toast, list entry, tag and notes row all switch to the
                    // not-favourite state together.
                    fav.setBackgroundResource(R.drawable.mat_ic_heart);

                    MaterialToast.makeDurationToast(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                    Mat_Filter_profile.fav.set(pos, "0");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("0");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    notes.setVisibility(View.GONE);
                    notes_view.setVisibility(View.GONE);
                    note_message = "";

                    // Other lists only get their fav flag set to "0"; their rows stay.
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
                    // The favourites row is removed from each parallel list by an index looked up
                    // before favoriteIds is trimmed.
                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)));
                        Mat_Favirates_profile.favoriteIds.remove(Mat_Filter_profile.id_2.get(pos));

                        // One remaining id shows the empty message and clears all favourites
                        // lists.
                        if (Mat_Favirates_profile.favoriteIds.size() == 1) {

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
                            Mat_Favirates_profile.favoriteIds.clear();
                        }
                    }
                    // Each adapter that exists is notified so its hearts redraw.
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

            StringUtils.printJsonException("rrrr error", e, System.out);
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }








    /**
     * Handles a tap on the interest row using its own Volley queue. Tag "1" removes the interest
     * and any other tag adds it; both disable both controls first.
     */
    private void lineIntrestEvent(View view) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            intrest.setClickable(false);
            line_intrest.setClickable(false);

            // Tag "1" means the profile is already in the interest list, so the request removes it
            if (intrest.getTag().equals("1")) {

                ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                dialog.setCancelable(false);
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                    // StringUtils.printAndCancel receives the dialog along with the reply.
                    StringUtils.printAndCancel("rrrr ", response, System.out, dialog);

                    try {

                        JSONArray array = new JSONArray(response);

                        System.out.println("Date_value:" + array.length());
                        System.out.println("Date_value:" + array.length());

                        for (int i = 0; i < array.length(); i++) {
                            // Only the exact status "success" updates the star, the tag and the
                            // lists.
                            if (array.getJSONObject(i).getString("status").equals("success")) {


                                this.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                                MaterialToast.makeDurationToast(context, "Removed from Interest", 0).show();
                                Mat_Filter_profile.intrest.set(pos, "0");
                                Mat_Filter_profile.adapter.notifyDataChanged();
                                this.intrest.setTag("0");

                                this.intrest.setClickable(true);
                                line_intrest.setClickable(true);


                                if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos)))
                                    Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "0");
                                // The interest rows are removed by an index taken from id_2 each
                                // time, and id_2 is trimmed last.
                                if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                    Mat_Interest_profile.name.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.text.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.image.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.fav.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)));
                                    Mat_Interest_profile.id_2.remove(Mat_Filter_profile.id_2.get(pos));


                                    // One remaining id shows the empty interest message and clears
                                    // the lists.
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
                        StringUtils.printJsonException("rrrr error", e, System.out);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);


                    }

                }, error -> {
                    // Errors re-enable both interest controls and cancel the dialog.
                    StringUtils.printStringObject("rrrr ", error, System.out);
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    dialog.cancel();
                }) {


                };
                // Zero timeout, one retry and a backoff multiplier of 1.0.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                requestQueue.add(request);


            } else {


                if (Mat_Utils.isNetworkAvailable(context)) {


                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        StringUtils.printAndCancel("rrrr ", response, System.out, dialog);

                        try {

                            JSONArray array = new JSONArray(response);

                            System.out.println("Date_value:" + array.length());
                            System.out.println("Date_value:" + array.length());

                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("status").equals("success")) {

                                    this.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                    MaterialToast.makeDurationToast(context, "Added Successfully", 0).show();
                                    // Set to "1" before the interest append copies it.
                                    Mat_Filter_profile.intrest.set(pos, "1");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    this.intrest.setTag("1");

                                    this.intrest.setClickable(true);
                                    line_intrest.setClickable(true);


                                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.id_2.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    if (Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos)))
                                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.favoriteIds.indexOf(Mat_Filter_profile.id_2.get(pos)), "1");
                                    // The row is appended only when the interest list lacks the
                                    // id.
                                    if (!Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                                        Mat_Interest_profile.id_2.add(Mat_Filter_profile.id_2.get(pos));
                                        Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                        Mat_Interest_profile.suc_suc.add("success");
                                        Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                        Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                        Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                        Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                        Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));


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
                            StringUtils.printJsonException("rrrr error", e, System.out);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);

                        }

                    }, error -> {
                        StringUtils.printStringObject("rrrr ", error, System.out);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog.cancel();
                    }) {


                    };
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                    request.setRetryPolicy(retryPolicy);
                    requestQueue.add(request);

                } else {

                    // Shows the offline toast when the second network check fails.
                    MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

                }

            }

        } else {

            // Shows the offline toast when the first network check fails; both controls stay
            // clickable.
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();

        }


    }

    /**
     * Error path for a favourite request. It re-enables both favourite controls and cancels the
     * given dialog.
     */
    private void onFavError(ProgressDialog dialog, VolleyError error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
        fav.setClickable(true);
        line_fav.setClickable(true);
        dialog.cancel();
    }

    /**
     * Opens the note editor for the given profile id. Cancel dismisses the editor. Submit goes to
     * a FilterSearchClickListener holding this fragment, the text field, the dialog and the id.
     * The editor does not close on an outside touch.
     */
    public void fav(final String id) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView submit = dialog.findViewById(R.id.buttonContinue);
        TextView cancel = dialog.findViewById(R.id.buttonedit_one);
        final TextInputEditText notes = dialog.findViewById(R.id.edt_about);
        notes.setHint("Write your Notes");
        cancel.setOnClickListener(new FilterDismissClickListener(dialog));
        submit.setOnClickListener(new FilterSearchClickListener(this, notes, dialog, id));
        dialog.show();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the host to include this fragment's items in the options menu, which
        // onCreateOptionsMenu inflates.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // getArguments() is null unless the fragment came from newInstance; a missing "pos" key
        // reads as 0.
        pos = bundle.getInt("pos");
        // The app bar's offset changes go to an OffsetChangedListener that is given this fragment.
        app_bar.addOnOffsetChangedListener(new OffsetChangedListener(this));
        full_view_image.setOnClickListener(view -> {

            if (img_List.size() != 0) {

                // A first URL containing a placeholder file name makes the tap do nothing, as in
                // openProfileImage.
                if (!img_List.get(0).contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") && !img_List.get(0).contains("protected.png")) {
                    if (Mat_Utils.isNetworkAvailable(getActivity())) {
                        Intent ii = new Intent(getActivity(), Mat_Image_show.class);
                        // The photo list is sent as its toString, for example "[a.jpg, b.jpg]",
                        // and the viewer starts at image 0.
                        ii.putExtra("img", "" + img_List);
                        ii.putExtra("name", "" + pro_name.getText());
                        ii.putExtra("pos", "0");
                        startActivity(ii);
                    } else {
                        MaterialToast.makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                    }
                }
            }
        });
        System.out.println("dddddddddddppppppp");

    }

    /**
     * Inflates mat_fragment_menu into the host's menu; onOptionsItemSelected handles its block and
     * report items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    // Server reply after the profile was added to favourites: updates every profile list that holds it.
    private void favAddResponse(ProgressDialog dialog, String response) {
        System.out.println("rrrr " + response);
        // The dialog is cancelled here, whereas onAddFavResponse dismisses it.
        dialog.cancel();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                if (jsonObj.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    Mat_Filter_profile.fav.set(pos, "1");
                    Mat_Filter_profile.adapter.notifyDataChanged();
                    fav.setTag("1");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    main_fav(Mat_Filter_profile.id_2.get(pos));

                    if (Mat_Matched_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        // The id and its index in the matched list are read once into locals
                        // before the flag is set.
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Matched_profile.id_2.indexOf(id);
                        Mat_Matched_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Viewed_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Viewed_profile.profileIds.indexOf(id);
                        Mat_Viewed_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Viewed_by_me_profile.profileIds.indexOf(id);
                        Mat_Viewed_by_me_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Interest_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Interest_profile.id_2.indexOf(id);
                        Mat_Interest_profile.fav.set(pos_match, "1");
                    }
                    if (Mat_Interest_by_me_profile.id_2.contains(Mat_Filter_profile.id_2.get(pos))) {
                        String id = Mat_Filter_profile.id_2.get(pos);
                        int pos_match = Mat_Interest_by_me_profile.id_2.indexOf(id);
                        Mat_Interest_by_me_profile.fav.set(pos_match, "1");
                    }
                    // The row is appended to the favourites lists only if favoriteIds lacks the
                    // id.
                    if (!Mat_Favirates_profile.favoriteIds.contains(Mat_Filter_profile.id_2.get(pos))) {

                        Mat_Favirates_profile.favoriteIds.add(Mat_Filter_profile.id_2.get(pos));
                        Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                        Mat_Favirates_profile.suc_suc.add("success");
                        Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                        Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                        Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                        Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                        Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                        if (Mat_Favirates_profile.no_data_found != null) {
                            Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                            Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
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
                    if (Mat_Interest_by_me_profile.adapter != null) {
                        Mat_Interest_by_me_profile.adapter.notifyDataChanged();
                    }
                    if (Mat_Interest_profile.adapter != null) {
                        Mat_Interest_profile.adapter.notifyDataChanged();
                    }
                }
            }

        } catch (JSONException e) {

            // A parse failure prints only the message and re-enables both controls.
            System.out.println("rrrr error" + e.getMessage());
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Reloads the page when online and shows the offline toast otherwise.
     */
    private void onRetryClick(View view) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            first_load(pos);
        } else {
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }
    }

    /**
     * Error path for a favourite add. It only re-enables both controls.
     */
    private void favAddError(VolleyError error) {
        System.out.println("rrrr " + error);
        fav.setClickable(true);
        line_fav.setClickable(true);
    }





    /**
     * Inflates the layout, makes the toolbar the support action bar and binds the views. It needs
     * a non-null container and a host that is an AppCompatActivity, because of the casts below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mat_other_profile, container, false);
        // context comes from the container, so a null container would throw here.
        context = container.getContext();

        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        // The collapsing layout's own title is turned off, and onAppBarOffsetChanged shows the
        // name in titile instead.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // getContext() is cast to AppCompatActivity to reach the action bar that was just set.
        ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        // The toolbar also inflates the same menu directly.
        toolbar.inflateMenu(R.menu.mat_fragment_menu);

        // Shows the up arrow; the navigation click goes to FilterFinishClickListener with this
        // fragment.
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new FilterFinishClickListener(Mat_Filter_full_view_fragment.this));

        // Created before intialize_variyable, because first_load and onResume read from it.
        sp = new Mat_SharedPreference();


        intialize_variyable(view);


        return view;
    }

    /**
     * Handles the block and report items, each of which needs a network connection. It returns
     * true for every item, so all selections are treated as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {

            // Block opens the confirmation from block(); the request is sent only after YES.
            if (Mat_Utils.isNetworkAvailable(context)) {

                block();
            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.action_report) {

            if (Mat_Utils.isNetworkAvailable(context)) {

                // Report opens Mat_Report_Profile with the profile's id and name, each turned into
                // a string.
                Intent ii = new Intent(getActivity(), Mat_Report_Profile.class);
                ii.putExtra("id", Mat_Filter_profile.id_2.get(pos) + "");
                ii.putExtra("name", Mat_Filter_profile.name.get(pos) + "");

                startActivity(ii);
            } else {

                MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }

    /**
     * Public entry point to onBlockResult, for callers outside this class.
     */
    public void handleBlockResult(ProgressDialog progressDialog, String status) {
        onBlockResult(progressDialog, status);
    }

    /**
     * Created on first use by sharedQueue() and stopped in onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Lazily creates one queue for this fragment. After onDestroy sets it to null, a later call
     * builds a new one.
     */
    private RequestQueue sharedQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context);
        }
        return sharedRequestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent.
        // Setting the field to null lets sharedQueue() start again if needed.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {

        // The "pay" flag set to "yes" triggers a single reload. It is cleared first, so a later
        // resume does not reload again.
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");
            first_load(pos);
            System.out.println("oooooooooooooo");
        }

        super.onResume();
    }

    /**
     * Every call with true reloads this page. onBlockResult calls it after moving the pager to
     * pos, and a pager that marks its current page visible triggers a reload in the same way.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");
            // The no-argument Handler uses the calling thread's Looper, so it must be called on a
            // thread that has one.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    first_load(pos);
                }
            };

            // A 1 ms delay defers first_load to a later turn of the message loop, so it runs after
            // setMenuVisibility and the caller's current work have returned.
            handler.postDelayed(r, 1);
        }
    }


}
