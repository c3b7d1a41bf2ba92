/*
 * Displays the page URL passed in the "message" extra inside a WebView with JavaScript and DOM
 * storage enabled. A WebViewClient filters link taps: links containing the listed URLs load in
 * place when online, and others go to CalendarUtils.openCustomTab. It also shows a progress dialog
 * while a page loads. Exit is shared by the back key and the page's JavaScript call
 * Android.showToast("close"). If Webview_Activity_add is 1 it is reset to 0, and then the activity
 * either finishes or restarts SplashScreen, depending on Main_Daily_Click. A screen_view analytics
 * event is logged on create.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.WebviewActivityBinding;

import java.util.Locale;
import java.util.Objects;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;
import app.callbacks.PreferenceStore;
import kotlin.text.StringsKt;

public final class WebviewActivity2 extends AppCompatActivity {
    /**
     * Set in onCreate; getBinding returns null before then.
     */
    public WebviewActivityBinding binding;
    public PreferenceStore sharedPreference;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Taken from the "message" extra; onCreate requires it to be present.
     */
    public String pageUrl;

    public WebviewActivity2() {
        super();
    }

    public final WebviewActivityBinding getBinding() {
        return this.binding;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = WebviewActivityBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.getBinding().rootView);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.sharedPreference = new PreferenceStore();
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            extras.getString("title");
            this.pageUrl = extras.getString("message");
        }

        WebSettings settings = this.getBinding().web.getSettings();
        settings.setJavaScriptEnabled(true);
        WebView webView = this.getBinding().web;
        String url = this.pageUrl;
        // The launching intent must carry a "message" extra; without it this throws
        // NullPointerException.
        Objects.requireNonNull(url);
        webView.loadUrl(url);
        this.getBinding().web.getSettings().setDomStorageEnabled(true);
        this.getBinding().web.setWebChromeClient(new WebChromeClient());
        this.getBinding().web.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        // Exposes the bridge to page JavaScript as the global "Android"; only methods annotated
        // with @JavascriptInterface are callable from the page.
        this.getBinding().web.addJavascriptInterface(new WebviewActivity2.ToastBridge(this), "Android");
        this.getBinding().web.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
                System.out.println("==== url " + url);
                // Listed sites load in place; any other link is handed to CalendarUtils.openCustomTab
                if (!StringsKt.contains(url, "https://publisher.example/", false) && !StringsKt.contains(url, "https://www.publisher.example/", false) && !StringsKt.contains(url, "https://appsite.example/", false) && !StringsKt.contains(url, "Tamil_calendar_notification_problem", false)) {
                    // The match is a case-sensitive substring test on the whole URL, so a listed
                    // address appearing anywhere in the URL counts as a match.
                    try {
                        CalendarUtils.openCustomTab(WebviewActivity2.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (CalendarUtils.isNetworkConnected(WebviewActivity2.this)) {
                    view.loadUrl(url);
                } else {
                    CalendarUtils.showCenteredToast(WebviewActivity2.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

                // Returning true stops the WebView from loading the URL itself; the branches above
                // already did whatever loading happens.
                return true;
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // Creates and shows a dialog at each page start; any failure is printed and
                    // ignored.
                    CalendarUtils.showProgressDialog(WebviewActivity2.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
                } catch (Exception e) {
                    String message = e.getMessage();
                    System.out.println(message);
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                try {
                    // Dismisses whichever dialog CalendarUtils.progressDialog holds; if it is
                    // null, the resulting exception is caught and printed.
                    Dialog progress = CalendarUtils.progressDialog;
                    progress.dismiss();
                } catch (Exception e) {
                    String message = e.getMessage();
                    System.out.println(message);
                }

                super.onPageFinished(view, url);
            }
        });
        // The layout's own progress view is hidden, because the dialog shows loading instead.
        this.getBinding().progress.setVisibility(View.GONE);
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_Common_webview1");
        params.putString("screen_class", "WebviewActivity2");
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        // Logs a screen_view with fixed screen name and class.
        analytics.logEvent("screen_view", params);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the WebView once the activity has been torn down.
        this.getBinding().web.destroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK; back goes through the page
        // history first and exits only when there is none.
        if (event.getAction() == 0 && keyCode == 4) {
            if (this.getBinding().web.canGoBack()) {
                this.getBinding().web.goBack();
            } else {
                PreferenceStore prefs = this.sharedPreference;
                Intent intent;
                // Webview_Activity_add, when 1, is only reset to 0; both branches then exit the
                // same way: Main_Daily_Click 0 finishes, and any other value restarts
                // SplashScreen.
                if (prefs.getInt(this, "Webview_Activity_add") == 1) {
                    prefs = this.sharedPreference;
                    prefs.putInt(this, "Webview_Activity_add", 0);
                    prefs = this.sharedPreference;
                    if (prefs.getInt(this, "Main_Daily_Click") == 0) {
                        this.finish();
                    } else {
                        intent = new Intent(this, SplashScreen.class);
                        this.finish();
                        this.startActivity(intent);
                    }
                } else {
                    prefs = this.sharedPreference;
                    if (prefs.getInt(this, "Main_Daily_Click") == 0) {
                        this.finish();
                    } else {
                        intent = new Intent(this, SplashScreen.class);
                        this.finish();
                        this.startActivity(intent);
                    }
                }
            }

            // Consuming the key stops the default back handling from finishing the activity a
            // second time.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Works on the enclosing WebviewActivity2 through WebviewActivity2.this.
     */
    public final class ToastBridge {
        public ToastBridge(WebviewActivity2 activity) {
        }

        @JavascriptInterface
        public final void showToast(String message) {
            System.out.println("--showToast : " + message);

            // The message is lowercased with the default locale, so "Close" or "CLOSE" also match;
            // any other message is only printed.
            String lowered = message.toLowerCase(Locale.getDefault());

            if (Objects.equals(lowered, "close")) {
                WebviewActivity2 activity = WebviewActivity2.this;
                PreferenceStore prefs = activity.sharedPreference;
                Intent intent;
                // Same exit logic as the back key in onKeyDown.
                if (prefs.getInt(activity, "Webview_Activity_add") == 1) {
                    prefs = activity.sharedPreference;
                    prefs.putInt(activity, "Webview_Activity_add", 0);
                    prefs = activity.sharedPreference;
                    if (prefs.getInt(activity, "Main_Daily_Click") == 0) {
                        activity.finish();
                    } else {
                        intent = new Intent(activity, SplashScreen.class);
                        activity.finish();
                        activity.startActivity(intent);
                    }
                } else {
                    prefs = activity.sharedPreference;
                    if (prefs.getInt(activity, "Main_Daily_Click") == 0) {
                        activity.finish();
                    } else {
                        intent = new Intent(activity, SplashScreen.class);
                        activity.finish();
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
