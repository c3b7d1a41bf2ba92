/*
 * Loads one page in a WebView and shows a loading dialog while each page loads. Clicked links
 * either stay in the view or go to CalendarUtils.openCustomTab. The back key walks the WebView
 * history first. Once no history is left it closes the screen and, depending on the
 * "Main_Daily_Click" preference, also starts Main_open_new. Every resume logs a screen-view
 * analytics event.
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

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * Full-screen web page screen. The page address comes from the "message" extra and the title from
 * "title". Only the listed hosts stay inside this view; every other link is handed to
 * CalendarUtils.openCustomTab.
 */
public class Webview_Activity1 extends AppCompatActivity {

    public WebView webView;

    public String title, url;
    public FirebaseAnalytics analytics;
    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay2);

        analytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();

        webView = (WebView) findViewById(R.id.web);

        LinearLayout ads_layout = (LinearLayout)findViewById(R.id.ads_lay);




        // Both values come only from the extras; without extras they keep their default null.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            title = extras.getString("title");
            url = extras.getString("message");


        }



        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Returning true marks every long press as handled, so the WebView's own long-press
        // handling, such as text selection, does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Dismisses the shared dialog shown in onPageStarted; any exception is swallowed
                // so a failed dismiss cannot end the screen.
                try {
                    CalendarUtils.loadingDialog.dismiss();
                }catch (Exception e){

                }
                super.onPageFinished(view, url);

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // A new dialog with a loading message is created and shown on every page
                    // start, including in-view link loads; exceptions are swallowed as in
                    // onPageFinished.
                    CalendarUtils.createProgressDialog(Webview_Activity1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
                }catch (Exception e){

                }
                super.onPageStarted(view, url, favicon);
            }


            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                if (url.contains("https://portal.example/") || url.contains("https://www.portal.example/") || url.contains("https://daily-site.example/") || url.contains("Tamil_calendar_notification_problem")) {
                    if (CalendarUtils.isNetworkConnected(Webview_Activity1.this)) {
                        view.loadUrl(url);
                    } else {
                        // When offline, the link is not loaded at all and only a centred toast is
                        // shown.
                        CalendarUtils.showCenteredToast(Webview_Activity1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {

                    try {
                        CalendarUtils.openCustomTab(Webview_Activity1.this, url);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL stops the WebView from loading links by itself;
                // in-view pages load only through the explicit view.loadUrl call above.
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Steps back one page in the WebView history instead of leaving the screen.
            if (webView.canGoBack()) {
                webView.goBack();

            } else {
                // No page history left: close this screen, reopening the main screen when needed
                Intent intent;
                // The Webview_Activity_add flag is reset to 0 on the back press that leaves. In
                // both branches, Main_Daily_Click 0 just closes, and any other value closes and
                // starts Main_open_new.
                if(prefs.getInt2(Webview_Activity1.this, "Webview_Activity_add") == 1){

                    prefs.putInt2(Webview_Activity1.this, "Webview_Activity_add", 0);
                    if (prefs.getInt2(Webview_Activity1.this, "Main_Daily_Click") == 0) {
                        finish();
                    } else {

                        // finish is called before startActivity; the finishing activity can still
                        // start Main_open_new, which then takes its place.
                        intent = new Intent(Webview_Activity1.this, Main_open_new.class);

                        finish();

                        startActivity(intent);
                    }
                } else {
                    if (prefs.getInt2(Webview_Activity1.this, "Main_Daily_Click") == 0) {
                        finish();
                    } else {

                        intent = new Intent(Webview_Activity1.this, Main_open_new.class);

                        finish();

                        startActivity(intent);
                    }
                }

            }
            // The back press is consumed in both branches, so the default back handling never runs
            // as well.
            return true;
        }

        // All other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so returning from a custom tab counts as another view of this
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"TC_Common_webview1");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
