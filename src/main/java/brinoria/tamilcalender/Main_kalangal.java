/*
 * Shows a pager of weekday pages for a chosen year, with one KalangalFragment per entry of
 * CalendarUtils.tamilWeekdays, and handles ads around leaving the screen. onCreate fills the year
 * spinner from the calendar database and selects the current year. Each spinner selection stores
 * the year under "fess_year", rebuilds the shared fragments and pageTitles lists, and installs a
 * new FestivalPagerAdapter that reads those lists. A banner loads unless ads are switched off, and
 * an interstitial is prepared only when a shown-count preference equals 10. Back and Up then
 * either open the exit dialog in back_dia, which shows whichever interstitial is ready, or finish
 * directly.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.BannerAdListener;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.InterstitialLoadCallback;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.calendar2.KalangalFragment;

public class Main_kalangal extends AppCompatActivity {
    /**
     * The two lists move in step: the page at position n is fragments[n] and its tab text is
     * pageTitles[n]. The spinner listener clears and refills both before it sets a new adapter.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();

    public PreferenceStore prefs;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CalendarDbHelper festivalDbHelper;

    public InterstitialAd interstitialAd;

    public AppBarLayout appBarLayout;
    public AdManagerInterstitialAd adMobInterstitial;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Page to open after the adapter is rebuilt: the weekday offset when the current year is
     * selected, otherwise 0.
     */
    public int currentDayIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_festival);

        prefs = new PreferenceStore();
        festivalDbHelper = new CalendarDbHelper(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbar = this.findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Concatenating with "" turns a missing stored title into the text "null" instead of
        // passing null to setTitle.
        toolbar.setTitle("" + prefs.getString2(Main_kalangal.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(Main_kalangal.this, "fess_title"));

        final AppCompatSpinner spinner = (AppCompatSpinner) findViewById(R.id.spin_year);
        spinner.setVisibility(View.VISIBLE);

        // The spinner lists the years in the order loadYears returns them, so the loop below can
        // use an array index as the spinner position.
        spinner.setAdapter(new ArrayAdapter(Main_kalangal.this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(festivalDbHelper)));

        Calendar calendar = Calendar.getInstance();


        // If no year equals the current one, the spinner stays at position 0. The pages themselves
        // are built in the selection listener below, not here.
        for (int op = 0; op < CalendarUtils.loadYears(festivalDbHelper).length; op++) {
            if (CalendarUtils.loadYears(festivalDbHelper)[op].equals("" + calendar.get(Calendar.YEAR))) {
                spinner.setSelection(op);
                break;
            }
        }
        viewPager = this.findViewById(R.id.viewpager);
        // Replaces the pager's layout params with match-parent sizes and a top margin of 5 raw
        // pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 5, 0, 0);
        viewPager.setLayoutParams(params);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Calendar calendar = Calendar.getInstance();
                // The check compares strings, so a spinner item matches only if it is written
                // exactly as the decimal year.
                boolean isCurrentYear = spinner.getSelectedItem().toString().equals("" + calendar.get(Calendar.YEAR));
                if (isCurrentYear) {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a
                    // zero-based page index. On a Wednesday, 4 - 1 selects page 3.
                    currentDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                } else {

                    currentDayIndex = 0;
                }
                prefs.putString2(Main_kalangal.this, "fess_year", "" + spinner.getSelectedItem().toString());
                ViewPager viewPager = Main_kalangal.this.viewPager;
                // Clearing before refilling keeps exactly one page per weekday name, however many
                // times the year changes.
                fragments.clear();
                pageTitles.clear();
                for (int y = 0; y < CalendarUtils.tamilWeekdays.length; y++) {
                    // Each page receives only its weekday name as the "title" argument. The chosen
                    // year was written to preferences just above, before these pages are created.
                    Fragment fragment = new KalangalFragment();
                    Bundle args = new Bundle();
                    args.putString("title", CalendarUtils.tamilWeekdays[y]);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    pageTitles.add(CalendarUtils.tamilWeekdays[y]);
                }

                // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
                // resumed.
                viewPager.setAdapter(new Main_kalangal.FestivalPagerAdapter(getSupportFragmentManager(), 1));
                // This call must follow setAdapter, because the pager has no pages to select
                // before then.
                viewPager.setCurrentItem(currentDayIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager watches the pager for adapter changes, so the tabs follow each
        // adapter set by the spinner listener.
        tabLayout.setupWithViewPager(viewPager);


        final LinearLayout adsLay = (LinearLayout) findViewById(R.id.ads_lay);


        // When add_remove is true the ad area is hidden. Otherwise a 250-dp-high rectangle banner
        // is added to the area and loaded.
        if (prefs.getBoolean2(Main_kalangal.this, "add_remove") == false) {
            AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
            adsLay.addView(adView);

            // The listener receives the ad container along with this activity.
            AdView.AdViewLoadConfig adViewLoadConfig = adView.buildLoadAdConfig()
                    .withAdListener(new BannerAdListener(this, adsLay))
                    .build();

            adView.loadAd(adViewLoadConfig);
        } else {
            adsLay.setVisibility(View.GONE);
        }


        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_kalangal.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_kalangal.this));


        // The interstitial is prepared only when ads are on and the stored counter is exactly 10.
        // Any other value, including one above 10, leaves interstitialAd null, and back navigation
        // then finishes without showing the dialog.
        if (prefs.getBoolean2(Main_kalangal.this, "add_remove") == false && prefs.getInt2(this, "NEW_OTHERS_ads_shown") == 10) {


            interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                    // Resetting the counter to 0 means the condition in onCreate is false until
                    // the counter is 10 again.
                    prefs.putInt2(Main_kalangal.this, "NEW_OTHERS_ads_shown", 0);
                    // Interstitial dismissed callback
                    finish();
                }

                // When the primary interstitial fails, an Ad Manager interstitial is requested
                // with a callback that holds this activity. The back handlers count a non-null
                // adMobInterstitial as an ad ready to show.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback: fall back to the Ad Manager interstitial
                    AdManagerInterstitialAd.load(Main_kalangal.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT", new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build(), new InterstitialLoadCallback(Main_kalangal.this));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // load the ad
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        }
    }


    /**
     * Builds and shows the exit confirmation dialog. The dialog is tinted with the theme color and
     * titled with the stored fess_title, and only the yes button can lead to an ad or to
     * finishing.
     */
    public void back_dia() {

        final Dialog dialog = new Dialog(Main_kalangal.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);


        final Button btnHelp = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        final Button btnCancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);

        AppCompatTextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
        final CardView can_card = (CardView) dialog.findViewById(R.id.cancel_card);
        final CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        AppCompatTextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);

        can_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_kalangal.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_kalangal.this));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_kalangal.this));
        can_card.setVisibility(View.VISIBLE);
        textView1.setText("" + prefs.getString2(Main_kalangal.this, "fess_title"));
        btnCancel.setText("இல்லை");
        btnHelp.setText("ஆம்");

        text.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


                // The callers open this dialog only when interstitialAd is non-null, so this
                // branch covers every case they reach.
                if (interstitialAd != null) {



                    // A loaded primary ad takes precedence, and its dismissal callback finishes
                    // the activity. Otherwise the Ad Manager ad is shown if one exists, or the
                    // activity finishes at once.
                    if (interstitialAd.isAdLoaded()) {
                        // Ad was loaded, show it!
                        interstitialAd.show();
                    } else {
                        // Ad was not loaded, continue with the app flow

                        if (adMobInterstitial != null) {
                            adMobInterstitial.show(Main_kalangal.this);
                        } else {
                            Main_kalangal.this.finish();
                        }
                    }
                }

            }
        });

        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped in that state.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (interstitialAd != null) {
                    // The dialog appears only when an ad could follow it. Otherwise back closes
                    // the screen directly.
                    if (interstitialAd.isAdLoaded() == true||adMobInterstitial!=null) {
                        back_dia();
                    }
                    else {
                        finish();
                    }
                }
                else {
                    finish();
                }



                // Returning true consumes the back key, so the default handling does not also run.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itmeid = item.getItemId();
        // Up follows the same rule as the back key, and the call still falls through to super
        // afterwards.
        if (itmeid == android.R.id.home) {


            if (interstitialAd != null) {



                if (interstitialAd.isAdLoaded() == true||adMobInterstitial!=null) {
                    back_dia();
                } else {
                finish();
                }
            }
            else{
                finish();
            }




        }

        return super.onOptionsItemSelected(item);
    }






    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs a screen_view event on every resume, with a fixed screen name and the class's
        // simple name as the screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Ragu_kulikai");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * The count, pages and titles are read live from the activity's shared lists.
     */
    public class FestivalPagerAdapter extends FragmentPagerAdapter {

        public FestivalPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the primary interstitial. The field is null whenever the counter condition in
        // onCreate was not met.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super discards everything saved, including fragment state. A
        // recreated activity therefore builds its pages again from onCreate instead of restoring
        // old ones.
        outState.clear();
    }

    public final static int DEFAULT_INDEX = 0;
}
