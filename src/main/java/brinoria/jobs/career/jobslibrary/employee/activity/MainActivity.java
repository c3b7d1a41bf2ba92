/*
 * Serves as the app's entry screen: it builds its view binding by hand, opens the local jobsDB
 * database and the preference store, then chooses where the user goes next. With no network it
 * routes at once. With network it either queues a server request (when SH_LAST_LOGIN_DATE is
 * today) or routes, then stores push-token and screen data, may start the Play update check and
 * schedules or cancels the daily notification alarms. Routing leads to the launch dialog, the
 * once-a-day quote dialog, the employee home or the employer splash. binding and sp must be set in
 * onCreate before any getter runs, since both getters throw while unset.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;

import views.ViewFinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import startup.StartupRunnable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import dismiss.DismissRunnable;


import brinoria.jobs.career.jobslibrary.employee.showcaseview.GuideView;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Splash_Screen;
import brinoria.jobs.career.jobslibrary.helper.AppLogger;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.receivers.DailyNotifyReceiver;

import launch.LaunchRunnable;

import callbacks.ValueCallback;

import registry.AppRegistry;

import splash.ButtonClickListener;
import splash.ClickListener;
import splash.DataRequest;
import splash.DatabaseHelper;
import splash.LooperHandler;
import splash.ResponseListener;
import splash.SyncThread;

import token.TokenUpdateCallback;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import clicks.CashinFilterClickListener;
import clicks.DialogClickListener;

import app.callbacks.ConsumeLongClickListener;

import state.PopupStateHolder;

import brinoria.jobs.career.jobslibrary.R;

import guide.GuideArea;
import guide.GuidePosition;
import guide.GuideShape;

import storage.AppInitializer;
import storage.QuoteDatabase;

import app.paging.RequestManager;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import databinding.ActivityEmployeeInfoBinding;

public final class MainActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; it holds the noti_cal table.
     */
    public SQLiteDatabase myDB;
    /**
     * Stays null until onCreate builds it; read it through getBinding, which throws while it is
     * unset.
     */
    public ActivityEmployeeInfoBinding binding;
    public PreferenceStore sp;
    public static final int INITIAL_VALUE = 0;
    public String text = "";

    /**
     * Subscribes to the "global" messaging topic, and only when the broadcast action is
     * "registrationComplete"; any other action is ignored.
     */
    public static final class RegistrationReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The permissive policy is set on whichever thread runs onReceive, before the
            // subscription call.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            if (Intrinsics.areEqual(intent.getAction(), "registrationComplete")) {
                FirebaseMessaging.getInstance().subscribeToTopic("global");
            }
        }
    }

    /**
     * Shows a full-screen, non-cancelable intro with one quote per day. If SH_QUOTE_DATE equals
     * today, the stored SH_TODAY_QUOTE is shown again. Otherwise a random quote with flag '0' is
     * drawn from jobsQuotes, shown, saved and flagged '1', so no quote repeats until all have been
     * used.
     */
    public final void showQuoteIntro() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.intro);
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.quote);
        TextView textView2 = (TextView) dialog.findViewById(R.id.head_txt);
        ((TextView) dialog.findViewById(R.id.brinoria_txt)).setText(Html.fromHtml("<b><font color=#ff3a52>BRINORIA </font><font color=#000000>JOBS</font></b>", Html.FROM_HTML_MODE_LEGACY));
        textView2.setText(Html.fromHtml("<b><font color=#007BAF>Find your </font><font color=#ff3a52>job </font></b>", Html.FROM_HTML_MODE_LEGACY));
        textView2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bahira.otf"));
        QuoteDatabase quoteDatabase = new QuoteDatabase(this);
        if (Intrinsics.areEqual(getPrefs().getString(this, "SH_QUOTE_DATE"), AppUtils.currentDate())) {
            textView.setText(getPrefs().getString(this, "SH_TODAY_QUOTE"));
        } else {
            // The date is saved before a quote is picked. If jobsQuotes yields no row even after
            // the reset, SH_TODAY_QUOTE keeps its old value and is what later calls on the same
            // day show.
            getPrefs().putString(this, "SH_QUOTE_DATE", AppUtils.currentDate());
            Cursor cursorQuery = quoteDatabase.query("select * from jobsQuotes where flag='0' order by Random() limit 1");
            if (cursorQuery.getCount() == 0) {
                // All quotes were shown once: reset the flags and pick again
                quoteDatabase.getReadableDatabase().execSQL("update jobsQuotes set flag='0' where flag='1'");
                Cursor cursorQuery2 = quoteDatabase.query("select * from jobsQuotes where flag='0' order by Random() limit 1");
                if (cursorQuery2.moveToFirst()) {
                    // The query has limit 1, so this loop body runs at most once. The chosen sno
                    // is flagged so the next day's draw skips it.
                    do {
                        String string = cursorQuery2.getString(cursorQuery2.getColumnIndexOrThrow("sno"));
                        String string2 = cursorQuery2.getString(cursorQuery2.getColumnIndexOrThrow("quotes"));
                        textView.setText(string2);
                        getPrefs().putString(this, "SH_TODAY_QUOTE", "" + string2);
                        quoteDatabase.getReadableDatabase().execSQL("update jobsQuotes set flag='1' where sno='" + string + "'");
                    } while (cursorQuery2.moveToNext());
                }
                cursorQuery2.close();
            } else if (cursorQuery.moveToFirst()) {
                // Same steps as the reset branch, used when an unshown quote was found directly.
                do {
                    String string3 = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("sno"));
                    String string4 = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("quotes"));
                    textView.setText(string4);
                    getPrefs().putString(this, "SH_TODAY_QUOTE", "" + string4);
                    quoteDatabase.getReadableDatabase().execSQL("update jobsQuotes set flag='1' where sno='" + string3 + "'");
                } while (cursorQuery.moveToNext());
            }
            cursorQuery.close();
        }
        Looper looperMyLooper = Looper.myLooper();
        // The runnable is queued on the calling thread's looper and runs 4500 ms after this point,
        // even if show fails below.
        new Handler(looperMyLooper).postDelayed(new DismissRunnable(dialog, this, 3), 4500L);
        // A failure to show the dialog is swallowed, so the method returns normally either way.
        try {
            dialog.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Shows the non-cancelable launch dialog and queues a LaunchRunnable 3500 ms later. The
     * runnable is queued before the isFinishing check, so it is posted even when the dialog is not
     * shown.
     */
    public final void showLaunchScreen() {
        Dialog dialog = new Dialog(this, R.style.AppTheme);
        dialog.setContentView(R.layout.new_app_lunch_screen);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.brinoria_name)).setText(Html.fromHtml("<b><font color=#ff3a52>BRINORIA </font><font color=#000000>JOBS</font></b>", Html.FROM_HTML_MODE_LEGACY));
        Looper looperMyLooper = Looper.myLooper();
        new Handler(looperMyLooper).postDelayed(new LaunchRunnable(this, dialog, 5), 3500L);
        try {
            if (isFinishing()) {
                return;
            }
            dialog.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Intrinsics.throwUninitializedPropertyAccessException throws Kotlin's
     * UninitializedPropertyAccessException, so the trailing return null is never reached.
     */
    public final ActivityEmployeeInfoBinding getBinding() {
        ActivityEmployeeInfoBinding activityEmployeeInfoBinding = this.binding;
        if (activityEmployeeInfoBinding != null) {
            return activityEmployeeInfoBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    /**
     * Fails in the same way as getBinding when sp has not yet been assigned by onCreate.
     */
    public final PreferenceStore getPrefs() {
        PreferenceStore prefsHelper = this.sp;
        if (prefsHelper != null) {
            return prefsHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp");
        return null;
    }

    /**
     * The listener is added to the update-info task; it is delivered at once if the update info
     * has already arrived.
     */
    public final void checkAppUpdate() {
        // A new manager is made on each call and handed to the listener, which needs it to start
        // the update flow.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        AppUpdateListener appUpdateListener = new AppUpdateListener(appUpdateManager, this);
        // The listener runs on the main thread, at once if the info has already arrived
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo info) -> appUpdateListener.invoke(info));
    }

    /**
     * Does nothing without network. Otherwise it saves screen metrics as strings and may request
     * the messaging token. smallestWidth is the smaller side in dp: a 1080x2400 screen at density
     * 2.75 gives min(392.72726, 872.7273), stored as "392.72726". It also saves widthPixels,
     * heightPixels and densityDpi.
     */
    public final void registerPushToken() {
        DisplayMetrics displayMetrics;
        if (AppUtils.isNetworkAvailable(this)) {
            List<String> tags = AppRegistry.tags;
            PreferenceStore prefsHelper = new PreferenceStore();
            // From API 30 the activity's own display reports its real size. Older releases use the
            // default display's getMetrics, which reports the area given to the app, so the values
            // can differ between the two branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Display display = getDisplay();
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                // With a null display the metrics stay zero, giving "0" for both sizes and "0.0"
                // for smallestWidth.
                if (display != null) {
                    display.getRealMetrics(displayMetrics2);
                }
                displayMetrics = displayMetrics2;
            } else {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics3 = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics3);
                displayMetrics = displayMetrics3;
            }
            // Density comes from the resources, not from the metrics filled above, and is used to
            // turn pixels into dp.
            float f = getResources().getDisplayMetrics().density;
            float f2 = displayMetrics.widthPixels / f;
            float f3 = displayMetrics.heightPixels / f;
            StringBuilder sb = new StringBuilder();
            sb.append(RangesKt.coerceAtMost(f2, f3));
            prefsHelper.putString(this, "smallestWidth", sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(displayMetrics.widthPixels);
            prefsHelper.putString(this, "widthPixels", sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append(displayMetrics.heightPixels);
            prefsHelper.putString(this, "heightPixels", sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(displayMetrics.densityDpi);
            prefsHelper.putString(this, "density", sb4.toString());
            AppLogger.Companion.log("gcmreg_fun", "gcmreg_fun------called");
            new RegistrationReceiver();
            // When isvalid is 0, the token is fetched only if a non-empty one is already stored.
            // Otherwise it is fetched only when fcm_update is lower than the current version code.
            // In all other cases no token call is made.
            if (getPrefs().getInt(this, "isvalid") == 0) {
                if (getPrefs().getString(this, "token").length() > 0) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ValueCallback(this, 7));
                    AppLogger.Companion.log("gcmpost_update2", "gcmpost_update2------called");
                }
            } else if (getPrefs().getInt(this, "fcm_update") < AppUtils.versioncode_get(this)) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenUpdateCallback(new String[]{""}, this));
                AppLogger.Companion.log("gcmpost_update1", "gcmpost_update1------called");
            }
            // Written on every networked call, whichever token branch ran.
            getPrefs().putInt(this, "vcode", 58);
        }
    }

    /**
     * Chooses the next screen from stored preferences. Each path ends in a dialog, the employee
     * home, the employer splash or the launch screen.
     */
    public final void routeToNextScreen() {
        // The key carries the current version code, e.g. "DB_MOVE58" when versioncode_get returns
        // 58. There is no return inside this block, so routing below still runs while the
        // SyncThread works.
        if (getPrefs().getInt(this, "DB_MOVE" + AppUtils.versioncode_get(this)) == 0) {
            if (getPrefs().getString(this, "employee_id").length() > 0) {
                if (getPrefs().getBoolean(this, "SH_SIGN_UP_SUCCESS_NEW")) {
                    getPrefs().putBoolean(this, "initial_register", Boolean.TRUE);
                }
            }
            Looper looperMyLooper = Looper.myLooper();
            // The handler is bound to the calling thread's looper, so the thread's replies are
            // handled on that thread.
            new SyncThread(this, new LooperHandler(looperMyLooper)).start();
        }
        // Runs on the first launch of this build: it records version 58 / "5.16", marks the flag
        // and stops at the launch screen, so no user-type routing happens on that run.
        if (getPrefs().getInt(this, "SH_FIRST_INSTALL58") == 0) {
            getPrefs().putInt(this, "SH_VERSION_CODE", 58);
            getPrefs().putString(this, "SH_VERSION_NAME", "5.16");
            getPrefs().putInt(this, "SH_FIRST_INSTALL58", 1);
            showLaunchScreen();
            return;
        }
        // An employee needs initial_register and a non-empty employee_id to go further. An
        // EXISTINGUSER must also have sh_otp_successNew and SH_SIGN_UP_SUCCESS_NEW; a NEWUSER
        // skips those two checks.
        if (Intrinsics.areEqual(getPrefs().getString(this, "SH_USER_TYPE"), "EMPLOYEE")) {
            if (getPrefs().getBoolean(this, "initial_register")) {
                if (getPrefs().getString(this, "employee_id").length() > 0) {
                    if (getPrefs().getString(this, "user_select").equals("EXISTINGUSER")) {
                        if (getPrefs().getBoolean(this, "sh_otp_successNew")) {
                            if (getPrefs().getBoolean(this, "SH_SIGN_UP_SUCCESS_NEW")) {
                                AppLogger.Companion.log("callEmployee", "called");
                                // The day string uses the yyyy-MM-dd pattern in the device's
                                // default time zone and locale. The first open on a new day stores
                                // it and shows the quote; later opens that day go straight home.
                                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = new Date();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                Date time = calendar.getTime();
                                simpleDateFormat.format(time);
                                if (Intrinsics.areEqual(getPrefs().getString(this, "APPOPENDATE"), simpleDateFormat.format(time))) {
                                    getBinding().parentLay.setVisibility(View.GONE);
                                    getPrefs().putString(this, "USER_VIEW_TYPE", "EMPLOYEE_VIEW");
                                    // The app_open counter grows only on these same-day opens that
                                    // go straight to the home screen.
                                    getPrefs().putInt(this, "app_open", getPrefs().getInt(this, "app_open") + 1);
                                    Intent intent = new Intent(this, (Class<?>) Dynamic_Home_Activity.class);
                                    // Passes on the extras of the intent that started this
                                    // activity. finish() then removes this screen from the back
                                    // stack.
                                    intent.putExtras(getIntent());
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                getPrefs().putString(this, "APPOPENDATE", simpleDateFormat.format(time));
                                showQuoteIntro();
                                return;
                            }
                        }
                    }
                    // An EXISTINGUSER that failed any of the three checks lands here and gets the
                    // launch screen, because its user_select is not "NEWUSER".
                    if (!getPrefs().getString(this, "user_select").equals("NEWUSER")) {
                        showLaunchScreen();
                        return;
                    }
                    AppLogger.Companion.log("callEmployee", "called");
                    DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date2 = new Date();
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(date2);
                    Date time2 = calendar2.getTime();
                    simpleDateFormat2.format(time2);
                    if (Intrinsics.areEqual(getPrefs().getString(this, "APPOPENDATE"), simpleDateFormat2.format(time2))) {
                        getBinding().parentLay.setVisibility(View.GONE);
                        getPrefs().putString(this, "USER_VIEW_TYPE", "EMPLOYEE_VIEW");
                        getPrefs().putInt(this, "app_open", getPrefs().getInt(this, "app_open") + 1);
                        Intent intent2 = new Intent(this, (Class<?>) Dynamic_Home_Activity.class);
                        intent2.putExtras(getIntent());
                        startActivity(intent2);
                        finish();
                        return;
                    }
                    getPrefs().putString(this, "APPOPENDATE", simpleDateFormat2.format(time2));
                    showQuoteIntro();
                    return;
                }
            }
            showLaunchScreen();
            return;
        }
        // SH_USER_TYPE EMPLOYER goes to the employer splash; any other or empty value gets the
        // launch screen.
        if (Intrinsics.areEqual(getPrefs().getString(this, "SH_USER_TYPE"), "EMPLOYER")) {
            startActivity(new Intent(this, (Class<?>) Employer_Splash_Screen.class));
            finish();
        } else {
            showLaunchScreen();
        }
    }

    /**
     * Shows a non-cancelable dialog whose WebView renders the given message inside bold black
     * HTML, with "later" and "update" buttons bound to their listeners.
     */
    public final void showWhatsNewDialog(String message) {
        Dialog dialog = new Dialog(this);
        if (dialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setContentView(R.layout.cus_care_lay);
        dialog.setCancelable(false);
        Button button = (Button) dialog.findViewById(R.id.later);
        WebView webView = (WebView) dialog.findViewById(R.id.info_text);
        Button button2 = (Button) dialog.findViewById(R.id.updateBtn);
        // trimIndent strips the common leading whitespace and the blank first and last lines,
        // leaving the HTML lines flush left around the message.
        AppUtils.webview(this, StringsKt.trimIndent("\n            <b><meta charset=\"utf-8\"><font color=black size=3>\n            " + message + "<br><br></font></b>\n            "), webView);
        webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        button2.setOnClickListener(new DialogClickListener(this, dialog, 12));
        button.setOnClickListener(new CashinFilterClickListener(dialog, this, 9));
        // The dialog is built but not shown when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Request code 200 is the one used by AppUpdateListener. resultCode -1 is RESULT_OK, so any
     * other outcome, such as a cancelled or failed update, leads here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With network, a DataRequest for today is queued with its flag set to true. Offline, the
        // stored SH_INFO_WHATSNEW text is shown instead.
        if (requestCode == 200 && resultCode != -1) {
            AppLogger.Companion.log("Resultcode:", "" + resultCode);
            if (AppUtils.isNetworkAvailable(this)) {
                String strCurrentDate = AppUtils.currentDate();
                RequestManager.getInstance(this).addToRequestQueue(new DatabaseHelper(this, new DataRequest(this, strCurrentDate, true), new ResponseListener(this, 0)));
                return;
            }
            // An empty stored message means no dialog is shown.
            String string = getPrefs().getString(this, "SH_INFO_WHATSNEW");
            if (Intrinsics.areEqual(string, "")) {
                return;
            }
            showWhatsNewDialog(getPrefs().getString(this, "SH_INFO_WHATSNEW"));
        }
    }

    /**
     * The order is fixed: the binding and the preference store are set before any getter is used.
     * Then the database is opened, the view is set up, and routing or a server request is chosen.
     * The later steps run only with network.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered in AppRegistry.activities here and removed again in
        // onDestroy.
        AppRegistry.activities.add(this);
        // Bound to this activity's lifecycle, so the callback is dropped when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.onBackPressedCallback);
        // Inflated without a parent. Each required child is looked up, and a missing one throws a
        // NullPointerException naming its resource. bottom_lay, detailshowlay, image and topLay
        // are only checked, not kept.
        View viewInflate = getLayoutInflater().inflate(R.layout.activity_employee_info, null, false);
        int i = R.id.app_head_txt;
        TextView appHeadTxt = (TextView) ViewFinder.findChildView(i, viewInflate);
        if (appHeadTxt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.bottom_lay;
        if (((RelativeLayout) ViewFinder.findChildView(i, viewInflate)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.detailshowlay;
        if (((LinearLayout) ViewFinder.findChildView(i, viewInflate)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.image;
        if (((AppCompatImageView) ViewFinder.findChildView(i, viewInflate)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.info_agree;
        CheckBox checkBox = (CheckBox) ViewFinder.findChildView(i, viewInflate);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.info_text;
        WebView webView = (WebView) ViewFinder.findChildView(i, viewInflate);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.parentLay;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(i, viewInflate);
        if (relativeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.text_ok;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewFinder.findChildView(i, viewInflate);
        if (floatingActionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.title;
        TextView textView = (TextView) ViewFinder.findChildView(i, viewInflate);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        i = R.id.topLay;
        if (((RelativeLayout) ViewFinder.findChildView(i, viewInflate)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        // The root is cast to RelativeLayout; a layout with a different root type would throw
        // ClassCastException here.
        RelativeLayout relativeLayout2 = (RelativeLayout) viewInflate;
        this.binding = new ActivityEmployeeInfoBinding(relativeLayout2, appHeadTxt, checkBox, webView, relativeLayout, floatingActionButton, textView);
        // binding is assigned just above, so this is the first getBinding call that can succeed.
        setContentView(getBinding().root);
        setFinishOnTouchOutside(false);
        // Must come before any getPrefs call, including the ones inside routeToNextScreen and
        // registerPushToken.
        this.sp = new PreferenceStore();
        new AppInitializer(this);
        // The database is created on first use.
        this.myDB = openOrCreateDatabase("jobsDB", MODE_PRIVATE, null);
        // Sets the shared popup state to true on every creation.
        PopupStateHolder.getInstance().set(Boolean.TRUE);
        new PreferenceStore().putBoolean(this, "JOBSAPPEXIT", Boolean.TRUE);
        new PreferenceStore().putBoolean(this, "employer_change_number", Boolean.FALSE);
        AppLogger.Companion appLogger = AppLogger.Companion;
        appLogger.log("androidId", "" + AppUtils.getAndroidId(this));
        getBinding().parentLay.setVisibility(View.GONE);
        // When clr_chace returns true, the flag is written through date_put and the cache is
        // deleted.
        if (AppUtils.clr_chace(this).booleanValue()) {
            AppUtils.date_put(this, "clr_chace", 1);
            AppUtils.deleteCache(this);
        }
        // Logs only whether getBroadcast returned a PendingIntent for request code 1 of
        // DailyNotifyReceiver, using the flags from AppRegistry.pendingFlags.
        appLogger.log("personal_noti", "status : " + (PendingIntent.getBroadcast(this, 1, new Intent(this, (Class<?>) DailyNotifyReceiver.class), AppRegistry.pendingFlags()) != null));
        getBinding().appHeadTxt.setText(Html.fromHtml("<b><font color=#ff3a52>BRINORIA </font><font color=#000000>JOBS</font></b>", Html.FROM_HTML_MODE_LEGACY));
        getBinding().infoText.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        getBinding().infoText.setBackgroundColor(0);
        getBinding().title.setOnClickListener(new ButtonClickListener(this, 1));
        // onCreate runs on the main thread, and runOnUiThread runs the runnable at once on that
        // thread, before the lines below.
        try {
            runOnUiThread(new StartupRunnable(this, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityEmployeeInfoBinding binding = getBinding();
        List<String> list2 = AppRegistry.tags;
        // Draw the OK label into a bitmap used as the button image
        String string = getResources().getString(R.string.ok_jobslib);
        float dimension = getResources().getDimension(R.dimen.txt_25);
        // -16777216 is opaque black (0xFF000000).
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dimension);
        paint.setColor(-16777216);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        // ascent is negative, so its negation is the baseline's distance from the top. For ascent
        // -23.2 and descent 6.1, the bitmap is (int) 29.3 = 29 px tall and the text is drawn at y
        // = 23.2.
        float fAscent = -paint.ascent();
        int iMeasureText = (int) (paint.measureText(string) + 0.0f);
        int iDescent = (int) (paint.descent() + fAscent + 0.0f);
        // Width is the measured text width truncated to int. An empty label string would give a
        // width of 0, which createBitmap rejects with IllegalArgumentException.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(iMeasureText, iDescent, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapCreateBitmap).drawText(string, 0.0f, fAscent, paint);
        binding.textOk.setImageBitmap(bitmapCreateBitmap);
        getBinding().textOk.setOnClickListener(new ClickListener(this, 0));
        // Offline, the method ends after routing, so token registration, table creation, the
        // update check and alarm handling are all skipped.
        if (!AppUtils.isNetworkAvailable(this)) {
            routeToNextScreen();
            return;
        }
        // When the last login is today, a DataRequest with its flag set to false is queued and
        // routeToNextScreen is not called here. Otherwise routing happens directly.
        if (Intrinsics.areEqual(getPrefs().getString(this, "SH_LAST_LOGIN_DATE"), AppUtils.currentDate())) {
            String strCurrentDate = AppUtils.currentDate();
            RequestManager.getInstance(this).addToRequestQueue(new DatabaseHelper(this, new DataRequest(this, strCurrentDate, false), new ResponseListener(this, 0)));
        } else {
            routeToNextScreen();
        }
        getPrefs().putString(this, "SH_ANDROID_ID", AppUtils.getAndroidId(this));
        registerPushToken();
        SQLiteDatabase database = this.myDB;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            database = null;
        }
        // IF NOT EXISTS makes this a no-op once the table exists, so it is repeated on every
        // networked start.
        database.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        SQLiteDatabase database2 = this.myDB;
        if (database2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            database2 = null;
        }
        Cursor cursorRawQuery = database2.rawQuery("select * from noti_cal where isclose='0'", null);
        cursorRawQuery.getCount();
        cursorRawQuery.close();
        // The Play update check runs only when ACCESS_TYPE is "APP"; onActivityResult handles its
        // outcome.
        if (Intrinsics.areEqual(getPrefs().getString(this, "ACCESS_TYPE"), "APP")) {
            checkAppUpdate();
        }
        // When SH_ALARM_SET is false, only an EMPLOYEE gets the four alarm slots (1 to 4)
        // scheduled, and any other user type gets nothing. When it is true, an EMPLOYER has all
        // four slots cancelled.
        if (!getPrefs().getBoolean(this, "SH_ALARM_SET")) {
            if (Intrinsics.areEqual(getPrefs().getString(this, "SH_USER_TYPE"), "EMPLOYEE")) {
                new DailyNotifyReceiver();
                try {
                    // Each slot gets a value drawn by numberShuffle from its own range: 9–12,
                    // 13–17, 5–7 and 18–21 for slots 1 to 4.
                    int iNumberShuffle = AppUtils.numberShuffle(9, 12);
                    DailyNotifyReceiver.scheduleAlarm(this, iNumberShuffle, 1);
                    appLogger.log("shuffleTime_mor_inter", "" + iNumberShuffle);
                    int iNumberShuffle2 = AppUtils.numberShuffle(13, 17);
                    DailyNotifyReceiver.scheduleAlarm(this, iNumberShuffle2, 2);
                    appLogger.log("shuffleTime_morning", "" + iNumberShuffle2);
                    int iNumberShuffle3 = AppUtils.numberShuffle(5, 7);
                    DailyNotifyReceiver.scheduleAlarm(this, iNumberShuffle3, 3);
                    appLogger.log("shuffleTime_evening", "" + iNumberShuffle3);
                    int iNumberShuffle4 = AppUtils.numberShuffle(18, 21);
                    DailyNotifyReceiver.scheduleAlarm(this, iNumberShuffle4, 4);
                    appLogger.log("shuffleTime_eve_inter", "" + iNumberShuffle4);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                AppLogger.Companion.log("info", "personal notification called");
                return;
            }
            return;
        }
        // This branch runs only when SH_ALARM_SET is true.
        if (Intrinsics.areEqual(getPrefs().getString(this, "SH_USER_TYPE"), "EMPLOYER")) {
            new DailyNotifyReceiver();
            DailyNotifyReceiver.cancelAlarm(this, 1);
            DailyNotifyReceiver.cancelAlarm(this, 2);
            DailyNotifyReceiver.cancelAlarm(this, 3);
            DailyNotifyReceiver.cancelAlarm(this, 4);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        List<String> list = AppRegistry.tags;
        AppRegistry.activities.remove(this);
        // myDB is null only if onCreate stopped before opening it, for example on a missing view.
        if (this.myDB != null) {
            this.myDB.close();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything the framework saved, so nothing from this
        // activity's saved state is restored on recreation.
        outState.clear();
    }

    /**
     * Places a GuideView with an arrow next to the info_agree checkbox, positioned automatically
     * and showing a fixed Tamil instruction. Any exception while building or showing it is printed
     * and ignored.
     */
    public final void showGuide() {
        try {
            CheckBox checkBox = getBinding().infoAgree;
            GuideArea guideArea = GuideArea.anywhere;
            GuideShape guideShape = GuideShape.arrow;
            GuideView guideView = new GuideView(this, checkBox);
            guideView.position = GuidePosition.auto;
            guideView.area = guideArea;
            guideView.shape = guideShape;
            float f = getResources().getDisplayMetrics().density;
            guideView.setTitle(null);
            guideView.setContentText("மேலே உள்ள தகவலை படித்த பின், இந்த Checkbox -ஐ கிளிக் செய்து சரி என்பதை கிளிக் செய்து தொடரவும்.");
            guideView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is always enabled, so it takes every back press. Outside the "APP" access type
     * it finishes the activity; with "APP" the back press is consumed and nothing happens.
     */
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            MainActivity mainActivity = MainActivity.this;
            PreferenceStore prefs = mainActivity.getPrefs();
            if (!Intrinsics.areEqual(prefs.getString(mainActivity, "ACCESS_TYPE"), "APP")) {
                mainActivity.finish();
            }
        }
    };
}
