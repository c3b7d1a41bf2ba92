/*
 * Shows the page named by a notification's "message" extra. URLs that start with the prefix
 * checked in isAppPage load in the WebView, and any other URL opens through
 * CalendarUtils.openCustomTab, after which the activity finishes. With no message, a small inline
 * HTML page is loaded instead. The WebViewClient shows and dismisses a shared progress dialog
 * around each page load and routes link taps by the same prefix rule. Script on the page can open
 * URLs through the JsBridge registered as "Android". The Back key steps through the WebView
 * history first, and only then finishes, going to Main_open_new when Noti_add is 1.
 */
package brinoria.tamilcalender;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;

public class News_Activity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public WebView webView;
    public String title, message;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays 0 when the intent has no extras, so Back then simply finishes.
     */
    public int notiAdd;


    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay1);
        // Without extras, title and message stay null and the inline HTML page is used.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString("title");
            message = b.getString("message");
            // 1 means Back should open Main_open_new once the WebView history is used up.
            notiAdd = b.getInt("Noti_add");

        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        webView = (WebView) findViewById(R.id.web);
        webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);

        webView.getSettings().setJavaScriptEnabled(true);


        final String mimeType = "text/html";
        final String encoding = "utf-8";
        // Inline fallback page: it declares the bundled baamini.ttf asset as the font family
        // bamini and holds one anchor whose onclick calls window.open and returns false to cancel
        // the normal navigation.
        final String html = "" +
                "<!DOCTYPE html> <html>" +
                "<head>" +
                "<style>" +
                "  table { <font face='bamini' > }" +
                "</style>" +
                "<style> @font-face {" +
                " font-family:'bamini';" +
                " src: url('file:///android_asset/baamini.ttf') } </style>" +
                " </head> <body>" +
                "<br><a href=\"#\" onclick=\"javascript:window.open('http://calendar://calendar/share:share_text, 'width=900, height=500, toolbar=no, status=no');return false;\">Open Google</a>" +
                "</body></html>";

        if (message != null) {
            // An in-app page stays in this WebView; any other non-null URL leaves the app for a
            // custom tab.
            if (isAppPage(message)) {
                webView.loadUrl(message);
            } else {
                try {
                    CalendarUtils.openCustomTab(News_Activity.this, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finish() does not return early, so the rest of onCreate still configures the
                // WebView while the activity closes.
                finish();
            }
        } else
            webView.loadDataWithBaseURL("", html, mimeType, encoding, null);


        // Page script reaches JsBridge under the name "Android", e.g. Android.showToast(url).
        webView.addJavascriptInterface(new JsBridge(this), "Android");
        WebSettings webSettings = webView.getSettings();

        // These two settings let script such as the inline page's window.open call request new
        // windows.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Initial scale 1 together with overview mode and a wide viewport shows the page zoomed
        // out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Clearing the history here, combined with LOAD_NO_CACHE, means pages are fetched fresh
        // rather than served from the WebView cache.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The dialog lives in a static field on CalendarUtils; any exception while
                    // dismissing it is ignored, so a failed dismiss never interrupts page loading.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {

                    // A dialog is shown at every page start and dismissed in onPageFinished.
                    CalendarUtils.showProgressDialog(News_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                System.out.println("web error : " + errorCode);
                System.out.println("web error : " + description);
                System.out.println("web error : " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("web shouldOverrideUrlLoading : " + url);

                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        CalendarUtils.openCustomTab(News_Activity.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });


    }

    /**
     * A null URL is rejected, and matching is a plain prefix test on the exact scheme and host
     * followed by a slash.
     */
    private static boolean isAppPage(String url) {
        return url != null && url.startsWith("https://tamil-calendar.example/");
    }

    @SuppressWarnings("unused")
    public class JsBridge {
        public JsBridge(News_Activity activity) {
        }


        @android.webkit.JavascriptInterface
        public void showToast(String url) {
            System.out.println("Main_Indexing: " + url);
            Log.e("Main_Indexing: ", "" + url);
            try {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                intent2.setData(Uri.parse(url));
                startActivity(intent2);
            } catch (android.content.ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; the press is consumed on ACTION_DOWN, so the default Back
        // handling never runs.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == 4)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (notiAdd == 1) {
                Intent i = new Intent(News_Activity.this, Main_open_new.class);
                // Main_open_new is started after finish() so that it replaces this screen rather
                // than sitting on top of it.
                finish();
                startActivity(i);
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Each resume logs a screen_view event under the name "TC_News_Activity".
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_News_Activity");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
