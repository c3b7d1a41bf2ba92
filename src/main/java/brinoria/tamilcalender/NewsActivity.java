/*
 * Shows a web page in a WebView, usually opened with a URL in the "message" extra, or with inline
 * markup when there is none. onCreate turns on JavaScript and DOM storage, fits the page to the
 * screen, clears history, form data and cache, and turns caching off. The WebViewClient shows a
 * progress dialog when a page starts and dismisses the shared loading dialog when it finishes.
 * Links that start with a fixed prefix stay in this view; other links open through
 * CalendarUtils.openCustomTab. Page script can reach a bridge named "Android" whose showToast
 * opens a link with a VIEW intent. Back first walks the WebView history, then either returns to
 * SplashScreen or finishes.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;

public final class NewsActivity extends AppCompatActivity {
    public WebView webView;
    public String message;
    public int notificationFlag;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay1);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The title is read and then discarded.
            extras.getString("title");
            message = extras.getString("message");
            // Bundle.getInt returns 0 when the key is absent; the value decides what back does
            // once history is exhausted.
            notificationFlag = extras.getInt("Noti_add");
        }

        // Obtain the FirebaseAnalytics instance
        analytics = FirebaseAnalytics.getInstance(this);

        View findViewById = findViewById(R.id.web);
        webView = (WebView) findViewById;
        webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // message is null when there are no extras or no "message" key, and the inline page is
        // loaded instead.
        if (message != null) {
            webView.loadUrl(message);
        } else {
            webView.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head><style>  table { <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body><br><a href=\"#\" onclick=\"javascript:window.open('http://calendar://calendar/share:share_text, 'width=900, height=500, toolbar=no, status=no');return false;\">Open Google</a></body></html>", "text/html", "utf-8", null);
        }
        // Page script reaches this object as window.Android.
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A 1 percent initial scale, together with overview mode and a wide viewport, makes the
        // page open fitted to the screen width.
        webView.setInitialScale(1);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.clearHistory();

        webView.clearFormData();

        webView.clearCache(true);

        // Mode 2 is LOAD_NO_CACHE; with the cache cleared above, each load comes from the network.
        webView.getSettings().setCacheMode(2);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                try {
                    // Dismisses the static dialog held by CalendarUtils, not necessarily the one
                    // shown in onPageStarted; any exception, such as a null dialog, is only
                    // printed.
                    Dialog dialog = CalendarUtils.loadingDialog;
                    dialog.dismiss();
                } catch (Exception e) {
                    String message = e.getMessage();
                    System.out.println(message);
                }
                super.onPageFinished(webView, str);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                try {
                    CalendarUtils.createProgressDialog(NewsActivity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
                } catch (Exception e) {
                    String message = e.getMessage();
                    System.out.println(message);
                }
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                System.out.println("web shouldOverrideUrlLoading : " + str);
                // The false argument makes the prefix check case-sensitive.
                if (kotlin.text.StringsKt.startsWith(str, "https://portal.example/", false)) {
                    webView.loadUrl(str);
                } else {
                    try {
                        CalendarUtils.openCustomTab(NewsActivity.this, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true stops the WebView from loading the URL itself, so only the
                // explicit loadUrl above loads a page.
                return true;
            }
        });

        // Log screen view event
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_News_Activity");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NewsActivity");
        FirebaseAnalytics analytics = this.analytics;
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK, so only a back press is handled here.
        if (event.getAction() == 0 && keyCode == 4) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (notificationFlag == 1) {
                Intent intent = new Intent(this, SplashScreen.class);
                finish();
                startActivity(intent);
            } else {
                finish();
            }
            // Returning true keeps the system from applying its own back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final class JavascriptBridge {

        public JavascriptBridge(NewsActivity newsActivity) {
        }

        // Opens the given link in a browsable app
        @JavascriptInterface
        public final void showToast(String str) {
            System.out.println("Main_Indexing: " + str);
            Log.e("Main_Indexing: ", str);
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(str));
                // Starts the activity through the enclosing NewsActivity; when no app can handle
                // the link, the ActivityNotFoundException is printed and ignored.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
