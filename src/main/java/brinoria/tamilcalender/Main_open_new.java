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
import android.os.Build;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import adcallbacks.AdCallback;
import adcallbacks.AdCallbackOwner;
import ads.AdManager;
import ads.AdMediator;
import barcode.BarcodeCaptureActivity;
import base.BaseActivity;
import cache.CacheHelper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.DatabaseHelper;
import common.DateFormatter;
import common.DismissListener;
import common.InfoDialogOkListener;
import common.IntentUtils;
import common.PermissionOkListener;
import common.PrefsStore;
import config.ConfigClient;
import dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import language.LanguageSelectListener;
import listeners.DialogDismissListener;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.MatrimonyUtils;
import results.ActivityResultDelegate;
import scan.ScanResultCallback;
import text.TextFormatter;
import ui.ActionHost;
import ui.DialogHost;
import ui.LanguageOkListener;
import ui.PermissionHost;
import ui.ReferrerHost;
import app.callbacks.PreferenceStore;
import java.io.PrintStream;

/**
 * Main activity of the calendar: hosts the bottom navigation and pager,
 * and refreshes the home-screen widgets.
 */
public class Main_open_new extends BaseActivity implements InstallReferrerStateListener, AdCallbackOwner, ReferrerHost.ReferrerCallback, PermissionHost.PermissionCallback, DialogHost.DialogCallback, ActionHost.ActionCallback {

    public static PrefsStore prefs;

    /**
     * Reads key through source and writes targetKey through target. A stored 4 with delta 1 writes
     * 5.
     */
    public static void putSumInfo(PreferenceStore prefs, Main_open_new source, String key, int delta, Main_open_new target, String targetKey) {
        prefs.putInt(target, targetKey, prefs.getInt(source, key) + delta);
    }

