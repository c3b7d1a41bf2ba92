/*
 * Shows another member's full profile, fetched from the server by loadProfile for the userId
 * passed in the launching intent, and lets the viewer mark a favourite, express interest, request
 * photos, call, report or block. onCreate binds every view into public fields, wires the listeners
 * and ends by calling loadProfile. The response callback then fills those fields, mostly through
 * the static getters, and decides which rows, photos and buttons appear from the via and action
 * extras and the server's flag strings. A local SQLite database and MatrimonyDbHelper supply the
 * viewer's own rasi and star, so getPoruthamScore can show a score out of 12. checkPayment and
 * onResume run loadProfile again after payment-related changes, and onDestroy closes the database
 * opened in onCreate.
 */
package brinoria.matrimony_lib.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.k_2;
import com.squareup.picasso.n_2;

import e.DialogUtils;
import e.FavClickListener;
import e.FavLineClickListener;
import en.AgeCalcClickListener;
import en.BackNavigationListener;
import en.ReportIntentHelper;
import fh.ColumnJoiner;
import fh.CursorText;
import fh.DialogCloseListener;
import fh.ParamAppender;
import ie.JsonMapper;
import io.MatrimonyDbHelper;
import io.PreferenceStore;
import j.ActionBarHelper;
import base.BaseActivity;
import jo.ActionClickListener;
import jo.ActivityClickListener;
import jo.AppBarOffsetListener;
import jo.BackClickListener;
import jo.BackKeyListener;
import jo.BlockCancelListener;
import jo.BlockYesListener;
import jo.GoLandListener;
import jo.InterestNoListener;
import jo.InterestYesListener;
import jo.NoteCancelListener;
import jo.NoteYesListener;
import jo.QueryHelper;
import jo.RetryOrRequestListener;
import ln.GoHomeListener;
import ln.NavigationClickListener;
import lo.ApiService;
import mo.PaymentResponse;
import mo.ProfileResponse;
import no.ApiClient;
import nr.AppToast;
import o6.ColumnReader;
import or.HoroscopeClickListener;
import si.PhotoTransform;
import uq.ApiCall;
import uq.ApiCallback;
import uq.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.loader.Mat_AVLoadingIndicatorView;

public class Mat_Intrest_Activity extends BaseActivity {

    public static final int NO_FLAG = 0;
    public Toolbar toolbar;
    /**
     * userId is the profile being viewed and is compared with the stored "user_id" to detect the
     * viewer's own profile. via picks one of three display paths in loadProfile ("", "how_to" or
     * anything else). action is a photo-request mode that the "photo_request" branch resets to ""
     * after one use. favRemark keeps the favourite note from the last response that had one.
     */
    public String userId, via, action, favRemark;
    /**
     * Both are overwritten from the first response element on every successful loadProfile.
     */
    public String callTiming, callTimingMsg;
    /**
     * db is the "matrimony" database opened directly in onCreate for the profile and profile_two
     * tables; dbHelper runs the rasi, star, rasi_star and porutham lookups; both are used by
     * getPoruthamScore.
     */
    public MatrimonyDbHelper dbHelper;
    public SQLiteDatabase db;
    /**
     * Stores values under the keys "user_id", "v_code" and "pay", read with this activity as the
     * context; "user_id" is the logged-in viewer, not the viewed profile.
     */
    public PreferenceStore prefs;
    /**
     * Several of these TextViews act as buttons, and some carry state in their tags that
     * loadProfile sets: fav and interestBtn hold "1" or "0", while proEmail and proMobile hold
     * "Show" or "". lockImg is a TextView even though it works as a lock indicator next to the
     * photo.
     */
    public TextView emailShow, resend, mobileShow, resendImg, proHobbyInterest, proWorkCountry, proProfile,
            proWorkState, proName, proWorkCity, proGender, proDistrict, proDateOfBirth, proProfileId, proEmail,
            proIsChild, proMobile, proChildDetails, proMaritalStatus, proAssets, proMother, proProfileDate,
            proReligion, proExpect, proCaste, txtIntrest, proSubCaste, matchingShow, photoReqBtn, proGothram,
            proMatching, actionCallBtn, proHeight, lockImg, proWeight, availableCount, proBodyType, proDivision,
            proComplexion, txtHoro, proAnyDisability, proRasi, proStarNatchathiram, proHavinDosham, proDosham,
            proCountry, proState, proCity, proEating, proDrinking, proSmoking, proEducation, proOcupation,
            proEmployed, proAnnualIncome, proFamilyStatus, proFamilyType, proFamilyValue, proFatherName,
            proFatherStatus, proMotherName, proMotherStatus, proBroterMarried, proBrotherUnmarried,
            proSisterMarried, proSisterUnmarried, proAbout, mainName, proTxt, sibling, fav, interestBtn, toolTitle;
    public LinearLayout mainHoroscope, notes, lineIntrest, lineFav, horoscopeLay, matchingLay, lineProfileFor,
            relayPremium, lineEmail, lineSubCaste, lineGothram, lineHoroOne, lineDevision, lineChildDetails,
            lineIsChild, fullDosham, lineEmployed, lineOccupation, oneBro, twoBro, threeBro, fourBro, noDataFound,
            fullView, mainWorkLocation;
    public ImageView imgHoroscopeFront, imgHoroscopeBack, proImg1;
    public CardView retryCard;
    public View notesView;
    public RelativeLayout fullViewImage;
    public Mat_AVLoadingIndicatorView avi;
    /**
     * Photo URL lists split from comma-separated response fields; loadProfile clears both before
     * each request so a reload does not append a second copy of the same URLs.
     */
    public ArrayList<String> verifiedPhotos, jathakamPhotos;
    public AppBarLayout appBar;

    /**
     * toolbar.inflateMenu in onCreate also puts fragment_menu on the toolbar, and loadProfile
     * toggles action_block and action_report through toolbar.getMenu().
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * These static getters return the activity's view fields for any caller holding the activity;
     * loadProfile's response callback reads most of them through these getters rather than through
     * the fields.
     */
    public static TextView getMatchingShow(Mat_Intrest_Activity activity) {
        return activity.matchingShow;
    }

    public static TextView getProTxt(Mat_Intrest_Activity activity) {
        return activity.proTxt;
    }

    public static TextView getProEmail(Mat_Intrest_Activity activity) {
        return activity.proEmail;
    }

    public static TextView getProHobbyInterest(Mat_Intrest_Activity activity) {
        return activity.proHobbyInterest;
    }

    public static TextView getEmailShow(Mat_Intrest_Activity activity) {
        return activity.emailShow;
    }

    public static TextView getProWorkCountry(Mat_Intrest_Activity activity) {
        return activity.proWorkCountry;
    }

    public static TextView getProWorkCity(Mat_Intrest_Activity activity) {
        return activity.proWorkCity;
    }

    public static TextView getTxtHoro(Mat_Intrest_Activity activity) {
        return activity.txtHoro;
    }

    public static TextView getMainName(Mat_Intrest_Activity activity) {
        return activity.mainName;
    }

    public static TextView getProFamilyStatus(Mat_Intrest_Activity activity) {
        return activity.proFamilyStatus;
    }

    public static TextView getProAbout(Mat_Intrest_Activity activity) {
        return activity.proAbout;
    }

    public static TextView getProSisterUnmarried(Mat_Intrest_Activity activity) {
        return activity.proSisterUnmarried;
    }

    public static TextView getProSisterMarried(Mat_Intrest_Activity activity) {
        return activity.proSisterMarried;
    }

    public static TextView getProBrotherUnmarried(Mat_Intrest_Activity activity) {
        return activity.proBrotherUnmarried;
    }

    public static TextView getProBroterMarried(Mat_Intrest_Activity activity) {
        return activity.proBroterMarried;
    }

    public static TextView getProMotherName(Mat_Intrest_Activity activity) {
        return activity.proMotherName;
    }

    public static TextView getProFatherName(Mat_Intrest_Activity activity) {
        return activity.proFatherName;
    }

    public static TextView getProFamilyValue(Mat_Intrest_Activity activity) {
        return activity.proFamilyValue;
    }

    public static TextView getProFamilyType(Mat_Intrest_Activity activity) {
        return activity.proFamilyType;
    }

    public static TextView getProAnnualIncome(Mat_Intrest_Activity activity) {
        return activity.proAnnualIncome;
    }

    public static TextView getProEmployed(Mat_Intrest_Activity activity) {
        return activity.proEmployed;
    }

    public static TextView getProOcupation(Mat_Intrest_Activity activity) {
        return activity.proOcupation;
    }

    public static TextView getProEducation(Mat_Intrest_Activity activity) {
        return activity.proEducation;
    }

