/*
 * Shows either a web page or an HTML snippet passed in the launching intent's "title" and
 * "message" extras inside a WebView, under a themed toolbar. A message longer than four characters
 * that starts with "http" or "file" is loaded as a URL. Any other message is wrapped in an HTML
 * page that declares a 'bamini' font from the app assets. A shared progress dialog is shown while
 * pages load, and link clicks go to a custom tab instead of the WebView. A share button, offered
 * once per "share_show" flag, sends the message as plain text with promotional lines around it.
 */
package melveren.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TextFormatter;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class Webview_Activitys extends AppCompatActivity {
    /**
     * pageTitle starts as "" so the toolbar gets an empty title when the intent has no extras;
     * title and message then stay null.
     */
    public String pageTitle = "", title, message;
    public WebView webView;
    public LinearLayout adsLayout;
    public FirebaseAnalytics analytics;
    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs =new PreferenceStore();
        webView = (WebView) findViewById(R.id.web);
        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);

        Bundle i = getIntent().getExtras();

        if (i != null) {
            title = i.getString("title");
            message = i.getString("message");
            pageTitle = title;
        }

        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle(pageTitle);
        getSupportActionBar().setTitle(pageTitle);
        AppBarLayout appbar = findViewById(R.id.appbar);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Webview_Activitys.this));
        appbar.setBackgroundColor(CalendarUtils.getThemeColor(Webview_Activitys.this));


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The page head declares the 'bamini' font from the asset file baamini.ttf, and the body
        // is left open for the message.
        String css = "<!DOCTYPE html> <html><head>" +
                "<style> body { } table {  <font face='bamini' > }" +
                "</style>" +
                "<style> @font-face { font-family:'bamini';" +
                " src: url('file:///android_asset/baamini.ttf') } </style>" +
                " </head> <body><br>";
        // The wrapped page is built for every message, but it is used only by the two non-URL
        // branches below.
        css = StringUtils.appendTwoStrings(new StringBuilder().append(css), message, "</body></html>");
        if (message != null && message.length() > 4) {
            String abc = message.substring(0, 4);
            if (abc.equals("http") || abc.equals("file")) {
                webView.loadUrl(message);
            } else {
                webView.loadDataWithBaseURL("", css, "text/html", "utf-8", null);
            }
        } else {
            webView.loadDataWithBaseURL("", css, "text/html", "utf-8", null);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The progress dialog is a static field on CalendarUtils; any exception from
                    // dismissing it, for example when none was shown, is ignored.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                try {
                    // This runs on every page start, so each navigation shows the dialog again
                    // until onPageFinished dismisses it.
                    CalendarUtils.showProgressDialog(
                            Webview_Activitys.
                                    this,
                            "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.TRUE)
                            .show();
                } catch (Exception e) {

                }
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CalendarUtils.openCustomTab(Webview_Activitys.this, url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });

        final FloatingActionButton fab_share = findViewById(R.id.fab_share);

        // The button is shown only when the stored flag is 1, and the flag is reset to 0 at once.
        // A later opening therefore shows it only after something sets the flag back to 1.
        if (prefs.getInt2(Webview_Activitys.this, "share_show") == 1) {
            prefs.putInt2(Webview_Activitys.this, "share_show", 0);
            fab_share.show();
        }
        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml strips the markup, so the share text is the message's plain text.
                String home_content = Html.fromHtml(message).toString();
                String shareData;

                // Titles containing either phrase share the text unchanged; all others pass
                // through TextFormatter.format with argument 0.
                if (prefs.getString2(Webview_Activitys.this, "fess_title").contains("பற்றி") ||
                        prefs.getString2(Webview_Activitys.this, "fess_title").contains("மச்ச பலன்")) {
                    shareData = pageTitle + "\n\n" + home_content;
                } else {
                    shareData = pageTitle + "\n\n" +
                            TextFormatter.format(0, home_content);
                }
                String ur;

                if (prefs.getString2(Webview_Activitys.this, "fess_title").contains("பற்றி")) {
                    ur = "https://short.example/share-a";
                } else {
                    ur = "https://short.example/share-b";
                }
                // The share text is built in this order: intro, link, blank line, title and body,
                // closing line, and the same link again.
                String sharTxt = StringUtils.
                        newBuilderFiveStrings("Acme தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய ",
                                ur, "\n\n", shareData, " \n" +
                                        "தமிழில் மிகச்சிறந்த நாட்காட்டியான  Acme நாட்காட்டியை "
                                        + " இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   ").
                        append(ur).toString();

                CalendarUtils.shareCalendarLink(Webview_Activitys.this, sharTxt);
            }
        });

        // The ad container is always hidden on this screen.
        adsLayout.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button closes the screen, and the event still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a "screen_view" event with a fixed screen name and this class's simple
        // name.
        Bundle bundle = StringUtils.newBundle("screen_name", "TC_PALAN_WEBVIEW");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }
}