    public static void printAppendedValue(PreferenceStore prefs, Main_open_new context, String key, StringBuilder builder, PrintStream out) {
        builder.append(prefs.getInt(context, key));
        out.println(builder.toString());
    }
    public InstallReferrerClient installReferrerClient;
    public Toolbar toolbar;
    public ViewPager2 viewPager;
    public AdManager adHelper;
    public BottomNavigationView bottomNav;
    public SQLiteDatabase database;
    public SQLiteDatabase backupDatabase;
    public Dialog dialog;
    public String labelText = "", messageText = "", noteText = "";
    public Button firstButton, notiTextButton, alarmTextButton;
    public DatabaseHelper appHelper;
    public int pageIndex = 0;
    public final ActivityResultLauncher<Intent> barcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this));
    public AdMediator adMediator;
    public CacheHelper cacheHelper;
    public final List<Fragment> fragments = new ArrayList<>();
    public FirebaseAnalytics firebaseAnalytics;
    public RelativeLayout appBarLayout, appBarLayout1;
    public ConfigClient configClient;
    public int pendingMode;
    /**
     * As with barcodeLauncher, this launcher is registered in a field initializer. That runs while
     * the activity is being constructed, before it starts, which is when registerForActivityResult
     * must be called.
     */
    public ActivityResultLauncher<Intent> backupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback() {
                @Override
                public void onActivityResult(Object result) {
                    ActivityResult activityResult = (ActivityResult) result;
                    int res = activityResult.getResultCode();
                    // -1 is Activity.RESULT_OK, so ReferrerHost.resultState becomes 1 only when
                    // the launched activity reports success. Cancelled or other results leave it
                    // unchanged.
                    if (res == -1) {
                        ReferrerHost.resultState = 1;
                    }
                }
            });
    public int selectedLanguage;
    public AdCallback consentHelper;
    public ActivityResultDelegate activityResultHandler;

    // Language selection dialog
    public void showLanguageDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Main_open_new.this);
        AlertDialog.Builder builder = alertBuilder.setTitle("மொழியை தேர்ந்தெடுக்கவும் - Choose Language");
        String[] top = {"தமிழ்", "English"};
        // Reset to 0 to match item 0, Tamil, which is preselected below.
        selectedLanguage = 0;
        LanguageSelectListener listner = new LanguageSelectListener(Main_open_new.this);
        builder.setSingleChoiceItems(top, 0, listner);
        builder.setPositiveButton("OK", new LanguageOkListener(Main_open_new.this));
        Dialog dialog = builder.create();
        // Touching outside the dialog does not close it, but Back still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Fill a widget with the given rasi and the first row of the calendar table
    public void showRasiWidgetDialog(Context context, String item, int mAppWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        SQLiteDatabase db = appHelper.getReadableDatabase();
        // This takes the first row of main_table, not today's row. updateWidgets calls this method
        // as its fallback when today's date is missing.
        Cursor c = db.rawQuery("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table ", null);
        c.moveToFirst();

        // The rasi name is stored per widget under "rasi_name" plus the widget id. updateWidgets
        // reads it back under that key.
        prefs.putString(context, "rasi_name" + mAppWidgetId, item);
        Cursor rasi = appHelper.rawQuery("select " + CommonUtils.sanitizeName(item) + " from rasi_table ");
        System.out.println("select " + CommonUtils.sanitizeName(item) + " from rasi_table ");

        String today = c.getString(c.getColumnIndex("date"));

        // Builds "tam_year - month tam_day" from columns 4, 3 and 5. The month goes through
        // DateFormatter.formatMonth. Column order follows the select list above.
        String tmonth = c.getString(4) + " - " + DateFormatter.formatMonth(c.getString(3)) + " " + c.getString(5);
        String season = "காலை : " + c.getString(6);
        String naal = "மாலை : " + c.getString(7);

        String rasiTodayKey = item + " - ";
        String rasiToday = rasiTodayKey;
        // If rasi_table has no rows, the widget shows just "item - " with nothing after it.
        if (rasi.getCount() != 0) {
            rasi.moveToFirst();
            // The rasi text is passed through TextFormatter.format here, but updateWidgets puts
            // the raw column value on the widget.
            rasiToday = rasiToday + TextFormatter.format(0, rasi.getString(0));
        }

        InputDialog.updateAppWidget(context, appWidgetManager, mAppWidgetId, today, tmonth, rasiToday, season, naal);

    }

    // Open Matrimony activity with navigation target
    public void openMatrimony(String rediro, String user_id, String action, String noti_id) {
        // Stored "ta" selects Tamil and "en" selects the empty language code. Any other value,
        // including a missing one, is saved as "ta" and then applied.
        if (getSharedPreferences("matrimony", 0).getString("mat_lang", "").equals("ta")) {
            MatrimonyUtils.setLanguage(Main_open_new.this, "ta");
        } else if (getSharedPreferences("matrimony", 0).getString("mat_lang", "").equals("en")) {
            MatrimonyUtils.setLanguage(Main_open_new.this, "");
        } else {
            SharedPreferences.Editor shared_ptr = getSharedPreferences("matrimony", 0).edit();
            shared_ptr.putString("mat_lang", "ta");
            shared_ptr.commit();
            MatrimonyUtils.setLanguage(Main_open_new.this, "ta");
        }
        Intent i = IntentUtils.create(Main_open_new.this, Mat_Matrimony.class, "go_to", rediro);
        i.putExtra("user_id", user_id);
        i.putExtra("action", action);
        i.putExtra("noti_id", noti_id);
        // The version code is sent as a string extra.
        i.putExtra("v_code", "" + CommonUtils.versionCode(Main_open_new.this));
        i.putExtra("fcm_token", prefs.getString(this, "token"));
        startActivity(i);
    }

    // Refresh every home-screen widget with today's day/rasi data; show a notice when today is missing
    public void updateWidgets() {
        ComponentName comps = new ComponentName(this, NewAppWidget.class);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(comps);

        for (int id : ids) {

            String test = prefs.getString(this, "rasi_name" + id);
            String cuts = CommonUtils.sanitizeName(test);

            String item;
            // Widgets whose sanitized stored name is 4 characters or fewer are skipped and not
            // refreshed.
            if (cuts.length() > 4) {
                item = prefs.getString(this, "rasi_name" + id);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                // A new helper is assigned on each pass, and the query at the end of this method
                // uses the field. If no widget passes the length check, that query runs on
                // whatever helper the field already held.
                appHelper = new DatabaseHelper(this);
                Cursor c = null;
                try {
                    c = appHelper.rawQuery("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + getTodayDate() + "'");
                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        prefs.putString(this, "rasi_name" + id, item);
                        Cursor rasi = appHelper.rawQuery("select " + CommonUtils.sanitizeName(item) + " from rasi_table where date = '" + getTodayDate() + "'");
                        System.out.println("select " + CommonUtils.sanitizeName(item) + " from rasi_table where date = '" + getTodayDate() + "'");
                        String today = c.getString(c.getColumnIndex("date"));
                        String tmonth = c.getString(4) + " - " + DateFormatter.formatMonth(c.getString(3)) + " " + c.getString(5);
                        String season = "காலை : " + c.getString(6);
                        String naal = "மாலை : " + c.getString(7);
                        String rasiToday = item + " - ";
                        if (rasi.getCount() != 0) {
                            rasi.moveToFirst();
                            rasiToday = rasiToday + rasi.getString(0);
                        }
                        InputDialog.updateAppWidget(this, appWidgetManager, id, today, tmonth, rasiToday, season, naal);
                    } else {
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
        // This check runs even when there are no widgets. The notice appears whenever main_table
        // has no row for today's date.
        Cursor c = appHelper.rawQuery("select * from main_table where date = '" + getTodayDate() + "'");
        if (c.getCount() == 0) {
            Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.nodate_dia);
            // The notice cannot be dismissed with Back, so it closes only through its two buttons.
            dialog.setCancelable(false);
            Button btnSet = (Button) DialogUtils.findView(dialog, -1, -1, R.id.btnSet);
            Button btnok = (Button) dialog.findViewById(R.id.btnok);
            btnSet.setOnClickListener(new InfoDialogOkListener(Main_open_new.this, dialog));
            btnok.setOnClickListener(new DialogDismissListener(dialog, 11));
            dialog.setOnDismissListener(new DismissListener(Main_open_new.this, 1));
            dialog.show();
        }
    }

    // Open the barcode/QR scanner activity
    public void startBarcodeScanner() {
        Intent i = new Intent(Main_open_new.this, BarcodeCaptureActivity.class);
        i.putExtra("AutoFocus", true);
        i.putExtra("UseFlash", false);
        barcodeLauncher.launch(i, null);
    }

    // Ask for the camera permission, then run the torch (mode 4) or the scanner (mode 5)
    public void requestCameraPermission(int mode) {
        // Runtime permission checks exist only from API 23. Below that, the action runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                Dialog dialog = new Dialog(Main_open_new.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView btnCancel = dialog.findViewById(R.id.permission_ok);
                TextView txt = dialog.findViewById(R.id.txt);
                TextView txtfd = dialog.findViewById(R.id.txtfd);
                txtfd.setBackgroundColor(CommonUtils.getThemeColor(this));
                // For modes other than 4 and 5, the message keeps the layout's own text.
                if (mode == 4) {
                    // When C_permission is 2, the text asks the user to allow the camera from
                    // settings. Otherwise it refers to the permission prompt that follows.
                    txt.setText(prefs.getInt(this, "C_permission") == 2 ? "Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்" : "Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                } else if (mode == 5) {
                    txt.setText(prefs.getInt(this, "C_permission") == 2 ? "QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்" : "QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                }
                btnCancel.setOnClickListener(new PermissionOkListener(this, mode, dialog, 2));
                dialog.show();
            } else {
                // Once permission is granted, every mode except 5 toggles the flashlight. Below
                // API 23, only modes 4 and 5 do anything.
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

}
