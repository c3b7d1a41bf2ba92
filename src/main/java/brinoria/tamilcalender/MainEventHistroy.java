/*
 * An activity that fetches a day's event records from a web service in two requests, type 1 and
 * then type 2, turns each record into an EventFragment page of one ViewPager2, and keeps a two-tab
 * TabLayout in step with that pager. initialCount is taken from the type-1 result and splits the
 * pages: pages below it belong to the first tab, and the rest belong to the second. The date sent
 * is today's date, or one stored in PrefsHelper. reloadEvents clears the page lists and starts the
 * chain again. onCreate also builds the view binding, shows a one-time demo dialog and loads
 * banner and interstitial ads according to stored flags and counters. The back key and the options
 * item with id 16908332 either show an exit dialog, when an interstitial has loaded, or finish the
 * activity.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.ie0;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import actions.CashinFilterClickListener;

import adapters.DayPagerAdapter;

import ads.AdBannerLoader;

import bindings.ExitDialogBinding;

import clicks.DialogClickListener;

import demo.DialogDemoBinding;

import fragments.EventFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import listeners.DialogDismissListener;

import network.ArticleApi;
import network.HttpClientBuilder;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Constants;
import utils.InitListener;
import utils.PrefsHelper;
import utils.TabTouchListener;

import views.ViewFinder;

/**
 * Implements EventFragment.OnReloadListener, so an EventFragment can call reloadEvents to refetch
 * both event sets from scratch.
 */
public final class MainEventHistroy extends AppCompatActivity implements EventFragment.OnReloadListener {
    /**
     * Static, so the reference outlives this instance. It is created only for a type-1 response,
     * and the type-2 and no-Data branches only notify it, so they throw if no type-1 page list was
     * ever built.
     */
    public static DayPagerAdapter adapter;
    public FirebaseAnalytics analytics;
    /**
     * Number of pages from the type-1 request. Page positions below it map to tab 0, and positions
     * from it onward map to tab 1.
     */
    public int initialCount;
    /**
     * Non-null only after InterstitialAd.load succeeds. Its presence decides whether back or home
     * shows the exit dialog instead of finishing at once.
     */
    public InterstitialAd interstitialAd;
    public PrefsHelper prefs;
    /**
     * Gates the tab listener's pager jump. onPageSelected and reloadEvents reset it to false, so a
     * tab selected because a page changed does not move the pager again.
     */
    public boolean tabSwitchPending;
    /**
     * Replaced with each response body. The no-Data branch relies on it to hold the latest
     * request's records, not the sum of both.
     */
    @NotNull
    public ArrayList<Map<String, String>> events = new ArrayList<>();
    /**
     * Page list shared with the adapter. addFragment appends to it in response order, type-1 pages
     * first and type-2 pages after.
     */
    @NotNull
    public final ArrayList<EventFragment> fragments = new ArrayList<>();
    /**
     * Filled in parallel with fragments, one title per page, and cleared together with it.
     */
    @NotNull
    public final ArrayList<String> titles = new ArrayList<>();
    /**
     * Assigned once in onCreate. Read it through getBinding, which throws while it is still unset.
     */
    public ie0 binding;

    public MainEventHistroy() {
    }

