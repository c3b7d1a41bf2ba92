/*
 * Shows a year picker and one swipeable page per entry of CalendarUtils.tamilWeekdays, and puts an
 * optional interstitial ad in front of the exit. Picking a year stores it in preferences, refills
 * the shared fragments and titles lists that the inner pager adapter reads directly, and puts a
 * new adapter on the ViewPager, which the TabLayout mirrors. An interstitial is loaded only when
 * ads are not disabled and the ad counter preference is exactly 10. The back key and the up button
 * then go through back_dia, and the ad's dismissal resets the counter and finishes the activity.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.AdLoadCallback;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.calendar2.PanchangamFragment;

public class Main_panchagam extends AppCompatActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public PreferenceStore prefs;
    public ViewPager viewPager;
    public AppBarLayout appBar;
    /**
     * Non-null only when the counter check in onCreate passed; each exit path tests it first to
     * choose between the confirmation dialog and finishing directly.
     */
    public InterstitialAd interstitialAd;
    public AdManagerInterstitialAd adManager;
    public FirebaseAnalytics analytics;
    /**
     * Page index the pager opens on after each rebuild: today's weekday offset when the current
     * year is selected, 0 otherwise.
     */
    public int selectedDay = 0;
    public static final int defaultIndex = 0;
    /**
     * Backing lists for PanchagamPagerAdapter, kept index-aligned so that fragments.get(i) shows
     * titles.get(i) as its tab label; both are cleared and refilled together on every year change.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public CalendarDbHelper yearSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        prefs = new PreferenceStore();
        yearSource = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBar = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString2(this, "fess_title"));

        getSupportActionBar().setTitle("" + prefs.getString2(this, "fess_title"));
        AppCompatSpinner spinner = findViewById(R.id.spin_year);
        spinner.setVisibility(View.VISIBLE);
        ArrayAdapter<String> months = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(yearSource));
        spinner.setAdapter(months);

        // Preselect the current year in the spinner
        Calendar cal = Calendar.getInstance();
        // The current year is turned into its decimal text and compared with each entry; if no
        // entry matches, the spinner keeps position 0.
        for (int i = 0; i < CalendarUtils.loadYears(yearSource).length; i++) {
            if (CalendarUtils.loadYears(yearSource)[i].equals("" + cal.get(Calendar.YEAR))) {
                spinner.setSelection(i);
                break;
            }
        }
        viewPager = findViewById(R.id.viewpager);
        // The pager has no adapter before this listener runs, so the first pages appear when the
        // spinner reports its initial selection after layout, and each later choice of year
        // rebuilds them.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Calendar today = Calendar.getInstance();
                // Open on today's weekday only when the current year is selected
                if (spinner.getSelectedItem().toString().equals("" + today.get(Calendar.YEAR))) {
                    // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives 0
                    // to 6; a Wednesday (4) opens page 3 in tamilWeekdays order.
                    selectedDay = today.get(Calendar.DAY_OF_WEEK) - 1;
                } else {
                    selectedDay = 0;
                }
                prefs.putString2(Main_panchagam.this, "fess_year", "" + spinner.getSelectedItem().toString());

                ViewPager pager = viewPager;
                fragments.clear();
                titles.clear();
                // Creates one PanchangamFragment per weekday name, with that name as its title
                // argument, and appends the same name to titles so both lists stay the same
                // length.
                for (int index = 0; index < CalendarUtils.tamilWeekdays.length; index++) {
                    Fragment page = new PanchangamFragment();
                    Bundle args = new Bundle();
                    args.putString("title", CalendarUtils.tamilWeekdays[index]);
                    page.setArguments(args);
                    fragments.add(page);
                    titles.add(CalendarUtils.tamilWeekdays[index]);
                }
                // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
                // only the visible page is resumed. setCurrentItem has to follow setAdapter,
                // because the pager has no pages to select before it.
                PanchagamPagerAdapter pagerAdapter = new PanchagamPagerAdapter(getSupportFragmentManager(), 1);
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(selectedDay);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager makes the TabLayout follow later adapter replacements on the pager,
        // so the tabs are rebuilt each time a year is picked.
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout adsLayout = findViewById(R.id.ads_lay);

        // The banner loads only when there is a network connection and add_remove is false;
        // otherwise its container is hidden so it takes no space.
        if (CalendarUtils.isNetworkConnected(this) && !prefs.getBoolean2(this, "add_remove")) {

            CalendarUtils.loadFacebookAdBanner(this, adsLayout, "FB_BANNER_PLACEMENT_ID_1");

        } else {
            adsLayout.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        if (!prefs.getBoolean2(this, "add_remove")) {
            // Only the exact value 10 prepares an interstitial: with 9 or 11, interstitialAd stays
            // null and every exit path finishes at once.
            if (prefs.getInt2(this, "NEW_OTHERS_ads_shown") == 10) {
                interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_1");
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {

                                    @Override
                                    public void onError(Ad ad, AdError error) {
                                        // Fall back to an Ad Manager interstitial
                                        AdManagerInterstitialAd.load(Main_panchagam.this, "AD_MANAGER_AD_UNIT_ID", new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build(), new AdLoadCallback(Main_panchagam.this));

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial loaded successfully
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Interstitial dismissed callback
                                        prefs.putInt2(Main_panchagam.this, "NEW_OTHERS_ads_shown", 0);
                                        finish();
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial ad displayed callback
                                    }
                                })
                                .build());
            }
        }
    }

    /**
     * Asks whether to leave this section, with fess_title as the heading. Cancel only closes the
     * dialog. Confirm closes it, then shows the loaded interstitial, or the Ad Manager ad if
     * adManager is set, or finishes. When the interstitial is shown, the activity finishes in the
     * ad's dismissal callback instead.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(Main_panchagam.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);

        Button btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(R.id.ok_card);
        TextView text = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_panchagam.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_panchagam.this));
        text.setBackgroundColor(CalendarUtils.getThemeColor(Main_panchagam.this));
        cancel_card.setVisibility(View.VISIBLE);
        text.setText("" + prefs.getString2(this, "fess_title"));
        btncancel.setText("இல்லை");
        btnSend.setText("ஆம்");

        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (adManager != null) {
                        adManager.show(Main_panchagam.this);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
        // Skipping show on a finishing activity avoids attaching a dialog window to an activity
        // that is going away.
        if (!Main_panchagam.this.isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation only when there is an ad to show: a loaded interstitial or a
        // set adManager. With no prepared interstitial, or one that has not loaded and has no
        // fallback, the activity finishes immediately. Returning true consumes the key so the
        // default back handling does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        back_dia();
                    } else if (adManager != null) {
                        back_dia();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same decision as the back key, here for the toolbar up arrow; super still runs
        // afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    back_dia();
                } else if (adManager != null) {
                    back_dia();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        {
            Bundle bundle = new Bundle();
            // Logs a screen_view event on every resume, so coming back from another screen counts
            // as a new view.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Panchagam");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
            analytics.logEvent("screen_view", bundle);
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            // Releases the interstitial and clears the reference.
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super throws away what the framework just saved, including fragment
        // state, so a recreated activity starts without saved pages and rebuilds them through the
        // spinner listener.
        outState.clear();
    }

    /**
     * Non-static inner class that reads the activity's fragments and titles lists directly, so its
     * count and labels are whatever those lists hold when the pager asks; the lists must be filled
     * before it is set on the pager.
     */
    public class PanchagamPagerAdapter extends FragmentPagerAdapter {

        public PanchagamPagerAdapter(FragmentManager fm, int behavior) {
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
            return titles.get(position);
        }
    }
}
