/*
 * Activity that shows one swipeable page per date row read from main_table, opening on today or on
 * a date stored earlier in preferences, and wraps that with splash dialogs, a privacy dialog, ads
 * and exit routing. onCreate reads the launch extras or the shortcut action and writes preference
 * flags (click_date1, adss_val, OPEN_SHORTCUTS_day). It then builds the pages, either directly
 * through populateTabs or, on the first run for a version code, after DbMoveTask. The static
 * viewPager, pagerAdapter and nativeAdLayout are shared with the pages and the static helpers, and
 * onDestroy clears them only when this instance owns them. Leaving through the back key, the
 * confirm dialog or an interstitial dismissal follows one rule: a set adss_val or
 * OPEN_SHORTCUTS_day is reset and opens Main_open_new, otherwise the activity just finishes.
 */
package brinoria.tamilcalender;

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
import android.view.WindowManager;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.DateDbInitTask;
import app.callbacks.PolicyDialogDismissListener;
import app.callbacks.PolicyOpenListener;
import app.callbacks.PreferenceStore;
import app.callbacks.RemoteConfigListener;
import app.callbacks.Refreshable;
import app.callbacks.TempDateDismissListener;
import app.callbacks.TempDateInterstitialCallback;
import app.callbacks.TempDateReloadTask;

import app.util.StringUtils;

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

import app.calendar.adapters.ImageSliderAdapter;
import app.calendar2.DateDetailFragment;
import app.calendar2.DateFragment;
import app.calendar2.DayFragment;
import app.calendar2.DayFragment2;
import app.calendar2.DayFragment3;
import app.calendar2.DayFragment4;
import app.model.EventEntry;

