/*
 * Posts a UPI payment result to a web page and shows that page in a WebView. onCreate reads the
 * target URL, status, amount, order id and transaction id from the launching intent and
 * form-encodes them with the stored app source name into a POST body. It sends the body with
 * postUrl, then enables JavaScript and registers UpiJsBridge as the page's Android object. The
 * WebViewClient stops in-page navigation; only tel: and viewplan.php links lead anywhere. The back
 * key is ignored, so the screen is left when the page sends close through the bridge or by the
 * plans link.
 */
package brinoria.calendar.services.library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.ConsumeLongClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;

import brinoria.calendar.services.library.R;

import app.callbacks.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarServicePaymentUpi extends AppCompatActivity {

    public PreferenceStore settings = new PreferenceStore();

    public WebView webView;

    public static final int $stable = 0;

    /**
     * Filled from intent extras in onCreate; a missing extra becomes null there, replacing the
     * empty default.
     */
    public String url = "";
    public String status = "";
    public String amount = "";
    public String orderId = "";
    public String txnId = "";

//===========================================CREATE==============

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_layout_web);


        Intent intent = getIntent();

        if (intent != null) {
            url = intent.getStringExtra("url");
            status = intent.getStringExtra("status");
            amount = intent.getStringExtra("amount");
            orderId = intent.getStringExtra("order_id");
            txnId = intent.getStringExtra("txn_id");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBarHelper = getSupportActionBar();
        Intrinsics.checkNotNull(actionBarHelper);

        actionBarHelper.setDisplayHomeAsUpEnabled(true);

        ActionBar actionBarHelper1 = getSupportActionBar();
        Intrinsics.checkNotNull(actionBarHelper1);

        actionBarHelper1.setDisplayShowHomeEnabled(true);


        View findViewById = findViewById(R.id.web);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.web)");

        webView = (WebView) findViewById;

        // Stays null only if encoding throws; UTF-8 is always supported, so in practice the body
        // is set.
        String DATA2 = null;

        try {
            System.out.println("==== CALLBACK : " + status);
            System.out.println("==== CALLBACK : " + url);
            System.out.println("==== CALLBACK : " + orderId);
            System.out.println("==== CALLBACK : " + amount);

            // Each value is URL-encoded separately, so an & or = inside a value cannot split
            // fields. For example, status SUCCESS, amount 100, order A1 and txn T9 give
            // STATUS=SUCCESS&from_app=<stored
            // name>&TXNAMOUNT=100&ORDERID=A1&TXNID=T9&payment_type=upi_payment; a space becomes +,
            // and a missing extra is sent as the text null.
            String postData = "STATUS=" + URLEncoder.encode("" + status, "UTF-8") + "&from_app=" + URLEncoder.encode("" + settings.getString(this, "calendar_services_tamil_app_source_name"), "UTF-8") + "&TXNAMOUNT=" + URLEncoder.encode("" + amount, "UTF-8") + "&ORDERID=" + URLEncoder.encode("" + orderId, "UTF-8") + "&TXNID=" + URLEncoder.encode("" + txnId, "UTF-8") + "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8");
            DATA2 = postData;

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        WebView webView2 = getWebView();
        String str = url;
        // Throws if the intent had no url extra.
        Intrinsics.checkNotNull(str);
        Intrinsics.checkNotNull(DATA2);
        // postUrl takes the body as bytes and sends it as a form POST to the url.
        byte[] bytes = DATA2.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");

        webView2.postUrl(str, bytes);

        // The page reaches UpiJsBridge as window.Android; only its @JavascriptInterface method,
        // showToast, is callable from script.
        getWebView().addJavascriptInterface(new UpiJsBridge(this), "Android");

        // A scale of 1 combined with overview mode and a wide viewport zooms the page out to fit
        // the screen width.
        getWebView().setInitialScale(1);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().clearHistory();
        getWebView().clearFormData();
        // Passing true also deletes disk-cached files, so together with the no-cache mode below,
        // nothing stored earlier is reused.
        getWebView().clearCache(true);
        WebSettings settings = getWebView().getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.getSettings()");

        // LOAD_NO_CACHE: every load comes from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");

                super.onPageStarted(view, url, favicon);

            }

            // Returning true for every URL stops the WebView from following any link itself; other
            // links are only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");

                System.out.println("==== link " + url);

                // Only a URL starting with the tel: scheme opens the dialer. A failure
                // to open the dialer is ignored.
                if (StringsKt.startsWith(url, "tel:", false)) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else if (StringsKt.contains(url, "viewplan.php", false)) {
                    try {
                        // Leaves this screen for the plans page.
                        Intent plansIntent = new Intent(CalendarServicePaymentUpi.this, CalendarServiceActivityPlan.class);
                        startActivity(plansIntent);
                        // Finishing removes this screen, so pressing back on the plans page does
                        // not return to the payment page.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // Load errors are accepted silently, and the page is left as it is.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(description, "description");
                Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
            }
        });
        getWebView().setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
    }

    /////====================================== CLICK ==================================================//////

    @Override
    public void onBackPressed() {

    }

    /**
     * The bridge object handed to the page; the activity argument is not stored, and finish acts
     * on the enclosing activity because this is an inner class.
     */
    public final class UpiJsBridge {

        public UpiJsBridge(CalendarServicePaymentUpi activity) {
        }

        @JavascriptInterface
        public final void showToast(String s, String start_date, String end_date) {
            // A null argument from the page throws here, outside the try below.
            Intrinsics.checkNotNullParameter(s, "s");
            Intrinsics.checkNotNullParameter(start_date, "start_date");
            Intrinsics.checkNotNullParameter(end_date, "end_date");

            System.out.println("response : " + s + " - " + start_date + " - " + end_date);
            try {
                System.out.println("== response : " + s);
                String param = s;
                boolean isClose = true;
                String lowerCase = param.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
                // Matches close in any letter case after lowercasing, such as Close or CLOSE; any
                // other value, and both dates, are only logged.
                if (!Intrinsics.areEqual(lowerCase, "close")) {
                    isClose = false;
                }


                if (isClose) {

                    finish();

                }

            } catch (Exception e) {

                System.out.println("== alex response error : " + e.getMessage());
            }
        }
    }

    /**
     * Returns the view set in onCreate; before that it throws, and the return null after it is
     * never reached because that call always throws.
     */
    public final WebView getWebView() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webView");
        return null;
    }

    /////====================================== RESUM ==================================================//////
    @Override
    public void onResume() {
        super.onResume();
    }

}
