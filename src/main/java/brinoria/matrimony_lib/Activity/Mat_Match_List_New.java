/*
 * Runs the home screen of matches: a navigation drawer, toolbar actions, and a tab strip bound to
 * a ViewPager2 whose pages come from a tab list the server returns. onCreate fills the drawer
 * header from the signed-in user's row in the local "matrimony" database. If the device is online
 * it calls loadFragments; otherwise it shows the offline panel. It then sends notification extras
 * on to other screens. loadFragments stores the returned tabs in the static fragment_list, shows
 * the payment and own-photo prompts, builds one tab per entry and installs MatchPagerAdapter,
 * which picks a page fragment by each tab's fragment id. Static fields such as prefs, activity and
 * the toolbar views let the static helpers reach the current instance, so onCreate must run before
 * sendUserAction, sendFeedbackRemark or refreshMatches.
 */
package brinoria.matrimony_lib.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;

import api.ApiService;
import app.toast.MaterialToast;
import base.BaseActivity;
import callbacks.ShareCallback;
import ko.MatchListHolder;
import ko.TypeEightFragment;
import ko.TypeNineFragment;
import ko.TypeSevenFragment;
import lo.ActionResultListener;
import model.HomeTab;
import model.MatchProfile;
import model.RequestStatus;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.matrimony_lib.Mat_Payment_Activity;
import brinoria.matrimony_lib.Mat_Payment_Details;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver;
import brinoria.matrimony_lib.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class Mat_Match_List_New extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Fragment id of the page last selected in the pager, set in onPageSelected; it stays 0 until
     * a page is selected after a successful load.
     */
    public static int currentFragmentId;
    /**
     * Static so the static helpers can read user_id and v_code without an instance; it is only
     * assigned in onCreate, so those helpers need an instance to have been created first.
     */
    public static Mat_SharedPreference prefs;
    /**
     * Static views are overwritten by each onCreate, so they always point at the layout of the
     * most recently created instance.
     */
    public static TextView myProfileView, filterView, tool_titile, drawer_name, drawer_id, drawer_back;
    public static TextView searchView;
    public static TabLayout tabLayout;
    public static ViewPager2 homePager;

    /**
     * Notification extras copied from the launching intent; all of them stay null when the intent
     * carries no extras bundle.
     */
    public String notiVia, userIdExtra, actionExtra, closeAct, screenExtra, notiId;
    /** The page the screen extra names; loadFragments opens it once the pager has its pages. */
    public int screenPage;
    public CircleImageView drawer_image;
    public NavigationView navigationView;
    public SQLiteDatabase database;
    public MatchPagerAdapter pagerAdapter;
    public LinearLayout noDataLayout;
    public Toolbar toolbar;
    public TextView resend_text, resend_img;
    public CardView retry;

    /**
     * Most recently created instance; refreshMatches reaches the live screen through it.
     */
    public static Activity activity;
    public static List<MatchProfile> profileItems = new ArrayList<>();
    public static List<MatchProfile> pendingItems = new ArrayList<>();

    /**
     * Index into the two-entry language list of the choose-language dialog: 0 writes "ta" and 1
     * writes "en" when OK is pressed.
     */
    public int selectedLanguage = 0;

    /**
     * Tab list from the last successful loadFragments response; it is read by the pager adapter,
     * the page-change callback and the testimonial drawer item, and it is empty until the first
     * load succeeds.
     */
    public static List<HomeTab> fragment_list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.prepareActivity(this);
        setContentView(R.layout.mat_match_one_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        prefs = new Mat_SharedPreference();
        // Private database shared by the drawer-header profile query here and the unread count in
        // updateNotificationBadge.
        database = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        activity = this;

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the DrawerLayout; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves each drawer menu icon in its own colours instead of a single
        // tint.
        navigationView.setItemIconTintList(null);



        Bundle bundle = getIntent().getExtras();
        // Extras are read only when a bundle exists; without one every extra stays null and the
        // whole routing block further down is skipped.
        if (bundle != null) {
            screenExtra = bundle.getString("screen");
            notiVia = bundle.getString("noti_via");
            userIdExtra = bundle.getString("user_id");
            actionExtra = bundle.getString("action");
            notiId = bundle.getString("noti_id");
            closeAct = bundle.getString("close_act");
            System.out.println("go_to match" + screenExtra);
            System.out.println("go_to user id" + screenExtra);
            System.out.println("go_to uu noti_id " + notiId);
            System.out.println("go_to uu noti_id " + closeAct);
        }


        myProfileView = findViewById(R.id.my_profile);
        filterView = findViewById(R.id.filter);
        searchView = findViewById(R.id.search_id);

        tabLayout = findViewById(R.id.tabs);
        homePager = findViewById(R.id.home_pager);
        noDataLayout = findViewById(R.id.no_data_found);
        tool_titile = findViewById(R.id.tool_titil);
        resend_text = findViewById(R.id.resend);
        retry = findViewById(R.id.retry);
        resend_img = findViewById(R.id.resend_img);
        // Both the search and filter actions open the same Mat_Filter screen.
        searchView.setOnClickListener(v -> startActivity(new Intent(this, Mat_Filter.class)));
        myProfileView.setOnClickListener(v -> startActivity(new Intent(this, Mat_My_Profile.class)));
        filterView.setOnClickListener(v -> startActivity(new Intent(this, Mat_Filter.class)));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tool_titile = findViewById(R.id.tool_titil);


        View header = navigationView.getHeaderView(0);
        drawer_name = (TextView) header.findViewById(R.id.drawer_name);
        drawer_id = (TextView) header.findViewById(R.id.drawer_id);
        drawer_back = (TextView) header.findViewById(R.id.drawer_back);
        drawer_image = (CircleImageView) header.findViewById(R.id.drawer_image);


        // Looks up the profile row whose userid matches the stored user_id, for the drawer name
        // and display id.
        Cursor cursor2 = database.rawQuery("select * from profile where userid=?",
                new String[]{String.valueOf(prefs.getString(Mat_Match_List_New.this, "user_id"))});

        // With no matching row the drawer name and id keep whatever text the header layout sets.
        if (cursor2.getCount() != 0) {
            cursor2.moveToFirst();

            drawer_name.setText(cursor2.getString(cursor2.getColumnIndex("name")));

            // The prefix depends only on gender_id: "1" gives "NMM", "2" gives "NMF", any other
            // value gives "NMO". For example, gender_id "2" with user id 1234 shows "NMF1234" in
            // the drawer.
            String prefix_id = cursor2.getString(cursor2.getColumnIndex("gender_id")).equals("1") ? "NMM" : cursor2.getString(cursor2.getColumnIndex("gender_id")).equals("2") ? "NMF" : "NMO";

            drawer_id.setText(prefix_id + prefs.getString(Mat_Match_List_New.this, "user_id"));
            System.out.println("------ edt" + cursor2.getString(cursor2.getColumnIndex("edit_status")));
        }
        cursor2.close();

        tool_titile.setText(R.string.app_name_tamil);
        drawer_back.setOnClickListener(v -> drawer.closeDrawer(GravityCompat.START));


        // The tab load is attempted only when online; offline, the no-data panel shows the offline
        // message and icon with a retry button, and the pager and tabs are hidden.
        if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
            loadFragments();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            resend_text.setText(R.string.offline_msg);
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet);
            retry.setVisibility(View.VISIBLE);
            homePager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }

        // Retry recreates the activity, so onCreate runs again and repeats the network check, the
        // header query and the routing of the same intent extras.
        retry.setOnClickListener(v -> recreate());

        // The routing below runs in onCreate right after loadFragments has enqueued its request.
        // Retrofit delivers the response on the main thread only after onCreate returns, so
        // screenPage is already set when the response applies it.
        if (screenExtra != null) {

            System.out.println("go_to dd " + screenExtra);
            // Maps the screen extra to a pager index: "1" and "2" swap to pages 2 and 1, "3" to
            // "6" map to the same number, and anything else gives page 0. For example, "1" opens
            // the third tab once the tabs load.
            switch (screenExtra) {
                case "1":
                    screenPage = 2;


                    break;
                case "2":
                    screenPage = 1;

                    break;
                case "3":
                    screenPage = 3;


                    break;
                case "4":
                    screenPage = 4;


                    break;
                case "5":
                    screenPage = 5;


                    break;
                case "6":
                    screenPage = 6;


                    break;
                default:
                    screenPage = 0;
                    break;
            }

            // A non-empty notification id is marked read first, so the badge refresh that follows
            // counts one fewer unread row.
            if (notiId != null && !notiId.equals("")) {
                MatrimonyUtils.markNotificationRead(this, notiId);

                updateNotificationBadge();
            }


            // Any non-empty user id opens the interest screen (the older copy, which reads the same
            // user_id; the newer Activity copy is not in the build). "via" is "" when an action comes
            // with it and "two" otherwise; in that case the action extra is passed on as null or
            // "".
            if (userIdExtra != null && !userIdExtra.equals("")) {

                // The user-id check and the action checks below are independent, so one intent can
                // start several screens; for example, a user id together with the action "referer"
                // starts both the interest screen and the share screen.
                if (actionExtra != null && !actionExtra.equals("")) {
                    Intent interestIntent = new Intent(this, brinoria.matrimony_lib.Mat_Intrest_Activity.class);
                    interestIntent.putExtra("user_id", userIdExtra);
                    interestIntent.putExtra("action", actionExtra);
                    interestIntent.putExtra("via", "");

                    startActivity(interestIntent);
                } else {

                    Intent interestIntent = new Intent(this, brinoria.matrimony_lib.Mat_Intrest_Activity.class);
                    interestIntent.putExtra("user_id", userIdExtra);
                    interestIntent.putExtra("action", actionExtra);
                    interestIntent.putExtra("via", "two");

                    startActivity(interestIntent);
                }

            }


            // Each profile-edit step opens the registration screen in edit mode at a zero-based
            // page: "step-1" gives page 0 and "step-2" gives page 1. The default branch is never
            // reached, because the surrounding condition admits only the four step values.
            if (actionExtra != null && (actionExtra.equals("step-1") || actionExtra.equals("step-2") || actionExtra.equals("step-3") || actionExtra.equals("step-4"))) {
                Intent intent = new Intent(this, Mat_Registration_New.class);
                intent.putExtra("via", "edit_ok");
                intent.putExtra("edit", "yes");
                intent.putExtra("full_view", "no");
                switch (actionExtra) {
                    case "step-1": {
                        intent.putExtra("page", 0);
                        break;
                    }
                    case "step-2": {
                        intent.putExtra("page", 1);
                        break;
                    }
                    case "step-3": {
                        intent.putExtra("page", 2);
                        break;
                    }
                    case "step-4":
                    default: {
                        intent.putExtra("page", 3);
                        break;
                    }
                }
                startActivity(intent);
            }


            // The "referer" action opens the share screen on its "earn" page.
            if (actionExtra != null && actionExtra.equals("referer")) {

                Intent intent = new Intent(this, Mat_Share_Earn.class);
                intent.putExtra("page", "earn");
                startActivity(intent);

            }


            // "plan_show" opens the plan page, with the user id, app_via, v_code and language in
            // the link, only when online; offline it shows the internet toast instead.
            if (actionExtra != null && actionExtra.equals("plan_show")) {


                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    Intent intent = new Intent(Mat_Match_List_New.this, Mat_Payment_Activity.class);
                    intent.putExtra("link", "https://app.example/plan/1/?userid=" + prefs.getString(Mat_Match_List_New.this, "user_id") + "&app_via=" + MatrimonyUtils.getAppVia(Mat_Match_List_New.this) + "&show_pan=1&loadid=0&v_code=" + prefs.getString(Mat_Match_List_New.this, "v_code") + "&langID=" + prefs.getString(Mat_Match_List_New.this, "mat_lang"));
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();
                }

            }


        }


        // The match alarm is scheduled at most once: only for a verified profile, and only while
        // match_alarm is empty. The flag is written before scheduling, so a ParseException still
        // leaves it set and scheduling is not attempted again.
        if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {
            if (prefs.getString(Mat_Match_List_New.this, "match_alarm").equals("")) {
                prefs.putString(Mat_Match_List_New.this, "match_alarm", "yes");
                Mat_Match_Alaram_Receiver mat_match_alaram_receiver = new Mat_Match_Alaram_Receiver();

                try {
                    System.out.println("Aleram-----matlist " + prefs.getInt(this, "day"));
                    mat_match_alaram_receiver.scheduleMatchAlarm(Mat_Match_List_New.this, "tomo");

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }


        }

    }

    /** Starts one of the newer matrimony screens by its class name. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open drawer, then steps the pager one page to the left, and only on
        // page 0 asks for confirmation before finishing. It returns true in each of these cases so
        // the default back handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DrawerLayout dr = findViewById(R.id.drawer_layout);
            if (dr.isDrawerOpen(Gravity.START))
                dr.closeDrawer(Gravity.START);
            else {
                if (homePager.getCurrentItem() != 0) {
                    homePager.setCurrentItem(homePager.getCurrentItem() - 1, true);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.app_name_tamil);

                    String custMessage = getResources().getString(R.string.exit_msg);
                    builder.setMessage(custMessage);

                    // The No button has an empty handler; the dialog simply dismisses and the
                    // screen stays open.
                    builder.setNegativeButton(getResources().getString(R.string.no), (d, which) -> { });
                    builder.setPositiveButton(getResources().getString(R.string.yes), (d, which) -> finish());

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Most items require profile_verify to be "yes" and a network connection, showing the
        // register_profile or internet toast otherwise. Every item, handled or not, ends by
        // closing the drawer and returning true.
        int id = item.getItemId();

        Intent intent = null;
        if (id == R.id.nav_camera) {
            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {
                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    intent = new Intent(this, Mat_My_Profile.class);
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();

                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();

            }


        } else if (id == R.id.nav_gallery) {

            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {

                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    // The filter screen is named here by a class-name string rather than a class
                    // literal, so the name must be kept in step if that class is renamed or moved.
                    intent = new Intent().setClassName(this, "brinoria.matrimony_lib.Activity.Mat_Filter");
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();
                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }

        } else if (id == R.id.nav_delete) {

            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {


                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    intent = new Intent(Mat_Match_List_New.this, Mat_Delete_accounts.class);
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();

                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }

        } else if (id == R.id.nav_plan) {

            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {


                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    intent = new Intent(Mat_Match_List_New.this, Mat_Payment_Activity.class);
                    // The plan link carries the user id, app_via, v_code and the current language,
                    // the same link built for the "plan_show" action and for the choose-plan
                    // button.
                    intent.putExtra("link", "https://app.example/plan/1/?userid=" + prefs.getString(Mat_Match_List_New.this, "user_id") + "&app_via=" + MatrimonyUtils.getAppVia(Mat_Match_List_New.this) + "&show_pan=1&loadid=0&v_code=" + prefs.getString(Mat_Match_List_New.this, "v_code") + "&langID=" + prefs.getString(Mat_Match_List_New.this, "mat_lang"));
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();

                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }

        } else if (id == R.id.nav_payment) {

            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {

                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    intent = new Intent(Mat_Match_List_New.this, Mat_Payment_Details.class);
                    // The payment history link carries the user id and language; the title extra
                    // is the app name string.
                    intent.putExtra("link", "https://app.example/admin/api/payhistory.php?uid=" + prefs.getString(Mat_Match_List_New.this, "user_id") + "&langID=" + prefs.getString(Mat_Match_List_New.this, "mat_lang"));
                    intent.putExtra("tit", getResources().getString(R.string.app_name_tamil));
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();

                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }
        } else if (id == R.id.nav_faq) {
            // FAQ, like testimonials and language, needs no verified profile.
            if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                String url = "https://app.example/faq.php?" + "&langID=" + prefs.getString(this, "mat_lang");
                MatrimonyUtils.openUrl(url, this);
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }
        } else if (id == R.id.nav_settings) {

            // The settings dialog cannot be closed by touching outside it; its only button just
            // dismisses it, because each switch writes its preference the moment it changes.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.mat_settings);
            dialog.setCanceledOnTouchOutside(false);

            TextView buttonEdit = dialog.findViewById(R.id.buttonedit);
            SwitchCompat switchDaily = dialog.findViewById(R.id.switch_daily);
            SwitchCompat switchViewed = dialog.findViewById(R.id.switch_viewed);
            SwitchCompat switchRequest = dialog.findViewById(R.id.switch_request);


            // An empty stored value means the switch is on, and switching it off stores "yes". For
            // example, on a fresh install all three switches show as checked.
            switchDaily.setChecked(prefs.getString(this, "switch_daily").equals(""));
            switchViewed.setChecked(prefs.getString(this, "switch_viewed").equals(""));
            switchRequest.setChecked(prefs.getString(this, "switch_request").equals(""));

            switchDaily.setOnCheckedChangeListener((b, on) -> prefs.putString(this, "switch_daily", on ? "" : "yes"));

            switchViewed.setOnCheckedChangeListener((b, on) -> prefs.putString(this, "switch_viewed", on ? "" : "yes"));

            switchRequest.setOnCheckedChangeListener((b, on) -> prefs.putString(this, "switch_request", on ? "" : "yes"));

            buttonEdit.setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        } else if (id == R.id.nav_test_monial) {

            if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                // The testimonial address comes from the first tab of the last successful load.
                String url = fragment_list.get(0).getTestmonial();
                MatrimonyUtils.openUrl(url, this);
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }

        } else if (id == R.id.nav_choose_lang) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String custMessage = getResources().getString(R.string.choose_language);
            builder.setTitle(custMessage);

            // The checked row follows mat_lang: "ta" selects row 0 and "en" row 1. For any other
            // value row 0 is checked but selectedLanguage keeps its earlier value, and that value
            // is what OK applies if no row is tapped.
            String[] language = {"தமிழ்", "English"};
            int checkedItem;
            if (prefs.getString(Mat_Match_List_New.this, "mat_lang").equals("ta")) {
                selectedLanguage = 0;
                checkedItem = 0;
            } else if (prefs.getString(Mat_Match_List_New.this, "mat_lang").equals("en")) {
                selectedLanguage = 1;
                checkedItem = 1;
            } else {
                checkedItem = 0;
            }
            builder.setSingleChoiceItems(language, checkedItem, (d, which) -> selectedLanguage = which);
            builder.setPositiveButton("OK", (d, which) -> {
                // Row 0 maps to "ta" and any other row to "en"; the choice is saved, applied with
                // setLanguage, and recreate reloads every string in the new language.
                String lang = selectedLanguage == 0 ? "ta" : "en";
                prefs.putString(this, "mat_lang", lang);
                MatrimonyUtils.setLanguage(this, lang);
                recreate();
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } else if (id == R.id.nav_share_earn) {

            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {

                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {

                    // The helper sets the loading message and shows this non-cancelable dialog
                    // before the request is sent; the dialog is handed to ShareCallback along with
                    // the activity.
                    ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setCancelable(false);
                    HashMap<String, String> params = getStringStringHashMap(dialog, getResources(), R.string.loading);
                    // user_id and package are added to the params map, which already holds action
                    // "get_share" from the helper.
                    params.put("user_id", "" + prefs.getString(Mat_Match_List_New.this, "user_id"));
                    params.put("package", "" + MatrimonyUtils.getPackageId(Mat_Match_List_New.this));
                    ApiClient.getAuthClient().create(ApiService.class).getShare(3, MatrimonyUtils.apiKey, prefs.getString(Mat_Match_List_New.this, "v_code"), MatrimonyUtils.getAppVia(Mat_Match_List_New.this), params).enqueue(new ShareCallback(this, dialog));
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();
                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }


        } else if (id == R.id.nav_share_earn_details) {

            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {

                if (MatrimonyUtils.isNetworkAvailable(Mat_Match_List_New.this)) {
                    intent = new Intent(Mat_Match_List_New.this, Mat_Share_Earn.class);
                    intent.putExtra("page", "");
                    startActivity(intent);
                } else {
                    Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false);
                    toast.show();
                }
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }

        } else if (id == R.id.nav_notification) {
            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {
                // Notifications open without a network check, since the count comes from the local
                // table.
                intent = new Intent(Mat_Match_List_New.this, Mat_Noti_Fragment.class);
                startActivity(intent);
            } else {
                Toast toast = MaterialToast.makeColoredToast(Mat_Match_List_New.this, getResources().getString(R.string.register_profile), Toast.LENGTH_SHORT, null, false);
                toast.show();
            }
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shows a modal prompt that can be closed neither by back nor by an outside touch. Its
     * continue button opens the profile-edit screen at page 3, and the other button only
     * dismisses.
     */
    public void showOwnPhotoDialog(String msg, String image) {
        Dialog fevaDia_api = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        fevaDia_api.setContentView(R.layout.mat_female_random);
        fevaDia_api.setCanceledOnTouchOutside(false);
        fevaDia_api.setCancelable(false);

        ImageView img_view = fevaDia_api.findViewById(R.id.img_view);

        TextView message = fevaDia_api.findViewById(R.id.message);
        TextView bitm = fevaDia_api.findViewById(R.id.buttonContinue);

        TextView butedit = fevaDia_api.findViewById(R.id.buttonedit_one);
        butedit.setOnClickListener(v -> fevaDia_api.dismiss());


        // An empty image string hides the image view; otherwise Picasso loads the image with a
        // placeholder shown while it arrives.
        if (image.equals("")) {
            img_view.setVisibility(View.GONE);
        } else {
            RequestCreator request = Picasso.get().load(image);
            request.placeholder(R.drawable.mat_ic_brinoria_matrimony_loading);
            request.into(img_view, null);
        }

        message.setText(msg);
        bitm.setOnClickListener(v -> {
            fevaDia_api.dismiss();
            // the photos step of the profile edit
            Intent intent = new Intent(this, Mat_Registration_New.class);
            intent.putExtra("via", "edit_ok");
            intent.putExtra("edit", "yes");
            intent.putExtra("full_view", "no");
            intent.putExtra("page", 3);
            startActivity(intent);
        });

        fevaDia_api.show();

    }

    /**
     * Posts a user action and hands the server's status list to the listener. The own user id goes
     * under the caller-chosen key and keyValue goes under "user_id". For example, key K with
     * keyValue "55" sends {action, K: own id, user_id: "55", status}. A null body only closes the
     * dialog, and a failure closes it and shows a toast.
     */
    public static void sendUserAction(Context context, String action, String key, String keyValue, String statusValue, ActionResultListener mhome_itemClickListener) {

        // The blocking progress dialog is dismissed in both onResponse and onFailure, so each
        // request path removes it.
        ProgressDialog dialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.loading));
        dialog.setCancelable(false);

        ApiService apiService = ApiClient.getAuthClient().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put(key, prefs.getString(context, "user_id"));
        params.put("user_id", keyValue);
        params.put("status", statusValue);

        System.out.println("====//// : action:" + action);

        System.out.println("====//// : " + key + ":" + prefs.getString(context, "user_id"));
        System.out.println("====//// : user_id:" + keyValue);
        System.out.println("====//// : status:" + statusValue);

        apiService.postAction(3, MatrimonyUtils.apiKey, prefs.getString(context, "v_code"), MatrimonyUtils.getAppVia(context), params).enqueue(new Callback<List<RequestStatus>>() {
            @Override
            public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
                dialog.dismiss();
                Log.e("Response", new Gson().toJson(response.body()));

                if (response.body() != null) {
                    mhome_itemClickListener.onResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<RequestStatus>> call, Throwable th) {
                Log.e("Response", th.getMessage());
                dialog.dismiss();
                Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same request and callbacks as sendUserAction, but the mapping is reversed: keyValue goes
     * under the caller's key, the own user id goes under "user_id", and statusValue is sent as
     * "fremark" instead of "status".
     */
    public static void sendFeedbackRemark(Context context, String action, String key, String keyValue, String statusValue, ActionResultListener mhome_itemClickListener) {

        ProgressDialog dialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.loading));
        dialog.setCancelable(false);

        ApiService apiService = ApiClient.getAuthClient().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put(key, keyValue);
        params.put("user_id", prefs.getString(context, "user_id"));
        params.put("fremark", statusValue);


        apiService.postAction(3, MatrimonyUtils.apiKey, prefs.getString(context, "v_code"), MatrimonyUtils.getAppVia(context), params).enqueue(new Callback<List<RequestStatus>>() {
            @Override
            public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
                dialog.dismiss();
                Log.e("Response", new Gson().toJson(response.body()));

                if (response.body() != null) {
                    mhome_itemClickListener.onResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<RequestStatus>> call, Throwable th) {
                Log.e("Response", th.getMessage());
                dialog.dismiss();
                Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /** A saved partner preference: the open home loads its tabs and matches again. */
    public static void refreshMatches(Context context) {
        // Reloads only when the last created instance is this screen; the context argument is not
        // used.
        if (activity instanceof Mat_Match_List_New) {
            ((Mat_Match_List_New) activity).loadFragments();
        }
    }

    // Fragment load method
    public void loadFragments() {

        System.out.println("get_frag");
        // Builds the tab request from the stored user id and the "token" preference sent as
        // fcm_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "get_fragment_v1");
        params.put("user_id", "" + prefs.getString(this, "user_id"));
        params.put("fcm_id", prefs.getString(this, "token"));


        // The "first_time" request parameter is "1" only on the first load of a calendar day, when
        // the stored yyyy-MM-dd date differs from today's, and today's date is stored at that
        // point. Later loads that day send "0". This parameter is separate from the "first_time"
        // preference used for the payment dialog.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());

        if (!prefs.getString(getApplicationContext(), "date").equals(date)) {
            prefs.putString(getApplicationContext(), "date", date);
            params.put("first_time", "1");
        } else {
            params.put("first_time", "0");
        }


        ApiClient.getAuthClient().create(ApiService.class).getFragments(3, MatrimonyUtils.apiKey, prefs.getString(this, "v_code"), MatrimonyUtils.getAppVia(this), params).enqueue(new Callback<List<HomeTab>>() {
            @Override
            public void onResponse(Call<List<HomeTab>> call, Response<List<HomeTab>> response) {
                Log.e("Response fragment", new Gson().toJson(response.body()));

                // An error status or an empty list gives no tabs: the retry panel shows, as on a failure.
                if (response.body() == null || response.body().isEmpty()) {
                    // A null or empty body is handled as a failure, with a null throwable, so the
                    // retry panel shows and fragment_list keeps its previous value.
                    onFailure(call, null);
                    return;
                }

                // The new list replaces the static list before the adapter and page callback read
                // it further down.
                fragment_list = response.body();


                // While the "first_time" preference is empty, a non-empty payment message is shown
                // once with status "no" (OK button) and the flag is set. After that, the message
                // is shown on every load where fstatus is "payment", with status "yes"
                // (choose-plan button). A screen already left shows neither and keeps the flag.
                if (prefs.getString(Mat_Match_List_New.this, "first_time").equals("")) {
                    if (!Mat_Match_List_New.this.isFinishing() && response.body() != null && !response.body().get(0).getPayment_message().equals("")) {
                        prefs.putString(Mat_Match_List_New.this, "first_time", "yes");
                        showInactiveDialog(response.body().get(0).getPayment_message(), "no");
                    }
                } else {
                    // Check if fstatus is "payment"
                    if (response.body() != null && response.body().get(0).getFstatus().equals("payment")) {
                        // Show dialog with the payment message
                        if (!Mat_Match_List_New.this.isFinishing() && response.body() != null && !response.body().get(0).getPayment_message().equals("")) {
                            showInactiveDialog(response.body().get(0).getPayment_message(), "yes");
                        }
                    }
                }


                // The first entry's count is stored as a string under match_count, and its
                // load_view_photo is stored alongside it.
                prefs.putString(Mat_Match_List_New.this, "match_count", response.body() != null ? response.body().get(0).getCount().toString() : null);

                prefs.putString(Mat_Match_List_New.this, "load_view_photo", response.body() != null ? response.body().get(0).getLoad_view_photo() : null);

                // The drawer photo is loaded only when a photo address is present and the screen
                // is not finishing.
                if (!Mat_Match_List_New.this.isFinishing() && response.body().get(0).getLoad_view_photo() != null && !response.body().get(0).getLoad_view_photo().equals("")) {
                    Picasso.get().load(response.body().get(0).getLoad_view_photo()).into(drawer_image, null);
                }

                // The menu item at this position is shown when the first tab carries a testimonial
                // address; this code never hides it again.
                MenuItem menu = navigationView.getMenu().getItem(8);
                if (!response.body().get(0).getTestmonial().equals("")) {
                    menu.setVisible(true);
                }

                System.out.println("------------" + response.body().size());
                System.out.println("------------" + response.body().get(0).getFtitle());
                // Populate TabLayout dynamically; a reload (refreshMatches) replaces the tabs of the last load
                tabLayout.removeAllTabs();
                // One tab is added per entry, titled with its ftitle, so tab index and pager
                // position refer to the same list entry; removeAllTabs first keeps a reload from
                // doubling the strip.
                for (int i = 0; i < response.body().size(); i++) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(response.body().get(i).getFtitle());
                    tabLayout.addTab(tab);
                    System.out.println("------------" + i);
                }

                // The own-photo prompt is driven by the "show_two_two" counter and the one-shot
                // "shoe_dia" flag, and is counted only on loads where own_photo_msg is non-empty
                // and the screen has not been left.
                // Starting from 0, the counter is 1 on the second such load, so the prompt shows
                // once and "shoe_dia" is set. After that it shows each time the counter reaches 9,
                // which resets it to 0. That gives the 2nd, 10th, 20th, 30th load, and so on.
                if (!Mat_Match_List_New.this.isFinishing() && !fragment_list.get(0).getOwn_photo_msg().equals("")) {
                    if (prefs.getInt(Mat_Match_List_New.this, "show_two_two") == 9) {
                        showOwnPhotoDialog(fragment_list.get(0).getOwn_photo_msg(), fragment_list.get(0).getOwn_photo_image());
                        prefs.putInt(Mat_Match_List_New.this, "show_two_two", 0);
                    } else {
                        if (prefs.getInt(Mat_Match_List_New.this, "show_two_two") == 1 && prefs.getString(Mat_Match_List_New.this, "shoe_dia").equals("")) {
                            showOwnPhotoDialog(fragment_list.get(0).getOwn_photo_msg(), fragment_list.get(0).getOwn_photo_image());
                            prefs.putString(Mat_Match_List_New.this, "shoe_dia", "yes");
                        }

                        prefs.putInt(Mat_Match_List_New.this, "show_two_two", prefs.getInt(Mat_Match_List_New.this, "show_two_two") + 1);
                    }
                }

                // Opened from a notification with noti_via "one", the plan page starts on each
                // load where the first tab reports plan_available "1" and the profile is verified.
                if (notiVia != null && notiVia.equals("one")) {
                    if (fragment_list.get(0).getPlan_available().equals("1") && prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {
                        Intent intent = new Intent(Mat_Match_List_New.this, Mat_Payment_Activity.class);
                        intent.putExtra("link", "https://app.example/plan/1/?userid=" + prefs.getString(Mat_Match_List_New.this, "user_id") + "&app_via=" + MatrimonyUtils.getAppVia(Mat_Match_List_New.this) + "&show_pan=1&loadid=0&v_code=" + prefs.getString(Mat_Match_List_New.this, "v_code") + "&langID=" + prefs.getString(Mat_Match_List_New.this, "mat_lang"));
                        startActivity(intent);
                    }
                }

                // Set up the ViewPager2 to display the relevant fragments

                homePager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                // A new adapter is built on each load, and its constructor overwrites the
                // adapter's static list and context.
                pagerAdapter = new MatchPagerAdapter(Mat_Match_List_New.this, Mat_Match_List_New.this, fragment_list);


                homePager.setAdapter(pagerAdapter);
                // An offscreen limit of 1 keeps the pages on either side of the current one
                // created while it is shown.
                homePager.setOffscreenPageLimit(1);

                // Set up the page change listener for the ViewPager2
                ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {


                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the selected page's fragment id and selects the matching tab,
                        // keeping the tab strip in step with swipes.
                        currentFragmentId = fragment_list.get(position).getFragmentid();
                        System.out.println("fragid" + currentFragmentId);
                        System.out.println("===noti position1 " + position);

                        // Select the corresponding tab when the page changes
                        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                        if (tabAt != null) tabAt.select();
                    }
                };
                // Registers the callback in the pager's external callback list
                homePager.registerOnPageChangeCallback(pageCallback);

                // Set up the tab selection listener for the TabLayout
                TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        System.out.println("===noti position2 " + tab.getPosition());
                        // Reselecting a tab also moves the pager to it, not only a change of
                        // selection.
                        homePager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        System.out.println("===noti position3 " + tab.getPosition());

                        homePager.setCurrentItem(tab.getPosition());

                    }
                };
                tabLayout.addOnTabSelectedListener(tabListener);
                // Opens the page chosen from the screen extra, then resets it to 0 so later
                // reloads through retry or refreshMatches start on the first page. For example,
                // screen "2" opens page 1 on the first load only.
                homePager.setCurrentItem(screenPage);
                screenPage = 0;
            }

            @Override
            public void onFailure(Call<List<HomeTab>> call, Throwable th) {
                // Also reached from onResponse with a null throwable when the body is empty; the
                // throwable is ignored, and the panel shows the please_try text without changing
                // the panel's image.
                noDataLayout.setVisibility(View.VISIBLE);
                resend_text.setText(R.string.please_try);
                retry.setVisibility(View.VISIBLE);
                homePager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows the given dialog with the resolved loading string, then returns a new map holding only
     * action "get_share" for the caller to extend.
     */
    private HashMap<String, String> getStringStringHashMap(ProgressDialog dialog, Resources resources, int R_string_loading) {
        dialog.setMessage(resources.getString(R_string_loading));
        dialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "get_share");
        return params;
    }

    public final void updateNotificationBadge() {
        // Counts the user's rows in mat_notification whose isshow is '0' and turns the count into
        // the drawer badge text.
        Cursor cursor = database.rawQuery("select * from mat_notification where main_user_id=?" + " and isshow='0'",
                new String[]{String.valueOf(prefs.getString(this, "user_id"))});

        String badgeContent;
        int resId;

        // More than nine unread rows show "9+ new", one to nine show the count, and none gives an
        // empty text that hides the badge. For example, 4 rows give "4 new" and 12 rows give "9+
        // new".
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            if (cursor.getCount() > 9) {
                resId = R.id.nav_notification;
                badgeContent = "9+ new";
            } else {
                resId = R.id.nav_notification;
                badgeContent = cursor.getCount() + " new";
            }
        } else {
            resId = R.id.nav_notification;
            badgeContent = "";
        }

        setMenuBadge(resId, badgeContent);
        cursor.close();
    }


    /**
     * Shows the alert dialog with the edit card hidden. Status "no" gives an OK button that only
     * dismisses; any other status gives a choose-plan button that dismisses and then opens the
     * plan page.
     */
    public void showInactiveDialog(String msg, String status) {
        final Dialog dia = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dia.setContentView(R.layout.mat_in_active);

        TextView message = (dia.findViewById(R.id.message));
        TextView bitm = (dia.findViewById(R.id.buttonContinue));
        CardView buttonedit = (dia.findViewById(R.id.card_edit));

        TextView note_title = (dia.findViewById(R.id.note_title));
        buttonedit.setVisibility(View.GONE);
        note_title.setText(getResources().getString(R.string.alert));

        if (status.equals("no"))
            bitm.setText(getResources().getString(R.string.ok));
        else
            bitm.setText(R.string.choose_plan);

        message.setText(msg);
        bitm.setOnClickListener(v -> {
            dia.dismiss();
            // "no" only acknowledges the message; otherwise the button opens the plan page
            if (!status.equals("no")) {
                Intent intent = new Intent(this, Mat_Payment_Activity.class);
                intent.putExtra("link", "https://app.example/plan/1/?userid=" + prefs.getString(this, "user_id") + "&app_via=" + MatrimonyUtils.getAppVia(this) + "&show_pan=1&loadid=0&v_code=" + prefs.getString(this, "v_code") + "&langID=" + prefs.getString(this, "mat_lang"));
                startActivity(intent);
            }
        });

        dia.show();
    }

    public final void setMenuBadge(int resId, String text) {
        // The item's action view is cast to LinearLayout, so the menu must define a LinearLayout
        // action view for this item id.
        LinearLayout v = (LinearLayout) navigationView.getMenu().findItem(resId).getActionView();

        // Empty text hides the container; its old children are removed before a fresh TextView is
        // added, so repeated calls never stack badges.
        v.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
        // Remove previous view
        v.removeAllViews();
        // Initialize a new TextView to put in this row
        TextView tv = new TextView(this);

        tv.setText(text);
        tv.setBackgroundResource(R.drawable.mat_btn_rounded_navi);
        // setTextAppearance(int) exists from API 23 onward, so older devices keep the default
        // appearance; the colour, gravity and padding set afterwards apply on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
        }
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(2, 2, 2, 2);
        v.addView(tv);

    }

    @Override
    public void onResume() {


        super.onResume();

        tool_titile.setText(R.string.app_name_tamil);

        if (prefs != null) {
            // Profile, filter and search actions appear only for a verified profile and are hidden
            // otherwise, re-checked on every resume.
            if (prefs.getString(Mat_Match_List_New.this, "profile_verify").equals("yes")) {
                myProfileView.setVisibility(View.VISIBLE);
                filterView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
            } else {
                myProfileView.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);

            }
            // A "yes" delete preference is cleared first, so the finish happens only once, and
            // then the screen finishes.
            if (prefs.getString(Mat_Match_List_New.this, "delete").equals("yes")) {
                prefs.putString(Mat_Match_List_New.this, "delete", "");
                finish();
            }
        }


        // Refreshes the unread badge on every resume from the local notification table.
        updateNotificationBadge();



        System.out.println("ddddddddddvvvv onresume match");

    }



    /**
     * Pager adapter with one page per tab. Its list and context are static, so every instance
     * shares the values passed to the most recently constructed one.
     */
    public static class MatchPagerAdapter extends FragmentStateAdapter {
        public static List<HomeTab> fragmentItems;
        public static Context adapterContext;


        public MatchPagerAdapter(FragmentActivity fragmentActivity, Context context, List<HomeTab> arrayList) {
            super(fragmentActivity);
            fragmentItems = arrayList;
            adapterContext = context;
        }

        @Override
        public Fragment createFragment(int position) {
            // The page type is chosen by the tab's fragment id: "7", "8" and "9" give
            // TypeSevenFragment, TypeEightFragment and TypeNineFragment, and any other id gives
            // MatchListHolder. For example, id 8 yields a TypeEightFragment whose frg_id argument
            // is 8.
            String fragmentId = fragmentItems.get(position).getFragmentid().toString();
            int fragmentIndex;
            switch (fragmentId) {
                case "7":
                    fragmentIndex = 0;
                    break;
                case "8":
                    fragmentIndex = 1;
                    break;
                case "9":
                    fragmentIndex = 2;
                    break;
                default:
                    fragmentIndex = -1;
                    break;
            }
            int tag = fragmentItems.get(position).getFragmentid();
            switch (fragmentIndex) {
                case 0:
                    Fragment fragment = new TypeSevenFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("frg_id", tag);
                    fragment.setArguments(bundle);
                    return fragment;
                case 1:
                    Fragment fragment2 = new TypeEightFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("frg_id", tag);
                    fragment2.setArguments(bundle1);
                    // The eight and nine types and MatchListHolder also receive the adapter's
                    // context through their static hostContext, set as each page is created; the
                    // seven type receives only its frg_id argument.
                    TypeEightFragment.hostContext = adapterContext;
                    return fragment2;
                case 2:
                    Fragment fragment3 = new TypeNineFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("frg_id", tag);
                    fragment3.setArguments(bundle2);
                    TypeNineFragment.hostContext = adapterContext;
                    return fragment3;
                default:
                    Fragment fragment4 = new MatchListHolder();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("frg_id", tag);
                    fragment4.setArguments(bundle3);
                    MatchListHolder.hostContext = adapterContext;
                    return fragment4;
            }
        }

        @Override
        public int getItemCount() {
            // The page count equals the tab list size, matching the tabs loadFragments adds from
            // the same list.
            return fragmentItems.size();
        }
    }

}
