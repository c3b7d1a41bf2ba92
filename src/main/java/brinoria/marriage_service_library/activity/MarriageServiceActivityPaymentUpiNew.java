/*
 * Shows a UPI payment page in a WebView by posting payment details to a URL supplied by the
 * caller. onCreate reads the intent extras and then replaces the transaction and order ids with
 * values kept in PreferenceStore. It builds a form-encoded body, posts it, and then configures the
 * WebView. The WebViewClient sends tel: links to the dialer and sends any URL containing
 * viewplan.php to MarriageServiceActivityPayment, closing this screen. Page script can close the
 * screen through the PaymentJsBridge, which is exposed under the name Android.
 */
package brinoria.marriage_service_library.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.net.URLEncoder;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

import app.callbacks.PreferenceStore;

import brinoria.marriage_service_library.R;

import util.MatchAppender;

public final class MarriageServiceActivityPaymentUpiNew extends AppCompatActivity {
    /**
     * Sent as ORDERID; it is first read from the order_id extra, then overwritten in onCreate by
     * the stored upi_transaction_order_id value.
     */
    public String orderId;
    public String paymentAmount;
    /**
     * Sent as STATUS in the posted body; it comes only from the status extra.
     */
    public String paymentStatus;
    /**
     * Target of the POST, taken from the url extra.
     */
    public String paymentUrl;
    /**
     * Sent as TXNID; the TXNID extra is read, but onCreate always replaces it with the stored
     * upi_transaction_ref_id value.
     */
    public String transactionId;

    /**
     * Assigned in onCreate from R.id.web; reading it through getWebView before then throws.
     */
    public WebView webView;

    /**
     * Supplies the stored reference id, the order id and the app source name that onCreate reads.
     */
    public final PreferenceStore prefsHelper;

    public static final int RESULT_OK_CODE = 0;

    /**
     * Empty-string defaults keep every posted field non-null when no intent is present.
     */
    public MarriageServiceActivityPaymentUpiNew() {
        super();
        this.orderId = "";
        this.prefsHelper = new PreferenceStore();
        this.paymentAmount = "";
        this.paymentUrl = "";
        this.paymentStatus = "";
        this.transactionId = "";
    }

    /**
     * Throws Kotlin's uninitialized-property exception if called before onCreate assigns the view;
     * the throw null after that call is never reached, because the call always throws.
     */
    public final WebView getWebView() {
        WebView view = this.webView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webView");
        throw null;
    }

