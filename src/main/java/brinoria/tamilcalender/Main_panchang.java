/*
 * Shows the panchang as swipeable pages, one per row of the yogam_karanam table, and opens on the
 * page whose date matches today. The toolbar title comes from the stored "fess_title" preference.
 * Banner and interstitial ads are set up only when the "add_remove" preference is false. Back and
 * Up either finish the screen directly or show a confirm dialog, depending on the interstitial's
 * state. The menu captured in onCreateOptionsMenu is later used by the page-change callback to
 * show or hide the refresh item. Share stores the current page's date before starting
 * Main_panchang_share.
 */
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

import app.util.StringUtils;

import app.calendar2.DateFragment;

import b.CloseClickListener;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import hp.FallbackAdCallback;
import hp.OpenLinkListener;
import app.callbacks.PreferenceStore;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import kotlin.jvm.internal.Intrinsics;

import ip.ConfirmDialogBinding;
import ip.MainPanchangBinding;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jo.MenuItems;

public final class Main_panchang extends AppCompatActivity {

    /**
     * The field is static so getBinding() can reach it without an instance. onDestroy clears it
     * only when it belongs to the instance being destroyed.
     */
    public static MainPanchangBinding binding;

    public PreferenceStore prefs;
    public CalendarDbHelper dbHelper;
    public Menu menu;
    public FirebaseAnalytics analytics;
    public MoPubInterstitial interstitial;
    public AdManagerInterstitialAd adLoader;

    /**
     * fragments and pageTitles are parallel lists: index i holds the fragment and the date string
     * of query row i. Share reads pageTitles at the pager's current index.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();
    /**
     * Kept so each repeated populatePages call can unregister the previous callback instead of
     * stacking another one.
     */
    private ViewPager2.OnPageChangeCallback pageCallback;

    /**
     * Clears and rebuilds both lists from every yogam_karanam row in query order, builds a fresh
     * adapter, and jumps without animation to the row whose date equals today. If no row matches,
     * the pager stays at page 0. If several match, the last one wins. showProgress controls
     * whether a progress dialog is shown, which is used on refresh.
     */
    public final void populatePages(ViewPager2 pager, boolean showProgress) {
        if (showProgress) CalendarUtils.createProgressDialog(this, "காத்திருக்கவும்..", false).show();
        fragments.clear();
        pageTitles.clear();

        Cursor c = dbHelper.getReadableDatabase().rawQuery("select date from yogam_karanam", null);
        int total = c.getCount();

        int selectedItem = 0;

        if (total > 0) {
            for (int i = 0; i < total; i++) {
                c.moveToPosition(i);
                String selecteddate = c.getString(0);
                // Today's date is re-read for each row. Calendar.MONTH is zero-based, so March
                // gives 2 and mnth1 becomes 3, and the parts are joined as day-month-year with
                // dashes.
                Calendar cal1 = Calendar.getInstance();
                int mYear1 = cal1.get(Calendar.YEAR);
                int mMonth1 = cal1.get(Calendar.MONTH);
                int mnth1 = mMonth1 + 1;
                int mDay1 = cal1.get(Calendar.DAY_OF_MONTH);
                String format = CalendarUtils.padTwoDigits("" + mDay1) + "-" + CalendarUtils.padTwoDigits("" + mnth1) + "-" + mYear1;

                if (Intrinsics.areEqual(selecteddate, format)) {
                    selectedItem = i;
                }

                Fragment fragment = new DateFragment();
                Bundle bundle = new Bundle();
                // Each page fragment receives its date string under "title" in its arguments.
                bundle.putString("title", c.getString(0));
                fragment.setArguments(bundle);

                fragments.add(fragment);
                pageTitles.add(c.getString(0));

                if (showProgress && CalendarUtils.progressDialog != null) {
                    CalendarUtils.progressDialog.dismiss();
                }
            }
        }
        c.close();

        RefreshListener adapter = new RefreshListener(this, fragments);

        Intrinsics.checkNotNull(pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(selectedItem, false);

        // Captures the page that matched today. The refresh item is visible only while another
        // page is selected, and refreshing rebuilds the pages and jumps back to today.
        class OnCurrentPageChanged extends ViewPager2.OnPageChangeCallback {
            private final int selectedPosition;

            OnCurrentPageChanged(int selectedPosition) {
                this.selectedPosition = selectedPosition;
            }

            @Override
            public void onPageSelected(int position) {
                // menu is null until onCreateOptionsMenu has run, and a page selection can arrive
                // before that.
                if (menu != null) {
                    menu.findItem(R.id.action_refresh).setVisible(selectedPosition != position);
                }
            }
        }

        // registers the page change callback on the pager
        if (pageCallback != null) pager.unregisterOnPageChangeCallback(pageCallback);
        pageCallback = new OnCurrentPageChanged(selectedItem);
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainPanchangBinding inflated = MainPanchangBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullParameter(inflated, "<set-?>");
        binding = inflated;
        setContentView(getBinding().root);

        prefs = new PreferenceStore();
        dbHelper = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);

        setSupportActionBar(getBinding().toolbar);

        // The action bar exists only after setSupportActionBar. checkNotNull throws if it is still
        // null.
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();

        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayShowHomeEnabled(true);

        // stringPlus("", value) turns a missing preference into the text "null" rather than
        // failing.
        getBinding().toolbar.setTitle(Intrinsics.stringPlus("", prefs.getString(this, "fess_title")));
        ActionBar actionBar1 = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar1);
        actionBar1.setTitle(Intrinsics.stringPlus("", prefs.getString(this, "fess_title")));

