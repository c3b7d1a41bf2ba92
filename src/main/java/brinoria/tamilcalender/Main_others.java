/*
 * Shows one year's Tamil months as swipeable tabs and controls how the user leaves the screen.
 * onCreate fills a year spinner. Each spinner selection rebuilds the shared fragments and titles
 * lists that TabPagerAdapter reads, then jumps to a starting tab. Unless the add_remove flag is
 * set, it loads a banner, and also an interstitial when a stored counter equals exactly 10; if
 * that interstitial fails, an Ad Manager interstitial is requested instead. The home button and
 * back key go through the back_dia confirmation when an interstitial is ready, and otherwise
 * straight through the Main_Daily_Click exit rule.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import app.callbacks.BannerAdListener2;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.OthersAdLoader;
import app.callbacks.PreferenceStore;
import app.callbacks.StoragePermissionClickListener2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.calendar2.ViraThamFragment;

/**
 * Single-screen month list: a year spinner picks the year and a tab per Tamil month shows its
 * days. Leaving goes through an optional interstitial, and a stored flag decides whether Main_open_new
 * is reopened.
 */
public class Main_others extends AppCompatActivity {

    /**
     * Compared against the stored Main_Daily_Click value in every exit branch; a match means the
     * screen only finishes and opens nothing else.
     */
    public final static int zero = 0;
    public PreferenceStore settings;
    /**
     * Stays null unless ads are enabled and the shown counter was exactly 10 in onCreate; exit
     * paths branch first on whether this is null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Held only so onDestroy can destroy the banner and drop the reference.
     */
    private AdView bannerAdView;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public CalendarDbHelper yearHelper;
    /**
     * Ad Manager fallback interstitial; exit paths show it or open back_dia only after checking it
     * for null.
     */
    public AdManagerInterstitialAd dfpInterstitial;
    public FirebaseAnalytics analytics;
    public AppBarLayout appBarLayout;
    /**
     * Parallel to titles: entry i here is the page whose tab label is titles entry i, and both are
     * cleared and refilled together on each year selection.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Tab index opened after the pages are rebuilt; it is reset on every spinner selection.
     */
    public int selectedMonth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        settings = new PreferenceStore();
        yearHelper = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title is read from the same stored fess_title key that back_dia shows as its
        // heading.
        toolbar.setTitle("" + settings.getString2(Main_others.this, "fess_title"));
        getSupportActionBar().setTitle("" + settings.getString2(Main_others.this, "fess_title"));

        final AppCompatSpinner spinner = findViewById(R.id.spin_year);
        spinner.setVisibility(View.VISIBLE);

        // The year strings come from the database helper, so the spinner holds whatever years it
        // returns.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                Main_others.this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(yearHelper));
        spinner.setAdapter(adapter);

