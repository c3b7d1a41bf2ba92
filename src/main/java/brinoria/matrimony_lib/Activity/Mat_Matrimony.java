/*
 * Acts as the library's entry screen. onCreate reads the launch extras and creates or extends the
 * local SQLite tables. It stores the token, app_via and v_code in shared preferences. If
 * MATCHING_DB_MOVE is nonzero it calls setupScreen straight away; otherwise it first starts
 * DbMoveThread with a DbHandler on this thread's looper. setupScreen either posts
 * SplashDelayRunnable after a three-second delay, when OTP is verified, or shows a layout with
 * terms, privacy and continue actions. The handler and runnable are static, and onPause removes
 * the pending runnable. The back key finishes the screen and, when close_act is "1", starts a host
 * activity named in the manifest.
 */
package brinoria.matrimony_lib.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import navigation.BackNavigationListener;
import navigation.ContinueClickListener;

import base.BaseActivity;

import tasks.SplashDelayRunnable;


import handlers.DbHandler;
import handlers.DbMoveThread;

import links.GoHomeListener;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

public class Mat_Matrimony extends BaseActivity {

    /**
     * Static, so it is shared by the static methods createTables and put_version and by every
     * instance.
     */
    public static Mat_SharedPreference prefs = new Mat_SharedPreference();
    /**
     * Replaced on each onCreate; onPause removes splashRunnable from whichever handler is current.
     */
    public static Handler handler;
    /**
     * Set only on the splash branch of setupScreen, so on the other branch it keeps any earlier
     * value.
     */
    public static Runnable splashRunnable;
    public FirebaseAnalytics analytics;
    /**
     * Each field starts as "" but is replaced by its extra whenever extras exist; Bundle.getString
     * gives null for a missing key.
     */
    public String goTo = "", userId = "", action = "", fcmToken = "", appVia = "", vCode = "", notiId = "", closeAct = "";
    public LinearLayout loadOneLayout, loadTwoLayout;
    public TextView continueButton;

    /**
     * Runs on every launch. Every CREATE uses IF NOT EXISTS, so repeats leave existing tables and
     * rows untouched. Later columns are added by ALTER statements that run once, each guarded by a
     * preference flag, because SQLite rejects adding a column that already exists. The database is
     * opened and closed within the call.
     */
    public static void createTables(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);