    public static TextView getProWorkState(Mat_Intrest_Activity activity) {
        return activity.proWorkState;
    }

    public static TextView getProSmoking(Mat_Intrest_Activity activity) {
        return activity.proSmoking;
    }

    public static TextView getProDrinking(Mat_Intrest_Activity activity) {
        return activity.proDrinking;
    }

    public static TextView getProEating(Mat_Intrest_Activity activity) {
        return activity.proEating;
    }

    public static TextView getProCity(Mat_Intrest_Activity activity) {
        return activity.proCity;
    }

    public static TextView getProDistrict(Mat_Intrest_Activity activity) {
        return activity.proDistrict;
    }

    public static TextView getProState(Mat_Intrest_Activity activity) {
        return activity.proState;
    }

    public static TextView getProCountry(Mat_Intrest_Activity activity) {
        return activity.proCountry;
    }

    public static TextView getProDosham(Mat_Intrest_Activity activity) {
        return activity.proDosham;
    }

    public static TextView getProHavinDosham(Mat_Intrest_Activity activity) {
        return activity.proHavinDosham;
    }

    public static TextView getProStarNatchathiram(Mat_Intrest_Activity activity) {
        return activity.proStarNatchathiram;
    }

    public static TextView getProRasi(Mat_Intrest_Activity activity) {
        return activity.proRasi;
    }

    public static TextView getProAnyDisability(Mat_Intrest_Activity activity) {
        return activity.proAnyDisability;
    }

    public static TextView getProComplexion(Mat_Intrest_Activity activity) {
        return activity.proComplexion;
    }

    public static TextView getProBodyType(Mat_Intrest_Activity activity) {
        return activity.proBodyType;
    }

    public static TextView getProWeight(Mat_Intrest_Activity activity) {
        return activity.proWeight;
    }

    public static TextView getProHeight(Mat_Intrest_Activity activity) {
        return activity.proHeight;
    }

    public static TextView getProGothram(Mat_Intrest_Activity activity) {
        return activity.proGothram;
    }

    public static TextView getProSubCaste(Mat_Intrest_Activity activity) {
        return activity.proSubCaste;
    }

    public static TextView getProCaste(Mat_Intrest_Activity activity) {
        return activity.proCaste;
    }

    public static TextView getProReligion(Mat_Intrest_Activity activity) {
        return activity.proReligion;
    }

    public static TextView getProMother(Mat_Intrest_Activity activity) {
        return activity.proMother;
    }

    public static TextView getProMaritalStatus(Mat_Intrest_Activity activity) {
        return activity.proMaritalStatus;
    }

    public static TextView getProMobile(Mat_Intrest_Activity activity) {
        return activity.proMobile;
    }

    public static TextView getProProfile(Mat_Intrest_Activity activity) {
        return activity.proProfile;
    }

    public static TextView getProDateOfBirth(Mat_Intrest_Activity activity) {
        return activity.proDateOfBirth;
    }

    public static TextView getProGender(Mat_Intrest_Activity activity) {
        return activity.proGender;
    }

    public static TextView getProName(Mat_Intrest_Activity activity) {
        return activity.proName;
    }

    public static TextView getProDivision(Mat_Intrest_Activity activity) {
        return activity.proDivision;
    }

    public static TextView getSibling(Mat_Intrest_Activity activity) {
        return activity.sibling;
    }

    public static TextView getProIsChild(Mat_Intrest_Activity activity) {
        return activity.proIsChild;
    }

    public static TextView getProChildDetails(Mat_Intrest_Activity activity) {
        return activity.proChildDetails;
    }

    public static TextView getProAssets(Mat_Intrest_Activity activity) {
        return activity.proAssets;
    }

    public static TextView getProExpect(Mat_Intrest_Activity activity) {
        return activity.proExpect;
    }

    /**
     * Returns interestBtn, the tagged star button, while getTxtIntrest returns the label next to
     * it.
     */
    public static TextView getIntrest(Mat_Intrest_Activity activity) {
        return activity.interestBtn;
    }

    public static TextView getTxtIntrest(Mat_Intrest_Activity activity) {
        return activity.txtIntrest;
    }

    public static TextView getFav(Mat_Intrest_Activity activity) {
        return activity.fav;
    }

    public static TextView getAvailableCount(Mat_Intrest_Activity activity) {
        return activity.availableCount;
    }

    public static TextView getProFatherStatus(Mat_Intrest_Activity activity) {
        return activity.proFatherStatus;
    }

    public static TextView getProMotherStatus(Mat_Intrest_Activity activity) {
        return activity.proMotherStatus;
    }

    /**
     * lockImg is made visible whenever the main photo is loaded with a PhotoTransform, and hidden
     * whenever the plain image is shown.
     */
    public static TextView getLockImg(Mat_Intrest_Activity activity) {
        return activity.lockImg;
    }

    public static TextView getProProfileId(Mat_Intrest_Activity activity) {
        return activity.proProfileId;
    }

    public static TextView getProProfileDate(Mat_Intrest_Activity activity) {
        return activity.proProfileDate;
    }

