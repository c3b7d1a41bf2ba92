/*
 * Shows a swipeable month calendar with one pager page for each distinct month and year row in
 * main_table after 2015. onCreate creates the local notes and scroll_banner tables, shows
 * first-run and shortcut-launch dialogs, and may load an interstitial. It then either runs
 * DbMoveTask, which copies the database and refreshes on the UI thread, or calls setupTabs
 * directly. setupTabs fills the static pagerAdapter, picks the starting page, and loads a native
 * banner whose layout is kept in static adLayout so that showNativeAd can move it into any
 * container. The back key, the exit dialog and the interstitial's dismiss callback all apply the
 * same exit rule, which is driven by the adss_val preference and openedFromShortcut.
 */
package brinoria.tamilcalender;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.adapters.ImageSliderAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;
import app.callbacks.Refreshable;
import app.callbacks.DialogDismissTask;
import app.callbacks.DismissDialogRunnable2;
import app.callbacks.TempMonthPolicyOpenListener;
import app.callbacks.TempMonthPolicyAcceptListener;
import app.callbacks.ConfigLoadListener;
import app.callbacks.TemplateDismissListener;
import app.callbacks.DialogDismissOnClickListener;
import app.callbacks.InterstitialLoadCallback3;
import app.callbacks.DatabaseCopyTask;
import app.callbacks.CalendarRefreshTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brinoria.matrimony_lib.SliderView.SliderAnimations;
import brinoria.matrimony_lib.SliderView.SliderView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.calendar2.MonthFragment;
import app.calendar2.MonthFragment2;
import app.calendar2.MonthFragment3;
import app.calendar2.MonthFragment4;
import app.calendar2.MonthFragment5;
import app.calendar2.MonthFragment6;

import app.model.EventEntry;

public class Temp_month_1 extends AppCompatActivity {

    /**
     * Static so code outside this instance can reach the pager and its adapter. They are set in
     * onCreate and cleared in onDestroy only when they belong to the instance being destroyed.
     */
    public static TabPagerAdapter pagerAdapter;
    public static ViewPager viewPager;

    public CalendarDbHelper dbHelper;
    public PreferenceStore prefs = new PreferenceStore();

    /**
     * Index of the page to open first. It stays -1 until setupTabs finds a matching month row, and
     * onResume restores the saved page only when it is 0 or more.
     */
    public int selected_pos = -1;
    public final String TAG = Temp_month_1.class.getSimpleName();
    /**
     * Handle to the "myDB" database that holds the notes and scroll_banner tables. It is closed in
     * onDestroy.
     */
    public SQLiteDatabase myDB;
    public FirebaseAnalytics mFirebaseAnalytics;

    public InterstitialAd interstitialAd;
    /**
     * This class only reads this field. A non-null value makes back_dia and onKeyDown use it when
     * the other interstitial has not loaded.
     */
    public AdManagerInterstitialAd adMobInterstitial;

    public NativeBannerAd nativeBannerAd;
    /**
     * Most recently built native ad view. It is static so pages can attach it through
     * showNativeAd. Each successful load replaces it, and it is cleared when its owning activity
     * is destroyed.
     */
    public static NativeAdLayout adLayout;

