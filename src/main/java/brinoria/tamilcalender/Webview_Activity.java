/*
 * Shows text or a web address passed in the launching intent inside a WebView, with a banner ad,
 * an optional interstitial ad and a share button. onCreate reads the "title" and "message" extras,
 * picks one of two ad groups from the page title and the stored "fess_title" value, starts an
 * interstitial load when that group's stored counter has hit its threshold, then loads the
 * content. The back key and the toolbar home button share one exit path: on ad-group pages with a
 * ready interstitial they open back_dia, whose confirm button shows the ad; the ad's dismiss
 * listener then resets the counter and closes the screen. Every exit checks the stored
 * "Main_Daily_Click" flag: when it is 1 it is cleared and Main_open_new is started after
 * finishing.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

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
import app.callbacks.PreferenceStore;
import app.callbacks.WebviewAdLoadCallback;
import app.callbacks.TextFormatter;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * Reads and writes its flags and counters through a PreferenceStore created in onCreate, so that
 * method must run before any handler that touches prefs.
 */
public class Webview_Activity extends AppCompatActivity {

    /**
     * Passed as the first argument to TextFormatter.formatText when building share text for pages
     * outside the named share groups.
     */
    public static final int DEFAULT_VALUE = 0;
    public WebView webView;
    /**
     * pageTitle is replaced by the "title" extra in onCreate and drives the toolbar title, the
     * dialog title and the choice of ad group in every handler.
     */
    public String title, message, pageTitle = "";
    public PreferenceStore prefs;
    public LinearLayout adsLayout;
    /**
     * Stays null unless onCreate reached an ad threshold; the exit handlers treat null as no ad to
     * show and exit directly.
     */
    public InterstitialAd interstitialAd;
    // Set from the ad load callback when the fallback interstitial is ready
    public AdManagerInterstitialAd googleInterstitial;
    public FirebaseAnalytics analytics;