        // SQLite treats VARCHAR as text affinity, so every value, ids included, is stored as text.
        // Most choices keep both a display value and a matching *_id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile(id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "userid VARCHAR," +
                "profile VARCHAR," +
                "name VARCHAR," +
                "gender VARCHAR," +
                "date VARCHAR," +
                "month VARCHAR," +
                "year VARCHAR," +
                "mother_tongue VARCHAR," +
                "religion VARCHAR," +
                "caste VARCHAR," +
                "mobile VARCHAR," +
                "mail VARCHAR," +
                "marital_status VARCHAR," +
                "gender_id VARCHAR," +
                "mother_tongue_id VARCHAR," +
                "religion_id VARCHAR," +
                "caste_id VARCHAR," +
                "marital_status_id VARCHAR," +
                "profile_id VARCHAR," +
                "edit_status VARCHAR );");

        // Uses the same text-plus-id pairing; only sub_caste and gothram have no id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile_two(id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "userid VARCHAR," +
                "sub_caste VARCHAR," +
                "gothram VARCHAR," +
                "height VARCHAR," +
                "weight VARCHAR," +
                "body_type VARCHAR," +
                "complexion VARCHAR," +
                "any_disability VARCHAR," +
                "rasi VARCHAR," +
                "natchathiram VARCHAR," +
                "having_dhosam VARCHAR," +
                "dhosam VARCHAR," +
                "country VARCHAR," +
                "state VARCHAR," +
                "city VARCHAR," +
                "weight_id VARCHAR," +
                "body_type_id VARCHAR," +
                "complexion_id VARCHAR," +
                "any_disability_id VARCHAR," +
                "rasi_id VARCHAR," +
                "natchathiram_id VARCHAR," +
                "having_dhosam_id VARCHAR," +
                "dhosam_id VARCHAR," +
                "country_id VARCHAR," +
                "state_id VARCHAR," +
                "city_id VARCHAR," +
                "height_id VARCHAR);");

        // Of these fields, only father_name and mother_name have no matching *_id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile_three(id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "userid VARCHAR," +
                "eating_habit VARCHAR," +
                "drinking_habit VARCHAR," +
                "smoking_habit VARCHAR," +
                "education VARCHAR," +
                "occupation VARCHAR," +
                "employed VARCHAR," +
                "annual_income VARCHAR," +
                "family_status VARCHAR," +
                "family_type VARCHAR," +
                "family_value VARCHAR," +
                "father_name VARCHAR," +
                "father_status VARCHAR," +
                "mother_name VARCHAR," +
                "mother_status VARCHAR," +
                "married_brothers VARCHAR," +
                "unmarried_brothers VARCHAR," +
                "married_sisters VARCHAR," +
                "unmarried_sisters VARCHAR," +
                "eating_habit_id VARCHAR," +
                "smoking_habit_id VARCHAR," +
                "drinking_habit_id VARCHAR," +
                "education_id VARCHAR," +
                "occupation_id VARCHAR," +
                "employed_id VARCHAR," +
                "annual_income_id VARCHAR," +
                "family_status_id VARCHAR," +
                "family_type_id VARCHAR," +
                "family_value_id VARCHAR," +
                "father_status_id VARCHAR," +
                "mother_status_id VARCHAR," +
                "married_brothers_id VARCHAR," +
                "unmarried_brothers_id VARCHAR," +
                "married_sisters_id VARCHAR," +
                "unmarried_sisters_id VARCHAR);");

        // Holds one free-text about value for each row, keyed by userid.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile_four(id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "userid VARCHAR," +
                "about VARCHAR);");

        // Has no autoincrement key, and ID is a plain text column, so nothing stops duplicate IDs.
        // Ranges are stored as from/to pairs, each with ids. The qualification_grouping columns
        // are added by the one-time ALTER below.
        db.execSQL("CREATE TABLE IF NOT EXISTS profileFilterTable (ID VARCHAR, " +
                "age_from VARCHAR , " +
                "age_id_from VARCHAR," +
                "age_to VARCHAR," +
                "age_id_to VARCHAR ," +
                "mother_tongue VARCHAR ," +
                "mother_tongue_id VARCHAR," +
                "caste VARCHAR," +
                "caste_id VARCHAR," +
                "marital_status VARCHAR," +
                "marital_status_id VARCHAR ," +
                "height_from VARCHAR," +
                "height_to VARCHAR," +
                "height_id_from VARCHAR," +
                "height_id_to VARCHAR," +
                "weight_from VARCHAR," +
                "weight_to VARCHAR," +
                "weight_id_from VARCHAR," +
                "weight_id_to VARCHAR," +
                "body_type VARCHAR," +
                "body_type_id VARCHAR," +
                "complexion VARCHAR," +
                "complexion_id VARCHAR," +
                "disability VARCHAR," +
                "disability_id VARCHAR," +
                "rasi VARCHAR," +
                "rasi_id VARCHAR," +
                "star VARCHAR," +
                "star_id VARCHAR," +
                "having_dosham VARCHAR," +
                "having_dosham_id VARCHAR," +
                "country VARCHAR," +
                "country_id VARCHAR," +
                "state VARCHAR," +
                "state_id VARCHAR," +
                "city VARCHAR," +
                "city_id VARCHAR," +
                "eating_habits VARCHAR," +
                "eating_habits_id VARCHAR," +
                "drinking_habits VARCHAR," +
                "drinking_habits_id VARCHAR," +
                "smoking_habits VARCHAR," +
                "smoking_habits_id VARCHAR," +
                "qualification VARCHAR," +
                "qualification_id VARCHAR," +
                "occupation VARCHAR," +
                "occupation_id VARCHAR," +
                "employed_in VARCHAR," +
                "employed_in_id VARCHAR," +
                "annual_income VARCHAR," +
                "annual_income_id VARCHAR," +
                "family_status VARCHAR," +
                "family_status_id VARCHAR," +
                "family_type VARCHAR," +
                "family_type_id VARCHAR," +
                "family_value VARCHAR," +
                "family_value_id VARCHAR" +
                ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS profile_extra(id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "userid VARCHAR," +
                "hobby VARCHAR," +
                "hobby_id VARCHAR," +
                "work_country VARCHAR," +
                "work_country_id VARCHAR," +
                "work_state VARCHAR," +
                "work_state_id VARCHAR," +
                "work_city VARCHAR," +
                "work_city_id VARCHAR," +
                "creator_name VARCHAR);");

        db.execSQL("CREATE TABLE IF NOT EXISTS district(id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "userid VARCHAR," +
                "district VARCHAR," +
                "district_id VARCHAR);");

        // Uses ed_id and education_key in place of the userid and *_id columns the other tables
        // use.
        db.execSQL("CREATE TABLE IF NOT EXISTS education(id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "ed_id VARCHAR," +
                "education VARCHAR," +
                "education_key VARCHAR);");

        db.execSQL("CREATE TABLE IF NOT EXISTS profile_other(id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "userid VARCHAR," +
                "is_child_id VARCHAR," +
                "is_child VARCHAR," +
                "child_details VARCHAR," +
                "assets VARCHAR," +
                "expectations VARCHAR);");

        db.execSQL("CREATE TABLE IF NOT EXISTS profile_other_one(id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "userid VARCHAR," +
                "marraige_urgency_id VARCHAR," +
                "marraige_urgency VARCHAR);");

        db.execSQL("CREATE TABLE IF NOT EXISTS profile_call_timing(id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "userid VARCHAR," +
                "call_timing_from VARCHAR," +
                "call_timing_to VARCHAR);");

        db.execSQL("CREATE TABLE IF NOT EXISTS profile_division(id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "userid VARCHAR," +
                "division VARCHAR," +
                "division_id VARCHAR);");

        // New notification rows get isshow 0 unless a value is given.
        // The partner preference (Mat_Partnerprefrence): one row a user, each field's text and ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS partnerTable (ID VARCHAR, marital_status_name VARCHAR, marital_status_id VARCHAR," +
                "having_dosham_name VARCHAR, having_dosham_id VARCHAR, qualification_grouping_name VARCHAR, qualification_grouping_id VARCHAR," +
                "employed_in_name VARCHAR, employed_in_id VARCHAR, country_name VARCHAR, country_id VARCHAR, state_name VARCHAR, state_id VARCHAR," +
                "district_name VARCHAR, district_id VARCHAR, dosham_name VARCHAR, dosham_id VARCHAR, count VARCHAR);");
        // SQLite ignores the (4) in INT(4); the column simply has integer affinity. main_user_id
        // is added by the one-time ALTER below.
        db.execSQL("CREATE TABLE IF NOT EXISTS mat_notification (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,mat_tit VARCHAR," +
                "mat_tit_ta VARCHAR,mat_msg VARCHAR," +
                "mat_msg_ta VARCHAR,date VARCHAR,time VARCHAR," +
                "isshow INT(4) default 0," +
                "mat_bm VARCHAR,mat_bm_ta VARCHAR,goto VARCHAR,user_id VARCHAR,actions VARCHAR);");
        // An empty flag means the columns have not been added yet. Existing rows then read the
        // defaults, '[0]' and 'Any', and so do new rows that give no value.
        if (prefs.getString(context, "alter_table").equals("")) {
            System.out.println("----------alter table");
            prefs.putString(context, "alter_table", "yes");
            db.execSQL("ALTER TABLE profileFilterTable ADD COLUMN qualification_grouping_id VARCHAR DEFAULT '[0]'");
            db.execSQL("ALTER TABLE profileFilterTable ADD COLUMN qualification_grouping VARCHAR DEFAULT 'Any'");
        }
        // main_user_id has no default, so rows that existed before it was added read NULL.
        if (prefs.getString(context, "alter_table_noti").equals("")) {
            System.out.println("----------alter table noti");
            prefs.putString(context, "alter_table_noti", "yes");
            db.execSQL("ALTER TABLE mat_notification ADD COLUMN main_user_id VARCHAR");
        }
        // The partner preference's disability; existing rows load as "does not matter".
        if (prefs.getString(context, "alter_table_partner").equals("")) {
            // disability_name has no default and reads NULL on old rows, while disability_id reads
            // ''.
            prefs.putString(context, "alter_table_partner", "yes");
            db.execSQL("ALTER TABLE partnerTable ADD COLUMN disability_name VARCHAR");
            db.execSQL("ALTER TABLE partnerTable ADD COLUMN disability_id VARCHAR DEFAULT ''");
        }
        // Closed here, so each caller of createTables gets a fresh open and close.
        db.close();

    }

    /**
     * Hands the host app's version code and push token to the library before its start screen
     * opens. As on launch, the token is kept only the first time.
     */
    public static void put_version(Context context, String vCode, String token) {
        // The token is written only while none is stored, whereas v_code is overwritten on every
        // call.
        if (prefs.getString(context, "token").equals("")) {
            prefs.putString(context, "token", token);
        }
        prefs.putString(context, "v_code", vCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MatrimonyUtils.setup(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.mat_activity_main_mat);

        // Kept in a field so onResume can log its screen view with it.
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle extras = getIntent().getExtras();
        System.out.println("go_to uu " + extras);
        // Extras are read only when the intent has any; the fields then hold null for any key the
        // intent leaves out.
        if (extras != null) {
            goTo = extras.getString("go_to");
            userId = extras.getString("user_id");
            fcmToken = extras.getString("fcm_token");
            appVia = extras.getString("app_via");
            action = extras.getString("action");
            vCode = extras.getString("v_code");
            notiId = extras.getString("noti_id");
            closeAct = extras.getString("close_act");

            System.out.println("go_to uu noti_id " + notiId);
            System.out.println("go_to uu noti_id " + closeAct);
        }

        // Tables and migrations are handled before any screen setup, on every launch.
        createTables(this);
        // The first stored token is kept, so later launches carrying a different fcm_token do not
        // replace it.
        if (prefs.getString(this, "token").equals("")) {
            prefs.putString(this, "token", fcmToken);
        }
        // Unlike the token, app_via and v_code are overwritten with this launch's extras every
        // time.
        prefs.putString(this, "app_via", appVia);
        prefs.putString(this, "v_code", vCode);
        System.out.println("token : " + prefs.getString(this, "token"));
        System.out.println("v_code : " + prefs.getString(this, "v_code"));

        loadOneLayout = (LinearLayout) findViewById(R.id.line_load_one);
        loadTwoLayout = (LinearLayout) findViewById(R.id.line_load_two);
        continueButton = (TextView) findViewById(R.id.buttonContinue);

        // A Handler built with no arguments binds to the current thread's looper, which in
        // onCreate is the main thread.
        handler = new Handler();
        // Any nonzero MATCHING_DB_MOVE shows the screen now; 0 runs DbMoveThread in the
        // background, with DbHandler bound to the main looper.
        if (prefs.getInt(this, "MATCHING_DB_MOVE") != 0) {
            setupScreen();
        } else {
            Thread dbMoveThread = new DbMoveThread(this, new DbHandler(this, Looper.myLooper()));
            dbMoveThread.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // When close_act is "1", back also starts the host app's main activity. Its class name
            // comes from the manifest meta-data key brinoria.matrimony_lib.MAIN_CLASS.
            if (closeAct != null && closeAct.equals("1")) {
                finish();
                String mainClass = "";
                try {
                    PackageManager packageManager = getPackageManager();
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = appInfo.metaData;
                    // The manifest value is expected to be a fully qualified class name; metaData
                    // is null when the application declares no meta-data.
                    mainClass = bundle.getString("brinoria.matrimony_lib.MAIN_CLASS");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    System.out.println("---------activity catch" + e.getMessage());
                }
                System.out.println("-------activity" + mainClass);
                // If Class.forName throws, the exception is ignored and aa stays null.
                Class aa = null;
                try {
                    aa = Class.forName(mainClass);
                } catch (ClassNotFoundException ignored) {
                }
                Intent main = new Intent(Mat_Matrimony.this, aa);
                Mat_Matrimony.this.startActivity(main);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setupScreen() {
        // Only the exact string "yes" selects the splash branch; any other stored value, including
        // "", shows the terms layout.
        if (prefs.getString(this, "otp_verify").equals("yes")) {
            loadOneLayout.setVisibility(View.VISIBLE);
            loadTwoLayout.setVisibility(View.GONE);

            // Stored in the static field so onPause can remove this exact runnable from the
            // handler.
            splashRunnable = new SplashDelayRunnable(this);

            // The delay is 3000 ms, after which SplashDelayRunnable runs on the handler's thread.
            handler.postDelayed(splashRunnable, 3000);
        } else {
            loadOneLayout.setVisibility(View.GONE);
            loadTwoLayout.setVisibility(View.VISIBLE);

            TextView termsText = (TextView) findViewById(R.id.txt_term);
            TextView privacyText = (TextView) findViewById(R.id.txt_privacy);

            // The terms text gets BackNavigationListener and the privacy text gets GoHomeListener,
            // each bound to this activity.
            termsText.setOnClickListener(new BackNavigationListener(this));
            privacyText.setOnClickListener(new GoHomeListener(this));

            continueButton.setOnClickListener(new ContinueClickListener(this));


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the pending splash step, so it does not fire while the screen is not in
        // front.
        handler.removeCallbacks(splashRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the "screen_view" event directly with screen_name "Loading_Screen", instead of
        // going through MatrimonyUtils.trackScreen as the other screens do.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Loading_Screen");
        analytics.logEvent("screen_view", bundle);
    }
}
