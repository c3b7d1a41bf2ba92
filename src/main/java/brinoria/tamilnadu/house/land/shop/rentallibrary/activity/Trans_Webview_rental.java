/*
 * Shows the user's payment history page in a WebView, with the request URL built from the stored
 * rental user id. onCreate calls setUpContentView, which inflates the layout and stores the
 * WebView in contentView. It then configures the WebView, starts the load and picks dark or light
 * rendering from shared preferences or the system night mode. Last, it installs a client that
 * routes link navigation. The back key walks the WebView's history before closing the activity.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;

import kotlin.jvm.internal.Intrinsics;

import utils.AppNavigator;

import app.callbacks.ConsumeLongClickListener;

import prefs.PrefManager;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;


import kotlin.text.StringsKt;

public final class Trans_Webview_rental extends AppCompatActivity {
    public final PrefManager preferenceHelper = new PrefManager();

    /**
     * Mode value 0 passed to getSharedPreferences, the same value as Context.MODE_PRIVATE.
     */
    public static final int NO_FLAGS = 0;

    /**
     * Assigned once in setUpContentView; other code reads it through getContentView, which checks
     * that it has been set.
     */
    public WebView contentView;

    /**
     * Returns the WebView, or throws UninitializedPropertyAccessException naming contentView if
     * called before setUpContentView assigns it; the throw null line is never reached because the
     * call before it always throws.
     */
    public final WebView getContentView() {
        WebView webView = this.contentView;
        if (webView != null) return webView;
        Intrinsics.throwUninitializedPropertyAccessException("contentView");
        throw null;
    }

    private void setUpContentView() {
        setContentView(R.layout.webview_rental);
        View findViewById = findViewById(R.id.loadwebview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.loadwebview)");
        this.contentView = (WebView) findViewById;
        getContentView().setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        getContentView().getSettings().setSupportMultipleWindows(true);
        getContentView().setWebChromeClient(new WebChromeClient());
        getContentView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Initial scale 1, together with overview mode and a wide viewport, makes the page open
        // zoomed out so its full width fits the screen.
        getContentView().setInitialScale(1);
        getContentView().getSettings().setLoadWithOverviewMode(true);
        getContentView().getSettings().setUseWideViewPort(true);
        getContentView().getSettings().setJavaScriptEnabled(true);
        getContentView().getSettings().setDomStorageEnabled(true);
        // History, form data and cache are cleared before the first load, so no earlier entries or
        // cached responses are reused.
        getContentView().clearHistory();
        getContentView().clearFormData();
        getContentView().clearCache(true);
        WebSettings settings = getContentView().getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "contentView.settings");
        // LOAD_NO_CACHE: the history page is always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebView contentView = getContentView();
        // The id is appended as stored, so an id of 42 gives a query ending in userid=42.
        StringBuilder sb = new StringBuilder("https://api.example/rental/api/payment_history.php?userid=");
        sb.append(preferenceHelper.getString(this, "RENTAL_USER_ID"));
        contentView.loadUrl(sb.toString());
        settings.setJavaScriptEnabled(true);
        SharedPreferences sharedPreferences = getSharedPreferences("pref", NO_FLAGS);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…xt.MODE_PRIVATE\n        )");
        boolean isDarkMode = false;
        // Follow the system night mode until a mode has been chosen in the app
        if (Intrinsics.areEqual(sharedPreferences.getString("CONFIG_MODE_CHANGE_FIRST", ""), "")) {
            // Masks the night bits of uiMode: if the system is in night mode the masked value
            // equals UI_MODE_NIGHT_YES and dark rendering is chosen, while UI_MODE_NIGHT_NO or an
            // undefined value leaves it light.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                isDarkMode = true;
            }
        } else {
            // Once a mode has been chosen in the app, the stored CONFIG_MODE_CHANGE flag overrides
            // the system setting, and it defaults to light when the flag is absent.
            SharedPreferences sharedPreferences2 = getSharedPreferences("pref", NO_FLAGS);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.getSharedPrefere…xt.MODE_PRIVATE\n        )");
            isDarkMode = sharedPreferences2.getBoolean("CONFIG_MODE_CHANGE", false);
        }

        if (isDarkMode) {
            // On API 29 and up, algorithmic darkening is tried first. If it throws, force dark is
            // used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                }
            } else {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false);
            } catch (Exception e) {
                e.printStackTrace();
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
            }
        } else {
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
        }

        // The page start and finish callbacks only defer to the base class; the URL-loading
        // override is what changes behaviour.
        getContentView().setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView web, String url) {
                Intrinsics.checkNotNullParameter(web, "web");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(web, url);
            }

            @Override
            public final void onPageStarted(WebView web, String url, Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(web, "web");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageStarted(web, url, bitmap);
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // Every navigation is logged to standard output and handled here, and returning
                // true means the WebView never follows a link on its own.
                System.out.println("redirect url : " + url);
                // Phone links and PDFs are handed off outside the WebView
                if (StringsKt.startsWith(url, "tel:", false) || StringsKt.contains(url, ".pdf", false)) {
                    AppNavigator.openLink(Trans_Webview_rental.this, url);
                } else {
                    // Other links load into the same WebView, so they enter its back history.
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView();
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through pages visited inside the WebView and finishes the activity only
        // when there is no earlier page.
        if (getContentView().canGoBack()) {
            getContentView().goBack();
        } else {
            finish();
        }
    }
}
