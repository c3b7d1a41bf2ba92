/*
 * Shows a payment page in a WebView, decides per URL whether to load it, and passes pgRedirect.php
 * URLs to PgRedirectRunnable. startUpiPayment parses the last intercepted URL (currentUrl), posts
 * the ids to an order endpoint, stores callbackUrl, amount and orderId from the reply, and starts
 * UpiPayRunnable. The UPI app's reply comes back through onActivityResult with request code 10001.
 * upiPaymentDataOperation reduces it to TXN_SUCCESS or TXN_FAILURE, and launchUpiResult forwards
 * that with the stored order fields to the next screen. So currentUrl must be set by URL
 * interception before startUpiPayment runs, and the order reply must arrive before the result is
 * forwarded. UpiPaymentAdapter and Payment_ViewHolder render a list of payment choices with
 * per-row selection marks.
 */
package brinoria.marriage_service_library.java

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import listener.ItemClickListener
import base.BaseActivity
import com.google.gson.GsonBuilder
import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.activity.MarriageServiceActivityPaymentUpiNew
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import upi.UpiPayRunnable
import redirect.PgRedirectRunnable
import model.UpiOrderResponse
import network.ApiInterceptor
import network.MarriageServiceApiInterFace
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore

class MarriageServiceActivityPayment : BaseActivity() {
    companion object {
        /**
         * Value of pageType on plan pages; onBackPressed lets back navigation through only while
         * pageType equals it.
         */
        private const val INITIAL_STATE = 0
    }

    var paymentUrl: String? = null
    lateinit var webView: WebView
    /**
     * Set to INITIAL_STATE when a viewplan.php URL is loaded and to 1 when a free_purchase.php URL
     * is loaded, so back is ignored after the latter.
     */
    var pageType = INITIAL_STATE
    var prefs: PreferenceStore? = null
    /**
     * Updated on every intercepted navigation, including URLs that are never loaded, and parsed by
     * startUpiPayment for the order ids.
     */
    var currentUrl = ""
    /**
     * These three stay empty until an order reply carries a non-blank ORDERID; launchUpiResult
     * forwards whatever they hold at that moment.
     */
    var callbackUrl = "" // Callback URL returned with the order
    var amount: String = "" // Transaction amount of the order
    var orderId: String = "" // Order id of the order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ms_web_layout)

        // The launching intent must carry a "paymentUrl" extra: if it is absent the value is null
        // and the non-null assertion in the load call below throws.
        paymentUrl = if (intent != null) intent.getStringExtra("paymentUrl") else ""

        prefs = PreferenceStore()

        webView = findViewById(R.id.web)

        val webSettings = webView.settings

        webSettings.javaScriptEnabled = true

