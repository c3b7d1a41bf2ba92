/*
 * Shows a payment page in a WebView and reports its outcome. The url, POST body and product id
 * come from the launching intent's extras, and the body is posted to that url. The page reports
 * back by calling showToast on the "Android" bridge. A "TXN_SUCCESS" message appends the product
 * to the "purchased_book" preference. Then, for success or any other message, the activity either
 * restarts MainProductView when "TXN_FROM" is "OTP", or stores a tab position and finishes.
 */
package brinoria.pdf.store.library;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.webkit.WebSettingsCompat;

import app.quadevik.PaymentWebviewLongClickListener;
import app.quadevik.PrefsHelper;
import app.quadevik.QuadeVikUtils;

import brinoria.localads_lib.Utils;
import brinoria.tamilcalender.R;

import com.brinoria.mirelia.MainProductView;

public class Payment_Webview extends AppCompatActivity {
    /**
     * Set in onCreate and read again when the back key is pressed.
     */
    public WebView webView;
    /**
     * Filled from the "product_id" extra and appended to purchased books by the bridge on success.
     */
    public String productId = "";
    /**
     * Shared by the activity and its inner JsBridge, which writes its results through it.
     */
    public final PrefsHelper prefs = new PrefsHelper();
    public static final int NO_FLAG = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_store_pdf);

        webView = findViewById(R.id.loadwebview);
        webView.setOnLongClickListener(PaymentWebviewLongClickListener.INSTANCE);
        // The intent must carry extras. The post string must be non-null because it is logged and
        // turned into bytes below.
        Bundle b = getIntent().getExtras();
        String url = b.getString("url");
        String post = b.getString("post");
        productId = b.getString("product_id");
        
        System.out.println("Payment_Webview : "+post);
        Log.e("Payment_Webview : ", post);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches showToast as Android.showToast; only methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(), "Android");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A 1 percent initial scale, together with overview mode and a wide viewport, starts the
        // page zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // History, form data and cache are wiped, and caching is turned off, so each payment
        // session starts with no stored pages or entries.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The body is encoded with the platform default charset.
        webView.postUrl(url, post.getBytes());

        // On Q and later, algorithmic darkening is tried first, and force dark is used only if
        // that call throws; older versions use force dark directly.
        if (Utils.isDarkModeOn_l(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(),true);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebSettingsCompat.setForceDark(webView.getSettings(),WebSettings.FORCE_DARK_ON);
                }

            }else {
                WebSettingsCompat.setForceDark(webView.getSettings(),WebSettings.FORCE_DARK_ON);

            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(),false);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebSettingsCompat.setForceDark(webView.getSettings(),WebSettings.FORCE_DARK_OFF);
                }

            }else {
                WebSettingsCompat.setForceDark(webView.getSettings(),WebSettings.FORCE_DARK_OFF);

            }

        }
        webView.setWebViewClient(new PageClient());

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed so the payment page cannot be left
            System.out.println("redirect url : back : " + webView.getUrl());
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    public final class JsBridge {
        /**
         * WebView calls bridge methods on its own background thread, not on the UI thread.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            System.out.println("webview interface : "+toast);
            // Any message other than "TXN_SUCCESS" takes the failure branch and leaves
            // purchased_book untouched.
            if (toast.equals("TXN_SUCCESS")) {
                // The list is comma-separated, with no duplicate check: "" becomes "12", then "12"
                // becomes "12,34".
                if (prefs.getString3(Payment_Webview.this, "purchased_book").equals("")) {
                    prefs.putString3(Payment_Webview.this, "purchased_book", productId);
                } else {
                    prefs.putString3(Payment_Webview.this, "purchased_book", prefs.getString3(Payment_Webview.this, "purchased_book") + "," + productId);
                }

                // The OTP flow sets deeb_link_via and reopens MainProductView. NEW_TASK with
                // CLEAR_TOP brings up that screen and drops any activities stacked above an
                // existing instance.
                if (prefs.getString3(Payment_Webview.this,"TXN_FROM").equals("OTP")) {
                    prefs.putInt3(Payment_Webview.this,"deeb_link_via",1);
                    Intent intent = new Intent(Payment_Webview.this, MainProductView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    prefs.putString3(Payment_Webview.this, "but_click_load", "onload");
                    // Tab 1 is stored for success, while the failure branch stores 0.
                    prefs.putInt3(Payment_Webview.this, "tabs_pos_but_click", 1);
                    finish();
                }

            } else {

                if (prefs.getString3(Payment_Webview.this,"TXN_FROM").equals("OTP")) {
                    prefs.putInt3(Payment_Webview.this,"deeb_link_via",1);
                    Intent intent = new Intent(Payment_Webview.this, MainProductView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    prefs.putString3(Payment_Webview.this, "but_click_load", "onload");
                    prefs.putInt3(Payment_Webview.this, "tabs_pos_but_click", 0);
                    finish();
                }

            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The locale is reapplied each time the activity returns to the foreground.
        QuadeVikUtils.setLocale(this, QuadeVikUtils.language);
    }
}
