/*
 * Runs a purchase flow on one screen: a mobile-number page that asks for an OTP, an OTP page with
 * a resend countdown, and payment through either Paytm SDK callbacks or an external UPI app.
 * SendOtpCallback and ResendOtpCallback fill userId, otpCode, purchasedBooks and paymentStatus on
 * the activity and swap the two layouts. A UPI app is started with request code 1000, and
 * onActivityResult sends the outcome through ServiceCaller on a background thread before handing
 * control back to the main thread. Paytm SDK results arrive in onTransactionResponse, which
 * rebuilds the transaction fields into a POST body for Payment_Webview. Order id, product id,
 * title and amount come from activity fields or preferences shared by these paths.
 */
package brinoria.pdf.store.library

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import client.ApiClient
import dialogs.ProgressHolder
import failuretask.FailureRunnable
import kk.i_2
import m10.a0_2
import m10.b_2
import m10.d_2
import net.one97.paytm.nativesdk.PaytmSDK
import net.one97.paytm.nativesdk.app.CardProcessTransactionListener
import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.one97.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.one97.paytm.nativesdk.transcation.model.TransactionInfo
import brinoria.pdf.store.library.pinview.PinView
import optionlistener.OptionClickListener
import org.json.JSONObject
import otplistener.ButtonClickListener
import resendlistener.ResendClickListener
import sendlistener.IndexedClickListener
import service.ApiService
import successtask.SuccessRunnable
import touchlistener.MobileTouchListener
import utils.LanguageSetter
import utils.PrefsHelper
import utils.ServiceCaller
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * The Paytm SDK reports results through the overridden listener methods below; apart from
 * onTransactionResponse, each of them only dismisses the shared progress dialog and shows a toast.
 */
class MainActivity : AppCompatActivity(), CardProcessTransactionListener {