        webView.loadUrl(paymentUrl!!)
        // Page scripts can call Android.showToast(...) through this bridge; passing "close" as the
        // first argument finishes the activity.
        webView.addJavascriptInterface(WebAppInterface(this), "Android")
        // Scale 1 combined with overview mode and a wide viewport makes the page zoom out to fit
        // the screen width.
        webView.setInitialScale(1)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // History, form data and cache are cleared and caching is switched off, so each page is
        // fetched from the network rather than from a stored copy.
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Consuming every long click suppresses the WebView's text selection and context menu.
        webView.setOnLongClickListener { true }
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        webView.webViewClient = object : WebViewClient() {
            // Dismisses the shared progress dialog that onPageStarted shows for plan pages; any
            // exception from the dialog is swallowed so page loading carries on.
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    if (CalendarUtils.progressDialog.isShowing) {
                        CalendarUtils.progressDialog.dismiss()
                    }
                } catch (e: Exception) {
                }
                super.onPageFinished(view, url)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!CalendarUtils.isNetworkConnected(this@MarriageServiceActivityPayment)) {
                    CalendarUtils.showCenteredToast(this@MarriageServiceActivityPayment, "இணையதள சேவையை சரிபார்க்கவும் ")
                    return true
                }

                println("==== url : $url")

                // Stored before branching so a pgRedirect.php URL, which is not loaded here, is
                // still available to startUpiPayment.
                currentUrl = url
                println("==== link $url")

                // The first matching branch wins: a URL containing both viewplan.php and
                // pgRedirect.php is loaded as a plan page. A URL that matches no branch only
                // produces a toast and is not loaded.
                when {
                    // Opens the dialer with the number from the tel: URI; if no activity can take
                    // it, the exception is ignored and the page stays as it is.
                    url.startsWith("tel:") -> {
                        try {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                        } catch (_: Exception) {
                        }
                    }

                    url.contains("viewplan.php") -> {
                        pageType = INITIAL_STATE
                        view.loadUrl(url)
                    }

                    url.contains("free_purchase.php") -> {
                        pageType = 1
                        view.loadUrl(url)
                    }

                    url.contains("https://secure.paytm.in/") -> {
                        view.loadUrl(url)
                    }

                    // This URL is not loaded in the WebView; the connectivity check is repeated
                    // and the redirect is handed to PgRedirectRunnable on the UI thread.
                    url.contains("pgRedirect.php") -> {
                        if (!CalendarUtils.isNetworkConnected(this@MarriageServiceActivityPayment)) {
                            CalendarUtils.showCenteredToast(this@MarriageServiceActivityPayment, "இணையதள சேவையை சரிபார்க்கவும்")
                            return true
                        }

                        runOnUiThread(PgRedirectRunnable(this@MarriageServiceActivityPayment))
                    }

                    else -> {
                        CalendarUtils.showCenteredToast(this@MarriageServiceActivityPayment, "Check Payment URL is valid or not")
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The loading dialog is shown only for plan pages and is dismissed in
                // onPageFinished.
                if (url.contains("viewplan.php")) {
                    try {
                        CalendarUtils.showProgressDialog(this@MarriageServiceActivityPayment, "காத்திருக்கவும்...", false).show()
                    } catch (_: Exception) {
                    }
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Load errors are ignored
            }
        }
    }

    /**
     * Requires prefs to have been set in onCreate and currentUrl to hold a pgRedirect.php URL. The
     * progress dialog shown here is dismissed in both response callbacks.
     */
    fun startUpiPayment(context: Context, upi_package: String) {

        CalendarUtils.showProgressDialog(context, "Loading...", false).show()

        var userid = ""
        var type = ""
        var plan = ""
        var sid = ""

        if (currentUrl.contains("pgRedirect.php?userid=") && currentUrl.isNotEmpty()) {

            val pairs = currentUrl.split("&")

            for (pair in pairs) {
                println("== jordan url : $pair")

                if (pair.contains("pgRedirect.php?userid=")) {
                    val idx = pair.indexOf("userid=")
                    userid = pair.substring(idx).trim().replace("userid=".toRegex(), "")
                } else if (pair.contains("planid=")) {
                    plan = pair.trim().replace("planid=".toRegex(), "")
                } else if (pair.contains("st=")) {
                    type = pair.trim().replace("st=".toRegex(), "")
                } else if (pair.contains("sid=")) {
                    sid = pair.trim().replace("sid=".toRegex(), "")
                }
            }
        }

        // from_app is taken from preferences under a fixed key; string concatenation turns a null
        // stored value into the text "null".
        val map = HashMap<String, String>()
        map["userid"] = userid
        map["planid"] = plan
        map["st"] = type
        map["sid"] = sid
        map["from_app"] = "" + prefs!!.get(this, "marriage_services_app_source_name")
        map["payment_type"] = "upi_payment"

        println("==== map : $map")

        // A new client and service are built on each call, with two-minute connect and read
        // timeouts and ApiInterceptor added; lenient Gson accepts loosely formatted JSON.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(2, TimeUnit.MINUTES).addInterceptor(ApiInterceptor).build()
        val gson = GsonBuilder().setLenient().create()

        val create = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://services.example/calendar/services/thirumanam/paytm/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(MarriageServiceApiInterFace::class.java)

        val call = create.getUpiOrder(map)

        call.enqueue(object : Callback<List<UpiOrderResponse>> {
            override fun onResponse(call: Call<List<UpiOrderResponse>>, response: Response<List<UpiOrderResponse>>) {
                // Retrofit gives a null body for unsuccessful HTTP codes, which leads to the error
                // toast. Only the first list element is used. A blank ORDERID launches nothing and
                // shows no toast, but the dialog is still dismissed.
                val res = response.body()

                if (!res.isNullOrEmpty()) {
                    println("== response ORDER_ID : ${res[0].ORDERID}")
                    println("== response TXN_AMOUNT : ${res[0].TXNAMOUNT}")
                    println("== response CALLBACK_URL : ${res[0].CALLBACKURL}")
                    println("== response UPI_ID : ${res[0].UPIIDTO}")

                    if (res[0].ORDERID!!.trim().isNotEmpty()) {
                        // Order fields are stored before the UPI app is started, because
                        // launchUpiResult reads them after the app returns.
                        callbackUrl = res[0].CALLBACKURL!!
                        amount = res[0].TXNAMOUNT!!.toString()
                        orderId = res[0].ORDERID!!

                        runOnUiThread(
                            UpiPayRunnable(res[0].UPIIDTO!!, res[0].ORDERID!!, res[0].TXNAMOUNT!!.toString(), this@MarriageServiceActivityPayment, upi_package)
                        )
                    }
                } else {
                    CalendarUtils.showCenteredToast(context, "Something went wrong. Please try after some time")
                }

                if (CalendarUtils.progressDialog.isShowing) {
                    CalendarUtils.progressDialog.dismiss()
                }
            }

            override fun onFailure(call: Call<List<UpiOrderResponse>>, t: Throwable) {
                // Network or conversion failures are only logged and reported with a toast; no
                // order is created and the page remains.
                call.cancel()
                println("== response error : " + t.message)
                CalendarUtils.showCenteredToast(context, "Something went wrong. Please try after some time")
                if (CalendarUtils.progressDialog.isShowing) {
                    CalendarUtils.progressDialog.dismiss()
                }
            }
        })
    }

    /**
     * Handles only request code 10001 with non-null data, reading the "response" extra. When
     * offline, a toast is shown and the result is not forwarded, so the activity stays open.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("=====", "onActivityResult: $data")
        if (data != null) {
            if (requestCode == 10001) {  // request code of the UPI payment
                Log.d("=====", "onActivityResult: $data")
                val resp = data.getStringExtra("response")
                val dataList = ArrayList<String?>()
                dataList.add(resp)
                Log.d("=====", "onActivityResult: $dataList")
                if (!CalendarUtils.isNetworkConnected(this)) {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும்")
                } else {
                    upiPaymentDataOperation(dataList)
                }
            }
        }
    }

    /**
     * Example: "txnId=abc&Status=SUCCESS&ApprovalRefNo=123" gives status "success", txnid "abc",
     * responseStr "123", then TXN_SUCCESS. A null result becomes "discard", which has no "=", so
     * the cancel message is set and TXN_FAILURE follows.
     */
    private fun upiPaymentDataOperation(data: ArrayList<String?>) {
        Log.d("=====", "upiPaymentDataOperation: ${data[0]}")

        val result = data[0]
        Log.d("UPIPAY", "upiPaymentDataOperation: $result")

        var txnid = ""
        val response = result ?: "discard"
        var payResponse = ""
        var status = ""
        var responseStr = ""

        val equalStr = "="
        val payment_cancel = "Payment cancelled by user."
        val arr_str = response.split("&")

        for (i in arr_str.indices) {
            // Splits on every "=", so a value that itself contains "=" keeps only the text before
            // its first "=".
            val equal_str: List<String> = arr_str[i].split(equalStr.toRegex())
            if (equal_str.size >= 2) {
                if (equal_str[0].equals("Status", ignoreCase = true)) {
                    status = equal_str[1].lowercase(Locale.getDefault())
                } else if (equal_str[0].equals("ApprovalRefNo", ignoreCase = true) || equal_str[0].equals("txnRef", ignoreCase = true)) {
                    responseStr = equal_str[1]
                } else if (equal_str[0].equals("txnId", ignoreCase = true)) {
                    txnid = equal_str[1]
                }
            } else {
                payResponse = payment_cancel
            }
        }

        // A success status outranks the cancel flag. Any other status value, such as "failure",
        // ends in TXN_FAILURE with the generic failure toast.
        if (status == "success") {
            CalendarUtils.showCenteredToast(this, "Transaction successful.")
            Log.d("UPI", "responseStr: $responseStr")
            status = "TXN_" + status.uppercase(Locale.getDefault())
        } else if ("Payment cancelled by user." == payResponse) {
            CalendarUtils.showCenteredToast(this, "Payment cancelled by user.")
            status = "TXN_FAILURE"
        } else {
            CalendarUtils.showCenteredToast(this, "Transaction failed.Please try again")
            status = "TXN_FAILURE"
        }

        // Forwarded for every outcome, so the next screen also receives failures and
        // cancellations.
        launchUpiResult(status, txnid)
    }

    /**
     * Concatenating with "" turns a null status or TXNID into the text "null". finish() removes
     * this screen so back does not return to the payment page.
     */
    fun launchUpiResult(status: String?, TXNID: String?) {
        println("==== CALLBACK : $status")
        println("==== CALLBACK : $callbackUrl")
        println("==== CALLBACK : $amount")
        val intent = Intent(this, MarriageServiceActivityPaymentUpiNew::class.java)
        intent.putExtra("url", callbackUrl)
        intent.putExtra("status", "" + status)
        intent.putExtra("amount", amount)
        intent.putExtra("order_id", orderId)
        intent.putExtra("TXNID", "" + TXNID)
        startActivity(intent)
        finish()
    }

    /**
     * getPackageInfo throws when the package is absent, which is reported as false; the message is
     * printed.
     */
    fun isPackageInstalled(packagename: String, context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            println("=== check gpay try ")
            true
        } catch (e: Exception) {
            println("=== check gpay2 " + e.message)
            false
        }
    }

    inner class WebAppInterface(activity: MarriageServiceActivityPayment) {
        @JavascriptInterface
        fun showToast(payment: String, start_date: String, end_date: String) {
            println("response : $payment - $start_date - $end_date")

            if (payment.lowercase(Locale.getDefault()) == "close") {
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        println("=== back $pageType")
        if (pageType == INITIAL_STATE) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Each entry in appList is either an installed package name, shown with its own icon and
     * label, or a display text. selectedStates is read by the same index, so it must be at least
     * as long as appList.
     */
    class UpiPaymentAdapter(
        var context: Context, var appList: List<String>, selectedStates: List<Boolean>
    ) : BaseAdapter() {

        var selectedStates: List<Boolean> = ArrayList()

        init {
            this.selectedStates = selectedStates
        }

        companion object {
            private const val INITIAL_POSITION = 0
        }

        override fun getCount(): Int = appList.size

        override fun getItem(position: Int): Any = appList[position]

        override fun getItemId(position: Int): Long = INITIAL_POSITION.toLong()

        /**
         * Returns false when PackageManager throws NameNotFoundException for the name.
         */
        private fun isInstalledPackage(name: String): Boolean {
            return try {
                context.packageManager.getApplicationInfo(name, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // ViewHolder pattern for efficient list item view recycling
            val holder: Payment_ViewHolder
            var itemView = convertView

            // Initialization of the ViewHolder
            if (itemView == null) {
                holder = Payment_ViewHolder()
                itemView = LayoutInflater.from(context).inflate(R.layout.ms_layout_upi_payment_list_item, parent, false)
                holder.itemCard = itemView.findViewById(R.id.item_crd)
                holder.itemText = itemView.findViewById(R.id.item_text)
                holder.itemImage = itemView.findViewById(R.id.item_img)
                holder.checkIcon = itemView.findViewById(R.id.item_check)
                itemView.tag = holder
            } else {
                holder = itemView.tag as Payment_ViewHolder
            }

            // Installed packages get their icon and label from PackageManager. Other entries are
            // matched by text, so "Credit or Debit" gets the card image, "Net Banking" the
            // cashless image, and any text ending in "UPI Pay" the UPI image.
            if (isInstalledPackage(appList[position])) {
                try {
                    // Fetching app info
                    val info = context.packageManager.getApplicationIcon(appList[position])
                    holder.itemImage!!.setImageDrawable(info)
                    val label = context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(appList[position], PackageManager.GET_META_DATA)) as String
                    holder.itemText!!.text = label
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                // Setting up credit or cards
                if (appList[position].startsWith("Credit or ")) {
                    holder.itemImage!!.setImageResource(R.drawable.ms_image_credit_card)
                }

                // Setting up Net Banking
                if (appList[position].startsWith("Net Banking")) {
                    holder.itemImage!!.setImageResource(R.drawable.ms_image_cashless_payment)
                }

                // Setting up UPI Pay
                if (appList[position].endsWith("UPI Pay")) {
                    holder.itemImage!!.setImageResource(R.drawable.ms_image_upi)
                }
                holder.itemText!!.text = appList[position]
            }

            // Update visibility of check icon based on selection state
            if (selectedStates[position]) {
                holder.checkIcon!!.visibility = View.VISIBLE
            } else {
                holder.checkIcon!!.visibility = View.GONE
            }

            // Click listener for the item
            holder.itemCard!!.setOnClickListener(ItemClickListener(this, position))
            return itemView
        }

    }

    // ViewHolder class to hold references to the views for efficient reuse
    class Payment_ViewHolder {
        var itemCard: CardView? = null
        var itemText: TextView? = null
        var itemImage: ImageView? = null
        var checkIcon: ImageView? = null
    }

}
