/*
 * Shows one calendar year as a tabbed pager with one VirathaFragment per Tamil month, chosen with
 * a year spinner, plus Facebook and Ad Manager ads and a share action. Picking a year stores it
 * under "fess_year" and refills the shared fragments and titles lists, which TabPagerAdapter reads
 * live. The home button, the back key and the interstitial dismiss callback all use the same exit
 * rule: if an interstitial is ready, a confirm dialog comes first. Otherwise the activity
 * finishes, and it also opens Main_open_new when "Main_Daily_Click" is nonzero. Sharing first
 * saves the selected month name, then opens Viratha_Sahre_Activity, asking for storage permission
 * on Android M and later.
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

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.StoragePermissionClickListener;
import app.callbacks.VirathaAdLoadCallback;

import app.calendar2.VirathaFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class Main_viratha extends AppCompatActivity {

    public PreferenceStore prefs;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Pager index to open after a year is picked: the current zero-based Calendar.MONTH for the
     * current year, else 0, so the first tab.
     */
    public int selectedMonth = 0;
    public CalendarDbHelper yearProvider;
    /**
     * Built together with titles in the spinner listener, always cleared and refilled in the same
     * order, so an index into one matches the other and matches CalendarUtils.tamilMonths.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public AppBarLayout appBarLayout;

    public static final int DEFAULT_INDEX = 0;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Stays null unless the "NEW_OTHERS_ads_shown" counter was exactly 10 in onCreate; the exit
     * paths test this null to decide whether an ad may be shown.
     */
    public InterstitialAd interstitialAd;
    public AdManagerInterstitialAd publisherInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        prefs = new PreferenceStore();
        yearProvider = new CalendarDbHelper(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The + "" turns a null preference value into the text "null" instead of passing null to
        // setTitle.
        toolbar.setTitle(prefs.getString(Main_viratha.this, "fess_title") + "");
        getSupportActionBar().setTitle(prefs.getString(Main_viratha.this, "fess_title") + "");

        AppCompatSpinner spinner = findViewById(R.id.spin_year);
        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(yearProvider)));
        Calendar calendar = Calendar.getInstance();
        // Preselects the spinner entry whose text equals the current year as a string; if no entry
        // matches, the spinner keeps position 0.
        for (int i = 0; i < CalendarUtils.loadYears(yearProvider).length; i++) {
            if (CalendarUtils.loadYears(yearProvider)[i].equals(calendar.get(Calendar.YEAR) + "")) {
                spinner.setSelection(i);
                break;
            }
        }
        viewPager = findViewById(R.id.viewpager);
        // The pager is only filled from this listener; Spinner reports its initial selection once
        // laid out, so the first fill happens without a user tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Calendar c = Calendar.getInstance();
                // Only the current year opens on today's month; for example in March,
                // Calendar.MONTH is 2, so the third tab is shown, while any other year opens on
                // tab 0.
                if (spinner.getSelectedItem().toString().equals(c.get(Calendar.YEAR) + "")) {
                    selectedMonth = c.get(Calendar.MONTH);
                } else {
                    selectedMonth = 0;
                }
                prefs.putString2(Main_viratha.this, "fess_year", "" + spinner.getSelectedItem().toString());
                // Both lists are cleared before refilling, so a repeated year choice never stacks
                // a second set of month fragments.
                fragments.clear();
                titles.clear();
                for (int j = 0; j < CalendarUtils.tamilMonths.length; j++) {

                    Fragment tfrag = new VirathaFragment();

                    Bundle bundle = new Bundle();
                    // Each fragment learns its month only through the "title" argument; the year
                    // is read from the "fess_year" preference written just above.
                    bundle.putString("title", CalendarUtils.tamilMonths[j]);
                    tfrag.setArguments(bundle);

                    fragments.add(tfrag);
                    titles.add(CalendarUtils.tamilMonths[j]);
                }

                // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
                // the visible month fragment reaches the resumed state.
                viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), 1));
                viewPager.setCurrentItem(selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tabLayout = findViewById(R.id.tabs);
        // Linked before any adapter exists; setupWithViewPager follows later adapter changes, so
        // the tabs are rebuilt each time the listener installs a new adapter.
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout mEdu_Ads = findViewById(R.id.ads_lay);
        // The banner needs both a network connection and "add_remove" being false; otherwise the
        // ad container is hidden entirely.
        if (CalendarUtils.isNetworkConnected(Main_viratha.this) && !prefs.getBoolean(this, "add_remove")) {
            CalendarUtils.loadFacebookAdBanner(Main_viratha.this, mEdu_Ads, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
        } else {
            mEdu_Ads.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        if (!prefs.getBoolean(this, "add_remove")) {
            // The interstitial loads only when the stored counter is exactly 10; any other value
            // leaves interstitialAd null for the whole session.
            if (prefs.getInt(Main_viratha.this, "NEW_OTHERS_ads_shown") == 10) {
                interstitialAd = new InterstitialAd(Main_viratha.this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {

                                    // A Facebook load error starts an Ad Manager load instead,
                                    // handing this activity to VirathaAdLoadCallback.
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Fall back to an Ad Manager interstitial
                                        AdManagerInterstitialAd.load(Main_viratha.this, "YOUR_AD_MANAGER_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new VirathaAdLoadCallback(Main_viratha.this));
                                    }


                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                        // Ad loaded callback
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Dismissal resets the counter to 0 before leaving, so the
                                        // next count toward 10 starts over.
                                        prefs.putInt2(Main_viratha.this, "NEW_OTHERS_ads_shown", 0);
                                        // Interstitial dismissed callback
                                        if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                                            // Both branches finish; only a nonzero
                                            // "Main_Daily_Click" also starts Main_open_new,
                                            // matching the back-key and home-button paths.
                                            Main_viratha.this.finish();
                                        } else {
                                            Main_viratha.this.finish();
                                            Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                                            startActivity(intent);
                                        }

                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }

                                }).build());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Exit rule: a loaded Facebook ad, or a non-null Ad Manager ad with a nonzero
        // "Main_Daily_Click", goes through back_dia. Otherwise the activity finishes, and with a
        // nonzero "Main_Daily_Click" it also opens Main_open_new.
        if (item.getItemId() == android.R.id.home) {
            if (interstitialAd != null) {
                if (!interstitialAd.isAdLoaded()) {
                    if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                        Main_viratha.this.finish();
                    } else {
                        if (publisherInterstitial == null) {
                            Main_viratha.this.finish();
                            Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                            startActivity(intent);
                        } else {
                            back_dia();
                        }
                    }
                } else {
                    back_dia();
                }
            } else {
                if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                    Main_viratha.this.finish();
                } else {
                    Main_viratha.this.finish();
                    Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                    startActivity(intent);
                }
            }

        } else if (item.getItemId() == R.id.action_share) {
            // Below Android M the storage permission is granted at install time, so sharing goes
            // straight to the share screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    final Dialog dialog = new Dialog(Main_viratha.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.permission_dialog_layout);
                    TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
                    txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Main_viratha.this));
                    TextView permission_ok = (TextView) dialog.findViewById(R.id.permission_ok);
                    TextView tempString2 = (TextView) dialog.findViewById(R.id.txt);
                    // Value 2 is stored in onRequestPermissionsResult when the system will no
                    // longer show the rationale, so the dialog text points the user to settings
                    // instead of asking again.
                    if (prefs.getInt(Main_viratha.this, "permission") == 2) {
                        tempString2.setText("இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        tempString2.setText("இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                    }

                    permission_ok.setOnClickListener(new StoragePermissionClickListener(Main_viratha.this, dialog));
                    dialog.show();
                } else {
                    // Tab positions line up with CalendarUtils.tamilMonths because the titles were
                    // built from that array in the same order.
                    prefs.putString2(Main_viratha.this, "str_value_viratha", CalendarUtils.tamilMonths[tabLayout.getSelectedTabPosition()] + "");
                    Intent intent = new Intent(Main_viratha.this, Viratha_Sahre_Activity.class);
                    startActivity(intent);
                }
            } else {
                prefs.putString2(Main_viratha.this, "str_value_viratha", CalendarUtils.tamilMonths[tabLayout.getSelectedTabPosition()] + "");
                Intent intent = new Intent(Main_viratha.this, Viratha_Sahre_Activity.class);
                startActivity(intent);
            }


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirm-exit dialog; on yes it shows whichever interstitial is ready, Facebook first, then
     * Ad Manager, and otherwise applies the same finish rule directly.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(Main_viratha.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);

        Button dialogButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancel_card = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        TextView textView = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_viratha.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_viratha.this));
        textView.setBackgroundColor(CalendarUtils.getThemeColor(Main_viratha.this));
        cancel_card.setVisibility(View.VISIBLE);
        textView.setText(prefs.getString(Main_viratha.this, "fess_title") + "");
        btncancel.setText("இல்லை");
        dialogButton.setText("ஆம்");
        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");


        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        // No finish here: leaving after this ad is handled by
                        // onInterstitialDismissed, which resets the counter and exits.
                        interstitialAd.show();
                    } else {
                        if (publisherInterstitial != null) {
                            publisherInterstitial.show(Main_viratha.this);
                        } else {
                            if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                                finish();
                            } else {
                                finish();
                                Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                                startActivity(intent);
                            }
                        }

                    }
                } else {
                    if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                        finish();
                    } else {
                        finish();
                        Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                        startActivity(intent);
                    }
                }

            }
        });
        // Skips showing the dialog while the activity is finishing, when its window may already be
        // going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sahre_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {


        // Same exit rule as the home button, written with the checks in the other order; every
        // KEYCODE_BACK case returns true, so the default back handling never runs.
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        back_dia();
                    } else {
                        if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                            Main_viratha.this.finish();
                        } else {
                            if (publisherInterstitial == null) {
                                Main_viratha.this.finish();
                                Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                                startActivity(intent);
                            } else {
                                back_dia();
                            }
                        }
                    }
                } else {
                    if (prefs.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
                        Main_viratha.this.finish();
                    } else {
                        Main_viratha.this.finish();
                        Intent intent = new Intent(Main_viratha.this, Main_open_new.class);
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onKeyDown(i, keyEvent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 153 is handled; any other code is ignored.
        if (requestCode == 153) {
            // An empty grantResults, as when the request is cancelled, matches neither branch and
            // changes nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt2(Main_viratha.this, "permission", 1);
                prefs.putString2(Main_viratha.this, "str_value_viratha", CalendarUtils.tamilMonths[tabLayout.getSelectedTabPosition()] + "");
                Intent intent = new Intent(Main_viratha.this, Viratha_Sahre_Activity.class);
                startActivity(intent);
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale flag marks the permission as no longer askable
                // (value 2). A true one resets it to 0 so the dialog asks normally next time.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(Main_viratha.this, "permission", 2);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    prefs.putInt2(Main_viratha.this, "permission", 0);
                }
            }
        }
    }

    /**
     * Inner class reading the activity's lists, so a fresh instance always reflects the latest
     * year fill; getCount follows fragments, so titles must be at least as long.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view on every resume, including returns from the share screen, not only on
        // first creation.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Viratha");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial with the activity; the null check covers sessions
        // where the counter was not 10.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Emptying the bundle after super drops saved fragment and view state, so a recreated
        // activity rebuilds the pager through onCreate instead of restoring old month fragments.
        savedInstanceState.clear();
    }
}
