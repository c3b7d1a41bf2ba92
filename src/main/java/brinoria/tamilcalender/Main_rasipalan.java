/*
 * Opens one of several horoscope sections, chosen by the fess_title preference, and shows its
 * pages in a ViewPager with tabs when there is more than one page. onCreate compares the title
 * with fixed section names, picks the page titles and banner placement for that section, and calls
 * setupPages. setupPages fills the shared fragments and titles lists that the inner pager adapter
 * reads. An interstitial is prepared only when ads are not disabled and RASII_ads_shown is exactly
 * 5. The back key and up button then go through the back_dia confirmation, and the ad's dismissal
 * resets the counter and finishes.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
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

import app.callbacks.RasipalanAdLoadCallback;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.calendar2.RasipalanFragment;
import app.calendar2.RasiFragment;

public class Main_rasipalan extends AppCompatActivity {
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public PreferenceStore prefs;
    public ViewPager viewPager;
    public AppBarLayout appBar;
    /**
     * Non-null only when the counter check in onCreate passed; the exit paths test it to choose
     * between the confirmation dialog and finishing directly.
     */
    public InterstitialAd interstitialAd;
    public AdManagerInterstitialAd adManager;
    public FirebaseAnalytics analytics;
    public static final int defaultIndex = 0;

    /**
     * Backing lists for RasipalanPagerAdapter, kept index-aligned so that fragments.get(i) shows
     * titles.get(i) as its tab label; setupPages clears and refills them together.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    /**
     * Titles for the current section, set by onCreate just before setupPages reads them; stays
     * null if fess_title matches no section.
     */
    public String[] pageTitles;

    /**
     * Banner container used by loadBannerAd, which either fills it or hides it.
     */
    public LinearLayout adsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rasi_view);

        prefs = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        appBar = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title joins the fess_title and rasii2 preferences with a hyphen.
        toolbar.setTitle("" + prefs.getString2(this, "fess_title") + " - " + prefs.getString2(this, "rasii2"));

        getSupportActionBar().setTitle("" + prefs.getString2(this, "fess_title") + " - " + prefs.getString2(this, "rasii2"));

        adsLayout = findViewById(R.id.ads_lay);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        tabLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        int theme = CalendarUtils.getThemeColor(this);

        // Pages and banner depend on which rasipalan section was opened
        if (prefs.getString2(this, "fess_title").equals("தினசரி ராசிபலன்")) {
            tabLayout.setVisibility(View.VISIBLE);
            pageTitles = new String[]{"இன்று", "நாளை"};
            setupPages(viewPager);
            loadBannerAd("FB_BANNER_PLACEMENT_ID_2");

        } else if (prefs.getString2(this, "fess_title").equals("வார ராசிபலன்")) {
            tabLayout.setVisibility(View.GONE);
            pageTitles = new String[]{"வார ராசிபலன்"};
            setupPages(viewPager);
            // The weekly, monthly and yearly sections share one banner placement, and the three
            // transit sections below share another.
            loadBannerAd("FB_BANNER_PLACEMENT_ID_3");

        } else if (prefs.getString2(this, "fess_title").equals("மாத ராசிபலன்")) {
            tabLayout.setVisibility(View.VISIBLE);
            pageTitles = new String[]{"தமிழ் மாதம்", "ஆங்கில மாதம்"};
            setupPages(viewPager);
            loadBannerAd("FB_BANNER_PLACEMENT_ID_3");

        } else if (prefs.getString2(this, "fess_title").equals("ஆண்டு ராசிபலன்")) {
            tabLayout.setVisibility(View.VISIBLE);
            pageTitles = new String[]{"தமிழ் வருடம்", "ஆங்கில வருடம்"};
            setupPages(viewPager);
            loadBannerAd("FB_BANNER_PLACEMENT_ID_3");

        } else if (prefs.getString2(this, "fess_title").equals("குரு பெயர்ச்சி")) {
            tabLayout.setVisibility(View.GONE);
            pageTitles = new String[]{"குரு பெயர்ச்சி"};
            setupPages(viewPager);
            loadBannerAd("FB_BANNER_PLACEMENT_ID_4");

        } else if (prefs.getString2(this, "fess_title").equals("சனிப் பெயர்ச்சி")) {
            tabLayout.setVisibility(View.GONE);
            pageTitles = new String[]{"சனிப் பெயர்ச்சி"};
            setupPages(viewPager);
            loadBannerAd("FB_BANNER_PLACEMENT_ID_4");

        } else if (prefs.getString2(this, "fess_title").equals("ராகு கேது")) {
            tabLayout.setVisibility(View.GONE);
            pageTitles = new String[]{"ராகு கேது"};
            setupPages(viewPager);
            loadBannerAd("FB_BANNER_PLACEMENT_ID_4");

        }

        // Called after setupPages so the tabs are made from the adapter's titles; for hidden-tab
        // sections the link still exists but nothing is visible.
        tabLayout.setupWithViewPager(viewPager);
        if (!prefs.getBoolean2(this, "add_remove")) {
            // Only the exact value 5 prepares an interstitial; any other value leaves
            // interstitialAd null, so every exit finishes straight away.
            if (prefs.getInt2(this, "RASII_ads_shown") == 5) {
                interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_2");
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {

                                    @Override
                                    public void onError(Ad ad, AdError error) {
                                        // Fall back to an Ad Manager interstitial
                                        AdManagerInterstitialAd.load(Main_rasipalan.this, "AD_MANAGER_AD_UNIT_ID", new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build(), new RasipalanAdLoadCallback(Main_rasipalan.this));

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
                                        prefs.putInt2(Main_rasipalan.this, "RASII_ads_shown", 0);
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
     * adManager is set, or finishes. When the interstitial is shown, the activity finishes in its
     * dismissal callback instead.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(Main_rasipalan.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);

        Button btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(R.id.ok_card);
        TextView text = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_rasipalan.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_rasipalan.this));
        text.setBackgroundColor(CalendarUtils.getThemeColor(Main_rasipalan.this));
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
                        adManager.show(Main_rasipalan.this);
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
        if (!Main_rasipalan.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows the banner for adsId only when there is a network connection and add_remove is false;
     * otherwise it hides the container so it takes no space. It needs adsLayout, which onCreate
     * looks up before any section branch calls this.
     */
    public void loadBannerAd(String adsId) {
        if (CalendarUtils.isNetworkConnected(Main_rasipalan.this) && !prefs.getBoolean2(Main_rasipalan.this, "add_remove")) {

            CalendarUtils.loadFacebookAdBanner(Main_rasipalan.this, adsLayout, adsId);

        } else {
            adsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the page lists from pageTitles and puts a new adapter on pager. pageTitles must be
     * non-null, and each onCreate branch assigns it right before the call. Clearing first means a
     * second call replaces the pages instead of adding to them.
     */
    public final void setupPages(ViewPager pager) {
        fragments.clear();
        titles.clear();

        // The first page uses a different fragment than the following ones
        for (int index = 0; index < pageTitles.length; index++) {
            Fragment page;
            if (index == 0) {
                page = new RasipalanFragment();
                Bundle args = new Bundle();
                args.putString("title", pageTitles[index]);
                page.setArguments(args);
                fragments.add(page);
                titles.add(pageTitles[index]);
            } else {
                page = new RasiFragment();
                Bundle args = new Bundle();
                args.putString("title", pageTitles[index]);
                page.setArguments(args);
                fragments.add(page);
                titles.add(pageTitles[index]);
            }
        }

        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed; no current item is set, so the pager opens on page 0.
        RasipalanPagerAdapter pagerAdapter = new RasipalanPagerAdapter(getSupportFragmentManager(), 1);
        pager.setAdapter(pagerAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here. It opens the confirmation when a loaded
        // interstitial or a set adManager is available, otherwise it finishes at once. It returns
        // true so the default back handling does not also run; other events go to the superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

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
            return (true);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same rules as the back key; super still runs afterwards for
        // every item.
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
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Rasipalan");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
            analytics.logEvent("screen_view", bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Releases the interstitial's resources when the activity is destroyed.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super throws away what the framework just saved, including fragment
        // state, so a recreated activity starts without saved pages and onCreate builds them again
        // from preferences.
        outState.clear();
    }

    /**
     * Non-static inner class that reads the activity's fragments and titles lists directly, so its
     * count and labels match whatever setupPages last put there; the lists must be filled before
     * it is set on the pager.
     */
    public class RasipalanPagerAdapter extends FragmentPagerAdapter {

        public RasipalanPagerAdapter(FragmentManager fm, int behavior) {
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