        // Preselects the current year when the list contains it; if no entry matches, the spinner
        // keeps its default first position.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < CalendarUtils.loadYears(yearHelper).length; i++) {
            if (CalendarUtils.loadYears(yearHelper)[i].equals("" + calendar.get(Calendar.YEAR))) {
                spinner.setSelection(i);
                break;
            }
        }

        viewPager = findViewById(R.id.viewpager);
        // Full-size pager with a 5 px top margin; replacing the layout params drops any sizes set
        // in the layout file.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        param.setMargins(0, 5, 0, 0);
        viewPager.setLayoutParams(param);

        // The pager gets an adapter only inside this listener, so no month pages exist until a
        // selection is delivered.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar calendar = Calendar.getInstance();
                // For the current year the opening tab is Calendar.MONTH, which counts from 0: in
                // July it is 6, so tab 6 opens. Any other year opens tab 0.
                if (spinner.getSelectedItem().toString().equals("" + calendar.get(Calendar.YEAR))) {
                    selectedMonth = calendar.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }
                // The chosen year is stored on every selection, before the new pages are created.
                settings.putString2(Main_others.this, "fess_year", spinner.getSelectedItem().toString() + "");
                ViewPager pager = viewPager;
                fragments.clear();
                titles.clear();
                // One page per entry of tamilMonths, in array order, so a tab position is also an
                // index into tamilMonths; the share path and the permission result depend on this.
                for (int i = 0; i < CalendarUtils.tamilMonths.length; i++) {
                    ViraThamFragment dayListFragment = new ViraThamFragment();
                    Bundle bundle = new Bundle();
                    // Each page gets its month name under the "title" argument key.
                    bundle.putString("title", CalendarUtils.tamilMonths[i]);
                    dayListFragment.setArguments(bundle);
                    fragments.add(dayListFragment);
                    titles.add(CalendarUtils.tamilMonths[i]);
                }

                // A new adapter is built on each selection; behavior 1 is
                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is moved to the
                // resumed state.
                pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), 1));
                // This must follow setAdapter, because the pager has no pages to select before
                // that.
                pager.setCurrentItem(selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tabLayout = findViewById(R.id.tabs);
        // Tabs follow the pager's adapter, so their labels come from getPageTitle and the titles
        // list.
        tabLayout.setupWithViewPager(viewPager);
        final LinearLayout adsLay = findViewById(R.id.ads_lay);

        // When add_remove is set, the ad container is hidden and no banner is made; the check at
        // the interstitial step then also leaves interstitialAd null.
        if (settings.getBoolean2(Main_others.this, "add_remove")) {
            adsLay.setVisibility(View.GONE);
        } else {
            // A rectangle banner added into the ad container; BannerAdListener2 receives the same
            // container.
            final AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
            bannerAdView = adView;

            adsLay.addView(adView);

            final BannerAdListener2 adListener = new BannerAdListener2(Main_others.this, adsLay);
            AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
            adView.loadAd(loadAdConfig);
        }


        // The toolbar and app bar share one theme color, which back_dia also uses for its cards
        // and heading.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        if (!settings.getBoolean2(Main_others.this, "add_remove")) {
            // The interstitial loads only when the stored count is exactly 10. For example, a
            // value of 9 or 11 leaves interstitialAd null, so back and home leave without the
            // confirmation dialog.
            if (settings.getInt2(Main_others.this, "NEW_OTHERS_ads_shown") == 10) {
                interstitialAd = new InterstitialAd(Main_others.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The counter is reset to 0 after the ad is closed, so the equality check
                        // will not pass again until the value returns to 10.
                        settings.putInt2(Main_others.this, "NEW_OTHERS_ads_shown", 0);
                        // Exit rule used on every leave path: a Main_Daily_Click of zero just
                        // closes this screen. Any other value closes it and opens Main_open_new.
                        if (settings.getInt2(Main_others.this, "Main_Daily_Click") == zero) {
                            finish();
                        } else {
                            finish();
                            Intent hintent = new Intent(Main_others.this, Main_open_new.class);
                            startActivity(hintent);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // fall back to an Ad Manager interstitial
                        Main_others me = Main_others.this;
                        // OthersAdLoader is given this activity as the callback for the Ad Manager
                        // load result.
                        AdManagerInterstitialAd.load(me, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new OthersAdLoader(me));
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
                };

                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build();
                // Loading starts in onCreate, so by the time the user leaves, isAdLoaded may
                // already be true.
                interstitialAd.loadAd(loadAdConfig);
            }
        }

    }

    /**
     * Reads the outer activity's lists directly, so any changes to fragments and titles show up in
     * the count, the pages and the tab labels.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager manager, int behavior) {
            super(manager, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Zero until the first spinner selection fills the list.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // With no interstitial, home follows the exit rule at once. With one, the confirmation
        // dialog opens if either the main ad is loaded or the Ad Manager fallback exists.
        if (id == android.R.id.home) {
            if (interstitialAd == null) {
                if (settings.getInt2(Main_others.this, "Main_Daily_Click") == zero) {
                    finish();
                } else {
                    finish();
                    Intent hintent = new Intent(Main_others.this, Main_open_new.class);
                    startActivity(hintent);
                }
            } else {
                if (interstitialAd.isAdLoaded()) {
                    back_dia();
                } else if (dfpInterstitial != null) {
                    back_dia();
                } else {
                    if (settings.getInt2(Main_others.this, "Main_Daily_Click") == zero) {
                        finish();
                    } else {
                        finish();
                        Intent hintent = new Intent(Main_others.this, Main_open_new.class);
                        startActivity(hintent);
                    }
                }
            }
        } else if (item.getItemId() == R.id.action_share) {
            // Runtime permission checks are needed only from API 23. Older versions go straight to
            // the share screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    final Dialog dialog_permission = new Dialog(Main_others.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog_permission.setContentView(R.layout.permission_dialog_layout);
                    TextView pmess1 = dialog_permission.findViewById(R.id.txtfd);
                    pmess1.setBackgroundColor(CalendarUtils.getThemeColor(Main_others.this));
                    TextView permission_ok = dialog_permission.findViewById(R.id.permission_ok);
                    TextView pmess = dialog_permission.findViewById(R.id.txt);

                    // A stored permission value of 2 is set only in onRequestPermissionsResult
                    // after a denial that allows no further rationale, so the text sends the user
                    // to system settings.
                    if (settings.getInt2(Main_others.this, "permission") == 2) {
                        pmess.setText("இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        pmess.setText("இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                    }
                    // StoragePermissionClickListener2 gets the dialog as well as the activity.
                    permission_ok.setOnClickListener(new StoragePermissionClickListener2(Main_others.this, dialog_permission));
                    dialog_permission.show();
                } else {
                    settings.putString2(Main_others.this, "str_value_viratha", "" + CalendarUtils.tamilMonths[tabLayout.getSelectedTabPosition()]);
                    Intent intent = new Intent(Main_others.this, Viratha_Sahre_Activity.class);
                    startActivity(intent);
                }

            } else {
                settings.putString2(Main_others.this, "str_value_viratha", "" + CalendarUtils.tamilMonths[tabLayout.getSelectedTabPosition()]);
                Intent intent = new Intent(Main_others.this, Viratha_Sahre_Activity.class);
                startActivity(intent);
            }
        }
        // The superclass is still called for every item, including the handled home and share
        // items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the user to confirm leaving. On "yes", it shows the main interstitial if loaded,
     * otherwise the Ad Manager fallback if present, otherwise it applies the exit rule. After the
     * main ad, leaving happens in its dismissal callback.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(Main_others.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button btnSend = dialog.findViewById(R.id.btnSend);
        Button btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = dialog.findViewById(R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(R.id.ok_card);

        AppCompatTextView textt2 = dialog.findViewById(R.id.textView1);
        // The cards and heading use the same theme color as the toolbar.
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        textt2.setBackgroundColor(CalendarUtils.getThemeColor(this));
        cancel_card.setVisibility(View.VISIBLE);
        textt2.setText(settings.getString2(Main_others.this, "fess_title") + "");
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
            public void onClick(View v) {
                dialog.dismiss();
                // The yes handler acts only while interstitialAd is non-null; the home and back
                // paths reach back_dia only after checking the ad state.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (dfpInterstitial != null) {
                        dfpInterstitial.show(Main_others.this);
                    } else {
                        if (settings.getInt2(Main_others.this, "Main_Daily_Click") == zero) {
                            finish();
                        } else {
                            finish();
                            Intent hintent = new Intent(Main_others.this, Main_open_new.class);
                            startActivity(hintent);
                        }
                    }
                }
            }
        });
        // Showing a dialog while the activity is finishing can fail because its window is being
        // removed, so in that case the dialog is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sahre_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Only the back key is handled and consumed here by returning true; every other key goes
        // to the superclass.
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        back_dia();
                    } else {
                        if (settings.getInt2(Main_others.this, "Main_Daily_Click") == zero) {
                            finish();
                        } else {
                            if (dfpInterstitial != null) {
                                back_dia();
                            } else {
                                finish();
                                Intent hintent = new Intent(Main_others.this, Main_open_new.class);
                                startActivity(hintent);
                            }
                        }
                    }
                } else {
                    if (settings.getInt2(Main_others.this, "Main_Daily_Click") == zero) {
                        finish();
                    } else {
                        finish();
                        Intent hintent = new Intent(Main_others.this, Main_open_new.class);
                        startActivity(hintent);
                    }
                }
                return true;
        }
        return super.onKeyDown(key, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Result for request code 153. The stored permission value becomes 1 when granted. On
            // denial it becomes 2 when no rationale should be shown, or 0 when a rationale can
            // still be shown for storage.
            case 153:
                // Empty results, as when the request is interrupted, match neither branch and
                // leave the stored value unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    settings.putInt2(Main_others.this, "permission", 1);
                    // A grant leads straight on to sharing the selected tab's month, just as the
                    // share item does when permission is already held.
                    settings.putString2(Main_others.this, "str_value_viratha", "" + CalendarUtils.tamilMonths[tabLayout.getSelectedTabPosition()]);

                    Intent i = new Intent(Main_others.this, Viratha_Sahre_Activity.class);
                    startActivity(i);
                } else {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            settings.putInt2(Main_others.this, "permission", 2);
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            settings.putInt2(Main_others.this, "permission", 0);
                        }
                    }
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        // A screen_view event is logged on every resume, so returning from the share screen logs
        // it again.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Astami_Navami");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed before the superclass call; only the banner reference is
        // cleared.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the superclass has filled it means a recreated activity gets
        // back no fragment or view state. The pager is then rebuilt from a fresh spinner
        // selection.
        outState.clear();
    }
}
