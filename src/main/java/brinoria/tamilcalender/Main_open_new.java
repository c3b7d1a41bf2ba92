/*
 * Runs the app's main screen. onCreate opens two local SQLite databases, myDB for notifications,
 * banners and marks and myDB1 for notes, saved lists and home buttons, and creates their tables.
 * It then wires toolbar buttons and the bottom navigation to listener objects and either starts a
 * one-off data move on a background thread or builds the four-page ViewPager2 and refreshes
 * home-screen widgets. Most one-time dialogs, demos and guides are gated by counters in the static
 * PreferenceStore prefs, which helper and listener classes reach through this activity. onResume
 * refreshes badge counts, copies marked notifications into myDB1, moves old notes and re-arms
 * reminder alarms. Back presses, install-referrer reporting, feedback posting and content-database
 * downloads are handled here too, with network work on plain threads or an AsyncTask and results
 * posted back to the UI thread.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import adapters.MainPagerAdapter;
import adcallbacks.AdCallback;
import adcallbacks.AdCallbackOwner;
import admanager.AdManager;
import mediation.AdDialog;
import mediation.AdMediator;
import agecalc.AgeCalcClickListener;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import b.CloseClickListener;
import badge.NotificationBadge;
import barcode.BarcodeCaptureActivity;
import base.BaseActivity;
import biling_code.Purchase_Activity;
import matrimony.LocaleUtils;
import cache.CacheHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.callbacks.TamilCalendarLabels;
import common.DismissListener;
import common.InfoDialogOkListener;
import common.PermissionOkListener;
import common.IntentUtils;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import d5.SdkSetup;
import dialogs.DialogUtils;
import dialogs.RatePromptDismissListener;
import feedback.FeedbackSendClickListener;
import flashh.FlashlightIntentService;
import handlers.ConfirmSendClickListener;
import handlers.EnterNumberClickListener;
import handlers.FeedbackSentRunnable;
import handlers.FirstOptionCheckListener;
import handlers.InfoDialogClickListener;
import handlers.PrivacyClickListener;
import handlers.RateClickListener;
import handlers.RefreshListener;
import handlers.SecondOptionCheckListener;
import handlers.SixOptionCheckListener;
import handlers.ThirdOptionCheckListener;
import helpers.DatabaseFileChecker;
import helpers.DelayedRunnable;
import helpers.DownloadProgressUpdate;
import helpers.ShareReceiver;
import home.DownloadConfirmClickListener;
import home.FeedbackDismissListener;
import home.FeedbackTextWatcher;
import home.MainClickListener;
import home.RateDismissListener;
import home.ReferrerHandler;
import home.ReferrerTask;
import home.ShakarClickListener;
import home.ShakarItemClickListener;
import hp.ActionClickListener;
import hp.DbMoveHandler;
import hp.DbMoveThread;
import hp.DialogActionClickListener;
import hp.ExitAdLoadCallback;
import hp.HomeSetClickListener;
import hp.TrackerPctClickListener;
import hp.TrackerPdfClickListener;
import hp.TrackerPlanClickListener;
import hp.TrackerPostClickListener;
import hp.ValidityHandler;
import hp.ValidityThread;
import jo.BackClickListener;
import k3.NavItemSelectedListener;
import language.LanguageSelectListener;
import ln.GoHomeListener;
import ln.LocalAdsHelper;
import o6.ConfigResultListener;
import options.FeedbackOptionSendListener;
import orders.OrderCancelUpdater;
import p3.DemoViewTask;
import prompt.RateDialogSwitchListener;
import rating.FeedbackOpenClickListener;
import results.ActivityResultDelegate;
import review.RateFeedbackClickListener;
import scan.ScanResultCallback;
import sharing.ShareOptionSendListener;
import tabs.CalendarFragment;
import tabs.EspFragment;
import tabs.GalleryFragment;
import tabs.MusicFragment;
import app.callbacks.TextFormatter;
import tooltips.TooltipRunnable;
import ui.DialogViews;
import ui.LanguageOkListener;
import admanager.AdRequest;

/**
 * Main activity of the calendar: hosts the bottom navigation and pager,
 * and refreshes the home-screen widgets.
 */
public class Main_open_new extends BaseActivity implements InstallReferrerStateListener, AdCallbackOwner {


    /**
     * Static, so listener classes and other screens can reach it as Main_open_new.prefs. It is
     * replaced by a new PreferenceStore at the start of every onCreate, and any read before the
     * first onCreate of the process finds null.
     */
    public static PreferenceStore prefs;

    /**
     * Reads the int stored under key through source, adds delta and writes the sum under targetKey
     * through target. For example, a stored 3 with delta 2 writes 5. Source and target may be the
     * same activity, and key and targetKey may be equal, which turns this into an in-place
     * increment.
     */
    public static void putSumInfo(PreferenceStore prefs, Main_open_new source, String key, int delta, Main_open_new target, String targetKey) {
        prefs.putInt(target, targetKey, prefs.getInt(source, key) + delta);
    }