    public static TextView getMobileShow(Mat_Intrest_Activity activity) {
        return activity.mobileShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is a standard Android window flag that blocks screenshots and keeps the
        // window off non-secure displays; it is set before setContentView so it covers the window
        // from the start.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.prepareActivity(Mat_Intrest_Activity.this);
        setContentView(R.layout.mat_other_profile);
        //DataBase Selection
        db = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        // Both handles must exist before loadProfile runs, because the response path calls
        // getPoruthamScore synchronously; db stays open until onDestroy.
        dbHelper = new MatrimonyDbHelper(this);
        toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        // The collapsing title and the toolbar title are both blanked, so no title text comes from
        // these two views.
        toolbar.setTitle("");
        setSupportToolbar(toolbar);
        ActionBarHelper actionBar = getSupportBar();
        toolbar.inflateMenu(R.menu.fragment_menu);
        // requireNonNull throws NullPointerException straight away if the base class has no
        // support bar, instead of failing later on a null call.
        Objects.requireNonNull(actionBar).setHomeAsUp(true);
        // The same ActivityClickListener class is attached to interestBtn at the interest wiring
        // below, with 1 in place of 0.
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 0));

        // Without extras, userId, via and action stay null; the via checks below and in
        // loadProfile call equals on via, so the launching intent has to carry "via" and
        // "user_id".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("user_id");
            via = extras.getString("via");
            action = extras.getString("action");
            System.out.println("go_to match" + userId + via + " ac : " + action);
        }
        //share Object Creation
        prefs = new PreferenceStore();

        photoReqBtn = findViewById(R.id.photo_req_btn);
        actionCallBtn = findViewById(R.id.action_call_btn);
        LinearLayout actionCallLay = findViewById(R.id.action_call_lay);

        lineDevision = (LinearLayout) findViewById(R.id.line_devision);
        lineSubCaste = (LinearLayout) findViewById(R.id.line_sub_caste);
        lineGothram = (LinearLayout) findViewById(R.id.line_gothram);
        lineHoroOne = (LinearLayout) findViewById(R.id.line_horo_one);
        proDivision = (TextView) findViewById(R.id.pro_division);
        proProfileDate = findViewById(R.id.pro_profile_date);
        txtHoro = findViewById(R.id.txt_horo);

        lineEmail = (LinearLayout) findViewById(R.id.line_email);
        resend = (TextView) findViewById(R.id.resend);
        availableCount = (TextView) findViewById(R.id.available_count);
        lockImg = (TextView) findViewById(R.id.lock_img);
        horoscopeLay = (LinearLayout) findViewById(R.id.hju);
        retryCard = (CardView) findViewById(R.id.retry);
        mainHoroscope = (LinearLayout) findViewById(R.id.main_horoscope);
        imgHoroscopeFront = findViewById(R.id.img_horoscope_front);
        imgHoroscopeBack = findViewById(R.id.img_horoscope_back);
        // The horoscope card stays hidden until a response with jathakam photos makes it visible.
        mainHoroscope.setVisibility(View.GONE);

        toolTitle = findViewById(R.id.tool_titil);
        resendImg = (TextView) findViewById(R.id.resend_img);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        fullView = (LinearLayout) findViewById(R.id.full_view);
        // fullView and appBar stay hidden until the success branch of loadProfile's callback
        // reveals them, so a partly filled profile is never visible.
        fullView.setVisibility(View.GONE);
        appBar.setVisibility(View.GONE);
        avi = findViewById(R.id.avi);
        noDataFound = (LinearLayout) findViewById(R.id.no_data_found);
        lineChildDetails = (LinearLayout) findViewById(R.id.line_child_details);
        lineIsChild = (LinearLayout) findViewById(R.id.line_is_child);

        proIsChild = findViewById(R.id.pro_is_child);
        proChildDetails = findViewById(R.id.pro_child_details);
        proAssets = findViewById(R.id.pro_assets);
        proExpect = findViewById(R.id.pro_expect);
        txtIntrest = findViewById(R.id.txt_intrest);
        // This only sets the first screen state. loadProfile, called at the end of onCreate,
        // checks the connection again and shows the same offline views on its own.
        if (MatrimonyUtils.isNetworkConnected(Mat_Intrest_Activity.this)) {
            noDataFound.setVisibility(View.GONE);
        } else {
            avi.setVisibility(View.GONE);
            appBar.setVisibility(View.GONE);
            fullView.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            retryCard.setVisibility(View.VISIBLE);
        }
        matchingLay = findViewById(R.id.matching_lay);
        matchingShow = findViewById(R.id.matching_show);
        proMatching = findViewById(R.id.pro_matching);

        fullDosham = findViewById(R.id.full_dosham);
        lineEmployed = findViewById(R.id.line_employed);
        lineOccupation = findViewById(R.id.line_occupation);
        mainWorkLocation = findViewById(R.id.main_work_location);
        sibling = findViewById(R.id.sibling);
        oneBro = findViewById(R.id.one_bro);
        twoBro = findViewById(R.id.two_bro);
        threeBro = findViewById(R.id.three_bro);
        fourBro = findViewById(R.id.four_bro);
        emailShow = findViewById(R.id.email_show);
        mobileShow = findViewById(R.id.mobile_show);
        proImg1 = findViewById(R.id.pro_img_1);
        mainName = findViewById(R.id.main_name);
        proTxt = findViewById(R.id.pro_txt);

        //Text View
        proProfile = findViewById(R.id.pro_profile);
        proProfileId = findViewById(R.id.pro_profile_id);
        proName = findViewById(R.id.pro_name);
        proGender = findViewById(R.id.pro_gender);
        proDateOfBirth = findViewById(R.id.pro_date_of_birth);
        proEmail = findViewById(R.id.pro_email);
        proMobile = findViewById(R.id.pro_mobile);
        proMaritalStatus = findViewById(R.id.pro_marital_status);
        proMother = findViewById(R.id.pro_mother);
        proReligion = findViewById(R.id.pro_religion);
        proCaste = findViewById(R.id.pro_caste);
        proSubCaste = findViewById(R.id.pro_sub_caste);
        proGothram = findViewById(R.id.pro_gothram);
        proHeight = findViewById(R.id.pro_height);
        proWeight = findViewById(R.id.pro_weight);
        proBodyType = findViewById(R.id.pro_body_type);
        proComplexion = findViewById(R.id.pro_complexion);
        proAnyDisability = findViewById(R.id.pro_any_disability);
        proRasi = findViewById(R.id.pro_rasi);
        proStarNatchathiram = findViewById(R.id.pro_star_natchathiram);
        proHavinDosham = findViewById(R.id.pro_havin_dosham);
        proDosham = findViewById(R.id.pro_dosham);
        proCountry = findViewById(R.id.pro_country);
        proState = findViewById(R.id.pro_state);
        proDistrict = findViewById(R.id.pro_district);
        proCity = findViewById(R.id.pro_city);
        proEating = findViewById(R.id.pro_eating);
        proDrinking = findViewById(R.id.pro_drinking);
        proSmoking = findViewById(R.id.pro_smoking);
        proEducation = findViewById(R.id.pro_education);
        proOcupation = findViewById(R.id.pro_ocupation);
        proEmployed = findViewById(R.id.pro_employed);
        proAnnualIncome = findViewById(R.id.pro_annual_income);
        proFamilyStatus = findViewById(R.id.pro_family_status);
        proFamilyType = findViewById(R.id.pro_family_type);
        proFamilyValue = findViewById(R.id.pro_family_value);
        proFatherName = findViewById(R.id.pro_father_name);
        proFatherStatus = findViewById(R.id.pro_father_status);
        proMotherName = findViewById(R.id.pro_mother_name);
        proMotherStatus = findViewById(R.id.pro_mother_status);
        proBroterMarried = findViewById(R.id.pro_broter_married);
        proBrotherUnmarried = findViewById(R.id.pro_brother_unmarried);
        proSisterMarried = findViewById(R.id.pro_sister_married);
        proSisterUnmarried = findViewById(R.id.pro_sister_unmarried);

        proAbout = findViewById(R.id.pro_about);
        proHobbyInterest = findViewById(R.id.pro_hobby_interest);
        proWorkCountry = findViewById(R.id.pro_work_country);
        proWorkState = findViewById(R.id.pro_work_state);
        proWorkCity = findViewById(R.id.pro_work_city);

        fullViewImage = findViewById(R.id.full_view_image);
        relayPremium = findViewById(R.id.relay_premium);
        lineProfileFor = findViewById(R.id.line_profile_for);
        verifiedPhotos = new ArrayList<>();
        jathakamPhotos = new ArrayList<>();
        fav = findViewById(R.id.fav);
        interestBtn = findViewById(R.id.intrest);
        notes = findViewById(R.id.notes);
        lineIntrest = findViewById(R.id.line_intrest);
        lineFav = findViewById(R.id.line_fav);
        notesView = findViewById(R.id.notes_view);


        // The "how_to" mode hides the horoscope layout here, and the check further down also hides
        // the photo request button and the call layout.
        if (via.equals("how_to")) {
            horoscopeLay.setVisibility(View.GONE);
        } else {
            horoscopeLay.setVisibility(View.VISIBLE);
        }
        // BackClickListener and FavClickListener are also attached to mobileShow and emailShow
        // after each successful load, so one listener class serves two views.
        notes.setOnClickListener(new BackClickListener(this));
        fav.setOnClickListener(new FavClickListener(this));
        lineFav.setOnClickListener(new FavLineClickListener(this));
        interestBtn.setOnClickListener(new ActivityClickListener(this, 1));
        lineIntrest.setOnClickListener(new ActionClickListener(this, 1));
        // retryCard and photoReqBtn share RetryOrRequestListener, told apart by the int argument 1
        // or 0.
        retryCard.setOnClickListener(new RetryOrRequestListener(this, 1));
        matchingShow.setOnClickListener(new BackNavigationListener(Mat_Intrest_Activity.this));
        System.out.println("ddddddddddddsssss");

        if (via.equals("how_to")) {
            photoReqBtn.setVisibility(View.GONE);
            actionCallLay.setVisibility(View.GONE);
        }
        actionCallBtn.setOnClickListener(new ActionClickListener(this, 0));
        photoReqBtn.setOnClickListener(new RetryOrRequestListener(this, 0));

        // Reacts to the collapsing app bar's scroll offset through AppBarOffsetListener.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        fullViewImage.setOnClickListener(new GoHomeListener(this));
        System.out.println("dddddddddddppppppp");
        // Runs last so that every field the response callback writes to is already bound.
        loadProfile();

    }

    /**
     * Shows a yes/no dialog with the add_fav_note message; the remark is handed to
     * NoteYesListener, and NoteCancelListener.INSTANCE is a shared singleton paired with the "no"
     * string.
     */
    public void showFavNoteDialog(String remark) {

        b_2.a_2 elseBuilder = new b_2.a_2(Mat_Intrest_Activity.this);
        elseBuilder.h(R.string.app_name_tamil);
        elseBuilder.c(R.string.add_fav_note);
        String no = getResources().getString(R.string.no);
        elseBuilder.g(no, NoteCancelListener.INSTANCE);
        String yes = getResources().getString(R.string.yes);
        elseBuilder.e(yes, new NoteYesListener(Mat_Intrest_Activity.this, remark));
        elseBuilder.a().show();

    }

    /**
     * Turns off the contact and horoscope views while the check_payment request is in flight,
     * which blocks repeat taps. Every outcome (failure, a non-success status, or an empty or null
     * body) turns them back on and shows a toast. Success also turns them back on, then either
     * opens Mat_Payment_Activity with the returned paylink or reloads the profile and toasts
     * textmsg.
     */
    public final void checkPayment() {
        mobileShow.setClickable(false);
        imgHoroscopeBack.setClickable(false);
        imgHoroscopeFront.setClickable(false);
        emailShow.setClickable(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "check_payment");
        // ParamAppender.put receives the map together with "loadid" and userId and returns a
        // builder; the stored viewer id is appended to that builder to form the "user_id" value.
        // loadProfile follows the same pattern with the two keys swapped.
        map.put("user_id", ParamAppender.put(map, "loadid", userId, "").append(prefs.getString(Mat_Intrest_Activity.this, "user_id")).toString());
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The version code and device id travel as separate call arguments next to the map of form
        // fields.
        ApiCall<List<PaymentResponse>> profileResponseCall =
                apiService.checkPayment(3, MatrimonyUtils.appCode, prefs.getString(Mat_Intrest_Activity.this, "v_code")
                        , MatrimonyUtils.getDeviceId(Mat_Intrest_Activity.this), map);
        profileResponseCall.enqueue(new ApiCallback<List<PaymentResponse>>() {

            @Override
            public void onFailure(ApiCall<List<PaymentResponse>> call, Throwable t) {
                mobileShow.setClickable(true);
                imgHoroscopeBack.setClickable(true);
                imgHoroscopeFront.setClickable(true);
                emailShow.setClickable(true);
                Toast.makeText(Mat_Intrest_Activity.this, R.string.some_think, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ApiCall<List<PaymentResponse>> call,
                                   ApiResponse<List<PaymentResponse>> response) {
                // The body is serialised to JSON only for the error-level log line; the branching
                // below works on the parsed list.
                String re = new JsonMapper().toJson(response.body);
                Log.e("Response", re);
                // Only the first list element is examined; its status must equal "success"
                // exactly, and anything else counts as a failure.
                if (response.body != null && !response.body.isEmpty()) {
                    if (response.body.get(0).getStatus().equals("success")) {
                        mobileShow.setClickable(true);
                        imgHoroscopeBack.setClickable(true);
                        imgHoroscopeFront.setClickable(true);
                        emailShow.setClickable(true);
                        // An empty paylink means no payment step is needed, so the profile is
                        // reloaded to pick up what changed on the server, and textmsg is shown
                        // after a leading space.
                        if (!response.body.get(0).getPaylink().equals("")) {
                            Intent mi = new Intent(Mat_Intrest_Activity.this,
                                    Mat_Payment_Activity.class);
                            mi.putExtra("link", response.body.get(0).getPaylink());
                            startActivity(mi);
                        } else {
                            loadProfile();
                            Toast.makeText(Mat_Intrest_Activity.this,
                                    " " + response.body.get(0).getTextmsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        mobileShow.setClickable(true);
                        imgHoroscopeBack.setClickable(true);
                        imgHoroscopeFront.setClickable(true);
                        emailShow.setClickable(true);
                        Toast.makeText(Mat_Intrest_Activity.this, R.string.some_think, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    mobileShow.setClickable(true);
                    imgHoroscopeBack.setClickable(true);
                    imgHoroscopeFront.setClickable(true);
                    emailShow.setClickable(true);
                    Toast.makeText(Mat_Intrest_Activity.this, R.string.some_think, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Acts only when online. Both interest views are made unclickable first, and the interest tag
     * set by loadProfile from isrequest decides what follows: tag "1" leaves the views unclickable
     * with no prompt, while tag "0" opens the confirmation dialog. The tag is read with equals, so
     * it has to be set by a completed load before this runs.
     */
    public void showInterestPrompt() {
        if (MatrimonyUtils.isNetworkConnected(Mat_Intrest_Activity.this)) {
            interestBtn.setClickable(false);
            lineIntrest.setClickable(false);

            if (interestBtn.getTag().equals("1")) {

            } else if (interestBtn.getTag().equals("0")) {
                if (MatrimonyUtils.isNetworkConnected(Mat_Intrest_Activity.this)) {
                    b_2.a_2 builder = new b_2.a_2(this);
                    String title = getResources().getString(R.string.please_con);
                    // The title please_con and the message interest_msg go straight into the
                    // builder; InterestYesListener and InterestNoListener are bound to the yes and
                    // no string ids, and BackKeyListener receives key events while the dialog is
                    // open.
                    builder.a.d = title;
                    String message = getResources().getString(R.string.interest_msg);
                    builder.a.f = message;
                    int yesId = R.string.yes;
                    DialogInterface.OnClickListener yesClickListener = new InterestYesListener(this, 1);
                    builder.d(yesId, yesClickListener);
                    int n = R.string.no;
                    DialogInterface.OnClickListener clickListener = new InterestNoListener(this, 1);
                    builder.f(n, clickListener);
                    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
                    builder.a.l = keyListener;
                    b_2 alertDialog = builder.a();
                    alertDialog.show();
                } else {
                    int internet_toast = R.string.internet_toast;
                    Typeface typeface = AppToast.typeface;
                    AppToast.makeStyled( this, getString( internet_toast), 0, null, false).show();
                }
            }
        } else {
            int internet_toast = R.string.internet_toast;
            Typeface typeface = AppToast.typeface;
            AppToast.makeStyled( this, getString( internet_toast), 0, null, false).show();
        }
    }

    /**
     * action_report opens Mat_Report_Profile for the viewed user. action_block asks for
     * confirmation, with BlockYesListener on yes. Either one only toasts internet_toast when
     * offline.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_report) {
            if (MatrimonyUtils.isNetworkConnected(Mat_Intrest_Activity.this)) {
                Intent mi = new Intent(this, Mat_Report_Profile.class);
                // The report screen gets the viewed userId as "id" and the profile name as "name".
                mi.putExtra("id", "" + userId);
                StringBuilder builder = new StringBuilder().append("");
                ReportIntentHelper.putText(proName, builder, mi, "name");
                startActivity(mi);

                return true;
            } else {
                int internet_toast = R.string.internet_toast;
                Typeface typeface = AppToast.typeface;
                AppToast.makeStyled( this, getString( internet_toast), 0, null, false).show();
            }
        } else if (id == R.id.action_block) {
            if (MatrimonyUtils.isNetworkConnected(Mat_Intrest_Activity.this)) {
                b_2.a_2 builder = new b_2.a_2(this);
                String message = getResources().getString(R.string.block_msg);
                builder.a.f = message;
                String noButton = getResources().getString(R.string.no);
                DialogInterface.OnClickListener noClickListener = BlockCancelListener.INSTANCE;
                builder.g(noButton, noClickListener);
                String yesButton = getResources().getString(R.string.yes);
                DialogInterface.OnClickListener yesClickListener = new BlockYesListener(this, 0);
                builder.e(yesButton, yesClickListener);
                b_2 alertDialog = builder.a();
                alertDialog.show();
                return true;
            } else {
                int internet_toast = R.string.internet_toast;
                Typeface typeface = AppToast.typeface;
                AppToast.makeStyled( this, getString( internet_toast), 0, null, false).show();
            }
        }

        // Every path returns true, so the event counts as handled for unmatched item ids and for
        // the offline toasts as well.
        return true;
    }

    /**
     * ras and sta are the viewed profile's rasi and star strings from the response. The viewer's
     * gender, rasi id and star id come from the local profile and profile_two tables, and the ids
     * are turned into their "tamil" names through dbHelper. Both rasi/star pairs are then looked
     * up in rasi_star, and the two ids key a porutham row whose digits are summed into a score out
     * of 12. If the database is closed, this returns without touching matchingLay.
     */
    public void getPoruthamScore(String ras, String sta) {
        if (!db.isOpen()) {
            return;
        }
        // Missing local profile rows give empty strings rather than exceptions; an empty gender
        // later takes the path where curs is null, and the matching layout is hidden.
        Cursor cursor = db.rawQuery("select * from profile where userid=?",
                new String[]{prefs.getString(Mat_Intrest_Activity.this, "user_id")});
        String gender;
        if (cursor.getCount() != 0) {
            gender = ColumnReader.read(cursor, "gender");
        } else {
            gender = "";
        }
        cursor.close();
        String rasi, stra;

        Cursor cursor1 = db.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?",
                new String[]{prefs.getString(Mat_Intrest_Activity.this, "user_id")});
        if (cursor1.getCount() != 0) {
            rasi = ColumnReader.read(cursor1, "rasi_id");
            stra = cursor1.getString(cursor1.getColumnIndex("natchathiram_id"));
        } else {
            rasi = "";
            stra = "";
        }
        cursor1.close();
        String v1_ras;
        // sqlLiteral escapes the id before QueryHelper joins it between the quoted SQL pieces, so
        // a quote inside the value cannot end the literal.
        Cursor rs = QueryHelper.query("SELECT * FROM rasi WHERE id = '", sqlLiteral(rasi), "' ", dbHelper);
        if (rs.getCount() != 0) {
            v1_ras = ColumnReader.read(rs, "tamil");
        } else {
            v1_ras = "";
        }
        rs.close();

        String v1_sta;
        Cursor st = QueryHelper.query("SELECT * FROM star WHERE id = '", sqlLiteral(stra), "' ", dbHelper);
        if (st.getCount() != 0) {
            v1_sta = ColumnReader.read(st, "tamil");
        } else {
            v1_sta = "";
        }
        st.close();
        // Each of the four values must have more than one character after trimming; "" or a single
        // character such as "-" fails the test and falls through to hiding matchingLay.
        if (ras.trim().length() > 1 && v1_ras.trim().length() > 1 && sta.trim().length() > 1
                && v1_sta.trim().length() > 1) {
            matchingLay.setVisibility(View.VISIBLE);
            // The server strings have to contain " - ", and the text after the first one is kept:
            // "A - B" gives "B". Without the separator, index 1 does not exist and the split
            // throws ArrayIndexOutOfBoundsException.
            ras = ras.split(" - ")[1];
            sta = sta.split(" - ")[1];

            String sql;
            Cursor curs;
            // The gender decides which pair becomes id1: for a local "Male" the viewed profile's
            // rasi and star fill p, and for "Female" the viewer's own pair fills p. Any other
            // value leaves curs null and no score is shown.
            if (gender.equals("Male")) {
                sql = "SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + sqlLiteral(ras) + "' AND p.star = '" + sqlLiteral(sta) + "' AND p1.rasi = '" + sqlLiteral(v1_ras) + "' AND p1.star = '" + sqlLiteral(v1_sta) + "'";
                curs = dbHelper.query(sql);
            } else if (!gender.equals("Female")) {
                curs = null;
            } else {
                sql = "SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + sqlLiteral(v1_ras) + "' AND p.star = '" + sqlLiteral(v1_sta) + "' AND p1.rasi = '" + sqlLiteral(ras) + "' AND p1.star = '" + sqlLiteral(sta) + "'";
                curs = dbHelper.query(sql);
            }

            if (curs != null && curs.getCount() != 0) {
                curs.moveToFirst();
                // nid is built by ColumnJoiner from the id1 and id2 columns with "." between them,
                // so the same two ids in the other order give a different porutham key.
                String nid = ColumnJoiner.join(curs, "id1", new StringBuilder(), ".", "id2");
                curs.close();

                Cursor cur = QueryHelper.query("select  mark,title from porutham where nid = '", sqlLiteral(nid), "'", dbHelper);
                System.out.println("======//// select  mark,title from porutham where nid = '" + nid + "'");
                if (cur.getCount() != 0) {
                    cur.moveToFirst();
                    // Column index 1 of "select mark,title" is the second selected column. Worked
                    // example: a value of "1101" sums to 1+1+0+1 = 3 and is shown as "3/12". Any
                    // non-digit character makes parseInt throw NumberFormatException.
                    String marks = CursorText.read(cur, 1, new StringBuilder().append(""));
                    int mark = 0;
                    // Each digit of the stored marks string is one porutham point
                    for (int i = 0; i < marks.length(); i++) {
                        mark += Integer.parseInt(Character.toString(marks.charAt(i)));
                    }
                    proMatching.setText(mark + "/12");
                }
                cur.close();
                // Returning here keeps matchingLay visible. When no porutham row matches,
                // proMatching keeps whatever text it had before.
                return;
            }
            if (curs != null) {
                curs.close();
            }
        }
        matchingLay.setVisibility(View.GONE);
    }

    /**
     * Doubles every single quote, so O'Neil becomes O''Neil, which is safe to place inside a
     * quoted SQL literal; null is passed through unchanged.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Uses the same mat_in_active layout as showAlertDialog, but keeps both buttons:
     * buttonedit_one is labelled close and handled by AgeCalcClickListener, and buttonContinue is
     * labelled choose_plan and handled by GoLandListener. DialogUtils.setContent applies the
     * layout with two false flags.
     */
    public void showPlanDialog(final String msg) {
        final Dialog dialog = new Dialog(Mat_Intrest_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        DialogUtils.setContent(dialog,R.layout.mat_in_active,false,false);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView buttonContinue = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView buttonEdit = (TextView) dialog.findViewById(R.id.buttonedit_one);
        buttonEdit.setOnClickListener(new AgeCalcClickListener(Mat_Intrest_Activity.this));

        buttonEdit.setText(getResources().getString(R.string.close));
        buttonContinue.setText(getResources().getString(R.string.choose_plan));
        message.setText(msg);
        buttonContinue.setOnClickListener(new GoLandListener(Mat_Intrest_Activity.this));

        dialog.show();
    }

    @Override
    public void onResume() {
        // The stored "pay" flag is cleared before reloading, so each "yes" written under that key
        // triggers exactly one reload; any other value skips the reload.
        if (prefs.getString(Mat_Intrest_Activity.this, "pay").equals("yes")) {
            prefs.putString(Mat_Intrest_Activity.this, "pay", "");

            loadProfile();
            System.out.println("oooooooooooooo");

        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Mat_Intrest_Activity.this);
        // The screen name is logged to Firebase Analytics on every resume, including the first one
        // after onCreate.
        MatrimonyUtils.logScreen(firebaseAnalytics, "Intrested/Search by Id Screen");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in onCreate; getPoruthamScore checks isOpen first, so a
        // response that arrives later returns early instead of querying a closed handle.
        db.close();
        super.onDestroy();
    }

    /**
     * When online, hides the content and the error view, shows the loading indicator avi and sends
     * GetFullView_v1 for userId. Once the request returns, the callback either fills the whole
     * profile and then reveals fullView and appBar, or shows noDataFound with a message; avi is
     * hidden in both cases. When offline, only the no-internet state is shown and no request is
     * made.
     */
    public final void loadProfile() {
        if (MatrimonyUtils.isNetworkConnected(Mat_Intrest_Activity.this)) {
            noDataFound.setVisibility(View.GONE);
            fullView.setVisibility(View.GONE);
            appBar.setVisibility(View.GONE);
            avi.setVisibility(View.VISIBLE);
            // Clearing both lists here is what makes repeat calls from onResume and checkPayment
            // safe, because the response only ever appends.
            verifiedPhotos.clear();
            jathakamPhotos.clear();
            ApiService apiService = ApiClient.getClient().create(ApiService.class);

            HashMap<String, String> map = new HashMap<>();
            map.put("action", "GetFullView_v1");
            // The builder returned from ParamAppender.put (given "user_id" and the stored viewer
            // id) is extended with userId to form "loadid", mirroring the key layout checkPayment
            // uses.
            map.put("loadid", ParamAppender.put(map, "user_id", "" + prefs.getString(Mat_Intrest_Activity.this, "user_id"), "").append(userId).toString());
            ApiCall<List<ProfileResponse>> profileResponseCall =
                    apiService.getFullView(3, MatrimonyUtils.appCode, prefs.getString(Mat_Intrest_Activity.this, "v_code"),
                            MatrimonyUtils.getDeviceId(Mat_Intrest_Activity.this), map);
            profileResponseCall.enqueue(new ApiCallback<List<ProfileResponse>>() {

                @Override
                public void onFailure(ApiCall<List<ProfileResponse>> call, Throwable t) {
                    avi.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    retryCard.setVisibility(View.VISIBLE);

                    resend.setText(R.string.error_msg);
                    resendImg.setBackgroundResource(R.drawable.mat_ic_no_internet);

                }

                @Override
                public void onResponse(ApiCall<List<ProfileResponse>> call, ApiResponse<List<ProfileResponse>> response) {
                    String re = new JsonMapper().toJson(response.getBody());
                    Log.e("Response", re);
                    // Both "success" and "payment" fill the profile, and get(0) is used
                    // throughout, so a non-null body has to hold at least one element. "payment"
                    // also opens the plan dialog; otherwise a non-empty msg is shown as a long
                    // toast.
                    if (response.getBody() != null && (response.getBody().get(0).getStatus().equals("success") || response.getBody().get(0).getStatus().equals("payment"))) {
                        if (response.getBody().get(0).getStatus().equals("payment")) {
                            showPlanDialog(response.getBody().get(0).getMsg());
                        } else if (!response.getBody().get(0).getMsg().equals("")) {
                            AppToast.makeText(Mat_Intrest_Activity.this, response.getBody().get(0).getMsg() + "", Toast.LENGTH_LONG).show();
                        }
                        getProProfileDate(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getVerify_date());
                        callTiming = response.getBody().get(0).getCall_timing();
                        callTimingMsg = response.getBody().get(0).getCall_timing_msg();
                        getMainName(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getName());
                        getProName(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getName());
                        getProProfile(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getProfileFor());
                        // The available count appears only when via is not "" and the server sent
                        // a non-empty count; the "" mode always hides it.
                        if (!via.equals("") && !response.getBody().get(0).getAvailable_count().equals("")) {
                            getAvailableCount(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                            getAvailableCount(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getAvailable_count());
                        } else {
                            getAvailableCount(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                        }
                        // The prefix in front of the server id depends on gid: "1" gives "NMM",
                        // "2" gives "NMF", and anything else gives "NMO". Only gid "2" shows
                        // lineProfileFor, and the "how_to" path hides it again further down.
                        if (response.getBody().get(0).getGid().equals("1")) {
                            getProProfileId(Mat_Intrest_Activity.this).setText("NMM" + response.getBody().get(0).getId());
                            lineProfileFor.setVisibility(View.GONE);
                        } else if (response.getBody().get(0).getGid().equals("2")) {
                            getProProfileId(Mat_Intrest_Activity.this).setText("NMF" + response.getBody().get(0).getId());
                            lineProfileFor.setVisibility(View.VISIBLE);
                        } else {
                            getProProfileId(Mat_Intrest_Activity.this).setText("NMO" + response.getBody().get(0).getId());
                            lineProfileFor.setVisibility(View.GONE);
                        }

                        getProGender(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getGender());
                        getProDateOfBirth(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getDob());
                        // photoReqBtn keeps the server id in its tag for RetryOrRequestListener,
                        // which was attached with argument 0.
                        photoReqBtn.setTag("" + response.getBody().get(0).getId());

                        // Splitting on commas turns "a.jpg,b.jpg" into two entries; an empty
                        // verifiedPhoto string still yields one entry, "", so get(0) below returns
                        // "" rather than throwing.
                        verifiedPhotos.addAll(Arrays.asList(response.getBody().get(0).getVerifiedPhoto().split(",")));
                        // With via "" the main photo is the blurred_photo URL when present,
                        // otherwise the first verified photo, and no lock is shown unless an
                        // action branch below sets one.
                        if (via.equals("")) {
                            photoReqBtn.setVisibility(View.GONE);
                            getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                            fullViewImage.setClickable(true);
                            if (response.getBody().get(0).getBlurred_photo().equals("")) {
                                Request request = k_2.d().e(verifiedPhotos.get(0));
                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                request.b(proImg1);
                            } else {
                                Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                request.b(proImg1);

                            }
                            // action is only read on the "" path: "photo_request" shows the state
                            // of a photo request through user_photo_request, while
                            // "photo_request_deny" applies the same lock rules as the default path
                            // further down.
                            if (action != null && !action.equals("")) {
                                if (action.equals("photo_request")) {
                                    // "1" shows a pulsing "Approve photo request" button, "2" and
                                    // "3" show the approved or declined text, and any other value
                                    // hides the button.
                                    switch (response.getBody().get(0).getUser_photo_request()) {
                                        case "1":
                                            photoReqBtn.setText("Approve photo request");
                                            photoReqBtn.setVisibility(View.VISIBLE);
                                            // Scales from 90% to 83% of size on both axes around
                                            // the view's centre, over 500 ms, reversing and
                                            // repeating with no end, so the button keeps pulsing.
                                            Animation animScaleUp = new ScaleAnimation(
                                                    0.9f,
                                                    0.83f, // Start and end values for the X axis scaling
                                                    0.9f,
                                                    0.83f, // Start and end values for the Y axis scaling
                                                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                                                    Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                                            animScaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
                                            animScaleUp.setDuration(500);
                                            animScaleUp.setRepeatCount(Animation.INFINITE);
                                            animScaleUp.setRepeatMode(Animation.REVERSE);
                                            photoReqBtn.startAnimation(animScaleUp);
                                            break;
                                        case "2":
                                            photoReqBtn.setText("Photo request approved");
                                            photoReqBtn.setVisibility(View.VISIBLE);
                                            break;
                                        case "3":
                                            photoReqBtn.setText("Photo request declined");
                                            photoReqBtn.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            photoReqBtn.setVisibility(View.GONE);
                                            break;

                                    }
                                    getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                    // Clearing action means the next reload, such as one after
                                    // payment, takes the plain "" path and does not replay the
                                    // photo request display.
                                    action = "";

                                } else if (action.equals("photo_request_deny")) {
                                    // For each is_photo_request value ("1" pending, "3" denied,
                                    // "2" approved), photo_show must be "1" for its branch to
                                    // apply. Pending and denied load the blurred URL with
                                    // PhotoTransform(this, 70, 1), show the lock and stop
                                    // full-view clicks; approved loads the same URL plainly and
                                    // allows them.
                                    if (response.getBody().get(0).getIs_photo_request().equals("1") && response.getBody().get(0).getPhotoShow().equals("1")) {
                                        photoReqBtn.setText("Photo requested - pending");
                                        Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                        request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                        request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                        request.b(proImg1);
                                        photoReqBtn.setVisibility(View.VISIBLE);
                                        getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                        fullViewImage.setClickable(false);
                                    } else if (response.getBody().get(0).getIs_photo_request().equals("3") && response.getBody().get(0).getPhotoShow().equals("1")) {
                                        photoReqBtn.setText("Photo request denied");
                                        photoReqBtn.setVisibility(View.VISIBLE);
                                        Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                        request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                        request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                        request.b(proImg1);
                                        getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                        fullViewImage.setClickable(false);
                                    } else if (response.getBody().get(0).getIs_photo_request().equals("2") && response.getBody().get(0).getPhotoShow().equals("1")) {
                                        photoReqBtn.setText("Photo request - approved");
                                        Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                        request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                        request.b(proImg1);
                                        getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                        fullViewImage.setClickable(true);
                                    } else {
                                        if (response.getBody().get(0).getBlurred_photo().equals("")) {
                                            Request request = k_2.d().e(verifiedPhotos.get(0));
                                            request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                            request.b(proImg1);
                                            getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                            fullViewImage.setClickable(true);
                                            if (response.getBody().get(0).getIs_photo_request().equals("1")) {
                                                photoReqBtn.setText("Photo requested - pending");
                                            } else {
                                                photoReqBtn.setText("Request to Photo");
                                            }
                                        } else {
                                            if (response.getBody().get(0).getPhotoShow().equals("0")) {
                                                Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                                request.b(proImg1);
                                                getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                                fullViewImage.setClickable(true);
                                            } else {
                                                Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                                request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                                request.b(proImg1);
                                                getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                                fullViewImage.setClickable(false);
                                            }
                                        }
                                        // On the viewer's own profile the request button is
                                        // hidden, whatever the branches above set.
                                        if (userId.equals(prefs.getString(Mat_Intrest_Activity.this, "user_id"))) {
                                            photoReqBtn.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } else if (via.equals("how_to")) {
                            lineProfileFor.setVisibility(View.GONE);
                            photoReqBtn.setVisibility(View.GONE);
                            getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                            fullViewImage.setClickable(true);
                            if (response.getBody().get(0).getBlurred_photo().equals("")) {
                                Request request = k_2.d().e(verifiedPhotos.get(0));
                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                request.b(proImg1);

                            } else {
                                if (response.getBody().get(0).getPhotoShow().equals("0")) {
                                    Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                    request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                    request.b(proImg1);
                                    getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                    fullViewImage.setClickable(true);
                                } else {
                                    Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                    request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                    request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                    request.b(proImg1);
                                    getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                    fullViewImage.setClickable(false);
                                }
                            }
                            // In "how_to" mode the contact and matching views are made
                            // unclickable; their click listeners are still attached below.
                            getMobileShow(Mat_Intrest_Activity.this).setClickable(false);
                            getMatchingShow(Mat_Intrest_Activity.this).setClickable(false);
                        } else {
                            // For any other via, photo_show "0" hides the button first, but the
                            // branches below can make it visible again (pending, denied, and the
                            // no-blurred-photo fallback), so the last write decides.
                            if (response.getBody().get(0).getPhotoShow().equals("0")) {
                                photoReqBtn.setVisibility(View.GONE);
                            } else {
                                photoReqBtn.setVisibility(View.VISIBLE);
                            }
                            if (response.getBody().get(0).getIs_photo_request().equals("1") && response.getBody().get(0).getPhotoShow().equals("1")) {
                                photoReqBtn.setText("Photo requested - pending");
                                Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                request.b(proImg1);
                                photoReqBtn.setVisibility(View.VISIBLE);
                                getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                fullViewImage.setClickable(false);
                            } else if (response.getBody().get(0).getIs_photo_request().equals("3") && response.getBody().get(0).getPhotoShow().equals("1")) {
                                photoReqBtn.setText("Photo request denied");
                                photoReqBtn.setVisibility(View.VISIBLE);
                                Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                request.b(proImg1);
                                getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                fullViewImage.setClickable(false);
                            } else if (response.getBody().get(0).getIs_photo_request().equals("2") && response.getBody().get(0).getPhotoShow().equals("1")) {
                                photoReqBtn.setText("Photo request - approved");
                                Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                request.b(proImg1);
                                getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                fullViewImage.setClickable(true);
                            } else {
                                if (response.getBody().get(0).getBlurred_photo().equals("")) {
                                    Request request = k_2.d().e(verifiedPhotos.get(0));
                                    request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                    request.b(proImg1);
                                    getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                    fullViewImage.setClickable(true);
                                    photoReqBtn.setVisibility(View.VISIBLE);
                                    if (response.getBody().get(0).getIs_photo_request().equals("1")) {
                                        photoReqBtn.setText("Photo requested - pending");
                                    } else {
                                        photoReqBtn.setText("Request to Photo");
                                    }
                                } else {
                                    if (response.getBody().get(0).getPhotoShow().equals("0")) {
                                        Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                        request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                        request.b(proImg1);
                                        getLockImg(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                                        fullViewImage.setClickable(true);
                                    } else {
                                        Request request = k_2.d().e(response.getBody().get(0).getBlurred_photo());
                                        request.d(R.drawable.mat_ic_brinoria_matrimony_loading);
                                        request.e(new PhotoTransform(Mat_Intrest_Activity.this, 70, 1));
                                        request.b(proImg1);
                                        getLockImg(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                                        fullViewImage.setClickable(false);
                                    }
                                }
                                // Same own-profile rule as on the "" path, applied after the
                                // fallback branch has shown the button.
                                if (userId.equals(prefs.getString(Mat_Intrest_Activity.this, "user_id"))) {
                                    photoReqBtn.setVisibility(View.GONE);
                                }
                            }
                        }


                        // A non-empty email is shown with an empty tag. Otherwise a non-empty
                        // tememail is shown with the tag "Show", and when both are empty the whole
                        // email row is hidden. emailShow is hidden in both shown cases.
                        if (response.getBody().get(0).getEmail().equals("")) {
                            if (response.getBody().get(0).getTememail().equals("")) {
                                lineEmail.setVisibility(View.GONE);
                            } else {
                                getProEmail(Mat_Intrest_Activity.this).setTag("Show");
                                getProEmail(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getTememail());
                                getEmailShow(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                            }
                        } else {
                            getProEmail(Mat_Intrest_Activity.this).setTag("");
                            getProEmail(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getEmail());
                            getEmailShow(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                        }

                        // An empty mobile1 falls back to temmobile with the tag "Show" and the
                        // parkka and contact_this_number labels, and the report item stays hidden
                        // even for other users. A real mobile1 uses the call labels and shows both
                        // block and report. Both items are hidden in "how_to" mode and on the
                        // viewer's own profile.
                        if (response.getBody().get(0).getMobile1().equals("")) {
                            getProMobile(Mat_Intrest_Activity.this).setTag("Show");
                            getProMobile(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getTemmobile());
                            getMobileShow(Mat_Intrest_Activity.this).setText(R.string.parkka);
                            actionCallBtn.setText(R.string.contact_this_number);
                            if (via.equals("how_to") || userId.equals(prefs.getString(Mat_Intrest_Activity.this, "user_id"))) {
                                toolbar.getMenu().findItem(R.id.action_block).setVisible(false);
                                toolbar.getMenu().findItem(R.id.action_report).setVisible(false);
                            } else {
                                toolbar.getMenu().findItem(R.id.action_block).setVisible(true);
                                toolbar.getMenu().findItem(R.id.action_report).setVisible(false);
                            }
                        } else {
                            getProMobile(Mat_Intrest_Activity.this).setTag("");
                            getProMobile(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMobile1());
                            getMobileShow(Mat_Intrest_Activity.this).setText(R.string.call);
                            actionCallBtn.setText(R.string.varanai_alaikk);
                            if (via.equals("how_to") || userId.equals(prefs.getString(Mat_Intrest_Activity.this, "user_id"))) {
                                toolbar.getMenu().findItem(R.id.action_block).setVisible(false);
                                toolbar.getMenu().findItem(R.id.action_report).setVisible(false);
                            } else {
                                toolbar.getMenu().findItem(R.id.action_block).setVisible(true);
                                toolbar.getMenu().findItem(R.id.action_report).setVisible(true);
                            }
                        }
                        getProMaritalStatus(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMaritalStatus());

                        getProAssets(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getAssetsInfo());
                        getProExpect(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getExpectationsInfo());
                        // The child rows depend on text already written into the views: "Never
                        // Married" hides both, otherwise isChild is shown, and only an exact "Yes"
                        // shows the child details.
                        if (getProMaritalStatus(Mat_Intrest_Activity.this).getText().toString().equals("Never Married")) {
                            lineChildDetails.setVisibility(View.GONE);
                            lineIsChild.setVisibility(View.GONE);
                        } else {
                            lineIsChild.setVisibility(View.VISIBLE);
                            getProIsChild(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getIsChild());
                            if (getProIsChild(Mat_Intrest_Activity.this).getText().toString().equals("Yes")) {
                                lineChildDetails.setVisibility(View.VISIBLE);
                                getProChildDetails(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getChildInfo());
                            } else {
                                lineChildDetails.setVisibility(View.GONE);
                            }
                        }

                        getProMother(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMotherTongue());

                        getProReligion(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getReligion_name());
                        getProCaste(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getCaste());
                        System.out.println("img " + Arrays.asList(response.getBody().get(0).getVerifiedPhoto().split(",")));

                        if (response.getBody().get(0).getIsPremium().equals("1")) {
                            relayPremium.setVisibility(View.VISIBLE);
                        } else {
                            relayPremium.setVisibility(View.GONE);
                        }
                        // The empty check matters here, unlike for verifiedPhotos, because
                        // splitting "" would add one empty URL and make the horoscope card appear
                        // with a single blank entry.
                        if (!response.getBody().get(0).getJathakamProof().equals("")) {
                            jathakamPhotos.addAll(Arrays.asList(response.getBody().get(0).getJathakamProof().split(",")));
                        }

                        getProSubCaste(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getSubCaste());
                        getProGothram(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getGothram());
                        getProHeight(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getHeight());
                        getProWeight(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getWeight());
                        getProBodyType(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getBodyType());
                        getProComplexion(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getComplexion());
                        getProAnyDisability(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getDisability());

                        getProRasi(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getRasi());
                        getProStarNatchathiram(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getStar());

                        getProHavinDosham(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getHavingDosham());
                        // Only religion "1" computes a porutham score; this runs synchronous local
                        // queries on the callback thread before the rest of the fields are filled.
                        if (response.getBody().get(0).getReligion().equals("1")) {
                            getPoruthamScore(response.getBody().get(0).getRasi(), response.getBody().get(0).getStar());
                        }

                        // The dosham detail block is shown only for an exact "Yes" in
                        // having-dosham.
                        if (getProHavinDosham(Mat_Intrest_Activity.this).getText().toString().equals("Yes")) {
                            fullDosham.setVisibility(View.VISIBLE);
                        } else {
                            fullDosham.setVisibility(View.GONE);
                        }
                        getProDosham(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getDosham());


                        getProCountry(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getCountry());
                        getProState(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getState());
                        getProDistrict(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getDistrict());
                        getProCity(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getCity());

                        getProEating(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getEatingHabits());
                        getProDrinking(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getDrinkingHabits());
                        getProSmoking(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getSmokingHabits());
                        getProEducation(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getQualification());
                        getProOcupation(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getOccupation());
                        getProEmployed(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getEmployedIn());
                        getProAnnualIncome(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getAnnualIncome());

                        getProFamilyStatus(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getFamilyStatus());
                        getProFamilyType(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getFamilyType());
                        getProFamilyValue(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getFamilyValue());
                        getProFatherName(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getFatherName());
                        getProFatherStatus(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getFatherStatus());
                        getProMotherName(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMotherName());
                        getProMotherStatus(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMotherStatus());
                        getProBroterMarried(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMarriedBrothers());
                        getProBrotherUnmarried(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getUnmarriedBrothers());
                        getProSisterMarried(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getMarriedSisters());
                        getProSisterUnmarried(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getUnmarriedSisters());

                        getProAbout(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getAboutus());
                        getProTxt(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getViewtext());
                        getProHobbyInterest(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getHobby());
                        getProWorkCountry(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getWorkCountry());
                        getProWorkState(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getWorkState());
                        getProWorkCity(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getWorkCity());

                        // "Not Working" hides the employment, occupation and work-location rows
                        // together; any other text shows all three.
                        if (getProEmployed(Mat_Intrest_Activity.this).getText().toString().equals("Not Working")) {
                            lineEmployed.setVisibility(View.GONE);
                            lineOccupation.setVisibility(View.GONE);
                            mainWorkLocation.setVisibility(View.GONE);
                        } else {
                            lineEmployed.setVisibility(View.VISIBLE);
                            lineOccupation.setVisibility(View.VISIBLE);
                            mainWorkLocation.setVisibility(View.VISIBLE);
                        }

                        // Each sibling row is hidden when its count text is exactly "0". Nothing
                        // here makes a row visible again, so a row hidden by an earlier load stays
                        // hidden.
                        if (getProBroterMarried(Mat_Intrest_Activity.this).getText().toString().equals("0")) {
                            oneBro.setVisibility(View.GONE);
                        }
                        if (getProBrotherUnmarried(Mat_Intrest_Activity.this).getText().toString().equals("0")) {
                            twoBro.setVisibility(View.GONE);
                        }
                        if (getProSisterMarried(Mat_Intrest_Activity.this).getText().toString().equals("0")) {
                            threeBro.setVisibility(View.GONE);
                        }
                        if (getProSisterUnmarried(Mat_Intrest_Activity.this).getText().toString().equals("0")) {
                            fourBro.setVisibility(View.GONE);
                        }
                        // When all four counts are "0", the sibling heading is hidden along with
                        // the rows.
                        if (getProBroterMarried(Mat_Intrest_Activity.this).getText().toString().equals("0") && getProBrotherUnmarried(Mat_Intrest_Activity.this).getText().toString().equals("0") &&
                                getProSisterMarried(Mat_Intrest_Activity.this).getText().toString().equals("0") && getProSisterUnmarried(Mat_Intrest_Activity.this).getText().toString().equals("0")) {
                            oneBro.setVisibility(View.GONE);
                            twoBro.setVisibility(View.GONE);
                            threeBro.setVisibility(View.GONE);
                            fourBro.setVisibility(View.GONE);
                            getSibling(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                        }

                        // isfavorite "1" sets the filled heart and tag "1"; the notes entry
                        // appears only when fremark is non-empty, and favRemark keeps that remark
                        // for the notes click. Any other value sets the outline heart and tag "0".
                        if (response.getBody().get(0).getIsfavorite().equals("1")) {
                            getFav(Mat_Intrest_Activity.this).setBackgroundResource(R.drawable.mat_ic_fave_heart);
                            getFav(Mat_Intrest_Activity.this).setTag("1");
                            if (response.getBody().get(0).getFremark().equals("")) {
                                notes.setVisibility(View.GONE);
                            } else {
                                favRemark = response.getBody().get(0).getFremark();
                                notes.setVisibility(View.VISIBLE);
                            }
                        } else {
                            getFav(Mat_Intrest_Activity.this).setBackgroundResource(R.drawable.mat_ic_heart);
                            getFav(Mat_Intrest_Activity.this).setTag("0");
                            notes.setVisibility(View.GONE);
                        }
                        // notesView copies the final visibility of notes so the two always change
                        // together.
                        notesView.setVisibility(notes.getVisibility());

                        // The tag set here is what showInterestPrompt reads to decide whether to
                        // prompt.
                        if (response.getBody().get(0).getIsrequest().equals("1")) {
                            getIntrest(Mat_Intrest_Activity.this).setBackgroundResource(R.drawable.mat_ic_fav_star);
                            getIntrest(Mat_Intrest_Activity.this).setTag("1");
                        } else {
                            getIntrest(Mat_Intrest_Activity.this).setBackgroundResource(R.drawable.mat_ic_star);
                            getIntrest(Mat_Intrest_Activity.this).setTag("0");
                        }
                        getTxtIntrest(Mat_Intrest_Activity.this).setText(R.string.interested);

                        // Both images are cleared first so no picture from a previous load
                        // remains. Two URLs fill front and back, one URL fills only the front, and
                        // any other count leaves the card visible with blank images.
                        if (jathakamPhotos.size() == 0) {
                            mainHoroscope.setVisibility(View.GONE);
                            imgHoroscopeFront.setImageResource(0);
                            imgHoroscopeBack.setImageResource(0);
                        } else {
                            mainHoroscope.setVisibility(View.VISIBLE);
                            imgHoroscopeFront.setImageResource(0);
                            imgHoroscopeBack.setImageResource(0);
                            if (jathakamPhotos.size() == 2) {
                                // When mobile1 is empty the real horoscope images are replaced by
                                // the mat_jathagam_show drawable, so the same contact field that
                                // decides the mobile display also decides whether horoscope images
                                // load.
                                if (response.getBody().get(0).getMobile1().equals("")) {
                                    imgHoroscopeFront.setImageResource(R.drawable.mat_jathagam_show);
                                    imgHoroscopeBack.setImageResource(R.drawable.mat_jathagam_show);
                                } else {
                                    k_2.d().e(jathakamPhotos.get(1)).b(imgHoroscopeBack);
                                    k_2.d().e(jathakamPhotos.get(0)).b(imgHoroscopeFront);
                                }
                            }
                            if (jathakamPhotos.size() == 1) {
                                if (response.getBody().get(0).getMobile1().equals("")) {
                                    imgHoroscopeFront.setImageResource(R.drawable.mat_jathagam_show);
                                } else {
                                    k_2.d().e(jathakamPhotos.get(0)).b(imgHoroscopeFront);
                                }
                            }

                        }
                        // This runs after the horoscope block, so any religion other than "1"
                        // hides mainHoroscope even when jathakam photos were found; only religion
                        // "18" shows the division row.
                        if (response.getBody().get(0).getReligion().equals("1")) {

                            lineSubCaste.setVisibility(View.VISIBLE);
                            lineGothram.setVisibility(View.VISIBLE);
                            lineHoroOne.setVisibility(View.VISIBLE);
                            getTxtHoro(Mat_Intrest_Activity.this).setVisibility(View.VISIBLE);
                        } else {
                            lineSubCaste.setVisibility(View.GONE);
                            lineGothram.setVisibility(View.GONE);
                            lineHoroOne.setVisibility(View.GONE);
                            getTxtHoro(Mat_Intrest_Activity.this).setVisibility(View.GONE);
                            mainHoroscope.setVisibility(View.GONE);

                            if (response.getBody().get(0).getReligion().equals("18")) {
                                lineDevision.setVisibility(View.VISIBLE);
                                getProDivision(Mat_Intrest_Activity.this).setText(response.getBody().get(0).getDivision());
                            } else {
                                lineDevision.setVisibility(View.GONE);
                            }
                        }
                        // Listeners are attached on every successful response, so clicks always
                        // act on the values just loaded; the same classes serve notes and fav,
                        // attached in onCreate.
                        getMobileShow(Mat_Intrest_Activity.this).setOnClickListener(new BackClickListener(Mat_Intrest_Activity.this));
                        getEmailShow(Mat_Intrest_Activity.this).setOnClickListener(new FavClickListener(Mat_Intrest_Activity.this));
                        imgHoroscopeFront.setOnClickListener(new HoroscopeClickListener(Mat_Intrest_Activity.this));
                        imgHoroscopeBack.setOnClickListener(new NavigationClickListener(Mat_Intrest_Activity.this));
                        // The content is revealed only at the end of the success path, after every
                        // field and visibility has been set.
                        fullView.setVisibility(View.VISIBLE);
                        appBar.setVisibility(View.VISIBLE);
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                        fullView.setVisibility(View.GONE);
                        if (response.getBody() != null) {
                            resend.setText("\n\n" + response.getBody().get(0).getMsg());
                        } else {
                            resend.setText(R.string.error_msg);
                        }
                        resendImg.setBackgroundResource(R.drawable.mat_ic_empty_empty);

                    }
                    avi.setVisibility(View.GONE);
                }
            });
        } else {
            avi.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            retryCard.setVisibility(View.VISIBLE);
            resendImg.setBackgroundResource(R.drawable.mat_ic_no_internet);
        }
    }

    /**
     * Reuses mat_in_active as a one-button alert: the card_edit button is hidden, the title
     * becomes alert and the button becomes ok. DialogCloseListener gets the dialog and the value
     * 6, so the ok button's action is tied to this dialog instance.
     */
    public void showAlertDialog(String msg) {

        final Dialog dialog = new Dialog(Mat_Intrest_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_in_active);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView buttonContinue = (TextView) dialog.findViewById(R.id.buttonContinue);
        TextView noteTitle = (TextView) dialog.findViewById(R.id.note_title);
        CardView clickView = (CardView) dialog.findViewById(R.id.card_edit);
        clickView.setVisibility(View.GONE);
        noteTitle.setText(getResources().getString(R.string.alert));
        buttonContinue.setText(getResources().getString(R.string.ok));
        message.setText(msg);
        buttonContinue.setOnClickListener(new DialogCloseListener(dialog, 6));
        dialog.show();

    }

}
