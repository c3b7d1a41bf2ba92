package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import b.CloseClickListener;

import biling_code.Purchase_Activity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import d5.ActivityResultDelegate;
import d5.SdkSetup;

import fh.ContentDialog;
import fh.ContentList;
import fh.ContentSheet;
import fh.ContentView;
import hp.ActionClickListener;
import hp.DatabaseHelper;
import hp.DbMoveHandler;
import hp.DbMoveThread;
import hp.DialogActionClickListener;
import hp.ExitAdLoadCallback;
import hp.HomeSetClickListener;
import hp.PrefsStore;
import hp.TrackerPctClickListener;
import hp.TrackerPdfClickListener;
import hp.TrackerPlanClickListener;
import hp.TrackerPostClickListener;
import hp.ValidityHandler;
import hp.ValidityThread;

import i.BarcodeScanContract;
import j.BaseActivity;
import java.text.ParseException;

import ja.ConfigClient;
import jo.BackClickListener;
import k3.NavItemSelectedListener;
import ln.GoHomeListener;
import ln.LocalAdsHelper;
import n0.ClientFactory;
import n3.AdDialog;
import n3.AdMediator;
import n3.CacheHelper;
import o6.ConfigResultListener;
import o6.ScanResultCallback;
import p3.AdCallback;
import p3.AdCallbackOwner;
import p3.DemoViewTask;
import sa.TaskExecutorHolder;
import v6.AdManager;
import v6.AdRequest;

