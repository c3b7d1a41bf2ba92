/*
 * Runs a payment page in a WebView by sending the post body from the launching Intent to its url
 * as an HTTP POST, and ends when the page's script reports a result. JavaScript, DOM storage and
 * pop-up windows are enabled, and history, form data and cache are cleared with caching turned
 * off. Every redirect stays inside the same view. The page calls showToast on the object named
 * Android, and that call records the outcome in preferences and finishes the activity. The back
 * key is held, so it does not close the screen.
 */
package com.brinoria.mirelia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamilcalender.R;

import app.quadevik.PaymentWebviewLongClickListener;
import app.quadevik.PrefsHelper;
import app.quadevik.QuadeVikUtils;

public class Payment_Webview extends AppCompatActivity {

    public PrefsHelper pref = new PrefsHelper();
    public WebView webView;
    public static final int INITIAL_FLAG = 0;
    /**
     * This id is appended to purchased_book when the page reports success.
     */
    public String product_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_store_pdf);
        webView = findViewById(R.id.loadwebview);

        webView.setOnLongClickListener(PaymentWebviewLongClickListener.INSTANCE);


        // The launching Intent must carry url and post extras. Without extras, getExtras returns
        // null, and a null post fails when its bytes are taken for the POST body.
        Intent intt = getIntent();
        Bundle extras = intt.getExtras();
        String url = extras.getString("url");
        String post = extras.getString("post");
        product_id = extras.getString("product_id");

        System.out.println("Payment_Webview : " + post);
        Log.e("Payment_Webview : ", post);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new PaymentJsBridge(), "Android");

        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(1);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);



        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.postUrl(url, post.getBytes());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, "" + url);

            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, "" + url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                System.out.println("redirect url : " + url);

                view.loadUrl(url);

                return true;
            }
        });


    }


    // Receives the transaction status from the payment page's JavaScript
    public class PaymentJsBridge {

        @JavascriptInterface
        public void showToast(String msg) {
            System.out.println("webview interface : " + msg);

            // Only the exact text TXN_SUCCESS counts as success. Any other message takes the
            // failure branch, and both branches end in finish.
            if (msg.equals("TXN_SUCCESS")) {
                // purchased_book is a comma-separated list of ids: "" becomes "12", then "12"
                // becomes "12,34". An id bought twice is appended twice.
                if (pref.getString3(Payment_Webview.this, "purchased_book").equals("")) {
                    pref.putString3(Payment_Webview.this, "purchased_book", product_id);
                } else {
                    pref.putString3(Payment_Webview.this, "purchased_book", pref.getString3(Payment_Webview.this, "purchased_book") + "," + product_id);
                }
                pref.putString3(Payment_Webview.this, "but_click_load", "onload");
                // Both branches set but_click_load to onload, while tabs_pos_but_click is 1 after
                // success and 0 otherwise.
                pref.putInt3(Payment_Webview.this, "tabs_pos_but_click", 1);
            } else {
                pref.putString3(Payment_Webview.this, "but_click_load", "onload");
                pref.putInt3(Payment_Webview.this, "tabs_pos_but_click", 0);
            }
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys and key-up events fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The back key is consumed; only the current URL is logged
                    System.out.println("redirect url : back : " + webView.getUrl());
                    return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The locale is applied again on every resume, not only at creation.
        QuadeVikUtils.setLocale(this, QuadeVikUtils.language);
    }
}