    /**
     * Tags the fragment with its comma-joined record string under the "title" argument key, then
     * records the fragment and the title at the same index in the two lists. Only title is
     * null-checked.
     */
    public void addFragment(@NotNull EventFragment fragment, @NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        Bundle b1 = new Bundle();
        b1.putString("title", title);

        fragment.setArguments(b1);
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    /**
     * Builds a non-cancelable confirmation dialog, so only its two buttons close it. The no button
     * goes to DialogDismissListener, and the yes button goes to CashinFilterClickListener with
     * this activity.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(MainEventHistroy.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        final ExitDialogBinding dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setCancelable(false);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.messageIcon.setVisibility(View.VISIBLE);
        dialogBinding.noButton.setText("இல்லை");
        dialogBinding.yesButton.setText("ஆம்");
        dialogBinding.messageText.setText("வரலாற்றில் இன்று பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        dialogBinding.noButton.setOnClickListener(new DialogDismissListener(dialog, 6));
        dialogBinding.yesButton.setOnClickListener(new CashinFilterClickListener(dialog, this, 19));
        // Showing a dialog on a finishing activity would fail to attach a window, so the dialog is
        // only shown while the activity is alive.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Kotlin-style lateinit access. It throws an uninitialized-property exception if called before
     * onCreate assigns binding.
     */
    public final ie0 getBinding() {
        ie0 activityEventBinding = this.binding;
        if (activityEventBinding != null) {
            return activityEventBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Hides the pager and shows the progress bar, then asks the service asynchronously for events
     * of the given type on getCurday's date. The callback runs later, so callers must not expect
     * pages to exist when this returns.
     */
    public void loadEvents(final int type) {
        ((ViewPager2) getBinding().k).setVisibility(View.GONE);
        ((ProgressBar) getBinding().g).setVisibility(View.VISIBLE);

        // A new Retrofit client is built on every call. The two map entries are the only
        // parameters passed to getEvents.
        ArticleApi retrofitAPI = HttpClientBuilder.forUrl("https://www.calendar.example/apps/calevents/").create(ArticleApi.class);
        HashMap<String, String> jsonHash = new HashMap<>();
        // The type is turned into text by concatenation, so 1 becomes "1".
        jsonHash.put("type", "" + type);
        jsonHash.put("date", getCurday());

        System.out.println((Object) ("== map : " + jsonHash));


        Call<ArrayList<Map<String, String>>> call = retrofitAPI.getEvents(jsonHash);
        call.enqueue(new Callback<ArrayList<Map<String, String>>>() {
            @Override
            public void onResponse(Call<ArrayList<Map<String, String>>> call, Response<ArrayList<Map<String, String>>> response) {

                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Only an HTTP success reaches the parsing branches. Any other status shows the
                // empty layout and skips page building.
                if (response.raw().isSuccessful()) {
                    ArrayList<Map<String, String>> respo = response.body();
                    Intrinsics.checkNotNull(respo);
                    System.out.println((Object) ("respo == " + respo));
                    // The body replaces the events list, so later reads such as events.size() see
                    // only this request's records.
                    events = respo;

                    // The first record decides the shape of the response. If it has a "Data" key,
                    // it is either the "NoData" marker or a normal list; without that key, the
                    // records are appended as extra pages.
                    if (respo.get(0).containsKey("Data")) {
                        if (Intrinsics.areEqual(events.get(0).get("Data"), "NoData")) {
                            ((RelativeLayout) getBinding().d).setVisibility(View.VISIBLE);

                            // On "NoData", the key built from the date and the stored tab index is
                            // set to an empty string. With tab 1 selected, the key is
                            // "<dd-MM-yyyy>_1".
                            PrefsHelper prefsHelper = prefs;
                            Intrinsics.checkNotNull(prefsHelper);
                            prefsHelper.putString(MainEventHistroy.this, getCurday() + "_" + prefsHelper.getInt(MainEventHistroy.this, "eve_select"), "");

                        } else {
                            System.out.println((Object) ("results == :" + events.size()));
                            for (Map<String, String> result : events) {
                                System.out.println((Object) ("itiitle " + result.get("title")));
                                // Each page's argument is "date,image,title,content" joined by
                                // commas. A missing key shows up as "null" in that string.
                                addFragment(new EventFragment(), result.get("date") + "," + result.get("image") + "," + result.get("title") + "," + result.get("content"));
                            }

                            // The type-1 response creates the adapter and sets it on the pager,
                            // then starts the type-2 request. Its pages are appended to the same
                            // fragments list and announced with notifyDataSetChanged.
                            if (type == 1) {
                                System.out.println((Object) ("presize == :" + events.size()));
                                // Example: 5 type-1 records make pages 0 to 4 the first tab's
                                // pages, and page 5 onward the second tab's pages.
                                initialCount = events.size();

                                adapter = new DayPagerAdapter(MainEventHistroy.this, fragments);
                                ((ViewPager2) getBinding().k).setAdapter(adapter);
                                // The first tab's pages are in place; fetch the second tab's next
                                loadEvents(2);
                            } else {
                                System.out.println((Object) ("presize1 == :" + events.size()));
                                DayPagerAdapter adapter1 = adapter;
                                if (adapter1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // The adapter already holds the fragments list, so notifying it is
                                // enough to show the type-2 pages appended above.
                                adapter1.notifyDataSetChanged();

                            }
                        }
                    } else {
                        for (Map<String, String> result : events) {
                            addFragment(new EventFragment(), result.get("date") + "," + result.get("image") + "," + result.get("title") + "," + result.get("content"));
                        }
                        DayPagerAdapter adapter2 = adapter;
                        if (adapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter2.notifyDataSetChanged();
                    }

                } else {
                    ((RelativeLayout) getBinding().d).setVisibility(View.VISIBLE);
                }
                ((ViewPager2) getBinding().k).setVisibility(View.VISIBLE);
                ((ProgressBar) getBinding().g).setVisibility(View.GONE);

            }

            // On a network or parsing failure, the empty layout is shown and the progress bar
            // hidden. The pager is made visible again with whatever pages it already has.
            @Override
            public void onFailure(Call<ArrayList<Map<String, String>>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                System.out.println((Object) ("=== onFailure : " + t.getMessage()));
                call.cancel();
                ((RelativeLayout) getBinding().d).setVisibility(View.VISIBLE);
                ((ViewPager2) getBinding().k).setVisibility(View.VISIBLE);
                ((ProgressBar) getBinding().g).setVisibility(View.GONE);
            }
        });
    }

    // Today's date as dd-MM-yyyy, unless a date has been stored
    public String getCurday() {
        // Builds the date from today's calendar fields. The stored "event_dateeee" value wins
        // whenever it is not empty.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int daysOfTheMonth = cal.get(Calendar.DAY_OF_MONTH);
        PrefsHelper prefsHelper = this.prefs;
        Intrinsics.checkNotNull(prefsHelper);
        String eventdate;

        if (Intrinsics.areEqual(prefsHelper.getString(MainEventHistroy.this, "event_dateeee"), "")) {
            StringBuilder sb = new StringBuilder();
            String str1 = "";
            // Each field is zero-padded to two digits when it has one digit. Day 7 becomes "07".
            str1 = str1 + daysOfTheMonth;
            if (str1.length() == 1) {
                str1 = "0" + str1;
            }
            sb.append(str1);

            sb.append('-');
            str1 = "";
            // Calendar.MONTH starts at zero, so it is incremented before padding. Index 8 gives
            // "09".
            month++;
            str1 = str1 + month;
            if (str1.length() == 1) {
                str1 = "0" + str1;
            }
            sb.append(str1);

            sb.append('-');
            sb.append(year);

            eventdate = sb.toString();
        } else {
            PrefsHelper prefsHelper2 = this.prefs;
            Intrinsics.checkNotNull(prefsHelper2);
            eventdate = prefsHelper2.getString(MainEventHistroy.this, "event_dateeee");
        }
        return eventdate;
    }


    /**
     * Clears the pages, titles, pending flag and events before starting over with type 1. That
     * request creates a fresh adapter over the emptied list, and then the type-2 request runs.
     */
    @Override
    public void reloadEvents() {
        this.titles.clear();
        this.fragments.clear();
        this.tabSwitchPending = false;
        this.events.clear();

        System.out.println((Object) ("listresult ==" + this.events.size()));
        loadEvents(1);
    }

    /**
     * Sets up the screen in this order: binding, toolbar, pager and tab listeners, first event
     * load, demo dialog, interstitial, banner, and finally the analytics screen-view event. The
     * pager and tab listeners are registered before loadEvents, so they are in place when pages
     * arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_event, null, false);
        RelativeLayout rootLayout = (RelativeLayout) view;
        ie0 inflated = null;
        // missingId always holds the id being checked when a lookup fails. The exception below
        // therefore names the first missing view.
        int missingId = R.id.ads_lay;
        // Look the views up in order; the first one missing ends the lookup
        lookup:
        {
            // Each break leaves the labeled block with inflated still null, so later views are not
            // looked up.
            LinearLayout adsLay = (LinearLayout) ViewFinder.find(R.id.ads_lay, view);
            if (adsLay == null) {
                break lookup;
            }
            missingId = R.id.empty_lay;
            RelativeLayout emptyLay = (RelativeLayout) ViewFinder.find(R.id.empty_lay, view);
            if (emptyLay == null) {
                break lookup;
            }
            missingId = R.id.empty_txt;
            TextView emptyTxt = (TextView) ViewFinder.find(R.id.empty_txt, view);
            if (emptyTxt == null) {
                break lookup;
            }
            missingId = R.id.icon;
            ImageView icon = (ImageView) ViewFinder.find(R.id.icon, view);
            if (icon == null) {
                break lookup;
            }
            missingId = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewFinder.find(R.id.progress, view);
            if (progress == null) {
                break lookup;
            }
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.find(R.id.tab_layout, view);
            if (tabLayout == null) {
                break lookup;
            }
            missingId = R.id.tabcardlay;
            CardView tabCard = (CardView) ViewFinder.find(R.id.tabcardlay, view);
            if (tabCard == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.find(R.id.toolbar, view);
            if (toolbar == null) {
                break lookup;
            }
            missingId = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.find(R.id.view_pager, view);
            if (viewPager == null) {
                break lookup;
            }
            inflated = new ie0(rootLayout, rootLayout, adsLay, emptyLay, emptyTxt, icon, progress, tabLayout,
                    tabCard, toolbar, viewPager);
        }
        // A layout without any of the nine required views fails fast with that view's resource
        // name, instead of failing later on a null view.
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Must come before any getBinding call. setContentView and everything after it depend on
        // this assignment.
        this.binding = inflated;
        this.setContentView((RelativeLayout) getBinding().a);


        analytics = FirebaseAnalytics.getInstance(this);

        prefs = new PrefsHelper();
        // The toolbar gets its title from the "fess_title" preference and is then hidden just
        // below, so that title never shows on screen.
        setSupportActionBar((Toolbar) getBinding().j);
        Objects.requireNonNull(getSupportActionBar()).o(true);
        Objects.requireNonNull(getSupportActionBar()).p(true);
        ((Toolbar) getBinding().j).setTitle(this.prefs.getString(this, "fess_title"));
        Objects.requireNonNull(getSupportActionBar()).w(this.prefs.getString(this, "fess_title"));

        // Called with InitListener(0) before any ad is requested later in this method.
        MobileAds.a(this, new InitListener(0));
        ((Toolbar) getBinding().j).setVisibility(View.GONE);


        ((ViewPager2) getBinding().k).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Maps the visible page back to a tab. With initialCount 5, page 5 selects tab 1 and
            // page 4 selects tab 0.
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                // Cleared before tab.select so that the tab listener, seeing false, does not call
                // setCurrentItem and jump the pager.
                tabSwitchPending = false;
                System.out.println((Object) ("ressize == " + (events.size() - 1)));

                if (pos > ((initialCount - 1))) {
                    TabLayout.Tab tab = ((TabLayout) getBinding().h).getTabAt(1);
                    Intrinsics.checkNotNull(tab);
                    tab.select();
                } else {
                    TabLayout.Tab tab = ((TabLayout) getBinding().h).getTabAt(0);
                    Intrinsics.checkNotNull(tab);
                    tab.select();
                }


            }
        });

        // Two tabs are added in a fixed order, and that order matches the type-1-then-type-2 page
        // order that initialCount splits.
        TabLayout tabLayout2 = ((TabLayout) getBinding().h);
        TabLayout.Tab firstTab = ((TabLayout) getBinding().h).newTab();
        firstTab.setCustomView(TabViewFactory.createTabView(this, "வரலாற்றில் இன்று"));
        tabLayout2.addTab(firstTab);

        TabLayout tabLayout1 = ((TabLayout) getBinding().h);
        TabLayout.Tab secondTab = ((TabLayout) getBinding().h).newTab();
        secondTab.setCustomView(TabViewFactory.createTabView(this, "இன்றைய பிறந்தநாள்"));
        tabLayout1.addTab(secondTab);

        // The TabLayout's first child is treated as the tab strip. Only when it is a ViewGroup
        // does each of its children get a TabTouchListener.
        final View tabStrip = ((TabLayout) getBinding().h).getChildAt(0);

        if (tabStrip instanceof ViewGroup) {
            android.view.ViewGroup tabStrip1 = (android.view.ViewGroup) tabStrip;

            for (int i = 0; i < tabStrip1.getChildCount(); i++) {
                tabStrip1.getChildAt(i).setOnTouchListener(new TabTouchListener(this));
            }
        }

        ((TabLayout) getBinding().h).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Stores the chosen tab index as "eve_select", which the no-Data branch reads to build
            // its cleared key. When tabSwitchPending is set, it also moves the pager to the first
            // page of that tab without animation.
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                int posi = tab.getPosition();
                PrefsHelper prefsHelper = prefs;
                Intrinsics.checkNotNull(prefsHelper);
                prefsHelper.putInt(MainEventHistroy.this, "eve_select", posi);

                ((TabLayout) getBinding().h).setTabTextColors(ContextCompat.getColor(MainEventHistroy.this, R.color.black), ContextCompat.getColor(MainEventHistroy.this, R.color.white));
                System.out.println((Object) ("posi== :" + events.size()));
                if (tabSwitchPending) {
                    // The selected position is 0 for the first tab. For tab 1 the pager jumps to
                    // initialCount, the first type-2 page.
                    if (((TabLayout) getBinding().h).getSelectedTabPosition() == 0) {
                        ((ViewPager2) getBinding().k).setCurrentItem(0, false);
                    } else if (posi == 1) {
                        ((ViewPager2) getBinding().k).setCurrentItem(initialCount, false);
                    }

                }

            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }
        });


        // Starts from empty lists before the first fetch. When offline, no request is made, and
        // the empty layout shows a text message instead.
        this.fragments.clear();
        this.titles.clear();
        if (Constants.isOnline(MainEventHistroy.this)) {
            loadEvents(1);
        } else {
            ((RelativeLayout) getBinding().d).setVisibility(View.VISIBLE);
            ((TextView) getBinding().e).setText("இணையதள சேவையை சரிபார்க்கவும்... ");
        }

        Dialog dialog;

        PrefsHelper prefsHelper = this.prefs;
        Intrinsics.checkNotNull(prefsHelper);
        // A one-time demo overlay. The flag is set to 1 before showing, so the overlay appears
        // only while "demo_dialog_1" is still 0.
        if (prefsHelper.getInt(MainEventHistroy.this, "demo_dialog_1") == 0) {
            PrefsHelper prefsHelper2 = this.prefs;
            Intrinsics.checkNotNull(prefsHelper2);
            prefsHelper2.putInt(MainEventHistroy.this, "demo_dialog_1", 1);

            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            final DialogDemoBinding dialogBinding = DialogDemoBinding.inflate(LayoutInflater.from(this));
            dialog.setContentView(dialogBinding.getRoot());
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            window.setLayout(-1, -1);
            ((Button) dialogBinding.okButton).setOnClickListener(new DialogClickListener(dialog, 6));

            dialog.show();
        }

        PrefsHelper prefsHelper2 = this.prefs;
        Intrinsics.checkNotNull(prefsHelper2);


        // Ads are skipped entirely when "add_remove" is true.
        if (!prefsHelper2.getBoolean(MainEventHistroy.this, "add_remove")) {
            PrefsHelper prefsHelper3 = this.prefs;
            Intrinsics.checkNotNull(prefsHelper3);
            int showAds = prefsHelper3.getCount(MainEventHistroy.this, "NEW_OTHERS_ads_shown");
            PrefsHelper prefsHelper4 = this.prefs;
            Intrinsics.checkNotNull(prefsHelper4);
            int countAd = prefsHelper4.getCount(MainEventHistroy.this, "TC_AD_INS_COUNT_OTHERS");
            // An interstitial loads only when the shown counter equals the stored target count.
            // Otherwise the counter is raised by one. With a target of 3 and a counter of 1, the
            // third opening triggers the load.
            if (showAds == countAd) {
                String insId;
                SharedPreferences prf = getSharedPreferences("pref", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prf, "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )");
                // A non-empty "TC_AD_INTERSTITIAL" string in the "pref" file is used as the ad
                // unit id. Otherwise the fixed id below is used.
                if (prf.getString("TC_AD_INTERSTITIAL", "").length() > 0) {
                    SharedPreferences prf1 = getSharedPreferences("pref", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(prf1, "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )");
                    insId = prf1.getString("TC_AD_INTERSTITIAL", "");
                } else {
                    insId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                }

                System.out.println((Object) ("insId : ==  " + insId));
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, insId, adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                        // Keeping the loaded ad here is what switches back and home to the
                        // exit-dialog path. InterstitialCallback receives this activity.
                        interstitialAd = loadedAd;
                        loadedAd.setFullScreenContentCallback(new InterstitialCallback(MainEventHistroy.this));
                    }
                });
            } else {
                PrefsHelper prefsHelper5 = this.prefs;
                Intrinsics.checkNotNull(prefsHelper5);
                PrefsHelper prefsHelper6 = this.prefs;
                Intrinsics.checkNotNull(prefsHelper6);
                prefsHelper5.putInt(MainEventHistroy.this, "NEW_OTHERS_ads_shown", prefsHelper6.getCount(MainEventHistroy.this, "NEW_OTHERS_ads_shown") + 1);
            }
        }


        // The banner loads into the container only when online and ads are not removed. In every
        // other case the container is hidden.
        if (Constants.isOnline(this)) {
            PrefsHelper prefsHelper7 = this.prefs;
            Intrinsics.checkNotNull(prefsHelper7);

            if (!prefsHelper7.getBoolean(MainEventHistroy.this, "add_remove")) {
                LinearLayout adsContainer = (LinearLayout) getBinding().c;
                Intrinsics.checkNotNullExpressionValue(adsContainer, "binding.adsLay");
                AdBannerLoader.load(this, adsContainer);
            } else {
                ((LinearLayout) getBinding().c).setVisibility(View.GONE);
            }

        } else {

            ((LinearLayout) getBinding().c).setVisibility(View.GONE);

        }

        Bundle params = new Bundle();
        params.putString("screen_name", "TC_Toady_Event");
        params.putString("screen_class", "MainEventHistroy");
        analytics.a(params, "screen_view");

    }

    /**
     * Constants.progressDialog is static and may outlive this activity. It is dismissed if
     * showing, and any exception from dismiss is only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Constants.progressDialog != null && Constants.progressDialog.isShowing()) {
            try {
                Dialog dialog = Constants.progressDialog;
                Intrinsics.checkNotNull(dialog);

                dialog.dismiss();
            } catch (Exception e) {
                String message = e.getMessage();
                System.out.println((Object) message);
            }
        }

    }

    /**
     * Key code 4 is always consumed by returning true. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (keyCode == 4) {
            // Without a loaded interstitial, the activity finishes. When "Main_Daily_Click" is
            // non-zero, SplashScreen is started after finish is called.
            if (MainEventHistroy.this.interstitialAd == null) {
                PrefsHelper prefsHelper = prefs;
                Intrinsics.checkNotNull(prefsHelper);
                if (prefsHelper.getInt(MainEventHistroy.this, "Main_Daily_Click") == 0) {
                    MainEventHistroy.this.finish();
                } else {
                    Intent st = new Intent((Context) MainEventHistroy.this, SplashScreen.class);
                    MainEventHistroy.this.finish();
                    startActivity(st);
                }
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Item 16908332 follows the same choice as key code 4. The superclass result is still returned
     * for every item, including this one.
     */
    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {

        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == 16908332) {
            if (interstitialAd != null) {
                showExitDialog();
            } else {
                PrefsHelper prefsHelper = prefs;
                Intrinsics.checkNotNull(prefsHelper);

                if (prefsHelper.getInt(MainEventHistroy.this, "Main_Daily_Click") == 0) {
                    finish();
                } else {
                    Intent st = new Intent((Context) this, SplashScreen.class);
                    finish();
                    startActivity(st);
                }
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the superclass save and then empties outState, so the bundle handed back on recreation
     * carries none of the saved entries.
     */
    @Override
    public void onSaveInstanceState(@NotNull Bundle outState, @NotNull PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
        outState.clear();
    }

    /**
     * Builds the custom view for one tab. It inflates tab_custom1, sets the title text and returns
     * the root as a LinearLayout.
     */
    public static final class TabViewFactory {
        @NotNull
        public static LinearLayout createTabView(@NotNull Context context, @NotNull String title) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_custom1, null, false);

            // A layout without tabTitleText throws a NullPointerException naming that resource,
            // rather than returning a tab with no label.
            TextView tabTitle = (TextView) ViewFinder.find(R.id.tabTitleText, view);
            if (tabTitle == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabTitleText)));
            } else {
                LinearLayout binding = (LinearLayout) view;
                tabTitle.setText(title);
                Intrinsics.checkNotNullExpressionValue(binding, "binding.root");
                return binding;
            }
        }

    }
}
