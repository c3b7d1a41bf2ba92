/*
 * Displays horoscope readings for one period (daily, weekly, monthly, yearly or a planetary
 * transit) chosen by a title from the intent extras or from preferences. onCreate binds the views
 * and maps the title to tab labels and a server action in periodType. When online, it requests the
 * data through ArticleApi and hands the result to RasiResponseCallback; when offline, it shows a
 * message page. RasiPagerAdapter serves pages from fragments, and the page callback reads
 * rasiItems by the same index, so the two lists must line up. A loaded interstitial ad decides
 * whether back and home go through the exit dialog or finish at once.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import bx.ClickHandler;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import dg.ViewFinder;

import solrevia.support.CommonString;

import f20.AdBannerLoader;

import j10.ArticleApi;
import j10.HttpClientBuilder;

import j4.HtmlFactory;

import java.util.ArrayList;
import java.util.HashMap;

import jc.AdRequest;
import jc.InterstitialAd;
import jc.InterstitialAdLoadCallback;

import jm.DialogShowListener;

import k10.RasiItem;

import my.AdsInitListener2;
import my.Constants;
import my.PrefsHelper;
import my.RasiResponseCallback;

import n8.DialogDismissListener;

import qy.ActivityRasiBinding;
import qy.ExitDialogBinding;

import sq.StringReplacer;

import sw.ShareClickListener;

import vn.ScreenCallbacks;

/**
 * Implements the visibility listener only to log state changes; all setup happens in onCreate.
 */