    // Back navigation is disabled while the payment page is shown.
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String postData;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_layout_webview);
        Intent intent = getIntent();
        // Every extra is required: checkNotNull throws when getStringExtra returns null, so a
        // launch without url, status, amount, order_id or TXNID stops here.
        if (intent != null) {
            String urlExtra = intent.getStringExtra("url");
            Intrinsics.checkNotNull(urlExtra);
            this.paymentUrl = urlExtra;
            String statusExtra = intent.getStringExtra("status");
            Intrinsics.checkNotNull(statusExtra);
            this.paymentStatus = statusExtra;
            String amountExtra = intent.getStringExtra("amount");
            Intrinsics.checkNotNull(amountExtra);
            this.paymentAmount = amountExtra;
            String orderIdExtra = intent.getStringExtra("order_id");
            Intrinsics.checkNotNull(orderIdExtra);
            this.orderId = orderIdExtra;
            String transactionIdExtra = intent.getStringExtra("TXNID");
            Intrinsics.checkNotNull(transactionIdExtra);
            this.transactionId = transactionIdExtra;
        }
        // The stored ids override the extras just read, so they must be written before this screen
        // starts; a null result makes checkNotNull throw.
        PreferenceStore prefsHelper = this.prefsHelper;
        String refId = prefsHelper.getString(this, "upi_transaction_ref_id");
        Intrinsics.checkNotNull(refId);

        this.transactionId = refId;
        String storedOrderId = prefsHelper.getString(this, "upi_transaction_order_id");
        Intrinsics.checkNotNull(storedOrderId);
        this.orderId = storedOrderId;
        // The layout must supply a toolbar so getSupportActionBar is non-null; otherwise the
        // checks below throw.
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setHomeButtonEnabled(true);
        View view = findViewById(R.id.web);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.web)");
        this.webView = (WebView) view;
        try {
            System.out.println((Object) ("==== CALLBACK : " + this.paymentStatus));
            System.out.println((Object) ("==== CALLBACK : " + this.paymentUrl));
            System.out.println((Object) ("==== CALLBACK : " + this.orderId));
            System.out.println((Object) ("==== CALLBACK : " + this.paymentAmount));
            // The payment mode comes from upi_select_item in the pref file and defaults to an
            // empty string.
            SharedPreferences sharedPreferences = getSharedPreferences("pref", 0);
            Intrinsics.checkNotNull(sharedPreferences);
            String selectedItem = sharedPreferences.getString("upi_select_item", "");
            System.out.println((Object) ("==== CALLBACK upi_select_item : " + selectedItem));
            // Each value is URL-encoded as UTF-8, and the "" + prefix turns a null into the text
            // null instead of throwing. For example, status SUCCESS and amount 499 give
            // STATUS=SUCCESS&from_app=...&TXNAMOUNT=499&..., with payment_type fixed to
            // upi_payment.
            postData = "STATUS=" + URLEncoder.encode("" + this.paymentStatus, "UTF-8") + "&from_app=" + URLEncoder.encode("" + this.prefsHelper.getString(this, "marriage_services_app_source_name"), "UTF-8") + "&TXNAMOUNT=" + URLEncoder.encode("" + this.paymentAmount, "UTF-8") + "&ORDERID=" + URLEncoder.encode("" + this.orderId, "UTF-8") + "&TXNID=" + URLEncoder.encode("" + this.transactionId, "UTF-8") + "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8") + "&payment_mode=" + URLEncoder.encode("" + selectedItem, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run; if it did,
            // postData would stay null and the checkNotNull below would throw.
            e.printStackTrace();
            postData = null;
        }
        Intrinsics.checkNotNull(postData);
        // Sends the encoded body as the bytes of a POST to paymentUrl.
        getWebView().postUrl(this.paymentUrl, postData.getBytes(StandardCharsets.UTF_8));
        // Page script reaches the bridge as window.Android, for example Android.showToast(...).
        getWebView().addJavascriptInterface(new PaymentJsBridge(this), "Android");
        // A scale of 1 together with overview mode and a wide viewport fits the page to the screen
        // width.
        getWebView().setInitialScale(1);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setDomStorageEnabled(true);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getWebView().getSettings().setUseWideViewPort(true);
        // History, form data and cache are cleared and caching is turned off, so the payment page
        // is fetched fresh each time.
        getWebView().clearHistory();
        getWebView().clearFormData();
        getWebView().clearCache(true);
        WebSettings settings = getWebView().getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        getWebView().setWebViewClient(new WebViewClient() {
            // Returning true means the URL was handled here and the WebView does not load it;
            // returning false lets the WebView load it. If starting the dialer fails for a tel:
            // link, the error is ignored.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println((Object) ("==== link ".concat(url)));
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse(url));
                        MarriageServiceActivityPaymentUpiNew.this.startActivity(intent);
                    } catch (Exception unused) {
                    }
                } else if (url.contains("viewplan.php")) {
                    // The check is a substring match, so viewplan.php anywhere in the URL,
                    // including the query, takes this branch; the URL is passed on as the
                    // paymentUrl extra.
                    Intent paymentIntent = new Intent(MarriageServiceActivityPaymentUpiNew.this, MarriageServiceActivityPayment.class);
                    paymentIntent.putExtra("paymentUrl", url);
                    MarriageServiceActivityPaymentUpiNew.this.startActivity(paymentIntent);
                    MarriageServiceActivityPaymentUpiNew.this.finish();
                } else {
                    return false;
                }
                return true;
            }
            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(description, "description");
                Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
            }

            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageStarted(view, url, bitmap);
            }

            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(view, url);
            }
        });
        // Returning true consumes every long press, so the WebView's default long-press handling
        // does not run.
        getWebView().setOnLongClickListener(v -> true);
    }

    public final class PaymentJsBridge {
        /**
         * The activity argument is only null-checked; the bridge reaches the screen through its
         * enclosing instance.
         */
        public PaymentJsBridge(MarriageServiceActivityPaymentUpiNew activity) {
            Intrinsics.checkNotNullParameter(activity, "marriageServiceActivityPaymentUpi");
        }

        @JavascriptInterface
        public final void showToast(String payment, String startDate, String endDate) {
            Intrinsics.checkNotNullParameter(payment, "payment");
            StringBuilder builder = MatchAppender.startBuilder(startDate, "start_date", endDate, "end_date", "response : ");
            builder.append(payment).append(" - ").append(startDate).append(" - ");
            builder.append(endDate);
            String sb = builder.toString();
            System.out.println((Object) sb);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String lowerCase = payment.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            // Lowercasing makes the match ignore case: close, Close and CLOSE all finish the
            // activity, and any other value is only printed.
            if (Intrinsics.areEqual(lowerCase, "close")) {
                MarriageServiceActivityPaymentUpiNew.this.finish();
            }
        }
    }
}
