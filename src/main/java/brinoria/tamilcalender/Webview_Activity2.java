/*
 * Shows the page whose URL arrives in the "message" extra inside a WebView, with JavaScript and
 * DOM storage on. A progress dialog is shown while each page loads. Links to a fixed set of site
 * markers are loaded inside the view when a network is present, and all other links go to
 * CalendarUtils.openCustomTab. Back steps through the web history, then either finishes or
 * relaunches SplashScreen depending on stored flags. A screen_view analytics event is logged on
 * every resume.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;

import app.callbacks.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils;

public class Webview_Activity2 extends AppCompatActivity {

    public static final int UNSET = 0;
    public String pageUrl;
    public WebView webView;
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay2);

        // 获取 FirebaseAnalytics 实例
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();
        webView = findViewById(R.id.web);

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.ads_lay);

        // Without extras, pageUrl stays null and that null is passed to loadUrl.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            String title = extra.getString("title");
            pageUrl = extra.getString("message");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView v, String url, Bitmap f) {
                // Any failure while showing the progress dialog is swallowed so page loading carries on.
                try {
                    // A dialog is shown on every page start. onPageFinished dismisses it through
                    // the static CalendarUtils.progressDialog field, so the two must refer to the
                    // same dialog.
                    CalendarUtils.showProgressDialog(Webview_Activity2.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.TRUE).show();
                } catch (Exception e) {
                }
                super.onPageStarted(v, url, f);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Any failure here, such as the static field being null, is ignored so the
                    // page still finishes.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                System.out.println("==== url "+url);

                // own sites open inside the view, everything else is handed off
                if (url.contains("https://appmaker.example/") || url.contains("https://www.appmaker.example/") || url.contains("https://calendarsite.example/") || url.contains("Tamil_calendar_notification_problem")) {
                    if (CalendarUtils.isNetworkConnected(Webview_Activity2.this)) {
                        view.loadUrl(url);
                    } else {
                        CalendarUtils.showCenteredToast(Webview_Activity2.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    try {
                        // A failure to open the custom tab is only printed, and the view stays on
                        // its current page.
                        CalendarUtils.openCustomTab(Webview_Activity2.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Always returning true means the WebView never follows a link on its own; every
                // navigation goes through the branches above.
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        LinearLayout ads_lay = findViewById(R.id.ads_lay);
        // The ads area is always hidden on this screen.
        ads_lay.setVisibility(View.GONE);

    }

    /**
     * Back steps through the web history first. When there is no history, a Webview_Activity_add
     * value of 1 is reset to 0. A nonzero Main_Daily_Click reopens SplashScreen instead of only
     * finishing. A back key-down is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down is handled here; the back key-up and every other key go to
                // super.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // The two branches differ only in resetting Webview_Activity_add to 0;
                        // both then use Main_Daily_Click to choose between finishing and
                        // relaunching.
                        if (prefs.getInt(this, "Webview_Activity_add") == 1) {
                            prefs.putInt(this, "Webview_Activity_add", 0);
                            if (prefs.getInt(this, "Main_Daily_Click") == 0) {
                                this.finish();

                            } else {
                                // finish is called before startActivity, so this screen is removed
                                // and the splash flow starts again.
                                Intent intent = new Intent(this, SplashScreen.class);
                                finish();
                                startActivity(intent);
                            }

                        } else {
                            if (prefs.getInt(this, "Main_Daily_Click") == 0) {
                                finish();

                            } else {
                                Intent intent = new Intent(this, SplashScreen.class);
                                finish();
                                startActivity(intent);
                            }

                        }
                    }
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen name is TC_Common_webview1; SCREEN_CLASS is the runtime class name, so a
        // subclass would report its own name.
        Bundle bundle = StringUtils.newBundle(
                FirebaseAnalytics.Param.SCREEN_NAME, "TC_Common_webview1");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,
                getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
