/*
 * Runs a payment page in a WebView for the ad whose id PreferenceStore holds under ads_adid, then
 * reports the outcome in a dialog. The page calls showToast on the object registered as Android; a
 * status containing success, in any letter case, leads to down_info(0), and anything else to
 * down_info(1). Confirming the dialog closes the activity, and on success it first sets
 * Main_Add_ads.refreshFlag and broadcasts a finish intent.
 */
package dornelor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class Paytm_activity extends BaseActivity {

    public WebView webView;
    public PreferenceStore storage = new PreferenceStore();
    public FirebaseAnalytics analytics;

    /**
     * The constructor ignores its argument; the bridge reaches the activity through its
     * inner-class link.
     */
    public class PaytmJsBridge {
        public PaytmJsBridge(Paytm_activity activity) {
        }

        @JavascriptInterface
        public void showToast(String paymentStatus) {
            // This is a substring test on the lowercased text, so a status such as PAYMENT_SUCCESS
            // counts as success.
            if (paymentStatus.toLowerCase().contains("success")) {
                down_info(0);
            } else {
                down_info(1);
            }
        }


    }


    /**
     * back is 0 for success and any other value for failure; it picks the message and decides
     * whether the success steps run when the button is pressed.
     */
    public void down_info(final int back) {
        final Dialog dialog1 = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog1.setContentView(R.layout.info_dia);
        // The dialog cannot be cancelled, so the only way out is the button, which always finishes
        // the activity.
        dialog1.setCancelable(false);
        Button bt = (AppCompatButton) dialog1.findViewById(R.id.btnSend);
        TextView text = (AppCompatTextView) dialog1.findViewById(R.id.textt);
        TextView s = (AppCompatTextView) dialog1.findViewById(R.id.textView1);
        CardView d = (CardView) dialog1.findViewById(R.id.ok_card);
        bt.setText("சரி");
        // The card and the header take the app's theme color from CalendarUtils.
        d.setCardBackgroundColor(CalendarUtils.getThemeColor(Paytm_activity.this));
        s.setBackgroundColor(CalendarUtils.getThemeColor(Paytm_activity.this));
        text.setText(back == 0
                ? "தங்களது விளம்பரம் வெற்றிகரமாக பதிவேற்றப்பட்டது"
                : "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
        text.setGravity(Gravity.CENTER);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
                if (back == 0) {
                    // The flag and the finish broadcast happen only on success, before this
                    // activity closes.
                    Main_Add_ads.refreshFlag = 1;
                    Intent i = new Intent("finish");
                    Paytm_activity.this.sendBroadcast(i);
                }

                finish();
            }
        });
        dialog1.show();
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay1);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            extras.getString("user_id");
            extras.getString("user_address");
        }

        this.webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);

        // The stored ad id is appended to the redirect URL as the adid query value.
        String url = StringUtils.newBuilderFrom("https://ads-portal.example/classifiedsadmin/paytm/pgRedirect_site.php?adid=").append(storage.getString2(Paytm_activity.this, "ads_adid")).toString();
        webView.loadUrl(url);
        // Exposed to page scripts as window.Android, so the page can call Android.showToast with a
        // status string.
        webView.addJavascriptInterface(new PaytmJsBridge(this), "Android");
        // Scale 1 together with overview mode and a wide viewport opens the page zoomed out to the
        // screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // History, form data and cache are wiped and caching is turned off, so each visit loads
        // the pages fresh.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Consuming every long click blocks text selection and the context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Every navigation, including redirects, loads in this same WebView instead of being
            // handed to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same screen_view logging as the plans screen, with this screen's name.
        Bundle params = StringUtils.newBundle("screen_name", "TC_ADS_Paytm_activity");
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }
}
