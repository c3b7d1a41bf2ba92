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
import androidx.fragment.app.h1_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

import prefs.PrefsHelper;

import res.Ids;
import res.Layouts;

import sq.s_2;

import util.MatchAppender;

public final class MarriageServiceActivityPaymentUpiNew extends AppCompatActivity {
    public String orderId;
    public String paymentAmount;
    public String paymentStatus;
    public String paymentUrl;
    public String transactionId;

    public WebView webView;

    public final PrefsHelper prefsHelper;

    public static final int RESULT_OK_CODE = 0;

    public MarriageServiceActivityPaymentUpiNew() {
        super();
        this.orderId = "";
        this.prefsHelper = new PrefsHelper();
        this.paymentAmount = "";
        this.paymentUrl = "";
        this.paymentStatus = "";
        this.transactionId = "";
    }

    public final WebView getWebView() {
        WebView view = this.webView;
        if (view != null) {
            return view;
        }
        k_2.m("webView");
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
        setContentView(Layouts.ms_layout_webview);
        Intent intent = getIntent();
        if (intent != null) {
            String urlExtra = intent.getStringExtra("url");
            k_2.c(urlExtra);
            this.paymentUrl = urlExtra;
            String statusExtra = intent.getStringExtra("status");
            k_2.c(statusExtra);
            this.paymentStatus = statusExtra;
            String amountExtra = intent.getStringExtra("amount");
            k_2.c(amountExtra);
            this.paymentAmount = amountExtra;
            String orderIdExtra = intent.getStringExtra("order_id");
            k_2.c(orderIdExtra);
            this.orderId = orderIdExtra;
            String transactionIdExtra = intent.getStringExtra("TXNID");
            k_2.c(transactionIdExtra);
            this.transactionId = transactionIdExtra;
        }
        PrefsHelper prefsHelper = this.prefsHelper;
        String refId = prefsHelper.getString(this, "upi_transaction_ref_id");
        k_2.c(refId);

        this.transactionId = refId;
        String storedOrderId = prefsHelper.getString(this, "upi_transaction_order_id");
        k_2.c(storedOrderId);
        this.orderId = storedOrderId;
        setSupportActionBar(findViewById(Ids.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        k_2.c(supportActionBar);
        supportActionBar.o(true);
        ActionBar actionBar = getSupportActionBar();
        k_2.c(actionBar);
        actionBar.p(true);
        View view = findViewById(Ids.web);
        k_2.e(view, "findViewById(R.id.web)");
        this.webView = (WebView) view;
        try {
            System.out.println((Object) ("==== CALLBACK : " + this.paymentStatus));
            System.out.println((Object) ("==== CALLBACK : " + this.paymentUrl));
            System.out.println((Object) ("==== CALLBACK : " + this.orderId));
            System.out.println((Object) ("==== CALLBACK : " + this.paymentAmount));
            SharedPreferences sharedPreferences = getSharedPreferences("pref", 0);
            k_2.c(sharedPreferences);
            String selectedItem = sharedPreferences.getString("upi_select_item", "");
            System.out.println((Object) ("==== CALLBACK upi_select_item : " + selectedItem));
            postData = "STATUS=" + URLEncoder.encode("" + this.paymentStatus, "UTF-8") + "&from_app=" + URLEncoder.encode("" + this.prefsHelper.getString(this, "marriage_services_app_source_name"), "UTF-8") + "&TXNAMOUNT=" + URLEncoder.encode("" + this.paymentAmount, "UTF-8") + "&ORDERID=" + URLEncoder.encode("" + this.orderId, "UTF-8") + "&TXNID=" + URLEncoder.encode("" + this.transactionId, "UTF-8") + "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8") + "&payment_mode=" + URLEncoder.encode("" + selectedItem, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            postData = null;
        }
        k_2.c(postData);
        getWebView().postUrl(this.paymentUrl, postData.getBytes(sq.a_2.b));
        getWebView().addJavascriptInterface(new PaymentJsBridge(this), "Android");
        getWebView().setInitialScale(1);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setDomStorageEnabled(true);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().clearHistory();
        getWebView().clearFormData();
        getWebView().clearCache(true);
        WebSettings settings = getWebView().getSettings();
        k_2.e(settings, "webView.settings");
        settings.setCacheMode(2);
        getWebView().setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println((Object) ("==== link ".concat(url)));
                if (s_2.K(url, "tel:", false)) {
                    try {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse(url));
                        MarriageServiceActivityPaymentUpiNew.this.startActivity(intent);
                    } catch (Exception unused) {
                    }
                } else if (s_2.K(url, "viewplan.php", false)) {
                    Intent paymentIntent = new Intent(MarriageServiceActivityPaymentUpiNew.this, MarriageServiceActivityPayment.class);
                    paymentIntent.putExtra("paymentUrl", url);
                    MarriageServiceActivityPaymentUpiNew.this.startActivity(paymentIntent);
                    MarriageServiceActivityPaymentUpiNew.this.finish();
                }
                return true;
            }
            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                k_2.f(view, "view");
                k_2.f(description, "description");
                k_2.f(failingUrl, "failingUrl");
            }

            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                k_2.f(view, "view");
                k_2.f(url, "url");
                super.onPageStarted(view, url, bitmap);
            }

            public void onPageFinished(WebView view, String url) {
                k_2.f(view, "view");
                k_2.f(url, "url");
                super.onPageFinished(view, url);
            }
        });
        getWebView().setOnLongClickListener(new solrevia.LongClickHandler(3));
    }

    public final class PaymentJsBridge {
        public PaymentJsBridge(MarriageServiceActivityPaymentUpiNew activity) {
            k_2.f(activity, "marriageServiceActivityPaymentUpi");
        }

        @JavascriptInterface
        public final void showToast(String payment, String startDate, String endDate) {
            k_2.f(payment, "payment");
            StringBuilder builder = MatchAppender.startBuilder(startDate, "start_date", endDate, "end_date", "response : ");
            h1_2.i(builder, payment, " - ", startDate, " - ");
            builder.append(endDate);
            String sb = builder.toString();
            System.out.println((Object) sb);
            Locale locale = Locale.getDefault();
            k_2.e(locale, "getDefault()");
            String lowerCase = payment.toLowerCase(locale);
            k_2.e(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (k_2.a(lowerCase, "close")) {
                MarriageServiceActivityPaymentUpiNew.this.finish();
            }
        }
    }
}
