/*
 * Takes the result of a UPI payment that the caller passes in the Intent and forwards it to a
 * server page. The activity reads the callback URL and a map of TXN_* fields, URL-encodes each
 * value, and joins them into a form body. It adds the app source name and payment mode from the
 * "pref" shared preferences, then POSTs the body to the URL inside a WebView. The WebView client
 * handles the links the page opens. The page's script can close the screen through the "Android"
 * interface.
 */
package brinoria.calendar.services.library.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import brinoria.calendar.services.library.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

class CalendarServicePaymentUpiNew : AppCompatActivity() {
    /**
     * Holds the transaction fields keyed by TXN_* names; it is replaced by the "hashMap" extra
     * when an Intent is present.
     */
    var transactionResponse: HashMap<String, Any> = HashMap()
    lateinit var webView: WebView
    /**
     * Target of the POST at the end of onCreate; it is null if the "url" extra is absent.
     */
    private var CALLBACK_URL: String? = ""

    /**
     * Consumes Back with no action, so the screen closes only through finish() in the viewplan
     * branch or the script's "close" call.
     */
    override fun onBackPressed() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cst_layout_web)
        val i: Intent? = intent
        if (i != null) {
            CALLBACK_URL = i.getStringExtra("url")
            transactionResponse = i.getSerializableExtra("hashMap") as HashMap<String, Any>
        }
        println("onTransactionResponse CalendarServicePaymentUpiNew : $transactionResponse")
        println("onTransactionResponse CalendarServicePaymentUpiNew CALLBACK_URL : $CALLBACK_URL")
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        webView = findViewById(R.id.web)
        var TxnResponseString: String? = null
        try {
            val shared = getSharedPreferences("pref", MODE_PRIVATE)!!
            // An empty default makes payment_mode an empty value in the body.
            val value = shared.getString("upi_select_item", "")
            // A missing key yields the text "null" from toString(), so the field is sent as
            // STATUS=null rather than omitted. Encoding turns "Txn Success" into "Txn+Success".
            val responseStatus: String = URLEncoder.encode(transactionResponse["TXN_STATUS"].toString() + "", "UTF-8")
            val checksumHash: String = URLEncoder.encode(transactionResponse["TXN_CHECKSUMHASH"].toString() + "", "UTF-8")
            val responseOrderId: String = URLEncoder.encode(transactionResponse["TXN_ORDERID"].toString() + "", "UTF-8")
            val responseAmount: String = URLEncoder.encode(transactionResponse["TXN_AMOUNT"].toString() + "", "UTF-8")
            val responseMid: String = URLEncoder.encode(transactionResponse["TXN_MID"].toString() + "", "UTF-8")
            val responseTxnId: String = URLEncoder.encode(transactionResponse["TXN_ID"].toString() + "", "UTF-8")
            val responseRespCode: String = URLEncoder.encode(transactionResponse["TXN_RESPCODE"].toString() + "", "UTF-8")
            val responseBankTxnId: String = URLEncoder.encode(transactionResponse["TXN_BANKTXNID"].toString() + "", "UTF-8")
            val responseCurrency: String = URLEncoder.encode(transactionResponse["TXN_CURRENCY"].toString() + "", "UTF-8")
            val responseMsg: String = URLEncoder.encode(transactionResponse["TXN_RESPMSG"].toString() + "", "UTF-8")
            val sp = getSharedPreferences("pref", Context.MODE_PRIVATE)!!
            val application: String = URLEncoder.encode("" + sp.getString("calendar_services_tamil_app_source_name", ""), "UTF-8")

            // Builds an application/x-www-form-urlencoded body whose keys (STATUS, ORDERID,
            // TXNAMOUNT and the rest) differ from the TXN_* map keys. Every value was encoded
            // above, so an "&" or "=" in a value cannot split a field.
            TxnResponseString = "STATUS=$responseStatus&CHECKSUMHASH=$checksumHash&ORDERID=$responseOrderId&TXNAMOUNT=$responseAmount&MID=$responseMid" +
                    "&TXNID=$responseTxnId&RESPCODE=$responseRespCode&BANKTXNID=$responseBankTxnId&CURRENCY=$responseCurrency&RESPMSG=$responseMsg&from_app=" + application + "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8") + "&payment_mode=" + URLEncoder.encode("" + value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // Sends the body as the bytes of the platform default charset. Since every value is
        // URL-encoded, the body holds only ASCII.
        webView.postUrl(CALLBACK_URL!!, TxnResponseString!!.toByteArray())
        // Page scripts can call the showToast method of UpiJsInterface as Android.showToast(...).
        webView.addJavascriptInterface(UpiJsInterface(this), "Android")
        // Scale 1 together with overview mode and a wide viewport makes the page open zoomed out
        // to fit the screen width.
        webView.setInitialScale(1)
        webView.settings.apply {
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            javaScriptEnabled = true
        }
        // Clears history, form data and cache, and turns caching off, so the result page is
        // fetched from the network each time.
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never loads a link on its own. tel: links open
            // the dialer, viewplan.php opens the plans page and closes this screen, and
            // any other link is ignored.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                println("==== link $url")
                if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                } else if (url.contains("viewplan.php")) {
                    try {
                        startActivity(Intent(this@CalendarServicePaymentUpiNew, CalendarServiceActivityPlan::class.java))

                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }


            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            // Load errors are ignored, so a failed POST leaves a blank or partial page and no
            // message.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

            }
        }

        // Consumes long presses, so no text-selection or context menu appears.
        webView.setOnLongClickListener { true }

    }

    override fun onResume() {
        super.onResume()

    }

    inner class UpiJsInterface(calendarServicePaymentUpi: CalendarServicePaymentUpiNew) {

        /**
         * Logs all three arguments but acts only on the first one, s. The start and end dates are
         * printed and used for nothing else.
         */
        @JavascriptInterface
        fun showToast(s: String, start_date: String, end_date: String) {
            val str = "response : $s - $start_date - $end_date"
            println(str)
            try {
                println("== response : $s")
                var res = s
                // Lowercasing means "CLOSE" or "Close" also finishes the activity. Any other value
                // is only logged.
                res = res.lowercase(Locale.getDefault())
                when (res) {
                    "close" -> finish()
                }
            } catch (e: Exception) {
                println("== sam response error : $e")
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