public final class MainRasipalan extends AppCompatActivity implements
        ScreenCallbacks.VisibilityListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Tab labels chosen from the display title in onCreate; stays null when the title matches none
     * of the known cases.
     */
    public String[] tab_titles;
    /**
     * Raw list of page fragments read by RasiPagerAdapter; its size is the pager's page count.
     */
    public final ArrayList fragments = new ArrayList();
    public final ArrayList pageItems = new ArrayList();
    public ActivityRasiBinding binding;
    public PrefsHelper prefs;
    public FirebaseAnalytics analytics;
    /**
     * periodType is the action sent to the server and stays empty for an unknown title. detail
     * holds the HTML of the current page and is read by the share menu. title starts as a template
     * key and is replaced by the display title.
     */
    public String periodType = "", detail = "", title = "";

    /**
     * Indexed in step with the pager pages; the page callback reads the entry at the pager's
     * current position, so it must hold an entry for every page.
     */
    public final ArrayList<RasiItem> rasiItems = new ArrayList<>();

    /**
     * Switches from the loading state to the no-data state: the web view shows an asset image with
     * a message, the shimmer is hidden, and the menu shows its no-data branch instead of its data
     * branch. It is static and takes the activity, so a callback can call it for a given screen.
     */
    public static void showNoData(MainRasipalan activity) {
        activity.getBinding().webViewRaasi.setVisibility(View.VISIBLE);
        activity.getBinding().webViewRaasi.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head><style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style> </head> <body >" + "<center>\n" +
                "<img src = 'file:///android_asset/no_files7.webp'/><br>\n" +
                "<font color = 'black'>" + "தகவல் ஏதும் இல்லை" + " </font>\n" + "</center>" + "</body></html>", "text/html", "utf-8", null);
        activity.getBinding().relativeLayoutShimmer.setVisibility(View.GONE);
        activity.getBinding().relativeLayoutMenu.setVisibility(View.VISIBLE);
        activity.getBinding().relativeLayoutMenuDataYes.setVisibility(View.GONE);
        activity.getBinding().relativeLayoutMenuDataNo.setVisibility(View.VISIBLE);
    }

    /**
     * Set only when an interstitial finishes loading; a non-null value makes back and home open
     * the exit dialog instead of finishing.
     */
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; the root is later cast to RelativeLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.rasi_view, null, false);
        // look up every view of the layout; the first missing one ends in an exception
        ActivityRasiBinding rasiBinding = null;
        // id always holds the view currently being looked up, so after a break it names the
        // missing view in the exception.
        int id = R.id.ads_lay;
        // Labelled block: any break leaves rasiBinding null. Many views are only checked for
        // presence and are not kept in the binding.
        bindViews:
        {
            LinearLayout adsLay = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (adsLay == null) break bindViews;
            id = R.id.app_bar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, view);
            if (toolbar == null) break bindViews;
            id = R.id.backward;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.controls;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.currentTime;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.forward;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.imageCLose;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.image_player_logo;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.imageViewSend;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.imageViewShare;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.layout_player;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.layoutSend;
            LinearLayout layoutSend = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (layoutSend == null) break bindViews;
            id = R.id.layoutShare;
            LinearLayout layoutShare = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (layoutShare == null) break bindViews;
            id = R.id.layout_title;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.layoutToolbar;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.main_audio_view;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.name;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.play;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.progress_lay;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.progress_text;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.progressbar;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.progressbar_raasi;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.relativeLayoutMenu;
            RelativeLayout relativeLayoutMenu = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (relativeLayoutMenu == null) break bindViews;
            id = R.id.relativeLayoutMenuDataNo;
            RelativeLayout relativeLayoutMenuDataNo = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (relativeLayoutMenuDataNo == null) break bindViews;
            id = R.id.relativeLayoutMenuDataYes;
            RelativeLayout relativeLayoutMenuDataYes = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (relativeLayoutMenuDataYes == null) break bindViews;
            id = R.id.relativeLayoutShimmerFrameLayout;
            RelativeLayout relativeLayoutShimmer = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (relativeLayoutShimmer == null) break bindViews;
            id = R.id.seekBar;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.shimmer_view_container;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(id, view);
            if (tabs == null) break bindViews;
            id = R.id.textViewSend;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.textViewShare;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.totalTime;
            if (ViewFinder.findChildViewById(id, view) == null) break bindViews;
            id = R.id.viewpager_raasi;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(id, view);
            if (viewPager == null) break bindViews;
            id = R.id.webView_raasi;
            WebView webView = (WebView) ViewFinder.findChildViewById(id, view);
            if (webView == null) break bindViews;
            // Reached only when every lookup succeeded.
            rasiBinding = new ActivityRasiBinding((RelativeLayout) view, adsLay, toolbar, layoutSend, layoutShare,
                    relativeLayoutMenu, relativeLayoutMenuDataNo, relativeLayoutMenuDataYes, relativeLayoutShimmer,
                    tabs, viewPager, webView);
        }
        // Example: if tabs is absent, id still equals R.id.tabs when the block is left, so the
        // message names that resource.
        if (rasiBinding == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = rasiBinding;
        // binding must be assigned before this line, because getBinding is used here and in every
        // later step.
        setContentView(getBinding().rootView);
        prefs = new PrefsHelper();
        analytics = FirebaseAnalytics.getInstance(this);
        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().o(true);
        getSupportActionBar().p(true);

        // Intent extras take precedence, and without extras the key saved under fess_title is
        // used. An extras bundle without that key gives a null title, which skips both switches.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("fess_title");
        } else {
            this.title = prefs.getString(this, "fess_title");
        }

        // Maps template keys to display titles; a title that is already a display title, or is
        // unknown, passes through unchanged.
        if (title != null) {
            switch (title) {
                case "template_kuru_palan":
                    title = "குரு பெயர்ச்சி";
                    break;
                case "template_month_rasipalan":
                    title = "மாத ராசிபலன்";
                    break;
                case "template_ragukethu_palan":
                    title = "ராகு கேது பெயர்ச்சி";
                    break;
                case "template_sani_peyarchi_palan":
                    title = "சனிப் பெயர்ச்சி";
                    break;
                case "template_week_rasipalan":
                    title = "வார ராசிபலன்";
                    break;
                case "template_year_rasipalan":
                    title = "ஆண்டு ராசிபலன்";
                    break;
                case "template_today_rasi":
                    title = "தினசரி ராசிபலன்";
                    break;
            }
        }
        prefs.putString(this, "DIALOG_AUDIO_TITLE", title);
        // The title is wrapped in bold tags and parsed as HTML, once for the toolbar and once for
        // the action bar.
        getBinding().toolbar.setTitle(HtmlFactory.Compat.fromHtml("<b>" + title + "</b>", 0));

        getSupportActionBar().w(HtmlFactory.Compat.fromHtml("<b>" + title + "</b>", 0));
        MobileAds.a(this, new AdsInitListener2(0));

        // The pager's own view state is not saved, so a recreated pager does not restore its old
        // page position.
        getBinding().viewPagerRaasi.setSaveEnabled(false);

        // Picks tab labels and the server action from the display title. Single-period titles hide
        // the tabs and get one label, while monthly, yearly and daily get two visible tabs. The
        // rahukethu case also accepts a second, shorter title. An unmatched title leaves
        // periodType empty and tab_titles null.
        if (title != null) {
            switch (title) {
                case "ராகு கேது பெயர்ச்சி":
                case "ராகு கேது":
                    getBinding().tabs.setVisibility(View.GONE);
                    tab_titles = new String[]{
                            "ராகு கேது பெயர்ச்சி"
                    };
                    periodType = "rahukethu";
                    break;
                case "வார ராசிபலன்":
                    getBinding().tabs.setVisibility(View.GONE);
                    tab_titles = new String[]{
                            "வார ராசிபலன்"
                    };
                    periodType = "weekly";
                    break;
                case "மாத ராசிபலன்":
                    getBinding().tabs.setVisibility(View.VISIBLE);
                    tab_titles = new String[]{
                            "தமிழ் மாதம்",
                            "ஆங்கில மாதம்"
                    };
                    periodType = "monthly";
                    break;
                case "ஆண்டு ராசிபலன்":
                    getBinding().tabs.setVisibility(View.VISIBLE);
                    tab_titles = new String[]{
                            "தமிழ் வருடம்",
                            "ஆங்கில வருடம்"
                    };
                    periodType = "yearly";
                    break;
                case "தினசரி ராசிபலன்":
                    getBinding().tabs.setVisibility(View.VISIBLE);
                    tab_titles = new String[]{
                            "இன்று",
                            "நாளை"
                    };
                    periodType = "daily";
                    break;
                case "குரு பெயர்ச்சி":
                    getBinding().tabs.setVisibility(View.GONE);
                    tab_titles = new String[]{
                            "குரு பெயர்ச்சி"
                    };
                    periodType = "guru";
                    break;
                case "சனிப் பெயர்ச்சி":
                    getBinding().tabs.setVisibility(View.GONE);
                    tab_titles = new String[]{
                            "சனிப் பெயர்ச்சி"
                    };
                    periodType = "sani";
                    break;
            }
        }

        // When online, the shimmer is shown and the menu hidden until the response callback
        // decides what to show. When offline, only the web view message is loaded and the other
        // layouts keep their defaults.
        if (Constants.isOnline(this)) {

            String period = periodType;
            // The selected rasi is read from preferences under the key rasii.
            String rasi = prefs.getString(this, "rasii");

            getBinding().relativeLayoutShimmer.setVisibility(View.VISIBLE);
            getBinding().relativeLayoutMenu.setVisibility(View.GONE);

            // The request map carries the action, for example weekly for the weekly title.
            HashMap<String, String> map = new HashMap<>();
            map.put("action", period);

            System.out.println(androidx.media3.ui.f_2.e(map, "get_rasi", rasi, "== map rasi : ", map));
            ArticleApi ser = HttpClientBuilder.create("https://api.example/rasipalan/rasipalan/").createService(ArticleApi.class);
            // The call runs asynchronously; RasiResponseCallback receives this activity and the
            // period to handle the result.
            ser.getRasiPalan(map).enqueue(new RasiResponseCallback(this, period));
        } else {
            // Uses the same centred page as showNoData but with a different message, and leaves
            // layout visibilities untouched.
            getBinding().webViewRaasi.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head><style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style> </head> <body >" + "<center>\n" +
                    "<img src = 'file:///android_asset/no_files7.webp'/><br>\n" +
                    "<font color = 'black'>" + "இணையதள சேவையை சரிபார்க்கவும்" + " </font>\n" + "</center>" + "</body></html>", "text/html", "utf-8", null);
        }

        System.out.println("RASII_ads_shown : " + prefs.getValue(this, "RASII_ads_shown"));

        // On each page change, detail is refreshed from rasiItems at the pager's current item, so
        // sharing uses the text of the visible page.
        getBinding().viewPagerRaasi.b(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                MainRasipalan.this.detail = MainRasipalan.this.rasiItems.get(MainRasipalan.this.getBinding().viewPagerRaasi.getCurrentItem()).getDetail();

            }
        });

        getBinding().layoutSend.setOnClickListener(new ClickHandler(this, 6));

        getBinding().layoutShare.setOnClickListener(new ShareClickListener(this, 9));

        // The ad logic runs only when add_remove is false. RASII_ads_shown grows by one on each
        // opening until it equals TC_AD_INS_COUNT_RASIPALAN. On that opening an interstitial is
        // loaded and the counter is left as it is. Example: with a count of 3 and the counter at
        // 1, this visit sets it to 2, the next sets 3, and the visit after loads an ad. Nothing in
        // this class resets the counter.
        if (!prefs.getBoolean(this, "add_remove")) {

            if ((prefs.getInt(this, "RASII_ads_shown")) == (prefs.getInt(this, "TC_AD_INS_COUNT_RASIPALAN"))) {
                String insId = "";

                SharedPreferences prefs1 = getSharedPreferences("pref", Context.MODE_PRIVATE);

                // The ad unit comes from TC_AD_INTERSTITIAL in the pref file; an empty or absent
                // value falls back to the fixed unit id.
                if (prefs1.getString("TC_AD_INTERSTITIAL", "").length() > 0) {
                    insId = prefs1.getString("TC_AD_INTERSTITIAL", "");
                } else {
                    insId = "/0000000000/AD_UNIT_ID_PLACEHOLDER";
                }

                System.out.println("insId : ==  " + insId);
                InterstitialAd.load(this, insId, new AdRequest(new AdRequest.AdRequestBuilder()), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(Object loadedAd) {
                        InterstitialAd interstitialAd2 = (InterstitialAd) loadedAd;
                        interstitialAd = interstitialAd2;
                        interstitialAd.setAdListener(new InterstitialAdListener(MainRasipalan.this));
                    }
                });


            } else {
                prefs.putInt(this, "RASII_ads_shown", (prefs.getInt(this, "RASII_ads_shown")) + 1);
            }
        }
        // The banner area is made visible first, then hidden again when offline or when ads are
        // removed. The banner is loaded only when online and add_remove is false.
        getBinding().adsLay.setVisibility(View.VISIBLE);

        if (Constants.isOnline(this)) {
            if (!prefs.getBoolean(this, "add_remove")) {
                AdBannerLoader.load(this, getBinding().adsLay);
            } else {
                getBinding().adsLay.setVisibility(View.GONE);
            }

        } else {
            getBinding().adsLay.setVisibility(View.GONE);
        }

        //firebase
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Rasipalan");
        bundle.putString("screen_class", "MainRasipalan");
        analytics.a(bundle, "screen_view");
    }

    /**
     * Returns null before onCreate assigns the binding.
     */
    public final ActivityRasiBinding getBinding() {
        return this.binding;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog held in Constants.sharedDialog if it is still showing when this
        // activity is destroyed. An exception from dismiss is only printed.
        Dialog sharedDialog = Constants.sharedDialog;
        if (sharedDialog != null && sharedDialog.isShowing()) {
            try {
                Dialog sharedDialog2 = Constants.sharedDialog;
                sharedDialog2.dismiss();
            } catch (Exception e) {
                System.out.println((Object) e.getMessage());
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only key-down of key code 4, the Android back key; other keys and actions get
        // the default handling.
        if (event.getAction() != 0 || keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // Returns true in both branches, so the default back handling is not applied as well.
        if (this.interstitialAd != null) {
            showExitDialog();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Builds a confirmation dialog from ExitDialogBinding with a message built from the display
     * title. The no button gets a DialogDismissListener on the dialog, and the yes button gets a
     * DialogShowListener holding both the dialog and this activity.
     */
    public final void showExitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        ExitDialogBinding dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this));

        dialog.setContentView(dialogBinding.rootView);

        dialogBinding.titleView.setVisibility(View.VISIBLE);

        dialogBinding.noButton.setText("இல்லை");
        dialogBinding.yesButton.setText("ஆம்");

        String title = this.title + " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?";
        dialogBinding.messageText.setText(title);

        dialogBinding.noButton.setOnClickListener(new DialogDismissListener(dialog, 11));
        dialogBinding.yesButton.setOnClickListener(new DialogShowListener(dialog, this, 12));
        // The dialog is skipped when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Turns the detail HTML into plain text, prefixes it with the rasi name saved under
        // rasii2, and removes the text Error msg. The result goes to Constants.shareApp with top
        // and bottom share content built from CommonString URLs. If detail is still null because
        // no page was selected, only the prefix is shared.
        if (menuItem.getItemId() == R.id.action_share) {
            String sample = "";
            if (detail != null) {
                sample = Html.fromHtml(detail, Html.FROM_HTML_MODE_LEGACY).toString();
            }
            String s = prefs.getString(MainRasipalan.this, "rasii2") + " ராசி " + StringReplacer.replace(sample, "Error msg", "");
            CommonString commonString = CommonString.INSTANCE;
            Constants.shareApp(MainRasipalan.this, s, commonString.getappShareContentTop(commonString.getSHARE_URL_TC_RASI_PALAN(), commonString.getSHARE_URL_IOS()), commonString.getappShareContentBottom(commonString.getSHARE_URL_TC_RASI_PALAN(), commonString.getSHARE_URL_IOS()));
        }
        // Home behaves like the back key, but the method still falls through to the superclass and
        // returns its result.
        if (menuItem.getItemId() == android.R.id.home) {
            if (this.interstitialAd != null) {
                showExitDialog();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onStateChanged(boolean visible) {
        // Only prints the visibility flag; it changes no state.
        String m = "-----boolean : " + visible;
        System.out.println(m);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // outState is cleared after the superclass writes to it, so nothing saved there reaches a
        // recreated activity.
        super.onSaveInstanceState(outState, outPersistentState);
        outState.clear();
    }

    /**
     * Returns the Fragment objects already stored in fragments instead of creating new ones; the
     * page count follows the list size.
     */
    public final class RasiPagerAdapter extends FragmentStateAdapter {
        public RasiPagerAdapter(MainRasipalan activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            return (Fragment) MainRasipalan.this.fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return MainRasipalan.this.fragments.size();
        }
    }

}
