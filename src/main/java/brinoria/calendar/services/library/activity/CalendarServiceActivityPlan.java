/*
 * Opens a plans page in a WebView, choosing its address from the type string stored in the "pref"
 * shared preferences under "sytaria_type". onCreate reuses the shared dialog layout, hides its
 * list and title so only the WebView shows, and exposes a JavascriptBridge to page script under
 * the name "Android". It then clears cached state and loads the address. A WebViewClient shows a
 * CalendarUtils progress dialog when each page starts and dismisses the shared
 * CalendarUtils.progressDialog when each page finishes. Page script closes the activity by calling
 * showToast with "close" as its first argument.
 */
package brinoria.calendar.services.library.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;

import java.util.Locale;
import java.util.Objects;

import brinoria.calendar.services.library.R;

/**
 * Shows the plans page for the stored "sytaria_type" in a WebView. The page can close this
 * activity through the "Android" JavaScript bridge.
 */
public final class CalendarServiceActivityPlan extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_share_dialog);
        // Keeps this dialog-styled activity open when the user taps outside its window.
        setFinishOnTouchOutside(false);

        TextView tit_txt = findViewById(R.id.tit_txt);
        ListView share_list = findViewById(R.id.share_list);
        WebView content_view = findViewById(R.id.web_lay);

        tit_txt.setBackgroundColor(CalendarUtils.getThemeColor(this));
        tit_txt.setText("Plans");
        tit_txt.setGravity(Gravity.CENTER);

        share_list.setVisibility(View.GONE);
        // The title is styled above but then hidden, leaving the WebView as the only visible part
        // of the layout.
        tit_txt.setVisibility(View.GONE);
        content_view.setVisibility(View.VISIBLE);
        content_view.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        content_view.getSettings().setJavaScriptEnabled(true);
        // The smallest initial scale, together with overview mode and a wide viewport, makes the
        // page zoom out until its width fits the view.
        content_view.setInitialScale(1);
        content_view.getSettings().setLoadWithOverviewMode(true);
        content_view.getSettings().setUseWideViewPort(true);
        content_view.getSettings().setJavaScriptEnabled(true);

        // Page script sees the bridge as window.Android and can call only its @JavascriptInterface
        // method, showToast.
        content_view.addJavascriptInterface(new JavascriptBridge(this), "Android");

        // History, form data and cache are cleared and caching is turned off, so each visit
        // fetches the page from the network.
        content_view.clearHistory();
        content_view.clearFormData();
        content_view.clearCache(true);
        content_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        // A missing key gives the empty string, which reaches the default branch and loads
        // urlPrefix with nothing appended.
        String type = sharedPreferences.getString("sytaria_type", "");
        Objects.requireNonNull(type);
        String url;
        // Four known labels map to fixed path words, and any other stored value is appended to
        // urlPrefix unchanged. For example, the second label loads urlPrefix + "iyar".
        switch (type) {
            case "ஜோதிடர்":
                type = ol.AppConfig.urlPrefix + "jothidar";
                url = type;
                break;
            case "ஐயர்":
                type = ol.AppConfig.urlPrefix + "iyar";
                url = type;
                break;
            case "வாஸ்து நிபுணர்கள்":
                type = ol.AppConfig.urlPrefix + "vasthu";
                url = type;
                break;

            case "எண்கணிதம்":
                type = ol.AppConfig.urlPrefix + "numerologist";
                url = type;
                break;

            default:
                url = ol.AppConfig.urlPrefix + type;
                break;
        }
        content_view.loadUrl(url);
        content_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urll) {
                // Returning true stops the WebView from following links the page navigates to, so
                // the view stays on the first loaded page.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A failure while creating or showing the dialog is swallowed, so it cannot
                // interrupt the page load.
                try {
                    CalendarUtils.createProgressDialog(CalendarServiceActivityPlan.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
                } catch (Exception ignored) {

                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // progressDialog is a shared static. Any exception from the check or from dismiss
                    // is ignored.
                    if (CalendarUtils.progressDialog.isShowing())
                        CalendarUtils.progressDialog.dismiss();
                } catch (Exception ignored) {

                }

                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * This object is handed to the WebView as "Android" and holds the activity so that page script
     * can close it.
     */
    public static final class JavascriptBridge {
        public Activity activity;

        public JavascriptBridge(CalendarServiceActivityPlan activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public final void showToast(String payment, String start_date, String end_date) {
            System.out.println("response : " + payment + " - " + start_date + " - " + end_date);
            if (payment.toLowerCase(Locale.getDefault()).equals("close")) {
                activity.finish();
            }
        }
    }

}
