/*
 * Shows a stored notification page in a WebView, with a share button, a banner ad and, for some
 * titles, an interstitial ad shown on exit. onCreate sets up the toolbar, WebView and share
 * button, shows a progress dialog and starts a SirapuUpdateThread that reports through a
 * NotiEmptyHandler holding that dialog. The Facebook interstitial loads only for four fixed titles
 * when ads are enabled and the "RASII_ads_shown" counter is exactly 5; if it fails, an Ad Manager
 * interstitial is requested instead. The back key and the home button both go through back_dia
 * when an ad is ready, and dismissing the Facebook ad resets the counter and closes the screen.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.NotiEmptyHandler;
import app.callbacks.NotiviewAdLoader;
import app.callbacks.PreferenceStore;
import app.callbacks.SirapuUpdateThread;

import app.util.StringUtils;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class notiview_Activity1 extends AppCompatActivity {

    public WebView webview;
    public String title;
    /**
     * Starts empty rather than null, so the share button works before any content arrives;
     * Html.fromHtml("") gives empty text and the shared message then carries only the title.
     */
    public String shareHtml = "";
    public PreferenceStore prefs;
    public FloatingActionButton fshare;
    public LinearLayout ads_lay;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays null unless the title and counter check in onCreate passes; the back handlers read
     * null as "no ad on exit".
     */
    public InterstitialAd interstitialAd;
    /**
     * Only read in this class; the back handlers treat any non-null value as a ready fallback ad,
     * but only when interstitialAd is also non-null.
     */
    public AdManagerInterstitialAd mRewardedAd;

    public static final int defaultCode;
    static {
        defaultCode =0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ads_lay = findViewById(R.id.ads_lay);
        prefs = new PreferenceStore();
        webview = findViewById(R.id.web);
        // Appending to a builder means a missing preference gives the text "null" instead of a
        // null reference, so the later title.equals calls cannot throw.
        title = StringUtils.newBuilderFrom("").append(prefs.getString2(this, "fess_title")).toString();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar exists here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle(title);
        getSupportActionBar().setTitle(title);
        AppBarLayout mAppBarLayout = findViewById(R.id.appbar);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        mAppBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        webview.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView never opens its text selection
        // or context menu.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Load errors are ignored, so a failed page stays blank with no message.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true stops the WebView from navigating; every link opens in a custom tab
            // and the page stays in place.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CalendarUtils.openCustomTab(notiview_Activity1.this, url);
                return true;
            }
        });

        fshare = findViewById(R.id.fab_share);
        fshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareHtml!=null) {
                    String text = Html.fromHtml(shareHtml).toString();
                    // The message is the fixed header, then the title and the plain text on
                    // separate lines, then the fixed footer.
                    String msg = StringUtils.concatThreeStrings("சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய http://app.example/download\n\n", StringUtils.appendThreeStrings(new StringBuilder(), title, "\n", text), " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   http://app.example/download");
                    CalendarUtils.shareCalendarLink(notiview_Activity1.this, msg);
                } else {
                    CalendarUtils.showCenteredToast(notiview_Activity1.this, "Try again later...");
                }

            }
        });

        // The dialog is shown before the thread starts and is passed to the handler, the only
        // other holder of it here.
        final ProgressDialog pdLoading = new ProgressDialog(this);
        pdLoading.setMessage("ஏற்றுகிறது. காத்திருக்கவும் ...");
        pdLoading.show();

        NotiEmptyHandler handler = new NotiEmptyHandler(this, pdLoading);
        SirapuUpdateThread sx = new SirapuUpdateThread(this, handler);
        sx.start();

        // With no network or with "add_remove" set, the banner container is hidden so it takes no
        // space.
        if (CalendarUtils.isNetworkConnected(this) && !prefs.getBoolean2(this, "add_remove")) {
            CalendarUtils.loadFacebookAdBanner(this, ads_lay, "YOUR_FB_BANNER_PLACEMENT_ID");
        } else {
            ads_lay.setVisibility(View.GONE);
        }

        // The counter must equal 5 exactly: a stored 4 or 6 loads no interstitial, and
        // onInterstitialDismissed sets it back to 0.
        if ((title.equals("இன்றைய தின சிறப்புகள்") || title.equals("நாளைய தின சிறப்புகள்") || title.equals("இந்த வார சிறப்புகள்") || title.equals("இந்த மாத சிறப்புகள்"))
                && !prefs.getBoolean2(this, "add_remove") && prefs.getInt2(this, "RASII_ads_shown") == 5) {
            interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an Ad Manager interstitial when the Facebook one fails
                    AdManagerInterstitialAd.load(notiview_Activity1.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID", new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build(), new NotiviewAdLoader(notiview_Activity1.this));
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The ad is only shown on the exit path, so closing it resets the counter and
                    // finishes the activity.
                    prefs.putInt2(notiview_Activity1.this, "RASII_ads_shown", 0);
                    finish();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }

    }

    /**
     * Asks, in the theme colour, whether to leave. "No" only closes the dialog. "Yes" shows the
     * Facebook ad if loaded, else the Ad Manager ad if present, else finishes at once. After the
     * Facebook ad, finish comes from onInterstitialDismissed.
     */
    public void back_dia() {
        final Dialog dialg = new Dialog(notiview_Activity1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialg.setContentView(R.layout.info_dia);
        AppCompatButton ButtonYes = (AppCompatButton) dialg.findViewById(R.id.btnSend);
        AppCompatButton ButtonNo = (AppCompatButton) dialg.findViewById(R.id.btncancel);
        AppCompatTextView texx = dialg.findViewById(R.id.textt);
        CardView no_crd = dialg.findViewById(R.id.cancel_card);
        CardView ok_crd = dialg.findViewById(R.id.ok_card);
        AppCompatTextView text = dialg.findViewById(R.id.textView1);
        no_crd.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        ok_crd.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        text.setBackgroundColor(CalendarUtils.getThemeColor(this));
        no_crd.setVisibility(View.VISIBLE);
        text.setText(""+title);
        ButtonNo.setText("இல்லை");
        ButtonYes.setText("ஆம்");
        texx.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        ButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialg.dismiss();
            }
        });

        ButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialg.dismiss();
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        return;
                    }
                    // This fallback is reached only when interstitialAd is non-null but not
                    // loaded, the case where its onError requested the Ad Manager ad.
                    if (mRewardedAd != null) {
                        mRewardedAd.show(notiview_Activity1.this);
                        return;
                    }
                }
                finish();
            }
        });
        // Skipping the dialog while the activity is finishing avoids attaching a window to a
        // closing activity.
        if (!isFinishing())
            dialg.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, and it is always consumed. For other
        // titles, or with no ready ad, the activity finishes without asking.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (title.equals("இன்றைய தின சிறப்புகள்") || title.equals("நாளைய தின சிறப்புகள்") || title.equals("இந்த வார சிறப்புகள்") || title.equals("இந்த மாத சிறப்புகள்")) {
                // Same readiness test back_dia uses, so the dialog appears only when "Yes" has an
                // ad to show.
                if (interstitialAd != null && (interstitialAd.isAdLoaded() || mRewardedAd != null)) {
                    back_dia();
                    return true;
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mirrors onKeyDown for the toolbar's up button; after finishing or opening the dialog,
        // the event still passes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (title.equals("இன்றைய தின சிறப்புகள்") || title.equals("நாளைய தின சிறப்புகள்") || title.equals("இந்த வார சிறப்புகள்") || title.equals("இந்த மாத சிறப்புகள்")) {
                if (interstitialAd != null && (interstitialAd.isAdLoaded() || mRewardedAd != null)) {
                    back_dia();
                } else {
                    finish();
                }
            }else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including the return from a shown ad, so one visit can log
        // several screen views.
        Bundle bundle = StringUtils.newBundle("screen_name", "TC_Old_noti_read");
        bundle.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    @Override
    protected void onDestroy() {
        // The Facebook ad is destroyed and cleared so it is not kept after the activity ends.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
