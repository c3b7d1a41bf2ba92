/*
 * Hosts a payment web page in a WebView and links it to the app's payment handling. onCreate loads
 * the "url" extra, registers a JavaScript bridge named "Android", picks a dark-mode setting and
 * installs a WebViewClient; that client hands tel: links to AppNavigator, turns the
 * new-payment-mode redirect into a sendPayment request and loads other links in place. Payment SDK
 * results arrive through the CardProcessTransactionListener callbacks. onTransactionResponse
 * flattens the transaction info into a map, and postPaymentResult turns it into a URL-encoded body
 * for PaymentResultTask. Each callback dismisses the shared ProgressHelper dialog, and
 * timeoutTimer, built at the end of onCreate, must exist before any SDK callback arrives.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import brinoria.tamilnadu.house.land.shop.rentallibrary.R.layout as LayoutIds
import brinoria.tamilnadu.house.land.shop.rentallibrary.R.id as ViewIds
import dz.CommonUtils
import utils.AppNavigator
import fz.ApiClient
import gt.ItemClickListener
import prefs.PrefManager
import j8.PaymentResultTask
import java.net.URLEncoder
import java.util.regex.Matcher
import java.util.regex.Pattern
import com.google.gson.Gson as GsonHelper
import mk.ProgressHelper
import net.one97.paytm.nativesdk.PaytmSDK
import net.one97.paytm.nativesdk.app.CardProcessTransactionListener
import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.one97.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.one97.paytm.nativesdk.transcation.model.TransactionInfo
import org.json.JSONObject
import androidx.webkit.WebSettingsCompat as ForceDarkHelper
import java.io.UnsupportedEncodingException

class Payment_Webview_rental : AppCompatActivity(), CardProcessTransactionListener {
    lateinit var contentView: WebView
    /**
     * Only the JavaScript bridge writes to this, storing LIST_REFRESH = true when the page asks to
     * close.
     */
    val eventBus = PrefManager()


    var upiOptions: ArrayList<UpiOptionsModel>? = null
    val params = HashMap<String, Any>()
    var pendingUrl = ""

    var paytmSdk: PaytmSDK? = null
    var timeoutTimer: CountDownTimer? = null






    /**
     * Expects the TXN_* keys filled by onTransactionResponse and maps each one to the field name
     * used in the body, for example TXN_ID to TXNID. It adds payment_mode from the
     * "upi_select_item" preference, which is empty when that preference was never saved.
     */
    fun postPaymentResult(map: HashMap<String, Any>) {
        var postData: String? = null


        try {
            val prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)


            val payment_mode = prefs.getString("upi_select_item", "")

            // URLEncoder turns spaces into "+" and "&" into "%26", so a TXN_RESPMSG of "Txn
            // Success" becomes "RESPMSG=Txn+Success". A key missing from the map is concatenated
            // as the text "null". from_app is always sent empty here, and payment_type is fixed to
            // "upi_payment".
            postData = "STATUS=" + URLEncoder.encode("" + map.get("TXN_STATUS"), "UTF-8") +
                    "&CHECKSUMHASH=" + URLEncoder.encode("" + map.get("TXN_CHECKSUMHASH"), "UTF-8") +
                    "&ORDERID=" + URLEncoder.encode("" + map.get("TXN_ORDERID"), "UTF-8") +
                    "&TXNAMOUNT=" + URLEncoder.encode("" + map.get("TXN_AMOUNT"), "UTF-8") +
                    "&MID=" + URLEncoder.encode("" + map.get("TXN_MID"), "UTF-8") +
                    "&TXNID=" + URLEncoder.encode("" + map.get("TXN_ID"), "UTF-8") +
                    "&RESPCODE=" + URLEncoder.encode("" + map.get("TXN_RESPCODE"), "UTF-8") +
                    "&BANKTXNID=" + URLEncoder.encode("" + map.get("TXN_BANKTXNID"), "UTF-8") +
                    "&CURRENCY=" + URLEncoder.encode("" + map.get("TXN_CURRENCY"), "UTF-8") +
                    "&RESPMSG=" + URLEncoder.encode("" + map.get("TXN_RESPMSG"), "UTF-8") +
                    "&from_app=" + URLEncoder.encode("", "UTF-8") +
                    "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8") +
                    "&payment_mode=" + URLEncoder.encode("$payment_mode", "UTF-8")

        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }


        // If encoding failed, postData is still null at this point, and that null is what gets
        // passed on.
        val finalPostData = postData
        // Posting through the WebView queues the task on the main thread, so it runs after this
        // SDK callback has returned.
        contentView.post(PaymentResultTask(this, finalPostData, 4))
    }

    /**
     * This callback and the other error callbacks below all follow the same order: hide the shared
     * progress dialog if it is showing, then show a fixed message.
     */
    override fun onBackPressedCancelTransaction() {
        if (ProgressHelper.mProgress.isShowing()) {
            ProgressHelper.mProgress.dismiss()
        }

        ProgressHelper.showMessage(this@Payment_Webview_rental, "Payment on back pressed cancel transaction")
    }

    override fun onTransactionResponse(bundle: TransactionInfo?) {
        // The timer starts before the checks. If the bundle or its txnInfo is null, it keeps
        // running and shows "Transaction failed" after 15 s. When txnInfo is present, it is
        // cancelled just below.
        timeoutTimer!!.start()

        if (bundle != null) {
            if (bundle.txnInfo != null) {


                try {
                    timeoutTimer!!.cancel()
                    if (ProgressHelper.mProgress.isShowing()) {
                        ProgressHelper.mProgress.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val transactionData = GsonHelper().toJson(bundle.txnInfo)
                println("onTransactionResponse from UPI APPS: $transactionData")

                // Strips the Gson wrapper text. For example,
                // {"nameValuePairs":{"nameValuePairs":{"nameValuePairs":{"STATUS":"S"}}}} becomes
                // {"nameValuePairs":{"STATUS":"S"}}}} after the first replace, and
                // {"nameValuePairs":{"STATUS":"S"}} after the second.
                val replaced = transactionData.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
                val finalData = replaced.replace("}}}}", "}}")


                // getJSONObject throws JSONException if the flattened text has no "nameValuePairs"
                // object.
                val gv: JSONObject = JSONObject(finalData).getJSONObject("nameValuePairs")
                println("value: $gv")

                var map: HashMap<String, Any> = HashMap<String, Any>()
                try {
                    // JSONObject.opt returns null for an absent key, which is then sent as the
                    // text "null". Each value is URL-encoded once, in postPaymentResult.
                    map.put("TXN_STATUS", "" + gv.opt("STATUS"))
                    map.put("TXN_CHECKSUMHASH", "" + gv.opt("CHECKSUMHASH"))
                    map.put("TXN_ORDERID", "" + gv.opt("ORDERID"))
                    map.put("TXN_AMOUNT", "" + gv.opt("TXNAMOUNT"))
                    map.put("TXN_MID", "" + gv.opt("MID"))
                    map.put("TXN_ID", "" + gv.opt("TXNID"))
                    map.put("TXN_RESPCODE", "" + gv.opt("RESPCODE"))
                    map.put("TXN_BANKTXNID", "" + gv.opt("BANKTXNID"))
                    map.put("TXN_CURRENCY", "" + gv.opt("CURRENCY"))
                    map.put("TXN_RESPMSG", "" + gv.opt("RESPMSG"))


                    println("onTransactionResponse from UPI APPS: $map")




                    postPaymentResult(map)

                } catch (e1: UnsupportedEncodingException) {
                    println("onTransactionResponse error : " + e1)
                }

            }


        }
    }

    override fun onCardProcessTransactionResponse(bundle: ProcessTransactionInfo?) {

        if (ProgressHelper.mProgress.isShowing()) {
            ProgressHelper.mProgress.dismiss()
        }

        ProgressHelper.showMessage(this@Payment_Webview_rental, "Payment on Card Process Transaction Response")
    }

    override fun networkError() {
        if (ProgressHelper.mProgress.isShowing()) {
            ProgressHelper.mProgress.dismiss()
        }

        ProgressHelper.showMessage(this@Payment_Webview_rental, "Payment network error")
    }

    /**
     * The error code and text supplied by the SDK are not shown to the user; only the fixed
     * message appears.
     */
    override fun onGenericError(i: Int, str: String?) {
        if (ProgressHelper.mProgress.isShowing()) {
            ProgressHelper.mProgress.dismiss()
        }
        ProgressHelper.showMessage(this@Payment_Webview_rental, "Payment on generic error")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * The page calls this as Android.showToast(a, b, c). Despite the name, it shows no toast, and
     * only the first argument is acted on.
     */
    inner class JavascriptBridge(paytm_activity: Payment_Webview_rental) {
        @JavascriptInterface
        fun showToast(value1: String, value2: String, value3: String) {
             println("webview interface : $value1")
            // The match is exact and case-sensitive. Any other value is only printed.
            if (value1.equals("Close")) {
                eventBus.put(this@Payment_Webview_rental, "LIST_REFRESH", true)
                // The shared refreshFlag is set before finish, so the list screen can see it when
                // it resumes.
                Common_View_Activity_Rentals_Lib.refreshFlag = 1
                this@Payment_Webview_rental.finish()
            }
        }
    }

    /**
     * options and checkedStates must both be assigned before the list asks for its count.
     * checkedStates needs at least as many entries as options, because each row reads
     * checkedStates[i].
     */
    class PaymentOptionAdapter : BaseAdapter() {
        var options: ArrayList<UpiOptionsModel>? = null
        var checkedStates: List<Boolean>? = null
        var context: Context? = null

        override fun getCount(): Int {
            return options!!.size
        }

        override fun getItem(i: Int): Any {
            return options!![i]
        }

        /**
         * Every row reports id 0, so row ids cannot tell items apart.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val holder: PaymentViewHolder
            var view = view
            // A new row is inflated and its views are looked up once, then cached in the tag.
            // Recycled rows reuse that holder instead of searching again.
            if (view == null) {
                holder = PaymentViewHolder()
                view = LayoutInflater.from(context).inflate(LayoutIds.rental_layout_upi_payment_list_item_new, viewGroup, false)
                holder.cardView = view.findViewById<View>(ViewIds.item_crd) as CardView?
                holder.textView = view.findViewById<View>(ViewIds.item_text) as TextView?
                holder.titleView = view.findViewById<View>(ViewIds.item_title) as TextView?
                holder.iconView = view.findViewById<View>(ViewIds.item_img) as ImageView?
                holder.checkView = view.findViewById<View>(ViewIds.item_check) as ImageView?

                view.setTag(holder)
            } else {
                holder = view.getTag() as PaymentViewHolder
            }

            holder.textView!!.setText(options!![i].getAppName())

            // A header shows above the "Debit Card" entry ("Other Payment Mode") and above row 0
            // ("UPI Apps"). For options [GPay, PhonePe, Debit Card], rows 0 and 2 get headers and
            // row 1 does not. Because rows are recycled, every branch sets visibility explicitly.
            if (options!![i].getAppName().equals("Debit Card")) {
                holder.titleView!!.setText("Other Payment Mode")
                holder.titleView!!.setVisibility(View.VISIBLE)
            } else {
                holder.titleView!!.setVisibility(View.GONE)
                if (i == 0) {
                    holder.titleView!!.setText("UPI Apps")
                    holder.titleView!!.setVisibility(View.VISIBLE)
                } else {
                    holder.titleView!!.setVisibility(View.GONE)
                }
            }

            // The check mark is shown or hidden on every bind, so a recycled row never keeps an
            // earlier row's mark.
            if (checkedStates!![i]) {
                holder.checkView!!.setVisibility(View.VISIBLE)
            } else {
                holder.checkView!!.setVisibility(View.GONE)
            }
            holder.iconView!!.setImageDrawable(options!![i].getDrawable())

            // A new listener is attached on each bind, carrying this row's current position and
            // holder.
            holder.cardView!!.setOnClickListener(ItemClickListener(this, holder, i, 5))

            return view!!
        }
    }

    /**
     * Holds the views looked up in one inflated row, so getView does not repeat findViewById on
     * recycled rows.
     */
    class PaymentViewHolder {
        var cardView: CardView? = null
        var textView: TextView? = null
        var titleView: TextView? = null
        var iconView: ImageView? = null
        var checkView: ImageView? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(LayoutIds.webview_rental)
        contentView = findViewById<WebView>(ViewIds.loadwebview)

        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        contentView.setOnLongClickListener(View.OnLongClickListener { true })

        val intent = intent.extras
        // The screen requires a "url" extra. If it is missing, the !! throws and onCreate fails.
        val url = intent!!.getString("url")!!
        println("URL: $url")
        // Exposes JavascriptBridge to page scripts under the name "Android".
        contentView.addJavascriptInterface(JavascriptBridge(this), "Android")
        contentView.getSettings().setSupportMultipleWindows(true)
        contentView.setWebChromeClient(WebChromeClient())
        contentView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        contentView.setInitialScale(1)
        contentView.getSettings().setLoadWithOverviewMode(true)
        contentView.getSettings().setUseWideViewPort(true)
        contentView.getSettings().setJavaScriptEnabled(true)
        contentView.getSettings().setDomStorageEnabled(true)

        // History, form data and cache are cleared, and LOAD_NO_CACHE is set, so the page is
        // fetched from the network rather than from earlier visits.
        contentView.clearHistory()
        contentView.clearFormData()
        contentView.clearCache(true)
        val settings = contentView.getSettings()
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        contentView.loadUrl(url)
        settings.setJavaScriptEnabled(true)

        val prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val mode = prefs.getString("CONFIG_MODE_CHANGE_FIRST", "")

        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // While "CONFIG_MODE_CHANGE_FIRST" is empty, the system night-mode flag decides. Once it
        // holds any value, the stored "CONFIG_MODE_CHANGE" boolean (default false) decides
        // instead.
        val isUIMode = if (mode == "") {
            nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        } else {
            val prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
            prefs.getBoolean("CONFIG_MODE_CHANGE", false)
        }

        if (isUIMode) {
            // On API 29 and later, algorithmic darkening is tried first, with setForceDark as the
            // fallback if it throws. Older versions use setForceDark directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    ForceDarkHelper.setAlgorithmicDarkeningAllowed(settings, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ForceDarkHelper.setForceDark(settings, WebSettings.FORCE_DARK_ON)
                }
            } else {
                ForceDarkHelper.setForceDark(settings, WebSettings.FORCE_DARK_ON)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    ForceDarkHelper.setAlgorithmicDarkeningAllowed(settings, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ForceDarkHelper.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
                }
            } else {
                ForceDarkHelper.setForceDark(settings, WebSettings.FORCE_DARK_OFF)
            }
        }

        contentView.setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view:WebView, url: String) {
                super.onPageFinished(view,url)
            }

            override fun onPageStarted(view:WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view,url, favicon)
            }

            // Always returns true, so the WebView never navigates by itself. Links that are not
            // handled specially are loaded again through view.loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                println("redirect url : " + url)
                if (url.contains("/rental_paytm/pgRedirect.php") || url.startsWith("https://secure.paytm.in")) {
                }
                if (url.startsWith("tel:")) {
                    AppNavigator.openLink(this@Payment_Webview_rental, url)
                } else {
                    // Only this redirect URL carrying "type=new_payment_mode" is turned into an
                    // API request. Any other form of it loads normally.
                    if (url.startsWith("https://payments.example/rental/rental_paytm/pgRedirect.php")) {
                        if (url.contains("type=new_payment_mode")) {
                            // The dialog is shown here, but nothing in this method dismisses it.
                            ProgressHelper.createDialog(this@Payment_Webview_rental, "Loading...").show()

                            var userid = ""
                            var planid = ""
                            var postid = ""
                            var type = ""
                            var from_app = ""

                            var build = StringBuilder("")
                            try {
                                // from_app comes from the manifest meta-data key
                                // "rental_lib_register_via". The fallback text is used when the
                                // package lookup fails or the key is not declared.
                                val ai = this@Payment_Webview_rental.packageManager.getApplicationInfo(
                                    this@Payment_Webview_rental.packageName,
                                    PackageManager.GET_META_DATA
                                )
                                val bundle = ai.metaData
                                val myApiKey = bundle?.getString("rental_lib_register_via") ?: "Shared by Rental Library"
                                build.append(myApiKey)
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                build.append("Shared by Rental Library")
                            }

                            from_app = "" + build.toString()

                            println("==== map : " + url)
                            // Fields are parsed only when userid is the first query parameter.
                            // Otherwise every field stays an empty string.
                            if (url.contains("rental/rental_paytm/pgRedirect.php?userid")) {
                                if (url.isNotEmpty()) {

                                    // Split the URL into its "&"-separated parts
                                    var str_reference = url
                                    // Splits on every "&" and keeps empty pieces. For example,
                                    // ".../pgRedirect.php?userid=12&planid=3&postid=45&type=new_payment_mode"
                                    // gives four parts.
                                    val regex = "&"
                                    val p: Pattern = Pattern.compile(regex)
                                    val m: Matcher = p.matcher(str_reference)
                                    val li: List<String> = if (!m.find()) {
                                        listOf(str_reference)
                                    } else {
                                        val result = ArrayList<String>(10)
                                        var lastEnd = 0
                                        do {
                                            result.add(str_reference.substring(lastEnd, m.start()))
                                            lastEnd = m.end()
                                        } while (m.find())
                                        result.add(str_reference.substring(lastEnd))
                                        result
                                    }

                                    for (i in 0 until li.size) {
                                        val url1 = li[i]
                                        println("== url : $url1")
                                        // Tracing the four parts: the first is cut from "userid="
                                        // and gives "12", then planid "3", postid "45" and type
                                        // "new_payment_mode". Values are not URL-decoded, and
                                        // replace removes every occurrence of the key text within
                                        // a part.
                                        if (url1.contains("pgRedirect.php?userid=")) {
                                            var getvalue = url1.substring(
                                                url1.indexOf("userid=")
                                            )
                                            getvalue = getvalue.trim().toString().trim()
                                            userid = getvalue.replace("userid=", "")
                                        } else if (url1.contains("planid=")) {
                                            var getvalue = url1.toString().trim()
                                            planid = getvalue.replace("planid=", "")
                                        } else if (url1.contains("postid=")) {
                                            var getvalue = url1.toString().trim()
                                            postid = getvalue.replace("postid=", "")
                                        } else if (url1.contains("type=")) {
                                            var getvalue = url1.toString().trim()
                                            type = getvalue.replace("type=", "")
                                        }
                                    }
                                }
                            }

                            var map = HashMap<String, Any>()
                            map.put("userid", userid)
                            map.put("planid", planid)
                            map.put("postid", postid)
                            map.put("type", type)
                            map.put("from_app", "" + from_app)
                            map.put("payment_type", "" + "upi_payment")
                            println("==== map input : $map")


                            // The client instance is created lazily on first use, and the null
                            // check is repeated only at creation time.
                            if (ApiClient.instance == null) {
                                synchronized(ApiClient) {
                                    ApiClient.instance = ApiClient()
                                }
                            }
                            ApiClient.instance!!
                            // The request is enqueued with a CommonUtils built from this activity
                            // as its callback, so the response is handled there rather than in
                            // this method.
                            ApiClient.apiServices.sendPayment(
                                map
                            ).enqueue(
                                CommonUtils(this@Payment_Webview_rental, this@Payment_Webview_rental)
                            )


                        } else {
                            view.loadUrl(url)
                        }
                    } else {
                        view.loadUrl(url)
                    }
                }
                return true
            }
        })

        // Initialize timeout timer
        timeoutTimer = object : CountDownTimer(15000, 1000) {
            // Fires 15 s after start() with a tick every 1 s. It hides the progress dialog and
            // shows "Transaction failed". onTransactionResponse is the only place that starts the
            // timer.
            override fun onFinish() {
                try {
                    if (ProgressHelper.mProgress.isShowing()) {
                        ProgressHelper.mProgress.dismiss()
                    }
                    Toast.makeText(this@Payment_Webview_rental, "Transaction failed", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // No implementation needed
            }
        }
    }






}