    lateinit var apiService: ApiService
    val sharedPrefs = PrefsHelper()
    /**
     * Set from the "status" entry of each OTP response; the local val of the same name in
     * onActivityResult hides it there.
     */
    var paymentStatus = ""
    var userId: String? = null
    /**
     * Holds the OTP from the latest send or resend response with any fractional part removed; the
     * pin watcher compares typed text against it.
     */
    var otpCode: String? = null
    var purchasedBooks: String? = null
    lateinit var mobileNoPage: LinearLayout
    lateinit var otpLayout: LinearLayout
    lateinit var sendCardView: CardView
    lateinit var otpCardView: CardView
    lateinit var pinView: PinView
    /**
     * Starts empty and is sent as "last_id" with the UPI result report.
     */
    var lastId = ""
    /**
     * Starts empty; it is sent as "ORDERID" in the UPI result report and is used as the "tr"
     * reference in the UPI pay URI.
     */
    var orderId = ""
    lateinit var mobileNumberField: EditText
    lateinit var mobileNumberError: TextView
    lateinit var preferences: PrefsHelper
    lateinit var resendView: TextView
    /**
     * Seconds shown on resendView; each timer tick first shows this value, then decrements it, so
     * the first tick shows 90 and leaves 89. Back from the OTP page and every successful resend
     * set it to 90 again.
     */
    var resendSeconds = 90
     /**
      * Holds the running send or resend countdown; back from the OTP page and onDestroy cancel it.
      */
     var otpTimer: CountDownTimer? = null
    var unusedText = ""
    /**
     * Created in onCreate; onTransactionResponse dereferences it with !!, so it relies on onCreate
     * having run first.
     */
    var timeoutTimer: CountDownTimer? = null
    val requestParams: HashMap<String, Any?> = HashMap()
    lateinit var progressDialog: Dialog
    /**
     * Starts empty and is passed unchanged as the "url" extra to Payment_Webview.
     */
    var paymentUrl = ""
    var paytmSdk: PaytmSDK? = null
    var upiOptions: ArrayList<UpiOptionsModel>? = null
    /**
     * Every lateinit view is bound here, so the listeners and OTP callbacks that reach into the
     * activity depend on onCreate having finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quadevik_pdf)
        apiService = ApiClient.getAPIService()
        preferences = PrefsHelper()
        sendCardView = findViewById(R.id.submit_cview)
        mobileNumberField = findViewById(R.id.mobile_number)
        mobileNumberError = findViewById(R.id.mobile_number_error)
        mobileNoPage = findViewById(R.id.main_page)
        otpLayout = findViewById(R.id.otp_layout)
        otpCardView = findViewById(R.id.otp_cview)
        pinView = findViewById(R.id.pinView)
        resendView = findViewById(R.id.resend)
        // Each listener receives this activity and a fixed int and does its own handling.
        mobileNumberField.setOnTouchListener(MobileTouchListener(this, 1))
        resendView.setOnClickListener(ResendClickListener(this, 5))
        sendCardView.setOnClickListener(IndexedClickListener(this, 5))
        pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Runs on every edit of the pin. When the full text equals otpCode, the keyboard
                // is hidden; nothing else happens here. Empty text never counts as a match, even
                // when otpCode is empty.
                val string = pinView.text.toString()
                if (!TextUtils.isEmpty(string) && string == otpCode) {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(pinView.windowToken, 0)
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        otpCardView.setOnClickListener(ButtonClickListener(this, 3))
        // Gives up on the transaction if no response arrives in time
        timeoutTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {

                // Any exception from the dialog, toast or finish is printed and swallowed, so the
                // timer callback does not propagate it.
                try {
                    if (ProgressHolder.mProgress.isShowing) {
                        ProgressHolder.mProgress.dismiss()
                    }
                    val activity = this@MainActivity
                    Toast.makeText(activity, "Transaction failed", Toast.LENGTH_SHORT).show()
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * Back on the OTP page stops the countdown, resets it to 90 and returns to the number page
     * without leaving the activity. If neither layout is visible, back does nothing.
     */
    override fun onBackPressed() {
        if (otpLayout.visibility == View.VISIBLE) {
            otpTimer?.cancel()
            resendSeconds = 90
            otpLayout.visibility = View.GONE
            mobileNoPage.visibility = View.VISIBLE
        } else if (mobileNoPage.visibility == View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun onCardProcessTransactionResponse(bundle: ProcessTransactionInfo?) {
        if (ProgressHolder.mProgress.isShowing) ProgressHolder.mProgress.dismiss()
        Toast.makeText(this, "Payment on Card Process Transaction Response", Toast.LENGTH_SHORT)
            .show()
    }

    override fun onTransactionResponse(bundle: TransactionInfo?) {
        System.out.print("onTransactionResponse called")
        // The timeout is started on every call and cancelled just below only when both bundle and
        // txnInfo are non-null. A null bundle or txnInfo leaves it running, so ten seconds later
        // the activity shows "Transaction failed" and finishes.
        timeoutTimer!!.start()
        if (bundle != null && bundle.txnInfo != null) {
            try {
                timeoutTimer!!.cancel()
                if (ProgressHolder.mProgress.isShowing) ProgressHolder.mProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Builds a string from txnInfo, which the next steps reshape into JSON before parsing.
            val stringRep = i_2().h(bundle.txnInfo)
            println("onTransactionResponse from UPI APPS: $stringRep")
            // Strip the doubled "nameValuePairs" wrapper left by serializing the JSONObject
            val outerString = stringRep.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
            // Together with the previous replace, this turns
            // {"nameValuePairs":{"nameValuePairs":{"nameValuePairs":{"STATUS":"TXN_SUCCESS"}}}}
            // into {"nameValuePairs":{"STATUS":"TXN_SUCCESS"}}, which the next line can parse.
            val newStringRep = outerString.replace("}}}}", "}}")
            // If the reshaped text is not valid JSON or lacks "nameValuePairs", JSONObject throws
            // JSONException, which the UnsupportedEncodingException handler below does not catch.
            val jsonObject = JSONObject(newStringRep).getJSONObject("nameValuePairs")
            println("value: $jsonObject")
            val responseMap = HashMap<String, Any>()
            // Each gateway field is URL-encoded and stored under a TXN_-prefixed key. A missing
            // key makes JSONObject.get throw JSONException, which aborts the copy before the web
            // view opens.
            try {
                var encodedUrlValue =
                    URLEncoder.encode(jsonObject["STATUS"].toString(), "UTF-8")
                responseMap["TXN_STATUS"] = encodedUrlValue
                encodedUrlValue =
                    URLEncoder.encode(jsonObject["CHECKSUMHASH"].toString(), "UTF-8")
                responseMap["TXN_CHECKSUMHASH"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["ORDERID"].toString(), "UTF-8")
                responseMap["TXN_ORDERID"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["TXNAMOUNT"].toString(), "UTF-8")
                responseMap["TXN_AMOUNT"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["MID"].toString(), "UTF-8")
                responseMap["TXN_MID"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["TXNID"].toString(), "UTF-8")
                responseMap["TXN_ID"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["RESPCODE"].toString(), "UTF-8")
                responseMap["TXN_RESPCODE"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["BANKTXNID"].toString(), "UTF-8")
                responseMap["TXN_BANKTXNID"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["CURRENCY"].toString(), "UTF-8")
                responseMap["TXN_CURRENCY"] = encodedUrlValue
                encodedUrlValue = URLEncoder.encode(jsonObject["RESPMSG"].toString(), "UTF-8")
                responseMap["TXN_RESPMSG"] = encodedUrlValue
                println("onTransactionResponse from UPI APPS: $responseMap")
                openPaymentWebview(responseMap)
            } catch (e: UnsupportedEncodingException) {
                println("onTransactionResponse error : " + e.message)
            }
        }
    }

    override fun networkError() {
        if (ProgressHolder.mProgress.isShowing) ProgressHolder.mProgress.dismiss()
        Toast.makeText(this, "Payment network error", Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressedCancelTransaction() {
        if (ProgressHolder.mProgress.isShowing) ProgressHolder.mProgress.dismiss()
        Toast.makeText(this, "Payment on back pressed cancel transaction", Toast.LENGTH_SHORT)
            .show()
    }

    override fun onGenericError(i: Int, s: String?) {
        if (ProgressHolder.mProgress.isShowing) ProgressHolder.mProgress.dismiss()
        Toast.makeText(this, "Payment on generic error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a form-encoded body from the TXN_ entries, always adds PAYMENTMODE=UPI, and starts
     * Payment_Webview with the url, the body and the stored product id.
     */
    fun openPaymentWebview(response: HashMap<String, Any>) {
        var paramString: String? = null
        try {
            // Values coming from onTransactionResponse are already URL-encoded and are encoded
            // again here, so a space in RESPMSG first becomes "+" and then "%2B".
            val status = URLEncoder.encode("" + response["TXN_STATUS"], "UTF-8")
            val checksum = URLEncoder.encode("" + response["TXN_CHECKSUMHASH"], "UTF-8")
            val orderid = URLEncoder.encode("" + response["TXN_ORDERID"], "UTF-8")
            val txnAmount = URLEncoder.encode("" + response["TXN_AMOUNT"], "UTF-8")
            val mid = URLEncoder.encode("" + response["TXN_MID"], "UTF-8")
            val id = URLEncoder.encode("" + response["TXN_ID"], "UTF-8")
            val respcode = URLEncoder.encode("" + response["TXN_RESPCODE"], "UTF-8")
            val bankTxId = URLEncoder.encode("" + response["TXN_BANKTXNID"], "UTF-8")
            val currency = URLEncoder.encode("" + response["TXN_CURRENCY"], "UTF-8")
            val resp = URLEncoder.encode("" + response["TXN_RESPMSG"], "UTF-8")
            val paymentMode = URLEncoder.encode("UPI", "UTF-8")
            // If encoding fails, paramString stays null and the "post" extra below becomes the
            // text "null".
            paramString =
                "STATUS=$status&CHECKSUMHASH=$checksum&ORDERID=$orderid&TXNAMOUNT=$txnAmount&MID=$mid&TXNID=$id&RESPCODE=$respcode&BANKTXNID=$bankTxId&CURRENCY=$currency&RESPMSG=$resp&PAYMENTMODE=$paymentMode"
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // Records "OTP" under TXN_FROM in preferences before the web view starts.
        preferences.putString(this, "TXN_FROM", "OTP")
        val i = Intent(this, Payment_Webview::class.java)
        i.putExtra("url", "" + paymentUrl)
        i.putExtra("post", "" + paramString)
        i.putExtra(
            "product_id", "" + preferences.getString(
                this,
                "PDR_STORE_BUY_product_id"
            )
        )
        startActivity(i)
    }

    /**
     * Handles only request code 1000, the code launchUpiIntent uses. A null data intent is
     * ignored.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && data != null) {
            val paymentStatus = data.getStringExtra("Status")
            println("dddd onActivityResult paymentStatus--$paymentStatus")
            println("dddd onActivityResult transactionID--" + data.getStringExtra("txnId"))
            println("dddd onActivityResult orderID--" + data.getStringExtra("txnRef"))
            println("dddd onActivityResult paymentID--" + data.getStringExtra("responseCode"))
            // Status is matched without regard to case. Any value other than SUCCESS, FAILURE or
            // FAILED, including null, falls through and nothing happens.
            if ("SUCCESS".equals(paymentStatus, ignoreCase = true)) {
                val feedback_update_thread: Thread
                val thread_result = arrayOf<String>("")

                val pd = LanguageSetter.showLoading(
                    this,
                    resources.getString(R.string.loading_page_pdf),
                    false
                )
                pd.show()
                // Created on the thread running onActivityResult, which is the main thread, so
                // handleMessage and the runnable it posts run on the UI thread.
                val myHandler: Handler = object : Handler(Looper.myLooper()!!) {
                    override fun handleMessage(msg: Message) {
                        this@MainActivity.runOnUiThread(SuccessRunnable(this@MainActivity, 17))
                    }
                }
                val final_data: Intent? = data
                // The service call runs off the main thread; the handler message brings control
                // back afterwards.
                feedback_update_thread = object : Thread() {
                    override fun run() {
                        try {
                            println("feedback_update_thread starts")
                            val sh = ServiceCaller()
                            val params: MutableList<HashMap<String, String?>> =
                                ArrayList()
                            val param: HashMap<String, String?> = HashMap()

                            param["ORDERID"] = "" + orderId
                            param["productid"] = "" + preferences.getString(
                                this@MainActivity,
                                "PDR_STORE_BUY_product_id"
                            )
                            param["last_id"] = "" + lastId
                            // TXNID comes from the UPI app's "txnId" extra. The amount is the
                            // stored discounted amount, not a value returned by the UPI app.
                            param["TXNID"] = "" + final_data!!.getStringExtra("txnId")
                            param["TXNAMOUNT"] = "" + preferences.getString(
                                this@MainActivity,
                                "PDR_STORE_BUY_dis_amount"
                            )
                            param["PAYMENTMODE"] = "UPI"
                            param["CURRENCY"] = "INR"
                            // STATUS and RESPMSG are fixed by this branch and are not read from
                            // the UPI result.
                            param["STATUS"] = "TXN_SUCCESS"
                            param["RESPMSG"] = "Txn Success"
                            params.add(param)
                            thread_result[0] = sh.makeServiceCall(
                                "https://books.example/mirelia/paytm/response_gpay.php",
                                params
                            )
                            println("feedback_update_thread ends")
                        } catch (e: Exception) {
                        }
                        myHandler.sendEmptyMessage(0)
                    }
                }
                feedback_update_thread.start()
            } else if ("FAILURE".equals(paymentStatus, ignoreCase = true) || "FAILED".equals(
                    paymentStatus,
                    ignoreCase = true
                )
            ) {
                // Same report as the success branch; it differs only in STATUS, RESPMSG and in
                // running FailureRunnable afterwards.
                val feedback_update_thread: Thread
                val thread_result = arrayOf<String>("")
                val pd = LanguageSetter.showLoading(
                    this,
                    resources.getString(R.string.loading_page_pdf),
                    false
                )
                pd.show()
                val myHandler: Handler = object : Handler(Looper.myLooper()!!) {
                    override fun handleMessage(msg: Message) {
                        this@MainActivity.runOnUiThread(FailureRunnable(this@MainActivity, 15))
                    }
                }
                val final_data: Intent? = data
                feedback_update_thread = object : Thread() {
                    override fun run() {
                        try {
                            println("feedback_update_thread starts")
                            val sh = ServiceCaller()
                            val params: MutableList<HashMap<String, String?>> =
                                ArrayList()
                            val param: HashMap<String, String?> = HashMap()

                            param["ORDERID"] = "" + orderId
                            param["productid"] = "" + preferences.getString(
                                this@MainActivity,
                                "PDR_STORE_BUY_product_id"
                            )
                            param["last_id"] = "" + lastId
                            param["TXNID"] = "" + final_data!!.getStringExtra("txnId")
                            param["TXNAMOUNT"] = "" + preferences.getString(
                                this@MainActivity,
                                "PDR_STORE_BUY_dis_amount"
                            )
                            param["PAYMENTMODE"] = "UPI"
                            param["CURRENCY"] = "INR"
                            param["STATUS"] = "TXN_FAILURE"
                            param["RESPMSG"] = "Txn Failure"
                            params.add(param)
                            thread_result[0] = sh.makeServiceCall(
                                "https://books.example/mirelia/paytm/response_gpay.php",
                                params
                            )
                            println("feedback_update_thread ends")
                        } catch (e: Exception) {
                        }
                        // Sent whether or not the call threw, so FailureRunnable always runs.
                        myHandler.sendEmptyMessage(0)
                    }
                }
                feedback_update_thread.start()
            }
        }
    }

    /**
     * Receives the reply to the first OTP request. On a usable reply it moves the activity to the
     * OTP page, stores the user fields and starts the resend countdown.
     */
    class SendOtpCallback(private val activity: MainActivity) :
        d_2<ArrayList<HashMap<String, Any>>?> {


        /**
         * A 90-second countdown with one-second ticks that does not reset resendSeconds, so it
         * counts down from whatever value the field holds: 90 at first, or 90 again after back.
         */
        class SendOtpTimer(private val activity: MainActivity) :
            CountDownTimer(90000, 1000) {

            override fun onFinish() {
                activity.resendView.text = "RESEND OTP"
            }

            override fun onTick(millisUntilFinished: Long) {
                activity.resendView.text = activity.resendSeconds.toString()
                activity.resendSeconds--
            }

        }

        override fun onResponse(
            call: b_2<ArrayList<HashMap<String, Any>>?>,
            response: a0_2<ArrayList<HashMap<String, Any>>?>
        ) {
            // A null value here is treated like a network problem by the else branch below.
            val otpResponse = response.b
            println("response  " + (if (otpResponse != null) "received" else null))
            if (otpResponse != null) {
                val dialog = LanguageSetter.progress
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                activity.mobileNoPage.visibility = View.GONE
                activity.otpLayout.visibility = View.VISIBLE
                // Only the first element is read. An empty list, or a missing userid,
                // purchased_books or status entry, throws before the countdown starts.
                activity.userId = otpResponse[0]["userid"]!!.toString()
                activity.purchasedBooks = otpResponse[0]["purchased_books"]!!.toString()
                activity.otpCode = "" + otpResponse[0]["otp"]
                // Keeps the text before the first dot, so "4821.0" becomes "4821". An empty value
                // leaves no parts, and indexing [0] then throws.
                activity.otpCode =
                    activity.otpCode?.split("\\.".toRegex())!!.dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                activity.paymentStatus = otpResponse[0]["status"]!!.toString()
                activity.otpTimer = SendOtpTimer(activity)

                activity.otpTimer?.start()
            } else {
                LanguageSetter.showToast(activity, activity.resources.getString(R.string.no_network_pdf))
                val dialog = LanguageSetter.progress
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }

        /**
         * Transport failures show a try-again message and dismiss the shared progress dialog; both
         * layouts stay as they were.
         */
        override fun onFailure(call: b_2<ArrayList<HashMap<String, Any>>?>, t: Throwable) {
            println("failure response   $t")
            LanguageSetter.showToast(activity, activity.resources.getString(R.string.try_again_pdf))
            val dialog = LanguageSetter.progress
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

        }

    }


    /**
     * Receives the reply to a resend request. It stores the same fields as SendOtpCallback, and on
     * success it also confirms with a toast and restarts the countdown from 90.
     */
    class ResendOtpCallback(private val activity: MainActivity) :
        d_2<ArrayList<HashMap<String, Any>>?> {

        /**
         * Same 90-second, one-second countdown as SendOtpTimer; it depends on onResponse resetting
         * resendSeconds before start.
         */
        class ResendOtpTimer(private val activity: MainActivity) :
            CountDownTimer(90000, 1000) {
            override fun onFinish() {
                activity.resendView.text = "RESEND OTP"
            }

            override fun onTick(millisUntilFinished: Long) {
                activity.resendView.text = activity.resendSeconds.toString()
                activity.resendSeconds--
            }

        }

        override fun onResponse(
            call: b_2<ArrayList<HashMap<String, Any>>?>,
            resend_response: a0_2<ArrayList<HashMap<String, Any>>?>
        ) {
            val otpResponse: ArrayList<HashMap<String, Any>>? = resend_response.b
            println("response  " + (if (otpResponse != null) "received" else null))
            if (otpResponse != null) {
                activity.userId = otpResponse[0]["userid"]!!.toString()
                activity.purchasedBooks = otpResponse[0]["purchased_books"]!!.toString()
                activity.otpCode = "" + otpResponse[0]["otp"]
                activity.otpCode =
                    activity.otpCode?.split("\\.".toRegex())!!.dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                activity.paymentStatus = otpResponse[0]["status"]!!.toString()
                activity.mobileNoPage.visibility = View.GONE
                activity.otpLayout.visibility = View.VISIBLE
                val dialog = LanguageSetter.progress
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }

                LanguageSetter.showToast(activity, "OTP has been resent")
                // Reset before the new timer starts, so the first tick shows 90 whatever the
                // previous countdown left behind.
                activity.resendSeconds = 90
                activity.otpTimer = ResendOtpTimer(activity)
                activity.otpTimer?.start()
            } else {
                val dialog = LanguageSetter.progress
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                LanguageSetter.showToast(activity, activity.resources.getString(R.string.no_network_pdf))
            }
        }

        override fun onFailure(
            call: b_2<ArrayList<HashMap<String, Any>>?>,
            t: Throwable
        ) {
            println("failure response   $t")
            val dialog = LanguageSetter.progress
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            LanguageSetter.showToast(activity, activity.resources.getString(R.string.no_network_pdf))

        }

    }

    /**
     * Reapplies the saved language every time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        LanguageSetter.setLanguage(this, LanguageSetter.languageCode)
    }

    /**
     * Lists UPI options with a check mark. options, checkedStates and context must be assigned
     * before the list asks for a count or a view, and checkedStates must have an entry for every
     * index of options.
     */
    class PaymentOptionsAdapter : BaseAdapter(), ListAdapter {
        lateinit var options: List<UpiOptionsModel>
        lateinit var checkedStates: List<Boolean>
        lateinit var context: Context
        override fun getCount(): Int {
            return options.size
        }

        override fun getItem(i: Int): Any {
            return options[i]
        }

        /**
         * Always returns 0, so item ids do not tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View? {
            var view = view
            val holder: PaymentViewHolder
            // Inflates and caches child views only for a new row; recycled rows reuse the holder
            // kept in the tag.
            if (view == null) {
                holder = PaymentViewHolder()
                val inflater = LayoutInflater.from(context)
                view = inflater.inflate(
                    R.layout.brinoria_pdf_layout_payment_list_item,
                    viewGroup,
                    false
                )
                holder.itemCard = view.findViewById(R.id.item_crd)
                holder.itemText = view.findViewById(R.id.item_text)
                holder.itemTitle = view.findViewById(R.id.item_title)
                holder.itemImage = view.findViewById(R.id.item_img)
                holder.itemCheck = view.findViewById(R.id.item_check)
                view.tag = holder
            } else holder = view.tag as PaymentViewHolder
            holder.itemText!!.text = options[i].appName
            // Section headers: for options [A, B, "Debit Card"], row 0 shows "UPI Apps" and the
            // Debit Card row shows "Other Payment Mode". If "Debit Card" is at index 0, only
            // "Other Payment Mode" appears.
            if (options[i].appName == "Debit Card") {
                holder.itemTitle!!.text = "Other Payment Mode"
                holder.itemTitle!!.visibility = View.VISIBLE
            } else {
                holder.itemTitle!!.visibility = View.GONE
                if (i == 0) {
                    holder.itemTitle!!.text = "UPI Apps"
                    holder.itemTitle!!.visibility = View.VISIBLE
                } else {
                    holder.itemTitle!!.visibility = View.GONE
                }
            }
            if (checkedStates[i]) holder.itemCheck!!.visibility = View.VISIBLE else holder.itemCheck!!.visibility =
                View.GONE
            holder.itemImage!!.setImageDrawable(options[i].drawable)
            // A new listener carrying the current position is attached on every bind, so a
            // recycled row responds for the index it now shows.
            holder.itemCard!!.setOnClickListener(OptionClickListener(this, i, 4))
            return view
        }
    }

    /**
     * Caches one row's child views between binds; getView fills every field before use.
     */
    class PaymentViewHolder {
        var itemCard: CardView? = null
        var itemTitle: TextView? = null
        var itemText: TextView? = null
        var itemImage: ImageView? = null
        var itemCheck: ImageView? = null
    }

    fun launchUpiIntent(app: String?) {
        val uri = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", "merchant@examplebank")
            .appendQueryParameter("pn", "Example Store")
            .appendQueryParameter("tr", "" + orderId)
            .appendQueryParameter(
                "tn", LanguageSetter.getLanguagePrefix(
                    this
                ) + preferences.getString(this, "PDR_STORE_BUY_title")
            )
            .appendQueryParameter(
                "am", "" + preferences.getString(
                    this,
                    "PDR_STORE_BUY_dis_amount"
                )
            )
            .appendQueryParameter("cu", "INR")
            .build()
        val upiIntent = Intent(Intent.ACTION_VIEW)
        upiIntent.data = uri
        // "other_upi" shows the system chooser, and a toast appears when no app can handle the
        // URI. Any other value is used as a package name, and a missing package raises
        // ActivityNotFoundException, which is caught below.
        if (app == "other_upi") {
            val chooser = Intent.createChooser(upiIntent, "Pay with")
            if (null != chooser.resolveActivity(packageManager)) {
                startActivityForResult(chooser, 1000)
            } else {
                Toast.makeText(
                    this,
                    "No UPI app found, please install one to continue",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            try {
                upiIntent.setPackage(app)
                startActivityForResult(upiIntent, 1000)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "Something went wrong... Please try again...",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Both timers are cancelled so neither fires after the activity is destroyed.
     */
    override fun onDestroy() {
        otpTimer?.cancel()
        timeoutTimer?.cancel()
        super.onDestroy()
    }
}
