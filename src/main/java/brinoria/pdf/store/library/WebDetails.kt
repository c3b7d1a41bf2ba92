/*
 * Shows one book's HTML description in a WebView, sets its view, buy and sample buttons from the
 * purchase state, downloads PDFs into app-private storage and runs the payment flows. Intent
 * extras read in onCreate fill the string fields, which are later read by the button listeners,
 * the UPI intent and the payment posts. fetchPaymentTypes asks the server which flow to use: the
 * "new" type posts a payment request answered through PaymentCallback, and any other type opens a
 * full-screen option dialog whose listeners share one-element selection arrays. UPI app results
 * return through onActivityResult with request code 1000 and are reported to the server on a
 * worker thread. Payment SDK results arrive through the CardProcessTransactionListener callbacks
 * and are passed on to Payment_Webview, while PDF downloads run on PdfDownloadThread and report
 * back through DismissHandler.
 */
package brinoria.pdf.store.library

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.webkit.WebSettingsCompat

import clickhandlers.ClickHandler

import com.google.gson.Gson

import common.CardPayClickListener
import common.GPayClickListener
import common.LanguageSetter
import common.NetBankingClickListener
import common.OtherUpiClickListener
import common.PaymentCallback
import common.PhonePeClickListener
import common.PrefsHelper
import common.ServiceCaller

import bookactions.BuyPdfClickListener
import bookactions.ViewSampleClickListener

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Arrays

import confirm.ConfirmClickListener

import closing.CloseClickListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import net.one97.paytm.nativesdk.PaytmSDK
import net.one97.paytm.nativesdk.app.CardProcessTransactionListener
import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.one97.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.one97.paytm.nativesdk.transcation.model.TransactionInfo

import org.json.JSONObject

import solrevia.LongClickHandler
import share.ShareClickListener

import network.ApiClient

import model.PaymentType

import progress.ProgressDialogHolder

import files.FileWriterHelper

import runners.ProgressActivityRunner

import successtasks.PaymentSuccessTask
import failuretasks.PaymentFailureTask

import adapterlisteners.OptionClickListener

/**
 * Activity for one book's detail page; it is also the payment SDK's transaction listener, so the
 * SDK callbacks below report into this instance and share its fields and ProgressDialogHolder's
 * progress dialog.
 */
class WebDetails : AppCompatActivity(), CardProcessTransactionListener {
    var tvViewBook: TextView? = null
    var tvViewBook1: TextView? = null
    var tvBuyBook: TextView? = null
    var tvBuyBook1: TextView? = null
    var tvDetailBook: TextView? = null
    var webView: WebView? = null
    /**
     * Created and shown only by the non-"new" branch of fetchPaymentTypes; launchUpiApp dismisses
     * it only when it opens the chooser.
     */
    var paymentDialog: Dialog? = null
    var paytmSdk: PaytmSDK? = null
    var upiOptions: java.util.ArrayList<UpiOptionsModel>? = null
    /**
     * Built but not started in onCreate and started in onTransactionResponse, so that callback
     * relies on onCreate having run first, because of the !! there.
     */
    var timeoutTimer: CountDownTimer? = null
    /**
     * HTML body fragment from the "details" extra; onCreate wraps it in a full page before loading
     * it.
     */
    var details: String? = ""
    var postdetails: String? = ""
    var sample1: String? = ""
    var sample2: String? = ""
    /**
     * Matched exactly against the comma-separated "purchased_book" preference in onResume, and
     * sent with every payment post.
     */
    var product_id: String? = ""
    var bookTitle: String? = ""
    var filename: String? = ""
    var filename1: String? = ""
    /**
     * Taken from the "discount_amount" extra; it is the amount in the UPI URI, the label on the
     * dialog and pay button, and the TXNAMOUNT posted after a UPI result.
     */
    var discoutAmount: String? = ""
    /**
     * The size fields are strings; PdfDownloadThread parses the one it is given as a float to
     * compare it with the stored file length in bytes.
     */
    var filename_size: String? = ""
    var spdf_filename_size: String? = ""
    var filename1_size: String? = ""
    var spdf_filename1_size: String? = ""
    /**
     * Taken from the "amount" extra; the exact string "0" makes onResume show the view buttons
     * instead of "Buy PDF".
     */
    var buybooktxt: String? = ""
    val prefs = PrefsHelper()

