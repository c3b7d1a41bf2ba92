/*
 * Shows festival lists with one tab per month from CalendarUtils.tamilMonths for a chosen year,
 * plus optional banner and interstitial ads. onCreate fills the year spinner from
 * CalendarUtils.loadYears and preselects the current year. The spinner's listener stores the year,
 * rebuilds every page through setupViewPager and jumps to a month tab, while FestivalPagerAdapter
 * reads the fragments and titles lists by position. Leaving by back key or up arrow goes through
 * back_dia whenever an interstitial may be shown; otherwise the activity finishes at once.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.FestivalAdLoadCallback;
import app.callbacks.PreferenceStore;
import app.calendar2.FessListFragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class Main_festival extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public TabLayout tabs;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * Tab position opened after each rebuild: the Calendar month index (January = 0) when the
     * current year is selected, otherwise 0.
     */
    public int selectedMonth = 0;
    public PreferenceStore prefs;
    public CalendarDbHelper adHelper;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Interstitial from com.facebook.ads. It is created only when ads are enabled and the
     * shown-counter equals 10, stays null otherwise, and is set back to null in onDestroy.
     */
    public InterstitialAd interstitialAd;
    /**
     * Checked by the exit paths as the alternative ad when interstitialAd exists but has not
     * loaded.
     */
    public AdManagerInterstitialAd adMobInterstitial;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        prefs = new PreferenceStore();
        adHelper = new CalendarDbHelper(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBar = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString2(this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(this, "fess_title"));

        AppCompatSpinner yearSpin = findViewById(R.id.spin_year);

        yearSpin.setVisibility(View.VISIBLE);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(adHelper));
        yearSpin.setAdapter(yearAdapter);
        Calendar current = Calendar.getInstance();
        // Compares each year string with the current year turned into text; if none matches, the
        // spinner keeps its first entry.
        for (int i = 0; i < CalendarUtils.loadYears(adHelper).length; i++) {
            if (CalendarUtils.loadYears(adHelper)[i].equals(current.get(Calendar.YEAR) + "")) {
                yearSpin.setSelection(i);
                break;
            }
        }
        viewPager = findViewById(R.id.viewpager);

        // setupViewPager is called only from this listener, so the pager gets its pages and
        // starting tab whenever the spinner reports a selection, including each change of year.
        yearSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                // Open the current month's tab only for the current year
                Calendar c = Calendar.getInstance();
                if (yearSpin.getSelectedItem().toString().equals(c.get(Calendar.YEAR) + "")) {
                    // Calendar.MONTH is zero-based, so in March selectedMonth is 2 and the third
                    // tab is opened.
                    selectedMonth = c.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }

                // Saved under fess_year before the pages are rebuilt, so the chosen year is
                // already stored when the new fragments are created.
                prefs.putString2(Main_festival.this, "fess_year", yearSpin.getSelectedItem().toString() + "");
                setupViewPager(viewPager);
                // Runs after setupViewPager so the position applies to the newly installed
                // adapter's pages.
                viewPager.setCurrentItem(selectedMonth);
            }


            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        tabs = findViewById(R.id.tabs);
        // Bound before any adapter is set; the tabs follow the adapter that the spinner listener
        // installs later.
        tabs.setupWithViewPager(viewPager);


        final LinearLayout ads_lay = findViewById(R.id.ads_lay);
        // The banner area is hidden when there is no network or when the add_remove preference is
        // true; otherwise a banner is loaded into it.
        if (!CalendarUtils.isNetworkConnected(this) || prefs.getBoolean2(this, "add_remove")) {
            ads_lay.setVisibility(View.GONE);

        } else {
            CalendarUtils.loadFacebookAdBanner(this, ads_lay, "YOUR_BANNER_PLACEMENT_ID");
        }


        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_festival.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Main_festival.this));

        // The same add_remove flag also turns off the interstitial. It is built only when the
        // counter under NEW_OTHERS_ads_shown is exactly 10, so at 9 or 11 interstitialAd stays
        // null and exits close directly.
        if (!prefs.getBoolean2(this, "add_remove")) {
            if (prefs.getInt2(this, "NEW_OTHERS_ads_shown") == 10) {
                InterstitialAd interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                // Stored in the field so back_dia, onKeyDown, onOptionsItemSelected and onDestroy
                // can reach it; the local variable shadows the field.
                this.interstitialAd = interstitialAd;
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Resets the counter to 0 and closes the screen, so showing this
                                // ad from back_dia ends with the exit the user confirmed.
                                prefs.putInt2(Main_festival.this, "NEW_OTHERS_ads_shown", 0);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Fall back to another interstitial when this one fails
                                AdManagerInterstitialAd.load(Main_festival.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT", new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build(), new FestivalAdLoadCallback(Main_festival.this));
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
                        })
                        .build();

                // Loading is asynchronous; isAdLoaded stays false until it completes, and the exit
                // checks depend on that state.
                interstitialAd.loadAd(loadAdConfig);
            }


        }

    }

    /**
     * Confirmation dialog shown before leaving when an ad may be displayed. Its cards and heading
     * take the theme color, and its title comes from the fess_title preference.
     */
    public void back_dia() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        AppCompatButton send = dialog.findViewById(R.id.btnSend);
        AppCompatButton cancel = dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = dialog.findViewById(R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(R.id.ok_card);
        AppCompatTextView textView1 = dialog.findViewById(R.id.textView1);
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_festival.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_festival.this));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_festival.this));
        cancel_card.setVisibility(View.VISIBLE);
        textView1.setText("" + prefs.getString2(Main_festival.this, "fess_title"));
        cancel.setText("இல்லை");
        send.setText("ஆம்");
        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog closes first, then the order is: the loaded interstitialAd, else the
                // alternative ad, else finish. For interstitialAd, finishing is left to
                // onInterstitialDismissed.
                dialog.dismiss();
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (adMobInterstitial != null) {
                        adMobInterstitial.show(Main_festival.this);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });

        // Avoids showing the dialog over an activity that is already closing.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // && binds tighter than ||, so this reads as: no interstitial, or an unloaded one
                // with no alternative. For example, an ad that was created but not loaded, with
                // adMobInterstitial null, finishes at once, while a loaded ad opens back_dia.
                if (interstitialAd == null || !interstitialAd.isAdLoaded() && adMobInterstitial == null) {
                    finish();
                    return true;
                }

                back_dia();
                // Both branches return true, which consumes the back key so the default back
                // handling does not also run.
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Same exit condition as in onKeyDown; the item is still passed to super afterwards.
            if (interstitialAd == null || !interstitialAd.isAdLoaded() && adMobInterstitial == null) {
                finish();
            } else {
                back_dia();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        // Logs a screen view on each resume, naming the screen with a TC_ prefix.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_" + Main_festival.class.getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


    }

    @Override
    public void onDestroy() {
        // Releases the interstitial before super and clears the field, so any later check sees
        // null.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after the framework has filled it, so a recreated activity starts
        // without saved fragment or view state and rebuilds its pages through the spinner.
        outState.clear();

    }

    private void setupViewPager(ViewPager viewPager) {
        // Cleared on every call because each spinner selection rebuilds the whole page set;
        // without this the lists would grow by a full set of months per selection.
        fragments.clear();
        titles.clear();

        // One FessListFragment per entry in CalendarUtils.tamilMonths, each given its month name
        // under title, and that name also becomes its tab text.
        for (int i = 0; i < CalendarUtils.tamilMonths.length; i++) {
            FessListFragment item = new FessListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", CalendarUtils.tamilMonths[i]);
            item.setArguments(bundle);
            fragments.add(item);
            titles.add(CalendarUtils.tamilMonths[i]);
        }

        // 1: only the current fragment is resumed
        FestivalPagerAdapter adapter = new FestivalPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(adapter);
    }

    /**
     * Inner class reading the outer lists, so the page count and titles reflect the most recent
     * setupViewPager call.
     */
    public class FestivalPagerAdapter extends FragmentPagerAdapter {
        public FestivalPagerAdapter(FragmentManager fm, int b) {
            super(fm, b);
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
            return titles.get(position);
        }
    }
}
