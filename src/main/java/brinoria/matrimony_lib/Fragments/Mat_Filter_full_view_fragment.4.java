package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import g.v.s_2;
import app.matrimony.listeners2.FilterNotesClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;
import app.toast.a_2;

/**
 * Shows one profile taken from Mat_Filter_profile's static lists at index pos. The favourite and
 * interest toggles update, on success, the matching static lists of the matched, viewed,
 * viewed-by-me, interest, interest-by-me and favourites screens.
 */
public class Mat_Filter_full_view_fragment extends Fragment {
    /**
     * Index into Mat_Filter_profile's lists (id, name, show_id, text, image, fav, intrest). The
     * request parameters and the success handlers read this field when they run, not when the tap
     * happened, so pos must not change while a request is pending.
     */
    public int pos;
    public ImageView previous_pro, next_pro;
    public ImageView profile_image;
    public ImageView horo_front, horo_back;
    public ArrayList<String> img_List;
    public ArrayList<String> jathagam_List;
    public LinearLayout main_horo, no_data, full_view, line_fav, line_occupation, main_work_location, full_dosham, bro_one, bro_two, bro_three, bro_four, line_employed,
            line_intrest;
    public CardView retry;
    public Context context;
    public RelativeLayout full_view_image;
    private TextView main_name, sibling;
    private TextView pro_txt, pro_profile, pro_name, pro_gender, pro_date_of_birth, pro_email, pro_mobile, pro_maritai_status, pro_mother_tounge, pro_religion, pro_caste, pro_subcaste, pro_gothram,
            pro_height, pro_weight, pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star, pro_having_dosham, pro_dosham, pro_country, pro_state, pro_district, pro_city, pro_eating,
            pro_drinking, pro_smoking, pro_education, pro_occupation, pro_employed, pro_annual_income, pro_family_status, pro_family_type, pro_family_value, pro_father_name, pro_father_status,
            pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried, pro_sister_married, pro_sister_unmarried, pro_about, pro_hobby_interests, pro_work_country,
            pro_work_state, pro_work_city;
    private TextView mobile_show, email_show;
    private TextView fav, intrest;
    public AppBarLayout app_bar;
    public LinearLayout notes;
    public View notes_view;
    public String note_message;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public TextView titile;

    /**
     * Binds every view and wires the favourite, interest, notes and retry handlers. context must
     * be set before this runs, because the network check at the top uses it.
     */
    private void intialize_variyable(View view) {
        retry = view.findViewById(R.id.retry);
        main_horo = view.findViewById(R.id.main_horoscope);
        horo_front = view.findViewById(R.id.img_horoscope_front);
        horo_back = view.findViewById(R.id.img_horoscope_back);
        // The horoscope block starts hidden.
        main_horo.setVisibility(View.GONE);
        titile = view.findViewById(R.id.tool_titil);
        app_bar = view.findViewById(R.id.app_bar);
        full_view = view.findViewById(R.id.full_view);
        // The details and the app bar start hidden in both network cases. This method never makes
        // them visible again.
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);
        avLoadingIndicatorView = view.findViewById(R.id.avi);
        no_data = view.findViewById(R.id.no_data_found);
        // Offline, the loader is hidden and the no-data panel is shown with the retry card.
        // Online, only the no-data panel is hidden.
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
        // Both lists are created fresh each time the views are bound, so nothing from a previously
        // shown profile carries over.
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();

        fav = view.findViewById(R.id.fav);
        intrest = view.findViewById(R.id.intrest);
        notes = view.findViewById(R.id.notes);
        notes_view = view.findViewById(R.id.notes_view);
        line_intrest = view.findViewById(R.id.line_intrest);
        line_fav = view.findViewById(R.id.line_fav);


        // The notes row is handled by FilterNotesClickListener, which receives this fragment.
        notes.setOnClickListener(new FilterNotesClickListener(Mat_Filter_full_view_fragment.this));