    /**
     * Appends the int stored under key to whatever the builder already holds and prints the whole
     * builder. The builder is left modified, so a second call with the same builder prints both
     * values joined with no separator.
     */
    public static void printAppendedValue(PreferenceStore prefs, Main_open_new context, String key, StringBuilder builder, PrintStream out) {
        builder.append(prefs.getInt(context, key));
        out.println(builder.toString());
    }
    /**
     * Built only in onCreate, when the device is online and referrerCheck is 0.
     * onInstallReferrerSetupFinished reads details from it and always ends its connection.
     */
    public InstallReferrerClient installReferrerClient;
    public Toolbar toolbar;
    public ViewPager2 viewPager;
    /**
     * This class only reads this field, in onKeyDown. While it is null, or when ads are removed,
     * the final back press skips the ad and finishes the activity.
     */
    public AdManager adHelper;
    public BottomNavigationView bottomNav;
    /**
     * myDB: noti_cal, scroll_banner, scroll_txt, notify_mark, share_noti and a staging
     * notify_saved. It is opened in onCreate, used by onResume and syncNotifyMarks, and closed in
     * onDestroy.
     */
    public SQLiteDatabase database;
    /**
     * myDB1: notes, notify_saved, jothi_saved, story_saved and home_button_saved. It receives
     * copies from syncNotifyMarks and from the old-notes move in onResume, and is closed in
     * onDestroy.
     */
    public SQLiteDatabase backupDatabase;
    /**
     * Only onDestroy uses this field in this class. Many methods declare a local variable with the
     * same name, which hides the field inside those methods.
     */
    public Dialog dialog;
    public String labelText = "", messageText = "", noteText = "";
    /**
     * notiTextButton and alarmTextButton act as count badges. onResume shows them with the count,
     * or 9+ above nine, and hides them at zero.
     */
    public Button firstButton, notiTextButton, alarmTextButton;
    /**
     * Built in onCreate. updateWidgets replaces it with a new helper for each widget it refreshes,
     * so code running after that uses the last instance created.
     */
    public CalendarDbHelper appHelper;
    public int pageIndex = 0;
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity is started. The scanner's result is handed to ScanResultCallback with
     * this activity.
     */
    public final ActivityResultLauncher<Intent> barcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this));
    public AdMediator adMediator;
    public CacheHelper cacheHelper;
    /**
     * Pages for the ViewPager2. setupViewPager clears the list before adding the four fragments,
     * so calling it twice still leaves exactly four.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public FirebaseAnalytics firebaseAnalytics;
    public RelativeLayout appBarLayout, appBarLayout1;
    public FirebaseRemoteConfig configClient;
    public int pendingMode;
    /**
     * Registered with a raw ActivityResultCallback, so the result arrives typed as Object and is
     * cast back to ActivityResult before its code is read.
     */
    public ActivityResultLauncher<Intent> backupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback() {
                @Override
                public void onActivityResult(Object result) {
                    ActivityResult activityResult = (ActivityResult) result;
                    int res = activityResult.getResultCode();
                    // -1 is Activity.RESULT_OK, so backupResultState becomes 1 only when
                    // the launched activity reports success. Cancelled or other results leave it
                    // unchanged.
                    if (res == -1) {
                        backupResultState = 1;
                    }
                }
            });
    /**
     * Index of the language chosen in showLanguageDialog. The method resets it to 0 to match the
     * item preselected in that dialog.
     */
    public int selectedLanguage;
    /** Set to 1 when the backup screen reports success. */
    public static int backupResultState;
    /** Where the content databases (greetings, baby names, Thirukkural) are downloaded from. */
    public static final String CONTENT_URL = "https://calendar.example/apps/tc_apps/db/";
    /** Where the install referrer is reported. */
    public static final String REFERRER_URL = "https://calendar.example/apps/tc_apps/api/referrer.php";
    /**
     * Returned by getAdController for AdCallbackOwner. It is built in onCreate from
     * cacheHelper.config, so cacheHelper has to be created before it.
     */
    public AdCallback consentHelper;
    /**
     * onActivityResult forwards every result it receives to this delegate, after the framework's
     * own handling.
     */
    public ActivityResultDelegate activityResultHandler;

    // Language selection dialog
    public void showLanguageDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Main_open_new.this);
        AlertDialog.Builder builder = alertBuilder.setTitle("மொழியை தேர்ந்தெடுக்கவும் - Choose Language");
        String[] top = {"தமிழ்", "English"};
        // The field is reset here so it agrees with index 0, which setSingleChoiceItems preselects
        // below. Without this, a value left from an earlier opening would not match the item shown
        // as checked.
        selectedLanguage = 0;
        LanguageSelectListener listner = new LanguageSelectListener(Main_open_new.this);
        builder.setSingleChoiceItems(top, 0, listner);
        builder.setPositiveButton("OK", new LanguageOkListener(Main_open_new.this));
        Dialog dialog = builder.create();
        // Touches outside don't close the dialog, so the user leaves through OK, whose
        // LanguageOkListener receives this activity, or through the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Fill a widget with the given rasi and the first row of the calendar table
    public void showRasiWidgetDialog(Context context, String item, int mAppWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        SQLiteDatabase db = appHelper.getReadableDatabase();
        // Unlike the query in updateWidgets, this one has no date filter, so moveToFirst lands on
        // the first stored row whatever its date. If main_table is empty, the cursor has no row
        // for the reads below.
        Cursor c = db.rawQuery("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table ", null);
        c.moveToFirst();

        // Saved before the views are built, under rasi_name plus the widget id, so that later runs
        // of updateWidgets can rebuild this widget from the same key.
        prefs.putString(context, "rasi_name" + mAppWidgetId, item);
        // The rasi label is mapped to a column name, so each rasi is a column of rasi_table.
        // Without a date filter, the first row is used once more.
        Cursor rasi = appHelper.rawQuery("select " + CalendarUtils.getRasiEnglishName(item) + " from rasi_table ");
        System.out.println("select " + CalendarUtils.getRasiEnglishName(item) + " from rasi_table ");

        // The date column is looked up by name, while the other values below are read by position
        // in the select list.
        String today = c.getString(c.getColumnIndex("date"));

        // Builds "tam_year - month tam_day" from columns 4, 3 and 5. The month goes through
        // TamilCalendarLabels.getTamilMonthName. Column order follows the select list above.
        String tmonth = c.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(c.getString(3)) + " " + c.getString(5);
        // Columns 6 and 7, nallanerem_m and nallanerem_e, fill the morning and evening lines of
        // the widget.
        String season = "காலை : " + c.getString(6);
        String naal = "மாலை : " + c.getString(7);

        // When rasi_table has no rows, the widget shows only the label and the separator. For a
        // label X that is the text "X - ".
        String rasiTodayKey = item + " - ";
        String rasiToday = rasiTodayKey;
        if (rasi.getCount() != 0) {
            rasi.moveToFirst();
            // TextFormatter.format with mode 0 is applied only on this path. updateWidgets puts
            // the raw column text after the separator.
            rasiToday = rasiToday + TextFormatter.format(0, rasi.getString(0));
        }

        // Takes the same seven values in the same order as the call in updateWidgets, so both
        // paths fill the same widget views.
        InputDialog.pushWidgetViews(context, appWidgetManager, mAppWidgetId, today, tmonth, rasiToday, season, naal);
        // Both cursors are closed only after every value has been read into a String.
        c.close();
        rasi.close();

    }

    // Open Matrimony activity with navigation target
    public void openMatrimony(String rediro, String user_id, String action, String noti_id) {
        // mat_lang picks the locale. ta sets Tamil and en sets an empty locale code. Any other
        // value, including no value, is first stored as ta and then treated as Tamil, so later
        // calls take the first branch.
        if (getSharedPreferences("matrimony", MODE_PRIVATE).getString("mat_lang", "").equals("ta")) {
            LocaleUtils.setLocale(Main_open_new.this, "ta");
        } else if (getSharedPreferences("matrimony", MODE_PRIVATE).getString("mat_lang", "").equals("en")) {
            LocaleUtils.setLocale(Main_open_new.this, "");
        } else {
            SharedPreferences.Editor shared_ptr = getSharedPreferences("matrimony", MODE_PRIVATE).edit();
            shared_ptr.putString("mat_lang", "ta");
            // commit writes synchronously, so the value is stored before the activity below starts
            // and reads the same file.
            shared_ptr.commit();
            LocaleUtils.setLocale(Main_open_new.this, "ta");
        }
        // go_to carries rediro. user_id, action and noti_id are passed unchanged, the version code
        // is sent as text, and the FCM token is read from prefs.
        Intent i = IntentUtils.create(Main_open_new.this, Mat_Matrimony.class, "go_to", rediro);
        i.putExtra("user_id", user_id);
        i.putExtra("action", action);
        i.putExtra("noti_id", noti_id);
        i.putExtra("v_code", "" + CalendarUtils.getVersionCode(Main_open_new.this));
        i.putExtra("fcm_token", prefs.getString(this, "token"));
        startActivity(i);
    }

    // Refresh every home-screen widget with today's day/rasi data; show a notice when today is missing
    public void updateWidgets() {
        ComponentName comps = new ComponentName(this, NewAppWidget.class);
        // Ids of every placed NewAppWidget. With no widgets the loop is skipped, but the today
        // check after the loop still runs.
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(comps);

        for (int id : ids) {

            // Each widget's rasi is stored under rasi_name plus its id, the key that
            // showRasiWidgetDialog writes.
            String test = prefs.getString(this, "rasi_name" + id);
            String cuts = CalendarUtils.getRasiEnglishName(test);

            String item;
            // Only widgets whose mapped name is longer than four characters are refreshed. The
            // others keep whatever views they last had.
            if (cuts.length() > 4) {
                item = prefs.getString(this, "rasi_name" + id);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                // A new helper is created for each qualifying widget. The last one stays in
                // appHelper and also serves the today query after the loop.
                appHelper = new CalendarDbHelper(this);
                Cursor c = null;
                try {
                    // getTodayDate gives day-month-year with no zero padding, so a row matches
                    // only if its date column uses the same unpadded form.
                    c = appHelper.rawQuery("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + getTodayDate() + "'");
                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        // Writes back the value that was just read, so the key is unchanged.
                        prefs.putString(this, "rasi_name" + id, item);
                        // This query, unlike the one in showRasiWidgetDialog, is filtered to
                        // today's row of rasi_table.
                        Cursor rasi = appHelper.rawQuery("select " + CalendarUtils.getRasiEnglishName(item) + " from rasi_table where date = '" + getTodayDate() + "'");
                        System.out.println("select " + CalendarUtils.getRasiEnglishName(item) + " from rasi_table where date = '" + getTodayDate() + "'");
                        String today = c.getString(c.getColumnIndex("date"));
                        String tmonth = c.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(c.getString(3)) + " " + c.getString(5);
                        String season = "காலை : " + c.getString(6);
                        String naal = "மாலை : " + c.getString(7);
                        String rasiToday = item + " - ";
                        if (rasi.getCount() != 0) {
                            rasi.moveToFirst();
                            // The raw column text is appended here. The fallback path runs it
                            // through TextFormatter first.
                            rasiToday = rasiToday + rasi.getString(0);
                        }
                        rasi.close();
                        InputDialog.pushWidgetViews(this, appWidgetManager, id, today, tmonth, rasiToday, season, naal);
                    } else {
                        // No row for today: the widget is filled by showRasiWidgetDialog, which
                        // uses the first row of main_table whatever its date.
                        showRasiWidgetDialog(this, item, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
        // Runs after the loop whether or not any widget was refreshed. It uses appHelper, which is
        // the last helper from the loop or, with no qualifying widgets, the one built in onCreate.
        Cursor c = appHelper.rawQuery("select * from main_table where date = '" + getTodayDate() + "'");
        int todayCount = c.getCount();
        c.close();
        // When today is missing from main_table, a full-screen, non-cancellable notice opens. Its
        // two buttons are the way out of it.
        if (todayCount == 0) {
            Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.nodate_dia);
            dialog.setCancelable(false);
            Button btnSet = (Button) DialogUtils.findView(dialog, -1, -1, R.id.btnSet);
            Button btnok = (Button) dialog.findViewById(R.id.btnok);
            // The set button gets InfoDialogOkListener with the dialog, and the ok button gets
            // CloseClickListener with code 11.
            btnSet.setOnClickListener(new InfoDialogOkListener(Main_open_new.this, dialog));
            btnok.setOnClickListener(new CloseClickListener(dialog, 11));
            // DismissListener with 1 runs whenever the notice closes, whichever button closed it.
            dialog.setOnDismissListener(new DismissListener(Main_open_new.this, 1));
            dialog.show();
        }
    }

    // Open the barcode/QR scanner activity
    public void startBarcodeScanner() {
        Intent i = new Intent(Main_open_new.this, BarcodeCaptureActivity.class);
        // AutoFocus on and UseFlash off are passed as extras. The result comes back through
        // barcodeLauncher to ScanResultCallback.
        i.putExtra("AutoFocus", true);
        i.putExtra("UseFlash", false);
        barcodeLauncher.launch(i, null);
    }

    // Ask for the camera permission, then run the torch (mode 4) or the scanner (mode 5)
    public void requestCameraPermission(int mode) {
        // Before API 23, permissions are granted at install time, so the requested feature runs
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = checkSelfPermission(Manifest.permission.CAMERA);
            // When the permission is not granted, an explanation dialog opens first. The request
            // itself is left to PermissionOkListener, which receives the mode and this dialog.
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView btnCancel = dialog.findViewById(R.id.permission_ok);
                TextView txt = dialog.findViewById(R.id.txt);
                TextView txtfd = dialog.findViewById(R.id.txtfd);
                // The dialog's header strip is painted with the theme colour read from
                // CalendarUtils.
                txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));
                // C_permission 2 is stored by onRequestPermissionsResult after a denial with no
                // rationale to show. It switches the text to point the user at system settings,
                // while other values describe the runtime prompt.
                if (mode == 4) {
                    txt.setText(prefs.getInt(this, "C_permission") == 2 ? "Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்" : "Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                } else if (mode == 5) {
                    txt.setText(prefs.getInt(this, "C_permission") == 2 ? "QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்" : "QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                }
                btnCancel.setOnClickListener(new PermissionOkListener(this, mode, dialog, 2));
                dialog.show();
            } else {
                // With the permission already granted, any mode other than 5 toggles the torch, so
                // an unknown mode acts like 4. The pre-23 branch below does nothing for such a
                // mode.
                if (mode != 5) {
                    toggleFlashlight();
                    return;
                }
                startBarcodeScanner();
            }
        } else {
            if (mode == 4) {
                toggleFlashlight();
            } else if (mode == 5) {
                startBarcodeScanner();
            }
        }
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_new);
        // An empty VmPolicy replaces the one in force, so no VM policy checks are applied for the
        // rest of the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        SdkSetup.init();
        activityResultHandler = new ActivityResultDelegate();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cacheHelper = new CacheHelper(this);
        // After recreation, the fragment manager restores fragments, so the ad mediator is found
        // again by its tag instead of being built anew.
        if (savedInstanceState != null) {
            adMediator = (AdMediator) getSupportFragmentManager().findFragmentByTag("dialog");
            AdDialog dialogFragment = (AdDialog) getSupportFragmentManager().findFragmentByTag("dialog");
        }

        // Needs cacheHelper from above, since its config is passed into the callback.
        consentHelper = new AdCallback(this, cacheHelper.config);
        // Everything below that touches prefs depends on this assignment. Static helpers and
        // listeners see the new store as well.
        prefs = new PreferenceStore();
        appHelper = new CalendarDbHelper(Main_open_new.this);

        // Both files are created on first use and stay open until onDestroy closes them.
        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        backupDatabase = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

        // IF NOT EXISTS makes each statement safe to repeat, so these run on every launch without
        // touching existing rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        database.execSQL("CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");
        database.execSQL("CREATE TABLE IF NOT EXISTS scroll_txt (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");

        database.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        database.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");

        database.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        // notify_saved exists in both databases. syncNotifyMarks copies rows from the myDB table
        // into this one and then empties the myDB table.
        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        backupDatabase.execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");

        // These keys are reset on every creation, so their values last only for this session of
        // the screen.
        prefs.putInt(Main_open_new.this, "Main_Daily_Click", 0);
        prefs.putInt(Main_open_new.this, "ads_loading_listn", 0);
        prefs.putString(Main_open_new.this, "notes_type", "");

        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        appBarLayout1 = findViewById(R.id.app_bar_lay1);

        setSupportActionBar(toolbar);

        Button infoButton, feedButton, homeSetButton, searchButton;

        bottomNav = findViewById(R.id.navigation);
        // A null tint list shows the menu icons in their own colours instead of the selection
        // tint.
        bottomNav.setItemIconTintList(null);
        viewPager = findViewById(R.id.viewpager);
        // Swiping is turned off, so pages change only through showTab or the navigation listener.
        viewPager.setUserInputEnabled(false);
        infoButton = findViewById(R.id.info_but);
        feedButton = findViewById(R.id.feed_but);
        homeSetButton = findViewById(R.id.share_but1);
        // The int given to each listener selects which action that shared class performs. The same
        // classes are reused elsewhere with other values, such as ActionClickListener with 2 for
        // the privacy link.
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


        // Smallest width in dp is the smaller of width and height divided by density. For example,
        // 1080 by 2400 pixels at density 2.625 gives about 411 dp.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        float scaleFactor = metrics.density;

        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;

        float smallestWidth = Math.min(widthDp, heightDp);
        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);
        System.out.println("Smallest Width : " + smallestWidth);

        // Stored as strings through the application context so that other screens can read the
        // screen size.
        prefs.putString(getApplicationContext(), "smallestWidth", smallestWidth + "");
        prefs.putString(getApplicationContext(), "widthPixels", widthPixels + "");
        prefs.putString(getApplicationContext(), "heightPixels", heightPixels + "");
        prefs.putString(getApplicationContext(), "density", metrics.densityDpi + "");

        System.out.println("Android_Id " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        System.out.println("FCM token : " + prefs.getString(Main_open_new.this, "token"));
        // DB_MOVE_neww plus the version code is a per-version flag. While it is 0, the move runs
        // on DbMoveThread behind a progress dialog and DbMoveHandler receives the reply on this
        // looper. The pager and widgets are set up here only in the else branch.
        if (prefs.getInt(Main_open_new.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Main_open_new.this)) == 0) {
            CalendarUtils.createProgressDialog(Main_open_new.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
            DbMoveHandler handler = new DbMoveHandler(Main_open_new.this, Looper.myLooper());
            DbMoveThread thread = new DbMoveThread(Main_open_new.this, handler);
            thread.start();

        } else {
            // A restored instance keeps its current tab, so home is forced only on a fresh start.
            // Because the pager has no adapter yet, showTab only checks the menu item at this
            // point.
            if (savedInstanceState == null) {
                showTab("Home_Fragment");
            }
            setupViewPager(viewPager);
            // Runs after appHelper is created above, since the widget refresh queries through it.
            updateWidgets();
        }

        if (CalendarUtils.isNetworkConnected(this)) {
            // The read goes straight to the "pref" file, while the write goes through PreferenceStore.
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

            // filters_action_topics_shown at 0 shows the topics prompt only when no topics are
            // stored and CalendarUtils.shouldShow allows it, and then stores 1. At 1 the prompt
            // appears on every networked launch, since nothing in this method moves the value past
            // 1.
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("filters_action_topics_shown", 0) == 0) {
                if (prefs.getString(Main_open_new.this, "filters_action_topics").length() == 0 && CalendarUtils.shouldShow(Main_open_new.this, "filters_action_topics_open", 7, 1)) {
                    prefs.putInt(Main_open_new.this, "filters_action_topics_shown", 1);
                    showInfoDialog(1);
                }
            } else if (getSharedPreferences("pref", MODE_PRIVATE).getInt("filters_action_topics_shown", 0) == 1) {
                showInfoDialog(1);
            }
        }


        // alarm_sett at 0 or 1 schedules the two daily alarms, passing hour 17 minute 0 and hour 5
        // minute 30, and then stores 2 so later launches skip this block. Each alarm has its own
        // try block, so a parse failure in one still lets the other be set.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("alarm_sett", 0) <= 1) {
            AlarmManager_eve a = new AlarmManager_eve();
            try {
                a.setDailyAlarm(Main_open_new.this, AlarmManager_eve.getAlarmDay("17", "0"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            AlarmManager_morn m = new AlarmManager_morn();
            try {
                m.setDailyAlarm(Main_open_new.this, AlarmManager_morn.resolveAlarmDay("5", "30"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            prefs.putInt(Main_open_new.this, "alarm_sett", 2);
        }

        // Noti_add is reset to 0 on every creation.
        prefs.putInt(getApplicationContext(), "Noti_add", 0);

        configClient = FirebaseRemoteConfig.getInstance();
        // Fetches and activates remote config without blocking. The overload that takes an
        // activity removes ConfigResultListener when this activity stops.
        configClient.fetchAndActivate().addOnCompleteListener(this, new ConfigResultListener(this));

        if (CalendarUtils.isNetworkConnected(this)) {
            // referrerCheck becomes 1 only after an OK setup response, so a failed or unsupported
            // connection is tried again on a later online launch.
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("referrerCheck", 0) == 0) {
                installReferrerClient = InstallReferrerClient.newBuilder(Main_open_new.this).build();
                installReferrerClient.startConnection(Main_open_new.this);
            } else {
                System.out.println("=== ReferrerDetails Referrer Already Detected");
            }
        }

        System.out.println("== robin " + getSharedPreferences("pref", MODE_PRIVATE).getInt("vcode", 0));
        // A stored vcode strictly between 0 and 73 is eligible for the release notes.
        // whats_new_dia_new, moving from 0 to 1, makes them show only once.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("vcode", 0) < 73 && getSharedPreferences("pref", MODE_PRIVATE).getInt("vcode", 0) > 0) {
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("whats_new_dia_new", 0) == 0) {
                prefs.putInt(Main_open_new.this, "whats_new_dia_new", getSharedPreferences("pref", MODE_PRIVATE).getInt("whats_new_dia_new", 0) + 1);

                String btit = "*****" + CalendarUtils.getVersionName(Main_open_new.this) + "*****<br><br>1. \u0baa\u0bb2\u0bcd\u0bb2\u0bbe\u0baf\u0bbf\u0bb0\u0b95\u0bcd\u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0b95\u0bcb\u0bb3\u0bbf\u0ba9\u0bcd\u0baa\u0b9f\u0bbf, Example Almanac \u0bae\u0bc1\u0bb1\u0bcd\u0bb1\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0baa\u0bb4\u0bc8\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bc6\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd, \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b9a\u0bc6\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 Theme - \u0b90 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.<br><br>2. \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b9a\u0bc6\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba4\u0bc7\u0bb5\u0bc8\u0b95\u0bcd\u0b95\u0bc7\u0bb1\u0bcd\u0baa \u0bae\u0bc1\u0b95\u0baa\u0bcd\u0baa\u0bc1 \u0baa\u0b95\u0bcd\u0b95 Category - \u0b90 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0bbf \u0b85\u0bae\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.<br><br>3. \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b9a\u0bc6\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0ba4\u0bc7\u0bb5\u0bc8\u0baf\u0bbe\u0ba9 Favourite Category - \u0b90 \u0b89\u0bb0\u0bc1\u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0bb2\u0bbe\u0bae\u0bcd.<br><br>4. 2022 \u0b86\u0bae\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bbf\u0ba9\u0bcd \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0baa\u0bc1\u0ba4\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br>5. \u0baa\u0b9e\u0bcd\u0b9a \u0baa\u0b9f\u0bcd\u0b9a\u0bbf \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd / \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1 \u0baa\u0b95\u0bc1\u0ba4\u0bbf \u0baa\u0bc1\u0ba4\u0bbf\u0baf\u0ba4\u0bbe\u0b95 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br>6. \u0bb8\u0bcd\u0bae\u0bbe\u0bb0\u0bcd\u0b9f\u0bcd \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd Eng - Tam Dictionary, Tamil Keyboard, Text to Speech, Speech to Text, Counter \u0baa\u0bc1\u0ba4\u0bbf\u0baf\u0ba4\u0bbe\u0b95 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br>7. Minor Bugs Fixed.";

                final Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.tc_layout_whatsnew);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                WebView wtv_privacy = dialog.findViewById(R.id.content);
                RelativeLayout first = dialog.findViewById(R.id.layout_bg);
                TextView title = dialog.findViewById(R.id.text_dialog_title);
                TextView closeButton = dialog.findViewById(R.id.later);

                wtv_privacy.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                // JavaScript is enabled for the page. The HTML below loads a bundled font through
                // an asset URL in its style block.
                wtv_privacy.getSettings().setJavaScriptEnabled(true);
                // long press is consumed so no text selection appears
                wtv_privacy.setOnLongClickListener(v -> true);

                first.setBackgroundColor(CalendarUtils.getThemeColor(Main_open_new.this));
                closeButton.setBackgroundColor(CalendarUtils.getThemeColor(Main_open_new.this));
                title.setText("A new version of our " + getString(R.string.app_name) + " has been released.");
                // btit is placed in the body as HTML, so the br tags inside it become line breaks.
                String html = "<!DOCTYPE html> <html><head>" + "<style> body { font-size:16px; } table { font-size:16px; <font face='bamini' > }</style><style> @font-face { " + "font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" + " </head> <body>" + btit + "</body></html>";

                wtv_privacy.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
                // The dialog cannot be cancelled or closed by an outside touch, so this button
                // with code 16 is the way to close it.
                closeButton.setOnClickListener(new CloseClickListener(dialog, 16));

                dialog.show();

            }
        }

        // isvalid plus the version code gates a per-version check. It runs only when a token is
        // stored and the device is online, on ValidityThread, with ValidityHandler receiving the
        // result on this looper.
        if (prefs.getInt(Main_open_new.this, "isvalid" + CalendarUtils.getVersionCode(Main_open_new.this)) == 0) {
            if (prefs.getString(Main_open_new.this, "token").length() > 0) {
                if (CalendarUtils.isNetworkConnected(Main_open_new.this)) {
                    ValidityHandler handler = new ValidityHandler(Main_open_new.this, Looper.myLooper());
                    ValidityThread thread = new ValidityThread(Main_open_new.this, handler);
                    thread.start();

                }
            }
        }

        // policy_dia_open at 0 opens a non-cancellable privacy dialog. DialogActionClickListener
        // with 1 handles Agree, and ActionClickListener with 2 handles the policy link.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("policy_dia_open", 0) == 0) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.layout_privacy);
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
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

        // The type extra routes the launch. DORVOVIA opens the tools tab, matrimony handles links
        // or notification extras, rao opens purchases, and local_ads registers and then opens the
        // local ads screen.
        if (getIntent().getExtras() != null) {
            String type = getIntent().getExtras().getString("type");
            String title = getIntent().getExtras().getString("title");

            if (type != null) {
                switch (type) {
                    case "DORVOVIA":
                        // Item 2 is checked directly. showTab then moves the pager to page 2 only
                        // if the adapter already exists.
                        bottomNav.getMenu().getItem(2).setChecked(true);
                        showTab("Tools_Fragment");
                        break;
                    case "matrimony":
                        String action = getIntent().getAction();
                        Uri data = getIntent().getData();
                        // A VIEW action carries a link in the intent data. Without it, the
                        // notification extras in the bundle decide where to go.
                        if (Intent.ACTION_VIEW.equals(action)) {
                            System.out.println("first");
                            String url = "" + data;

                            // For profile links, the text between the first = and the first &
                            // becomes the id, and everything after userid= becomes the user id.
                            // For example, id=12&userid=34 gives 12 and 34. Without userid,
                            // everything after the first = is the id, and the user id is passed as
                            // the text null.
                            if (data != null && data.toString().contains("https://matrimony.example/")) {
                                String id = "", userid = null;

                                if (data.toString().contains("userid")) {
                                    int userid2 = url.indexOf("userid=");
                                    id = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                                    userid = url.substring(userid2 + 7);
                                } else {
                                    id = url.substring(url.indexOf("=") + 1);
                                }
                                openMatrimony("" + id, "" + userid, "", "");
                            } else if (data != null && data.toString().contains("admin")) {
                                try {
                                    CalendarUtils.openCustomTab(Main_open_new.this, data.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (data != null && data.toString().contains("matrimony")) {
                                openMatrimony("", "", "", "");

                            } else if (data != null && data.toString().contains("upload_photo")) {
                                if (!CalendarUtils.isNetworkConnected(this)) {
                                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                } else {
                                    openMatrimony("", "", "", "");
                                }
                            } else {
                                // Any other link shows a toast when offline. Online, it asks for a
                                // language first when mat_lang is unset, and otherwise opens
                                // matrimony directly.
                                if (!CalendarUtils.isNetworkConnected(this))
                                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                else {
                                    if (getSharedPreferences("matrimony", MODE_PRIVATE).getString("mat_lang", "").equals("")) {
                                        showLanguageDialog();
                                    } else {
                                        openMatrimony("", "", "", "");
                                    }
                                }

                            }
                        } else {
                            Bundle bundle = getIntent().getExtras();
                            int noti_id = 0;
                            String noti = "", mobile = "", action1 = "", match_id = "";
                            System.out.println("go_to uu " + bundle);
                            // noti_id falls back to 0 when the bundle has no int under that key,
                            // the default of getInt.
                            if (bundle != null) {
                                noti_id = bundle.getInt("noti_id");
                                noti = bundle.getString("noti");
                                mobile = bundle.getString("go_to");
                                action1 = bundle.getString("user_id");
                                match_id = bundle.getString("action");
                                System.out.println("go_to pp " + mobile);
                                System.out.println("go_to pp " + action1);
                                System.out.println("go_to ac " + match_id);

                                // A noti value containing noti or two opens matrimony with the
                                // action and notification id. A go_to value then opens it again
                                // with all four values, so both checks can start an activity for
                                // one intent.
                                if (noti != null) {
                                    if (noti.contains("noti") || (noti.contains("two"))) {
                                        if (CalendarUtils.isNetworkConnected(this)) {
                                            openMatrimony("", "", "" + match_id, "" + noti_id);
                                        } else {
                                            CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                        }
                                    }
                                }
                                if (mobile != null) {
                                    if (CalendarUtils.isNetworkConnected(this)) {
                                        openMatrimony("" + mobile, "" + action1, "" + match_id, "" + noti_id);
                                    } else {
                                        CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                    }
                                }
                            }
                        }
                        break;
                    case "rao":
                        startActivity(new Intent(this, Purchase_Activity.class));
                        break;
                    case "local_ads":
                        // Registers with the stored token and two fixed labels, then opens the
                        // local ads screen with the title extra, which may be null.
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

                    new Handler(Looper.getMainLooper())
                            .postDelayed(new DemoViewTask(this), 2000);
                } else {
                    prefs.putInt(Main_open_new.this, "demo_view_shown_1",
                            prefs.readInt(Main_open_new.this, "demo_view_shown_1") + 1);
                }
                // showBottomGuide keeps its own launch counter, so it is called on every path that
                // also counts demos.
                showBottomGuide();
            }
        } else {
            // No extras at all: the same demo counting and bottom guide as above run here.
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


        // When add_remove is true, no ad is loaded. Otherwise the load outcome goes to
        // ExitAdLoadCallback, and the back handler shows adHelper whenever that field is set.
        if (!prefs.getBoolean(Main_open_new.this, "add_remove")) {
            AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
            {
                AdManager.load(Main_open_new.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT", adRequest, new ExitAdLoadCallback(this));
            }
        }
    }



    /**
     * Filled from the first three &-separated parts of the referrer string in
     * onInstallReferrerSetupFinished and then passed to ReferrerTask.
     */
    public String referrer_source = "", referrer_medium = "", referrer_comp = "";
    /**
     * Counts back presses on the home tab. It only ever goes up in this class, so after the first
     * warning every later back press on home goes to the rating or exit path.
     */
    public int pos = 0;

    @Override
    public AdCallback getAdController() {
        return consentHelper;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Button button;
        Button button2;
        if (i == KeyEvent.KEYCODE_BACK) {

            // Off the home tab, back returns to home and leaves the activity open.
            if (bottomNav.getSelectedItemId() != R.id.navigation_home) {
                bottomNav.getMenu().findItem(R.id.navigation_home).setChecked(true);
                showTab("Home_Fragment");
            } else {
                // The first back press on the home tab only warns; the next one prompts for a rating or leaves
                if (pos == 0) {
                    pos = pos + 1;
                    CalendarUtils.showToast(Main_open_new.this, "Press one more time to exit");
                } else {

                    // Three dialogs are built and linked before any is shown: dialog4 uses the
                    // rate layout, dialog5 rate1 and dialog6 send_feedback. The button listeners
                    // switch between them, and each has its own dismiss listener.
                    final Dialog dialog4 = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog4.setCancelable(true);
                    dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog4.setContentView(R.layout.rate);
                    Button button6 = (Button) dialog4.findViewById(R.id.button2);
                    Button button7 = (Button) dialog4.findViewById(R.id.button1);

                    Dialog dialog5 = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog5.setContentView(R.layout.rate1);
                    button = (Button) DialogViews.findView(0, dialog5.getWindow(), dialog5, R.id.button2);
                    button2 = (Button) dialog5.findViewById(R.id.button1);
                    Dialog dialog6 = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog6.setContentView(R.layout.send_feedback);
                    TextView textView = (AppCompatTextView) DialogViews.findView(0, dialog6.getWindow(), dialog6, R.id.polcy_txt);
                    Button button8 = (AppCompatButton) dialog6.findViewById(R.id.btnSend);

                    final AppCompatEditText editTextfeed = (AppCompatEditText) dialog6.findViewById(R.id.editText1);
                    final AppCompatEditText editTextemail = (AppCompatEditText) dialog6.findViewById(R.id.mail_txt);
                    final AppCompatEditText ed = (AppCompatEditText) dialog6.findViewById(R.id.num_txt);
                    // Focus goes to the number field of the feedback form when that dialog is
                    // built.
                    ed.requestFocus();

                    textView.setOnClickListener(new MainClickListener(this, 0));
                    editTextfeed.addTextChangedListener(new FeedbackTextWatcher(this, editTextfeed));

                    button8.setOnClickListener(new FeedbackSendClickListener(this, ed, dialog6, editTextfeed, editTextemail));
                    button.setOnClickListener(new RateClickListener(this, dialog5));
                    button2.setOnClickListener(new FeedbackOpenClickListener(this, dialog6, dialog5));

                    button6.setOnClickListener(new RateDialogSwitchListener(this, dialog4, dialog5));
                    button7.setOnClickListener(new RateFeedbackClickListener(this, dialog4, dialog6));
                    dialog5.setOnDismissListener(new RatePromptDismissListener(this));
                    dialog4.setOnDismissListener(new RateDismissListener(this));
                    dialog6.setOnDismissListener(new FeedbackDismissListener(this, 0));
                    // When shouldAskRating is false, an ad shows if ads are not removed and
                    // adHelper is set, and the activity finishes otherwise. Returning true
                    // consumes the back key on every path.
                    if (CalendarUtils.shouldAskRating(this)) {
                        dialog4.show();
                    } else {
                        if (!Main_open_new.prefs.getBoolean(this, "add_remove") && adHelper != null) {
                            adHelper.show(this);
                            return true;
                        }
                        finish();
                    }
                }
            }
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle data = new Bundle();
        data.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Home_Screen_New");
        data.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        // Logs a screen_view event on every resume, with a fixed screen name and this class's
        // simple name.
        firebaseAnalytics.logEvent("screen_view", data);
        // Rows with isclose 0 count as open notifications. Counts above nine show as 9+, so 12
        // shows 9+ and 7 shows 7, while the launcher badge gets the exact count.
        Cursor cursor = database.rawQuery("select id from noti_cal where isclose = '0'", null);
        if (cursor.getCount() != 0) {
            NotificationBadge.get(Main_open_new.this).setCount(cursor.getCount());
            notiTextButton.setVisibility(View.VISIBLE);
            if (cursor.getCount() > 9) {
                notiTextButton.setText("9+");
            } else {
                notiTextButton.setText("" + cursor.getCount());
            }
        } else {
            notiTextButton.setVisibility(View.GONE);
            NotificationBadge.get(Main_open_new.this).setCount(0);
        }
        cursor.close();

        // Notes with isremaind 1 feed the alarm badge, with the same 9+ cap.
        Cursor reminderNotes = backupDatabase.rawQuery("select id from notes where isremaind = '1'", null);
        if (reminderNotes.getCount() != 0) {
            alarmTextButton.setVisibility(View.VISIBLE);
            if (reminderNotes.getCount() > 9) {
                alarmTextButton.setText("9+");
            } else {
                alarmTextButton.setText("" + reminderNotes.getCount());
            }

        } else {
            alarmTextButton.setVisibility(View.GONE);
        }
        reminderNotes.close();
        try {
            // A failure in the sync is printed and ignored, so the badge refresh above and the
            // steps below still run.
            syncNotifyMarks();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Copies the notes of the old table into the notes database, then drops the old table
        System.out.println("notes_move : Call");
        try {
            int i;
            // Once the old notes table has been dropped, this select throws SQLiteException, which
            // is caught below. After the first successful move, this block only prints.
            Cursor oldNotes = database.rawQuery("select * from notes order by id asc", null);

            if (oldNotes.getCount() != 0) {
                System.out.println("notes_move : notes count " + oldNotes.getCount());

                for (i = 0; i < oldNotes.getCount(); i++) {
                    oldNotes.moveToPosition(i);
                    System.out.println("notes_move : Insert - " + i);

                    // Placeholders - and 0 fill the fields the old table lacks. Description, date,
                    // time, day, month, year, the reminder flag and isclose come from the old row.
                    CalendarUtils.insertNote(backupDatabase, "-", oldNotes.getString(oldNotes.getColumnIndex("des")),
                            oldNotes.getString(oldNotes.getColumnIndex("date")), oldNotes.getString(oldNotes.getColumnIndex("time"))
                            , oldNotes.getString(oldNotes.getColumnIndex("day")), oldNotes.getString(oldNotes.getColumnIndex("month")), oldNotes.getString(oldNotes.getColumnIndex("year")),
                            oldNotes.getString(oldNotes.getColumnIndex("isremaind")), "-", "-", "0", "0"
                            , "0", "0", oldNotes.getString(oldNotes.getColumnIndex("isclose")));
                }
            }
            oldNotes.close();
            // Dropping the table after the copy stops the next resume from copying the same notes
            // again.
            database.execSQL("DROP TABLE notes");
        } catch (android.database.sqlite.SQLiteException e) {
            System.out.println("notes_move : Exception " + e);

        }
        System.out.println("notes_move : Finish");

        // Sets alarms again for open reminders that are still in the future
        Cursor pendingReminders = null;
        try {
            pendingReminders = backupDatabase.rawQuery("select *  from notes where isclose='0' and isremaind = '1'", null);

            if (pendingReminders.getCount() != 0) {

                for (int i = 0; i < pendingReminders.getCount(); i++) {

                    pendingReminders.moveToPosition(i);
                    // Digits are normalised before parsing, and the time is split on the colon
                    // into hour and minute. For example, day 25, month 12 and time 18:30 give a
                    // Calendar at 18:30:00 on the 25th of December of the stored year.
                    int day = Integer.parseInt(CalendarUtils.normalizeDigits(pendingReminders.getString(pendingReminders.getColumnIndex("day"))));
                    int month = Integer.parseInt(CalendarUtils.normalizeDigits(pendingReminders.getString(pendingReminders.getColumnIndex("month"))));
                    int year = Integer.parseInt(CalendarUtils.normalizeDigits(pendingReminders.getString(pendingReminders.getColumnIndex("year"))));
                    String	time1[] = pendingReminders.getString(pendingReminders.getColumnIndex("time")).split(":");

                    int dateAsub = Integer.parseInt(time1[0]);
                    int monthAsub = Integer.parseInt(time1[1]);
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(year, month - 1, day, dateAsub, monthAsub, 0);
                    // Only instants after now are armed, and past reminders are skipped. The note
                    // id is passed to setAlarm.
                    if (calendar2.compareTo(Calendar.getInstance()) > 0) {
                        AlarmManager alarmManager = new AlarmManager();
                        alarmManager.setAlarm(this, calendar2, pendingReminders.getInt(pendingReminders.getColumnIndex("id")));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pendingReminders != null) {
                pendingReminders.close();
            }
        }

    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("SERVICE_DISCONNECTED");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println("onInstallReferrerSetupFinished");
        System.out.println("InstallReferrerClient responseCode " + responseCode);
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // referrerCheck is stored before the details are read, so even if reading fails,
                // later launches do not connect again.
                prefs.putInt(Main_open_new.this, "referrerCheck", 1);
                System.out.println("Install Referrer conneceted... Successfully");
                System.out.println("Install Referrer conneceted..." + installReferrerClient.isReady());
                ReferrerDetails response = null;
                try {
                    response = installReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();


                    System.out.println("=== ReferrerDetails_url " + referrerUrl);
                    System.out.println("=== ReferrerDetails_click_time " + referrerClickTime);
                    System.out.println("=== ReferrerDetails_ins_time " + appInstallTime);
                    System.out.println("=== ReferrerDetails_launch " + instantExperienceLaunched);
                    if (referrerUrl != null) {
                        if (referrerUrl.length() > 0) {
                            // Parts are taken by position, not by key: part 0 is the source, 1 the
                            // medium and 2 the campaign, each keeping what follows its first =.
                            // For example, a=x&b=42&c=y gives x, 42 and y. Parts beyond the third
                            // are ignored.
                            String data[] = referrerUrl.split("&");
                            for (int i = 0; i < data.length; i++) {
                                if (i == 0) {
                                    referrer_source = data[i].substring(data[i].indexOf("=") + 1);
                                    System.out.println("Referrer_source===" + referrer_source);
                                    if (referrer_source == null)
                                        referrer_source = "";
                                } else if (i == 1) {
                                    referrer_medium = data[i].substring(data[i].indexOf("=") + 1);
                                    System.out.println("Referrer_medium===" + referrer_medium);
                                    if (referrer_medium != null) {
                                        boolean isNumber = true;
                                        try {
                                            // A medium that parses as an int counts as a referring
                                            // user id. A medium such as cpc fails to parse and is
                                            // kept as text.
                                            Integer.parseInt(referrer_medium);
                                        } catch (NumberFormatException e) {
                                            isNumber = false;
                                        }
                                        // A numeric medium is a referring user id; any other medium is kept
                                        if (isNumber) {
                                            final String ref_user_id = referrer_medium;

                                            final SharedPreferences Preference;
                                            SharedPreferences.Editor Ed;

                                            Preference = getSharedPreferences("matrimony", MODE_PRIVATE);
                                            Ed = Preference.edit();
                                            Ed.putString("ref_user_id", ref_user_id);
                                            Ed.commit();
                                        } else {
                                            // Skips the reset below, so a non-numeric medium such
                                            // as cpc is sent to ReferrerTask unchanged.
                                            continue;
                                        }
                                    }
                                    // Reached for a numeric medium, so ReferrerTask receives an
                                    // empty medium while the id stays in the matrimony
                                    // preferences.
                                    referrer_medium = "";
                                } else if (i == 2) {
                                    referrer_comp = data[i].substring(data[i].indexOf("=") + 1);
                                    System.out.println("Referrer_comp===" + referrer_comp);
                                    if (referrer_comp == null)
                                        referrer_comp = "";
                                }
                            }
                        }
                        // The report runs on ReferrerTask, with ReferrerHandler receiving its
                        // reply on this looper. When offline, the details are not sent, and
                        // because referrerCheck is already 1 they are not read again.
                        if (CalendarUtils.isNetworkConnected(this)) {
                            ReferrerHandler referrerHandler = new ReferrerHandler(Main_open_new.this, Looper.myLooper());
                            new ReferrerTask(Main_open_new.this, referrer_source, referrer_medium,
                                    referrer_comp, this, referrerHandler).start();
                        }

                    } else {
                        System.out.println("=== Referrer URL NULL");
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                    System.out.println("=== error " + e.getMessage());
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                System.out.println("FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                System.out.println("SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("DEVELOPER_ERROR");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("SERVICE_DISCONNECTED");
                break;
            default:
                System.out.println("RESPONSE CODE NOT FOUND");
                break;
        }
        // Reached after every response code, since each case ends with break and a RemoteException
        // is caught inside the OK case.
        installReferrerClient.endConnection();
    }

    public void showShakarDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.shakar_lay);
        LinearLayout linearLayout5 = dialog.findViewById(R.id.back_card);
        LinearLayout layy = dialog.findViewById(R.id.layy);
        LinearLayout layy1 = dialog.findViewById(R.id.layy1);
        LinearLayout layy2 = dialog.findViewById(R.id.layy2);

        // The ints passed to these listeners select the action inside each shared listener class.
        layy.setOnClickListener(new ShakarClickListener(this, 3));
        layy1.setOnClickListener(new MainClickListener(this, 1));
        layy2.setOnClickListener(new ShakarItemClickListener(this, 1));
        // The back card takes the theme colour, like the headers of the other dialogs in this
        // class.
        linearLayout5.setBackgroundColor(CalendarUtils.getThemeColor(this));
        dialog.show();
    }


    public void showTrackerDialog2() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.tracker_lay1);

        RelativeLayout tit_lay = dialog.findViewById(R.id.tit_lay);
        TextView title = dialog.findViewById(R.id.textView1);

        CardView pdf = dialog.findViewById(R.id.card1);
        CardView post = dialog.findViewById(R.id.card2);

        Button close_but = dialog.findViewById(R.id.close_but);

        title.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1 / \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf");

        // Close code 10 goes to the shared CloseClickListener, which also receives the dialog to
        // close.
        close_but.setOnClickListener(new CloseClickListener(dialog, 10));

        title.setBackgroundColor(CalendarUtils.getThemeColor(this));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // The two cards reuse the toolbar listener classes with mode 1 instead of 0, so the same
        // class can act differently when called from this dialog.
        post.setOnClickListener(new TrackerPostClickListener(this, 1));

        pdf.setOnClickListener(new TrackerPdfClickListener(this, 1));

        dialog.show();
    }

    public void showInfoDialog2(final int typeB) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button yesBut = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button noBut = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView title = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView yescard = dialog.findViewById(R.id.cancel_card);
        CardView nocard = dialog.findViewById(R.id.ok_card);
        yescard.setVisibility(View.VISIBLE);

        yesBut.setText("ஆம்");
        noBut.setText("இல்லை");

        yescard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        nocard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        title.setBackgroundColor(CalendarUtils.getThemeColor(this));
        // typeB picks the message: 0, 1, or any other value for the third text. The same typeB is
        // passed to DownloadConfirmClickListener, so the text and the download stay paired.
        text.setText(typeB == 0 ? "\u0bb5\u0bbe\u0bb4\u0bcd\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b92\u0bb0\u0bc1 \u0bae\u0bc1\u0bb1\u0bc8 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd 1.93 MB \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : typeB == 1 ? "\u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b92\u0bb0\u0bc1 \u0bae\u0bc1\u0bb1\u0bc8 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd 6.03 MB \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0b92\u0bb0\u0bc1 \u0bae\u0bc1\u0bb1\u0bc8 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd 4.40 MB \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd");


        // No closes through CloseClickListener with code 14, and yes starts the confirm listener
        // with this dialog.
        noBut.setOnClickListener(new CloseClickListener(dialog, 14));
        yesBut.setOnClickListener(new DownloadConfirmClickListener(this, dialog, typeB));

        dialog.show();
    }



    

    public void logSelectContent(String param) {
        // The same param fills the item id, item name and content type of the select_content
        // event.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", param);
        bundle.putString("item_name", param);
        bundle.putString("content_type", param);
        firebaseAnalytics.logEvent("select_content", bundle);
    }

    public void sendFeedbackInBackground(String feedback, String email, String name) {
        // Bound to the calling thread's looper, so this method needs a thread with a looper,
        // normally the main thread. The message itself carries nothing, and any message triggers
        // the runnable.
        Handler uiHandler = new Handler(Looper.myLooper()) {
            private static final int NONE = 0;

            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(FeedbackSentRunnable.INSTANCE);
            }
        };
        // The post runs off the main thread. Any exception is swallowed and the message is sent
        // either way, so FeedbackSentRunnable runs on the UI thread after both success and
        // failure.
        Thread backgroundThread = new Thread() {
            @Override
            public void run() {
                try {
                    sendFeedback(feedback, email, name, "Tamil_Calendar");
                } catch (Exception ex) {
                }
                uiHandler.sendEmptyMessage(0);
            }
        };
        backgroundThread.start();
        // The thank-you toast is shown straight away, before the background post has finished.
        CalendarUtils.showToast(this, "கருத்து அனுப்பப்பட்டது, நன்றி");
    }

    public String getTodayDate() {
        // Calendar.MONTH is 0-based, hence the +1 below. For example, the fifth of March gives
        // 5-3- followed by the year, with no zero padding. main_table and rasi_table are queried
        // with this form.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(day);
        sb.append("-");
        sb.append(month + 1);
        sb.append("-");
        sb.append(year);
        return sb.toString();
    }

    /**
     * Returns year-month-day. Month and day pass through CalendarUtils.formatDatePart. Calendar.add
     * rolls across month and year ends, so an offset of -1 on the 1st gives the last day of the
     * previous month.
     */
    public String getDateWithOffset(int offset) {
        Calendar cal = Calendar.getInstance();
        if (offset != 0) {
            cal.add(Calendar.DAY_OF_MONTH, offset);
        }
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");

        StringBuilder tb1 = new StringBuilder("");
        tb1.append(month + 1);
        // Unlike getTodayDate, month and day go through padTwoDigits here, and the year comes
        // first.
        sb.append(CalendarUtils.padTwoDigits(tb1.toString()));

        sb.append("-");

        StringBuilder tb2 = new StringBuilder("");
        tb2.append(day);
        sb.append(CalendarUtils.padTwoDigits(tb2.toString()));

        return sb.toString();
    }

    public void showInfoDialog(int type) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView textView = dialog.findViewById(R.id.textt);
        String message;
        // Type 0 asks for a district and any other value asks for topics. InfoDialogClickListener
        // receives the same type, the dialog and code 0.
        if (type == 0) {
            message = "உங்களுக்கு மேலும் சிறப்பான தகவல்களை வழங்க உங்களது மாவட்டத்தை தேர்வு செய்யவும்.";
        } else {
            message = "உங்களுக்கு மேலும் சிறப்பான தகவல்களை வழங்க உங்களுக்கான தலைப்பை தேர்வு செய்யவும்.";
        }
        textView.setText(message);
        sendBtn.setOnClickListener(new InfoDialogClickListener(this, type, dialog, 0));
        // Showing a dialog window for a finishing activity can throw, so it is skipped in that
        // state.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void showConfirmDialog(Dialog feedbackDialog, AppCompatEditText editText1, AppCompatEditText editText2, String message, String type, int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("அறிவிப்பு");
        builder.setMessage("உங்களது மொபைல் எண் இருந்தால் உங்களை தொடர்புகொண்டு செயலியில் ஏற்படும் சந்தேகங்கள் மற்றும் பிரச்சனைகளை சரி செய்ய ஏதுவாக இருக்கும்.");
        builder.setNegativeButton("எண்ணை உள்ளிட", EnterNumberClickListener.INSTANCE);
        // The positive button gets its click handler only after show, because AlertDialog creates
        // its buttons then. A handler set directly on the button does not dismiss the dialog by
        // itself, so ConfirmSendClickListener decides when it closes.
        builder.setPositiveButton("அனுப்புக", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new ConfirmSendClickListener(this, editText1, editText2, message, type, mode, feedbackDialog, dialog)
        );
    }

    // Copies marked notifications into notify_saved, mirrors that table into the backup database,
    // then clears it locally.
    public void syncNotifyMarks() {
        System.out.println("markdata_update ");
        // Joins noti_cal with notify_mark on id, newest mark first. The bm column is stored as the
        // title.
        Cursor cursor = database.rawQuery("select a.*,b.* from noti_cal a,notify_mark b where a.id = b.id order by b.uid desc", null);
        if (cursor.getCount() != 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Duplicates are detected by title and message. String.valueOf turns a null column
                // value into the text null, so such rows match each other.
                Cursor chk = database.rawQuery(
                        "select * from notify_saved where  title = ? and message = ?",
                        new String[]{
                                String.valueOf(cursor.getString(cursor.getColumnIndex("bm"))),
                                String.valueOf(cursor.getString(cursor.getColumnIndex("message")))});
                if (chk.getCount() == 0) {
                    database.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);",
                            new Object[]{
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))),
                                    String.valueOf(cursor.getString(cursor.getColumnIndex("bm"))),
                                    String.valueOf(cursor.getString(cursor.getColumnIndex("message")))});
                }
                chk.close();
            }
        }
        cursor.close();
        Cursor savedNotifications = database.rawQuery("select * from notify_saved", null);
        if (savedNotifications.getCount() != 0) {
            for (int j = 0; j < savedNotifications.getCount(); j++) {
                savedNotifications.moveToPosition(j);
                System.out.println("markdata_update " + j);
                // A row goes into the backup only when no backup row has the same title and
                // message, the same check as the local copy step above.
                Cursor backupChk = backupDatabase.rawQuery(
                        "select * from notify_saved where  title = ? and message = ?",
                        new String[]{
                                String.valueOf(savedNotifications.getString(savedNotifications.getColumnIndex("title"))),
                                String.valueOf(savedNotifications.getString(savedNotifications.getColumnIndex("message")))});
                if (backupChk.getCount() == 0) {
                    backupDatabase.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);",
                            new Object[]{
                                    String.valueOf(savedNotifications.getInt(savedNotifications.getColumnIndex("id"))),
                                    String.valueOf(savedNotifications.getString(savedNotifications.getColumnIndex("title"))),
                                    String.valueOf(savedNotifications.getString(savedNotifications.getColumnIndex("message")))});
                }
                backupChk.close();
            }
        }
        savedNotifications.close();
        // Emptying the local table after copying keeps notify_saved in myDB a staging area. The
        // copy in the backup database is the one that grows.
        database.execSQL("delete from notify_saved");
    }

    public void showRateDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.rate1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnYes = dialog.findViewById(R.id.button2);
        Button btnNo = dialog.findViewById(R.id.button1);
        // Yes goes to RateClickListener with this dialog, and no closes it with code 11.
        btnYes.setOnClickListener(new RateClickListener(this, dialog));
        btnNo.setOnClickListener(new CloseClickListener(dialog, 11));
        dialog.show();
    }

    public void showFeedbackDialog(String isFromFor_video) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.send_feedback);
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView header = dialog.findViewById(R.id.textView1);
        // An empty string keeps the layout's own header, and any other text replaces it. The same
        // string also goes to the send listener.
        if (isFromFor_video.length() > 0) {
            header.setText(isFromFor_video);
        }
        TextView privacy = dialog.findViewById(R.id.polcy_txt);
        AppCompatEditText nameEdit = dialog.findViewById(R.id.editText1);
        AppCompatEditText emailEdit = dialog.findViewById(R.id.mail_txt);
        AppCompatEditText mobileEdit = dialog.findViewById(R.id.num_txt);
        mobileEdit.requestFocus();
        // PrivacyClickListener with 4 handles the policy link in this form.
        privacy.setOnClickListener(new PrivacyClickListener(this, 4));

        sendBtn.setOnClickListener(new FeedbackSendClickListener(
                this, mobileEdit, dialog, nameEdit, emailEdit, isFromFor_video));

        dialog.show();
    }

    public void showFeedbackOptionsDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.send_feedback1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView title = dialog.findViewById(R.id.textView1);
        CardView card = dialog.findViewById(R.id.butcard);
        RadioButton rb1 = dialog.findViewById(R.id.rdbut1);
        RadioButton rb2 = dialog.findViewById(R.id.rdbut2);
        RadioButton rb3 = dialog.findViewById(R.id.rdbut3);
        RadioButton rb4 = dialog.findViewById(R.id.rdbut4);
        RadioButton rb5 = dialog.findViewById(R.id.rdbut5);
        RadioButton rb6 = dialog.findViewById(R.id.rdbut6);
        Button closeBtn = dialog.findViewById(R.id.close_but);
        title.setBackgroundColor(CalendarUtils.getThemeColor(this));
        card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        // The close button is hidden in this variant of the shared send_feedback1 layout.
        closeBtn.setVisibility(View.GONE);
        // Each radio button gets a SixOptionCheckListener with the buttons and a code from 6 to
        // 11. The listener class manages the other buttons' checked states.
        rb1.setOnCheckedChangeListener(new SixOptionCheckListener(rb2, rb3, rb4, rb5, rb6, rb1, 6));
        rb2.setOnCheckedChangeListener(new SixOptionCheckListener(rb2, rb1, rb3, rb4, rb5, rb6, 7));
        rb3.setOnCheckedChangeListener(new SixOptionCheckListener(rb3, rb2, rb1, rb4, rb5, rb6, 8));
        rb4.setOnCheckedChangeListener(new SixOptionCheckListener(rb4, rb2, rb3, rb1, rb5, rb6, 9));
        rb5.setOnCheckedChangeListener(new SixOptionCheckListener(rb5, rb2, rb3, rb4, rb1, rb6, 10));
        rb6.setOnCheckedChangeListener(new SixOptionCheckListener(rb5, rb2, rb3, rb4, rb1, rb6, 11));
        // The send listener receives all six buttons and the dialog, and reads which one is
        // checked.
        sendBtn.setOnClickListener(new FeedbackOptionSendListener(this, rb1, rb2, rb3, rb4, rb6, dialog, rb5));
        dialog.show();
    }

    public void sendFeedback(String feedback, String email, String subj, String source) {
        try {
            RefreshListener refreshListener = new RefreshListener();
            // Feedback and subject are URL-encoded here, while email is sent as given.
            // RefreshListener.post receives a list holding one map of fields.
            String encodedFeedback = URLEncoder.encode(feedback, "UTF-8");
            String encodedSubject = URLEncoder.encode(subj, "UTF-8");
            ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
            HashMap postData = new HashMap();
            postData.put("type", source);
            postData.put("feedback", encodedFeedback);
            postData.put("feedtype", encodedSubject);
            postData.put("email", email);
            postData.put("vcode", "" + CalendarUtils.getVersionCode(this));
            postData.put("model", CalendarUtils.getDeviceModel());
            nameValuePairs.add(postData);
            String response = refreshListener.post("https://feedback.example/apps/appfeedback.php", nameValuePairs);
            System.out.println("response : " + response);
        } catch (IOException e) {
        }
    }

    public void showTab(String tab) {
        // Any tab name other than Tools_Fragment selects home, which is page 0, while tools is
        // page 2. Without an adapter, only the menu item changes.
        int item = "Tools_Fragment".equals(tab) ? R.id.navigation_tools : R.id.navigation_home;
        bottomNav.getMenu().findItem(item).setChecked(true);
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(item == R.id.navigation_tools ? 2 : 0, false);
        }
    }

    public final void setupViewPager(ViewPager2 viewPager) {
        // Page order matters, because showTab assumes home is page 0 and tools is page 2: here
        // CalendarFragment and GalleryFragment.
        fragments.clear();
        CalendarFragment calendarFragment = new CalendarFragment();
        fragments.add(calendarFragment);
        MusicFragment musicFragment = new MusicFragment();
        fragments.add(musicFragment);
        GalleryFragment galleryFragment = new GalleryFragment();
        fragments.add(galleryFragment);
        EspFragment espFragment = new EspFragment();
        fragments.add(espFragment);

        MainPagerAdapter adapter = new MainPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
    }

    public void showOptionsDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.send_feedback1);
        Button sendBtn = dialog.findViewById(R.id.btnSend);
        TextView header = dialog.findViewById(R.id.textView1);
        CardView card = dialog.findViewById(R.id.butcard);
        RadioButton rb1 = dialog.findViewById(R.id.rdbut1);
        RadioButton rb2 = dialog.findViewById(R.id.rdbut2);
        RadioButton rb3 = dialog.findViewById(R.id.rdbut3);
        RadioButton rb4 = dialog.findViewById(R.id.rdbut4);
        RadioButton rb5 = dialog.findViewById(R.id.rdbut5);
        RadioButton rb6 = dialog.findViewById(R.id.rdbut6);
        Button closeBtn = dialog.findViewById(R.id.close_but);
        RelativeLayout layout = dialog.findViewById(R.id.tit_lay);
        // Sharing uses three options, so the last three buttons of the shared layout are hidden
        // and the first three are relabelled.
        rb4.setVisibility(View.GONE);
        rb5.setVisibility(View.GONE);
        rb6.setVisibility(View.GONE);
        header.setText("உங்களது நண்பர்களுக்கு சொல்லுங்கள்");
        rb1.setText("இன்றைய காலண்டரை பகிர");
        rb2.setText("இன்றைய ராசிபலனை பகிர");
        rb3.setText("செயலியை பகிர");
        closeBtn.setOnClickListener(new CloseClickListener(dialog, 12));
        header.setBackgroundColor(CalendarUtils.getThemeColor(this));
        card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        layout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        // Each check listener gets the other two buttons and mode 1, and ShareOptionSendListener
        // reads which one is checked.
        rb1.setOnCheckedChangeListener(new FirstOptionCheckListener(rb2, rb3, rb1, 1));
        rb2.setOnCheckedChangeListener(new SecondOptionCheckListener(rb2, rb1, rb3, 1));
        rb3.setOnCheckedChangeListener(new ThirdOptionCheckListener(rb3, rb2, rb1, 1));
        sendBtn.setOnClickListener(new ShareOptionSendListener(
                this, rb1, rb2, rb3, dialog));
        dialog.show();
    }

    public void toggleFlashlight() {
        // The service's static flag chooses the action, TURN_ON when off and TURN_OFF when on, and
        // the service performs the change.
        boolean flashlightOn = FlashlightIntentService.isFlashOn;
        Intent flashtoggleI = new Intent(getApplicationContext(), FlashlightIntentService.class);
        if (!flashlightOn) {
            flashtoggleI.setAction("flashlight_app.TURN_ON");
        } else {
            flashtoggleI.setAction("flashlight_app.TURN_OFF");
        }
        startService(flashtoggleI);
    }



    public RelativeLayout txt1;
    public RelativeLayout txt2;


    public final void showBottomGuide() {

        System.out.println("---bottom_guide_view : " + prefs.getInt(this, "bottom_guide_view"));

        // bottom_guide_view goes up by one on every call. At 10 and 30 the service tooltip targets
        // layout2, and at 20 and 40 the tools tooltip targets layout3. For example, the eleventh
        // call reads 10, shows the first tooltip and stores 11. Past 40 only the counting
        // continues.
        if (prefs.getInt(this, "bottom_guide_view") == 10 || prefs.getInt(this, "bottom_guide_view") == 30) {
            prefs.putInt(this, "bottom_guide_view", (prefs.getInt(this, "bottom_guide_view") + 1));
            showGuideTooltip("service", findViewById(R.id.layout2));
        } else if (prefs.getInt(this, "bottom_guide_view") == 20 || prefs.getInt(this, "bottom_guide_view") == 40) {
            prefs.putInt(this, "bottom_guide_view", (prefs.getInt(this, "bottom_guide_view") + 1));
            showGuideTooltip("dorvovia", findViewById(R.id.layout3));
        } else {
            prefs.putInt(this, "bottom_guide_view", (prefs.getInt(this, "bottom_guide_view") + 1));
        }
    }

    public void onDismiss() {
    }

    public void showTrackerDialog() {
        final Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.new_tracker_layout);

        // Initialize views
        TextView textTitle = dialog.findViewById(R.id.text_title);

        LinearLayout layoutPost = dialog.findViewById(R.id.layout_post);
        LinearLayout layoutPnr = dialog.findViewById(R.id.layout_pnr);
        LinearLayout layoutPct = dialog.findViewById(R.id.layout_pct);


        textTitle.setText("Tracker");

        // The Tracker dialog reuses the toolbar listener classes with modes 2, 2 and 1.
        layoutPost.setOnClickListener(new TrackerPostClickListener(this, 2));

        layoutPnr.setOnClickListener(new TrackerPdfClickListener(this, 2));

        layoutPct.setOnClickListener(new TrackerPctClickListener(this, 1));


        dialog.show();
    }

    public void myCoins(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from startActivityForResult go to the delegate after super has dispatched them
        // to fragments.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the field's dialog is dismissed here. Dialogs held in local variables elsewhere are
        // not tracked by this field.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // shouldClearCache gates the trim, and storeFutureDate stores a date 7 ahead under
        // clr_chace for the next check.
        if (CalendarUtils.shouldClearCache(this)) {
            CalendarUtils.storeFutureDate(this, "clr_chace", 7);

            // This keeps only the 150 rows of noti_cal with the highest ids and empties
            // notify_mark. It only runs when CalendarUtils.shouldClearCache allows it.
            database.execSQL("delete from  noti_cal where id NOT IN (SELECT id from  noti_cal  order by id desc limit 150)");
            database.execSQL("delete from  notify_mark");
        }
        // Both databases are closed last, so any use of them on this instance after onDestroy
        // fails.
        database.close();
        backupDatabase.close();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);

        // Request code 154 drives the torch and 155 the scanner. Result 0 is PERMISSION_GRANTED
        // and -1 is PERMISSION_DENIED.
        if (i != 154) {
            if (i == 155) {
                if (iArr.length > 0 && iArr[0] == 0) {
                    prefs.putInt(Main_open_new.this, "C_permission", 1);
                    startBarcodeScanner();
                } else if (iArr.length > 0 && iArr[0] == -1) {
                    // A denial with no rationale to show stores C_permission 2, which switches the
                    // explanation text. A denial of CAMERA with a rationale stores 0.
                    if (!shouldShowRequestPermissionRationale(strArr[0])) {
                        prefs.putInt(Main_open_new.this, "C_permission", 2);
                    } else if (!Manifest.permission.CAMERA.equals(strArr[0])) {
                    } else {
                        prefs.putInt(Main_open_new.this, "C_permission", 0);
                    }
                }
            }
        } else if (iArr.length > 0 && iArr[0] == 0) {
            // A grant stores C_permission 1 and runs the feature at once, with no second tap
            // needed.
            prefs.putInt(Main_open_new.this, "C_permission", 1);
            toggleFlashlight();
        } else if (iArr.length > 0 && iArr[0] == -1) {
            if (!shouldShowRequestPermissionRationale(strArr[0])) {
                prefs.putInt(Main_open_new.this, "C_permission", 2);
            } else if (!Manifest.permission.CAMERA.equals(strArr[0])) {
            } else {
                prefs.putInt(Main_open_new.this, "C_permission", 0);
            }
        }
    }

    public void showCalculatorDialog() {
        final Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.tracker_lay2);


        RelativeLayout tit_lay = dialog.findViewById(R.id.tit_lay);
        TextView tresid = dialog.findViewById(R.id.textView1);
        CardView butcard = dialog.findViewById(R.id.butcard);
        ImageView rdbut2 = dialog.findViewById(R.id.rdbut1);
        ImageView rdbut3 = dialog.findViewById(R.id.rdbut2);
        CardView cardView3 = dialog.findViewById(R.id.card3);
        // The third card and the button card are hidden, so only the two image options remain.
        cardView3.setVisibility(View.GONE);
        rdbut3.setImageResource(R.drawable.age_difference_1);
        rdbut2.setImageResource(R.drawable.age_calc_1);
        ((TextView) dialog.findViewById(R.id.rdtxt1)).setText("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f");
        ((TextView) dialog.findViewById(R.id.rdtxt2)).setText("\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");

        Button closebut = dialog.findViewById(R.id.close_but);
        tresid.setText("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");

        closebut.setOnClickListener(new CloseClickListener(dialog, 12));

        tresid.setBackgroundColor(CalendarUtils.getThemeColor(Main_open_new.this));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_open_new.this));


        butcard.setVisibility(View.GONE);

        // One image opens the age difference screen through AgeCalcClickListener. The other reuses
        // TrackerPlanClickListener with mode 2.
        rdbut3.setOnClickListener(new AgeCalcClickListener(Main_open_new.this));

        rdbut2.setOnClickListener(new TrackerPlanClickListener(Main_open_new.this, 2));

        dialog.show();
    }

    public void showGuideTooltip(String tag, View targetView) {
        String title = getString(R.string.app_name_tamil_1);
        String description = "";

        // Unknown tags keep the app name as title and an empty description. The tooltip is posted
        // 2000 ms later on the main looper with the target view.
        switch (tag) {
            case "service":
                title = "Acme \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd";
                description = "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bae\u0bcd, \u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95\u0bae\u0bcd \u0b9a\u0bbe\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd, \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3\u0bae\u0bcd \u0b9a\u0bbe\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd, \u0bb5\u0bc0\u0b9f\u0bc1 \u0bb5\u0bbe\u0b99\u0bcd\u0b95/\u0bb5\u0bbf\u0bb1\u0bcd\u0b95, \u0b89\u0bb3\u0bcd\u0bb3\u0bc2\u0bb0\u0bcd \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd, \u0bb5\u0bc7\u0bb2\u0bc8 \u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b87\u0ba4\u0bb0 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd.";
                break;

            case "dorvovia":
                title = "Acme \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd";
                description = "\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1, BMI \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1, TNEB Bill \u0b95\u0bbe\u0bb2\u0bcd\u0b95\u0bc1\u0bb2\u0bc7\u0b9f\u0bcd\u0b9f\u0bb0\u0bcd,  Simple Interest, Compound Interest, EMI, GST \u0b95\u0bbe\u0bb2\u0bcd\u0b95\u0bc1\u0bb2\u0bc7\u0b9f\u0bcd\u0b9f\u0bb0\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b87\u0ba4\u0bb0 Smart Tools-\u0b95\u0bb3\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd.";
                break;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new TooltipRunnable(this, title, description, targetView), 2000L);

    }


    /**
     * Raw AsyncTask: params are the URL and a file name, and the result is null on success or
     * cancellation, or an error text. As an inner class it holds this activity.
     */
    public class DownloadTask extends AsyncTask {
        public Main_open_new getActivity() {
            return Main_open_new.this;
        }

        // Downloads the URL in params[0] into the app's files folder under the name in params[1]
        @Override
        public Object doInBackground(Object[] objArr) {
            String[] params = (String[]) objArr;

            InputStream inputStream = null;
            OutputStream outputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // A status other than 200 returns a message before any file is created, and
                // onPostExecute still runs.
                if (urlConnection.getResponseCode() != 200) {
                    return "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage();
                }
                // getContentLength is -1 when the server sends no length, and that value is passed
                // to the progress runnables as it is.
                int fileLength = urlConnection.getContentLength();
                runOnUiThread(new DelayedRunnable(fileLength, 5));

                // The target lies in a fixed subfolder of the app's files directory.
                // FileOutputStream does not create folders, so the subfolder has to exist already.
                File file = new File(Main_open_new.this.getFilesDir().toString() + "/Acme/Tamil Calendar/" + params[1]);
                inputStream = urlConnection.getInputStream();
                outputStream = new FileOutputStream(file);

                byte[] data = new byte[4096];
                long total = 0;

                int count;
                // Reads in 4096-byte chunks and posts a progress update to the UI thread after
                // each written chunk.
                while ((count = inputStream.read(data)) != -1) {
                    // On cancel, the loop stops with the partial file in place, and the method
                    // goes on to return null.
                    if (isCancelled()) {
                        inputStream.close();
                        break;
                    }
                    total += (long) count;
                    outputStream.write(data, 0, count);
                    runOnUiThread(new DownloadProgressUpdate(total, fileLength, (long) count, 4));

                }
            } catch (Exception e) {
                // On any exception, the partial file is deleted only if the output stream was
                // opened. The progress dialog is dismissed and the error text is returned.
                CalendarUtils.handleDownloadError(Main_open_new.this);
                if (outputStream != null)
                    new File(Main_open_new.this.getFilesDir().toString() + "/Acme/Tamil Calendar/" + params[1]).delete();

                System.out.println("ERRORRR : " + e);
                runOnUiThread(new OrderCancelUpdater(this, e));
                Dialog dialog = CalendarUtils.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return e.toString();
            } finally {
                // Streams and the connection are released on every path, including the early
                // return for a non-200 status.
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ignored) {
                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.createProgressDialog(Main_open_new.this).show();
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;

            // The result text is not read. fess_title is matched against two fixed labels: the
            // first needs baby_uni.db, the second kural.db, and anything else tamilsms.db.
            runOnUiThread(ShareReceiver.INSTANCE);

            File folder = new File(Main_open_new.this.getFilesDir().toString() + "/Acme/Tamil Calendar/");

            Intent intent;
            if (prefs.getString(Main_open_new.this, "fess_title").contains("\u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bcd")) {
                if (DatabaseFileChecker.exists(folder, "baby_uni.db")) {

                    intent = new Intent(Main_open_new.this, Main_Baby_Names.class);

                } else {
                    // Without the expected file, nothing opens, so a failed or cancelled download
                    // leaves the user on this screen.
                    return;
                }
            } else {
                if (prefs.getString(Main_open_new.this, "fess_title").contains("\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bb3\u0bcd")) {

                    if (DatabaseFileChecker.exists(folder, "kural.db")) {
                        intent = new Intent(Main_open_new.this, Main_kural.class);
                    } else {
                        return;
                    }

                } else {
                    if (DatabaseFileChecker.exists(folder, "tamilsms.db")) {
                        intent = new Intent(Main_open_new.this, Main_Tamil_sms.class);
                    } else {
                        return;
                    }

                }

            }

            Main_open_new.this.startActivity(intent);

        }
    }
}
