/*
 * Shows the signed-in user's own profile, fetched from the server and cached in a local SQLite
 * database. onCreate binds every view and sets the "load" preference to 0; onResume sees that 0,
 * flips it to 1 and calls loadProfile, so the fetch runs once per creation of the screen rather
 * than on every resume. loadProfile posts a request, then on success does four things in order: it
 * collects photo URLs for the slider, shows horoscope images, replaces this user's cached rows
 * using SQL statements carried in the response, and reads those rows back to fill the text views
 * and show or hide sections. The edit menu item clears the locally saved image folders and path
 * preferences before opening the registration screen in edit mode. The delete item opens the
 * account deletion screen, and onResume closes this screen once the "delete" preference reads
 * "yes".
 */
package brinoria.matrimony_lib.Activity;

import app.toast.MaterialToast;
import app.util.StringUtils;
import text.TextBuilder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import support.BackClickListener;
import support.FilterClickListener;
import support.GoRegisterListener;
import helpers.SqlHelper;

import support.SliderStepListener;

import tracking.TrackerClickListener;

import model.ProfileData;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.matrimony_lib.SliderView.SliderViewAdapter;

import brinoria.matrimony_lib.Mat_SharedPreference;

import network.ApiClient;

import api.ApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are looked up once in onCreate and are filled only by the response callback in
 * loadProfile, so until a response arrives they show whatever the layout defines.
 */
public class Mat_My_Profile extends BaseActivity {
    public Toolbar toolbar;
    public TextView profile, profileId, name, gender, dateOfBirth, email, mobile, maritalStatus, mother, religion, caste, subCaste, gothram, height, weight, bodyType, complexion, disability;
    public TextView rasi, starNatchathiram, havingDosham, dosham,status;
    public TextView country, state, district, city;
    public TextView eatingHabit, drinkingHabit, smokingHabit;
    public TextView education, occupation, employed, annualIncome;
    public TextView familyStatus, familyType, familyValue;
    public TextView fatherName, fatherStatus, motherName, motherStatus;
    public TextView marriedBrothers, unmarriedBrothers, marriedSisters, unmarriedSisters;
    public TextView about,hobby;
    public TextView workCountry,workState,workCity, mainName;
    public TextView castPreference, districtPreference;
    public ImageView horoscopeFrontImage,horoscopeBackImage;
    public TextView isChild, childDetails, assets, expectations;
    public TextView verifiedTick,verifyMail;
    public LinearLayout horoscopeOneLine, horoscopeTwoLine,horoscopeLayout;
    public LinearLayout gothramLine, subCasteLine, divisionLine;
    public LinearLayout doshamLayout, childDetailsLine, districtPreferenceLine, occupationLine, isChildLine,workLocationLayout, employedLine;
    /**
     * These static fields are shared by every instance of the class and are reassigned on each
     * onCreate and each response; profileResponse keeps the last parsed body, of which only
     * element 0 is ever read.
     */
    public static LinearLayout noDataLayout;
    public static TextView resendText;
    public static CardView retryCard;
    public static List<ProfileData> profileResponse;
    public TextView division;

    public RelativeLayout fullViewLayout;
    public ImageView previousImage, nextImage;
    /**
     * Photo URLs whose status is "yes", in server order. SliderAdapter reads this list directly,
     * so it is cleared before each fetch and the adapter is notified after it is refilled.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ImageView image1,image2,image3,image4;
    public SliderView slider;
    public TextView showHowText;
    public SliderAdapter sliderAdapter;


    /**
     * Preference store used for the load gate, the user id, the stored code sent with the request
     * and the image path keys cleared on edit.
     */
    public Mat_SharedPreference prefs;
    /**
     * One handle to the private "matrimony" database, used for the per-user deletes, the
     * server-supplied statements and the reads that fill the views.
     */
    public SQLiteDatabase db_task;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks its
        // preview in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setupScreen(this);
        setContentView(R.layout.mat_my_profile_collapse);

