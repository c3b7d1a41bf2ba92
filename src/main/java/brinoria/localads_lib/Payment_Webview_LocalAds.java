/*
 * Hosts a full-screen WebView that loads the payment page given in the launching intent's "url"
 * extra. onCreate sets up JavaScript, pop-up windows, zoomed-out fitting and no-cache loading. It
 * then loads the page and installs a client that keeps navigation inside the view, except for tel:
 * links. The page reports back through WebAppInterface: showToast stores the clicked text and ends
 * the activity when the text is "Close". The back key is consumed and only logs the current URL.
 */
package brinoria.localads_lib;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class Payment_Webview_LocalAds extends AppCompatActivity {
    public WebView content_view;
    public String product_id = "";
    /**
     * Last text the page sent through showToast; it is written from the JavaScript bridge thread,
     * not the main thread.
     */
    public String clicktxt = "";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        content_view = findViewById(R.id.loadwebview);

        content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
        // Payment_method supplies this extra when it starts the activity.
        String url = getIntent().getExtras().getString("url");
        System.out.println("URL: " + url);

        //Clickable Support ▬▬▬▬▬▬▬▬▬▬▬▬▬▬
        content_view.getSettings().setJavaScriptEnabled(true);
        // Exposes WebAppInterface to page scripts as the global object "Android", so the page can
        // call Android.showToast(text).
        content_view.addJavascriptInterface(new WebAppInterface(this), "Android");


        // Multiple-window support together with a plain WebChromeClient lets page scripts open new
        // windows.
        content_view.getSettings().setSupportMultipleWindows(true);
        content_view.setWebChromeClient(new WebChromeClient());
        content_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //auto fit ▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬
        content_view.setInitialScale(1);
        content_view.getSettings().setLoadWithOverviewMode(true);
        content_view.getSettings().setUseWideViewPort(true);
        content_view.getSettings().setJavaScriptEnabled(true);
        content_view.getSettings().setDomStorageEnabled(true);
        // Clearing history, form data and cache, together with LOAD_NO_CACHE, means each load of
        // the payment page is fetched from the network rather than reused.
        content_view.clearHistory();
        content_view.clearFormData();
        content_view.clearCache(true);
        content_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        content_view.loadUrl(url);

        content_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                url = "" + url;
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                url = "" + url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("redirect url : " + url);
                // tel: links go to Utils.custom_tabs_l, which hands them to another app through an
                // ACTION_VIEW intent. Every other URL loads in this same WebView, and returning
                // true tells the WebView the load was handled here.
                if (url.startsWith("tel:")) {
                    Utils.custom_tabs_l(Payment_Webview_LocalAds.this,url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }


    public class WebAppInterface {
        public Context context;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Payment_Webview_LocalAds c) {
            context = c;
        }

        /** Receives the clicked text from the web page and closes the page on "Close" */
        @JavascriptInterface
        public void showToast(String s) {
            System.out.println("webview interface : " + s);
            clicktxt = s;
            if (s.equals("Close")) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back presses are swallowed on key down. The current URL is logged and true stops the
            // default handling, so the page neither goes back in its history nor closes the
            // activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("redirect url : back : " + content_view.getUrl());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