    //Payment
    var orderId: String? = ""
    var lastId: String? = ""
    /**
     * Target page handed to Payment_Webview as the "url" extra.
     */
    var url: String? = ""
    val dbhMap = HashMap<String, Any>()
    /**
     * Launches the given UPI app with the payment URI, or a chooser for "other_upi".
     * @param packageName package of the UPI app to open
     */
    fun launchUpiApp(packageName: String) {
        // The value is either a package name or the marker "other_upi" that is checked below.
        System.out.println("pac name : $packageName")
        // Build URI
        val uri = Uri.Builder()
            .scheme("upi")
            .authority("pay")
            .appendQueryParameter("pa", "merchant@axisbank")
            .appendQueryParameter("pn", "Merchant")
            .appendQueryParameter("tr", "$orderId")
            .appendQueryParameter("tn", "${LanguageSetter.getCustomerId(this)}$bookTitle")
            .appendQueryParameter("am", "$discoutAmount")
            .appendQueryParameter("cu", "INR")
            .build()

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri


        // "other_upi" opens a system chooser over every app that handles the URI, and any other
        // value is treated as a package name.
        if (packageName == "other_upi") {
            val intent2 = Intent.createChooser(intent, "Pay with")
            // Check if there is an application that can handle UPI intents
            if (intent2.resolveActivity(this.packageManager) != null) {
                startActivityForResult(intent2, 1000)
                // The option dialog closes only on this path; on the direct-package path it stays
                // open behind the launched app.
                if (paymentDialog != null && paymentDialog!!.isShowing) {
                    paymentDialog!!.dismiss()
                }
            } else {
                Toast.makeText(
                    this,
                    "No UPI app found, please install one to continue",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Open UPI Payment URI
            try {
                // Limiting the intent to one package makes startActivityForResult throw
                // ActivityNotFoundException when that app is absent, which the catch turns into a
                // toast. The result returns to onActivityResult under request code 1000.
                intent.setPackage(packageName)
                startActivityForResult(intent, 1000)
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
     * Shows a non-cancelable progress dialog and downloads fileurl1 into filesDir/spdf/filename1
     * on a worker thread. file_size is the expected length in bytes as a decimal string and
     * decides whether an existing copy is reused.
     */
    fun downloadPdf(fileurl1: String, filename1: String, spdf: String?, file_size: String?) {
        val dialog = ProgressDialog(this)
        dialog.setMessage(resources.getString(R.string.loading_page_pdf))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        // One-element array shared by reference: the worker thread writes the file path into it,
        // and DismissHandler passes the same array to ProgressActivityRunner.
        val resultHolder = arrayOf("")

        // The handler binds to the caller's looper, so this must be called on a thread that has
        // one, normally the main thread; otherwise myLooper() is null and !! throws.
        val handler = DismissHandler(this, resultHolder, dialog, Looper.myLooper()!!)

        val thread = PdfDownloadThread(filename1, this, spdf, resultHolder, fileurl1, file_size, handler)
        thread.start()
    }

    /**
     * Receives the worker's single completion message on the looper it was built with. WHAT_FAILED
     * closes the dialog and shows a toast; any other value is treated as done.
     */
    class DismissHandler(private val activity: WebDetails,private val resultHolder: Array<String>,
                         private val dialog: ProgressDialog,looper: Looper ) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            if (msg.what == PdfDownloadThread.WHAT_FAILED) {
                dialog.dismiss()
                Toast.makeText(activity, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show()
                return
            }
            // On success the dialog is left open here and passed, together with the path holder,
            // to ProgressActivityRunner.
            activity.runOnUiThread(ProgressActivityRunner(resultHolder,activity,dialog, 1))
        }
    }

    /**
     * Makes sure filesDir/folder/fileName holds the file at fileUrl and sends exactly one message
     * to handler: WHAT_FAILED if anything throws, WHAT_DONE otherwise.
     */
    class PdfDownloadThread(private val fileName: String,
                            private val details: WebDetails,private val folder: String?,private val resultHolder: Array<String>,
                            private val fileUrl: String,private val Size: String?, private val handler: Handler
    ) : Thread() {
        override fun run() {
            try {
                println("feedback_update_thread starts")
                val fileNamePdf = fileName
                val filesDir = details.filesDir

                // A null folder makes the File constructor throw before any path is recorded, so
                // that case ends as WHAT_FAILED without deleting anything.
                val pdfFolder = File(filesDir, folder)
                // mkdir creates only the last folder level, and its false result when the folder
                // already exists is ignored.
                pdfFolder.mkdir()

                val filepath = File(pdfFolder, fileNamePdf)
                // The path is stored before any writing so that the catch block can delete a
                // partial file and the success handler can find the file.
                resultHolder[0] = filepath.toString()
                // A file that is missing is created empty first and then filled by
                // FileWriterHelper.download.
                if (!filepath.exists()) {
                    try {
                        filepath.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    FileWriterHelper.download(filepath, fileUrl)
                } else {
                    // Download again when the stored file size differs from the expected size
                    if (filepath.length() != java.lang.Float.valueOf(Size).toInt().toLong()) {
                        try {
                            // createNewFile has no effect on an existing file; it only keeps both
                            // branches in the same order.
                            filepath.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        FileWriterHelper.download(filepath, fileUrl)
                    }
                }

                println("feedback_update_thread ends")
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure removes whatever is at the recorded path, including a complete
                // earlier download, so a later call starts from a missing file.
                if (resultHolder[0].isNotEmpty()) {
                    File(resultHolder[0]).delete()
                }
                this.handler.sendEmptyMessage(WHAT_FAILED)
                // The return stops WHAT_DONE from also being sent after a failure.
                return
            }
            this.handler.sendEmptyMessage(WHAT_DONE)
        }

        companion object {
            /**
             * Private because DismissHandler only checks for WHAT_FAILED; any other message means
             * success.
             */
            private const val WHAT_DONE = 0
            const val WHAT_FAILED = 1
        }
    }

    /**
     * Turns the SDK transaction fields into a form-encoded string, KEY=value joined by &, and
     * opens Payment_Webview to post it to url. PAYMENTMODE is always UPI.
     */
    fun startPaymentWebview(mapPayment: HashMap<String?, Any?>) {
        var emap: String? = null
        try {
            // The values arrive already URL-encoded from onTransactionResponse and are encoded a
            // second time here, so "Txn Success" becomes "Txn+Success" and then "Txn%2BSuccess". A
            // missing key becomes the text "null".
            emap = "STATUS=" + URLEncoder.encode("" + mapPayment["TXN_STATUS"], "UTF-8") +
            "&CHECKSUMHASH=" + URLEncoder.encode("" + mapPayment["TXN_CHECKSUMHASH"], "UTF-8") +
            "&ORDERID=" + URLEncoder.encode("" + mapPayment["TXN_ORDERID"], "UTF-8") +
            "&TXNAMOUNT=" + URLEncoder.encode("" + mapPayment["TXN_AMOUNT"], "UTF-8") +
            "&MID=" + URLEncoder.encode("" + mapPayment["TXN_MID"], "UTF-8") +
            "&TXNID=" + URLEncoder.encode("" + mapPayment["TXN_ID"], "UTF-8") +
            "&RESPCODE=" + URLEncoder.encode("" + mapPayment["TXN_RESPCODE"], "UTF-8") +
            "&BANKTXNID=" + URLEncoder.encode("" + mapPayment["TXN_BANKTXNID"], "UTF-8") +
            "&CURRENCY=" + URLEncoder.encode("" + mapPayment["TXN_CURRENCY"], "UTF-8") +
            "&RESPMSG=" + URLEncoder.encode("" + mapPayment["TXN_RESPMSG"], "UTF-8") +
            "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            // If encoding throws, emap stays null and the "post" extra below is the text "null".
            e.printStackTrace()
        }
        // TXN_FROM is cleared in preferences before Payment_Webview starts.
        prefs.putString(this, "TXN_FROM", "")
        val i = Intent(this@WebDetails, Payment_Webview::class.java)
        i.putExtra("url", "$url")
        i.putExtra("post", "$emap")
        i.putExtra("product_id", "$product_id")
        startActivity(i)
    }

    /**
     * Asks the server which payment flow to use and starts it. Retrofit runs the callbacks on the
     * main thread, so the dialog can be built there directly.
     */
    fun fetchPaymentTypes(context: Context) {
        ProgressDialogHolder.createProgress(context, "Loading...").show()
        val dbPostMap = HashMap<String, String>()
        dbPostMap["action"] = "get_payment_type"
        println("==== map input : $dbPostMap")
        ApiClient.getApiService().getPaymentType(dbPostMap).enqueue(object : Callback<List<PaymentType>> {
            override fun onResponse(call: Call<List<PaymentType>>, response: Response<List<PaymentType>>) {
                val body = response.body()
                println("==== map output : ${Gson().toJson(body)}")
                // A null body, as for an unsuccessful HTTP response, does nothing. Only the first
                // list element's status and type are read.
                if(body != null) {
                    if (body[0].status == "success") {
                        // For type "new" there is no selection dialog: a payment request is posted
                        // and PaymentCallback handles the reply.
                        if (body[0].type == "new") {

                            val dbpostMap = HashMap<String?, String?>()
                            dbpostMap["action"] = "payment"
                            dbpostMap["payment_type"] = "upi_payment"
                            dbpostMap["productid"] = "" + product_id
                            // The phone number and campaign come from preferences; the phone
                            // number is URL-encoded by hand, and a missing value becomes "null"
                            // inside the string.
                            dbpostMap["phonenumber"] =
                                URLEncoder.encode("" + prefs.getString(this@WebDetails, "mobile_no"), "UTF-8")
                            dbpostMap["campaign"] =
                                "" + prefs.getString(this@WebDetails, "campaign")
                            println("==== map input : $dbpostMap")

                            ApiClient.getApiService().payment(dbpostMap).enqueue(PaymentCallback(this@WebDetails))

                        } else {

                            // Any other type builds the option dialog, keeps it in paymentDialog
                            // and fills it with the amount and one listener per option.
                            paymentDialog = Dialog(this@WebDetails, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                            paymentDialog!!.setContentView(R.layout.payment_dialog)

                            // Selection state shared by the payment option listeners and the pay button
                            val previousPayOption = arrayOf<View?>(null)
                            val selectedPayOption = arrayOf<View?>(null)
                            val previousTick = arrayOf<ImageView?>(null)
                            val selectedTick = arrayOf<ImageView?>(null)

                            var gPay: LinearLayout? = null
                            var pPay: LinearLayout? = null
                            var otherPay: LinearLayout? = null
                            var netPay: LinearLayout? = null
                            var cardPay: LinearLayout? = null

                            val selectGpayImg = paymentDialog!!.findViewById<ImageView>(R.id.select_gpay_img)
                            val selectPpayImg = paymentDialog!!.findViewById<ImageView>(R.id.select_ppay_img)
                            val selectOthpayImg = paymentDialog!!.findViewById<ImageView>(R.id.select_othpay_img)
                            val selectNetpayImg = paymentDialog!!.findViewById<ImageView>(R.id.select_netpay_img)
                            val selectCardpayImg =
                                paymentDialog!!.findViewById<ImageView>(R.id.select_cardpay_img)

                            gPay = paymentDialog!!.findViewById<LinearLayout>(R.id.g_pay)
                            pPay = paymentDialog!!.findViewById<LinearLayout>(R.id.p_pay)
                            otherPay = paymentDialog!!.findViewById<LinearLayout>(R.id.other_pay)
                            netPay = paymentDialog!!.findViewById<LinearLayout>(R.id.net_pay)
                            cardPay = paymentDialog!!.findViewById<LinearLayout>(R.id.card_pay)

                            val closeDialog = paymentDialog!!.findViewById<ImageView>(R.id.img_close)
                            val intimateText = paymentDialog!!.findViewById<TextView>(R.id.intimate_text)
                            val btn_pay = paymentDialog!!.findViewById<TextView>(R.id.btn_ok)

                            // Both labels show discoutAmount as it is, for example "PAY ₹ 49".
                            intimateText.text = "₹ $discoutAmount"
                            btn_pay.text = "PAY ₹ $discoutAmount"


                            // An option whose app is not installed is hidden with GONE; its click
                            // listener is still attached below but cannot be clicked.
                            if (!LanguageSetter.isAppInstalled("com.google.android.apps.nbu.paisa.user", this@WebDetails)) {

                                gPay.visibility = View.GONE

                            }

                            if (!LanguageSetter.isAppInstalled("com.phonepe.app", this@WebDetails)) {
                                pPay.visibility = View.GONE
                            }

                            // Each option listener gets the shared selection slots, its own tick
                            // image and the pay button.
                            gPay.setOnClickListener(
                                GPayClickListener(selectedPayOption, previousPayOption, this@WebDetails, selectedTick, selectGpayImg, previousTick, btn_pay, 0)
                            )


                            pPay.setOnClickListener(
                                PhonePeClickListener(selectedPayOption, previousPayOption, this@WebDetails, selectedTick, selectPpayImg, previousTick, btn_pay, 1)
                            )


                            otherPay.setOnClickListener(
                                OtherUpiClickListener(selectedPayOption, previousPayOption, this@WebDetails, selectedTick, selectOthpayImg, previousTick, btn_pay)
                            )

                            netPay.setOnClickListener(
                                NetBankingClickListener(selectedPayOption, previousPayOption, this@WebDetails, selectedTick, selectNetpayImg, previousTick, btn_pay)
                            )

                            cardPay.setOnClickListener(
                                CardPayClickListener(selectedPayOption, previousPayOption, this@WebDetails, selectedTick, selectCardpayImg, previousTick, btn_pay)
                            )


                            closeDialog.setOnClickListener(
                                CloseClickListener(this@WebDetails, 16)
                            )

                            // The pay button reads only selectedPayOption, so it acts on whichever
                            // option was last chosen in the slots above.
                            btn_pay.setOnClickListener(
                                ConfirmClickListener(selectedPayOption, this@WebDetails, 14)
                            )

                            paymentDialog!!.show()
                        }
                    }
                }
            }
            // Network or parsing failure closes the shared progress dialog and only logs the
            // message.
            override fun onFailure(call: Call<List<PaymentType>>, t: Throwable) {
                ProgressDialogHolder.mProgress.dismiss()
                call.cancel()
                println("==== map error : ${t.message}")
            }
        })
    }

    /**
     * Handles the result of the UPI intent from launchUpiApp. Null data, for example when the app
     * returns without a result, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && data != null) {
            // These extras are read by name from whatever the UPI app returned; any of them may be
            // null.
            val paymentStatus = data.getStringExtra("Status")
            val transactionID = data.getStringExtra("txnId")
            val orderID = data.getStringExtra("txnRef")
            val paymentID = data.getStringExtra("responseCode")
            println("dddd onActivityResult paymentStatus--$paymentStatus")
            println("dddd onActivityResult transactionID--$transactionID")
            println("dddd onActivityResult orderID--$orderID")
            println("dddd onActivityResult paymentID--$paymentID")
            // Kotlin's String?.equals is null-safe, so a missing Status matches neither branch and
            // nothing happens. Any status other than SUCCESS, FAILURE or FAILED, in any letter
            // case, is also ignored.
            if (paymentStatus.equals("SUCCESS", ignoreCase = true)) {
                val resultHolder = arrayOf("")
                // Non-cancelable loading dialog shown while the result is posted; it is not
                // dismissed in this method.
                val dialog = LanguageSetter.createLoading(
                    this,
                    resources.getString(R.string.loading_page_pdf),
                    false
                )
                dialog.show()
                // Runs on the main looper once the worker has finished posting and then starts
                // PaymentSuccessTask.
                val handler = object : Handler(Looper.myLooper()!!) {
                    override fun handleMessage(msg: Message) {
                        runOnUiThread(PaymentSuccessTask(this@WebDetails, 18))
                    }
                }

                // Posts the result to the store's response endpoint off the main thread. ORDERID
                // comes from the orderId field, not from the returned txnRef, and STATUS and
                // RESPMSG are fixed success values.
                val thread = object : Thread() {
                    override fun run() {
                        try {
                            println("feedback_update_thread starts")
                            val sc = ServiceCaller()
                            val list = java.util.ArrayList<kotlin.collections.HashMap<String, String>>()
                            val dbPostMap = HashMap<String, String>()
                            dbPostMap["ORDERID"] = "" + orderId
                            dbPostMap["productid"] = "" + product_id
                            dbPostMap["last_id"] = "" + lastId
                            dbPostMap["TXNID"] = "" + transactionID
                            dbPostMap["TXNAMOUNT"] = "" + discoutAmount
                            dbPostMap["PAYMENTMODE"] = "UPI"
                            dbPostMap["CURRENCY"] = "INR"
                            dbPostMap["STATUS"] = "TXN_SUCCESS"
                            dbPostMap["RESPMSG"] = "Txn Success"
                            list.add(dbPostMap)
                            resultHolder[0] = sc.makeServiceCall("https://www.store.example/mirelia/paytm/response_gpay.php", list)
                            println("feedback_update_thread ends")
                        } catch (e: Exception) {
                        }
                        // The message is sent even when the post threw, because the catch is
                        // empty, so PaymentSuccessTask runs whether or not the server got the
                        // result.
                        handler.sendEmptyMessage(0)
                    }
                }
                thread.start()
            } else if (paymentStatus.equals(
                    "FAILURE",
                    ignoreCase = true
                ) || paymentStatus.equals("FAILED", ignoreCase = true)
            ) {
                // Mirrors the success branch but posts TXN_FAILURE and ends in PaymentFailureTask.
                val resultHolder = arrayOf("")
                val dialog = LanguageSetter.createLoading(
                    this,
                    resources.getString(R.string.loading_page_pdf),
                    false
                )
                dialog.show()
                val handler = object : Handler(Looper.myLooper()!!) {
                    override fun handleMessage(msg: Message) {
                        runOnUiThread(PaymentFailureTask(this@WebDetails, 16))
                    }
                }

                val thread = object : Thread() {
                    override fun run() {
                        try {
                            println("feedback_update_thread starts")
                            val sc = ServiceCaller()
                            val list = java.util.ArrayList<kotlin.collections.HashMap<String, String>>()
                            val dbPostMap = HashMap<String, String>()
                            dbPostMap["ORDERID"] = "" + orderId
                            dbPostMap["productid"] = "" + product_id
                            dbPostMap["last_id"] = "" + lastId
                            dbPostMap["TXNID"] = "" + transactionID
                            dbPostMap["TXNAMOUNT"] = "" + discoutAmount
                            dbPostMap["PAYMENTMODE"] = "UPI"
                            dbPostMap["CURRENCY"] = "INR"
                            dbPostMap["STATUS"] = "TXN_FAILURE"
                            dbPostMap["RESPMSG"] = "Txn Failure"
                            list.add(dbPostMap)
                            resultHolder[0] = sc.makeServiceCall("https://www.store.example/mirelia/paytm/response_gpay.php", list)
                            println("feedback_update_thread ends")
                        } catch (e: Exception) {
                        }
                        // As in the success branch, the failure task runs even if the post failed.
                        handler.sendEmptyMessage(0)
                    }
                }
                thread.start()
            }
        }
    }

    /**
     * Binds the views, copies the intent extras into fields, loads the description page, sets
     * WebView dark mode to match the app, attaches the button listeners and builds the transaction
     * timeout timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_details_pdf)
        webView = findViewById(R.id.web)
        tvViewBook = findViewById(R.id.txt_viewbook)
        tvViewBook1 = findViewById(R.id.txt_viewbook1)
        tvBuyBook1 = findViewById(R.id.txt_buybook1)
        tvBuyBook = findViewById(R.id.txt_buybook)
        tvDetailBook = findViewById(R.id.txt_detailbook)

        val extras = intent.extras
        // Without extras every field keeps its "" default; with extras, a missing key sets that
        // field to null.
        if (extras != null) {
            details = extras.getString("details")
            postdetails = extras.getString("postdetails")
            sample1 = extras.getString("sample1")
            sample2 = extras.getString("sample2")
            product_id = extras.getString("product_id")
            bookTitle = extras.getString("title")
            filename = extras.getString("filename")
            filename1 = extras.getString("filename1")
            filename_size = extras.getString("filename_size")
            spdf_filename_size = extras.getString("spdf_filename_size")
            filename1_size = extras.getString("filename1_size")
            spdf_filename1_size = extras.getString("spdf_filename1_size")
            buybooktxt = extras.getString("amount")
            discoutAmount = extras.getString("discount_amount")
        }
        tvDetailBook!!.text = bookTitle

        // Long presses on the page go to LongClickHandler.
        webView!!.setOnLongClickListener(LongClickHandler(3))
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.javaScriptEnabled = true
        // Wraps the fragment in a full HTML page with a font loaded from the app's assets and a
        // color-scheme meta tag that allows both dark and light rendering.
        val head =
            "<!DOCTYPE html> <html><head><style>  table { <font face='bamini' > }</style><style> @font-face {" +
                    " font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" +
                    "<meta name='color-scheme' content='dark light'> </head> <body><br>"
        val tail = "</body></html>"

        // String concatenation turns a null details into the visible text "null" inside the body.
        var text = head + details + tail
        if (details != null) {
            webView!!.loadDataWithBaseURL("", text, "text/html", "utf-8", null)

        } else {
            webView!!.loadDataWithBaseURL("", text, "text/html", "utf-8", null)
        }

        // Check for dark
        val mDark = LanguageSetter.isDarkModeOn(this)
        // On API 29 and above, algorithmic darkening is tried first; WebSettingsCompat throws when
        // the WebView does not support that feature, and the catch falls back to setForceDark.
        // Below API 29 only setForceDark is used, with no catch.
        if (mDark) {

            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView!!.settings, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    WebSettingsCompat.setForceDark(webView!!.settings, 2)
                }
            } else {
                WebSettingsCompat.setForceDark(webView!!.settings, 2)
            }
        } else {

            // The light-mode path uses the same order, turning darkening off.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView!!.settings, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    WebSettingsCompat.setForceDark(webView!!.settings, 0)
                }
            } else {
                WebSettingsCompat.setForceDark(webView!!.settings, 0)
            }
        }

        webView!!.webViewClient = object : WebViewClient() {
            // Links whose URL starts with either allowed prefix load inside this WebView, and all
            // others go to LanguageSetter.openUrl. Returning true in both cases stops the WebView
            // from also loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("https://portal.example/") || url.startsWith("https://store.example/")) {
                    view.loadUrl(url)
                } else {
                    try {
                        LanguageSetter.openUrl(this@WebDetails, url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }

            // Load errors are ignored, so a failing page gives no message here.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            }

            // A loading dialog is shown for every page start, including the first one from
            // loadDataWithBaseURL, and any exception while showing it is dropped.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                try {

                    val dialog = LanguageSetter.createLoading(
                        this@WebDetails,
                        resources.getString(R.string.loading_page_pdf),
                        true
                    )
                    dialog.show()
                } catch (e: Exception) {

                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // Dismisses the dialog held in LanguageSetter.loadingDialog; exceptions are
                    // swallowed so that the page finishing never crashes the activity.
                    LanguageSetter.loadingDialog.dismiss()
                } catch (e: Exception) {

                }
                super.onPageFinished(view, url)
            }
        }
        // Each button gets its own listener, built with this activity so it can read the fields
        // above.
        tvViewBook!!.setOnClickListener(ViewSampleClickListener(this, 9))
        tvViewBook1!!.setOnClickListener(ClickHandler(this, 4))
        tvBuyBook!!.setOnClickListener(
            ShareClickListener(this, 8)
        )
        tvBuyBook1!!.setOnClickListener(
            BuyPdfClickListener(this, 6)
        )

        // Ten-second timeout with one-second ticks that do nothing. If it is not cancelled,
        // onFinish closes the shared progress dialog and shows "Transaction failed".
        timeoutTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                try {
                    if (ProgressDialogHolder.mProgress.isShowing) {
                        ProgressDialogHolder.mProgress.dismiss()
                    }
                    Toast.makeText(this@WebDetails, "Transaction failed", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs on every resume, including the return from a payment screen, so the buttons are rebuilt
     * from the current purchased_book preference.
     */
    override fun onResume() {
        super.onResume()
        prefs.putString(this, "PDR_STORE_BUY", "")
        // The preference is a comma-separated list of product ids; trailing empty pieces are
        // dropped, so "12,45," gives ["12","45"] and product_id "45" counts as purchased.
        val pref = prefs.getString(this, "purchased_book").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // There are three states: purchased, free (amount "0") and for sale. In each state, a null
        // or empty filename1 means one PDF, while a non-empty filename1 means two PDFs and shows
        // the second button.
        if (ArrayList(Arrays.asList(*pref)).indexOf(product_id) > -1) {
            if (filename1 == null) {

                tvBuyBook!!.text = "View PDF"
                tvViewBook!!.visibility = View.GONE
                tvViewBook1!!.visibility = View.GONE
            } else if (filename1 == "") {

                tvBuyBook!!.text = "View PDF"
                tvViewBook!!.visibility = View.GONE
                tvViewBook1!!.visibility = View.GONE
            } else {
                tvBuyBook!!.text = "View PDF1"
                tvBuyBook1!!.text = "View PDF2"
                tvBuyBook1!!.visibility = View.VISIBLE
                tvViewBook!!.visibility = View.GONE
                tvViewBook1!!.visibility = View.GONE
            }
        } else if (buybooktxt == "0") {
            if (filename1 == null) {

                tvBuyBook!!.text = "View PDF"
                tvViewBook!!.visibility = View.GONE
                tvViewBook1!!.visibility = View.GONE
            } else if (filename1 == "") {

                tvBuyBook!!.text = "View PDF"
                tvViewBook!!.visibility = View.GONE
                tvViewBook1!!.visibility = View.GONE
            } else {
                tvBuyBook!!.text = "View PDF1"
                tvBuyBook1!!.text = "View PDF2"
                tvBuyBook1!!.visibility = View.VISIBLE
                tvViewBook!!.visibility = View.GONE
                tvViewBook1!!.visibility = View.GONE
            }
        } else {
            // For sale: the sample buttons are shown, and the second one only when there is a
            // second file.
            tvBuyBook!!.text = "Buy PDF"
            if (filename1 == null) {
                tvViewBook!!.visibility = View.VISIBLE
                tvViewBook1!!.visibility = View.GONE
            } else if (filename1 == "") {
                tvViewBook!!.visibility = View.VISIBLE
                tvViewBook1!!.visibility = View.GONE
            } else {
                tvViewBook!!.visibility = View.VISIBLE
                tvViewBook1!!.visibility = View.VISIBLE
                tvViewBook!!.text = "View Sample1"
                tvViewBook1!!.text = "View Sample2"
            }
        }

        // The saved app language is applied again after the views are updated.
        LanguageSetter.setLanguage(this, LanguageSetter.language)
    }

    /**
     * Like the other SDK error callbacks below, this closes the shared progress dialog if it is
     * showing and shows a toast.
     */
    override fun onGenericError(i: Int, s: String) {
        if (ProgressDialogHolder.mProgress.isShowing) {
            ProgressDialogHolder.mProgress.dismiss()
        }
        Toast.makeText(this, "Payment on generic error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Handles the SDK transaction result and sends it to startPaymentWebview.
     */
    override fun onTransactionResponse(info: TransactionInfo?) {
        print("onTransactionResponse called")
        // The timer is started and then cancelled at once when info carries transaction data; with
        // null info it keeps running, and after ten seconds onFinish reports "Transaction failed".
        timeoutTimer!!.start()
        if (info != null && info.getTxnInfo() != null) {

            try {
                timeoutTimer!!.cancel()
                if (ProgressDialogHolder.mProgress.isShowing) {
                    ProgressDialogHolder.mProgress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val txnInfo = info.getTxnInfo()

            val convertedTxnInfo = Gson().toJson(txnInfo)
            println("onTransactionResponse from UPI APPS: $convertedTxnInfo")
            // Unwrap the doubly nested "nameValuePairs" produced by serializing the JSONObject
            val split = convertedTxnInfo
                .replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
                .replace("}}}}", "}}")

            // JSONObject parsing and getJSONObject throw JSONException when the text or the
            // "nameValuePairs" key does not match. That exception is not caught here, because the
            // catch below covers only UnsupportedEncodingException.
            val obj = JSONObject(split)
            val value = obj.getJSONObject("nameValuePairs")
            println("value: $value")

            val txnresMap = HashMap<String?, Any?>()
            try {
                // Each field is URL-encoded here, so "Txn Success" is stored as "Txn+Success", and
                // it is encoded again in startPaymentWebview. A missing key makes JSONObject.get
                // throw.
                txnresMap["TXN_STATUS"] = URLEncoder.encode(value["STATUS"].toString(), "UTF-8")
                txnresMap["TXN_CHECKSUMHASH"] = URLEncoder.encode(value["CHECKSUMHASH"].toString(), "UTF-8")
                txnresMap["TXN_ORDERID"] = URLEncoder.encode(value["ORDERID"].toString(), "UTF-8")
                txnresMap["TXN_AMOUNT"] = URLEncoder.encode(value["TXNAMOUNT"].toString(), "UTF-8")
                txnresMap["TXN_MID"] = URLEncoder.encode(value["MID"].toString(), "UTF-8")
                txnresMap["TXN_ID"] = URLEncoder.encode(value["TXNID"].toString(), "UTF-8")
                txnresMap["TXN_RESPCODE"] = URLEncoder.encode(value["RESPCODE"].toString(), "UTF-8")
                txnresMap["TXN_BANKTXNID"] = URLEncoder.encode(value["BANKTXNID"].toString(), "UTF-8")
                txnresMap["TXN_CURRENCY"] = URLEncoder.encode(value["CURRENCY"].toString(), "UTF-8")
                txnresMap["TXN_RESPMSG"] = URLEncoder.encode(value["RESPMSG"].toString(), "UTF-8")

                println("onTransactionResponse from UPI APPS: $txnresMap")
                startPaymentWebview(txnresMap)
            } catch (e: UnsupportedEncodingException) {
                println("onTransactionResponse error : ${e.message}")
            }
        }
    }

    override fun networkError() {
        if (ProgressDialogHolder.mProgress.isShowing) {
            ProgressDialogHolder.mProgress.dismiss()
        }
        Toast.makeText(this, "Payment network error", Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressedCancelTransaction() {
        if (ProgressDialogHolder.mProgress.isShowing) {
            ProgressDialogHolder.mProgress.dismiss()
        }
        Toast.makeText(this, "Payment on back pressed cancel transaction", Toast.LENGTH_SHORT).show()
    }

    override fun onCardProcessTransactionResponse(info: ProcessTransactionInfo?) {
        if (ProgressDialogHolder.mProgress.isShowing) {
            ProgressDialogHolder.mProgress.dismiss()
        }
        Toast.makeText(this, "Payment on Card Process Transaction Response", Toast.LENGTH_SHORT).show()
    }

    /**
     * List adapter for payment option rows. The caller must fill selected with at least one
     * Boolean per option, because getView indexes it by position and an empty list throws there.
     */
    class PaymentOptionsAdapter(var context: Context, val options: List<UpiOptionsModel>) : BaseAdapter() {
        var selected: MutableList<Boolean> = ArrayList()

        override fun getCount(): Int {
            return options.size
        }

        override fun getItem(position: Int): Any {
            return options[position]
        }

        override fun getItemId(position: Int): Long {
            // Every row returns 0 as its id.
            return 0
        }

        /**
         * Reuses row views through PaymentViewHolder. Because a recycled row keeps its old heading
         * and tick visibility, each branch below sets both visibility states explicitly.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view: View
            val viewHolder: PaymentViewHolder
            if (convertView == null) {
                viewHolder = PaymentViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.brinoria_pdf_layout_payment_list_item, parent, false)

                viewHolder.cardView = view.findViewById(R.id.item_crd)
                viewHolder.appName = view.findViewById(R.id.item_text)
                viewHolder.itemTtitle = view.findViewById(R.id.item_title)
                viewHolder.appIcon = view.findViewById(R.id.item_img)
                viewHolder.checkBox = view.findViewById(R.id.item_check)

                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as PaymentViewHolder
            }

            viewHolder.appName!!.text = options[position].appName
            // A row named "Debit Card" gets the "Other Payment Mode" heading, the row at position
            // 0 gets "UPI Apps", and every other row has no heading.
            if(options[position].appName == "Debit Card"){
                viewHolder.itemTtitle!!.text = "Other Payment Mode"
                viewHolder.itemTtitle!!.visibility = View.VISIBLE
            }else {
                viewHolder.itemTtitle!!.visibility = View.GONE
                if (position == 0) {
                    viewHolder.itemTtitle!!.text = "UPI Apps"
                    viewHolder.itemTtitle!!.visibility = View.VISIBLE
                } else {
                    viewHolder.itemTtitle!!.visibility = View.GONE
                }
            }
            // The tick shows only where selected[position] is true; the adapter never changes
            // selected itself.
            if (selected[position]) {
                viewHolder.checkBox!!.visibility = View.VISIBLE
            } else {
                viewHolder.checkBox!!.visibility = View.GONE
            }

            viewHolder.appIcon!!.setImageDrawable(options[position].drawable)
            // A new listener is attached on every bind, so a recycled card always reports its
            // current position.
            viewHolder.cardView!!.setOnClickListener(OptionClickListener(this, position, 5))
            return view
        }
    }

    /**
     * Caches the row's views in the view's tag so that rebinding a recycled row skips
     * findViewById.
     */
    class PaymentViewHolder {
        var cardView: CardView? = null
        var appIcon: ImageView? = null
        var appName: TextView? = null
        var itemTtitle: TextView? = null
        var checkBox: ImageView? = null
    }

    companion object {
        @JvmStatic
        fun setViewBackgroundFromDetails(details: WebDetails, drawableId: Int, view: View) {
            view.setBackground(details.getResources().getDrawable(drawableId))
        }
    }
}