        toolbar = findViewById(R.id.toolbar);
        ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).setTitleEnabled(false);
        toolbar.setTitle(R.string.my_profile);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException if the theme supplies no action bar;
        // otherwise the home arrow is shown and handled in onOptionsItemSelected.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // Opens the database if it exists or creates an empty one; the tables queried later are
        // expected to exist already, since no table is created here.
        db_task = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        prefs = new Mat_SharedPreference();
        // Resetting the gate to 0 makes the next onResume, which always follows onCreate, perform
        // exactly one fetch.
        prefs.putInt(this, "load", 0);

        noDataLayout = findViewById(R.id.no_data_found);
        resendText = findViewById(R.id.resend);
        retryCard = findViewById(R.id.retry);

        division = findViewById(R.id.pro_division);
        divisionLine = findViewById(R.id.line_division);
        subCasteLine = findViewById(R.id.line_sub_caste);
        gothramLine = findViewById(R.id.line_gothram);
        horoscopeOneLine = findViewById(R.id.line_horo_one);
        horoscopeTwoLine = findViewById(R.id.line_horo_two);
        horoscopeLayout = findViewById(R.id.main_horoscope);
        horoscopeFrontImage = findViewById(R.id.img_horoscope_front);
        horoscopeBackImage = findViewById(R.id.img_horoscope_back);
        // The horoscope section starts hidden and is shown only when the response includes a
        // horoscope image whose status is "yes".
        horoscopeLayout.setVisibility(View.GONE);

        doshamLayout = findViewById(R.id.full_dosham);
        childDetailsLine = findViewById(R.id.line_child_details);
        isChildLine = findViewById(R.id.line_is_child);

        workLocationLayout= findViewById(R.id.main_work_location);
        employedLine = findViewById(R.id.line_employed);
        occupationLine = findViewById(R.id.line_occupation);

        mainName = findViewById(R.id.main_name);
        status = findViewById(R.id.pro_status);
        profile = findViewById(R.id.pro_profile);
        profileId = findViewById(R.id.pro_profile_id);
        name = findViewById(R.id.pro_name);
        gender = findViewById(R.id.pro_gender);
        dateOfBirth = findViewById(R.id.pro_date_of_birth);
        email = findViewById(R.id.pro_email);
        mobile = findViewById(R.id.pro_mobile);
        maritalStatus = findViewById(R.id.pro_marital_status);
        mother = findViewById(R.id.pro_mother);

        religion = findViewById(R.id.pro_religion);
        caste = findViewById(R.id.pro_caste);
        subCaste = findViewById(R.id.pro_sub_caste);
        gothram = findViewById(R.id.pro_gothram);
        height = findViewById(R.id.pro_height);
        weight = findViewById(R.id.pro_weight);
        bodyType = findViewById(R.id.pro_body_type);
        complexion = findViewById(R.id.pro_complexion);
        disability = findViewById(R.id.pro_any_disability);
        rasi = findViewById(R.id.pro_rasi);
        starNatchathiram = findViewById(R.id.pro_star_natchathiram);
        havingDosham = findViewById(R.id.pro_havin_dosham);
        dosham = findViewById(R.id.pro_dosham);

        country = findViewById(R.id.pro_country);
        state = findViewById(R.id.pro_state);
        district = findViewById(R.id.pro_district);
        city = findViewById(R.id.pro_city);
        eatingHabit = findViewById(R.id.pro_eating);
        drinkingHabit = findViewById(R.id.pro_drinking);
        smokingHabit = findViewById(R.id.pro_smoking);
        education = findViewById(R.id.pro_education);
        occupation = findViewById(R.id.pro_ocupation);
        employed = findViewById(R.id.pro_employed);
        annualIncome = findViewById(R.id.pro_annual_income);
        familyStatus = findViewById(R.id.pro_family_status);
        familyType = findViewById(R.id.pro_family_type);
        familyValue = findViewById(R.id.pro_family_value);
        fatherName = findViewById(R.id.pro_father_name);
        fatherStatus = findViewById(R.id.pro_father_status);
        motherName = findViewById(R.id.pro_mother_name);
        motherStatus = findViewById(R.id.pro_mother_status);
        marriedBrothers = findViewById(R.id.pro_broter_married);
        unmarriedBrothers = findViewById(R.id.pro_brother_unmarried);
        marriedSisters = findViewById(R.id.pro_sister_married);
        unmarriedSisters = findViewById(R.id.pro_sister_unmarried);
        about = findViewById(R.id.pro_about);
        hobby = findViewById(R.id.pro_hobby_interest);

        workCountry =findViewById(R.id.pro_work_country);
        workState = findViewById(R.id.pro_work_state);
        workCity = findViewById(R.id.pro_work_city);

        castPreference = findViewById(R.id.pro_cast_prefrence);
        districtPreference = findViewById(R.id.pro_district_prefrence);

        isChild = findViewById(R.id.pro_is_child);
        childDetails = findViewById(R.id.pro_child_details);
        assets = findViewById(R.id.pro_assets);
        expectations = findViewById(R.id.pro_expect);

        districtPreferenceLine = findViewById(R.id.line_district_prefrence);

        fullViewLayout = findViewById(R.id.full_view_image);
        nextImage = findViewById(R.id.next_image);
        previousImage = findViewById(R.id.previous_image);
        image1 = findViewById(R.id.pro_img_1);
        image2 = findViewById(R.id.img_2);
        image3 = findViewById(R.id.img_3);
        image4 = findViewById(R.id.img_4);
        verifiedTick= findViewById(R.id.tick_tick);
        verifyMail = findViewById(R.id.verify_mail);
        // Tapping the verify-mail link is handled by a BackClickListener built with this activity.
        verifyMail.setOnClickListener(new BackClickListener(this));

        // Clears any tags on the four thumbnail views so that stale values from the layout are not
        // read as image data.
        image1.setTag(null);
        image2.setTag(null);
        image3.setTag(null);
        image4.setTag(null);
        slider = findViewById(R.id.imageSlider);
        showHowText = findViewById(R.id.txt_how_show);

        // The adapter starts empty and is attached to the slider only inside the success branch,
        // after imageUrls has been filled.
        sliderAdapter = new SliderAdapter();
        retryCard.setOnClickListener(new GoRegisterListener(this));
        showHowText.setOnClickListener(new FilterClickListener(this));
        // The next and previous arrows share one listener type and differ only in the step passed
        // to it, +1 or -1.
        nextImage.setOnClickListener(new SliderStepListener(this, 1));
        previousImage.setOnClickListener(new SliderStepListener(this, -1));
        fullViewLayout.setOnClickListener(new TrackerClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These are independent ifs rather than else-ifs; each handled item still falls through to
        // the super call at the end.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_delete) {
            // Without a network connection the delete screen is not opened, and a coloured toast
            // using the internet message string is shown instead.
            if (MatrimonyUtils.isNetworkAvailable(this)) {
                startActivity(new Intent(this, Mat_Delete_accounts.class));
            } else {
                MaterialToast.makeColoredToast(this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
            }
        }
        if (item.getItemId() == R.id.action_edit) {
        // Editing needs the network; the local image folders and saved paths are wiped first so
        // that the registration screen does not start from stale files.
        if (MatrimonyUtils.isNetworkAvailable(this)) {
            // Clear the locally stored image files before editing
            File profileDir = new File(getFilesDir() + "/Brinoria_Matrimony/Profile");
            // isDirectory is false when the folder does not exist, so that case is skipped. list()
            // can return null on an I/O error, which the inner check guards against.
            if (profileDir.isDirectory()) {
                String[] children1 = profileDir.list();
                if (children1 != null) {
                    // The loop has no body and advances only through deleteFileSum's return value,
                    // which is passed the folder, the current name, the index and a step of 1. The
                    // loop stops once that value reaches the number of names; for example, with
                    // three files and a return of i + 1, the indices visited are 0, 1 and 2.
                    for (int i = 0; i < children1.length; i = StringUtils.deleteFileSum(profileDir, children1[i], i, 1)) {
                    }
                }
            }

            // The horoscope folder is cleared the same way as the profile folder above.
            File horoscopeDir = new File(getFilesDir() + "/Brinoria_Matrimony/Horoscope");
            if (horoscopeDir.isDirectory()) {
                String[] children1 = horoscopeDir.list();
                if (children1 != null) {
                    for (int i = 0; i < children1.length; i = StringUtils.deleteFileSum(horoscopeDir, children1[i], i, 1)) {
                    }
                }
            }

            // The proof folder is cleared the same way as the other two folders.
            File proofDir = new File(getFilesDir() + "/Brinoria_Matrimony/Proof");
            if (proofDir.isDirectory()) {
                String[] children1 = proofDir.list();
                if (children1 != null) {
                    for (int i = 0; i < children1.length; i = StringUtils.deleteFileSum(proofDir, children1[i], i, 1)) {
                    }
                }
            }

            // All eight image path keys are emptied together, so that no preference still points
            // at a file that was just deleted.
            prefs.putString(this, "img_path1", "");
            prefs.putString(this, "img_path2", "");
            prefs.putString(this, "img_path3", "");
            prefs.putString(this, "img_path4", "");
            prefs.putString(this, "img_horo_front_path", "");
            prefs.putString(this, "img_horo_back_path", "");
            prefs.putString(this, "img_proof_front_path", "");
            prefs.putString(this, "img_proof_back_path", "");

            // The extras mark an edit flow that starts at page 0, with "via" set to "edit_ok" and
            // "full_view" set to "no"; the registration screen decides what these values mean.
            Intent i = new Intent(this, Mat_Registration_New.class);
            i.putExtra("edit", "yes");
            i.putExtra("page", 0);
            i.putExtra("via", "edit_ok");
            i.putExtra("full_view", "no");
            startActivity(i);
        } else {
            MaterialToast.makeColoredToast(this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
        }
    }
        // Because every branch falls through to this call, the method's result comes from the base
        // class even for items that were handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose items carry the action_delete and action_edit ids tested in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.mat_my_profile_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
     // The gate is set to 1 before loading, so coming back from the edit or delete screens does
     // not fetch again unless the activity is recreated or some other code resets "load" to 0.
     if(prefs.getInt(this, "load") == 0){
         prefs.putInt(this, "load",1);
         imageUrls.clear();
         loadProfile();
         System.out.println("calllllll");
     }


        // Another screen stores "yes" under "delete"; when that value is present on return, this
        // screen closes itself.
        if (prefs.getString(this, "delete").equals("yes")) {
            finish();
        }

        // Firebase screen tracking
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MatrimonyUtils.logScreenView(firebaseAnalytics, "My Profile Screen");

    }

    public void loadProfile() {
        // The dialog cannot be cancelled by the user; it is dismissed in the success path and in
        // onFailure, which also covers a null body.
        ProgressDialog pd = new ProgressDialog(Mat_My_Profile.this);
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.show();

        // imageUrls is cleared here as well as in onResume, so calling loadProfile directly does
        // not add duplicate slider pages.
        imageUrls.clear();
        HashMap<String, String> data = new HashMap<>();
        // The request sends an action and the user id. Concatenating with "" turns a missing
        // preference value into the text "null" rather than a null entry.
        data.put("action", "getiamge");
        data.put("user_id", "" + prefs.getString(Mat_My_Profile.this, "user_id"));

        ApiService api = ApiClient.getAuthClient().create(ApiService.class);
        // The extra arguments carry the API key, the stored v_code and the device id. enqueue runs
        // the call asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, which lets them touch views directly.
        Call<List<ProfileData>> call = api.post(3, MatrimonyUtils.apiKey, prefs.getString(this, "v_code"), MatrimonyUtils.getDeviceId(this), data);

        call.enqueue(new Callback<List<ProfileData>>() {
            @Override
            public void onResponse(Call<List<ProfileData>> call, Response<List<ProfileData>> response) {
                // Retrofit returns a null body for non-2xx responses, and that case is sent to
                // onFailure below.
                profileResponse = response.body();

                Log.e("Response", new Gson().toJson(response.body()));

                if (profileResponse != null) {
                    // Only the first element of the list is used; any status other than "success"
                    // goes to the no-data branch.
                    if (profileResponse.get(0).getStatus().equals("success")) {

                        // The photo-visibility value from the response is saved under
                        // "check_photo" for other screens to read.
                        prefs.putInt(Mat_My_Profile.this,"check_photo",profileResponse.get(0).getPhotoShow());

                        // An email-verify value of "0" shows the verify link and hides the tick;
                        // any other value does the reverse.
                        if(profileResponse.get(0).getEmailVerify().equals("0")){
                            verifiedTick.setVisibility(View.GONE);
                            verifyMail.setVisibility(View.VISIBLE);
                        }else {
                            verifiedTick.setVisibility(View.VISIBLE);
                            verifyMail.setVisibility(View.GONE);
                        }

                        // Only photos whose status is "yes" are kept. For example, four entries
                        // with statuses yes, no, yes, yes give three URLs and three slider pages.
                        for (int i = 0; i < profileResponse.get(0).getProfile().size(); i++) {
                          if(profileResponse.get(0).getProfile().get(i).getImgstatus().equals("yes")){
                              imageUrls.add(profileResponse.get(0).getProfile().get(i).getImg());
                          }

                        }

                        // Index 0 maps to the front image and index 1 to the back image. For
                        // statuses [no, yes], the front is hidden, the back is loaded and the
                        // section becomes visible. Entries past index 1 only affect whether the
                        // section is visible.
                        for (int i = 0; i < profileResponse.get(0).getJathakam().size(); i++) {
                            if(profileResponse.get(0).getJathakam().get(i).getImgstatus().equals("yes")){
                                horoscopeLayout.setVisibility(View.VISIBLE);

                                if(i == 0){

                                    // The old drawable is cleared before Picasso starts, so a
                                    // previous image is not shown while the new one downloads.
                                    horoscopeFrontImage.setImageResource(0);
                                    horoscopeFrontImage.setVisibility(View.VISIBLE);
                                    Picasso.get().load(profileResponse.get(0).getJathakam().get(i).getImg()).into(horoscopeFrontImage, null);
                                }
                                if(i == 1){

                                    horoscopeBackImage.setImageResource(0);
                                    horoscopeBackImage.setVisibility(View.VISIBLE);
                                    Picasso.get().load(profileResponse.get(0).getJathakam().get(i).getImg()).into(horoscopeBackImage, null);
                                }

                            }else if (i == 0) {
                                horoscopeFrontImage.setVisibility(View.GONE);
                            }else if (i == 1) {
                                horoscopeBackImage.setVisibility(View.GONE);
                            }

                        }

                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfileOne());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfileTwo());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfileThree());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfile_call_timing());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfile_division());

                        //delete
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_two where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_three where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_four where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_extra where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from district where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_other where userid='"), "'"));
                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_other_one where userid='"), "'"));

                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_call_timing where userid='"), "'"));

                        db_task.execSQL(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("delete from profile_division where userid='"), "'"));


                        db_task.execSQL("delete from education");

                        // The server's statements run only when the first one is non-empty. When
                        // it is empty, the deletes above leave the tables with no rows for this
                        // user, and each read below finds nothing and leaves its views unchanged.
                        if (!profileResponse.get(0).getQuerys().get(0).getProfileOne().equals("")) {


                            // Each string from the response is run as SQL exactly as received.
                            // execSQL runs a single statement and throws SQLException if the text
                            // is not valid SQL.
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfileOne());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfileTwo());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfileThree());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfileFour());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfileExtra());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getDistrict());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfile_other());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfile_other_one());
                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfile_other_one());

                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfile_call_timing());

                            db_task.execSQL(profileResponse.get(0).getQuerys().get(0).getProfile_division());

                        }

                        // A successful response hides any no-data panel left over from an earlier
                        // failure.
                        noDataLayout.setVisibility(View.GONE);

                        // The adapter is notified and then attached, so the slider builds its
                        // pages from the newly filled imageUrls.
                        sliderAdapter.notifyDataSetChanged();
                        slider.setSliderAdapter(sliderAdapter);

                        // With two or more photos, the arrows depend on the current page: at page
                        // 0 only next is shown, at page 4 only previous, and on other pages both.
                        // With zero or one photo, both arrows are hidden.
                        if (imageUrls.size() > 1) {

                            if (slider.getCurrentPagePosition() != 0) {
                                if (slider.getCurrentPagePosition() == 4) {
                                    nextImage.setVisibility(View.INVISIBLE);
                                } else {
                                    nextImage.setVisibility(View.VISIBLE);
                                }

                                previousImage.setVisibility(View.VISIBLE);
                            } else {
                                nextImage.setVisibility(View.VISIBLE);
                                previousImage.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            nextImage.setVisibility(View.INVISIBLE);
                            previousImage.setVisibility(View.INVISIBLE);
                        }


                        // Every read below uses the same pattern: a query for this user's row,
                        // moveToFirst only when the count is non-zero, then close.
                        Cursor cursor = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);

                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            profile.setText(cursor.getString(cursor.getColumnIndex("profile")));

                            // The id shown is a gender prefix followed by the numeric user id; for
                            // example, gender "Female" with userid 25 gives "NMF25", and any
                            // gender other than Male or Female gets "NMO".
                            String gend = "";
                            if (cursor.getString(cursor.getColumnIndex("gender")).equals("Male")) {
                                gend = "NMM";
                            } else if (cursor.getString(cursor.getColumnIndex("gender")).equals("Female")) {
                                gend = "NMF";
                            } else {
                                gend = "NMO";
                            }

                            profileId.setText(TextBuilder.start(gend).append(cursor.getString(cursor.getColumnIndex("userid"))).toString());

                            StringUtils.setTextFromCursor(cursor, "name", name);
                            StringUtils.setTextFromCursor(cursor, "gender", gender);
                            // The birth date is built from three columns joined by dashes; for
                            // example, 5, 7 and 1995 give "5-7-1995".
                            dateOfBirth.setText(cursor.getString(cursor.getColumnIndex("date")) + "-" + cursor.getString(cursor.getColumnIndex("month")) + "-" + cursor.getString(cursor.getColumnIndex("year")));

                            StringUtils.setTextFromCursor(cursor, "mail", email);
                            StringUtils.setTextFromCursor(cursor, "mobile", mobile);
                            StringUtils.setTextFromCursor(cursor, "marital_status", maritalStatus);
                            StringUtils.setTextFromCursor(cursor, "mother_tongue", mother);

                            StringUtils.setTextFromCursor(cursor, "religion", religion);

                            // The religion id is stored as the tag of the religion view so that
                            // the branch below can test it without another query.
                            StringUtils.setTagFromCursor(cursor, "religion_id", religion);

                            StringUtils.setTextFromCursor(cursor, "caste", caste);
                            StringUtils.setTextFromCursor(cursor, "name", mainName);

                            // String.valueOf turns a null tag into "null", which counts as not
                            // "1". Religion id "1" shows the sub-caste, gothram and horoscope
                            // lines. Any other id hides them along with the horoscope section,
                            // even if the image loop above had shown it.
                            if(!"1".equals(String.valueOf(religion.getTag()))){
                                subCasteLine.setVisibility(View.GONE);
                                gothramLine.setVisibility(View.GONE);
                                horoscopeOneLine.setVisibility(View.GONE);
                                horoscopeTwoLine.setVisibility(View.GONE);
                                horoscopeLayout.setVisibility(View.GONE);


                                // Religion id "18" additionally shows the division line, filled
                                // from the profile_division table; its cursor is closed whether or
                                // not a row was found.
                                if("18".equals(String.valueOf(religion.getTag()))){
                                    divisionLine.setVisibility(View.VISIBLE);

                                    Cursor cursor_division = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile_division where userid='"), "'"), null);
                                    if (cursor_division.getCount() != 0) {
                                        cursor_division.moveToFirst();
                                        StringUtils.setTextFromCursor(cursor_division, "division", division);
                                    }
                                    cursor_division.close();

                                }else {
                                    divisionLine.setVisibility(View.GONE);
                                }

                            }else {
                                subCasteLine.setVisibility(View.VISIBLE);
                                gothramLine.setVisibility(View.VISIBLE);
                                horoscopeOneLine.setVisibility(View.VISIBLE);
                                horoscopeTwoLine.setVisibility(View.VISIBLE);
                            }

                        }
                        cursor.close();


                        Cursor cursor_two = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile_two where userid='"), "'"), null);
                        if (cursor_two.getCount() != 0) {
                            cursor_two.moveToFirst();

                            StringUtils.setTextFromCursor(cursor_two, "sub_caste", subCaste);
                            StringUtils.setTextFromCursor(cursor_two, "gothram", gothram);
                            StringUtils.setTextFromCursor(cursor_two, "height", height);
                            StringUtils.setTextFromCursor(cursor_two, "weight", weight);
                            StringUtils.setTextFromCursor(cursor_two, "body_type", bodyType);
                            StringUtils.setTextFromCursor(cursor_two, "complexion", complexion);
                            StringUtils.setTextFromCursor(cursor_two, "any_disability", disability);
                            StringUtils.setTextFromCursor(cursor_two, "rasi", rasi);
                            StringUtils.setTextFromCursor(cursor_two, "natchathiram", starNatchathiram);
                            StringUtils.setTextFromCursor(cursor_two, "having_dhosam", havingDosham);

                            // The dosham detail row is shown only when the text just set from
                            // having_dhosam equals "Yes".
                            if (StringUtils.textEquals(havingDosham, "Yes")) {
                                doshamLayout.setVisibility(View.VISIBLE);
                            } else {
                                doshamLayout.setVisibility(View.GONE);
                            }

                            StringUtils.setTextFromCursor(cursor_two, "dhosam", dosham);
                            StringUtils.setTextFromCursor(cursor_two, "country", country);
                            StringUtils.setTextFromCursor(cursor_two, "state", state);
                            StringUtils.setTextFromCursor(cursor_two, "city", city);
                        }
                        cursor_two.close();

                        Cursor cursor_three = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile_three where userid='"), "'"), null);
                        if (cursor_three.getCount() != 0) {
                            cursor_three.moveToFirst();

                            StringUtils.setTextFromCursor(cursor_three, "eating_habit", eatingHabit);
                            StringUtils.setTextFromCursor(cursor_three, "drinking_habit", drinkingHabit);
                            StringUtils.setTextFromCursor(cursor_three, "smoking_habit", smokingHabit);
                            StringUtils.setTextFromCursor(cursor_three, "education", education);
                            StringUtils.setTextFromCursor(cursor_three, "occupation", occupation);
                            StringUtils.setTextFromCursor(cursor_three, "employed", employed);
                            StringUtils.setTextFromCursor(cursor_three, "annual_income", annualIncome);
                            StringUtils.setTextFromCursor(cursor_three, "family_status", familyStatus);
                            StringUtils.setTextFromCursor(cursor_three, "family_type", familyType);
                            StringUtils.setTextFromCursor(cursor_three, "family_value", familyValue);
                            StringUtils.setTextFromCursor(cursor_three, "father_name", fatherName);
                            StringUtils.setTextFromCursor(cursor_three, "father_status", fatherStatus);
                            StringUtils.setTextFromCursor(cursor_three, "mother_name", motherName);
                            StringUtils.setTextFromCursor(cursor_three, "mother_status", motherStatus);
                            StringUtils.setTextFromCursor(cursor_three, "married_brothers", marriedBrothers);
                            StringUtils.setTextFromCursor(cursor_three, "unmarried_brothers", unmarriedBrothers);
                            StringUtils.setTextFromCursor(cursor_three, "married_sisters", marriedSisters);
                            StringUtils.setTextFromCursor(cursor_three, "unmarried_sisters", unmarriedSisters);

                            // The occupation, employment and work location rows are hidden when
                            // the employed value is "Not Working", and shown for any other value.
                            if (StringUtils.textEquals(employed, "Not Working")){
                                employedLine.setVisibility(View.GONE);
                                occupationLine.setVisibility(View.GONE);
                                workLocationLayout.setVisibility(View.GONE);
                            }else {
                                employedLine.setVisibility(View.VISIBLE);
                                occupationLine.setVisibility(View.VISIBLE);
                                workLocationLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        cursor_three.close();

                        // Only the about text comes from this table.
                        Cursor cursor_four = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile_four where userid='"), "'"), null);
                        if (cursor_four.getCount() != 0) {
                            cursor_four.moveToFirst();

                            StringUtils.setTextFromCursor(cursor_four, "about", about);


                        }
                        cursor_four.close();

                        // Hobby and work location come from this table; they are shown or hidden
                        // by the employed check above, which has already run.
                        Cursor cursor_extra = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile_extra where userid='"), "'"), null);
                        if (cursor_extra.getCount() != 0) {
                            cursor_extra.moveToFirst();

                            StringUtils.setTextFromCursor(cursor_extra, "hobby", hobby);
                            StringUtils.setTextFromCursor(cursor_extra, "work_country", workCountry);
                            StringUtils.setTextFromCursor(cursor_extra, "work_state", workState);
                            StringUtils.setTextFromCursor(cursor_extra, "work_city", workCity);
                        }
                        cursor_extra.close();

                        Cursor cursor_district = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from district where userid='"), "'"), null);
                        if (cursor_district.getCount() != 0) {
                            cursor_district.moveToFirst();
                            StringUtils.setTextFromCursor(cursor_district, "district", district);
                        }
                        cursor_district.close();

                        Cursor cursor_other = db_task.rawQuery(SqlHelper.appendUserId(prefs, Mat_My_Profile.this, "user_id", TextBuilder.start("select * from profile_other where userid='"), "'"), null);
                        if (cursor_other.getCount() != 0) {
                            cursor_other.moveToFirst();

                            StringUtils.setTextFromCursor(cursor_other, "assets", assets);
                            StringUtils.setTextFromCursor(cursor_other, "expectations", expectations);

                            // maritalStatus was filled from the profile table earlier. "Never
                            // Married" hides both child rows; any other value shows the is-child
                            // row and also stores its id as a tag.
                            if (StringUtils.textEquals(maritalStatus, "Never Married")){
                                childDetailsLine.setVisibility(View.GONE);
                                isChildLine.setVisibility(View.GONE);
                            }else {
                                isChildLine.setVisibility(View.VISIBLE);

                                StringUtils.setTextFromCursor(cursor_other, "is_child", isChild);
                                StringUtils.setTagFromCursor(cursor_other, "is_child_id", isChild);

                                // Child details are read and shown only when the is-child text
                                // equals "Yes"; otherwise that row stays hidden.
                                if (StringUtils.textEquals(isChild, "Yes")){
                                    childDetailsLine.setVisibility(View.VISIBLE);
                                    StringUtils.setTextFromCursor(cursor_other, "child_details", childDetails);
                                }else {
                                    childDetailsLine.setVisibility(View.GONE);
                                }
                            }
                        }
                        cursor_other.close();

                        // The status text comes from the response rather than from the cache.
                        status.setText(profileResponse.get(0).getProfile_status());
                        // country was set from profile_two above. Only "India" shows the district
                        // preference row, which is filled from the first preference entry.
                        if(!StringUtils.textEquals(country,"India")){
                            districtPreferenceLine.setVisibility(View.GONE);
                        }else {
                            districtPreferenceLine.setVisibility(View.VISIBLE);
                            districtPreference.setText(""+profileResponse.get(0).getPreference().get(0).getDistrict_preference());
                        }

                        // The caste preference also uses the first preference entry; concatenating
                        // with "" shows a null value as the text "null".
                        castPreference.setText(""+profileResponse.get(0).getPreference().get(0).getCaste_preference());


                    } else {

                        // For a non-success status, an empty message falls back to the please-try
                        // string; otherwise the server message is shown below two blank lines.
                        noDataLayout.setVisibility(View.VISIBLE);
                        if (profileResponse.get(0).getMessage().equals("")) {
                            resendText.setText(R.string.please_try);
                        } else {
                            resendText.setText("\n\n" + profileResponse.get(0).getMessage());
                        }

                        retryCard.setVisibility(View.VISIBLE);
                    }
                    // Reached for both success and non-success statuses; the null-body path
                    // dismisses the dialog through onFailure instead.
                    pd.dismiss();
                } else {
                    // A null body is routed here with a null Throwable, so it produces the same
                    // retry UI as a network error.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<List<ProfileData>> call, Throwable error) {
                // Covers network errors and null bodies alike: the dialog closes and the no-data
                // panel appears with the please-try text and the retry card.
                pd.dismiss();
                noDataLayout.setVisibility(View.VISIBLE);
                resendText.setText(R.string.please_try);
                retryCard.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Slider adapter whose pages are the outer activity's imageUrls, read at bind time, so the
     * list's current contents decide both the page count and each page's image.
     */
    public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {

        // Adapter class for initializing
        // the slider items


        public SliderAdapter() {
        }

        @Override
        public SliderViewHolder onCreateViewHolder(android.view.ViewGroup parent) {
            // Each page inflates the slider item layout with no parent passed to the inflater.
            return new SliderViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.mat_image_slider_layout_item, null));
        }

        @Override
        public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
            // position ranges from 0 to getCount() minus 1, so it always indexes a valid URL in
            // the current list.
            Picasso.get().load(imageUrls.get(position)).into(viewHolder.imageView);
        }

        @Override
        public int getCount() {
            // getCount is what the slider asks for; it delegates to getItemCount, which returns
            // the size of imageUrls.
            return getItemCount();
        }

        // Counts the number of images items
        // available
        public int getItemCount() {
            return imageUrls.size();
        }

        /**
         * Holds the inflated page view and its image view, looked up once when the holder is
         * created.
         */
        public class SliderViewHolder extends SliderViewAdapter.ViewHolder {

            // Holder for the views of one slider item
            public View itemView;
            public ImageView imageView;

            public SliderViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.iv_auto_image_slider);
                this.itemView = view;
            }
        }
    }
}