public class Temp_date_2 extends AppCompatActivity {
    /**
     * Handle on "myDB", opened in onCreate where the notes and scroll_banner tables are ensured,
     * and closed in onDestroy.
     */
    public SQLiteDatabase database;
    /**
     * Static so that pages and static helpers can reach the pager; onDestroy nulls it only when
     * its context is this instance, so a newer instance's pager is kept.
     */
    public static ViewPager viewPager;
    /**
     * Holds the last loaded native banner view, built in onAdLoaded; showAdInLayout moves this one
     * view into whichever container asks for it.
     */
    public static NativeAdLayout nativeAdLayout;
    /**
     * Created fresh in each onCreate and filled by populateTabs; cleared together with viewPager
     * in onDestroy.
     */
    public static TabPagerAdapter pagerAdapter;
    public PreferenceStore prefs = new PreferenceStore();
    public CalendarDbHelper dbHelper;
    /**
     * Stays null unless onCreate's ad condition holds, and onKeyDown uses that null to skip the
     * confirm dialog entirely.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read by the back paths, where any non-null value counts as an ad ready to show.
     */
    public AdManagerInterstitialAd adManagerAd;
    /**
     * Set to 1 for the "dn" and "alm" launches; the "alm" path copies it into the adss_val
     * preference.
     */
    public int adFlag = 0;
    public FirebaseAnalytics analytics;
    public NativeBannerAd nativeBannerAd;
    public final String logTag = "" + Temp_date_2.class.getSimpleName();
    public FirebaseDatabase appSettings;
    public DatabaseReference dynamicLinks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_date_lay);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        dbHelper = new CalendarDbHelper(this);
        // Both tables are created before any page can call loadScrollBanner, which queries
        // scroll_banner in "myDB" and would fail on a missing table.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        database.execSQL("CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");

        appSettings = FirebaseDatabase.getInstance();

        // The 1 passed here is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the visible page reaches the resumed state.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String flag = extras.getString("title");
            String positon = extras.getString("type");
            int notes_id = extras.getInt("alarm_id");
            System.out.println("TYPE" + positon);
            // Missing extras fall back to empty values
            try {
                positon.equals("s");
                flag.equals("s");
            } catch (Exception e) {
                flag = "";
                positon = "";
            }
            // "dn" opens on the page for the date passed in title, and sets adss_val so that
            // leaving goes to Main_open_new. "alm" clears click_date1 so the pager opens on today,
            // then opens the note. notes_id is 0 when alarm_id is absent.
            if (positon.equals("dn")) {
                // Everything written here to click_date1 must happen before populateTabs or
                // DbMoveTask runs further down, because that is where the starting page is chosen.
                adFlag = 1;
                prefs.putInt2(Temp_date_2.this, "adss_val", 1);
                prefs.putInt2(Temp_date_2.this, "click_val", 1);
                prefs.putString2(Temp_date_2.this, "click_date1", flag + "");

                // The long splash is shown only while the "open" key suffixed with
                // getDateAfterDays(0) still reads 0; the flag is set first, so later launches with
                // the same suffix get the two-second splash.
                if (prefs.getInt2(Temp_date_2.this, "open"
                        + CalendarUtils.getDateAfterDays(0)) == 0) {
                    prefs.putInt2(Temp_date_2.this,
                            "open" + CalendarUtils.getDateAfterDays(0), 1);
                    showOpenSplash();
                } else {
                    showShortSplash();
                }
            } else if (positon.equals("alm")) {
                adFlag = 1;
                if (prefs.getInt2(Temp_date_2.this, "open"
                        + CalendarUtils.getDateAfterDays(0)) == 0) {
                    prefs.putInt2(Temp_date_2.this,
                            "open" + CalendarUtils.getDateAfterDays(0), 1);
                    showOpenSplash();
                } else {
                    showShortSplash();
                }
                // click_date1 is cleared and adss_val written before NotesView_Activity starts, so
                // this screen's pager and later exit routing already see the alarm state.
                prefs.putString2(Temp_date_2.this, "click_date1", "");
                prefs.putInt2(Temp_date_2.this, "adss_val", adFlag);
                Intent in = new Intent(Temp_date_2.this, NotesView_Activity.class);
                in.putExtra("alarm_id", notes_id);
                startActivity(in);
            }
        } else {
            System.out.println("NOOOOOO");
        }
        // The flag is set before the dialog is shown, so the demo layout appears only once even if
        // the user leaves without pressing its button.
        if (prefs.getInt2(Temp_date_2.this, "demo_dialog") == 0) {
            prefs.putInt2(Temp_date_2.this, "demo_dialog", 1);
            Dialog dia = new Dialog(Temp_date_2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dia.setContentView(R.layout.demo_lay);
            Button ok = (Button) StringUtils.setDialogLayout(dia, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, R.id.btnok);

            ok.setOnClickListener(new TempDateDismissListener(Temp_date_2.this, dia));
            dia.show();
        }
        // The interstitial is created only when ads are not removed and the DAILY_ads_shown
        // counter equals exactly 5; any other value leaves interstitialAd null.
        if (!prefs.getBoolean2(this, "add_remove") && prefs.getInt2(this, "DAILY_ads_shown") == 5) {
            interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(new com.facebook.ads.InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // The counter is reset on dismissal, so the ad condition in
                                    // onCreate fails until the counter reaches 5 again.
                                    prefs.putInt2(Temp_date_2.this, "DAILY_ads_shown", 0);
                                    // Same exit rule as onKeyDown and back_dia: adss_val 0 with no
                                    // shortcut flag finishes; a shortcut flag is cleared and leads
                                    // to Main_open_new; a nonzero adss_val is reset to 0 and also
                                    // leads to Main_open_new.
                                    if (prefs.getInt2(Temp_date_2.this, "adss_val") == 0) {
                                        if (prefs.getInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day") == 0) {
                                            finish();
                                        } else {
                                            prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day", 0);
                                            // finish() before startActivity still launches
                                            // Main_open_new, because the activity context stays usable
                                            // until it is destroyed.
                                            Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                                            finish();
                                            startActivity(it);
                                        }
                                    } else {
                                        prefs.putInt2(Temp_date_2.this, "adss_val", 0);
                                        Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                                        finish();
                                        startActivity(it);
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // When the Facebook interstitial fails, an Ad Manager
                                    // interstitial is requested instead and its result goes to
                                    // TempDateInterstitialCallback.
                                    AdManagerInterstitialAd.load(Temp_date_2.this, "YOUR_AD_MANAGER_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new TempDateInterstitialCallback(Temp_date_2.this));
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
        // Launches through this shortcut action always open on today's date and mark
        // OPEN_SHORTCUTS_day. That flag later makes leaving this screen go to Main_open_new.
        if ("brinoria.tamilcalender.OPEN_SHORTCUTS".equals(this.getIntent().getAction())) {
            prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day", 1);
            prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS", 1);
            prefs.putInt2(Temp_date_2.this, "month_click", 0);
            prefs.putString2(Temp_date_2.this, "click_date1", "" + getTodayDate());
            prefs.putString2(Temp_date_2.this, "click_year", "");
            // The privacy dialog appears on shortcut launches while policy_dia_open reads 0; it
            // cannot be cancelled, so only its two buttons, handled by PolicyOpenListener and
            // PolicyDialogDismissListener, act on it.
            if (prefs.getInt2(Temp_date_2.this, "policy_dia_open") == 0) {
                final Dialog dial = new Dialog(Temp_date_2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dial.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                dial.setContentView(R.layout.nodate_dia);
                dial.setCancelable(false);
                dial.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.parseColor("#B3000000")));

                Button btnSet = (Button) dial.findViewById(R.id.btnSet);
                Button btnok = (Button) dial.findViewById(R.id.btnok);
                AppCompatTextView head_txt = dial.findViewById(R.id.head_txt);
                AppCompatTextView head_txt1 = dial.findViewById(R.id.head_txt1);
                LinearLayout head_layyy = dial.findViewById(R.id.head_layyy);
                head_txt.setVisibility(View.GONE);
                head_layyy.setVisibility(View.VISIBLE);
                AppCompatTextView btnCancel = (AppCompatTextView) dial.findViewById(R.id.editText1);
                head_txt1.setText("Privacy & Terms");
                head_layyy.setBackgroundColor(CalendarUtils.getThemeColor(this));
                btnSet.setBackgroundColor(CalendarUtils.getThemeColor(this));
                btnok.setBackgroundColor(CalendarUtils.getThemeColor(this));
                btnSet.setTextColor(Color.WHITE);
                btnok.setTextColor(Color.WHITE);
                btnCancel.setText("Thanks for downloading or updating Example Almanac App.\n\nBy clicking privacy policy tab you can read our privacy policy and agree to the terms of privacy policy to continue using Example Almanac App.");
                btnok.setText("Agree & Continue");
                btnSet.setText("Privacy Policy");
                btnSet.setOnClickListener(new PolicyOpenListener(this));
                btnok.setOnClickListener(new PolicyDialogDismissListener(this, dial));
                dial.show();
            }

            if (prefs.getInt2(Temp_date_2.this, "open"
                    + CalendarUtils.getDateAfterDays(0)) == 0) {
                prefs.putInt2(Temp_date_2.this,
                        "open" + CalendarUtils.getDateAfterDays(0), 1);
                // isFinishing is checked because showing a dialog on a finishing activity fails
                // with a bad window token.
                if (!isFinishing()) {
                    showOpenSplash();
                }
            } else {
                if (!isFinishing()) {
                    showShortSplash();
                }
            }

        }
        // The key includes the version code, so each new version with a 0 flag goes through
        // DbMoveTask first; otherwise the pages are built at once.
        if (prefs.getInt2(Temp_date_2.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(this)) == 0) {
            new Temp_date_2.DbMoveTask().execute();
        } else {
            populateTabs();
        }

        // Remote config is fetched only when online and when CalendarUtils.isConfigUpdateDue
        // allows it.
        if (CalendarUtils.isNetworkConnected(this)) {
            if (CalendarUtils.isConfigUpdateDue(this)) {
                final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                // A cache expiration of zero seconds asks for fresh values rather than cached
                // ones.
                mFirebaseRemoteConfig.fetch(0L);
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                // getString returns whatever values were active at this moment, not the ones just
                // requested, because fetching and activating run asynchronously.
                System.out.println("Config params updated: " + mFirebaseRemoteConfig.getString("Calendar_Button_Change_Days"));
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(Temp_date_2.this, new RemoteConfigListener(this, mFirebaseRemoteConfig));
            }
        }
    }

    /**
     * Fills the pager with one page per date and loads the native banner ad.
     */
    public void populateTabs() {
        // If no row matches, pos stays 0 and the pager opens on the first date; if several match,
        // the last one wins.
        int pos = 0;
        // The year is compared with a quoted value, and only the date column is read; its text
        // becomes each page's title.
        Cursor cursor = dbHelper
                .getReadableDatabase()
                .rawQuery(
                        "select date from main_table where year > '2015' ", null);
        // The cursor is stored on the helper and left open; closing it here would invalidate that
        // shared reference.
        dbHelper.cursor = cursor;
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            // With click_date1 empty the row equal to getTodayDate is chosen, so main_table dates
            // must use the same unpadded day-month-year form; otherwise the row equal to
            // click_date1 is chosen.
            if (prefs.getString2(Temp_date_2.this, "click_date1").equals("")) {
                if (cursor.getString(0).equals(getTodayDate())) {
                    pos = i;
                }
            } else if (cursor.getString(0).equals(prefs.getString2(Temp_date_2.this, "click_date1"))) {
                pos = i;
            }

            // tab_flag picks a single fragment class for every page: 0 DayFragment2, 1
            // DateDetailFragment, 2 DayFragment3, 3 DateFragment, 4 DayFragment4, any other value
            // DayFragment.
            if (prefs.getInt2(Temp_date_2.this, "tab_flag") == 0) {
                pagerAdapter.addFragment(new DayFragment2(), cursor.getString(0)
                        + "");
            } else if (prefs.getInt2(Temp_date_2.this, "tab_flag") == 1) {
                pagerAdapter.addFragment(new DateDetailFragment(), cursor.getString(0)
                        + "");
            } else if (prefs.getInt2(Temp_date_2.this, "tab_flag") == 2) {
                pagerAdapter.addFragment(new DayFragment3(), cursor.getString(0)
                        + "");
            } else if (prefs.getInt2(Temp_date_2.this, "tab_flag") == 3) {
                pagerAdapter.addFragment(new DateFragment(), cursor.getString(0)
                        + "");
            } else if (prefs.getInt2(Temp_date_2.this, "tab_flag") == 4) {
                pagerAdapter.addFragment(new DayFragment4(), cursor.getString(0)
                        + "");
            } else {
                pagerAdapter.addFragment(new DayFragment(), cursor.getString(0)
                        + "");
            }
        }
        // The adapter is notified after all pages are added and before setCurrentItem, so the
        // start position lies inside the new page count.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pos);

        viewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // instantiateItem returns the fragment already held by the fragment
                        // manager for that position, or gets one through getItem; every class
                        // added in populateTabs must implement Refreshable, or this cast throws.
                        Refreshable fragment = (Refreshable) pagerAdapter
                                .instantiateItem(viewPager, position);
                        fragment.refresh();
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

        // Offline, neither the ad load nor the delayed refresh runs, and the pages rely on
        // setCurrentItem alone.
        if (CalendarUtils.isNetworkConnected(Temp_date_2.this)) {
            if (!prefs.getBoolean2(Temp_date_2.this, "add_remove")) {
                nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
                // The refreshes below always target the page chosen at start, even if the user has
                // swiped away since.
                final int finalI = pos;
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(new NativeAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                        Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                                        // On a load error the start page is still refreshed, so it
                                        // can draw itself without an ad; nativeAdLayout keeps any
                                        // earlier value.
                                        try {
                                            if (pagerAdapter != null) {
                                                pagerAdapter.notifyDataSetChanged();
                                                Refreshable fragment = (Refreshable) pagerAdapter
                                                        .instantiateItem(viewPager, finalI);
                                                fragment.refresh();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                                        // Race condition, load() called again before last ad was displayed
                                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                                            return;
                                        }
                                        // Unregister last ad
                                        nativeBannerAd.unregisterView();
                                        // A new layout replaces the static one on each load, so
                                        // pages that call showAdInLayout afterwards get this ad.
                                        nativeAdLayout = new NativeAdLayout(Temp_date_2.this);
                                        LayoutInflater inflater = LayoutInflater.from(Temp_date_2.this);
                                        // Add the Ad view into the ad container.
                                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
                                        nativeAdLayout.addView(adView);
                                        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                        AdOptionsView adOptionsView = new AdOptionsView(Temp_date_2.this, nativeBannerAd, nativeAdLayout);
                                        adChoicesContainer.removeAllViews();
                                        adChoicesContainer.addView(adOptionsView, 0);

                                        // Create native UI using the ad metadata.
                                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                                        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                                        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                                        // Set the Text.
                                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                                        // INVISIBLE rather than GONE keeps the button's space, so
                                        // the ad layout does not shift when there is no call to
                                        // action.
                                        nativeAdCallToAction.setVisibility(
                                                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                                        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                                        // You can use the following to specify the clickable areas.
                                        List<View> clickableViews = new ArrayList<>();
                                        clickableViews.add(nativeAdTitle);
                                        clickableViews.add(nativeAdCallToAction);
                                        nativeBannerAd.registerViewForInteraction(
                                                adView, nativeAdIconView, clickableViews);

                                        // Refreshing the start page after the ad is built lets it
                                        // pick up the new nativeAdLayout.
                                        try {
                                            if (pagerAdapter != null) {
                                                pagerAdapter.notifyDataSetChanged();
                                                Refreshable fragments = (Refreshable) pagerAdapter
                                                        .instantiateItem(viewPager, finalI);
                                                fragments.refresh();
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
                                        // Ad impression logged callback
                                    }

                                    @Override
                                    public void onMediaDownloaded(Ad ad) {
                                    }
                                })
                                .build());

                // This runs right after loadAd returns, before the new ad arrives, and clears the
                // whole parent of any earlier layout, not only the ad view inside it.
                if (nativeAdLayout != null) {
                    ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                }
            } else {
                // With ads removed the start page is refreshed after 200 ms; nothing waits for an
                // ad in that case.
                final int finalI = pos;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pagerAdapter != null) {
                                pagerAdapter.notifyDataSetChanged();
                                Refreshable fragment = (Refreshable) pagerAdapter
                                        .instantiateItem(viewPager, finalI);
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
     * Holds every page fragment in memory, one per date; pages must be added through addFragment
     * before notifyDataSetChanged.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<Fragment>();
        public final List<String> titles = new ArrayList<String>();

        public TabPagerAdapter(FragmentManager fm, int behaviorResumeOnlyCurrentFragment) {
            super(fm, behaviorResumeOnlyCurrentFragment);
        }

        /**
         * Each fragment receives its date as the "title" argument, and titles keeps the same order
         * as fragments.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns the instance built in populateTabs; the fragment manager calls this only when it
         * holds no fragment for the position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Moves the shared nativeAdLayout into adView, first clearing its old parent, since a view can
     * have only one parent. With no ad loaded, addView receives null and throws, and the catch
     * hides the container.
     */
    public static void showAdInLayout(LinearLayout adView) {
        try {
            if (nativeAdLayout != null) {
                ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            adView.setVisibility(View.VISIBLE);
            adView.removeAllViews();
            // Add the ad view to your activity layout
            adView.addView(nativeAdLayout);
        } catch (Exception e) {
            // Any failure, including a null nativeAdLayout, leaves the container hidden instead of
            // empty but visible.
            System.out.println("Ad Exception " + e);
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the slider from every scroll_banner row, in query order. With no rows the slider is
     * hidden. scroll_banner is read from "myDB"; the pages hand in their notes database (myDB1).
     */
    public static void loadScrollBanner(Context mContext, SQLiteDatabase database, SliderView sliderView) {
        // A separate handle on "myDB" is opened here and closed at the end of the call.
        SQLiteDatabase bannerDb = mContext.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        Cursor cur = bannerDb.rawQuery("select * from scroll_banner", null);
        System.out.println("scroll_banner size : " + cur.getCount());
        if (cur.getCount() != 0) {
            sliderView.setVisibility(View.VISIBLE);

            ArrayList<EventEntry> arrayList = new ArrayList<>();

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                System.out.println("FirebaseDatabase image cursor :  " + cur.getString(cur.getColumnIndex("link")));
                // Arguments follow the scroll_banner column order: content, enddate, link,
                // position read as text, startdate.
                arrayList.add(new EventEntry(cur.getString(cur.getColumnIndex("content")), cur.getString(cur.getColumnIndex("enddate")), cur.getString(cur.getColumnIndex("link")), cur.getString(cur.getColumnIndex("position")), cur.getString(cur.getColumnIndex("startdate"))));
            }
            if (arrayList.size() != 0) {
                sliderView.setSliderAdapter(new ImageSliderAdapter(mContext, arrayList));
                sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                // Auto cycling is switched off and on again before startAutoCycle, so cycling
                // restarts with the new adapter.
                sliderView.setAutoCycle(false);
                sliderView.setAutoCycle(true);
                sliderView.startAutoCycle();
            } else {
                sliderView.setVisibility(View.GONE);
            }
        } else {
            sliderView.setVisibility(View.GONE);
        }
        // The cursor and the handle are closed on every path, whether or not rows were found.
        cur.close();
        bannerDb.close();
    }

    /**
     * Confirmation dialog shown from onKeyDown when an ad is ready; confirming plays the ad or
     * applies the exit rule, and cancelling only closes the dialog.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(Temp_date_2.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = (dialog.findViewById(R.id.textt));
        CardView cancelcard = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView okcard = (CardView) dialog.findViewById(R.id.ok_card);
        AppCompatTextView textView1 = (dialog.findViewById(R.id.textView1));
        // All colored parts take CalendarUtils.getThemeColor, so the dialog matches the current
        // theme.
        cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        okcard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(this));
        cancelcard.setVisibility(View.VISIBLE);
        textView1.setText("நாள் காட்டி");
        btncancel.setText("இல்லை");
        btnSend.setText("ஆம்");
        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before an ad is shown or the activity finishes, so it does not
        // stay attached to a closing window.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The Facebook interstitial comes first, then the Ad Manager ad; after the
                // Facebook ad closes, navigation happens in onInterstitialDismissed rather than
                // here.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (adManagerAd != null) {
                            adManagerAd.show(Temp_date_2.this);
                        } else {
                            // With no ad to show, the same exit rule applies directly.
                            if (prefs.getInt2(Temp_date_2.this, "adss_val") == 0) {
                                if (prefs.getInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day") == 0) {
                                    finish();
                                } else {
                                    prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day", 0);
                                    Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                                    finish();
                                    startActivity(it);
                                }
                            } else {
                                prefs.putInt2(Temp_date_2.this, "adss_val", 0);
                                Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                                finish();
                                startActivity(it);
                            }
                        }
                    }
                } else {
                    if (prefs.getInt2(Temp_date_2.this, "adss_val") == 0) {
                        if (prefs.getInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day") == 0) {
                            finish();
                        } else {
                            prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day", 0);
                            Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                            finish();
                            startActivity(it);
                        }
                    } else {
                        prefs.putInt2(Temp_date_2.this, "adss_val", 0);
                        Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                        finish();
                        startActivity(it);
                    }
                }
            }
        });
        // Skipped when finishing, because showing a dialog then fails with a bad window token.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds the date without zero padding, with Calendar.MONTH shifted by one because it counts
     * from 0.
     */
    public String getTodayDate() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DATE);
        String today_date;
        // For day 5 of the third month, MONTH returns 2 and the result is "5-3-" followed by the
        // four-digit year.
        today_date = (day + "-" + (month) + "-" + year);
        return today_date;
    }

    /**
     * Full-screen splash that cannot be cancelled and closes itself after five seconds.
     */
    public void showOpenSplash() {
        final Dialog dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dia.setContentView(R.layout.open_lay);
        dia.setCanceledOnTouchOutside(false);
        dia.setCancelable(false);
        RelativeLayout layy = (RelativeLayout) dia.findViewById(R.id.layy);

        // open_or_eixt picks the background for 0 to 3; any other value keeps the layout's own
        // background.
        if (prefs.getInt2(this, "open_or_eixt") == 0) {
            layy.setBackgroundResource(R.drawable.opennn);
        } else if (prefs.getInt2(this, "open_or_eixt") == 1) {
            layy.setBackgroundResource(R.drawable.opennn1);
        } else if (prefs.getInt2(this, "open_or_eixt") == 2) {
            layy.setBackgroundResource(R.drawable.exittt2);
        } else if (prefs.getInt2(this, "open_or_eixt") == 3) {
            layy.setBackgroundResource(R.drawable.exittt3);
        }
        // The delayed dismiss is posted before show, on the main thread, so it cannot run before
        // show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismiss may throw if the activity's window is gone by then, so the error is only
                // logged.
                try {
                    dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
        dia.show();

    }

    /**
     * Shorter splash with its own layout, closed after two seconds, used when the long splash's
     * flag is already set.
     */
    public void showShortSplash() {
        final Dialog dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dia.setContentView(R.layout.open_lay1);
        dia.setCanceledOnTouchOutside(false);
        dia.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
        dia.show();

    }

    /**
     * Back is consumed on every path. Without an interstitial the exit rule applies at once; with
     * one loaded, or with an Ad Manager ad present, the confirm dialog is shown first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (interstitialAd == null) {
                    if (prefs.getInt2(this, "adss_val") == 0) {
                        if (prefs.getInt2(this, "OPEN_SHORTCUTS_day") == 0) {
                            Temp_date_2.this.finish();
                            return true;
                        } else {
                            prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day", 0);
                            Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                            Temp_date_2.this.finish();
                            Temp_date_2.this.startActivity(it);
                            return true;
                        }
                    } else {
                        prefs.putInt2(Temp_date_2.this, "adss_val", 0);
                        Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                        Temp_date_2.this.finish();
                        Temp_date_2.this.startActivity(it);
                        return true;
                    }
                } else {
                    // An interstitial that exists but has not loaded, with no Ad Manager ad, is
                    // treated like no ad.
                    if (interstitialAd.isAdLoaded() || adManagerAd != null) {
                        back_dia();
                        return true;
                    } else {
                        if (prefs.getInt2(this, "adss_val") == 0) {
                            if (prefs.getInt2(this, "OPEN_SHORTCUTS_day") == 0) {
                                Temp_date_2.this.finish();
                                return true;
                            } else {
                                prefs.putInt2(Temp_date_2.this, "OPEN_SHORTCUTS_day", 0);
                                Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                                Temp_date_2.this.finish();
                                Temp_date_2.this.startActivity(it);
                                return true;
                            }
                        } else {
                            prefs.putInt2(Temp_date_2.this, "adss_val", 0);
                            Intent it = new Intent(Temp_date_2.this, Main_open_new.class);
                            Temp_date_2.this.finish();
                            Temp_date_2.this.startActivity(it);
                            return true;
                        }
                    }
                }
            // Keys other than back go to the default handling.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Logs a screen_view event on each resume, carrying the screen name and this class's simple
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle params = StringUtils.newBundle("screen_name", "TC_Date_view");
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Comparing contexts makes sure only this instance's static references are dropped, not
        // those of a newer instance.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
            pagerAdapter = null;
        }
        if (nativeAdLayout != null && nativeAdLayout.getContext() == this) {
            nativeAdLayout = null;
        }
        // Closes the "myDB" handle opened in onCreate.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Shows a progress dialog, posts DateDbInitTask to the main thread, then dismisses the dialog
     * and posts TempDateReloadTask. Both tasks reach the activity through the activity field.
     */
    public class DbMoveTask extends AsyncTask<String, String, String> {
        /** The screen this task belongs to, as the glue tasks it posts (DateDbInitTask, TempDateReloadTask) reach it. */
        public final Temp_date_2 activity = Temp_date_2.this;

        @Override
        public void onPreExecute() {
            // The dialog is created without the option to cancel it, so it stays up until
            // onPostExecute.
            CalendarUtils.showProgressDialog(Temp_date_2.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
        }

        @Override
        public String doInBackground(String... params) {
            // The work is posted to the main thread rather than done here; it is queued on the
            // main looper before the task's result, so it runs before onPostExecute.
            runOnUiThread(new DateDbInitTask(this));
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Dismisses through the static CalendarUtils.progressDialog, which must refer to the
            // dialog shown in onPreExecute.
            CalendarUtils.progressDialog.dismiss();
            runOnUiThread(new TempDateReloadTask(this));
        }

    }

    /**
     * Clearing the bundle after super drops the saved fragment and view state, so a recreated
     * activity rebuilds the pager from scratch instead of restoring old pages.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

}
