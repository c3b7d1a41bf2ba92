package sytaria;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

/**
 * The provider's plan payment page: the services' Paytm page for the user id that the profile
 * and registration screens store under "sytaria_reg_userid_new" (as dornelor.Paytm_activity does
 * for an ad). The page reports its status through the "Android" bridge.
 */
public class Paytm_activity1 extends BaseActivity {

    public WebView webView;
    public PreferenceStore storage = new PreferenceStore();

    public class PaytmJsBridge {
        @JavascriptInterface
        public void showToast(String paymentStatus) {
            CalendarUtils.showCenteredToast(Paytm_activity1.this, paymentStatus.toLowerCase().contains("success")
                    ? "பணம் செலுத்தப்பட்டது" : "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
            finish();
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay1);
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PaytmJsBridge(), "Android");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.calendar-backend.example/calendar/services/paytm/pgRedirect_site.php?userid="
                + storage.getString2(this, "sytaria_reg_userid_new"));
    }
}
