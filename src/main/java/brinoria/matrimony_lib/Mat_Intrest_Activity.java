/*
 * Shows another member's full profile, fetched by the id in the launching intent, and lets the
 * viewer favorite it with an optional note, toggle interest, block or report it, and unlock
 * contact details and horoscope images through a payment check. onCreate binds the views and then
 * calls first_load, which posts a GetFullView request. Its response handler fills every field,
 * sets the "1"/"0" tags on the fav and intrest views and sets the "Show" tag on the email and
 * mobile views. Later click handlers read those tags to choose their branch. All network calls
 * share one lazily built Volley queue that onDestroy stops. The favorite, interest and
 * payment-check actions disable their trigger views while a request is pending and turn them back
 * on from the request callbacks.
 */
package brinoria.matrimony_lib;

import brinoria.matrimony_lib.Activity.Mat_Image_show;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.toast.MaterialToast;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mat_Intrest_Activity extends AppCompatActivity {
    /**
     * Queried with key "user_id" to fill the user_id parameter of every request, and with key
     * "pay" in onResume to decide whether to reload.
     */
    public Mat_SharedPreference sp;
    public Toolbar toolbar;
    public AppBarLayout app_bar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Custom toolbar title view; it holds the profile name only while the app bar is fully
     * collapsed and is blanked otherwise.
     */
    public TextView titile;
    /**
     * Favorite and interest buttons; each carries a tag "1" or "0", set from the profile response
     * and flipped by the toggle responses, and their click handlers branch on that tag.
     */
    private TextView fav, intrest;
    /**
     * Sections whose visibility onFullViewResponse sets from response values: the horoscope block,
     * the dosham details, the employment rows and the work location.
     */
    public LinearLayout main_horo, full_dosham, line_employed, line_occupation, main_work_location;
    public ImageView horo_front, horo_back;
    public CardView retry;
    public View notes_view;
    public ImageView profile_image, previous_pro, next_pro;
    private TextView pro_mobile, pro_email, pro_name, pro_txt, pro_profile, pro_gender, pro_date_of_birth,
            main_name, pro_maritai_status, pro_mother_tounge, pro_religion, pro_caste,
            pro_subcaste, pro_gothram, pro_height, pro_weight, pro_body_type,
            pro_complexsion, pro_any_disability, pro_rasi, pro_star,
            pro_having_dosham, pro_dosham, pro_country, pro_state, pro_district,
            pro_city, pro_eating, pro_drinking, pro_smoking, pro_education,
            pro_occupation, pro_employed, pro_annual_income, pro_family_status,
            pro_family_type, pro_family_value, pro_father_name, pro_father_status,
            pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried,
            pro_sister_married, pro_sister_unmarried, pro_about, pro_hobby_interests;
    /**
     * user_id comes from the "user_id" intent extra and is sent as loadid, profile_id or
     * blocked_id. photos and jathagam hold the raw comma-separated image strings from the
     * response, and note_message holds the text shown by showNoteDialog.
     */
    public String user_id, status, photos, jathagam, note_message;

    /**
     * Left visible only while the matching contact field carries the "Show" tag; tapping one
     * starts the payment check in delete_account.
     */
    private TextView email_show, mobile_show;
    private TextView pro_work_country, pro_work_state, pro_work_city;
    /**
     * line_intrest and line_fav wrap the interest and favorite buttons and send the same requests
     * as them; both views of a pair are disabled together so neither can send a second request
     * while one is pending.
     */
    public LinearLayout full_view, notes, line_intrest, line_fav, no_data;
    public RelativeLayout full_view_image;
    /**
     * Parsed from the comma-separated response fields and cleared at the start of each first_load,
     * so a reload replaces the entries rather than appending to them.
     */
    public ArrayList<String> img_List, jathagam_List;

    /**
     * Passed to first_load and also compared against the note length in onAlreadyFavoriteResponse,
     * where it serves as zero.
     */
    public static final int NO_FLAG = 0;

    private TextView sibling;
    /**
     * Rows for married brothers, unmarried brothers, married sisters and unmarried sisters, in
     * that order; each is hidden when its count text from the response is empty.
     */
    public LinearLayout bro_one, bro_two, bro_three, bro_four;

    public AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Null until getSharedQueue first builds it; stopped in onDestroy.
     */
    private RequestQueue sharedQueue;


    /**
     * Sets up the collapsing toolbar, reads the profile id, binds the views and starts the first
     * load. intialize_variyable must run before the offset listener and first_load, because both
     * use app_bar, full_view_image and the loader that it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_other_profile);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // The collapsing title is turned off so the only title text is the custom titile view,
        // which the offset listener drives.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        toolbar.inflateMenu(R.menu.mat_fragment_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        // Without extras user_id stays null, and the requests that build their value as "" +
        // user_id then send the text "null".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            user_id = bundle.getString("user_id");
            System.out.println("go_to match" + user_id);
        }

        // sp must exist before first_load queues a request whose parameters read it, and before
        // onResume reads the "pay" value.
        sp = new Mat_SharedPreference();
        intialize_variyable();
        System.out.println("ddddddddddddsssss");

        // The bar counts as fully collapsed when the absolute offset equals the total scroll
        // range. With a range of 600 px, an offset of -600 gives 600 - 600 = 0, so the name
        // appears on a solid-colored toolbar; a smaller offset such as -300 blanks the title and
        // restores the drawable background.
        app_bar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                titile.setText(pro_name.getText().toString());
                toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            } else {
                toolbar.setTitle("");
                titile.setText("");
                toolbar.setBackgroundResource(R.drawable.mat_tool_back);
            }
        });
        // Tapping the header image goes to openPhotoGallery, which ignores the tap when no real
        // photo is listed.
        full_view_image.setOnClickListener(this::openPhotoGallery);

        System.out.println("dddddddddddppppppp");
        // NO_FLAG is the only value any call in this activity passes to first_load.
        first_load(NO_FLAG);
    }

    /**
     * Looks up every view, sets the initial loading or offline state and wires the listeners that
     * do not depend on the response; the contact and horoscope listeners are attached later, in
     * onFullViewResponse.
     */
    private void intialize_variyable() {
        retry = findViewById(R.id.retry);
        main_horo = (LinearLayout) findViewById(R.id.main_horoscope);
        horo_front = (ImageView) findViewById(R.id.img_horoscope_front);
        horo_back = (ImageView) findViewById(R.id.img_horoscope_back);
        // The horoscope block stays hidden until a response lists at least one horoscope image.
        main_horo.setVisibility(View.GONE);
        titile = findViewById(R.id.tool_titil);
        app_bar = findViewById(R.id.app_bar);
        full_view = (LinearLayout) findViewById(R.id.full_view);
        // Content and app bar start hidden; onFullViewResponse reveals them once data arrives.
        full_view.setVisibility(View.GONE);
        app_bar.setVisibility(View.GONE);
        avLoadingIndicatorView = findViewById(R.id.avi);

        no_data = findViewById(R.id.no_data_found);
        // When the network check fails at startup, the loader is hidden and the no-data panel with
        // its retry card is shown; first_load makes the same check again and reaches the same
        // state.
        if (Mat_Utils.isNetworkAvailable(this)) {
            no_data.setVisibility(View.GONE);
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }


        full_dosham = (LinearLayout) findViewById(R.id.full_dosham);

        line_employed = findViewById(R.id.line_employed);
        line_occupation = findViewById(R.id.line_occupation);
        main_work_location = findViewById(R.id.main_work_location);

        sibling = (TextView) findViewById(R.id.sibling);
        bro_one = findViewById(R.id.one_bro);
        bro_two = findViewById(R.id.two_bro);
        bro_three = findViewById(R.id.three_bro);
        bro_four = findViewById(R.id.four_bro);
        email_show = (TextView) findViewById(R.id.email_show);
        mobile_show = (TextView) findViewById(R.id.mobile_show);
        profile_image = (ImageView) findViewById(R.id.pro_img_1);
        next_pro = (ImageView) findViewById(R.id.next_pro);
        previous_pro = (ImageView) findViewById(R.id.previous_pro);
        main_name = (TextView) findViewById(R.id.main_name);
        pro_txt = (TextView) findViewById(R.id.pro_txt);
        pro_profile = (TextView) findViewById(R.id.pro_profile);
        pro_name = (TextView) findViewById(R.id.pro_name);
        pro_gender = (TextView) findViewById(R.id.pro_gender);
        pro_date_of_birth = (TextView) findViewById(R.id.pro_date_of_birth);
        pro_email = (TextView) findViewById(R.id.pro_email);
        pro_mobile = (TextView) findViewById(R.id.pro_mobile);
        pro_maritai_status = (TextView) findViewById(R.id.pro_marital_status);
        pro_mother_tounge = (TextView) findViewById(R.id.pro_mother);
        pro_religion = (TextView) findViewById(R.id.pro_religion);
        pro_caste = (TextView) findViewById(R.id.pro_caste);
        pro_subcaste = (TextView) findViewById(R.id.pro_sub_caste);
        pro_gothram = (TextView) findViewById(R.id.pro_gothram);
        pro_height = (TextView) findViewById(R.id.pro_height);
        pro_weight = (TextView) findViewById(R.id.pro_weight);
        pro_body_type = (TextView) findViewById(R.id.pro_body_type);
        pro_complexsion = (TextView) findViewById(R.id.pro_complexion);
        pro_any_disability = (TextView) findViewById(R.id.pro_any_disability);
        pro_rasi = (TextView) findViewById(R.id.pro_rasi);
        pro_star = (TextView) findViewById(R.id.pro_star_natchathiram);
        pro_having_dosham = (TextView) findViewById(R.id.pro_havin_dosham);
        pro_dosham = (TextView) findViewById(R.id.pro_dosham);
        pro_country = (TextView) findViewById(R.id.pro_country);
        pro_state = (TextView) findViewById(R.id.pro_state);
        pro_district = (TextView) findViewById(R.id.pro_district);
        pro_city = (TextView) findViewById(R.id.pro_city);
        pro_eating = (TextView) findViewById(R.id.pro_eating);
        pro_drinking = (TextView) findViewById(R.id.pro_drinking);
        pro_smoking = (TextView) findViewById(R.id.pro_smoking);
        pro_education = (TextView) findViewById(R.id.pro_education);
        pro_occupation = (TextView) findViewById(R.id.pro_ocupation);
        pro_employed = (TextView) findViewById(R.id.pro_employed);
        pro_annual_income = (TextView) findViewById(R.id.pro_annual_income);
        pro_family_status = (TextView) findViewById(R.id.pro_family_status);
        pro_family_type = (TextView) findViewById(R.id.pro_family_type);
        pro_family_value = (TextView) findViewById(R.id.pro_family_value);
        pro_father_name = (TextView) findViewById(R.id.pro_father_name);
        pro_father_status = (TextView) findViewById(R.id.pro_father_status);
        pro_mother_name = (TextView) findViewById(R.id.pro_mother_name);
        pro_mother_status = (TextView) findViewById(R.id.pro_mother_status);
        pro_brother_married = (TextView) findViewById(R.id.pro_broter_married);
        pro_brother_unmarried = (TextView) findViewById(R.id.pro_brother_unmarried);
        pro_sister_married = (TextView) findViewById(R.id.pro_sister_married);
        pro_sister_unmarried = (TextView) findViewById(R.id.pro_sister_unmarried);
        pro_about = (TextView) findViewById(R.id.pro_about);
        pro_hobby_interests = (TextView) findViewById(R.id.pro_hobby_interest);
        pro_work_country = (TextView) findViewById(R.id.pro_work_country);
        pro_work_state = (TextView) findViewById(R.id.pro_work_state);
        pro_work_city = (TextView) findViewById(R.id.pro_work_city);
        full_view_image = (RelativeLayout) findViewById(R.id.full_view_image);
        img_List = new ArrayList<>();
        jathagam_List = new ArrayList<>();
        fav = (TextView) findViewById(R.id.fav);
        intrest = (TextView) findViewById(R.id.intrest);
        notes = (LinearLayout) findViewById(R.id.notes);
        line_intrest = (LinearLayout) findViewById(R.id.line_intrest);
        line_fav = (LinearLayout) findViewById(R.id.line_fav);
        notes_view = findViewById(R.id.notes_view);
        // The notes row opens a read-only dialog that shows note_message.
        notes.setOnClickListener(this::showNoteDialog);

        // Each button and its wrapping layout get separate handlers, but both handlers of a pair
        // read the same tag and send the same request.
        fav.setOnClickListener(this::onFavoriteClicked);
        line_fav.setOnClickListener(this::onFavoriteToggleClicked);
        intrest.setOnClickListener(this::onInterestClicked);
        line_intrest.setOnClickListener(this::onInterestToggleClicked);
        // Retry calls first_load only if the network check passes; otherwise it shows the offline
        // toast.
        retry.setOnClickListener(this::onRetryClicked);

    }


    /**
     * Switches the screen to its loading state and posts a GetFullView request for the profile in
     * user_id; onFullViewResponse or onFullViewError then decides what becomes visible. When the
     * network check fails, it shows the no-data panel and retry card instead.
     */
    private void first_load(int position) {


        if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
            no_data.setVisibility(View.GONE);
            full_view.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // Both lists are emptied here because onFullViewResponse appends to them; without
            // this, a reload after retry or payment would list every image twice.
            img_List.clear();
            jathagam_List.clear();
            RequestQueue requestQueue = getSharedQueue();
            // No retry policy is set, so Volley's default applies, unlike the action requests
            // further down. The map from getParams is sent as the form body of the POST when the
            // request goes out.
            StringRequest getViewProfileRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,

                    this::onFullViewResponse, this::onFullViewError) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Every request in this activity posts to the same Mat_Utils.URL; the "action"
                    // field and the id fields are what differ.
                    params.put("action", "GetFullView");
                    // Concatenating with "" turns a null into the text "null" instead of throwing.
                    params.put("user_id", "" + sp.getString(Mat_Intrest_Activity.this, "user_id"));
                    params.put("loadid", "" + user_id);
                    return params;
                }
            };

            requestQueue.add(getViewProfileRequest);

        } else {
            // In the offline branch only the loader, the no-data panel and retry change; full_view
            // and app_bar keep whatever visibility they had.
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }

    }

    /*

    This is for Show User Profile  Details




     */


    private void onFullViewResponse(String response) {
        // Expects a JSON array of objects that carry a "status" field. On "success" it fills every
        // profile view, sets the fav/intrest tags and the contact "Show" tags, and attaches the
        // contact and horoscope listeners. Any other status leaves full_view hidden, and a body
        // that fails to parse lands in the catch, which shows the retry state.
        Log.println(Log.INFO, "response", response);
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                System.out.println("main123:" + jsonObject1);
                if (jsonObject1.getString("status").equals("success")) {
                    status = "success";
                    // The name fills both the header and pro_name; the collapsed-title listener
                    // and the block and report actions later read pro_name.
                    main_name.setText(jsonObject1.getString("name"));
                    pro_name.setText(jsonObject1.getString("name"));
                    pro_profile.setText(jsonObject1.getString("profile_for"));
                    pro_gender.setText(jsonObject1.getString("gender"));
                    pro_date_of_birth.setText(jsonObject1.getString("dob"));

                    // An empty "email" means the real address is withheld. The "tememail" value is
                    // shown instead, and the "Show" tag marks the field so onEmailShowClicked runs
                    // the payment check. A non-empty email is shown as is, and its show button is
                    // hidden.
                    if (jsonObject1.getString("email").equals("")) {
                        pro_email.setTag("Show");
                        pro_email.setText(jsonObject1.getString("tememail"));
                    } else {
                        pro_email.setTag("");
                        pro_email.setText(jsonObject1.getString("email"));
                        email_show.setVisibility(View.GONE);
                    }
                    // The same rule applies to the phone: an empty "mobile1" shows "temmobile"
                    // with the "Show" tag. This tag also gates the horoscope taps and the choice
                    // of placeholder images below.
                    if (jsonObject1.getString("mobile1").equals("")) {
                        pro_mobile.setTag("Show");
                        pro_mobile.setText(jsonObject1.getString("temmobile"));
                    } else {
                        pro_mobile.setTag("");
                        pro_mobile.setText(jsonObject1.getString("mobile1"));
                        mobile_show.setVisibility(View.GONE);
                    }

                    pro_maritai_status.setText(jsonObject1.getString("marital_status"));
                    pro_mother_tounge.setText(jsonObject1.getString("mother_tongue"));
                    // Religion is set to a fixed text; no response field is read for it.
                    pro_religion.setText("Hindu");
                    pro_caste.setText(jsonObject1.getString("caste"));
                    photos = jsonObject1.getString("verified_photo");
                    jathagam = jsonObject1.getString("jathakam_proof");
                    System.out.println("img " + Arrays.asList(photos.split(",")));
                    // Splitting on commas turns "a.jpg,b.jpg" into two entries, and index 0
                    // becomes the header image. A value with no comma gives one entry, and an
                    // empty value gives one empty entry.
                    img_List.addAll(Arrays.asList(photos.split(",")));

                    // "".split(",") returns one empty string, so skipping empty values here keeps
                    // jathagam_List at size 0 and the horoscope block hidden.
                    if (!jathagam.equals("")) {
                        jathagam_List.addAll(Arrays.asList(jathagam.split(",")));
                    }

                    System.out.println("jjjjjjjjjj   " + jathagam_List.size());


                    // Glide bypasses both its disk and memory caches here, so each load fetches
                    // the image again rather than reusing a cached copy.
                    if (img_List != null && img_List.get(0) != null) {
                        Glide.with(this).load(img_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profile_image);
                    }

                    pro_subcaste.setText(jsonObject1.getString("sub_caste"));
                    pro_gothram.setText(jsonObject1.getString("gothram"));
                    pro_height.setText(jsonObject1.getString("height"));
                    pro_weight.setText(jsonObject1.getString("weight"));
                    pro_body_type.setText(jsonObject1.getString("body_type"));
                    pro_complexsion.setText(jsonObject1.getString("complexion"));
                    pro_any_disability.setText(jsonObject1.getString("disability"));
                    pro_rasi.setText(jsonObject1.getString("rasi"));
                    pro_star.setText(jsonObject1.getString("star"));
                    pro_having_dosham.setText(jsonObject1.getString("having_dosham"));
                    // The dosham detail block is shown only when the text is exactly "Yes"; any
                    // other value, including an empty one, hides it.
                    if (pro_having_dosham.getText().toString().equals("Yes")) {
                        full_dosham.setVisibility(View.VISIBLE);
                    } else {
                        full_dosham.setVisibility(View.GONE);
                    }
                    pro_dosham.setText(jsonObject1.getString("dosham"));
                    pro_country.setText(jsonObject1.getString("country"));
                    pro_state.setText(jsonObject1.getString("state"));
                    pro_district.setText(jsonObject1.getString("district"));
                    pro_city.setText(jsonObject1.getString("city"));
                    pro_eating.setText(jsonObject1.getString("eating_habits"));
                    pro_drinking.setText(jsonObject1.getString("drinking_habits"));
                    pro_smoking.setText(jsonObject1.getString("smoking_habits"));
                    pro_education.setText(jsonObject1.getString("qualification"));
                    pro_occupation.setText(jsonObject1.getString("occupation"));
                    pro_employed.setText(jsonObject1.getString("employed_in"));
                    pro_annual_income.setText(jsonObject1.getString("annual_income"));
                    pro_family_status.setText(jsonObject1.getString("family_status"));
                    pro_family_type.setText(jsonObject1.getString("family_type"));
                    pro_family_value.setText(jsonObject1.getString("family_value"));
                    pro_father_name.setText(jsonObject1.getString("father_name"));
                    pro_father_status.setText(jsonObject1.getString("father_status"));
                    pro_mother_name.setText(jsonObject1.getString("mother_name"));
                    pro_mother_status.setText(jsonObject1.getString("mother_status"));
                    pro_brother_married.setText(jsonObject1.getString("married_brothers"));
                    pro_brother_unmarried.setText(jsonObject1.getString("unmarried_brothers"));
                    pro_sister_married.setText(jsonObject1.getString("married_sisters"));
                    pro_sister_unmarried.setText(jsonObject1.getString("unmarried_sisters"));
                    pro_about.setText(jsonObject1.getString("aboutus"));
                    pro_txt.setText(jsonObject1.getString("viewtext"));
                    pro_hobby_interests.setText(jsonObject1.getString("hobby"));
                    pro_work_country.setText(jsonObject1.getString("work_country"));
                    pro_work_state.setText(jsonObject1.getString("work_state"));
                    pro_work_city.setText(jsonObject1.getString("work_city"));


                    // An employed value of exactly "Not Working" hides the employed, occupation
                    // and work-location rows; every other value shows all three.
                    if (pro_employed.getText().toString().equals("Not Working")) {
                        line_employed.setVisibility(View.GONE);
                        line_occupation.setVisibility(View.GONE);
                    } else {
                        line_employed.setVisibility(View.VISIBLE);
                        line_occupation.setVisibility(View.VISIBLE);
                    }

                    main_work_location.setVisibility(pro_employed.getText().toString().equals("Not Working") ? View.GONE : View.VISIBLE);

                    // Each sibling row is hidden when its count text is empty; for example, an
                    // empty married_brothers value hides bro_one.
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

                    // When all four counts are empty, the sibling heading is hidden along with the
                    // rows.
                    if (pro_brother_married.getText().toString().equals("") &&
                            pro_brother_unmarried.getText().toString().equals("") &&
                            pro_sister_married.getText().toString().equals("") &&
                            pro_sister_unmarried.getText().toString().equals("")) {

                        bro_one.setVisibility(View.GONE);
                        bro_two.setVisibility(View.GONE);
                        bro_three.setVisibility(View.GONE);
                        bro_four.setVisibility(View.GONE);
                        sibling.setVisibility(View.GONE);
                    }


                    // An isfavorite of "1" gives the filled heart and tag "1", and the notes row
                    // appears only if "fremark" is non-empty; that text becomes note_message. Any
                    // other value gives the outline heart, tag "0" and no notes row.
                    if (jsonObject1.getString("isfavorite").equals("1")) {
                        fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                        fav.setTag("1");
                        if (!jsonObject1.getString("fremark").equals("")) {

                            note_message = jsonObject1.getString("fremark");
                            notes.setVisibility(View.VISIBLE);
                        } else {
                            notes.setVisibility(View.GONE);
                        }
                    } else {
                        fav.setBackgroundResource(R.drawable.mat_ic_heart);
                        fav.setTag("0");
                        notes.setVisibility(View.GONE);
                    }
                    // notes_view follows the same two conditions as the notes row: it is visible
                    // only for isfavorite "1" with a non-empty fremark.
                    notes_view.setVisibility(jsonObject1.getString("isfavorite").equals("1") && !jsonObject1.getString("fremark").equals("") ? View.VISIBLE : View.GONE);


                    // An isrequest of "1" gives the filled star and tag "1", and anything else
                    // gives the outline star and tag "0"; the interest handlers read this tag to
                    // pick their response handler.
                    if (jsonObject1.getString("isrequest").equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        intrest.setTag("1");
                    } else {
                        intrest.setBackgroundResource(R.drawable.mat_ic_star);
                        intrest.setTag("0");
                    }

                    // Both images are cleared first so images from an earlier load do not linger.
                    // With two entries both are loaded, or both get the placeholder drawable when
                    // "mobile1" is empty. With one entry only the front image is set, by the same
                    // rule. With three or more, the block is shown but both images stay cleared.
                    if (jathagam_List.size() == 0) {
                        main_horo.setVisibility(View.GONE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                    } else {
                        main_horo.setVisibility(View.VISIBLE);
                        horo_front.setImageResource(0);
                        horo_back.setImageResource(0);
                        if (jathagam_List.size() == 2) {
                            if (jsonObject1.getString("mobile1").equals("")) {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                                horo_back.setImageResource(R.drawable.mat_jathagam_show);

                            } else {
                                Glide.with(this).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                                Glide.with(this).load(jathagam_List.get(1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_back);
                            }
                        }
                        if (jathagam_List.size() == 1) {
                            if (!jsonObject1.getString("mobile1").equals("")) {
                                Glide.with(this).load(jathagam_List.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(horo_front);
                            } else {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show);
                            }

                        }

                    }

                    // These listeners are attached only after a successful response, so taps
                    // before data arrives do nothing.
                    mobile_show.setOnClickListener(this::onMobileShowClicked);
                    email_show.setOnClickListener(this::onEmailShowClicked);
                    horo_front.setOnClickListener(this::onHoroscopeFrontClicked);
                    horo_back.setOnClickListener(this::onHoroscopeBackClicked);

                    // full_view becomes visible only on a success status.
                    full_view.setVisibility(View.VISIBLE);
                } else {
                    status = "failed";
                }
            }
            // The loader is hidden and the app bar shown after the loop whatever the status was,
            // so a failed status shows the header without the profile body.
            avLoadingIndicatorView.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            System.out.println("rrrr - " + e.getMessage());
            avLoadingIndicatorView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
        }

    }

    /*

    This is for Show email

     */

    private void onEmailShowClicked(View view) {
        // Acts only when the email carries the "Show" tag; with a real address the button is
        // already hidden. When the network check passes it starts the payment check; otherwise it
        // shows the offline toast.
        if (pro_email.getTag().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                delete_account();

            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }


        }
    }

    /*

    This is for Show Mobile

     */
    private void onMobileShowClicked(View view) {

        // Same as the email case, but keyed on the phone's "Show" tag.
        if (pro_mobile.getTag().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                delete_account();

            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }


        }
    }

    /**
     * While the phone is withheld (tag "Show"), a tap on the horoscope runs the payment check
     * instead of opening it. Otherwise, if the network check passes, it opens Mat_Image_show at
     * position "0".
     */
    private void onHoroscopeFrontClicked(View view) {

        if (pro_mobile.getTag().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                delete_account();

            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }

        } else {

            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                Intent intent = new Intent(Mat_Intrest_Activity.this, Mat_Image_show.class);
                // The list is sent as its toString form, such as "[f.jpg, b.jpg]", so the viewer
                // receives one string rather than an array.
                intent.putExtra("img", "" + jathagam_List);
                intent.putExtra("name", "" + pro_name.getText());
                intent.putExtra("pos", "0");

                startActivity(intent);
            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }
        }
    }

    /**
     * Same as the front image, but the viewer opens at position "1".
     */
    private void onHoroscopeBackClicked(View view) {

        if (pro_mobile.getTag().equals("Show")) {
            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                delete_account();

            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }

        } else {

            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                Intent intent = new Intent(Mat_Intrest_Activity.this, Mat_Image_show.class);
                intent.putExtra("img", "" + jathagam_List);
                intent.putExtra("name", "" + pro_name.getText());
                intent.putExtra("pos", "1");

                startActivity(intent);
            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Block asks for confirmation through block, and Report opens Mat_Report_Profile; both
        // first need the network check to pass. Every item id, including unknown ones, returns
        // true.
        int itemId = item.getItemId();
        if (itemId == R.id.action_block) {

            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                block();
            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }

            return true;
        } else if (itemId == R.id.action_report) {

            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                Intent intent = new Intent(Mat_Intrest_Activity.this, Mat_Report_Profile.class);
                // The report screen gets the viewed profile's id and name.
                intent.putExtra("id", "" + user_id);
                intent.putExtra("name", "" + pro_name.getText());
                startActivity(intent);
            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }

            return true;
        }

        return true;
    }


    /**
     * Shows a YES/NO confirmation that names the profile; NO just closes it, and YES runs
     * onBlockConfirmed.
     */
    public void block() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(Mat_Intrest_Activity.this);
        dialog.setMessage("Are you sure want to block " + pro_name.getText().toString() + "?");

        dialog.setNegativeButton("NO", Mat_Intrest_Activity::onDialogNoop);

        dialog.setPositiveButton("YES", this::onBlockConfirmed);

        dialog.create().show();
    }

    /**
     * Creates one queue on first use, with the application context so the queue does not hold this
     * activity, and reuses it for every later request.
     */
    private RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Stopping the queue halts its dispatchers, so queued requests are not sent once the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (sharedQueue != null) {
            sharedQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * When the value stored under "pay" is "yes", it is cleared before the profile reloads, so
     * only the first resume after it is set triggers a reload.
     */
    @Override
    public void onResume() {
        if (sp.getString(Mat_Intrest_Activity.this, "pay").equals("yes")) {
            sp.putString(Mat_Intrest_Activity.this, "pay", "");
            first_load(NO_FLAG);
            System.out.println("oooooooooooooo");
        }
        super.onResume();
    }

    private void onRetryClicked(View view) {

        if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
            first_load(NO_FLAG);
        } else {
            MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }

    }

    /*
    This is for Interset Insert the Data
     */
    private void onInterestToggleClicked(View view) {
        // Tag "1" routes the reply to onInterestRemovedAgain, and anything else to
        // onInterestAddedAgain. Both branches send the same "request" action with the same fields,
        // so only the local handling differs. Both interest views are disabled first and
        // re-enabled by the error callback or by the response handler.
        if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {

            intrest.setClickable(false);
            line_intrest.setClickable(false);
            if (intrest.getTag().equals("1")) {
                // This non-cancelable progress dialog blocks the screen until a callback dismisses
                // or cancels it.
                ProgressDialog dialog1 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                dialog1.setCancelable(false);
                RequestQueue requestQueue = getSharedQueue();
                StringRequest secondInterestRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> onInterestRemovedAgain(dialog1, response), error -> {
                    System.out.println("rrrr " + error);
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    dialog1.cancel();
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "request");
                        params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                        params.put("profile_id", user_id);
                        return params;
                    }
                };
                // Zero initial timeout, one retry and a backoff multiplier of one.
                secondInterestRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                requestQueue.add(secondInterestRequest);
            } else {
                if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                    ProgressDialog dialog1 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                    dialog1.setCancelable(false);
                    RequestQueue requestQueue = getSharedQueue();
                    StringRequest secondInterestRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> onInterestAddedAgain(dialog1, response), error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog1.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "request");
                            params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                            params.put("profile_id", user_id);
                            return params;
                        }
                    };
                    secondInterestRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    requestQueue.add(secondInterestRequest);
                } else {
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
                }
            }


        } else {
            MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }

    }

    /**
     * Error callback for the block request; it only logs, and the block progress dialog, being
     * cancelable, is left for the user to close.
     */
    private static void logError(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    /**
     * Error callback for the add_notes request: it logs and closes the progress dialog, while the
     * notes editor stays open for another try.
     */
    private static void logDialogError(ProgressDialog dialog, VolleyError error) {
        System.out.println("rrrr " + error);
        dialog.dismiss();
    }

    /**
     * Close handlers for the notes editor and the note viewer; the view argument only matches the
     * click listener's shape.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the progress dialog first. Then, for a "success" object, it shows the outline
     * star, sets tag "0" and re-enables both interest views. A parse failure re-enables them
     * without changing the tag.
     */
    private void onInterestRemovedAgain(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Removed from Interest", Toast.LENGTH_SHORT, null, false).show();
                    intrest.setTag("0");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Mirror of the removal handler for an add: on "success" it shows the filled star and sets tag
     * "1".
     */
    private void onInterestAddedAgain(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Added Successfully", Toast.LENGTH_SHORT, null, false).show();
                    intrest.setTag("1");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }

    }

    /**
     * Same handling as onInterestRemovedAgain, used by the remove branch of onInterestClicked.
     */
    private void onInterestRemovedConfirmed(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Removed from Interest", Toast.LENGTH_SHORT, null, false).show();
                    intrest.setTag("0");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Same handling as onInterestAddedAgain, used by the add branch of onInterestClicked.
     */
    private void onInterestAddedConfirmed(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Added Successfully", Toast.LENGTH_SHORT, null, false).show();
                    intrest.setTag("1");
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            intrest.setClickable(true);
            line_intrest.setClickable(true);
        }
    }

    /**
     * Same flow as onInterestToggleClicked but for the star itself; it differs only in which
     * response handlers it names, and it sends the profile id as "" + user_id.
     */
    private void onInterestClicked(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {

            intrest.setClickable(false);
            line_intrest.setClickable(false);
            if (intrest.getTag().equals("1")) {
                ProgressDialog dialog2 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                dialog2.setCancelable(false);
                RequestQueue requestQueue = getSharedQueue();
                StringRequest thirdInterestRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> onInterestRemovedConfirmed(dialog2, response), error -> {
                    System.out.println("rrrr " + error);
                    intrest.setClickable(true);
                    line_intrest.setClickable(true);
                    dialog2.cancel();
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "request");
                        params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                        params.put("profile_id", "" + user_id);

                        return params;
                    }
                };
                thirdInterestRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                requestQueue.add(thirdInterestRequest);
            } else {
                if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                    ProgressDialog dialog2 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                    dialog2.setCancelable(false);
                    RequestQueue requestQueue = getSharedQueue();
                    StringRequest thirdInterestRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> onInterestAddedConfirmed(dialog2, response), error -> {
                        System.out.println("rrrr " + error);
                        intrest.setClickable(true);
                        line_intrest.setClickable(true);
                        dialog2.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "request");
                            params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                            params.put("profile_id", "" + user_id);
                            return params;
                        }
                    };
                    thirdInterestRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    requestQueue.add(thirdInterestRequest);
                } else {
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
                }
            }
        } else {
            MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }

    }

    /**
     * Opens the note editor. The string argument is not note text but the id that main_fav passes
     * in, later sent as profile_id. Touches outside do not close the dialog, so only its two
     * buttons do.
     */
    public void fav(String notes_messge) {
        Dialog dialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_fav_notes);
        dialog.setCanceledOnTouchOutside(false);
        TextView userPayInput = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView editOnes = (TextView) dialog.findViewById(R.id.buttonedit_one);
        TextInputEditText messg = dialog.findViewById(R.id.edt_about);
        messg.setHint("Write your Notes");
        // buttonedit_one closes the editor without saving.
        editOnes.setOnClickListener(v -> dismissDialog(dialog, v));
        // buttonContinue hands the text field, the dialog and the id to onSaveNotesClicked.
        userPayInput.setOnClickListener(v -> onSaveNotesClicked(messg, dialog, notes_messge, v));
        dialog.show();

    }

    /**
     * Picks one toast for the two failure cases: empty text gives "Enter your Notes", and
     * non-empty text with a failed network check gives the offline message. With text and network
     * it posts add_notes and returns before the toast, and onAlreadyFavoriteResponse later closes
     * the editor.
     */
    private void onSaveNotesClicked(TextInputEditText notes_edit, Dialog fav_notes_dialog, String profile_id, View view) {
        String toastText;
        if (!notes_edit.getText().toString().equals("")) {
            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                ProgressDialog progressDialog = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                // This progress dialog is cancelable, unlike those of the favorite and interest
                // requests.
                progressDialog.setCancelable(true);
                RequestQueue requestQueue = getSharedQueue();
                StringRequest notesRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> onAlreadyFavoriteResponse(progressDialog, notes_edit, fav_notes_dialog, response),
                        error -> logDialogError(progressDialog, error)) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "add_notes");
                        params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                        params.put("profile_id", "" + profile_id);
                        params.put("notes", notes_edit.getText().toString());
                        return params;
                    }
                };
                notesRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                requestQueue.add(notesRequest);
                // Returning here skips the shared toast below, which only the two failure paths
                // reach.
                return;
            }
            toastText = "இணைய இணைப்பை சரிபார்க்கவும்";
        } else {
            toastText = "Enter your Notes";
        }
        MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, toastText, Toast.LENGTH_SHORT, null, false).show();
    }

    /**
     * Read-only dialog that shows note_message under a "Notes" title. The card_close view is
     * hidden, so the buttonedit_one view is the only close control.
     */
    private void showNoteDialog(View view) {
        final Dialog dialog = new Dialog(Mat_Intrest_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        dialog.setCanceledOnTouchOutside(false);
        TextView textMessg = (TextView) dialog.findViewById(R.id.message);
        TextView clos = dialog.findViewById(R.id.buttonedit_one);
        TextView title = dialog.findViewById(R.id.note_title);
        CardView cardone = dialog.findViewById(R.id.card_close);
        cardone.setVisibility(View.GONE);
        title.setText("Notes");
        clos.setOnClickListener(v -> closeDialog(dialog, v));
        StringBuilder str = new StringBuilder();
        str.append("");
        str.append(note_message);
        textMessg.setText(str.toString());
        dialog.show();
    }

    /*

    This is for Show Photo


     */

    private void openPhotoGallery(View view) {
        // Opens the photo viewer only when img_List has entries and its first entry contains none
        // of the three listed file names; otherwise the tap is ignored. The whole list goes to
        // Mat_Image_show in its string form, starting at position "0".
        if (img_List.size() == 0 || img_List.get(0).contains("avatar-1.png") || img_List.get(0).contains("avatar-2.png")
                || img_List.get(0).contains("protected.png")) {

        } else {
            if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {
                Intent intent = new Intent(Mat_Intrest_Activity.this, Mat_Image_show.class);
                intent.putExtra("img", "" + img_List);
                intent.putExtra("name", "" + pro_name.getText());
                intent.putExtra("pos", "0");
                startActivity(intent);
            } else {
                MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
            }
        }
    }

    /**
     * Handler for line_fav. Tag "1" sends "favorite" and hands the reply to onRemoveFavoriteAck.
     * Otherwise the same request goes to onAddFavoriteResponse, which also offers to write a note.
     * Both favorite views stay disabled until a callback re-enables them.
     */
    private void onFavoriteToggleClicked(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {

            fav.setClickable(false);
            line_fav.setClickable(false);

            // The removal branch is chosen purely by the local tag; the request body is identical
            // in both branches.
            if (fav.getTag().equals("1")) {

                ProgressDialog dialog2 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                dialog2.setCancelable(false);
                RequestQueue requestQueue = getSharedQueue();
                StringRequest getFav3Request = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> onRemoveFavoriteAck(dialog2, response), error -> {
                    System.out.println("rrrr " + error);
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    dialog2.cancel();
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "favorite");
                        params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                        params.put("profile_id", "" + user_id);

                        return params;
                    }
                };
                getFav3Request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                requestQueue.add(getFav3Request);

            } else {
                if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {


                    ProgressDialog dialog2 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                    dialog2.setCancelable(false);
                    RequestQueue requestQueue = getSharedQueue();
                    StringRequest getViewProfileRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> onAddFavoriteResponse(dialog2, response), error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog2.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                            params.put("profile_id", "" + user_id);

                            return params;
                        }
                    };
                    getViewProfileRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    requestQueue.add(getViewProfileRequest);
                } else {
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
                }
            }

        } else {
            MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }
    }

    /**
     * Handler for the heart itself. It matches onFavoriteToggleClicked, except that its remove
     * branch uses onRemoveFavoriteResult, whose handling matches onRemoveFavoriteAck.
     */
    private void onFavoriteClicked(View view) {
        if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {

            fav.setClickable(false);
            line_fav.setClickable(false);

            if (fav.getTag().equals("1")) {

                ProgressDialog dialog2 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                dialog2.setCancelable(false);
                RequestQueue requestQueue = getSharedQueue();
                StringRequest getFavRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                        response -> onRemoveFavoriteResult(dialog2, response), error -> {
                    System.out.println("rrrr " + error);
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    dialog2.cancel();
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "favorite");
                        params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                        params.put("profile_id", "" + user_id);

                        return params;
                    }
                };
                getFavRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                requestQueue.add(getFavRequest);

            } else {
                if (Mat_Utils.isNetworkAvailable(Mat_Intrest_Activity.this)) {


                    ProgressDialog dialog2 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
                    dialog2.setCancelable(false);
                    RequestQueue requestQueue = getSharedQueue();
                    StringRequest getViewProfileRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                            response -> onAddFavoriteResponse(dialog2, response), error -> {
                        System.out.println("rrrr " + error);
                        fav.setClickable(true);
                        line_fav.setClickable(true);
                        dialog2.cancel();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "favorite");
                            params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                            params.put("profile_id", "" + user_id);

                            return params;
                        }
                    };
                    getViewProfileRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                    requestQueue.add(getViewProfileRequest);
                } else {
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
                }
            }

        } else {
            MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }
    }

    /*
    Checks the payment status before showing contact details or horoscope
     */
    private void delete_account() {
        // Sends the check_payment request for the viewed profile. The four unlock triggers are
        // disabled first so repeated taps cannot queue parallel checks. The callbacks turn them
        // back on for each object in the reply, on a parse failure and on a network error.
        mobile_show.setClickable(false);
        horo_back.setClickable(false);
        horo_front.setClickable(false);
        email_show.setClickable(false);
        RequestQueue requestQueue = getSharedQueue();
        StringRequest removeRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                this::onPaymentCheckResponse, this::onPaymentCheckError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // loadid and user_id are the same pair GetFullView sends.
                params.put("action", "check_payment");
                params.put("loadid", "" + user_id);
                params.put("user_id", "" + sp.getString(Mat_Intrest_Activity.this, "user_id"));

                return params;
            }
        };

        // Same zero-timeout, single-retry policy as the other action requests.
        removeRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        requestQueue.add(removeRequest);
    }

    private void onPaymentCheckError(VolleyError error) {
        System.out.println("rrrr " + error);
        mobile_show.setClickable(true);
        horo_back.setClickable(true);
        horo_front.setClickable(true);
        email_show.setClickable(true);
    }

    /**
     * For each "success" object, a non-empty "paylink" opens Mat_Payment_Activity with that link,
     * and an empty one reloads the profile and toasts "textmsg" with a leading space. Any other
     * status gives a generic try-again toast.
     */
    private void onPaymentCheckResponse(String response) {
        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String toastText;
                if (jsonObject.getString("status").equals("success")) {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    if (!jsonObject.getString("paylink").equals("")) {
                        Intent intent = new Intent(Mat_Intrest_Activity.this, Mat_Payment_Activity.class);
                        intent.putExtra("link", jsonObject.getString("paylink"));
                        startActivity(intent);
                    } else {
                        // first_load refetches the whole profile, so whatever the server now
                        // returns for email, mobile1 and the horoscope replaces the withheld
                        // values.
                        first_load(NO_FLAG);
                        toastText = " " + jsonObject.getString("textmsg");
                        Toast.makeText(Mat_Intrest_Activity.this, toastText, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mobile_show.setClickable(true);
                    horo_back.setClickable(true);
                    horo_front.setClickable(true);
                    email_show.setClickable(true);
                    Toast.makeText(Mat_Intrest_Activity.this, "Some Problem Plese Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            mobile_show.setClickable(true);
            horo_back.setClickable(true);
            horo_front.setClickable(true);
            email_show.setClickable(true);
        }
    }

    /**
     * On "success" it sets the filled heart and tag "1", re-enables both favorite views and then
     * asks through main_fav whether to add a note. A parse failure only re-enables the views.
     */
    private void onAddFavoriteResponse(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart);
                    fav.setTag("1");
                    fav.setClickable(true);
                    line_fav.setClickable(true);

                    // The note prompt follows only a successful add; the removal handlers never
                    // show it.
                    main_fav(user_id);
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Question dialog after adding a favorite: the negative button just closes it, and the
     * positive one opens the note editor via fav with this id. The parameter shadows the field but
     * holds the same value, since the only caller passes the field.
     */
    public void main_fav(String user_id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(Mat_Intrest_Activity.this);
        dialog.setTitle("Demo App");

        dialog.setMessage("விருப்பமானவையில்  சேர்க்கப்பட்டது. இவரை பற்றி குறிப்பெடுக்க விரும்புகிறீர்களா?");

        dialog.setNegativeButton("இல்லை", Mat_Intrest_Activity::onDialogNoop2);

        dialog.setPositiveButton("ஆம்", (dialogInterface, which) -> onFavoriteNoteConfirmed(user_id, dialogInterface, which));

        dialog.create().show();

    }

    /**
     * Inflates the same menu resource the toolbar got in onCreate; because the toolbar is the
     * support action bar, these items reach onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mat_fragment_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void onFavoriteNoteConfirmed(String notesMssg, DialogInterface dialog, int which) {
        fav(notesMssg);
    }

    /**
     * Empty because AlertDialog closes itself after a button click; the callback only fills the
     * listener parameter.
     */
    private static void onDialogNoop(DialogInterface dialog, int which) {
    }

    private static void onDialogNoop2(DialogInterface dialog, int which) {
    }

    /**
     * Network failure of GetFullView: the loader is hidden and the no-data panel with retry is
     * shown.
     */
    private void onFullViewError(VolleyError error) {
        System.out.println("rrrr " + error);
        avLoadingIndicatorView.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the add_notes reply. Only a status of exactly "already fav" is acted on: a non-empty
     * note becomes note_message, the notes row and notes_view appear, and then the editor closes.
     * Any other status leaves the editor open.
     */
    private void onAlreadyFavoriteResponse(ProgressDialog progressDialog, TextInputEditText notes_edit, Dialog fav_notes_dialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("already fav")) {

                    // NO_FLAG is 0, so this checks for a non-empty note; onSaveNotesClicked has
                    // already rejected empty text.
                    if (notes_edit.getText().length() != NO_FLAG) {
                        note_message = notes_edit.getText().toString();
                        notes.setVisibility(View.VISIBLE);
                        notes_view.setVisibility(View.VISIBLE);
                    }

                    fav_notes_dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
        }
    }

    /**
     * Sends Profileblock with the viewed profile as blocked_id. The progress dialog is cancelable,
     * and no retry policy is set, so Volley's default applies.
     */
    private void onBlockConfirmed(DialogInterface dialog, int position) {
        ProgressDialog dialog5 = ProgressDialog.show(Mat_Intrest_Activity.this, null, "Loading Please Wait");
        dialog5.setCancelable(true);
        RequestQueue requestQueue = getSharedQueue();
        StringRequest getViewProfileRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> onBlockResponse(dialog5, response), Mat_Intrest_Activity::logError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "Profileblock");
                params.put("user_id", sp.getString(Mat_Intrest_Activity.this, "user_id"));
                params.put("blocked_id", user_id);

                return params;
            }
        };
        requestQueue.add(getViewProfileRequest);
    }

    /**
     * The progress dialog is dismissed only for a "success" object, which also shows a toast and
     * finishes the activity. Other statuses and parse failures leave the dialog for the user to
     * cancel.
     */
    private void onBlockResponse(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    progressDialog.dismiss();
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Profile Blocked Successfully", Toast.LENGTH_SHORT, null, false).show();
                    // Finishing right after the block closes the screen that was showing the
                    // blocked profile.
                    finish();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
        }
    }

    /**
     * Reply handler for removing a favorite through line_fav. On "success" it shows the outline
     * heart, sets tag "0", re-enables both favorite views, hides the notes row and notes_view, and
     * empties note_message. A parse failure only re-enables the views.
     */
    private void onRemoveFavoriteAck(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_heart);
                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Removed from Favorites", Toast.LENGTH_SHORT, null, false).show();
                    fav.setTag("0");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    notes.setVisibility(View.GONE);
                    notes_view.setVisibility(View.GONE);
                    note_message = "";
                }
            }

        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

    /**
     * Same handling as onRemoveFavoriteAck, used by the heart button's remove branch.
     */
    private void onRemoveFavoriteResult(ProgressDialog progressDialog, String response) {
        System.out.println("rrrr " + response);
        progressDialog.dismiss();
        try {

            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {
                    fav.setBackgroundResource(R.drawable.mat_ic_heart);

                    MaterialToast.makeColoredToast(Mat_Intrest_Activity.this, "Removed from Favorites", Toast.LENGTH_SHORT, null, false).show();
                    fav.setTag("0");
                    fav.setClickable(true);
                    line_fav.setClickable(true);
                    notes.setVisibility(View.GONE);
                    notes_view.setVisibility(View.GONE);
                    note_message = "";
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e.getMessage());
            fav.setClickable(true);
            line_fav.setClickable(true);
        }
    }

}
