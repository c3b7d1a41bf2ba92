package brinoria.matrimony_lib.Activity;

import common.AppUtils;
import common.TextBuilder;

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

import checks.IdMatcher;

import cursors.CursorText;

import base.ActionBarHelper;
import base.BaseActivity;

import files.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import support.BackClickListener;
import support.CursorTag;
import support.FilterClickListener;
import support.GoRegisterListener;
import support.QueryHelper;

import navigation.NavigationClickListener;

import cleanup.ClearClickListener;

import tracking.TrackerClickListener;

import model.ProfileData;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.matrimony_lib.SliderView.SliderViewAdapter;

import storage.PreferenceStore;

import api.ApiClient;

import service.ApiService;

import ui.AppToast;

import json.JsonConverter;

import http.ApiCall;
import http.ApiCallback;
import http.ApiResponse;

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
    public static LinearLayout noDataLayout;
    public static TextView resendText;
    public static CardView retryCard;
    public static List<ProfileData> profileResponse;
    public TextView division;

    public RelativeLayout fullViewLayout;
    public ImageView previousImage, nextImage;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ImageView image1,image2,image3,image4;
    public SliderView slider;
    public TextView showHowText;
    public SliderAdapter sliderAdapter;


    public PreferenceStore prefs;
    public SQLiteDatabase db_task;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setupScreen(this);
        setContentView(R.layout.mat_my_profile_collapse);

        toolbar = findViewById(R.id.toolbar);
        ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).setTitleEnabled(false);
        toolbar.setTitle(R.string.my_profile);
        setSupportActionBar(toolbar);
        ActionBarHelper actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        db_task = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        prefs = new PreferenceStore();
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
        verifyMail.setOnClickListener(new BackClickListener(this));

        image1.setTag(null);
        image2.setTag(null);
        image3.setTag(null);
        image4.setTag(null);
        slider = findViewById(R.id.imageSlider);
        showHowText = findViewById(R.id.txt_how_show);

        sliderAdapter = new SliderAdapter();
        retryCard.setOnClickListener(new GoRegisterListener(this));
        showHowText.setOnClickListener(new FilterClickListener(this));
        nextImage.setOnClickListener(new NavigationClickListener(this));
        previousImage.setOnClickListener(new ClearClickListener(this));
        fullViewLayout.setOnClickListener(new TrackerClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_delete) {
            if (MatrimonyUtils.isNetworkAvailable(this)) {
                startActivity(new Intent(this, Mat_Delete_accounts.class));
            } else {
                AppToast.make(this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
            }
        }
        if (item.getItemId() == R.id.action_edit) {
        if (MatrimonyUtils.isNetworkAvailable(this)) {
            // Clear the locally stored image files before editing
            File f1 = new File(getFilesDir() + "/Brinoria_Matrimony/Profile");
            if (f1.isDirectory()) {
                String[] children1 = f1.list();
                if (children1 != null) {
                    for (int i = 0; i < children1.length; i = FileUtil.deleteChild(f1, children1[i], i, 1)) {
                    }
                }
            }

            File f2 = new File(getFilesDir() + "/Brinoria_Matrimony/Horoscope");
            if (f2.isDirectory()) {
                String[] children1 = f2.list();
                if (children1 != null) {
                    for (int i = 0; i < children1.length; i = FileUtil.deleteChild(f2, children1[i], i, 1)) {
                    }
                }
            }

            File f3 = new File(getFilesDir() + "/Brinoria_Matrimony/Proof");
            if (f3.isDirectory()) {
                String[] children1 = f3.list();
                if (children1 != null) {
                    for (int i = 0; i < children1.length; i = FileUtil.deleteChild(f3, children1[i], i, 1)) {
                    }
                }
            }

            prefs.putString(this, "img_path1", "");
            prefs.putString(this, "img_path2", "");
            prefs.putString(this, "img_path3", "");
            prefs.putString(this, "img_path4", "");
            prefs.putString(this, "img_horo_front_path", "");
            prefs.putString(this, "img_horo_back_path", "");
            prefs.putString(this, "img_proof_front_path", "");
            prefs.putString(this, "img_proof_back_path", "");

            Intent i = new Intent(this, Mat_Registration_New.class);
            i.putExtra("edit", "yes");
            i.putExtra("page", 0);
            i.putExtra("via", "edit_ok");
            i.putExtra("full_view", "no");
            startActivity(i);
        } else {
            AppToast.make(this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
        }
    }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mat_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
     if(prefs.getInt(this, "load") == 0){
         prefs.putInt(this, "load",1);
         imageUrls.clear();
         loadProfile();
         System.out.println("calllllll");
     }


        if (prefs.getString(this, "delete").equals("yes")) {
            finish();
        }

        // Firebase screen tracking
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MatrimonyUtils.logScreenView(firebaseAnalytics, "My Profile Screen");

    }

    public void loadProfile() {
        ProgressDialog pd = new ProgressDialog(Mat_My_Profile.this);
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.show();

        imageUrls.clear();
        HashMap<String, String> data = new HashMap<>();
        data.put("action", "getiamge");
        data.put("user_id", "" + prefs.getString(Mat_My_Profile.this, "user_id"));

        ApiService api = ApiClient.getClient().create(ApiService.class);
        ApiCall<List<ProfileData>> call = api.post(3, MatrimonyUtils.serverKey, prefs.getString(this, "v_code"), MatrimonyUtils.getDeviceId(this), data);

        call.enqueue(new ApiCallback<List<ProfileData>>() {
            @Override
            public void onResponse(ApiCall<List<ProfileData>> call, ApiResponse<List<ProfileData>> response) {
                profileResponse = response.body;

                Log.e("Response", new JsonConverter().toJson(response.body));

                if (profileResponse != null) {
                    if (profileResponse.get(0).getStatus().equals("success")) {

                        prefs.putInt(Mat_My_Profile.this,"check_photo",profileResponse.get(0).getPhotoShow());

                        if(profileResponse.get(0).getEmailVerify().equals("0")){
                            verifiedTick.setVisibility(View.GONE);
                            verifyMail.setVisibility(View.VISIBLE);
                        }else {
                            verifiedTick.setVisibility(View.VISIBLE);
                            verifyMail.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < profileResponse.get(0).getProfile().size(); i++) {
                          if(profileResponse.get(0).getProfile().get(i).getImgstatus().equals("yes")){
                              imageUrls.add(profileResponse.get(0).getProfile().get(i).getImg());
                          }

                        }

                        for (int i = 0; i < profileResponse.get(0).getJathakam().size(); i++) {
                            if(profileResponse.get(0).getJathakam().get(i).getImgstatus().equals("yes")){
                                horoscopeLayout.setVisibility(View.VISIBLE);

                                if(i == 0){

                                    horoscopeFrontImage.setImageResource(0);
                                    horoscopeFrontImage.setVisibility(View.VISIBLE);
                                    Picasso.get().load(profileResponse.get(0).getJathakam().get(i).getImg()).into(horoscopeFrontImage, null);
                                }
                                if(i == 1){

                                    horoscopeBackImage.setImageResource(0);
                                    horoscopeBackImage.setVisibility(View.VISIBLE);
                                    Picasso.get().load(profileResponse.get(0).getJathakam().get(i).getImg()).into(horoscopeBackImage, null);
                                }

                            }else {
                                horoscopeLayout.setVisibility(View.GONE);

                            }

                        }

                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfileOne());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfileTwo());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfileThree());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfile_call_timing());
                        Log.e("Response query", profileResponse.get(0).getQuerys().get(0).getProfile_division());

                        //delete
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_two where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_three where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_four where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_extra where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from district where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_other where userid='"), "'"));
                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_other_one where userid='"), "'"));

                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_call_timing where userid='"), "'"));

                        db_task.execSQL(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("delete from profile_division where userid='"), "'"));


                        db_task.execSQL("delete from education");

                        if (!profileResponse.get(0).getQuerys().get(0).getProfileOne().equals("")) {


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

                        noDataLayout.setVisibility(View.GONE);

                        sliderAdapter.notifyDataSetChanged();
                        slider.setSliderAdapter(sliderAdapter);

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


                        Cursor cursor = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile where userid='"), "'"), null);

                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            profile.setText(cursor.getString(cursor.getColumnIndex("profile")));

                            String gend = "";
                            if (cursor.getString(cursor.getColumnIndex("gender")).equals("Male")) {
                                gend = "NMM";
                            } else if (cursor.getString(cursor.getColumnIndex("gender")).equals("Female")) {
                                gend = "NMF";
                            } else {
                                gend = "NMO";
                            }

                            profileId.setText(TextBuilder.of(gend).append(cursor.getString(cursor.getColumnIndex("userid"))).toString());

                            CursorText.setText(cursor, "name", name);
                            CursorText.setText(cursor, "gender", gender);
                            dateOfBirth.setText(cursor.getString(cursor.getColumnIndex("date")) + "-" + cursor.getString(cursor.getColumnIndex("month")) + "-" + cursor.getString(cursor.getColumnIndex("year")));

                            CursorText.setText(cursor, "mail", email);
                            CursorText.setText(cursor, "mobile", mobile);
                            CursorText.setText(cursor, "marital_status", maritalStatus);
                            CursorText.setText(cursor, "mother_tongue", mother);

                            CursorText.setText(cursor, "religion", religion);

                            CursorTag.bind(cursor, "religion_id", religion);

                            CursorText.setText(cursor, "caste", caste);
                            CursorText.setText(cursor, "name", mainName);

                            if(!IdMatcher.matches(religion, "1")){
                                subCasteLine.setVisibility(View.GONE);
                                gothramLine.setVisibility(View.GONE);
                                horoscopeOneLine.setVisibility(View.GONE);
                                horoscopeTwoLine.setVisibility(View.GONE);
                                horoscopeLayout.setVisibility(View.GONE);


                                if(IdMatcher.matches(religion, "18")){
                                    divisionLine.setVisibility(View.VISIBLE);

                                    Cursor cursor_division = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile_division where userid='"), "'"), null);
                                    if (cursor_division.getCount() != 0) {
                                        cursor_division.moveToFirst();
                                        CursorText.setText(cursor_division, "division", division);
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


                        Cursor cursor_two = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile_two where userid='"), "'"), null);
                        if (cursor_two.getCount() != 0) {
                            cursor_two.moveToFirst();

                            CursorText.setText(cursor_two, "sub_caste", subCaste);
                            CursorText.setText(cursor_two, "gothram", gothram);
                            CursorText.setText(cursor_two, "height", height);
                            CursorText.setText(cursor_two, "weight", weight);
                            CursorText.setText(cursor_two, "body_type", bodyType);
                            CursorText.setText(cursor_two, "complexion", complexion);
                            CursorText.setText(cursor_two, "any_disability", disability);
                            CursorText.setText(cursor_two, "rasi", rasi);
                            CursorText.setText(cursor_two, "natchathiram", starNatchathiram);
                            CursorText.setText(cursor_two, "having_dhosam", havingDosham);

                            if (AppUtils.textEquals(havingDosham, "Yes")) {
                                doshamLayout.setVisibility(View.VISIBLE);
                            } else {
                                doshamLayout.setVisibility(View.GONE);
                            }

                            CursorText.setText(cursor_two, "dhosam", dosham);
                            CursorText.setText(cursor_two, "country", country);
                            CursorText.setText(cursor_two, "state", state);
                            CursorText.setText(cursor_two, "city", city);
                        }
                        cursor_two.close();

                        Cursor cursor_three = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile_three where userid='"), "'"), null);
                        if (cursor_three.getCount() != 0) {
                            cursor_three.moveToFirst();

                            CursorText.setText(cursor_three, "eating_habit", eatingHabit);
                            CursorText.setText(cursor_three, "drinking_habit", drinkingHabit);
                            CursorText.setText(cursor_three, "smoking_habit", smokingHabit);
                            CursorText.setText(cursor_three, "education", education);
                            CursorText.setText(cursor_three, "occupation", occupation);
                            CursorText.setText(cursor_three, "employed", employed);
                            CursorText.setText(cursor_three, "annual_income", annualIncome);
                            CursorText.setText(cursor_three, "family_status", familyStatus);
                            CursorText.setText(cursor_three, "family_type", familyType);
                            CursorText.setText(cursor_three, "family_value", familyValue);
                            CursorText.setText(cursor_three, "father_name", fatherName);
                            CursorText.setText(cursor_three, "father_status", fatherStatus);
                            CursorText.setText(cursor_three, "mother_name", motherName);
                            CursorText.setText(cursor_three, "mother_status", motherStatus);
                            CursorText.setText(cursor_three, "married_brothers", marriedBrothers);
                            CursorText.setText(cursor_three, "unmarried_brothers", unmarriedBrothers);
                            CursorText.setText(cursor_three, "married_sisters", marriedSisters);
                            CursorText.setText(cursor_three, "unmarried_sisters", unmarriedSisters);

                            if (AppUtils.textEquals(employed, "Not Working")){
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

                        Cursor cursor_four = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile_four where userid='"), "'"), null);
                        if (cursor_four.getCount() != 0) {
                            cursor_four.moveToFirst();

                            CursorText.setText(cursor_four, "about", about);


                        }
                        cursor_four.close();

                        Cursor cursor_extra = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile_extra where userid='"), "'"), null);
                        if (cursor_extra.getCount() != 0) {
                            cursor_extra.moveToFirst();

                            CursorText.setText(cursor_extra, "hobby", hobby);
                            CursorText.setText(cursor_extra, "work_country", workCountry);
                            CursorText.setText(cursor_extra, "work_state", workState);
                            CursorText.setText(cursor_extra, "work_city", workCity);
                        }
                        cursor_extra.close();

                        Cursor cursor_district = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from district where userid='"), "'"), null);
                        if (cursor_district.getCount() != 0) {
                            cursor_district.moveToFirst();
                            CursorText.setText(cursor_district, "district", district);
                        }
                        cursor_district.close();

                        Cursor cursor_other = db_task.rawQuery(QueryHelper.appendPreference(prefs, Mat_My_Profile.this, "user_id", TextBuilder.of("select * from profile_other where userid='"), "'"), null);
                        if (cursor_other.getCount() != 0) {
                            cursor_other.moveToFirst();

                            CursorText.setText(cursor_other, "assets", assets);
                            CursorText.setText(cursor_other, "expectations", expectations);

                            if (AppUtils.textEquals(maritalStatus, "Never Married")){
                                childDetailsLine.setVisibility(View.GONE);
                                isChildLine.setVisibility(View.GONE);
                            }else {
                                isChildLine.setVisibility(View.VISIBLE);

                                CursorText.setText(cursor_other, "is_child", isChild);
                                CursorTag.bind(cursor_other, "is_child_id", isChild);

                                if (AppUtils.textEquals(isChild, "Yes")){
                                    childDetailsLine.setVisibility(View.VISIBLE);
                                    CursorText.setText(cursor_other, "child_details", childDetails);
                                }else {
                                    childDetailsLine.setVisibility(View.GONE);
                                }
                            }
                        }
                        cursor_other.close();

                        status.setText(profileResponse.get(0).getProfile_status());
                        if(!AppUtils.textEquals(country,"India")){
                            districtPreferenceLine.setVisibility(View.GONE);
                        }else {
                            districtPreferenceLine.setVisibility(View.VISIBLE);
                            districtPreference.setText(""+profileResponse.get(0).getPreference().get(0).getDistrict_preference());
                        }

                        castPreference.setText(""+profileResponse.get(0).getPreference().get(0).getCaste_preference());


                    } else {

                        noDataLayout.setVisibility(View.VISIBLE);
                        if (profileResponse.get(0).getMessage().equals("")) {
                            resendText.setText(R.string.please_try);
                        } else {
                            resendText.setText("\n\n" + profileResponse.get(0).getMessage());
                        }

                        retryCard.setVisibility(View.VISIBLE);
                    }
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(ApiCall<List<ProfileData>> call, Throwable error) {
                pd.dismiss();
                noDataLayout.setVisibility(View.VISIBLE);
                resendText.setText(R.string.please_try);
                retryCard.setVisibility(View.VISIBLE);
            }

        });
    }

    public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {

        // Adapter class for initializing
        // the slider items


        public SliderAdapter() {
        }

        // Counts the number of images items
        // available
        @Override
        public int getItemCount() {
            return imageUrls.size();
        }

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
