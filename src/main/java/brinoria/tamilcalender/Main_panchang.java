package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import e.RefreshListener;

import f.BundleHelper;

import fh.PanchangPageFragment;

import fl.CancelClickListener;

import hp.DatabaseHelper;
import hp.FallbackAdCallback;
import hp.OpenLinkListener;
import hp.PrefsStore;

import ip.ConfirmDialogBinding;
import ip.MainPanchangBinding;

import j.j_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jo.MenuItems;

/**
 * One PanchangPageFragment per date row of yogam_karanam, opened on the page matching today.
 * Leaving may go through an ad or a confirmation dialog.
 */
public final class Main_panchang extends j_2 {

    public static MainPanchangBinding binding;

    public PrefsStore prefs;
    public DatabaseHelper dbHelper;
    public Menu menu;
    public FirebaseAnalytics analytics;
    public MoPubInterstitial interstitial;
    public v6.c_2 adLoader;

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();

    /**
     * The lists are cleared first, so a refresh replaces the pages instead of appending to them.
     * If no row matches today, page 0 is selected.
     */
    public final void populatePages(ViewPager2 pager, boolean showProgress) {
        if (showProgress) CommonUtils.createProgressDialog(this, "காத்திருக்கவும்..", false).show();
        fragments.clear();
        pageTitles.clear();

        Cursor c = dbHelper.getReadableDatabase().rawQuery("select date from yogam_karanam", null);
        int total = c.getCount();

        int selectedItem = 0;

        if (total > 0) {
            for (int i = 0; i < total; i++) {
                c.moveToPosition(i);
                String selecteddate = c.getString(0);
                Calendar cal1 = Calendar.getInstance();
                int mYear1 = cal1.get(Calendar.YEAR);
                int mMonth1 = cal1.get(Calendar.MONTH);
                // Calendar.MONTH is zero-based, so January (0) becomes 1 in the formatted date.
                int mnth1 = mMonth1 + 1;
                int mDay1 = cal1.get(Calendar.DAY_OF_MONTH);
                String format = CommonUtils.padZero("" + mDay1) + "-" + CommonUtils.padZero("" + mnth1) + "-" + mYear1;

                // Later matches overwrite earlier ones, so the last matching row is selected.
                if (s2.a_2.a(selecteddate, format)) {
                    selectedItem = i;
                }

                Fragment fragment = new PanchangPageFragment();
                Bundle bundle = new Bundle();
                // Title and page title both hold the row's date, so pageTitles.get(position)
                // matches the pager position used by share.
                bundle.putString("title", c.getString(0));
                fragment.setArguments(bundle);

                fragments.add(fragment);
                pageTitles.add(c.getString(0));

                if (showProgress && CommonUtils.progressDialog != null) {
                    CommonUtils.progressDialog.dismiss();
                }
            }
        }

        RefreshListener adapter = new RefreshListener(this, fragments);

        s2.a_2.c(pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(selectedItem, false);

        // Refresh is offered only while the user is away from the page selected when the pages
        // were built.
        class OnCurrentPageChanged extends ViewPager2.OnPageChangeCallback {
            private final int selectedPosition;

            OnCurrentPageChanged(int selectedPosition) {
                this.selectedPosition = selectedPosition;
            }

            @Override
            public void onPageSelected(int position) {
                if (menu != null) {
                    menu.findItem(R.id.action_refresh).setVisible(selectedPosition != position);
                }
            }
        }

        // registers the page change callback on the pager
        pager.s.a.add(new OnCurrentPageChanged(selectedItem));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is held in a static field that all instances share.
        MainPanchangBinding inflated = MainPanchangBinding.inflate(getLayoutInflater());
        s2.a_2.e(inflated, "<set-?>");
        binding = inflated;
        setContentView(getBinding().root);

        prefs = new PrefsStore();
        dbHelper = new DatabaseHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);

        w0(getBinding().toolbar);

        j.a_2 actionBar = u0();
        s2.a_2.c(actionBar);
        actionBar.m(true);
        actionBar = u0();

        s2.a_2.c(actionBar);
        actionBar.n(true);

        getBinding().toolbar.setTitle(s2.a_2.k("", prefs.getString(this, "fess_title")));
        j.a_2 actionBar1 = u0();
        s2.a_2.c(actionBar1);
        actionBar1.t(s2.a_2.k("", prefs.getString(this, "fess_title")));

        getBinding().headerLayout.setVisibility(View.GONE);

        // The first load runs without the progress dialog; only a refresh shows one.
        populatePages(getBinding().pager, false);

        getBinding().loadingLayout.setVisibility(View.GONE);

        // The banner is loaded only when online and "add_remove" is false; otherwise its layout is
        // hidden.
        if (CommonUtils.isOnline(this)) {
            if (!prefs.getBoolean(this, "add_remove")) {
                CommonUtils.loadBannerAd(this, getBinding().adLayout, "YOUR_FACEBOOK_PLACEMENT_ID");
            } else {
                getBinding().adLayout.setVisibility(View.GONE);
            }
        } else {
            getBinding().adLayout.setVisibility(View.GONE);
        }

        getBinding().toolbar.setBackgroundColor(CommonUtils.getThemeColor(this));
        getBinding().colorStrip.setBackgroundColor(CommonUtils.getThemeColor(this));

        AudienceNetworkAds.initialize(this);

        if (!prefs.getBoolean(this, "add_remove")) {
            // The interstitial is built only when the counter is exactly 5. Its dismissal resets
            // the counter to 0 and closes the screen.
            if (prefs.getInt(this, "NEW_OTHERS_ads_shown") == 5) {
                interstitial = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
                s2.a_2.c(interstitial);
                interstitial.load();
                s2.a_2.c(interstitial);
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

                    @Override
                    public void onInterstitialShown(final MoPubInterstitial moPubInterstitial) {
                        s2.a_2.e(moPubInterstitial, "moPubInterstitial");
                    }

                    @Override
                    public void onInterstitialDismissed(final MoPubInterstitial moPubInterstitial) {
                        s2.a_2.e(moPubInterstitial, "moPubInterstitial");
                        prefs.putInt(Main_panchang.this, "NEW_OTHERS_ads_shown", 0);
                        finish();
                    }

                    @Override
                    public void onInterstitialLoaded(final MoPubInterstitial moPubInterstitial) {
                        s2.a_2.e(moPubInterstitial, "moPubInterstitial");
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial,
                                                     MoPubErrorCode moPubErrorCode) {
                        s2.a_2.e(moPubInterstitial, "moPubInterstitial");
                        s2.a_2.e(moPubErrorCode, "moPubErrorCode");

                        // When MoPub fails, a second ad request goes through v6.c_2.d with
                        // FallbackAdCallback.
                        v6.c_2.d(
                                Main_panchang.this, "YOUR_AD_MANAGER_AD_UNIT_ID",
                                new v6.a_2(new v6.a_2.a_3()),
                                new FallbackAdCallback(Main_panchang.this)
                        );
                    }

                    @Override
                    public void onInterstitialClicked(final MoPubInterstitial moPubInterstitial) {
                        s2.a_2.e(moPubInterstitial, "moPubInterstitial");
                    }
                });
            }
        }
    }

    /**
     * Confirmation shown on exit. The isFinishing check avoids showing a dialog whose window is
     * already going away, which would throw BadTokenException.
     */
    public final void showExitDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(binding.root);

        binding.titleCard.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        binding.buttonCard.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        binding.titleText.setBackgroundColor(CommonUtils.getThemeColor(this));

        binding.titleCard.setVisibility(View.VISIBLE);
        binding.titleText.setText(prefs.getString(this, "fess_title"));
        binding.noButton.setText("இல்லை");
        binding.yesButton.setText("ஆம்");
        binding.messageText.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        binding.noButton.setOnClickListener(new CancelClickListener(dialog, 15));
        binding.yesButton.setOnClickListener(new OpenLinkListener(dialog, this));
        if (!isFinishing()) dialog.show();
    }

    /**
     * Never returns null: a missing binding ends in a throw.
     */
    public static final MainPanchangBinding getBinding() {
        MainPanchangBinding current = Main_panchang.binding;
        if (current == null) {
            s2.a_2.n("binding");
            throw null;
        }
        return current;
    }

    @Override
    public boolean onCreateOptionsMenu(final @NonNull Menu menu) {
        s2.a_2.e(menu, "menu");
        this.menu = menu;
        getMenuInflater().inflate(R.menu.sahre_menu, menu);

        MenuItems.setVisible(menu, R.id.action_refresh, menu.findItem(R.id.action_remaind), false, false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The interstitial is released before the activity is torn down.
        if (interstitial != null) {
            s2.a_2.c(interstitial);
            interstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final @NonNull KeyEvent event) {
        s2.a_2.e(event, "event");

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes at once unless the interstitial is ready or adLoader is set; in that
            // case the exit dialog is shown. The key is always consumed.
            if (interstitial == null || !(((MoPubInterstitial) interstitial).isReady() || adLoader != null)) {
                finish();
            } else {
                showExitDialog();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final @NonNull MenuItem menuItem) {
        s2.a_2.e(menuItem, "menuItem");

        if (menuItem.getItemId() == android.R.id.home) {
            if (interstitial == null || !(((MoPubInterstitial) interstitial).isReady() || adLoader != null)) {
                finish();
            } else {
                showExitDialog();
            }
        } else if (menuItem.getItemId() == R.id.action_share) {
            // The current page's date is passed to the share screen through prefs, not the Intent.
            prefs.putString(this, "str_value_viratha", s2.a_2.k("", pageTitles.get(getBinding().pager.getCurrentItem())));
            startActivity(new Intent(this, Main_panchang_share.class));
        } else if (menuItem.getItemId() == R.id.action_refresh) {
            // A refresh rebuilds every page and jumps back to today's page.
            populatePages(getBinding().pager, true);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle map = BundleHelper.withStrings(
                FirebaseAnalytics.Param.SCREEN_NAME, "TC_Panchagam",
                FirebaseAnalytics.Param.SCREEN_CLASS, "Main_panchang"
        );

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, map);
        MoPub.onResume(this);
    }

    @Override
    public void onSaveInstanceState(final @NonNull Bundle outState, final @NonNull PersistableBundle outPersistentState) {
        s2.a_2.e(outState, "outState");
        s2.a_2.e(outPersistentState, "outPersistentState");

        super.onSaveInstanceState(outState, outPersistentState);
        // Everything super wrote into outState is cleared, so nothing from this call is carried
        // into a restore.
        outState.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }
}
