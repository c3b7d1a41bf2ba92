/*
 * Shows one grocery order as a web page in a WebView and connects that page to native screens. The
 * link comes from a VIEW intent or from the "order_link" preference, and a "deeplink" flag records
 * which case applies so the back button can route correctly. The second WebViewClient keeps
 * same-host pages inside the view, sends other links out, and shows a loading dialog while pages
 * load. The page calls into OrderJsInterface to change order status, open order details or open an
 * image slider, and each call is posted to the UI thread.
 */
package brinoria.grocery.stores.library.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import bn.AppUtils
import app.callbacks.PreferenceStore
import dialogs.DismissClickListener2 as DismissClickListener
import androidx.appcompat.app.AppCompatActivity
import j2.OrderCancelUpdater
import j2.OrderStatusUpdater
import brinoria.grocery.stores.library.R
import brinoria.grocery.stores.library.image_slider.GroceryImageSlider
import sm.ConfirmClickListener
import wf.OrderDetailsOpener
import a.WindowHelper

/**
 * Owns one WebView and reads and writes its link and flags through PreferenceStore.
 */
class GroceryOrderView : AppCompatActivity() {

    companion object {
        const val ZERO = 0
    }

    var prefs = PreferenceStore()
    /**
     * Written by the JavaScript bridge: the page's status value from order_status, or "2" from
     * order_cencel.
     */
    var orderStatus = "0"
    lateinit var orderWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_order_view)

        orderWebView = findViewById(R.id.view_order)

        val action = intent.action
        val s = intent.dataString
        val data = intent.data
        // The flag is reset to "no" on every launch, so a value left from an earlier deep link
        // cannot affect onBackPressed.
        prefs.putString(this@GroceryOrderView, "deeplink", "no")
        // Only an ACTION_VIEW intent with data replaces "order_link". Any other launch loads
        // whatever link was stored before.
        if (Intent.ACTION_VIEW == action && s != null) {
            prefs.putString(this@GroceryOrderView, "deeplink", "yes")
            prefs.putString(this@GroceryOrderView, "order_link", "" + data)
        }
        orderWebView.setOnLongClickListener({ true })
        orderWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    if (GroceryHomePage.loadingDialog.isShowing) {
                        GroceryHomePage.loadingDialog.dismiss()
                    }
                } catch (e: Exception) {
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                GroceryHomePage.showLoadingDialog(this@GroceryOrderView, "காத்திருக்கவும்...", false).show()
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            }

            // Returning true for every URL means this client never lets the WebView navigate
            // itself. All links are handed to AppUtils.openUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    AppUtils.openUrl(this@GroceryOrderView, url)
                } catch (o: Exception) {
                    o.printStackTrace()
                }
                return true
            }
        }
        // Kotlin string concatenation turns a null preference into the text "null", so a missing
        // link still produces a loadUrl call.
        orderWebView.loadUrl("" + (prefs.getString(this@GroceryOrderView, "order_link")))
        println("order_link : " + prefs.getString(this@GroceryOrderView, "order_link"))

        val webSettings: WebSettings = orderWebView.getSettings()
        webSettings.javaScriptEnabled = true
        orderWebView.addJavascriptInterface(OrderJsInterface(), "Android")
        orderWebView.settings.setSupportMultipleWindows(true)
        orderWebView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // An initial scale of 1, combined with overview mode and a wide viewport, lets the page
        // start zoomed out to fit the screen width.
        orderWebView.setInitialScale(1)
        orderWebView.settings.loadWithOverviewMode = true
        orderWebView.settings.useWideViewPort = true
        orderWebView.getSettings().javaScriptEnabled = true
        // History, form data and cache are cleared, and LOAD_NO_CACHE is set, so each visit
        // fetches the order page fresh from the network.
        orderWebView.clearHistory()
        orderWebView.clearFormData()
        orderWebView.clearCache(true)
        orderWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // This client replaces the one set above and handles all later page events.
        orderWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, "" + url)
                try {
                    if (GroceryHomePage.loadingDialog.isShowing) {
                        GroceryHomePage.loadingDialog.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // This check skips showing the shared loading dialog once the activity is
                // finishing, because the dialog would have no live window to attach to.
                if (!this@GroceryOrderView.isFinishing) {
                    GroceryHomePage.showLoadingDialog(this@GroceryOrderView, "காத்திருக்கவும்...", false).show()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // Phone links open the dialer instead of loading in the WebView
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                        // The page is reloaded after the dialer opens because returning true
                        // cancels the tel: navigation.
                        view.reload()
                        return true
                    }
                    // Example: if the order link's host is H, a URL on H loads in this WebView and
                    // a URL on any other host goes to AppUtils.openUrl. If the stored link has no
                    // host, every URL goes out.
                    val allowedHost = Uri.parse("" + prefs.getString(this@GroceryOrderView, "order_link")).host
                    if (allowedHost == null || Uri.parse(url).host != allowedHost) {
                        AppUtils.openUrl(this@GroceryOrderView, url)
                        return true
                    }
                    view.loadUrl(url)
                    return true
                } catch (o: Exception) {
                    o.printStackTrace()
                }
                // Navigation is consumed even when parsing or launching throws, so a failing link
                // leaves the current page in place.
                return true
            }
        }

        orderWebView.webChromeClient = WebChromeClient()
        orderWebView.setOnLongClickListener({ true })


    }

    /**
     * After a deep-link launch, there may be no app screen below this one. In that case the home
     * page is started with NEW_TASK and CLEAR_TOP before this activity finishes.
     */
    override fun onBackPressed() {
        if (prefs.getString(this@GroceryOrderView, "deeplink") == "yes") {
            val intent = Intent(this@GroceryOrderView, GroceryHomePage::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
    }

    /**
     * When ordersid is 0, the dialog asks a yes/no question with both buttons shown. Any other
     * value shows a single-button notice. order_id1 == 1 picks the confirm wording, and any other
     * value picks the cancel wording.
     */
    fun showConfirmDialog(order_id1: Int, ordersid: Int, order_id: String?) {

        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.grocery_layout_dialog_seller_info)
        val dialogWindow = dialog.window
        if(dialogWindow!=null){
            WindowHelper.setBackground(dialogWindow, ZERO)
        }
        val cancel = dialog.findViewById<TextView>(R.id.close)
        val submit = dialog.findViewById<TextView>(R.id.submit)
        val detailtxt = dialog.findViewById<TextView>(R.id.detail_txt)
        var msg = ""
        if (ordersid == 0) {
            cancel.text = "இல்லை"
            submit.text = "ஆம்"
            msg = if (order_id1 == 1) "இந்த Order-ஐ Confirm செய்ய வேண்டுமா?" else "இந்த Order-ஐ Cancel செய்ய வேண்டுமா?"
        } else {
            submit.text = "சரி"
            cancel.visibility = View.GONE
            msg = if (order_id1 == 1) "இந்த Order Confirm செய்யப்பட்டது" else "இந்த Order Cancel செய்யப்பட்டது"

        }
        detailtxt.text = msg
        cancel.setOnClickListener(DismissClickListener(dialog, 1))
        // The submit button gets all three arguments unchanged, so the click handler decides what
        // happens next for the question and notice cases.
        submit.setOnClickListener(ConfirmClickListener(this, dialog, ordersid, order_id1, order_id))

        // The dialog can only be closed through its own buttons. Back presses and outside touches
        // are ignored.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }

    /**
     * Registered under the JavaScript name "Android". The WebView calls these methods on a
     * background thread, so each UI change is posted with runOnUiThread.
     */
    inner class OrderJsInterface {
        @JavascriptInterface
        fun order_status(status_val1: String, order_id: String, status: String) {
            // This prints the previous orderStatus, because the assignment comes after the print.
            println("order_status status_val : " + orderStatus + " order_id: " + order_id + " status : " + status)
           orderStatus = status_val1
            // status_val1 and order_id go unchanged to OrderStatusUpdater, which runs on the UI
            // thread.
            this@GroceryOrderView.runOnUiThread(OrderStatusUpdater(this@GroceryOrderView, status_val1, order_id))
        }

        @JavascriptInterface
        fun order_cencel(order_id: String) {
            println("order_status  order_id: " + order_id)
            orderStatus = "2"
            this@GroceryOrderView.runOnUiThread(OrderCancelUpdater(this@GroceryOrderView, order_id))
        }

        @JavascriptInterface
        fun go_to(status: String, order_id: String, order_type: String, ordersid: String) {

            println("resultJsonString  " + order_id + " :: " + status + " :: " + order_type + " :: " + ordersid)
            // The page's four strings are passed to OrderDetailsOpener in the order status,
            // order_id, ordersid, order_type, which differs from the order of this method's
            // parameters.
            this@GroceryOrderView.runOnUiThread(OrderDetailsOpener(this@GroceryOrderView, status, order_id, ordersid, order_type))
        }

        @JavascriptInterface
        fun zoom_img(url: String) {
            Log.e("JsonString zoom_img", "" + url)
            println("JsonString zoom_img " + url)
            val cm = this@GroceryOrderView.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected: Boolean
            // On API 23 and newer, a network counts as connected only if it has a Wi-Fi, cellular,
            // Ethernet or Bluetooth transport. Older versions rely on NetworkInfo.isConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isConnected = false
                val network = cm.activeNetwork
                if (network != null) {
                    val capabilities = cm.getNetworkCapabilities(network)
                    if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                    ) {
                        isConnected = true
                    }
                }
            } else {
                isConnected = cm.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected == true
            }

            if (isConnected) {
                // The image URL and a start position of 0 are stored before GroceryImageSlider is
                // launched, so both values are already written when that screen opens.
                prefs.putString(this@GroceryOrderView, "imageurl", url)
                prefs.putInt(this@GroceryOrderView, "image_poss_val", 0)
                val i = Intent(this@GroceryOrderView, GroceryImageSlider::class.java)
                startActivity(i)
            } else {
                // Without a connection, a toast is shown and no screen opens.
                AppUtils.showToast(this@GroceryOrderView, "இணையதள சேவையை சரிபார்க்கவும் ")
            }

        }

    }


}