public class Main_open_new extends BaseActivity implements InstallReferrerStateListener, AdCallbackOwner, ContentView.Callback,
        ContentList.Callback, ContentDialog.Callback, ContentSheet.Callback {

    /**
     * Launchers must be registered before the activity reaches STARTED, which is why this is a
     * field initializer rather than a click-time call.
     */
    public final ActivityResultLauncher<Intent> HandlerCompat =
            registerForActivityResult(new BarcodeScanContract(), new ScanResultCallback(this));
    public ViewPager2 viewPager;
    public AdCallback consentHelper;
    public CacheHelper cacheHelper;
    public ConfigClient configClient;
    public Button notiTextButton, alarmTextButton, firstButton;

    /**
     * This field is static, so it is shared by all instances and replaced on each onCreate.
     */
    public static PrefsStore prefs;
    public FirebaseAnalytics firebaseAnalytics;
    public Toolbar toolbar;
    public BottomNavigationView bottomNav;
    public RelativeLayout appBarLayout, appBarLayout1;
    public AdMediator dynamicAdman;
    public DatabaseHelper appHelper;
    public SQLiteDatabase database;
    public SQLiteDatabase backupDatabase;
    public ActivityResultDelegate activityResultHandler;
    public InstallReferrerClient referrerClient;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_new);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        SdkSetup.init();
        activityResultHandler = new com.facebook.internal.c_2();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cacheHelper = new CacheHelper(this);
        // findFragmentByTag returns null when nothing has that tag. A non-null fragment must be
        // both an AdMediator and an AdDialog, or a ClassCastException is thrown.
        if (savedInstanceState != null) {
            dynamicAdman = (AdMediator) getSupportFragmentManager().findFragmentByTag("dialog");
            AdDialog dialogFragment = (AdDialog) getSupportFragmentManager().findFragmentByTag("dialog");
        }

        consentHelper = new AdCallback(this, cacheHelper.config);
        prefs = new PrefsStore();
        appHelper = new DatabaseHelper(Main_open_new.this);

        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is. A column added to these
        // statements will not appear on devices that already have the table. notify_saved is
        // created in both databases.
        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        backupDatabase = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

        database.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        database.execSQL("CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");
        database.execSQL("CREATE TABLE IF NOT EXISTS scroll_txt (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");

        database.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        database.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");

        database.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");

        // These keys are reset to their start values on every creation of this activity.
        prefs.putInt(Main_open_new.this, "Main_Daily_Click", 0);
        prefs.putInt(Main_open_new.this, "ads_loading_listn", 0);
        prefs.putString(Main_open_new.this, "notes_type", "");

        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        appBarLayout1 = findViewById(R.id.app_bar_lay1);

        setSupportActionBar(toolbar);

        Button infoButton, feedButton, homeSetButton, searchButton;

        bottomNav = findViewById(R.id.navigation);
        // A null tint list lets the menu icons keep their own colors.
        bottomNav.setItemIconTintList(null);
        viewPager = findViewById(R.id.viewpager);
        // Swiping is off, so the page changes only through code such as the bottom navigation
        // listener.
        viewPager.setUserInputEnabled(false);
        infoButton = findViewById(R.id.info_but);
        feedButton = findViewById(R.id.feed_but);
        homeSetButton = findViewById(R.id.share_but1);
        infoButton.setOnClickListener(new ActionClickListener(this, 0));

        homeSetButton.setOnClickListener(new HomeSetClickListener(this, 0));

        feedButton.setOnClickListener(new GoHomeListener(this));

        bottomNav.setOnItemSelectedListener(new NavItemSelectedListener(this));


        Button alarmButton, shareButton;
        alarmButton = findViewById(R.id.alarm_but);
        searchButton = findViewById(R.id.search_but);
        shareButton = findViewById(R.id.share_but);
        firstButton = findViewById(R.id.noti_but);
        notiTextButton = findViewById(R.id.noti_text);
        alarmTextButton = findViewById(R.id.alarm_text);

        firstButton.setOnClickListener(new TrackerPlanClickListener(this, 0));
        notiTextButton.setOnClickListener(new BackClickListener(this));
        alarmButton.setOnClickListener(new TrackerPostClickListener(this, 0));
        alarmTextButton.setOnClickListener(new TrackerPdfClickListener(this, 0));
        searchButton.setOnClickListener(new TrackerPctClickListener(this, 0));
        shareButton.setOnClickListener(new ActionClickListener(this, 1));


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        float scaleFactor = metrics.density;

        // Smallest width is in dp. For example, 1080 x 2340 px at density 2.75 gives 392.7 x 850.9
        // dp, so 392.7 is stored.
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;

        float smallestWidth = Math.min(widthDp, heightDp);
        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);
        System.out.println("Smallest Width : " + smallestWidth);

        // Values are stored as strings, so readers must parse them back.
        prefs.putString(getApplicationContext(), "smallestWidth", smallestWidth + "");
        prefs.putString(getApplicationContext(), "widthPixels", widthPixels + "");
        prefs.putString(getApplicationContext(), "heightPixels", heightPixels + "");
        prefs.putString(getApplicationContext(), "density", metrics.densityDpi + "");

        System.out.println("Android_Id " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        System.out.println("FCM token : " + prefs.getString(Main_open_new.this, "token"));
        // The move flag is keyed by app version, so every new version starts at 0 and runs the
        // move once. On that launch the pager is not set up here. The handler binds to this
        // thread's looper, which in onCreate is the main thread, so its messages arrive on the UI
        // thread.
        if (prefs.getInt(Main_open_new.this, "DB_MOVE_neww" + CommonUtils.getAppVersion(Main_open_new.this)) == 0) {
            CommonUtils.createLoadingDialog(Main_open_new.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
            DbMoveHandler handler = new DbMoveHandler(Main_open_new.this, Looper.myLooper());
            DbMoveThread thread = new DbMoveThread(Main_open_new.this, handler);
            thread.start();

        } else {
            // A recreated activity already has its fragments restored by the fragment manager.
            // Showing the home tab again is skipped to avoid a second copy.
            if (savedInstanceState == null) {
                showTab("Home_Fragment");
            }
            setupViewPager(viewPager);
            updateWidgets();
        }

        if (CommonUtils.isNetworkAvailable(this)) {
            // The read goes straight to the "pref" file, while the write goes through PrefsStore.
            // Both must address the same file for this counter to advance. On the first networked
            // launch with no district, the flag only moves from 0 to 1. The dialog appears from
            // the next such launch on, until a district is stored.
            if (prefs.getString(Main_open_new.this, "filters_action_district").length() == 0) {
                if (getSharedPreferences("pref", MODE_PRIVATE).getInt("filters_action_district_open", 0) == 0) {
                    prefs.putInt(Main_open_new.this, "filters_action_district_open", 1);
                } else if (getSharedPreferences("pref", MODE_PRIVATE).getInt("filters_action_district_open", 0) == 1) {
                    showInfoDialog(0);
                }
            }

            // Once "filters_action_topics_shown" is 1, the dialog shows on every networked launch
            // without checking the topics string again.
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("filters_action_topics_shown", 0) == 0) {
                if (prefs.getString(Main_open_new.this, "filters_action_topics").length() == 0 && CommonUtils.shouldShow(Main_open_new.this, "filters_action_topics_open", 7, 1)) {
                    prefs.putInt(Main_open_new.this, "filters_action_topics_shown", 1);
                    showInfoDialog(1);
                }
            } else if (getSharedPreferences("pref", MODE_PRIVATE).getInt("filters_action_topics_shown", 0) == 1) {
                showInfoDialog(1);
            }
        }


        // Each call has its own try, so a ParseException in one still lets the other run.
        // alarm_sett becomes 2 even if both throw, so this block runs at most once while the
        // stored value stays above 1.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("alarm_sett", 0) <= 1) {
            AlarmManager_eve a = new AlarmManager_eve();
            try {
                a.b(Main_open_new.this, AlarmManager_eve.c("17", "0"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            AlarmManager_morn m = new AlarmManager_morn();
            try {
                m.a(Main_open_new.this, AlarmManager_morn.b("5", "30"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            prefs.putInt(Main_open_new.this, "alarm_sett", 2);
        }

        prefs.putInt(getApplicationContext(), "Noti_add", 0);

        configClient = ClientFactory.create(this);
        configClient.fetch().addListener(TaskExecutorHolder.MAIN, new ConfigResultListener(this));

        if (CommonUtils.isNetworkAvailable(this)) {
            // This activity is the InstallReferrerStateListener, so the connection result comes
            // back to this instance. Nothing connects when offline or once "referrerCheck" is
            // nonzero.
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("referrerCheck", 0) == 0) {
                referrerClient = InstallReferrerClient.newBuilder(Main_open_new.this).build();
                referrerClient.startConnection(Main_open_new.this);
            } else {
                System.out.println("=== ReferrerDetails Referrer Already Detected");
            }
        }

        System.out.println("== robin " + getSharedPreferences("pref", MODE_PRIVATE).getInt("vcode", 0));
        // This matches stored version codes 1 to 72 only. A missing code reads as 0 and is
        // excluded.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("vcode", 0) < 73 && getSharedPreferences("pref", MODE_PRIVATE).getInt("vcode", 0) > 0) {
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("whats_new_dia_new", 0) == 0) {
                // The counter is written before the dialog is built, so the notes show once even
                // if the dialog never reaches its close button.
                prefs.putInt(Main_open_new.this, "whats_new_dia_new", getSharedPreferences("pref", MODE_PRIVATE).getInt("whats_new_dia_new", 0) + 1);

                String btit = "*****" + CommonUtils.getVersionName(Main_open_new.this) + "*****<br><br>1. \u0baa\u0bb2\u0bcd\u0bb2\u0bbe\u0baf\u0bbf\u0bb0\u0b95\u0bcd\u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0b95\u0bcb\u0bb3\u0bbf\u0ba9\u0bcd\u0baa\u0b9f\u0bbf, Example Almanac \u0bae\u0bc1\u0bb1\u0bcd\u0bb1\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0baa\u0bb4\u0bc8\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bc6\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd, \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b9a\u0bc6\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 Theme - \u0b90 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.<br><br>2. \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b9a\u0bc6\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba4\u0bc7\u0bb5\u0bc8\u0b95\u0bcd\u0b95\u0bc7\u0bb1\u0bcd\u0baa \u0bae\u0bc1\u0b95\u0baa\u0bcd\u0baa\u0bc1 \u0baa\u0b95\u0bcd\u0b95 Category - \u0b90 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0bbf \u0b85\u0bae\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.<br><br>3. \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b9a\u0bc6\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0ba4\u0bc7\u0bb5\u0bc8\u0baf\u0bbe\u0ba9 Favourite Category - \u0b90 \u0b89\u0bb0\u0bc1\u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0bb2\u0bbe\u0bae\u0bcd.<br><br>4. 2022 \u0b86\u0bae\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bbf\u0ba9\u0bcd \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0baa\u0bc1\u0ba4\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br>5. \u0baa\u0b9e\u0bcd\u0b9a \u0baa\u0b9f\u0bcd\u0b9a\u0bbf \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd / \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1 \u0baa\u0b95\u0bc1\u0ba4\u0bbf \u0baa\u0bc1\u0ba4\u0bbf\u0baf\u0ba4\u0bbe\u0b95 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br>6. \u0bb8\u0bcd\u0bae\u0bbe\u0bb0\u0bcd\u0b9f\u0bcd \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd Eng - Tam Dictionary, Tamil Keyboard, Text to Speech, Speech to Text, Counter \u0baa\u0bc1\u0ba4\u0bbf\u0baf\u0ba4\u0bbe\u0b95 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br>7. Minor Bugs Fixed.";

                final Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.tc_layout_whatsnew);
                // Back press and outside taps are both ignored, so closeButton is the only way to
                // dismiss.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                WebView wtv_privacy = dialog.findViewById(R.id.content);
                RelativeLayout first = dialog.findViewById(R.id.layout_bg);
                TextView title = dialog.findViewById(R.id.text_dialog_title);
                TextView closeButton = dialog.findViewById(R.id.later);

                wtv_privacy.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                wtv_privacy.getSettings().setJavaScriptEnabled(true);
                // long press is consumed so no text selection appears
                wtv_privacy.setOnLongClickListener(v -> true);

                first.setBackgroundColor(CommonUtils.getThemeColor(Main_open_new.this));
                closeButton.setBackgroundColor(CommonUtils.getThemeColor(Main_open_new.this));
                title.setText("A new version of our " + getString(R.string.app_name) + " has been released.");
                String html = "<!DOCTYPE html> <html><head>" + "<style> body { font-size:16px; } table { font-size:16px; <font face='bamini' > }</style><style> @font-face { " + "font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" + " </head> <body>" + btit + "</body></html>";

                wtv_privacy.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
                closeButton.setOnClickListener(new CloseClickListener(dialog, 16));

                dialog.show();

            }
        }

        // The validity check runs once per app version. It needs a non-empty token and a network
        // connection. A launch that fails either condition tries again next time, because the flag
        // is still 0.
        if (prefs.getInt(Main_open_new.this, "isvalid" + CommonUtils.getAppVersion(Main_open_new.this)) == 0) {
            if (prefs.getString(Main_open_new.this, "token").length() > 0) {
                if (CommonUtils.isNetworkAvailable(Main_open_new.this)) {
                    ValidityHandler handler = new ValidityHandler(Main_open_new.this, Looper.myLooper());
                    ValidityThread thread = new ValidityThread(Main_open_new.this, handler);
                    thread.start();

                }
            }
        }

        // The window background is set fully transparent so only the layout's own background
        // shows. The dialog is not cancelable, so it stays until one of its click listeners
        // dismisses it.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("policy_dia_open", 0) == 0) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.layout_privacy);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView tv = dialog.findViewById(R.id.text_title);
            TextView content = dialog.findViewById(R.id.text_content);
            TextView policy = dialog.findViewById(R.id.text_privacy);
            TextView agree = dialog.findViewById(R.id.text_agree);
            tv.setText("Privacy & Terms");
            content.setText("Thanks for downloading or updating Example Almanac.\n\nBy clicking privacy policy tab you can read our privacy policy and agree to the terms of privacy policy to continue using Example Almanac.");
            agree.setText("Agree & Continue");
            policy.setText("Privacy Policy");

            policy.setOnClickListener(new ActionClickListener(this, 2));

            agree.setOnClickListener(new DialogActionClickListener(this, dialog, 1));
            dialog.show();
        }

        if (getIntent().getExtras() != null) {
            String type = getIntent().getExtras().getString("type");
            String title = getIntent().getExtras().getString("title");

            if (type != null) {
                switch (type) {
                    case "DORVOVIA":
                        // Menu item 2 is checked so the bottom bar matches the tools tab opened
                        // next.
                        bottomNav.getMenu().getItem(2).setChecked(true);
                        showTab("Tools_Fragment");
                        break;
                    case "matrimony":
                        String action = getIntent().getAction();
                        Uri data = getIntent().getData();
                        if (Intent.ACTION_VIEW.equals(action)) {
                            System.out.println("first");
                            String url = "" + data;

                            if (data != null && data.toString().contains("https://matrimony.example/")) {
                                String id = "", userid = null;

                                if (data.toString().contains("userid")) {
                                    int userid2 = url.indexOf("userid=");
                                    id = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                                    userid = url.substring(userid2 + 7);
                                } else {
                                    id = url.substring(url.indexOf("=") + 1);
                                }
                                // When the URL has no "userid", userid stays null, and "" + null
                                // passes the four-letter string "null" rather than an empty
                                // string.
                                openMatrimony("" + id, "" + userid, "", "");
                            } else if (data != null && data.toString().contains("admin")) {
                                try {
                                    CommonUtils.openLink(Main_open_new.this, data.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (data != null && data.toString().contains("matrimony")) {
                                openMatrimony("", "", "", "");

                            } else if (data.toString().contains("upload_photo")) {
                                if (!CommonUtils.isNetworkAvailable(this)) {
                                    CommonUtils.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                } else {
                                    openMatrimony("", "", "", "");
                                }
                            } else {
                                if (!CommonUtils.isNetworkAvailable(this))
                                    CommonUtils.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                else {
                                    if (getSharedPreferences("matrimony", 0).getString("mat_lang", "").equals("")) {
                                        showLanguageDialog();
                                    } else {
                                        openMatrimony("", "", "", "");
                                    }
                                }

                            }
                        } else {
                            // The local names do not match the keys. mobile comes from "go_to",
                            // action1 from "user_id" and match_id from "action". A missing
                            // "noti_id" reads as 0.
                            Bundle bundle = getIntent().getExtras();
                            int noti_id = 0;
                            String noti = "", mobile = "", action1 = "", match_id = "";
                            System.out.println("go_to uu " + bundle);
                            if (bundle != null) {
                                noti_id = bundle.getInt("noti_id");
                                noti = bundle.getString("noti");
                                mobile = bundle.getString("go_to");
                                action1 = bundle.getString("user_id");
                                match_id = bundle.getString("action");
                                System.out.println("go_to pp " + mobile);
                                System.out.println("go_to pp " + action1);
                                System.out.println("go_to ac " + match_id);

                                if (noti != null) {
                                    if (noti.contains("noti") || (noti.contains("two"))) {
                                        if (CommonUtils.isNetworkAvailable(this)) {
                                            openMatrimony("", "", "" + match_id, "" + noti_id);
                                        } else {
                                            CommonUtils.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                        }
                                    }
                                }
                                // This check does not depend on the noti check above. A bundle
                                // that satisfies both calls openMatrimony twice.
                                if (mobile != null) {
                                    if (CommonUtils.isNetworkAvailable(this)) {
                                        openMatrimony("" + mobile, "" + action1, "" + match_id, "" + noti_id);
                                    } else {
                                        CommonUtils.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                    }
                                }
                            }
                        }
                        break;
                    case "rao":
                        startActivity(new Intent(this, Purchase_Activity.class));
                        break;
                    case "local_ads":
                        LocalAdsHelper.register(Main_open_new.this, prefs.getString(Main_open_new.this, "token"), "tamil calendar", "1");
                        LocalAdsHelper.open(this, title);
                        break;
                }
            }

            // The demo counter goes up on every launch except a DORVOVIA intent, which also
            // skips the bottom guide. The demo is posted when the stored count is 3, 7, 14, 21 or
            // 28. For example, the fourth counted launch reads 3, shows the demo and stores 4.
            // Past 28 the count keeps rising with no further demos.
            if (type != null && !type.equals("DORVOVIA")) {
                if (prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 3 ||
                        prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 7 ||
                        prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 14 ||
                        prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 21 ||
                        prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 28) {

                    prefs.putInt(Main_open_new.this, "demo_view_shown_1",
                            prefs.readInt(Main_open_new.this, "demo_view_shown_1") + 1);

                    // The demo runs 2000 ms later on the main thread.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new DemoViewTask(this), 2000);
                } else {
                    prefs.putInt(Main_open_new.this, "demo_view_shown_1",
                            prefs.readInt(Main_open_new.this, "demo_view_shown_1") + 1);
                }
                showBottomGuide();
            }
        } else {
            // This is the same counter rule as the intent branch above, applied when the launch
            // has no extras.
            if (prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 3 ||
                    prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 7 ||
                    prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 14 ||
                    prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 21 ||
                    prefs.readInt(Main_open_new.this, "demo_view_shown_1") == 28) {

                prefs.putInt(Main_open_new.this, "demo_view_shown_1",
                        prefs.readInt(Main_open_new.this, "demo_view_shown_1") + 1);

                new Handler(Looper.getMainLooper())
                        .postDelayed(new DemoViewTask(this), 2000);
            } else {
                prefs.putInt(Main_open_new.this, "demo_view_shown_1",
                        prefs.readInt(Main_open_new.this, "demo_view_shown_1") + 1);
            }
            showBottomGuide();
        }


        // The ad request is only made when "add_remove" is false. The result goes to
        // ExitAdLoadCallback.
        if (!prefs.getBoolean(Main_open_new.this, "add_remove")) {
            AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
            {
                AdManager.load(Main_open_new.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT", adRequest, new ExitAdLoadCallback(this));
            }
        }
    }
}
