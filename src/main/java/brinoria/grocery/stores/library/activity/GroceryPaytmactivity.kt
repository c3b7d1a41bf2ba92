/*
 * Runs a payment flow in a WebView. onCreate POSTs a URL-encoded from_app value to the stored
 * payurl and exposes a JavaScript bridge named "Android". Its WebViewClient loads each link in the
 * same WebView while a network is up, sends tel: links to the dialer, and sets redirectState,
 * which onBackPressed uses to block back on the redirect page. The shared loading dialog from
 * GroceryHomePage is shown for viewplan pages and dismissed when any page finishes. Page script
 * can call Android.showToast, which closes the screen only for "close" sent from a page on the
 * payurl host.
 */
package brinoria.grocery.stores.library.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.PreferenceStore
import app.callbacks.ConsumeLongClickListener
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import brinoria.grocery.stores.library.R
import bn.AppUtils

class GroceryPaytmactivity : AppCompatActivity() {

    lateinit var webView: WebView
    var redirectState = 0
    var p1: PreferenceStore = PreferenceStore()
    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Returns false if no page has started or either URL has no host; hosts that differ only in
     * letter case still match.
     */
    private fun isPaymentHostPage(): Boolean {
        val pageUrl = currentPageUrl ?: return false
        val pageHost = Uri.parse(pageUrl).host ?: return false
        val payHost = Uri.parse("" + p1.getValue(this, "payurl")).host ?: return false
        return pageHost.equals(payHost, ignoreCase = true)
    }


    public override fun onBackPressed() {
        // Back navigation is blocked while the payment gateway redirect page is open
        if (redirectState == 0) {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_webview)
        webView = findViewById(R.id.web)
        val webSettings = webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        System.out.println("payurl : " + p1.getValue(this, "payurl" ))
        var grocery_app_source_name: String? = null
        try {
            // URL-encodes the value so spaces or "&" cannot break the form body, for example "my
            // app" gives "from_app=my+app".
            grocery_app_source_name = "from_app=" + URLEncoder.encode("" + p1.getValue(this,"grocery_app_source_name"),
                "UTF-8"
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        webView.postUrl("" + p1.getValue(this, "payurl" ), grocery_app_source_name!!.toByteArray())

        // Page scripts reach the bridge as window.Android, for example Android.showToast("close",
        // a, b).
        webView.addJavascriptInterface(PaymentJsBridge(this), "Android")
        // Initial scale 1 with overview mode and a wide viewport fits the page to the screen
        // width.
        webView.setInitialScale(1)
        webView.getSettings().setLoadWithOverviewMode(true)
        webView.getSettings().setUseWideViewPort(true)
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setDomStorageEnabled(true)
        // Clearing history, form data and cache, plus LOAD_NO_CACHE, makes each page load come
        // from the network.
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE)
        webView.setWebViewClient(object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                var isConnected: Boolean = false

                // From API 23 connectivity comes from the active network's capabilities; any of
                // the four transports counts as connected. Older versions use activeNetworkInfo.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        isConnected = (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                                || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                                || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                                || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) == true)
                    }

                }else{
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    isConnected =  activeNetwork?.isConnected == true
                }
                if (isConnected) {
                    System.out.println("==== url : " + url)
                    // Recomputed on every intercepted link; the first postUrl load is not passed
                    // to this method, so redirectState starts at 0.
                    if (url.contains("grocery_store/paytm/pgRedirect.php")) {
                        redirectState = 1
                    } else {
                        redirectState = 0
                    }
                    // tel: links open the dialer through ACTION_DIAL; any failure to start it is
                    // swallowed and the page stays as it is.
                    if (url.startsWith("tel:")) {
                        try {
                            val callIntent = Intent(Intent.ACTION_DIAL)
                            callIntent.setData(Uri.parse(url))
                            startActivity(callIntent)
                        } catch (e: Exception) {

                        }
                    } else {
                        // A load started with loadUrl is not passed back to
                        // shouldOverrideUrlLoading, so this does not recurse.
                        view.loadUrl(url)
                    }
                    // Returning true tells the WebView this method has handled the URL, so it does
                    // not load it a second time.
                    return true
                } else {
                    // With no network a toast is shown and the navigation is dropped; the current
                    // page stays.
                    AppUtils.showToast(
                        this@GroceryPaytmactivity,
                        "இணையதள சேவையை சரிபார்க்கவும் "
                    )
                    return true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // Dismisses the shared dialog after any page finishes; the try keeps a dialog
                    // error from stopping super.onPageFinished.
                    if (GroceryHomePage.loadingDialog.isShowing()) {
                        GroceryHomePage.loadingDialog.dismiss()
                    }
                } catch (e: Exception) {
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Updated before the page loads, so bridge calls are checked against the host of
                // the page now loading.
                currentPageUrl = url
                if (url.contains("viewplan.php")) {
                    try {
                        GroceryHomePage.showLoadingDialog(
                            this@GroceryPaytmactivity,
                            "காத்திருக்கவும்...",
                            false
                        ).show()
                    } catch (e: Exception) {

                    }
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Load errors are left unhandled
            }
        })
    }

    inner class PaymentJsBridge(activity: GroceryPaytmactivity) {

        @JavascriptInterface
        fun showToast(payment: String, start_date: String, end_date: String) {
            System.out.println("response : " + payment + " - " + start_date + " - " + end_date)
            // Calls from pages whose host differs from the payurl host are ignored.
            if (!isPaymentHostPage()) {
                return
            }
            // Locale.ROOT keeps the match independent of the device language, so "CLOSE" and
            // "Close" both match; any other value does nothing.
            when (payment.lowercase(Locale.ROOT)) {

                "close" -> {
                    // Both values are stored before finish(), so they are kept after this screen
                    // closes.
                    p1.setValue(this@GroceryPaytmactivity,"onloading_payy", "1")
                    p1.setValue(this@GroceryPaytmactivity,"one_time_refresh", "yes")
                    finish()
                }

            }
        }
    }
}