    public DatabaseReference firebaseHelper;
    public FirebaseDatabase consentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_date_lay);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        dbHelper = new CalendarDbHelper(this);
        // "myDB" is separate from the database behind dbHelper. Creating both tables here means
        // later reads such as loadScrollBanner find them even on a fresh install.
        myDB = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR," +
                "time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        myDB.execSQL("CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");

        consentHelper = FirebaseDatabase.getInstance();

        // Behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
        // the visible page is brought to the resumed state.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);

        // The flag is set to 1 before the dialog is shown, so the demo screen appears only once
        // even if the activity is closed while it is open.
        if (prefs.getInt2(Temp_month_1.this, "demo_dialog") == 0) {
            prefs.putInt2(Temp_month_1.this, "demo_dialog", 1);

            final Dialog dialog = new Dialog(Temp_month_1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.demo_lay);

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Button btn = (Button) dialog.findViewById(R.id.btnok);

            btn.setOnClickListener(new TemplateDismissListener(Temp_month_1.this, dialog));
            dialog.show();
        }

        // The counter is incremented on every pass through this branch. Starting from 0, the tip
        // is shown for the values 0, 1 and 2, which is three launches, and never again once the
        // counter reaches 3.
        if (prefs.getInt2(Temp_month_1.this, "intro") <= 2) {
            prefs.putInt2(Temp_month_1.this, "intro", prefs.getInt2(Temp_month_1.this, "intro") + 1);
            AlertDialog.Builder builder = new AlertDialog.Builder(Temp_month_1.this);
            builder.setMessage("\u0bae\u0bbe\u0ba4\u0b95\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b92\u0bb0\u0bc1 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bbf\u0ba9\u0bc8 \u0b92\u0bb0\u0bc1 \u0ba4\u0b9f\u0bb5\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd,  \u0b85\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd " +
                    "\u0b85\u0bb1\u0bbf\u0baf\u0bb2\u0bbe\u0bae\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bae\u0bbe\u0ba4\u0b95\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b92\u0bb0\u0bc1 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0bae\u0bc7\u0bb2\u0bcd Long Press \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0b85\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd (Notes), " +
                    "\u0ba8\u0bbf\u0ba9\u0bc8\u0bb5\u0bc2\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd (Reminder) \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.");
            builder.setPositiveButton("Ok", new DialogDismissOnClickListener(this));
            AlertDialog add = builder.create();
            add.show();
        }

        // The interstitial is prepared only when ads have not been removed and MONTH_ads_shown is
        // exactly 5. Any other count, for example 4 or 6, skips loading, and interstitialAd stays
        // null.
        if (!prefs.getBoolean2(Temp_month_1.this, "add_remove") && prefs.getInt2(Temp_month_1.this, "MONTH_ads_shown") == 5) {
            interstitialAd = new InterstitialAd(Temp_month_1.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Resetting the count to 0 after the ad closes means the
                                    // equality test above fails until the count is back at 5.
                                    prefs.putInt2(Temp_month_1.this, "MONTH_ads_shown", 0);
                                    Intent intent;
                                    // Exit rule: with adss_val at 0 and no shortcut launch, the
                                    // activity only finishes. Otherwise Main_open_new is opened,
                                    // and adss_val is reset first when it was non-zero.
                                    if (prefs.getInt2(Temp_month_1.this, "adss_val") == 0) {
                                        // openedFromShortcut is read when the ad is dismissed, not
                                        // when it is loaded, so a value set later in onCreate
                                        // still counts.
                                        if (openedFromShortcut == 0) {
                                            finish();
                                            return;
                                        }
                                        intent = new Intent(Temp_month_1.this, Main_open_new.class);
                                    } else {
                                        prefs.putInt2(Temp_month_1.this, "adss_val", 0);
                                        intent = new Intent(Temp_month_1.this, Main_open_new.class);
                                    }
                                    finish();
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Fall back to the other ad network when this one fails
                                    AdManagerInterstitialAd.load(Temp_month_1.this, "YOUR_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new InterstitialLoadCallback3(Temp_month_1.this));
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            }).build());
        }

        // Shortcut launches are marked so that leaving opens Main_open_new instead of just finishing.
        if ("brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH".equals(getIntent().getAction())) {

            // Marks the launch so that every exit path opens Main_open_new instead of only
            // finishing. The OPEN_SHORTCUTS preference keeps the same fact for other screens.
            openedFromShortcut = 1;
            prefs.putInt2(Temp_month_1.this, "OPEN_SHORTCUTS", 1);

            // Clearing both clicked-date keys makes setupTabs fall back to today's month and year
            // when it chooses the starting page.
            prefs.putString2(Temp_month_1.this, "click_date1", "");
            prefs.putString2(Temp_month_1.this, "click_year", "");

            // The policy dialog appears on shortcut launches while policy_dia_open is still 0.
            // Because it is not cancellable, the back key and outside taps do not close it, which
            // leaves its buttons.
            if (prefs.getInt2(Temp_month_1.this, "policy_dia_open") == 0) {

                final Dialog dialog = new Dialog(Temp_month_1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setContentView(R.layout.nodate_dia);
                dialog.setCancelable(false);
                // The colour is ARGB with alpha 0xB3, which is 179 of 255 or about 70 percent
                // opaque black, so the calendar stays faintly visible behind the dialog.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));

                Button btnSet = (Button) dialog.findViewById(R.id.btnSet);
                Button btnok = (Button) dialog.findViewById(R.id.btnok);
                AppCompatTextView head_txt = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
                AppCompatTextView head_txt1 = (AppCompatTextView) dialog.findViewById(R.id.head_txt1);
                LinearLayout head_layyy = (LinearLayout) dialog.findViewById(R.id.head_layyy);
                head_txt.setVisibility(View.GONE);
                head_layyy.setVisibility(View.VISIBLE);
                AppCompatTextView editText1 = (AppCompatTextView) dialog.findViewById(R.id.editText1);
                head_txt1.setText("Privacy & Terms");
                head_layyy.setBackgroundColor(CalendarUtils.getThemeColor(Temp_month_1.this));
                btnSet.setBackgroundColor(CalendarUtils.getThemeColor(Temp_month_1.this));
                btnok.setBackgroundColor(CalendarUtils.getThemeColor(Temp_month_1.this));
                btnSet.setTextColor(Color.WHITE);
                btnok.setTextColor(Color.WHITE);

                editText1.setText("Thanks for downloading or updating Acme Daybook.\n" +
                        "\n" +
                        "By clicking privacy policy tab you can read our privacy policy and agree to the terms of privacy policy to continue using Acme Daybook.");

                btnok.setText("Agree & Continue");
                btnSet.setText("Privacy Policy");

                // TempMonthPolicyOpenListener is given the activity, and
                // TempMonthPolicyAcceptListener is given both the activity and the dialog, so the
                // dialog's lifetime is in the accept listener's hands.
                btnSet.setOnClickListener(new TempMonthPolicyOpenListener(Temp_month_1.this));

                btnok.setOnClickListener(new TempMonthPolicyAcceptListener(Temp_month_1.this, dialog));

                dialog.show();
            }

            // The full opening screen is shown once per day, the short one afterwards
            if (prefs.getInt2(Temp_month_1.this, "open" + CalendarUtils.getDateAfterDays(0)) == 0) {
                // The key joins "open" with today's date string from getDateAfterDays(0). Storing
                // 1 before showing the dialog sends any later launch on the same day to the short
                // splash in the else branch.
                prefs.putInt2(Temp_month_1.this, "open" + CalendarUtils.getDateAfterDays(0), 1);
                // Showing a Dialog on an activity that is already finishing fails, so both splash
                // variants are guarded.
                if (!isFinishing()) {
                    final Dialog dialog = new Dialog(Temp_month_1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

                    dialog.setContentView(R.layout.open_lay);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    RelativeLayout lay = (RelativeLayout) dialog.findViewById(R.id.layy);

                    // open_or_eixt picks one of four backgrounds for the values 0 to 3. Any other
                    // value leaves the layout's own background.
                    if (prefs.getInt2(Temp_month_1.this, "open_or_eixt") == 0) {
                        lay.setBackgroundResource(R.drawable.opennn);
                    } else if (prefs.getInt2(Temp_month_1.this, "open_or_eixt") == 1) {
                        lay.setBackgroundResource(R.drawable.opennn1);
                    } else if (prefs.getInt2(Temp_month_1.this, "open_or_eixt") == 2) {
                        lay.setBackgroundResource(R.drawable.exittt2);
                    } else if (prefs.getInt2(Temp_month_1.this, "open_or_eixt") == 3) {
                        lay.setBackgroundResource(R.drawable.exittt3);
                    }
                    // The long splash closes itself after 5000 ms through DialogDismissTask, since
                    // it cannot be cancelled by touch or back.
                    new Handler().postDelayed(new DialogDismissTask(this, dialog), 5000);
                    dialog.show();
                }
            } else {
                if (!isFinishing()) {
                    final Dialog dialog = new Dialog(Temp_month_1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.setContentView(R.layout.open_lay1);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    // The short splash used on later launches the same day closes itself after
                    // 2000 ms.
                    new Handler().postDelayed(new DismissDialogRunnable2(this, dialog), 2000);
                    dialog.show();
                }
            }
        }

        // The key includes the app's version code, so each installed version has its own flag.
        // While that flag is 0, the database copy runs first, and it has to finish before the tabs
        // are built through CalendarRefreshTask. Otherwise the tabs are built at once.
        if (prefs.getInt2(Temp_month_1.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(this)) == 0) {
            // DbMoveTask is a raw AsyncTask, so an empty String array is passed as its parameters.
            new DbMoveTask().execute(new String[0]);
        } else {
            setupTabs();
        }

        // Remote config is refreshed only when the device is online and CalendarUtils reports that
        // an update is due.
        if (CalendarUtils.isNetworkConnected(this) && CalendarUtils.isConfigUpdateDue(this)) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            FirebaseRemoteConfigSettings configSettings = configSettingsBuilder.build();

            remoteConfig.setConfigSettingsAsync(configSettings);
            // A cache expiration of 0 seconds asks the server for fresh values instead of reusing
            // cached ones.
            remoteConfig.fetch(0L);

            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // This prints the value held at this moment. The fetches above are asynchronous, so it
            // shows previously activated values or the defaults, not the new fetch.
            System.out.println("Config params updated: " + remoteConfig.getString("Calendar_Button_Change_Days"));

            remoteConfig
                    .fetchAndActivate()
                    .addOnCompleteListener(this, new ConfigLoadListener(this, remoteConfig));
        }
    }


    /**
     * Runs the one-time database copy off the UI thread. onPreExecute shows progress on the UI
     * thread, doInBackground runs DatabaseCopyTask on a worker thread, and onPostExecute closes
     * the progress dialog and runs CalendarRefreshTask.
     */
    public class DbMoveTask extends AsyncTask {
        /** The screen this task belongs to, as the glue tasks it posts (DatabaseCopyTask, CalendarRefreshTask) reach it. */
        public final Temp_month_1 outer = Temp_month_1.this;

        @Override
        public void onPreExecute() {
            // The dialog is reached again through CalendarUtils.progressDialog in onPostExecute to
            // dismiss it.
            CalendarUtils.showProgressDialog(Temp_month_1.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // DatabaseCopyTask runs synchronously on this worker thread. It receives the task,
            // which reaches the activity through outer.
            new DatabaseCopyTask(this).run();
            return null;
        }

        @Override
        public void onPostExecute(Object s) {
            CalendarUtils.progressDialog.dismiss();
            // onPostExecute already runs on the UI thread, so runOnUiThread runs
            // CalendarRefreshTask immediately instead of queuing it.
            runOnUiThread(new CalendarRefreshTask(this));
        }
    }

    /**
     * Builds one pager page for each month row, chooses the starting page, wires page-change
     * refreshes, and starts the native banner load. It is called directly from onCreate, or
     * through CalendarRefreshTask after the database copy.
     */
    public void setupTabs() {
        // year is compared as text, which orders correctly for four-digit years: '2016' > '2015'
        // holds and '2015' itself is excluded. DISTINCT gives one row for each month and year
        // pair.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "select DISTINCT  month,year from main_table where year > '2015' ", null);
        // The cursor is left open and shared through dbHelper.cursor, so other code can read the
        // same rows in page order.
        dbHelper.cursor = cursor;

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            Calendar calendar = Calendar.getInstance();
            // With no clicked date stored, the page for today is chosen. Calendar.MONTH starts at
            // 0, so in March the test is month "3" together with the current four-digit year.
            if (prefs.getString2(Temp_month_1.this, "click_date1").equals("") && prefs.getString2(Temp_month_1.this, "click_year").equals("")) {
                if (cursor.getString(cursor.getColumnIndex("month")).equals((calendar.get(Calendar.MONTH) + 1) + "") && cursor.getString(cursor.getColumnIndex("year")).equals(calendar.get(Calendar.YEAR) + "")) {
                    // When several rows match, the last one wins. When none match, selected_pos
                    // stays -1.
                    selected_pos = i;
                }
            } else {
                // Otherwise the page is the one whose month and year equal the stored click_date1
                // and click_year strings.
                if (cursor.getString(cursor.getColumnIndex("month")).equals(prefs.getString2(Temp_month_1.this, "click_date1")) && cursor.getString(cursor.getColumnIndex("year")).equals(prefs.getString2(Temp_month_1.this, "click_year"))) {
                    selected_pos = i;
                }
            }
            Fragment fragment = null;
            // tab_flag chooses the page style for every page: 0 gives MonthFragment2, 1 gives
            // MonthFragment, 2 to 4 give MonthFragment3 to MonthFragment5, and any other value
            // gives MonthFragment6.
            if (prefs.getInt2(Temp_month_1.this, "tab_flag") == 0) {
                fragment = new MonthFragment2();
            } else if (prefs.getInt2(Temp_month_1.this, "tab_flag") == 1) {
                fragment = new MonthFragment();
            } else if (prefs.getInt2(Temp_month_1.this, "tab_flag") == 2) {
                fragment = new MonthFragment3();
            } else if (prefs.getInt2(Temp_month_1.this, "tab_flag") == 3) {
                fragment = new MonthFragment4();
            } else if (prefs.getInt2(Temp_month_1.this, "tab_flag") == 4) {
                fragment = new MonthFragment5();
            } else {
                fragment = new MonthFragment6();
            }
            // The title is "month,year", for example "3,2024". addFragment also passes it to the
            // fragment as its "title" argument.
            pagerAdapter.addFragment(fragment, "" + cursor.getString(cursor.getColumnIndex("month")) + "," + cursor.getString(cursor.getColumnIndex("year")));
        }

        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps a negative index to the first page, so a selected_pos of -1 opens page
        // 0.
        viewPager.setCurrentItem(selected_pos);
        // The starting page is saved under View_page_poss so that onResume can restore it later.
        prefs.putInt2(this, "View_page_poss", selected_pos);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each swipe saves the page and refreshes it. instantiateItem returns the fragment
                // already attached at that position, and every page class must implement
                // Refreshable or the cast throws.
                prefs.putInt2(Temp_month_1.this, "View_page_poss", i);
                Refreshable fragment = (Refreshable) pagerAdapter.instantiateItem(viewPager, i);
                fragment.refresh();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The banner is loaded only when online and ads are not removed. With ads removed, the
        // current page is still refreshed after 200 ms. When offline, this method does neither.
        if (CalendarUtils.isNetworkConnected(this)) {
            if (!prefs.getBoolean2(Temp_month_1.this, "add_remove")) {
                nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");

                // The position is copied into a final local so the anonymous listener can use it.
                // Later swipes do not change which page the listener refreshes.
                final int selectedPosition = selected_pos;

                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Even when the load fails, the chosen page is refreshed so it can
                                // draw without a banner. Exceptions from the refresh are caught
                                // and only printed.
                                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());

                                try {
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                        Refreshable fragment = (Refreshable) pagerAdapter.instantiateItem(viewPager, selectedPosition);
                                        fragment.refresh();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                                // Callbacks for an ad object other than the current nativeBannerAd
                                // are ignored, so a stale load cannot replace adLayout.
                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                    return;
                                }
                                // Any earlier view registration is removed before the new layout
                                // is registered for interaction.
                                nativeBannerAd.unregisterView();
                                // The new layout replaces the static adLayout, and any page
                                // calling showNativeAd afterwards receives this instance.
                                adLayout = new NativeAdLayout(Temp_month_1.this);

                                LayoutInflater inflater = LayoutInflater.from(Temp_month_1.this);
                                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adLayout, false);
                                adLayout.addView(adView);

                                RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
                                // The AdOptionsView is placed at index 0 of a container that was
                                // just emptied, so exactly one options view is shown.
                                AdOptionsView adOptionsView = new AdOptionsView(Temp_month_1.this, nativeBannerAd, adLayout);
                                adChoicesContainer.removeAllViews();
                                adChoicesContainer.addView(adOptionsView, 0);

                                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                                MediaView nativeAdIconView = (MediaView) adView.findViewById(R.id.native_icon_view);

                                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                                // INVISIBLE keeps the button's space in the layout when the ad has
                                // no call to action, so the banner keeps its size.
                                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                                // Only the title and the call-to-action button respond to taps.
                                // The icon view is passed separately to
                                // registerViewForInteraction.
                                ArrayList<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdTitle);
                                clickableViews.add(nativeAdCallToAction);

                                nativeBannerAd.registerViewForInteraction(
                                        adView,
                                        nativeAdIconView,
                                        clickableViews);

                                try {
                                    if (pagerAdapter != null) {
                                        // The chosen page is refreshed only after adLayout has
                                        // been rebuilt, so that refresh runs with the new banner
                                        // in place.
                                        pagerAdapter.notifyDataSetChanged();
                                        Refreshable fragment = (Refreshable) pagerAdapter.instantiateItem(viewPager, selectedPosition);
                                        fragment.refresh();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        })
                                .build());

                // This runs right after the load request, before any callback. It detaches an
                // adLayout from an earlier load by emptying its parent, which removes every child
                // of that parent.
                if (adLayout != null) {
                    ViewGroup viewGroup = (ViewGroup) adLayout.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                }
            } else {
                final int position = selected_pos;
                // The refresh is delayed by 200 ms on the main thread. A null pagerAdapter,
                // possible after onDestroy, skips it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pagerAdapter != null) {
                                pagerAdapter.notifyDataSetChanged();
                                Refreshable fragment = (Refreshable) pagerAdapter.instantiateItem(viewPager, position);
                                fragment.refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        }
    }


    /**
     * Keeps a fixed list of fragments built up front. Pages are added only through addFragment, so
     * getItem and getCount always agree with the titles list.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * The title is set as the fragment's "title" argument before the fragment is added to a
         * FragmentManager, because arguments cannot be set on a fragment whose state is already
         * saved.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            fragment.setArguments(arguments);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
            // that position, so the stored instance is used the first time.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    /**
     * Moves the shared banner into adContainer. The old parent is emptied completely, not just of
     * adLayout, so the banner ends up under this container only.
     */
    public static void showNativeAd(LinearLayout adContainer) {
        try {
            if (adLayout != null) {
                ViewGroup viewGroup = (ViewGroup) adLayout.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            // If adLayout is null, addView throws, and the catch below hides the container instead
            // of showing an empty space.
            adContainer.addView(adLayout);
        } catch (Exception e) {
            System.out.println("Ad Exception " + e);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the slider from every scroll_banner row. An empty table hides the slider.
     * scroll_banner is read from "myDB"; the pages hand in their notes database (myDB1).
     */
    public static void loadScrollBanner(Context context, SQLiteDatabase myDB, SliderView sliderLayout) {
        // The method opens its own handle on "myDB", reads scroll_banner from it, and closes that
        // handle at the end whatever rows it finds.
        SQLiteDatabase bannerDb = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        Cursor cursor = bannerDb.rawQuery("select * from scroll_banner", null);
        System.out.println("scroll_banner size : " + cursor.getCount());

        if (cursor.getCount() != 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            ArrayList<EventEntry> imags = new ArrayList<>();
            for (int j = 0; j < cursor.getCount(); j++) {
                cursor.moveToPosition(j);
                // Each row becomes an EventEntry. position is read as a string even though the
                // column is declared as an integer.
                imags.add(new EventEntry(cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("enddate")),
                        cursor.getString(cursor.getColumnIndex("link")),
                        cursor.getString(cursor.getColumnIndex("position")),
                        cursor.getString(cursor.getColumnIndex("startdate"))));
            }

            // The list always holds one entry for each row, so within this branch it is never
            // empty and the slider stays visible.
            if (imags.size() != 0) {
                sliderLayout.setSliderAdapter(new ImageSliderAdapter(context, imags));
                sliderLayout.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                // Turning auto-cycle off and on again before startAutoCycle restarts cycling from
                // a known state when the slider is filled more than once.
                sliderLayout.setAutoCycle(false);
                sliderLayout.setAutoCycle(true);
                sliderLayout.startAutoCycle();
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        cursor.close();
        bannerDb.close();
    }

    /**
     * Set to 1 only for launches with the month-shortcut action. While it is 1, every exit opens
     * Main_open_new instead of only finishing.
     */
    public int openedFromShortcut = 0;

    /**
     * Confirms leaving the screen and shows an interstitial on the way out when one is available.
     * onKeyDown calls it only when an ad can be shown.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        // The ids are crossed over: R.id.btnSend is the confirming button held in btncancel, and
        // R.id.btncancel is the declining button held in remove.
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        AppCompatButton remove = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatTextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView canccel_card = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        AppCompatTextView heading = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        canccel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        heading.setBackgroundColor(CalendarUtils.getThemeColor(this));
        canccel_card.setVisibility(View.VISIBLE);
        heading.setText("மாத காட்டி");
        remove.setText("இல்லை");
        btncancel.setText("ஆம்");
        text.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        // Declining only closes the dialog and leaves the activity as it is.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = null;
                // The loaded interstitial is preferred, then adMobInterstitial, and only with
                // neither does the exit rule run here. When interstitialAd is null,
                // adMobInterstitial is not checked at all.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        // Showing the ad returns without navigating. The interstitial's dismiss
                        // listener then finishes the activity and decides whether to open
                        // Main_open_new.
                        interstitialAd.show();
                        return;
                    } else {
                        if (adMobInterstitial != null) {
                            // This returns without finishing, so this activity stays open under
                            // the ad.
                            adMobInterstitial.show(Temp_month_1.this);
                            return;
                        } else {
                            if (prefs.getInt2(Temp_month_1.this, "adss_val") == 0) {
                                if (openedFromShortcut == 0) {
                                    finish();
                                    return;
                                }
                                intent = new Intent(Temp_month_1.this, Main_open_new.class);
                            } else {
                                prefs.putInt2(Temp_month_1.this, "adss_val", 0);
                                intent = new Intent(Temp_month_1.this, Main_open_new.class);
                            }
                        }
                    }
                } else {
                    if (prefs.getInt2(Temp_month_1.this, "adss_val") == 0) {
                        if (openedFromShortcut == 0) {
                            finish();
                            return;
                        }
                        intent = new Intent(Temp_month_1.this, Main_open_new.class);
                    } else {
                        prefs.putInt2(Temp_month_1.this, "adss_val", 0);
                        intent = new Intent(Temp_month_1.this, Main_open_new.class);
                    }
                }

                // intent is always non-null here, because every branch that leaves it null has
                // already returned.
                finish();
                startActivity(intent);
            }
        });
        // The dialog is shown only while the activity is not finishing, since a window cannot be
        // added to an activity that is closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = null;
            if (interstitialAd != null) {
                // With the interstitial loaded, or with adMobInterstitial set, back opens the
                // confirmation dialog instead of leaving at once.
                if (interstitialAd.isAdLoaded() || adMobInterstitial != null) {
                    back_dia();
                    return true;
                } else {
                    // Exit rule shared with back_dia and onInterstitialDismissed: with adss_val at
                    // 0 and no shortcut launch, the activity just finishes. Otherwise Main_open_new is
                    // started and adss_val is reset to 0, so the next exit finishes plainly.
                    if (prefs.getInt2(Temp_month_1.this, "adss_val") == 0) {
                        if (openedFromShortcut == 0) {
                            finish();
                            return true;
                        }
                        intent = new Intent(Temp_month_1.this, Main_open_new.class);
                    } else {
                        prefs.putInt2(Temp_month_1.this, "adss_val", 0);
                        intent = new Intent(Temp_month_1.this, Main_open_new.class);
                    }
                }
            } else {
                if (prefs.getInt2(Temp_month_1.this, "adss_val") == 0) {
                    if (openedFromShortcut == 0) {
                        finish();
                        return true;
                    }
                    intent = new Intent(Temp_month_1.this, Main_open_new.class);
                } else {
                    prefs.putInt2(Temp_month_1.this, "adss_val", 0);
                    intent = new Intent(Temp_month_1.this, Main_open_new.class);
                }
            }

            // Returning true consumes the back key, so the default back handling does not run
            // again after this activity has finished.
            finish();
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the screen logs a screen_view analytics event under the name
        // TC_Month_view.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Month_view");
        bundle.putString("screen_class", this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);

        // This restores the page saved by the page listener or by setupTabs. While selected_pos is
        // -1, for example before a delayed database copy has built the tabs, nothing is restored.
        if (selected_pos >= 0) {
            viewPager.setCurrentItem(prefs.getInt2(Temp_month_1.this, "View_page_poss"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myDB != null) {
            myDB.close();
        }
        // The static pager and adapter are cleared only when the pager's context is this activity.
        // A newer instance of the screen that already replaced them keeps its own.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
            pagerAdapter = null;
        }
        // adLayout is cleared under the same ownership test, because it was built with this
        // activity as its context.
        if (adLayout != null && adLayout.getContext() == this) {
            adLayout = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super saves it discards the saved fragment and view state. A
        // recreated activity therefore rebuilds its pages from scratch instead of restoring the
        // old ones.
        outState.clear();
    }
}