    /**
     * Asks for confirmation before leaving an ad-group page. On confirm it shows the Audience
     * Network interstitial if loaded, else the Ad Manager fallback if one arrived, else exits
     * directly; when an ad is shown the screen is not finished here, and for the Audience Network
     * ad the exit happens in onInterstitialDismissed.
     */
    public void back_dia() {

        final Dialog dialog = new Dialog(Webview_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button button = dialog.findViewById(R.id.btnSend);
        Button cancel_btn = dialog.findViewById(R.id.btncancel);
        AppCompatTextView tv = dialog.findViewById(R.id.textt);
        CardView canel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(R.id.ok_card);
        AppCompatTextView title = dialog.findViewById(R.id.textView1);
        // Both buttons' cards and the dialog header take the current theme colour so the dialog
        // matches the toolbar.
        canel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Webview_Activity.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Webview_Activity.this));
        title.setBackgroundColor(CalendarUtils.getThemeColor(Webview_Activity.this));
        canel_card.setVisibility(View.VISIBLE);
        // For the vastu section the stored section title is shown as the heading; any other page
        // shows its own pageTitle.
        if(prefs.getString2(Webview_Activity.this,"fess_title").contains("வாஸ்து தகவல்கள் / நாட்கள்"))
        {
            title.setText(prefs.getString2(Webview_Activity.this,"fess_title"));
        }
        else
        { title.setText(pageTitle);}
        System.out.println("NEW_OTHERS_ads_shown : "+prefs.getString2(Webview_Activity.this, "fess_title"));
        cancel_btn.setText("இல்லை");
        button.setText("ஆம்");
        tv.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The branches below pick the first available ad; with no ad, the same flag
                // handling as the other exit paths runs.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (googleInterstitial != null) {
                        googleInterstitial.show(Webview_Activity.this);
                    } else {
                        // Main_Daily_Click equal to 1 means this screen should return to
                        // Main_open_new; the flag is cleared first so it triggers only once.
                        if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                            prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                            Webview_Activity.this.finish();
                            Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                            startActivity(intent);
                        } else {
                            // Otherwise the Webview_Activity_add flag is cleared if set, and the
                            // screen simply closes.
                            if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                                prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                            }
                            Webview_Activity.this.finish();
                        }
                    }
                } else {
                    if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                        prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                        Webview_Activity.this.finish();
                        Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                        startActivity(intent);
                    } else {
                        if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                            prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                        }
                        Webview_Activity.this.finish();
                    }
                }
            }
        });
        // Skips showing the dialog when the activity is already closing, so no window is attached
        // to a dying activity.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        analytics = FirebaseAnalytics.getInstance(Webview_Activity.this);
        prefs = new PreferenceStore();
        webView = (WebView) findViewById(R.id.web);
        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);
        // Without extras, title and message stay null and pageTitle keeps its empty starting
        // value.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString("title");
            message = b.getString("message");
            pageTitle = title;
        }
        // Consuming the long click (returning true) stops the WebView from starting its own
        // long-press handling such as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle(pageTitle);
        getSupportActionBar().setTitle(pageTitle);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Webview_Activity.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Webview_Activity.this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Wraps message in a minimal HTML page that declares a 'bamini' font loaded from the
        // baamini.ttf asset; used only when message is not loaded as a URL below.
        String head = "<!DOCTYPE html> <html><head>"
                + "<style>  table { <font face='bamini' > }</style><style> @font-face {"
                + " font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>"
                + " </head> <body><br>"
                + message + "</body></html>";
        // Ad group selection: pages that are neither the vastu section (by stored fess_title) nor
        // the manaiyadi page use the RASII_ads_shown counter, and only when the title names a rasi
        // or nakshatra page; the other two pages use NEW_OTHERS_ads_shown. Other pages in the
        // first group never get an interstitial.
        if (!prefs.getString2(Webview_Activity.this, "fess_title").equals("வாஸ்து தகவல்கள் / நாட்கள்") &&
                !pageTitle.equals("மனையடி சாஸ்திர பலன்கள்")) {
            if (pageTitle.contains("ராசி பற்றி") || pageTitle.contains("நட்சத்திரம்")) {
                // The braceless inner if is the whole body: no ad is prepared when add_remove is
                // true, and otherwise only when the counter is exactly 5. This file only compares
                // and resets the counter.
                if (!prefs.getBoolean2(Webview_Activity.this, ("add_remove")))
                    if (prefs.getInt2(Webview_Activity.this, ("RASII_ads_shown")) == 5) {
                        interstitialAd = new InterstitialAd(Webview_Activity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1");
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Resets the counter of whichever group this page belongs to, so
                                // the next threshold check starts from 0, then leaves the screen
                                // the same way back_dia does.
                                if (pageTitle.contains("ராசி பற்றி") || pageTitle.contains("நட்சத்திரம்")) {
                                    prefs.putInt2(Webview_Activity.this, ("RASII_ads_shown"), 0);
                                } else if (prefs.getString2(Webview_Activity.this, "fess_title").equals("வாஸ்து தகவல்கள் / நாட்கள்")
                                        || pageTitle.equals("மனையடி சாஸ்திர பலன்கள்")) {
                                    prefs.putInt2(Webview_Activity.this, ("NEW_OTHERS_ads_shown"), 0);
                                }
                                if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                                    prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                                    Webview_Activity.this.finish();
                                    Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                                    startActivity(intent);
                                } else if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                                    prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                                    Webview_Activity.this.finish();
                                } else {
                                    Webview_Activity.this.finish();
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // If the Audience Network ad fails to load, one Ad Manager
                                // interstitial is requested instead; WebviewAdLoadCallback
                                // receives this activity so the result can reach
                                // googleInterstitial.
                                AdManagerInterstitialAd.load(Webview_Activity.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new WebviewAdLoadCallback(Webview_Activity.this));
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
                        // Loading is asynchronous: until it completes isAdLoaded stays false, so a
                        // back press before then exits without the dialog unless the fallback has
                        // already arrived.
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    }
            }
        } else {
            // Second group: same rules as above, but the NEW_OTHERS_ads_shown counter must be
            // exactly 10.
            if (!prefs.getBoolean2(Webview_Activity.this, ("add_remove")))
                if (prefs.getInt2(Webview_Activity.this, ("NEW_OTHERS_ads_shown")) == 10) {
                    interstitialAd = new InterstitialAd(Webview_Activity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2");
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Same reset logic as the first listener; for these pages the else
                            // branch normally applies and NEW_OTHERS_ads_shown goes back to 0.
                            if (pageTitle.contains("ராசி பற்றி") || pageTitle.contains("நட்சத்திரம்")) {
                                prefs.putInt2(Webview_Activity.this, ("RASII_ads_shown"), 0);
                            } else {
                                if (prefs.getString2(Webview_Activity.this, "fess_title").equals("வாஸ்து தகவல்கள் / நாட்கள்") || pageTitle.equals("மனையடி சாஸ்திர பலன்கள்")) {
                                    prefs.putInt2(Webview_Activity.this, ("NEW_OTHERS_ads_shown"), 0);
                                }
                            }
                            if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                                prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                                Webview_Activity.this.finish();
                                Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                                startActivity(intent);
                            } else {
                                if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                                    prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                                }
                                Webview_Activity.this.finish();
                            }
                        }


                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Same single fallback request as in the first group.
                            AdManagerInterstitialAd.load(Webview_Activity.this, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new WebviewAdLoadCallback(Webview_Activity.this));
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
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                }
        }
        if (message != null && message.length() > 4) {
            if (message.substring(0, 4).equals("http") || message.substring(0, 4).equals("file")) {
                webView.loadUrl(message);
            } else {
                // An empty base URL is given, so the page is built only from the head string.
                webView.loadDataWithBaseURL("", head, "text/html", "utf-8", null);
            }
        } else {
            webView.loadDataWithBaseURL("", head, "text/html", "utf-8", null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {

                try {
                    // Closes the shared progress dialog opened in onPageStarted; any exception,
                    // such as no dialog having been created, is ignored.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception ignore) {

                }

                super.onPageFinished(v, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                try {
                    // Shows a blocking progress dialog for each page start; it stays up until
                    // onPageFinished runs.
                    CalendarUtils.showProgressDialog(Webview_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();

                } catch (Exception ignore) {

                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String failingUrl) {

                // Load errors are only printed; the WebView keeps whatever it shows and the
                // progress dialog is not closed here.
                System.out.println("web error : " + errorCode);
                System.out.println("web error : " + description);
                System.out.println("web error : " + failingUrl);
            }


            // Every navigation the WebView offers here is sent to a Custom Tab, and returning true
            // keeps the WebView on its current page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    CalendarUtils.openCustomTab(Webview_Activity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_share);
        // share_show works as a one-shot flag: it is reset to 0 at once, so the share button
        // appears only on the launch that found it set to 1.
        if (prefs.getInt2(Webview_Activity.this, ("share_show")) == 1) {
            prefs.putInt2(Webview_Activity.this, ("share_show"), 0);
            fab.show();
        }
        // The banner loads only with a network connection and when add_remove is false; otherwise
        // its container is removed from layout.
        if (CalendarUtils.isNetworkConnected(Webview_Activity.this) && !prefs.getBoolean2(this, ("add_remove"))) {
            CalendarUtils.loadFacebookAdBanner(this, adsLayout, "YOUR_FB_BANNER_PLACEMENT_ID");
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the HTML message to plain text for sharing, dropping tags.
                String desc = Html.fromHtml(message).toString();
                String p_desc;
                // Pages whose section title contains "பற்றி", the mole section or vastu get the
                // page title plus the text with every "&" turned into "-"; the four booking and
                // account guide sections share the text alone with the same replacement; every
                // other page uses the title plus TextFormatter's output.
                if (prefs.getString2(Webview_Activity.this, ("fess_title")).contains("பற்றி")
                        || prefs.getString2(Webview_Activity.this, ("fess_title")).contains("மச்ச பலன்")
                        || prefs.getString2(Webview_Activity.this, ("fess_title")).contains("வாஸ்து தகவல்கள் / நாட்கள்")) {
                    p_desc = pageTitle + "\n\n\n" + desc.replaceAll("&", "-");
                } else if (prefs.getString2(Webview_Activity.this, ("fess_title")).contains("ஆன்லைனில் பதிவு செய்யும் முறைகள்")
                        || prefs.getString2(Webview_Activity.this, ("fess_title")).contains("புதிய கணக்கை திறக்கும் முறைகள்")
                        || prefs.getString2(Webview_Activity.this, ("fess_title")).contains("பயணச்சீட்டு முன்பதிவு")
                        || prefs.getString2(Webview_Activity.this, ("fess_title")).contains("கட்டணம் செலுத்தும் முறைகள்")) {
                    p_desc = desc.replaceAll("&", "-");
                } else {

                    p_desc = pageTitle + "\n\n\n" + TextFormatter.formatText(DEFAULT_VALUE, desc);
                }
                String link;
                String source;
                // Sections whose title contains "பற்றி" share the first download link; all others
                // share the second.
                if (prefs.getString2(Webview_Activity.this, ("fess_title")).contains("பற்றி")) {
                    link = "https://link.example/a";
                } else {
                    link = "https://link.example/b";
                }
                // The shared message is: a Tamil intro ending with the link, a blank line, the
                // page text, then a Tamil closing line ending with the same link.
                source = "Example தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய "
                        + link + "\n\n" + p_desc
                        + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  Example நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   "
                        + link;


                CalendarUtils.shareCalendarLink(Webview_Activity.this, source);

            }
        });

    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is handled here; all other keys go to the default handler at the
        // end.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Pages outside both ad groups never show the dialog: they either return to
            // Main_open_new or fall through to the finish below after clearing
            // Webview_Activity_add.
            if (!pageTitle.contains("ராசி பற்றி") && !pageTitle.contains("நட்சத்திரம்")
                    && !prefs.getString2(Webview_Activity.this, ("fess_title")).equals("வாஸ்து தகவல்கள் / நாட்கள்")
                    && !pageTitle.equals("மனையடி சாஸ்திர பலன்கள்")) {
                if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                    prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                    Webview_Activity.this.finish();
                    Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                    startActivity(intent);
                    return true;
                } else if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                    prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                }
            } else {
                // On ad-group pages the dialog opens only when an interstitial object exists and
                // either it has loaded or a fallback ad arrived; the activity stays open until the
                // user chooses.
                if (interstitialAd != null) {
                    if ((interstitialAd.isAdLoaded() || googleInterstitial != null)) {
                        back_dia();
                        return true;
                    } else if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                        prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                        Webview_Activity.this.finish();
                        Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                        startActivity(intent);
                        return true;
                    } else if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                        prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                    }
                } else {
                    if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {
                        prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                        Webview_Activity.this.finish();
                        Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                        startActivity(intent);
                        return true;
                    } else if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                        prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                    }
                }
            }
            // Reached by every back press that did not already return, so each such press closes
            // the screen.
            this.finish();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button follows the same rules as the back key, written with the
        // Main_Daily_Click test reversed in the ad branches.
        if (item.getItemId() == android.R.id.home) {
            if (!pageTitle.contains("ராசி பற்றி") && !pageTitle.contains("நட்சத்திரம்")
                    && !prefs.getString2(Webview_Activity.this, ("fess_title")).equals("வாஸ்து தகவல்கள் / நாட்கள்")
                    && !pageTitle.equals("மனையடி சாஸ்திர பலன்கள்")) {
                if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") == 1) {

                    prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                    Webview_Activity.this.finish();
                    Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                    startActivity(intent);
                } else {
                    if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                        prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                    }
                    Webview_Activity.this.finish();
                }
            } else {
                if (interstitialAd != null) {
                    // A ready ad opens the confirmation dialog instead of closing the screen.
                    if ((interstitialAd.isAdLoaded() || googleInterstitial != null)) {
                        back_dia();
                    } else if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") != 1) {
                        if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                            prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                        }
                        Webview_Activity.this.finish();
                    } else {
                        prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                        Webview_Activity.this.finish();
                        Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                        startActivity(intent);
                    }
                } else {
                    if (prefs.getInt2(Webview_Activity.this, "Main_Daily_Click") != 1) {
                        if (prefs.getInt2(Webview_Activity.this, "Webview_Activity_add") == 1) {
                            prefs.putInt2(Webview_Activity.this, "Webview_Activity_add", 0);
                        }
                        Webview_Activity.this.finish();
                    } else {
                        prefs.putInt2(Webview_Activity.this, "Main_Daily_Click", 0);
                        Webview_Activity.this.finish();
                        Intent intent = new Intent(Webview_Activity.this, Main_open_new.class);
                        startActivity(intent);
                    }
                }
            }
        }

        // Always returns the superclass result after any handling above, including for the home
        // button.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with a fixed screen name and this class's simple name on every
        // resume, so returning from a Custom Tab or an ad logs again.
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_Common_webview");
        params.putString("screen_class", this.getClass().getSimpleName());
        analytics.logEvent("screen_view", params);

    }
}
