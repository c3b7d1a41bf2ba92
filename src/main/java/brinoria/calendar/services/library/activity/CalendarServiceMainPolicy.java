/*
 * Shows the privacy policy page in a WebView and logs a Firebase Analytics screen view every time
 * the activity resumes. Cache and history are cleared before the page loads. The WebView client
 * shows the shared CalendarUtils progress dialog at each page start and dismisses it at each page
 * finish.
 */
package brinoria.calendar.services.library.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;


import brinoria.calendar.services.library.R;

public final class CalendarServiceMainPolicy extends AppCompatActivity {
    /**
     * Set in onCreate, which always runs before onResume, so the logging call there has an
     * instance to use.
     */
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_layout_main_policy);

        analytics = FirebaseAnalytics.getInstance(this);
        WebView web = (WebView) findViewById(R.id.webb);
        web.clearCache(true);
        web.clearHistory();
        web.getSettings().setJavaScriptEnabled(true);
        // Lets page script open new windows without a user gesture.
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.loadUrl("https://www.calendarapp.example/privacy.php");
        web.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // This runs on the UI thread at each page start. onPageFinished later dismisses
                // the shared progressDialog if it is showing.
                runOnUiThread(() -> CalendarUtils.createProgressDialog(CalendarServiceMainPolicy.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show());
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Any exception from the static dialog is swallowed, including a
                // NullPointerException if no dialog has been created yet.
                try {
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
                } catch (Exception ignored) {

                }
                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first opening, and logs the fixed
        // screen name and class set here.
        Bundle params = new Bundle();
        params.putString("screen_name", "Calendar_Service_Privacy_Policy");
        params.putString("screen_class", "CalendarServiceMainPolicy");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