        // The favourite toggle. The tag on fav decides the direction: "1" takes the removal path,
        // anything else takes the add path.
        fav.setOnClickListener(view1 -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // Both the icon and its row are disabled until the request ends, so a second tap
                // cannot send a duplicate request. They are re-enabled on success, on a JSON parse
                // failure and on a network error.
                fav.setClickable(false);
                line_fav.setClickable(false);
                // fav's tag must already hold a String before the first tap, since getTag() is
                // dereferenced directly.
                if (fav.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    // The dialog cannot be cancelled, so the user waits for the response before
                    // doing anything else on screen.
                    dialog.setCancelable(false);
                    o_2 queue = s_2.N(context);
                    n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
                        System.out.println("rrrr " + response);
                        dialog.dismiss();
                        try {
                            // The response is expected to be a JSON array. A body that is not an
                            // array throws JSONException and ends in the catch below.
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println("Date_value:" + jsonArray.length());
                            System.out.println("Date_value:" + jsonArray.length());
                            // Every object whose status is "success" runs the full update. An
                            // empty array changes nothing and leaves the buttons disabled.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // getString throws JSONException if "status" is missing, which
                                // skips the rest of the array.
                                if (object.getString("status").equals("success")) {
                                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                                    a_2.c(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                    // The filter screen's flag and the icon's tag are both set to
                                    // "0", so the next tap takes the add path.
                                    Mat_Filter_profile.fav.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("0");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    // Notes are hidden and note_message is cleared once the
                                    // profile is no longer a favourite.
                                    notes.setVisibility(View.GONE);
                                    notes_view.setVisibility(View.GONE);
                                    note_message = "";
                                    // The matched screen is looked up through matchIds, not id.
                                    // Its fav list must stay parallel to matchIds.
                                    if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Matched_profile.fav.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    // The viewed-by-me screen is looked up through profileIds, not
                                    // id.
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Interest_by_me_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    // Removing this profile from the favourites screen has to keep
                                    // Mat_Favirates_profile's parallel lists aligned. Every list
                                    // is trimmed at the same index, and that index is looked up
                                    // again from id on each line.
                                    if (Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        // The index is looked up again on each line rather than
                                        // cached. This only works because id itself is not touched
                                        // until every other list has been trimmed.
                                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        // id must be removed last. Each removal above finds its
                                        // index through id.indexOf, so dropping the id first would
                                        // make those lookups return -1. The argument is a String,
                                        // so this removes by value (the first match), not by
                                        // position.
                                        Mat_Favirates_profile.id.remove(Mat_Filter_profile.id.get(pos));
                                        if (Mat_Favirates_profile.id.size() == 1) {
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
                                            Mat_Favirates_profile.id.clear();
                                        }
                                    }
                                    // The other screens' adapters may be null, so each one is
                                    // checked before it is notified.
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
                            // On a parse failure the dialog is already dismissed. Only the buttons
                            // need re-enabling.
                            System.out.println("rrrr error" + e);
                            fav.setClickable(true);
                            line_fav.setClickable(true);
                        }
                    }, error -> {
                        System.out.println("rrrr " + error);
                        // On a network error the buttons are re-enabled and the dialog is
                        // cancelled. Tag, icon and lists stay unchanged.
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog.cancel();

                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            // Credentials are read from preferences when the parameters are built.
                            // A missing key sends an empty string.
                            SharedPreferences preferences = context.getSharedPreferences(Mat_Utils.mypreference, Context.MODE_PRIVATE);
                            String user_id = preferences.getString(Mat_Utils.user_id, "");
                            String login_ses = preferences.getString(Mat_Utils.session_id, "");
                            //Creating Hash map for parameters
                            HashMap<String, String> params = new HashMap<>();
                            //Adding parameters to request
                            params.put("action", "add_fav");
                            // The signed-in user's stored id goes in match_user_id, and the shown
                            // profile's id goes in user_id.
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            // This reads pos when the parameters are built, so it sends whichever
                            // profile pos points at then.
                            params.put("user_id", Mat_Filter_profile.id.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.a(stringRequest);
                } else {
                    // The add path checks the network again before showing the dialog. Offline it
                    // only shows the toast.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        o_2 queue = s_2.N(context);
                        n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
                            System.out.println("rrrr " + response);
                            dialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("status").equals("success")) {
                                        // On success the icon switches to the filled heart, and
                                        // the tag becomes "1" so the next tap takes the removal
                                        // path.
                                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                                        // The filter list's flag is set to "1" before the
                                        // favourites row is built below. That row copies
                                        // Mat_Filter_profile.fav.get(pos), so the new favourites
                                        // entry carries "1" and not the old "0".
                                        Mat_Filter_profile.fav.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        fav.setTag("1");
                                        fav.setClickable(true);
                                        line_fav.setClickable(true);
                                        main_fav(Mat_Filter_profile.id.get(pos));
                                        if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Matched_profile.fav.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Interest_profile.fav.set(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Interest_by_me_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        // The contains check stops a second success, or a repeated
                                        // tap, from adding the same profile to the favourites
                                        // lists twice.
                                        if (!Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            // id is appended first and every other list right
                                            // after it in the same order. That keeps each list the
                                            // same length, so one index addresses one profile
                                            // across all of them.
                                            Mat_Favirates_profile.id.add(Mat_Filter_profile.id.get(pos));
                                            Mat_Favirates_profile.name.add(Mat_Filter_profile.name.get(pos));
                                            // suc_suc gets a literal "success" for the new row,
                                            // one entry for each id.
                                            Mat_Favirates_profile.suc_suc.add("success");
                                            Mat_Favirates_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                            Mat_Favirates_profile.text.add(Mat_Filter_profile.text.get(pos));
                                            Mat_Favirates_profile.image.add(Mat_Filter_profile.image.get(pos));
                                            // This copies the flag that was just set to "1" above.
                                            // Moving this block before that set would store "0" in
                                            // the favourites list.
                                            Mat_Favirates_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                            Mat_Favirates_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                            // The favourites screen's views may be null, so they
                                            // are only toggled when no_data_found exists. The
                                            // lists are still updated either way.
                                            if (Mat_Favirates_profile.no_data_found != null) {
                                                Mat_Favirates_profile.no_data_found.setVisibility(View.GONE);
                                                Mat_Favirates_profile.match_list.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // Every screen that shows the fav flag is notified, so
                                        // each one redraws the new heart state.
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
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.a(stringRequest);
                    } else {
                        a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // The same favourite toggle, bound to the surrounding row. A tap on the row or on the icon
        // behaves the same way, so any change to one handler needs the same change in the other.
        line_fav.setOnClickListener(view1 -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                fav.setClickable(false);
                line_fav.setClickable(false);
                // The tag is read from fav, not from line_fav, so the row follows the icon's
                // state.
                if (fav.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    o_2 queue = s_2.N(context);
                    n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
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
                                    a_2.c(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                                    Mat_Filter_profile.fav.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    fav.setTag("0");
                                    fav.setClickable(true);
                                    line_fav.setClickable(true);
                                    notes.setVisibility(View.GONE);
                                    notes_view.setVisibility(View.GONE);
                                    note_message = "";
                                    if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Matched_profile.fav.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Interest_profile.fav.set(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Interest_by_me_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Favirates_profile.name.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.suc_suc.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.show_id.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.text.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.image.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.fav.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.intrest.remove(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Favirates_profile.id.remove(Mat_Filter_profile.id.get(pos));
                                        if (Mat_Favirates_profile.id.size() == 1) {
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
                                            Mat_Favirates_profile.id.clear();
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
                            params.put("user_id", Mat_Filter_profile.id.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.a(stringRequest);

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        o_2 queue = s_2.N(context);
                        n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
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
                                        main_fav(Mat_Filter_profile.id.get(pos));
                                        if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Matched_profile.fav.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_profile.fav.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_by_me_profile.fav.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Interest_profile.fav.set(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Interest_by_me_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Interest_by_me_profile.fav.set(Mat_Interest_by_me_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (!Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Favirates_profile.id.add(Mat_Filter_profile.id.get(pos));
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
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.a(stringRequest);
                    } else {
                        a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // The interest toggle. The tag on intrest decides the direction: "1" removes the interest,
        // anything else adds it.
        intrest.setOnClickListener(view1 -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                // The icon and its row are disabled together while the request is pending. They
                // are re-enabled on success, on a parse failure and on an error.
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                // intrest's tag must already hold a String before the first tap.
                if (intrest.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    o_2 queue = s_2.N(context);
                    n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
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
                                    a_2.c(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                    // The filter screen's flag and the tag are set to "0", so the
                                    // next tap takes the add path.
                                    Mat_Filter_profile.intrest.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    intrest.setTag("0");
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                    // The matched screen is looked up through matchIds, and the
                                    // viewed-by-me screen below through profileIds. The other
                                    // screens use id.
                                    if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    // The favourites screen keeps this profile's row. Only its
                                    // interest flag changes here.
                                    if (Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    // Removing an interest drops the whole row only from
                                    // Mat_Interest_profile. The other screens keep the row and
                                    // only have their intrest flag switched to "0".
                                    if (Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        // id is removed last, for the same reason as in the
                                        // favourites removal: each line above still needs
                                        // id.indexOf to find the row.
                                        Mat_Interest_profile.id.remove(Mat_Filter_profile.id.get(pos));
                                        if (Mat_Interest_profile.id.size() == 1) {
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
                                            Mat_Interest_profile.id.clear();
                                        }
                                    }
                                    // Only these adapters are notified after an interest removal,
                                    // and each is null-checked first.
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
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            params.put("user_id", Mat_Filter_profile.id.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    // The same retry policy is applied to every request in this fragment.
                    stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.a(stringRequest);
                } else {
                    // The add path checks the network again. Offline it shows the toast and leaves
                    // both buttons disabled, since they were disabled above.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        o_2 queue = s_2.N(context);
                        n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
                            System.out.println("rrrr " + response);
                            dialog.dismiss();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println("Date_value:" + jsonArray.length());
                                System.out.println("Date_value:" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("status").equals("success")) {
                                        // On success the icon switches to the filled star, and the
                                        // tag becomes "1" for the next tap.
                                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                                        a_2.c(context, "Added Successfully", Toast.LENGTH_SHORT).show();

                                        // The interest flag is set to "1" before the row is copied
                                        // into Mat_Interest_profile below. The copied intrest
                                        // value is then "1".
                                        Mat_Filter_profile.intrest.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        intrest.setTag("1");
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                        if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Matched_profile.intrest.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        // The contains check keeps a profile from appearing twice
                                        // in the interest lists if the success arrives again.
                                        if (!Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Interest_profile.id.add(Mat_Filter_profile.id.get(pos));
                                            Mat_Interest_profile.name.add(Mat_Filter_profile.name.get(pos));
                                            Mat_Interest_profile.suc_suc.add("success");
                                            Mat_Interest_profile.show_id.add(Mat_Filter_profile.show_id.get(pos));
                                            Mat_Interest_profile.text.add(Mat_Filter_profile.text.get(pos));
                                            Mat_Interest_profile.image.add(Mat_Filter_profile.image.get(pos));
                                            Mat_Interest_profile.fav.add(Mat_Filter_profile.fav.get(pos));
                                            // This copies the flag already set to "1". The
                                            // interest list therefore records the profile as
                                            // interested.
                                            Mat_Interest_profile.intrest.add(Mat_Filter_profile.intrest.get(pos));
                                            // The interest screen's views may be null. Only the
                                            // visibility switch is skipped in that case; the lists
                                            // are still updated.
                                            if (Mat_Interest_profile.no_data_found != null) {
                                                Mat_Interest_profile.no_data_found.setVisibility(View.GONE);
                                                Mat_Interest_profile.match_list.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // Every screen that shows the interest flag is notified so
                                        // it redraws.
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
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.a(stringRequest);
                    } else {
                        a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // The same interest toggle, bound to the surrounding row. It reads intrest's tag, so the
        // row and the icon always act on the same state. Keep this handler in step with the one on
        // intrest.
        line_intrest.setOnClickListener(view1 -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                intrest.setClickable(false);
                line_intrest.setClickable(false);
                // The tag on intrest, not on line_intrest, decides add or remove.
                if (intrest.getTag().equals("1")) {
                    ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                    dialog.setCancelable(false);
                    o_2 queue = s_2.N(context);
                    n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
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
                                    a_2.c(context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                                    Mat_Filter_profile.intrest.set(pos, "0");
                                    Mat_Filter_profile.adapter.notifyDataChanged();
                                    intrest.setTag("0");
                                    intrest.setClickable(true);
                                    line_intrest.setClickable(true);
                                    if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Matched_profile.intrest.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "0");
                                    }
                                    if (Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                        Mat_Interest_profile.name.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.suc_suc.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.show_id.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.text.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.image.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.fav.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.intrest.remove(Mat_Interest_profile.id.indexOf(Mat_Filter_profile.id.get(pos)));
                                        Mat_Interest_profile.id.remove(Mat_Filter_profile.id.get(pos));
                                        if (Mat_Interest_profile.id.size() == 1) {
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
                                            Mat_Interest_profile.id.clear();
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
                            params.put("match_user_id", user_id);
                            params.put("user_session_id", login_ses);
                            params.put("user_id", Mat_Filter_profile.id.get(pos));
                            //returning parameter
                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                    //Adding the string request to the queue
                    queue.a(stringRequest);
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading Please Wait");
                        dialog.setCancelable(false);
                        o_2 queue = s_2.N(context);
                        n_2 stringRequest = new n_2(1, Mat_Utils.URL, response -> {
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
                                        a_2.c(context, "Added Successfully", Toast.LENGTH_SHORT).show();

                                        Mat_Filter_profile.intrest.set(pos, "1");
                                        Mat_Filter_profile.adapter.notifyDataChanged();
                                        intrest.setTag("1");
                                        intrest.setClickable(true);
                                        line_intrest.setClickable(true);
                                        if (Mat_Matched_profile.matchIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Matched_profile.intrest.set(Mat_Matched_profile.matchIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_profile.intrest.set(Mat_Viewed_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Viewed_by_me_profile.profileIds.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Viewed_by_me_profile.intrest.set(Mat_Viewed_by_me_profile.profileIds.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (Mat_Favirates_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Favirates_profile.intrest.set(Mat_Favirates_profile.id.indexOf(Mat_Filter_profile.id.get(pos)), "1");
                                        }
                                        if (!Mat_Interest_profile.id.contains(Mat_Filter_profile.id.get(pos))) {
                                            Mat_Interest_profile.id.add(Mat_Filter_profile.id.get(pos));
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
                                params.put("match_user_id", user_id);
                                params.put("user_session_id", login_ses);
                                params.put("user_id", Mat_Filter_profile.id.get(pos));
                                //returning parameter
                                return params;
                            }
                        };
                        stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                        //Adding the string request to the queue
                        queue.a(stringRequest);
                    } else {
                        a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

            }
        });

        // Retry reloads the profile at the current pos, but only when the network is available.
        // Otherwise it shows the toast.
        retry.setOnClickListener(view1 -> {
            if (Mat_Utils.isNetworkAvailable(context)) {
                first_load(pos);
            } else {
                a_2.c(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
