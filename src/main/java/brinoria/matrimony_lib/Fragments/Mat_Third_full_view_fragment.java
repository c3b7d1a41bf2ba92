/*
 * Shows one profile's full details on a pager page and lets the user toggle favourite and
 * interest, attach a note, block, report, and unlock hidden contact details. Each page is keyed by
 * a position index into parallel static lists held by Mat_Viewed_by_me_profile. The profile id at
 * that index goes into every POST to Mat_Utils.URL, and successful toggles write back into those
 * lists and refresh that screen's adapter. Loading runs first_load, which posts GetFullView and
 * hands the JSON array to showProfileDetails; the view tags "0"/"1" and "Show" set there decide
 * what later taps do. Showing the page, returning from payment, retry, and an unlock without a
 * payment link all reload.
 */
package brinoria.matrimony_lib.Fragments;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Report_Profile;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Third_full_view;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable;
import static app.toast.MaterialToast.makeDefaultToast;
import static app.toast.MaterialToast.makeDurationToast;

/**
 * Most state lives in view references and their tags rather than in a model object, so the tags
 * set while loading are what every click handler reads back.
 */
public class Mat_Third_full_view_fragment extends Fragment {
    /**
     * horo_front and horo_back show the horoscope images from jathagam_List; profile_image shows
     * the first photo URL from img_List.
     */
    public ImageView horo_front, horo_back, profile_image, next_pro, previous_pro;
    /**
     * Each of these shows one profile field from the GetFullView reply. fav and intrest also act
     * as toggle buttons whose tag, "1" or "0", records the current state and picks which action a
     * tap sends. email_show and mobile_show stay visible only while the matching contact is
     * hidden.
     */
    private TextView pro_name, pro_gender, pro_date_of_birth, pro_email, pro_mobile, pro_maritai_status, pro_mother_tounge, pro_religion, pro_caste, pro_subcaste, pro_gothram, pro_height,
            pro_weight, pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star, pro_having_dosham, pro_dosham, pro_country, pro_state, pro_district, pro_city, pro_eating,
            pro_drinking, pro_smoking, pro_education, pro_occupation, pro_employed, pro_annual_income, pro_family_status, pro_family_type, pro_family_value, pro_father_name, pro_father_status,
            pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried, pro_sister_married, pro_sister_unmarried, pro_about, pro_hobby_interests, main_name,
            pro_work_country, pro_work_state, pro_work_city, fav, intrest, email_show, mobile_show, sibling;
    /**
     * These rows are hidden or shown by showProfileDetails according to the loaded values. bro_one
     * to bro_four hold the married and unmarried brother and sister rows. line_fav and
     * line_intrest are rows whose taps run the same toggle as fav and intrest.
     */
    public LinearLayout no_data, full_view, main_horo, full_dosham, bro_one, bro_two, bro_three, bro_four, line_fav, line_intrest, line_occupation,
            main_work_location, line_employed;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public Mat_SharedPreference sp;
    /**
     * jathagam keeps the raw comma-separated horoscope string. note_message holds the favourite
     * note shown by the notes dialog; it is filled from "fremark" or from a saved note and emptied
     * when the favourite is removed.
     */
    public String jathagam, note_message;
    /**
     * Index of this page's profile in the parallel lists of Mat_Viewed_by_me_profile, read from
     * the "pos" argument in onActivityCreated. Every request and every write-back uses the entry
     * at this index, so it must stay aligned with those lists.
     */
    public int pos;
    public CardView retry;
    public RelativeLayout full_view_image;
    /**
     * img_List holds the photo URLs split from "verified_photo", and jathagam_List holds the
     * horoscope image URLs. first_load clears both before each request, because showProfileDetails
     * only appends to them.
     */
    public ArrayList<String> img_List, jathagam_List;
    public AppBarLayout app_bar;
    public View notes_view;
    private View view;
    public LinearLayout notes;
    private TextView pro_profile;
    private TextView pro_txt;
    public Context context;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * photos keeps the raw "verified_photo" string. status is set to "success" or "failed" from
     * the last parsed profile reply.
     */
    public String photos, status;
    public Toolbar toolbar;
    public TextView titile;
    /**
     * Built lazily by getRequestQueue and used only by first_load; onDestroy stops it. Every other
     * request in this class builds its own queue for each call.
     */
    private RequestQueue requestQueue;

    /**
     * Stores the page index in the argument bundle under "pos", where onActivityCreated reads it
     * back. The fragment manager keeps arguments when it recreates a fragment, so the index
     * survives recreation.
     */
    public static Mat_Third_full_view_fragment newInstance(int pos1) {
        Mat_Third_full_view_fragment myFragment = new Mat_Third_full_view_fragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos1);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Binds every view, hides the content until a load finishes, and registers the click
     * listeners. It runs from onCreateView after context is assigned, since the network check and
     * dialogs here need it. The listeners read pos and the tags only when tapped, so setting pos
     * later, in onActivityCreated, is enough.
     */
    private void intialize_variyable(View view) {
        retry = view.findViewById(R.id.retry);
        main_horo = view.findViewById(R.id.main_horoscope);
        horo_front = view.findViewById(R.id.img_horoscope_front);
        horo_back = view.findViewById(R.id.img_horoscope_back);
        // The horoscope block, the content and the app bar start hidden; showProfileDetails
        // reveals them, so the page is not shown with empty fields before the first reply arrives.
        main_horo.setVisibility(View.GONE);

        titile = view.findViewById(R.id.tool_titil);
        app_bar = view.findViewById(R.id.app_bar);
        full_view = view.findViewById(R.id.full_view);
        avLoadingIndicatorView = view.findViewById(R.id.avi);
        no_data = view.findViewById(R.id.no_data_found);
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);

