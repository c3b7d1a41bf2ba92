/*
 * Runs a screen with a year spinner, a tab strip and a ViewPager holding one LunarListFragment
 * page for each entry of CalendarUtils.tamilMonths. Choosing a year clears and refills the shared
 * fragments and tabTitles lists, saves the year under "fess_year", and installs a new
 * FestivalPagerAdapter that reads those lists. When ads are not switched off and the
 * "NEW_OTHERS_ads_shown" count equals 10, a Facebook interstitial is requested, falling back to an
 * Ad Manager load if it fails. Back and the toolbar up button then open a confirmation dialog, and
 * the ad is shown on the way out; dismissing it resets the counter and finishes the activity.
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

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.MoogurthamAdLoader;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.calendar2.LunarListFragment;

public class Main_moogurtham extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    public CalendarDbHelper yearList;
    public PreferenceStore preferences;
    public InterstitialAd interstitialAd;
    public AdManagerInterstitialAd adManager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * Index of the page opened after a year is chosen: the current month (0-based, as
     * Calendar.MONTH gives it) for the current year, otherwise 0.
     */
    public int selectedMonth = 0; // Default to January

    /**
     * Shared with FestivalPagerAdapter and rebuilt on every year selection; it must stay the same
     * length as tabTitles, because count and titles are read from the two lists by the same index.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public final List<String> tabTitles = new ArrayList<>();
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_festival);
        preferences = new PreferenceStore();
        yearList = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // String concatenation means a null from getString2 would show the literal text "null" as
        // the title.
        toolbar.setTitle("" + preferences.getString2(this, "fess_title"));
        getSupportActionBar().setTitle("" + preferences.getString2(this, "fess_title"));

        final AppCompatSpinner yearSpinner = (AppCompatSpinner) findViewById(R.id.spin_year);
        yearSpinner.setVisibility(View.VISIBLE);
        yearSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(yearList)));
        Calendar calendar = Calendar.getInstance();
        // Selects the spinner row whose text equals the current year; if no row matches, the
        // spinner stays on position 0. The spinner reports its initial selection to the listener
        // once it is laid out, and that is what first fills the pager.
        for (int i = 0; i < CalendarUtils.loadYears(yearList).length; i++) {
            if (CalendarUtils.loadYears(yearList)[i].equals("" + calendar.get(Calendar.YEAR))) {
                yearSpinner.setSelection(i);
                break;
            }
        }

        LinearLayout waning_moon_lay = (LinearLayout) findViewById(R.id.waning_moon_lay);
        waning_moon_lay.setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.viewpager);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Calendar calendar = Calendar.getInstance();
                // For example, in March of the current year Calendar.MONTH is 2, so the pager
                // opens on page index 2; any other year opens on index 0.
                if (yearSpinner.getSelectedItem().toString().equals("" + calendar.get(Calendar.YEAR))) {
                    selectedMonth = calendar.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }

                preferences.putString2(Main_moogurtham.this, "fess_year", "" + yearSpinner.getSelectedItem()
                        .toString());

                final ViewPager finalPager = viewPager;
                // Both lists are cleared before refilling, so a second year selection replaces the
                // old pages instead of adding to them.
                fragments.clear();
                tabTitles.clear();
                for (int i = 0; i < CalendarUtils.tamilMonths.length; i++) {
                    Fragment fragment = new LunarListFragment();
                    Bundle args = new Bundle();
                    args.putString("title", CalendarUtils.tamilMonths[i]);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    tabTitles.add(CalendarUtils.tamilMonths[i]);
                }
                // Behavior 1: only the current fragment is resumed
                finalPager.setAdapter(new FestivalPagerAdapter(
                        getSupportFragmentManager(), 1));
                // Set after the new adapter is attached, so the index refers to the freshly built
                // pages.
                finalPager.setCurrentItem(selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tabLayout = findViewById(R.id.tabs);
        // Called before any adapter exists; the TabLayout follows later adapter changes and
        // rebuilds its tabs from getPageTitle each time a year is chosen.
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout adslay = (LinearLayout) findViewById(R.id.ads_lay);

        // The banner is requested only with a network connection and while "add_remove" is false;
        // otherwise its container is hidden so it takes no space.
        if (CalendarUtils.isNetworkConnected(Main_moogurtham.this) && !preferences.getBoolean2(this, "add_remove")) {

            CalendarUtils.loadFacebookAdBanner(Main_moogurtham.this, adslay,
                    "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");


        } else {
            adslay.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_moogurtham.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_moogurtham.this));

        if (!preferences.getBoolean2(this, "add_remove")) {

            // The interstitial is prepared only when the stored count is exactly 10. Any other
            // value leaves interstitialAd null, and back or up then simply finish.
            if (preferences.getInt2(this, "NEW_OTHERS_ads_shown") == 10) {

                interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Fallback path: if the Facebook ad fails to load, an Ad
                                        // Manager interstitial is requested, and the result is
                                        // handed to MoogurthamAdLoader with this activity.
                                        AdManagerInterstitialAd.load(Main_moogurtham.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID", new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build(), new MoogurthamAdLoader(Main_moogurtham.this));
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

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        // Resets the count to 0 so a later visit waits for it to
                                        // reach 10 again. It then finishes, because the ad is only
                                        // shown as the user leaves this screen.
                                        preferences.putInt2(Main_moogurtham.this, "NEW_OTHERS_ads_shown", 0);
                                        finish();
                                    }
                                })
                                .build()
                );
            }
        }
    }

    /**
     * Asks for exit confirmation. "No" only dismisses the dialog. "Yes" shows the loaded Facebook
     * ad if there is one, else the Ad Manager ad if adManager is set, else finishes directly.
     */
    public void back_dia() {

        final Dialog dialog = new Dialog(Main_moogurtham.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button dialogButtons = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button dialogButtons_cancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView txt_msg = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancelCard = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView okCard = (CardView) dialog.findViewById(R.id.ok_card);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_moogurtham.this));
        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_moogurtham.this));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_moogurtham.this));
        cancelCard.setVisibility(View.VISIBLE);
        textView1.setText("" + preferences.getString2(this, "fess_title"));
        dialogButtons_cancel.setText("இல்லை");
        dialogButtons.setText("ஆம்");
        txt_msg.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        dialogButtons_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The Facebook ad takes precedence. adManager is only considered when a Facebook
                // ad object exists but has not loaded, mirroring the check that opened this
                // dialog.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (adManager != null) {
                        adManager.show(Main_moogurtham.this);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        // Skips showing the dialog while the activity is already finishing, when its window may no
        // longer accept one.
        if (!isFinishing())
            dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back is consumed here and always returns true, so the default handling never
            // finishes the activity a second time. The dialog appears only when an ad can be
            // shown; otherwise the activity closes at once.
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

                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Uses the same decision as the back key for the toolbar's home button, but still returns
        // the superclass result.
        if (id == android.R.id.home) {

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

        Bundle params = new Bundle();
        params.putString("screen_name", "TC_Moogurtham");
        params.putString("screen_class", this.getClass().getSimpleName());
        // Logs a screen_view event with a fixed screen name on every resume, including returns
        // from other screens.
        analytics.logEvent("screen_view", params);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            // Releases the Facebook interstitial when it was created; it is null when the count
            // condition was not met.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle oldInstanceState) {
        super.onSaveInstanceState(oldInstanceState);
        // Empties the bundle after the superclass has written to it, so nothing it saved,
        // including fragment state, is restored on recreation; pages are rebuilt from the spinner
        // instead.
        oldInstanceState.clear();
    }

    /**
     * Reads the outer activity's lists directly instead of copies, so replacing their contents
     * without installing a new adapter would leave the pager out of step.
     */
    public class FestivalPagerAdapter extends FragmentPagerAdapter {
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
            return tabTitles.get(position);
        }

        /**
         * The behavior value is passed straight to FragmentPagerAdapter; the caller uses 1 so only
         * the visible page is resumed.
         */
        public FestivalPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
    }
}