        getBinding().headerLayout.setVisibility(View.GONE);

        // The first build runs without a progress dialog.
        populatePages(getBinding().pager, false);

        getBinding().loadingLayout.setVisibility(View.GONE);

        // The banner is added only when a network is connected and "add_remove" is false.
        // Otherwise the ad container is hidden.
        if (CalendarUtils.isNetworkConnected(this)) {
            if (!prefs.getBoolean(this, "add_remove")) {
                AdView adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                getBinding().adLayout.addView(adView);
                adView.loadAd();
            } else {
                getBinding().adLayout.setVisibility(View.GONE);
            }
        } else {
            getBinding().adLayout.setVisibility(View.GONE);
        }

        getBinding().toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        getBinding().colorStrip.setBackgroundColor(CalendarUtils.getThemeColor(this));

        AudienceNetworkAds.initialize(this);

        if (!prefs.getBoolean(this, "add_remove")) {
            // The interstitial is created only when the "NEW_OTHERS_ads_shown" counter is exactly
            // 5. This screen resets the counter to 0 after the ad is dismissed and does not
            // increase it itself.
            if (prefs.getInt(this, "NEW_OTHERS_ads_shown") == 5) {
                interstitial = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
                Intrinsics.checkNotNull(interstitial);
                interstitial.load();
                Intrinsics.checkNotNull(interstitial);
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

                    @Override
                    public void onInterstitialShown(final MoPubInterstitial moPubInterstitial) {
                        Intrinsics.checkNotNullParameter(moPubInterstitial, "moPubInterstitial");
                    }

                    @Override
                    public void onInterstitialDismissed(final MoPubInterstitial moPubInterstitial) {
                        Intrinsics.checkNotNullParameter(moPubInterstitial, "moPubInterstitial");
                        prefs.putInt(Main_panchang.this, "NEW_OTHERS_ads_shown", 0);
                        // The screen closes right after the ad is dismissed.
                        finish();
                    }

                    @Override
                    public void onInterstitialLoaded(final MoPubInterstitial moPubInterstitial) {
                        Intrinsics.checkNotNullParameter(moPubInterstitial, "moPubInterstitial");
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial,
                                                     MoPubErrorCode moPubErrorCode) {
                        Intrinsics.checkNotNullParameter(moPubInterstitial, "moPubInterstitial");
                        Intrinsics.checkNotNullParameter(moPubErrorCode, "moPubErrorCode");

                        // When MoPub fails, a second ad request goes through Ad Manager with
                        // FallbackAdCallback.
                        AdManagerInterstitialAd.load(
                                Main_panchang.this, "YOUR_AD_MANAGER_AD_UNIT_ID",
                                new AdManagerAdRequest.Builder().build(),
                                new FallbackAdCallback(Main_panchang.this)
                        );
                    }

                    @Override
                    public void onInterstitialClicked(final MoPubInterstitial moPubInterstitial) {
                        Intrinsics.checkNotNullParameter(moPubInterstitial, "moPubInterstitial");
                    }
                });
            }
        }
    }

    /**
     * Builds a confirm dialog themed with the app color, titled with "fess_title", and with Tamil
     * yes/no buttons. Its listeners receive the dialog so they can act on it. The isFinishing
     * check avoids showing a window on an activity that is going away.
     */
    public final void showExitDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(binding.root);

        binding.titleCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        binding.buttonCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        binding.titleText.setBackgroundColor(CalendarUtils.getThemeColor(this));

        binding.titleCard.setVisibility(View.VISIBLE);
        binding.titleText.setText(prefs.getString(this, "fess_title"));
        binding.noButton.setText("இல்லை");
        binding.yesButton.setText("ஆம்");
        binding.messageText.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        binding.noButton.setOnClickListener(new CloseClickListener(dialog, 15));
        binding.yesButton.setOnClickListener(new OpenLinkListener(dialog, this));
        if (!isFinishing()) dialog.show();
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when the binding is unset, either
     * before onCreate or after onDestroy cleared it. The throw null only satisfies the compiler,
     * because the call before it always throws.
     */
    public static final MainPanchangBinding getBinding() {
        MainPanchangBinding current = Main_panchang.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }

    @Override
    public boolean onCreateOptionsMenu(final @NonNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.menu = menu;
        getMenuInflater().inflate(R.menu.sahre_menu, menu);

        MenuItems.setVisible(menu, R.id.action_refresh, menu.findItem(R.id.action_remaind), false, false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (interstitial != null) {
            Intrinsics.checkNotNull(interstitial);
            interstitial.destroy();
        }
        // Another instance may already have replaced the static binding. Comparing the root view's
        // context keeps that newer binding intact.
        if (binding != null && binding.root.getContext() == this) {
            binding = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final @NonNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The screen finishes directly when there is no MoPub interstitial, or when it is not
            // ready and adLoader is null. For example, a non-null interstitial with isReady()
            // false and adLoader null finishes at once. Otherwise the exit dialog is shown.
            if (interstitial == null || !(interstitial.isReady() || adLoader != null)) {
                finish();
            } else {
                showExitDialog();
            }

            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final @NonNull MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");

        if (menuItem.getItemId() == android.R.id.home) {
            // Up follows the same finish-or-confirm rule as the back key.
            if (interstitial == null || !(interstitial.isReady() || adLoader != null)) {
                finish();
            } else {
                showExitDialog();
            }
        } else if (menuItem.getItemId() == R.id.action_share) {
            // Stores the current page's date under "str_value_viratha" before opening the share
            // screen. With no pages, pageTitles.get throws IndexOutOfBoundsException.
            prefs.putString(this, "str_value_viratha", Intrinsics.stringPlus("", pageTitles.get(getBinding().pager.getCurrentItem())));
            startActivity(new Intent(this, Main_panchang_share.class));
        } else if (menuItem.getItemId() == R.id.action_refresh) {
            // Rebuilds the pages with a progress dialog and returns to today's page.
            populatePages(getBinding().pager, true);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MoPub's pause, resume and stop hooks are forwarded from this activity's lifecycle.
        MoPub.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen-view analytics event each time the screen comes to the front.
        Bundle map = StringUtils.newBundle(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Panchagam");
        map.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Main_panchang");

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, map);
        MoPub.onResume(this);
    }

    @Override
    public void onSaveInstanceState(final @NonNull Bundle outState, final @NonNull PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");

        super.onSaveInstanceState(outState, outPersistentState);
        // Empties outState after super has written to it, so nothing saved through this overload
        // survives recreation.
        outState.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }
}