        // If the device is offline at creation, the empty state with the retry card is shown and
        // the loader is hidden. If it is online, the loader keeps showing; the load itself starts
        // later, from setMenuVisibility, onResume or the retry card.
        if (isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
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
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = view.findViewById(R.id.fav);
        intrest = view.findViewById(R.id.intrest);
        notes = view.findViewById(R.id.notes);
        notes_view = view.findViewById(R.id.notes_view);
        line_intrest = view.findViewById(R.id.line_intrest);
        line_fav = view.findViewById(R.id.line_fav);

        // The notes dialog reuses the mat_in_active layout with its close card hidden and its
        // title replaced, so only the OK button closes it; tapping outside does not.
        notes.setOnClickListener(clickedView -> {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.mat_in_active);
            dialog.setCanceledOnTouchOutside(false);
            TextView note = dialog.findViewById(R.id.message);
            TextView button_ok = dialog.findViewById(R.id.buttonedit_one);
            TextView note_title = dialog.findViewById(R.id.note_title);
            CardView close = dialog.findViewById(R.id.card_close);
            close.setVisibility(View.GONE);
            note_title.setText("Notes");

            button_ok.setOnClickListener(v -> dialog.dismiss());

            // The "" + prefix means a null note_message is shown as the text null rather than
            // passed on as null.
            note.setText("" + note_message);
            dialog.show();
        });

