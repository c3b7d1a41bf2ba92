/*
 * Shows a swipeable month-by-month calendar and wraps it with first-run help, optional ads and a
 * guarded back-key exit. onCreate opens the local databases, shows the one-time demo and intro
 * dialogs, and prepares the interstitial ad. It then either starts a database copy task or calls
 * setupPages right away. setupPages builds one MonthFragment per distinct month and year in
 * main_table, picks the starting page and attaches page-change, remote-config and banner-ad
 * callbacks. The shared preference "View_page_poss" carries the current page between setupPages,
 * the page-change callback and onResume.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0_2;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import d9.TaskHelper;

import fh.GroupHelper;
import fh.MonthFragment;

import hp.DatabaseHelper;
import hp.DayPage;
import hp.DbCopyTask;
import hp.InterstitialFallback;
import hp.IntroDialogListener;
import hp.PrefsStore;
import hp.SetPageRunnable;
import hp.UiHandler;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sd.RemoteConfigListener;

import wf.DialogButtonListener;
import wf.DialogDismissListener;

/**
 * Activity state is mostly built in onCreate and setupPages; pager and adLayout are static, so
 * they outlive a single instance of this activity.
 */
public class Main_MonthView extends BaseActivity {

    public MoPubInterstitial interstitial;
    public static NativeAdLayout adLayout;
    /**
     * Only read in onKeyDown, where any non-null value is treated like a ready interstitial and
     * leads to the exit dialog.
     */
    public v6.c_2 adLoader;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase db;
    public static ViewPager pager;
    public DayPagerAdapter adapter;
    public NativeBannerAd bannerAd;
    public PrefsStore prefs = new PrefsStore();
    /**
     * Stays -1 until setupPages finds a row matching the clicked or current month; onResume uses
     * that to skip restoring a page before the pager has an adapter.
     */
    public int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daypager);
        dbHelper = new DatabaseHelper(Main_MonthView.this);
        // The "myDB" connection stays open for the activity's lifetime and is closed in onDestroy;
        // the notes table lives in a separate "myDB1" file that is opened only to create it.
        db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        String c_table = "CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,"
                + "month VARCHAR,year VARCHAR,remaind_type VARCHAR,isremaind INT(4),isclose INT(4));";
        SQLiteDatabase db1 = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS makes this safe to run on every launch; existing notes are kept.
        db1.execSQL(c_table);
        db1.close();

        String scroll_banner = "CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);";
        db.execSQL(scroll_banner);


        adapter = new DayPagerAdapter(getSupportFragmentManager(), 1);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setOffscreenPageLimit(0);

        // The flag is written before the dialog is shown, so the demo appears only on the first
        // launch even if the user leaves without pressing the button.
        if (getSharedPreferences("pref", 0).getInt("demo_dialog", 0) == 0) {
            prefs.putInt(Main_MonthView.this, "demo_dialog", 1);
            final Dialog dialog1 = new Dialog(Main_MonthView.this,
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog1.setContentView(R.layout.demo_lay);
            dialog1.getWindow().setLayout(-1, -1);
            Button btnok = (Button) dialog1.findViewById(R.id.btnok);
            btnok.setOnClickListener(new DialogDismissListener(dialog1, 10));
            dialog1.show();
        }
        AudienceNetworkAds.initialize(Main_MonthView.this);

        // The counter starts at 0 and is bumped before showing, so the message appears for counts
        // 0, 1 and 2, that is on the first three launches, and never again.
        if (getSharedPreferences("pref", 0).getInt("intro", 0) <= 2) {
            prefs.putInt(Main_MonthView.this, "intro", getSharedPreferences("pref", 0).getInt("intro", 0) + 1);
            AlertDialog.Builder b = new AlertDialog.Builder(Main_MonthView.this, R.style.AlertDialogCustom);
            b.setMessage("மாதக்காட்டியில் உள்ள ஒரு தேதியினை ஒரு தடவை கிளிக் செய்தால்,  அந்த தேதிக்கான அனைத்து தகவல்களையும் அறியலாம் மற்றும் மாதக்காட்டியில் உள்ள ஒரு தேதியின் மேல் Long Press செய்தால் அந்த தேதியில் உங்கள் குறிப்புகளையும் (Notes), நினைவூட்டல்களையும் (Reminder) பதிவு செய்து கொள்ளலாம்.");
            b.setPositiveButton("Ok", new IntroDialogListener(Main_MonthView.this));
            AlertDialog alert = b.create();
            alert.show();
        }

        // When "add_remove" is set, no interstitial is created, so interstitial stays null and
        // back handling goes straight to the finish-or-reopen path.
        if (!prefs.getBoolean(Main_MonthView.this, "add_remove")) {
            // Exact equality: the interstitial is only prepared when the counter is exactly 3; the
            // counter is reset to 0 in onInterstitialDismissed, and nothing in this activity
            // raises it.
            if (getSharedPreferences("pref", 0).getInt("MONTH_ads_shown", 0) == 3) {
                interstitial = new MoPubInterstitial(Main_MonthView.this, "YOUR_MOPUB_AD_UNIT_ID");
                interstitial.load();
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                        // Fall back to an Ad Manager interstitial
                        final Main_MonthView activit = Main_MonthView.this;

                        // Requests a replacement interstitial through InterstitialFallback when
                        // the first ad fails to load.
                        v6.c_2.d(activit, "YOUR_AD_MANAGER_AD_UNIT_ID", new v6.a_2(new v6.a_2.a_3()), new InterstitialFallback(activit));
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        // Resetting the counter first means the next ad cycle starts from zero
                        // even if the activity is finished below.
                        prefs.putInt(Main_MonthView.this, "MONTH_ads_shown", 0);
                        // "adss_val_M" chooses the exit target: 0 just closes this screen, any
                        // other value is cleared and Main_open_new is opened instead.
                        if (prefs.getInt(Main_MonthView.this, "adss_val_M") == 0) {
                            finish();
                        } else {
                            prefs.putInt(Main_MonthView.this, "adss_val_M", 0);
                            Intent h = new Intent(Main_MonthView.this, Main_open_new.class);
                            finish();
                            startActivity(h);
                        }

                    }
                });
            }
        }
        // The copy flag is keyed by the app version, so each new version runs the copy once; while
        // it runs, the progress dialog blocks the screen and setupPages is not called here.
        if (prefs.getInt(Main_MonthView.this, "DB_MOVE_neww" + CommonUtils.getAppVersion(Main_MonthView.this)) == 0) {
            CommonUtils.createProgressDialog(Main_MonthView.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
            // The handler is bound to the current (main) looper so the background copy can report
            // back on the UI thread.
            UiHandler uiHandler = new UiHandler(Main_MonthView.this, Looper.myLooper());
            DbCopyTask dbCpyTask = new DbCopyTask(Main_MonthView.this, uiHandler);
            dbCpyTask.start();
        } else {
            setupPages();
        }
    }

    /**
     * Builds the pager contents from main_table and must run after the database is ready; calling
     * it twice would append a second set of fragments and titles to the same adapter.
     */
    public void setupPages() {

        // Each distinct month and year after 2015 becomes one page, in the cursor's row order; the
        // comparison is done against the text '2015'.
        Cursor c = dbHelper.getReadableDatabase().rawQuery("select DISTINCT  month,year from main_table where year > '2015' ", null);
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            Calendar today = Calendar.getInstance();
            // Select the clicked month, or the current month when nothing was clicked
            if (prefs.getString(Main_MonthView.this, "click_date1").equals("") && prefs.getString(Main_MonthView.this, "click_year").equals("")) {
                // The ternary keeps the previous value on no match, so if several rows match, the
                // last one wins, and with no match the value stays -1.
                selectedPosition = (c.getString(c.getColumnIndex("month")).equals("" + (today.get(Calendar.MONTH) + 1)) && c.getString(c.getColumnIndex("year")).equals("" + today.get(Calendar.YEAR))) ? i : selectedPosition;
            } else {
                selectedPosition = (c.getString(c.getColumnIndex("month")).equals(prefs.getString(Main_MonthView.this, "click_date1")) && c.getString(c.getColumnIndex("year")).equals(prefs.getString(Main_MonthView.this, "click_year"))) ? i : selectedPosition;
            }
            Fragment fragment = new MonthFragment();
            // The same title string is both the fragment's "title" argument and the adapter's
            // title at the same index, so the two lists stay in step.
            String title = GroupHelper.joinColumns(c, "month", new StringBuilder(""), ",", "year");
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            adapter.fragments.add(fragment);
            adapter.titles.add(title);
        }
        c.close();

        // The adapter is attached only after both lists are filled, so the pager never sees a
        // partly built set of pages.
        pager.setAdapter(adapter);
        pager.setCurrentItem(selectedPosition);
        // Saved here so onResume can return to this page; the page-change callback below
        // overwrites it on every swipe.
        prefs.putInt(Main_MonthView.this, "View_page_poss", selectedPosition);

        pager.b(new ViewPager.i_2() {

            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void b(int i) {

            }

            // Records the new page index i in "View_page_poss" and refreshes the DayPage at that
            // index so it redraws with current data.
            @Override
            public void c(int i) {
                prefs.putInt(Main_MonthView.this, "View_page_poss", i);
                ((DayPage) adapter.g(pager, i)).refresh();
            }
        });
        // Remote config is only fetched when the network is up and the "TC_DayMonth_SlideImage"
        // feature is enabled.
        if (CommonUtils.isNetworkAvailable(this) && CommonUtils.isFeatureEnabled(this, "TC_DayMonth_SlideImage")) {
            ge.RemoteConfig firebaseRemoteConfig = ge.RemoteConfig.getInstance();
            ge.RemoteConfigSettings configSettings = new ge.RemoteConfigSettings.RemoteConfigSettingsBuilder().build();
            TaskHelper.call(firebaseRemoteConfig.executor, new RemoteConfigListener(firebaseRemoteConfig, configSettings));
            // A zero argument asks for a fetch without a cache interval; defaults from
            // remote_config_defaults are set afterwards and are used until fetched values are
            // activated.
            firebaseRemoteConfig.fetch(0L);
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
            System.out.println("Config params updated: " + firebaseRemoteConfig.getString("TC_DayMonth_SlideImage"));
            ge.RemoteConfig finalFirebaseRemoteConfig = firebaseRemoteConfig;
            // The completion listener is bound to this activity so it receives the activated
            // config values.
            firebaseRemoteConfig.fetchAndActivate().b(this, new androidx.media2.player.c_2(Main_MonthView.this, finalFirebaseRemoteConfig));
        }

        if (CommonUtils.isNetworkAvailable(this)) {
            if (!prefs.getBoolean(Main_MonthView.this, "add_remove")) {
                // The banner is only requested with a network connection and when ads are not
                // removed; with no network, neither the banner nor SetPageRunnable is used.
                bannerAd = new NativeBannerAd(Main_MonthView.this, "YOUR_PLACEMENT_ID");

                // A copy is needed because the anonymous listener can only capture an effectively
                // final value; later changes to selectedPosition are not seen by it.
                final int finalSelectedPosition = selectedPosition;
                bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Even when the ad fails, the selected page is refreshed so it is drawn
                        // without waiting for an ad; any exception from the cast or refresh is
                        // only logged.
                        try {
                            if (adapter != null) {
                                adapter.i();
                                ((DayPage) adapter.g(pager, finalSelectedPosition)).refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for an ad other than the current bannerAd, such as a
                        // load that finishes after a newer request.
                        if (bannerAd == null || bannerAd != ad) {
                            return;
                        }
                        // Unregister last ad
                        bannerAd.unregisterView();
                        // Create the native ad layout.
                        adLayout = new NativeAdLayout(Main_MonthView.this);
                        LayoutInflater inflater = LayoutInflater.from(Main_MonthView.this);
                        // Inflate the Ad view.
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adLayout, false);
                        adLayout.addView(adView);
                        // Add the AdOptionsView
                        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(Main_MonthView.this, bannerAd, adLayout);
                        // Clearing first ensures only one options view sits in the container if
                        // this callback runs again.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                        MediaView nativeAdIconView = (MediaView) adView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                        // Set the Text.
                        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                        // INVISIBLE rather than GONE keeps the button's space, so the ad layout
                        // does not shift when there is no call to action.
                        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(bannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());
                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action button are clickable; the icon is
                        // passed separately as the media view.
                        bannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

                        // Refreshes the selected page after the ad layout is built so the page can
                        // show the new ad.
                        try {
                            if (adapter != null) {
                                adapter.i();
                                ((DayPage) adapter.g(pager, finalSelectedPosition)).refresh();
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
                }).build());

                // adLayout is static, so a layout from an earlier load may still sit in a parent;
                // its parent's children are cleared so it can be attached again.
                if (adLayout != null) {
                    android.view.ViewParent adView = adLayout.getParent();
                    if (adView instanceof ViewGroup) {
                        ((ViewGroup) adView).removeAllViews();
                    }
                }
            } else {
                // With ads removed, the selected position is passed to SetPageRunnable after a 200
                // ms delay.
                Handler handler = new Handler();
                handler.postDelayed(new SetPageRunnable(Main_MonthView.this, selectedPosition), 200);
            }
        }
    }

    /**
     * Releases the interstitial and the "myDB" connection; the "myDB1" connection was already
     * closed in onCreate.
     */
    @Override
    public void onDestroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Consumes every back press and routes it one of three ways: exit dialog, plain finish, or
     * finish and open Main_open_new.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interstitial != null) {
                // The exit dialog is shown only when an ad may be pending, either a ready
                // interstitial or a non-null adLoader.
                if (interstitial.isReady() || adLoader != null) {
                    showExitDialog();
                    return true;
                } else {
                    // Same rule as after the interstitial is dismissed: "adss_val_M" is reset
                    // before leaving, so the redirect to Main_open_new happens once per set value.
                    if (prefs.getInt(Main_MonthView.this, "adss_val_M") == 0) {
                        finish();
                        return true;
                    } else {
                        prefs.putInt(Main_MonthView.this, "adss_val_M", 0);
                        Intent h = new Intent(Main_MonthView.this, Main_open_new.class);
                        // finish is called before startActivity, so this screen is not left on the
                        // back stack behind the new one.
                        finish();
                        startActivity(h);
                        return true;
                    }

                }
            } else {
                if (prefs.getInt(Main_MonthView.this, "adss_val_M") == 0) {
                    finish();
                    return true;
                } else {
                    prefs.putInt(Main_MonthView.this, "adss_val_M", 0);
                    Intent h = new Intent(Main_MonthView.this, Main_open_new.class);
                    finish();
                    startActivity(h);
                    return true;
                }
            }
        }

        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards this lifecycle event to the ad SDK, matching the onResume and onStop calls
        // below.
        MoPub.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded so nothing is restored while the copy task is still running or when setupPages
        // found no matching month.
        if (selectedPosition >= 0)
            pager.setCurrentItem(prefs.getInt(Main_MonthView.this, "View_page_poss"));

        MoPub.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clearing after super drops everything the framework just saved, including fragment
        // state, so a recreated activity restores nothing from this bundle.
        savedInstanceState.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    /**
     * Builds the yes/no exit confirmation with the theme color on both buttons and the title; the
     * cancel button uses wf.DialogCancelListener, and the confirm button is handled by
     * DialogButtonListener with this activity and dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(Main_MonthView.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);

        AppCompatButton btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);

        AppCompatTextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);

        CardView cancel_card = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        AppCompatTextView titl_tv = (AppCompatTextView) dialog.findViewById(R.id.textView1);

        cancel_card.setCardBackgroundColor(CommonUtils.getThemeColor(Main_MonthView.this));
        ok_card.setCardBackgroundColor(CommonUtils.getThemeColor(Main_MonthView.this));
        titl_tv.setBackgroundColor(CommonUtils.getThemeColor(Main_MonthView.this));
        cancel_card.setVisibility(View.VISIBLE);
        titl_tv.setText("மாத காட்டி");
        btncancel.setText("இல்லை");
        btnSend.setText("ஆம்");
        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        btncancel.setOnClickListener(new wf.DialogCancelListener(dialog, 11));
        btnSend.setOnClickListener(new DialogButtonListener(Main_MonthView.this, dialog));

        // Avoids showing a window for an activity that is already finishing.
        if (!Main_MonthView.this.isFinishing()) {
            dialog.show();
        }

    }


    /**
     * Pager adapter backed by two parallel lists filled in setupPages; q returns the fragment at a
     * position and c reports the page count from the fragments list.
     */
    public static class DayPagerAdapter extends h0_2 {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        /**
         * The behavior value is passed straight to the superclass; onCreate uses 1.
         */
        public DayPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment q(int position) {
            return fragments.get(position);
        }

        @Override
        public int c() {
            return fragments.size();
        }
    }

}
