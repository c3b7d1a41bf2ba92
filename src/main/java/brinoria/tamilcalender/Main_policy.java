/*
 * Shows a web page in a WebView with screenshots blocked, and logs a screen_view event to Firebase
 * Analytics on each resume. A WebViewClient ties page loading to a progress dialog. Each page
 * start shows one through CalendarUtils, and each page finish dismisses the dialog held in the
 * static CalendarUtils.progressDialog, if there is one.
 */
package brinoria.tamilcalender;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

public class Main_policy extends AppCompatActivity {


    public FirebaseAnalytics mFirebaseAnalytics;



    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main_policy);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        final WebView web = (WebView) findViewById(R.id.webb);
        // Cache and history are cleared before loading, so the page is fetched fresh rather than
        // served from an earlier visit.
        web.clearCache(true);
        web.clearHistory();
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.loadUrl("https://www.publisher.example/privacy.php");

        // Returning true consumes long presses, so the WebView's default long-press handling, such
        // as text selection, never starts.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The dialog is read from a static field on each finish. A null value is
                    // skipped, and any exception from dismiss is swallowed so the callback still
                    // reaches super.
                    ProgressDialog dia = CalendarUtils.progressDialog;
                    if(dia != null) {
                        dia.dismiss();
                    }

                }catch (Exception e){

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Posted to the UI thread and guarded by isFinishing, so no dialog is shown for an
                // activity that is closing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            CalendarUtils.showProgressDialog(Main_policy.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
                        }
                    }
                });
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // [START set_current_screen]
        Bundle params = StringUtils.newBundle(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Privacy_Policy");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        // [END set_current_screen]


    }

}