        fav.setOnClickListener(v -> {
            if (isNetworkAvailable(context)) {

                // Both the heart icon and its row are disabled until this request ends, so a
                // second tap cannot send a second toggle. Every response and the network-error
                // path re-enable both.
                fav.setClickable(false);
                line_fav.setClickable(false);

                // Tag "1" means the profile is a favourite now, so the tap removes it with
                // deactiveFavourite; any other tag adds it with AddFavourite. The tag comes from
                // "isfavorite" in showProfileDetails and is flipped only after a success reply.
                if (fav.getTag().equals("1")) {

                    // A progress dialog that cannot be cancelled covers the screen for the call.
                    // Each tap builds a new RequestQueue instead of using the shared one from
                    // getRequestQueue.
                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);

                    // The reply is parsed as a JSON array, and each element whose "status" is
                    // "success" applies the removal. Example: [{"status":"success"}] runs the
                    // block once. The heart turns to the empty icon, the tag becomes "0", and "0"
                    // is written into Mat_Viewed_by_me_profile.fav at pos, so the list screen
                    // shows the same state after notifyDataChanged.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        System.out.println("rrrr " + response);
                        progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);

                                if (object.getString("status").equals("success")) {
                                    fav.setBackgroundResource(R.drawable.mat_ic_heart);

                                    makeDurationToast(context, "Removed from Favorites", 0).show();

                                    Mat_Viewed_by_me_profile.fav.set(pos, "0");
                                    Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                    fav.setTag("0");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    // Notes are only shown for a favourite, so removing the
                                    // favourite hides notes and notes_view and clears the note
                                    // text held here.
                                    notes.setVisibility(View.GONE);
                                    notes_view.setVisibility(View.GONE);
                                    note_message = "";
                                }
                            }
                            // Clickability is also restored after the loop. This means a reply
                            // with no success element, or an empty array, still leaves both views
                            // tappable and the state unchanged.
                            fav.setClickable(true);
                            line_fav.setClickable(true);

                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }

                    }, error -> {

                        // On a network or server error, only the views and the progress dialog are
                        // reset; the icon, the tag and the shared lists keep their old values.
                        System.out.println("rrrr " + error);

                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        progressDialog.cancel();
                    }) {
                        // Volley calls getParams when it builds the request body, so the profile
                        // id is read from profileIds with pos at send time.
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "deactiveFavourite");
                            params.put("user_id", sp.getString(context, "user_id"));
                            params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                            return params;
                        }
                    };
                    // DefaultRetryPolicy(0, 1, 1) gives a zero initial timeout, one retry and a
                    // backoff multiplier of 1.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    queue.add(stringRequest);
                } else {

                    if (isNetworkAvailable(context)) {

                        // This is the adding path, reached when the tag is not "1", including "0"
                        // set by an earlier removal.
                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                            System.out.println("rrrr " + response);
                            progressDialog.dismiss();

                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    if (object.getString("status").equals("success")) {

                                        // On success the heart fills, the tag becomes "1", and "1"
                                        // is written into the shared fav list at pos before the
                                        // adapter is refreshed.
                                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);

                                        Mat_Viewed_by_me_profile.fav.set(pos, "1");
                                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                        fav.setTag("1");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        // main_fav is called once for each success element in the
                                        // reply, so the user is asked whether to add a note right
                                        // after the favourite is stored.
                                        main_fav(Mat_Viewed_by_me_profile.profileIds.get(pos));
                                    }
                                }
                                fav.setClickable(true);
                                line_fav.setClickable(true);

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
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "AddFavourite");
                                params.put("user_id", sp.getString(context, "user_id"));
                                params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                        queue.add(stringRequest);
                    } else {
                        // The same Tamil message is used for every offline case in this class.
                        makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }

        });

        // Sends the same two requests and makes the same updates as the fav listener, so tapping
        // the row has the same effect as tapping the heart. A change to one of these listeners has
        // to be copied to the other to keep them in step.
        line_fav.setOnClickListener(v -> {
            if (isNetworkAvailable(context)) {

                fav.setClickable(false);
                line_fav.setClickable(false);

                // The tag is shared with the heart icon, so a toggle started from either view is
                // seen correctly by the other.
                if (fav.getTag().equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        System.out.println("rrrr " + response);
                        progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);

                                if (object.getString("status").equals("success")) {

                                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                    makeDurationToast(context, "Removed from Favorites", 0).show();

                                    Mat_Viewed_by_me_profile.fav.set(pos, "0");
                                    Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                    fav.setTag("0");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    notes.setVisibility(View.GONE);
                                    notes_view.setVisibility(View.GONE);
                                    note_message = "";
                                }
                            }
                            fav.setClickable(true);
                            line_fav.setClickable(true);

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
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "deactiveFavourite");
                            params.put("user_id", sp.getString(context, "user_id"));
                            params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    queue.add(stringRequest);
                } else {

                    if (isNetworkAvailable(context)) {

                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                            System.out.println("rrrr " + response);
                            progressDialog.dismiss();

                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    if (object.getString("status").equals("success")) {

                                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                        Mat_Viewed_by_me_profile.fav.set(pos, "1");
                                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                        fav.setTag("1");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        main_fav(Mat_Viewed_by_me_profile.profileIds.get(pos));
                                    }
                                }
                                fav.setClickable(true);
                                line_fav.setClickable(true);

                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                fav.setClickable(true);
                                line_fav.setClickable(true);
                            }

                        }, error ->
                        {
                            System.out.println("rrrr " + error);

                            fav.setClickable(true);
                            line_fav.setClickable(true);
                            progressDialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "AddFavourite");
                                params.put("user_id", sp.getString(context, "user_id"));
                                params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                        queue.add(stringRequest);
                    } else {
                        makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }


        });

        // Interest toggle: tag "1" sends deactiveInterest and empties the star; any other tag
        // sends AddInterestNew and fills it. On success the tag and
        // Mat_Viewed_by_me_profile.intrest at pos are updated and the list adapter is refreshed.
        // Unlike the favourite toggle, it never touches notes.
        intrest.setOnClickListener(v -> {
            if (isNetworkAvailable(context)) {

                intrest.setClickable(false);
                line_intrest.setClickable(false);

                // Both intrest and line_intrest are disabled before the request and re-enabled on
                // every reply, parse failure or error, so one tap sends one request.
                if (intrest.getTag().equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        System.out.println("rrrr " + response);
                        progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);

                                if (object.getString("status").equals("success")) {

                                    // Example: a tag "1" with the reply [{"status":"success"}]
                                    // gives the empty star, a removal toast, tag "0" and "0" in
                                    // the shared interest list.
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star);

                                    makeDurationToast(context, "Removed from Interest", 0).show();

                                    Mat_Viewed_by_me_profile.intrest.set(pos, "0");
                                    Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                    intrest.setTag("0");

                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }
                            }
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);

                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                        }

                    }, error -> {

                        System.out.println("rrrr " + error);

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        progressDialog.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "deactiveInterest");
                            params.put("user_id", sp.getString(context, "user_id"));
                            params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    queue.add(stringRequest);
                } else {

                    if (isNetworkAvailable(context)) {

                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                            System.out.println("rrrr " + response);
                            progressDialog.dismiss();

                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    if (object.getString("status").equals("success")) {

                                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);

                                        // Adding an interest shows a confirmation toast directly;
                                        // unlike adding a favourite, no follow-up prompt opens.
                                        makeDurationToast(context, "Added Successfully", 0).show();

                                        Mat_Viewed_by_me_profile.intrest.set(pos, "1");
                                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                        intrest.setTag("1");
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    }
                                }
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);

                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                            }

                        }, error -> {

                            System.out.println("rrrr " + error);

                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            progressDialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "AddInterestNew");
                                params.put("user_id", sp.getString(context, "user_id"));
                                params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                        queue.add(stringRequest);
                    } else {
                        makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }


        });
        // Sends the same requests and makes the same updates as the intrest listener, so the row
        // and the star behave as one control sharing the intrest tag.
        line_intrest.setOnClickListener(v -> {
            if (isNetworkAvailable(context)) {

                intrest.setClickable(false);
                line_intrest.setClickable(false);

                if (intrest.getTag().equals("1")) {

                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(false);
                    RequestQueue queue = Volley.newRequestQueue(context);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        System.out.println("rrrr " + response);
                        progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);

                                if (object.getString("status").equals("success")) {

                                    intrest.setBackgroundResource(R.drawable.mat_ic_star);

                                    makeDurationToast(context, "Removed from Interest", 0).show();

                                    Mat_Viewed_by_me_profile.intrest.set(pos, "0");
                                    Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                    intrest.setTag("0");
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                }
                            }
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);

                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                        }

                    }, error -> {

                        System.out.println("rrrr " + error);

                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        progressDialog.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "deactiveInterest");
                            params.put("user_id", sp.getString(context, "user_id"));
                            params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    queue.add(stringRequest);
                } else {

                    if (isNetworkAvailable(context)) {

                        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        progressDialog.setCancelable(false);
                        RequestQueue queue = Volley.newRequestQueue(context);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                            System.out.println("rrrr " + response);
                            progressDialog.dismiss();

                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    if (object.getString("status").equals("success")) {

                                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);

                                        makeDurationToast(context, "Added Successfully", 0).show();

                                        Mat_Viewed_by_me_profile.intrest.set(pos, "1");
                                        Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                                        intrest.setTag("1");
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                    }
                                }
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);

                            } catch (JSONException e) {
                                System.out.println("rrrr error" + e);
                                intrest.setClickable(true);
                                line_intrest.setClickable(true);
                            }

                        }, error -> {

                            System.out.println("rrrr " + error);

                            intrest.setClickable(true);
                            line_intrest.setClickable(true);
                            progressDialog.cancel();
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "AddInterestNew");
                                params.put("user_id", sp.getString(context, "user_id"));
                                params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                        queue.add(stringRequest);
                    } else {
                        makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                    }
                }
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }


        });

        // Retry reloads through first_load using the field pos. When offline, a tap only shows the
        // toast and the empty state stays.
        retry.setOnClickListener(v -> {
            if (isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        });
    }

    /**
     * Opens the note dialog for profile_id. button_cancel (buttonContinue) sends the note with
     * InsertProfile_notes, while button_ok (buttonedit_one) only closes the dialog. An empty note
     * is refused with a toast before any network check.
     */
    public void fav(String profile_id) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);

        TextView button_cancel = dialog.findViewById(R.id.buttonContinue);
        TextView button_ok = dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText notes1 = dialog.findViewById(R.id.edt_about);
        notes1.setHint("Write your Notes");
        button_ok.setOnClickListener(view -> dialog.dismiss());

        button_cancel.setOnClickListener(view -> {
            // The text is compared with "", so a note of only spaces still counts as non-empty and
            // is sent.
            if (!notes1.getText().toString().equals("")) {
                if (isNetworkAvailable(context)) {
                    // This progress dialog can be cancelled by the user. Cancelling only hides it;
                    // nothing ties it to the request, which still completes, and its reply is
                    // still handled.
                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    progressDialog.setCancelable(true);
                    RequestQueue queue = Volley.newRequestQueue(context);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                        System.out.println("rrrr " + response);
                        progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);


                                // For this action the success status is "already fav". Only then
                                // is the note stored in note_message, notes and notes_view shown,
                                // and the dialog closed. Any other status leaves the dialog open
                                // with its text.
                                if (object.getString("status").equals("already fav")) {
                                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                                    // The length is checked again against the current text, since
                                    // the user can still edit the field while the request runs.
                                    if ((notes1.getText().length() != 0)) {
                                        note_message = notes1.getText().toString();
                                        notes.setVisibility(View.VISIBLE);
                                        notes_view.setVisibility(View.VISIBLE);
                                    }
                                    dialog.dismiss();
                                }
                            }

                        } catch (JSONException e) {
                            System.out.println("rrrr error" + e);
                        }

                    }, error -> {
                        // On error only the progress dialog is closed; the note dialog stays open,
                        // so the user can send again.
                        System.out.println("rrrr " + error);
                        progressDialog.dismiss();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "InsertProfile_notes");
                            params.put("user_id", sp.getString(context, "user_id"));
                            params.put("mid", profile_id);
                            params.put("notes", notes1.getText().toString());
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    queue.add(stringRequest);
                } else {
                    makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                }

            } else {
                makeDurationToast(context, "Enter your Notes", 0).show();
            }

        });

        dialog.show();
    }

    /**
     * Asks for confirmation with the name currently shown in pro_name. NO closes the dialog
     * without a request; YES posts InsertViewedBlockedProfile for the id at pos.
     */
    public void block() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(new StringBuilder().append("Are you sure want to block ").append(pro_name.getText().toString()).append("?").toString());

        alertDialogBuilder.setNegativeButton("NO", (dialog, id) -> {
        });

        alertDialogBuilder.setPositiveButton("YES", (dialog, id) -> {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading Please Wait");
            progressDialog.setCancelable(true);
            RequestQueue queue = Volley.newRequestQueue(context);

            // The progress dialog is closed inside each branch rather than first. Every outcome
            // (success, another status, unreadable JSON or a network error) closes it and shows a
            // toast.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {

                System.out.println("rrrr " + response);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    System.out.println("Date_value:" + jsonArray.length());
                    System.out.println("Date_value:" + jsonArray.length());

                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);

                        if (object.getString("status").equals("success")) {
                            progressDialog.dismiss();
                            makeDurationToast(context, "Profile Blocked Successfully", 0).show();
                            // The same index is removed from all eight parallel lists so that they
                            // stay aligned. getParams already read the id when the request was
                            // sent, so removing it here does not change what was posted. Example:
                            // lists of size 5 with pos 2 become size 4, and the entry that was at
                            // 3 is now at 2.
                            Mat_Viewed_by_me_profile.name.remove(pos);
                            Mat_Viewed_by_me_profile.suc_suc.remove(pos);
                            Mat_Viewed_by_me_profile.show_id.remove(pos);
                            Mat_Viewed_by_me_profile.text.remove(pos);
                            Mat_Viewed_by_me_profile.image.remove(pos);
                            Mat_Viewed_by_me_profile.fav.remove(pos);
                            Mat_Viewed_by_me_profile.intrest.remove(pos);
                            Mat_Viewed_by_me_profile.profileIds.remove(pos);
                            Mat_Viewed_by_me_profile.adapter.notifyDataChanged();

                            // The pager adapter is notified next, and its getCount decides between
                            // the empty state and moving to a neighbouring page.
                            Mat_Third_full_view.pagerAdapter.notifyDataChanged();

                            // The list screen switches to its empty state, and this activity
                            // finishes, when the pager counts no profile after the removal.
                            if (Mat_Third_full_view.pagerAdapter.getCount() == 0) {
                                Mat_Viewed_by_me_profile.adapter.setMoreDataAvailable(true);
                                Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.VISIBLE);
                                Mat_Viewed_by_me_profile.match_list.setVisibility(View.GONE);
                                Mat_Viewed_by_me_profile.resend.setText("\n" + "\n" + "தகவல்கள் எதுவும் இல்லை.");
                                Mat_Viewed_by_me_profile.retry.setVisibility(View.INVISIBLE);
                                // finish ends the activity that hosts the pager, so every page
                                // closes, not only this one.
                                getActivity().finish();
                            } else {
                                System.out.println(pos + " uuuu " + Mat_Viewed_by_me_profile.profileIds.size());

                                // After the removal, pos is compared with the new list size.
                                // Example: five profiles and pos 2 blocked gives size 4, so the
                                // pager moves to item 2. Blocking the last one, pos 4, gives size
                                // 4, so pos equals size and the pager moves back to item 3.
                                if (pos < Mat_Viewed_by_me_profile.profileIds.size()) {
                                    System.out.println("----in");
                                    Mat_Third_full_view.pager.setCurrentItem(pos);
                                    // The pager keeps its pages, so a page left at pos is reloaded
                                    // to show the profile now at pos.
                                    if (Mat_Third_full_view.pager.getCurrentItem() == pos) setMenuVisibility(true);
                                } else if (pos >= Mat_Viewed_by_me_profile.profileIds.size()) {
                                    System.out.println("----out");
                                    Mat_Third_full_view.pager.setCurrentItem(pos - 1);
                                } else {
                                    Mat_Third_full_view.pager.setCurrentItem(0);
                                }
                            }

                        } else {
                            progressDialog.dismiss();
                            makeDurationToast(context, "Some Problem Plese Try Again", 0).show();
                        }
                    }

                } catch (JSONException e) {
                    System.out.println("rrrr error" + e);
                    progressDialog.dismiss();
                    makeDurationToast(context, "Some Problem Plese Try Again", 0).show();
                }

            }, error -> {

                System.out.println("rrrr " + error);
                progressDialog.dismiss();
                makeDurationToast(context, "Some Problem Plese Try Again", 0).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // The id at pos is read when the request is sent, which is before any removal
                    // happens in the reply handler.
                    params.put("action", "InsertViewedBlockedProfile");
                    params.put("user_id", sp.getString(context, "user_id"));
                    params.put("mid", Mat_Viewed_by_me_profile.profileIds.get(pos));
                    return params;
                }
            };
            // No retry policy is set here, so this request keeps Volley's default policy, while
            // the other write requests in this class set their own.
            queue.add(stringRequest);

        });
        alertDialogBuilder.show();
    }

    /**
     * Shown after a favourite is added. The positive button opens fav(profile_id) to write a note;
     * the negative button only closes the dialog.
     */
    public void main_fav(final String profile_id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Example Matrimony");
        alertDialogBuilder.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");
        alertDialogBuilder.setNegativeButton("இல்லை", (dialog, id) -> {
        });

        alertDialogBuilder.setPositiveButton("ஆம்", (dialog, id) -> fav(profile_id));
        alertDialogBuilder.show();
    }

    /**
     * Turns on the options menu and reads pos. Every load and click indexes the shared lists with
     * pos, so it has to be set here, before the page becomes visible and loads.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments is filled by newInstance; building the fragment in another way leaves it
        // null, and the call here would fail.
        pos = getArguments().getInt("pos");


        // The vertical offset is 0 when the bar is fully open and minus totalScrollRange when it
        // is fully collapsed, so absoluteHeight is 0 only when collapsed. Example with a range of
        // 300: an offset of -300 gives 0, which colours the toolbar and shows the name at pos. An
        // offset of -120 gives -180, which clears the title and restores the mat_tool_back
        // background.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            int absoluteHeight = Math.abs(i) - appBarLayout.getTotalScrollRange();
            if (absoluteHeight == 0) {
                toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
                titile.setText(Mat_Viewed_by_me_profile.name.get(pos));
            } else {
                toolbar.setTitle("");
                titile.setText("");
                toolbar.setBackgroundResource(R.drawable.mat_tool_back);
            }
        });

        // Photos open full screen only if the list has an entry and its first URL contains none of
        // the three excluded file names.
        full_view_image.setOnClickListener(view -> {
            if ((img_List.size() != 0) && !(img_List.get(0).contains("avatar-1.png")) && !(img_List.get(0).contains("avatar-2.png")) && !(img_List.get(0).contains("protected.png"))) {
                if (isNetworkAvailable(getActivity())) {
                    Intent img_intent = new Intent(getActivity(), Mat_Image_show.class);
                    // The list goes to Mat_Image_show as the text from ArrayList.toString. For
                    // example, the entries a.jpg and b.jpg become "[a.jpg, b.jpg]", and the start
                    // index is "0".
                    img_intent.putExtra("img", new StringBuilder().append(img_List).toString());
                    img_intent.putExtra("name", new StringBuilder().append(pro_name.getText().toString()).toString());
                    img_intent.putExtra("pos", "0");
                    startActivity(img_intent);
                } else {
                    makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                }

            }
        });

        System.out.println("dddddddddddppppppp");
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            System.out.println("ddddddddddvvvv");

            new Handler().postDelayed(() -> {
                full_view.setVisibility(View.GONE);
                app_bar.setVisibility(View.GONE);
                first_load(pos);
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // context is taken from container, so the fragment must be placed inside a parent view. It
        // is set before intialize_variyable, whose network check and dialogs use it.
        view = inflater.inflate(R.layout.mat_other_profile, container, false);
        context = container.getContext();
        toolbar = view.findViewById(R.id.toolbar);
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        toolbar.inflateMenu(R.menu.mat_fragment_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        // sp must exist before any load or tap, because every request reads the "user_id" value
        // from it.
        sp = new Mat_SharedPreference();
        intialize_variyable(view);
        System.out.println("ddddddddddddsssss");

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The action_block and action_report items of this menu are handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.mat_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both items need a connection. Block goes through the confirmation in block(); report
        // opens Mat_Report_Profile with the id and name at pos. True is returned for every item,
        // which marks the selection as handled.
        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {
            if (isNetworkAvailable(context)) {
                block();
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        } else if (itemId == R.id.action_report) {
            if (isNetworkAvailable(context)) {

                Intent report = new Intent(getActivity(), Mat_Report_Profile.class);
                report.putExtra("id", new StringBuilder().append(Mat_Viewed_by_me_profile.profileIds.get(pos)).toString());
                report.putExtra("name", new StringBuilder().append(Mat_Viewed_by_me_profile.name.get(pos)).toString());
                startActivity(report);
            } else {
                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        // A "pay" value of "yes" causes one reload on this resume. The value is reset to "" first,
        // so later resumes skip the reload until it is set again.
        if (sp.getString(context, "pay").equals("yes")) {
            sp.putString(context, "pay", "");
            first_load(pos);
            System.out.println("oooooooooooooo");
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Only the shared queue from getRequestQueue is stopped here. Setting it to null lets a
        // later call build a new one instead of reusing a stopped queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        // The queue is built from the application context, so it does not hold on to this
        // fragment's activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The pos parameter hides the field of the same name, and getParams uses this parameter. The
     * method shows the loader, hides the content, and clears both URL lists so that
     * showProfileDetails starts from empty lists. It then posts GetFullView with loadid set to the
     * profile id at pos.
     */
    private void first_load(final int pos) {

        if (isNetworkAvailable(context)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Without this clear, each reload would add the same URLs again, and the image viewers
            // would receive duplicates.
            img_List.clear();
            jathagam_List.clear();
            RequestQueue queue = getRequestQueue();
            queue.add(new StringRequest(Request.Method.POST, Mat_Utils.URL, response ->
                    showProfileDetails(response), error -> {
                // On error the loader is swapped for the empty state with retry; the content stays
                // hidden from the start of this call.
                System.out.println("rrrr " + error);

                avLoadingIndicatorView.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                retry.setVisibility(View.VISIBLE);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "GetFullView");
                    // The "" + prefix turns a null user_id or id into the string "null" instead of
                    // putting a null value into the parameter map.
                    params.put("user_id", "" + sp.getString(getActivity(), "user_id"));
                    params.put("loadid", "" + Mat_Viewed_by_me_profile.profileIds.get(pos));
                    return params;
                }
            });
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every field from a reply object whose "status" is "success", sets the tags that the
     * click handlers read, and registers the contact and horoscope listeners. A JSON parse failure
     * shows the empty state with retry.
     */
    private void showProfileDetails(String response) {
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.getJSONObject(0);

                System.out.println("main123:" + object);

                if (object.getString("status").equals("success")) {
                    status = object.getString("status");

                    main_name.setText(object.getString("name"));
                    pro_name.setText(object.getString("name"));

                    pro_profile.setText(object.getString("profile_for"));
                    pro_gender.setText(object.getString("gender"));
                    pro_date_of_birth.setText(object.getString("dob"));
                    // An empty "email" means the real address is hidden. "tememail" is shown
                    // instead and tagged "Show", so email_show stays visible and a tap on it calls
                    // delete_account. A real address clears the tag and hides email_show.
                    if (object.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(object.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(object.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }
                    // The mobile number follows the same rule with "mobile1" and "temmobile". Its
                    // tag also decides what a horoscope tap does.
                    if (object.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(object.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(object.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);
                    }
                    pro_maritai_status.setText(object.getString("marital_status"));
                    pro_mother_tounge.setText(object.getString("mother_tongue"));
                    // Religion is always set to this fixed text, whatever the reply holds.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(object.getString("caste"));

                    photos = object.getString("verified_photo");
                    jathagam = object.getString("jathakam_proof");
                    System.out.println("img " + (Arrays.asList(photos.split(","))));
                    // split keeps img_List non-empty even for an empty string. "".split(",") gives
                    // one empty element, while "a.jpg,b.jpg" gives two, so the first element read
                    // below always exists. The horoscope string is split only when it is
                    // non-empty, so an empty "jathakam_proof" leaves jathagam_List at size 0.
                    img_List.addAll(Arrays.asList(photos.split(",")));
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }

                    if (img_List != null && img_List.get(0) != null) {
                        // The first photo loads with both disk and memory caching turned off, so
                        // each reload fetches the image again.
                        Glide.with(getActivity()).load(img_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profile_image);
                    }

                    pro_subcaste.setText(object.getString("sub_caste"));
                    pro_gothram.setText(object.getString("gothram"));
                    pro_height.setText(object.getString("height"));
                    pro_weight.setText(object.getString("weight"));
                    pro_body_type.setText(object.getString("body_type"));
                    pro_complexsion.setText(object.getString("complexion"));
                    pro_any_disability.setText(object.getString("disability"));
                    pro_rasi.setText(object.getString("rasi"));
                    pro_star.setText(object.getString("star"));
                    pro_having_dosham.setText(object.getString("having_dosham"));


                    // The dosham details block appears only when having_dosham is exactly "Yes";
                    // any other text, including "yes", hides it.
                    if ((pro_having_dosham.getText().toString()).equals("Yes")) {
                        full_dosham.setVisibility(View.VISIBLE);
                    } else {
                        full_dosham.setVisibility(View.GONE);
                    }
                    pro_dosham.setText(object.getString("dosham"));
                    pro_country.setText(object.getString("country"));
                    pro_state.setText(object.getString("state"));
                    pro_district.setText(object.getString("district"));
                    pro_city.setText(object.getString("city"));
                    pro_eating.setText(object.getString("eating_habits"));
                    pro_drinking.setText(object.getString("drinking_habits"));
                    pro_smoking.setText(object.getString("smoking_habits"));
                    pro_education.setText(object.getString("qualification"));
                    pro_occupation.setText(object.getString("occupation"));
                    pro_employed.setText(object.getString("employed_in"));
                    pro_annual_income.setText(object.getString("annual_income"));
                    pro_family_status.setText(object.getString("family_status"));
                    pro_family_type.setText(object.getString("family_type"));
                    pro_family_value.setText(object.getString("family_value"));
                    pro_father_name.setText(object.getString("father_name"));
                    pro_father_status.setText(object.getString("father_status"));
                    pro_mother_name.setText(object.getString("mother_name"));
                    pro_mother_status.setText(object.getString("mother_status"));
                    pro_brother_married.setText(object.getString("married_brothers"));
                    pro_brother_unmarried.setText(object.getString("unmarried_brothers"));
                    pro_sister_married.setText(object.getString("married_sisters"));
                    pro_sister_unmarried.setText(object.getString("unmarried_sisters"));
                    pro_about.setText(object.getString("aboutus"));
                    pro_hobby_interests.setText(object.getString("hobby"));
                    pro_work_country.setText(object.getString("work_country"));
                    pro_work_state.setText(object.getString("work_state"));
                    pro_work_city.setText(object.getString("work_city"));
                    pro_txt.setText(object.getString("viewtext"));


                    // The exact text "Not Working" hides the employed, occupation and work
                    // location rows; any other value shows all three.
                    if ((pro_employed.getText().toString()).equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                    }

                    main_work_location.setVisibility(((pro_employed.getText().toString()).equals("Not Working")) ? View.GONE : View.VISIBLE);

                    // Each sibling row is hidden when its text is empty. When all four are empty,
                    // the check below also hides the sibling heading.
                    if ((pro_brother_married.getText().toString()).equals("")) {
                        bro_one.setVisibility(View.GONE);
                    }

                    if ((pro_brother_unmarried.getText().toString()).equals("")) {
                        bro_two.setVisibility(View.GONE);
                    }

                    if ((pro_sister_married.getText().toString()).equals("")) {
                        bro_three.setVisibility(View.GONE);
                    }

                    if ((pro_sister_unmarried.getText().toString()).equals("")) {
                        bro_four.setVisibility(View.GONE);
                    }

                    if (((pro_brother_married.getText().toString()).equals("")) && ((pro_brother_unmarried.getText().toString()).equals("")) && ((pro_sister_married.getText().toString()).equals("")) && ((pro_sister_unmarried.getText().toString()).equals(""))) {
                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }


                    // An "isfavorite" of "1" sets the filled heart and tag "1", which the fav
                    // listeners read. The notes row shows only for a favourite whose "fremark" is
                    // non-empty.
                    if ((object.getString("isfavorite")).equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        if (!(object.getString("fremark").equals(""))) {
                            note_message = object.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }

                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }

                    // notes_view copies the visibility of notes, so both appear and disappear
                    // together.
                    notes_view.setVisibility(notes.getVisibility());

                    // An "isrequest" of "1" sets tag "1", so the next interest tap sends the
                    // removal.
                    if ((object.getString("isrequest")).equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }

                    // Both horoscope images are cleared first, so a reload does not keep images
                    // from before. With two URLs both images load, and with one only the front
                    // loads. When "mobile1" is empty, the mat_jathagam_show drawable is shown
                    // instead. Any other list size leaves both images cleared.
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                        if (jathagam_List.size() == 2) {
                            if (object.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);
                            } else {
                                Glide.with(getActivity()).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                                Glide.with(getActivity()).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_back);
                            }
                        }
                        if (jathagam_List.size() == 1) {
                            if (!object.getString("mobile1").equals("")) {
                                Glide.with(getActivity()).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }
                        }
                    }

                    // These listeners are set again on each successful load and read the tags when
                    // tapped. mobile_show and email_show do something only while their own tag is
                    // "Show".
                    mobile_show.setOnClickListener(view -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        }
                    });

                    email_show.setOnClickListener(view -> {
                        if (pro_email.getTag().equals("Show")) {
                            if (isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        }

                    });

                    // While the mobile tag is "Show", a horoscope tap calls delete_account.
                    // Otherwise it opens Mat_Image_show with the whole jathagam_List as text,
                    // starting at index "0".
                    horo_front.setOnClickListener(view -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        } else {
                            if (isNetworkAvailable(getActivity())) {
                                Intent img_intent = new Intent(getActivity(), Mat_Image_show.class);
                                img_intent.putExtra("img", new StringBuilder().append(jathagam_List).toString());
                                img_intent.putExtra("name", new StringBuilder().append(pro_name.getText().toString()).toString());
                                img_intent.putExtra("pos", "0");
                                startActivity(img_intent);
                            } else {
                                makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }
                        }
                    });

                    // Same rule as the front image, but the viewer starts at index "1", the second
                    // horoscope URL.
                    horo_back.setOnClickListener(view -> {
                        if (pro_mobile.getTag().equals("Show")) {
                            if (isNetworkAvailable(getActivity())) {
                                delete_account();
                            } else {
                                makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
                            }
                        } else {
                            if (isNetworkAvailable(getActivity())) {
                                Intent img_intent = new Intent(getActivity(), Mat_Image_show.class);
                                img_intent.putExtra("img", new StringBuilder().append(jathagam_List).toString());
                                img_intent.putExtra("name", new StringBuilder().append(pro_name.getText().toString()).toString());
                                img_intent.putExtra("pos", "1");
                                startActivity(img_intent);
                            } else {
                                makeDefaultToast(getActivity(), "இணைய இணைப்பை சரிபார்க்கவும்").show();
                            }
                        }
                    });

                    // full_view is shown only for a success object. After the loop the loader
                    // hides and the app bar appears in either case, so a non-success reply shows
                    // the app bar without content and status reads "failed".
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            // A reply that is not a JSON array, or that lacks a key read by getString, ends here
            // and shows the empty state with retry.
            System.out.println("rrrr - " + e);
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    // Asks the server whether the hidden contact details may be shown; opens the payment page when one is returned.
    private void delete_account() {
        // All four views that can start this call are made unclickable until a reply or an error
        // re-enables them, so one tap sends one check_payment request.
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);

        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> handlePaymentResponse(response),
                error -> onDeleteAccountError(error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "check_payment");
                params.put("loadid", "" + Mat_Viewed_by_me_profile.profileIds.get(pos));
                params.put("user_id", "" + sp.getString(context, "user_id"));
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));

        queue.add(stringRequest);
    }

    /**
     * The error path only restores clickability; no message is shown and the contact details stay
     * hidden.
     */
    private void onDeleteAccountError(VolleyError error) {

        System.out.println("rrrr " + error);

        mobile_show.setClickable(true);
        horo_back.setClickable(true);
        horo_front.setClickable(true);
        email_show.setClickable(true);
    }

    /**
     * Every branch re-enables the four views. A status other than "success" shows the generic
     * toast.
     */
    private void handlePaymentResponse(String response) {
        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.getJSONObject(j);
                if (object.getString("status").equals("success")) {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);

                    // A non-empty "paylink" opens Mat_Payment_Activity with that link. An empty
                    // one reloads the profile at pos and shows "textmsg" in a toast. Example:
                    // {"status":"success","paylink":""} gives a reload and the toast.
                    if (!object.getString("paylink").equals("")) {
                        Intent pay = new Intent(context, Mat_Payment_Activity.class);
                        pay.putExtra("link", object.getString("paylink"));
                        startActivity(pay);
                    } else {
                        first_load(pos);
                        Toast.makeText(getActivity(), " " + object.getString("textmsg"), Toast.LENGTH_SHORT).show();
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

}
