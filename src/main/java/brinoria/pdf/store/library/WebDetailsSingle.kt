/*
 * Shows the detail page of one PDF product opened from a deep-link URL. onCreate parses a product
 * id, a campaign code and a return-target number out of the url extra. loadProducts then fetches
 * the product, renders its description in a WebView and picks button labels from the price and the
 * comma-separated purchased_book preference. The button listeners open an owned or free file
 * through PdfAction, download a sample on a background thread, or start payment through
 * loadPaymentOptions, which either posts a server payment request or builds a dialog of UPI
 * options. openUpiApp launches a UPI intent whose result onActivityResult reports to a server,
 * while the Paytm listener callbacks turn a transaction result into a form body for
 * Payment_Webview.
 */
package brinoria.pdf.store.library

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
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
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.q
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import api.ApiService

import model.PaymentType

import net.one97.paytm.nativesdk.PaytmSDK
import net.one97.paytm.nativesdk.app.CardProcessTransactionListener
import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.one97.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.one97.paytm.nativesdk.transcation.model.TransactionInfo

import network.ApiClient

import org.json.JSONObject

import utils.ProgressUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.HashMap

/**
 * Implements CardProcessTransactionListener, so the SDK callbacks further down
 * (onTransactionResponse, networkError, onGenericError and the rest) arrive at this activity. All
 * product details live in the String fields below, which hold "" until loadProducts fills them
 * from the first product in the reply.
 */
class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    companion object {
        /**
         * Index of the only product read from the response; any further entries in productList are
         * ignored.
         */
        private const val DEFAULT_INDEX = 0

        @JvmStatic
        fun setViewBackgroundFromSingle(details: WebDetailsSingle, drawableId: Int, view: View) {
            view.setBackground(details.getResources().getDrawable(drawableId))
        }
    }

    /**
     * Nullable only in type: onCreate assigns it from R.id.web before any load, and every use
     * below dereferences it with !!.
     */
    private var contentView: WebView? = null
    /**
     * Sample buttons: txtViewBook serves the first file and txtViewBook1 the second. The layout
     * table in loadProducts and onResume hides both once the product is owned or free.
     */
    lateinit var txtViewBook: TextView
    lateinit var txtViewBook1: TextView
    /**
     * txtBuyBook switches between Buy PDF and View PDF labels; txtBuyBook1 is made visible when
     * the product has a second file and is owned or free.
     */
    lateinit var txtBuyBook1: TextView
    lateinit var txtBuyBook: TextView
    lateinit var txtDetailBook: TextView
    /**
     * Assigned only when loadPaymentOptions builds the option dialog. openUpiApp reads it on the
     * other_upi path, so reaching that path before the dialog exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bDialog: Dialog
    /**
     * progressLay shows while the product request is pending; line and line1 stay INVISIBLE until
     * a non-null reply arrives.
     */
    private lateinit var progressLay: LinearLayout
    private lateinit var line: LinearLayout
    private lateinit var line1: LinearLayout

    private var apiService: ApiService? = null

    /**
     * Shows the empty, offline or failure message in place of the product.
     */
    private var progressText: TextView? = null
    /**
     * Campaign code taken from the c= deep-link parameter; it becomes part of the campaign
     * preference written before a paid purchase.
     */
    private var pdfCode: String = ""
    private var webUrl: String = ""
    private var description: String = ""
    /**
     * Sample (spdf) and full file names with their sizes, for the first and the second file. An
     * empty filename1 means the product has a single file, which selects the one-button or
     * two-button layouts throughout.
     */
    private var spdfFilename: String = ""
    private var spdfFilename1: String = ""
    private var productId: String = ""
    private var title: String = ""
    private var filename: String = ""
    private var filename1: String = ""
    private var filenameSize: String = ""
    private var spdfFilenameSize: String = ""
    private var filename1Size: String = ""
    private var spdfFilename1Size: String = ""
    /**
     * Prices as text. amount is compared with the literal "0" to treat a product as free, while
     * discountAmount is what the payment dialog and the UPI intent charge.
     */
    private var amount: String = ""
    private var discountAmount: String = ""
    /**
     * Return-target number parsed from close=. It is written to the shared preference file before
     * every hand-off to MainProductView, and stays 0 when no close= value is present.
     */
    private var linkVia: Int = 0
    private var paymentParams: String = ""
    /**
     * Preference wrapper used here for the purchased_book, PDR_STORE_BUY, campaign, mobile_no and
     * TXN_FROM keys.
     */
    private val prefs = PrefsHelper()
    private var paytmSdk: PaytmSDK? = null
    private var lastId: String = ""
    /**
     * Filled from the product response and cleared before each request, so repeated loads do not
     * accumulate entries.
     */
    private val productList = ArrayList<HashMap<String, Any>>()
    /**
     * Used as the UPI transaction reference tr and as ORDERID in the result report.
     */
    private var orderId: String = ""
    private var upiOptions: ArrayList<UpiOptionsModel>? = null
    private val paymentMap = HashMap<String, Any>()
    /**
     * Ten-second countdown created in onCreate and started from onTransactionResponse.
     */
    private var timer: CountDownTimer? = null

    /**
     * Requests the product with the given id, fills every product field from the first entry in
     * the reply, then sets up the description WebView and the button layout. It runs from onCreate
     * after apiService has been assigned. The result handling runs later in the callback object,
     * not before this method returns.
     */
    private fun loadProducts(proId: String) {
        // book_ids carries the single id; for proId 42 the map is action=product_list,
        // book_ids=42, v_code=1.
        val req = mapOf(
            "action" to "product_list",
            "book_ids" to "$proId",
            "v_code" to "1"
        )
        productList.clear()

        // The !! relies on onCreate assigning apiService before it parses the deep link and calls
        // this method.
        val call = apiService!!.getProducts(req)

        call.N(object : m10.d_2<ArrayList<HashMap<String, Any>>> {
            override fun onResponse(call: m10.b_2<ArrayList<HashMap<String, Any>>>, response: m10.a0_2<ArrayList<HashMap<String, Any>>>) {
                // When response.b is null nothing in this block runs, so the progress layout stays
                // visible and the two lines stay invisible.
                response.b?.let { body ->
                    productList.addAll(body)
                    progressLay.visibility = View.GONE

                    println("response  $body")
                    // An empty reply is reported as offline when LanguageSetter.isOffline says so,
                    // and otherwise as no PDF found. The product fields then keep their "" values.
                    if (productList.size == 0) {
                        if (LanguageSetter.isOffline(this@WebDetailsSingle)) {
                            progressText!!.text = "No Internet Connection"
                            progressText!!.visibility = View.VISIBLE
                        } else {
                            progressText!!.text = "No PDF Found"
                            progressText!!.visibility = View.VISIBLE
                        }
                    } else {

                        // description uses toString() and the rest use "" + value; both turn an
                        // absent key into the text "null". A reply without id therefore leaves
                        // productId as "null", which the productId != "" checks below treat as a
                        // real id.
                        description = productList[DEFAULT_INDEX]["description"].toString()
                        spdfFilename = "" + productList[DEFAULT_INDEX]["spdf_filename"]

                        spdfFilename1 = "" + productList[DEFAULT_INDEX]["spdf_filename1"]

                        productId = "" + productList[DEFAULT_INDEX]["id"]
                        title = "" + productList[DEFAULT_INDEX]["title"]

                        filename = "" + productList[DEFAULT_INDEX]["filename"]
                        filename1 = "" + productList[DEFAULT_INDEX]["filename1"]

                        filenameSize = "" + productList[DEFAULT_INDEX]["filename_size"]
                        spdfFilenameSize = "" + productList[DEFAULT_INDEX]["spdf_filename_size"]
                        filename1Size = "" + productList[DEFAULT_INDEX]["filename1_size"]
                        spdfFilename1Size = "" + productList[DEFAULT_INDEX]["spdf_filename1_size"]

                        // amount keeps the server's text form, so only exactly "0" counts as free;
                        // a value such as "0.00" takes the paid path.
                        amount = "" + productList[DEFAULT_INDEX]["amount"]
                        discountAmount = "" + productList[DEFAULT_INDEX]["discount_amount"]


                        try {
                            // Builds a form-encoded pair string; with id 42 it reads
                            // action=payment&productid=42. An encoding error leaves paymentParams
                            // at its previous value.
                            paymentParams = "action=" + URLEncoder.encode(
                                "payment",
                                "UTF-8"
                            ) + "&productid=" + URLEncoder.encode(
                                productList[0]["id"].toString(),
                                "UTF-8"
                            )
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        txtDetailBook.text = title

                        // Returning true consumes long presses, so the WebView does not start its
                        // default long-press handling such as text selection.
                        contentView!!.setOnLongClickListener { true }
                        val wvsettings: WebSettings = contentView!!.settings
                        wvsettings.javaScriptEnabled = true
                        // Wraps the description in a page that registers the bundled font asset as
                        // a font face and declares both colour schemes. description is inserted
                        // as-is after a line break, so any HTML it carries is rendered.
                        val sanitizedDescription = "<!DOCTYPE html>" +
                                " <html>" +
                                "<head>" +
                                "<style>" +
                                "  table { <font face='bamini' > }" +
                                "</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" +
                                "<meta name='color-scheme' content='dark light'> " +
                                "</head> " +
                                "<body><br>$description</body></html>"

                        if (description != null) {
                            // An empty base URL and a null history URL are passed; the page
                            // content comes from the string, not from the network.
                            contentView!!.loadDataWithBaseURL(
                                "",
                                sanitizedDescription,
                                "text/html",
                                "utf-8",
                                null
                            )
                        } else {
                            contentView!!.loadDataWithBaseURL(
                                "",
                                sanitizedDescription,
                                "text/html",
                                "utf-8",
                                null
                            )
                        }
                        // LanguageSetter.isDarkModeOn picks the flag. From SDK 29 z6.b_2.a gets
                        // true or false. z6.b_2.b gets 2 in dark mode and 0 otherwise, both below
                        // SDK 29 and when the first call throws.
                        val isDarkTheme = LanguageSetter.isDarkModeOn(this@WebDetailsSingle)
                        if (isDarkTheme) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                try {
                                    z6.b_2.a(contentView!!.settings, true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    z6.b_2.b(contentView!!.settings, 2)
                                }
                            } else {
                                z6.b_2.b(contentView!!.settings, 2)
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= 29) {
                                try {
                                    z6.b_2.a(contentView!!.settings, false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    z6.b_2.b(contentView!!.settings, 0)
                                }
                            } else {
                                z6.b_2.b(contentView!!.settings, 0)
                            }
                        }
                        contentView!!.webViewClient = PdfWebViewClient(this@WebDetailsSingle)
                        // Button labels follow three facts: whether productId is in
                        // purchased_book, whether amount is "0", and whether filename1 is empty.
                        // Owned or free products get View PDF, or View PDF1 and View PDF2, with
                        // samples hidden. Paid products get Buy PDF plus one or two sample
                        // buttons. onResume repeats this same table.
                        if (productId != "") {
                            // PDR_STORE_BUY is cleared before each check, here and in every button
                            // listener.
                            prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                            val purchasedBooks = prefs.getString(this@WebDetailsSingle, "purchased_book")
                            // Splits the stored list on commas and drops trailing empty pieces, so
                            // "12,42," gives [12, 42]. contains needs an exact match, so "4" does
                            // not match "42".
                            val purchasedBooksList = purchasedBooks.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (purchasedBooksList.contains(productId)) {
                                // An empty filename1 means one file and a single View PDF label;
                                // otherwise View PDF1 and View PDF2 both show.
                                if (filename1 == null || filename1 == "") {
                                    // Update UI for a single book
                                    txtBuyBook.text = "View PDF"
                                    txtViewBook.visibility = View.GONE
                                    txtViewBook1.visibility = View.GONE
                                } else {
                                    txtBuyBook.text = "View PDF1"
                                    txtBuyBook1.text = "View PDF2"
                                    txtBuyBook1.visibility = View.VISIBLE
                                    txtViewBook.visibility = View.GONE
                                    txtViewBook1.visibility = View.GONE
                                }
                            } else {
                                // Not owned but priced "0": the product is treated like an owned
                                // one.
                                if (amount == "0") {
                                    if (filename1 == null || filename1 == "") {
                                        // Update UI for a single book
                                        txtBuyBook.text = "View PDF"
                                        txtViewBook.visibility = View.GONE
                                        txtViewBook1.visibility = View.GONE
                                    } else {
                                        txtBuyBook.text = "View PDF1"
                                        txtBuyBook1.text = "View PDF2"
                                        txtBuyBook1.visibility = View.VISIBLE
                                        txtViewBook.visibility = View.GONE
                                        txtViewBook1.visibility = View.GONE
                                    }
                                } else {
                                    // Paid and not owned: Buy PDF, plus sample buttons whose count
                                    // follows filename1.
                                    txtBuyBook.text = "Buy PDF"
                                    if (filename1 == null || filename1 == "") {
                                        // Update UI for a single book
                                        txtViewBook.visibility = View.VISIBLE
                                        txtViewBook1.visibility = View.GONE
                                    } else {
                                        txtViewBook.visibility = View.VISIBLE
                                        txtViewBook1.visibility = View.VISIBLE
                                        txtViewBook.text = "View Sample1"
                                        txtViewBook1.text = "View Sample2"
                                    }
                                }
                            }

                        } else {
                            // With an empty productId the purchase list is not consulted; only
                            // price and file count decide.
                            if (amount == "0") {
                                if (filename1 == null || filename1 == "") {
                                    // Update UI for a single book
                                    txtBuyBook.text = "View PDF"
                                    txtViewBook.visibility = View.GONE
                                    txtViewBook1.visibility = View.GONE
                                } else {
                                    txtBuyBook.text = "View PDF1"
                                    txtBuyBook1.text = "View PDF2"
                                    txtBuyBook1.visibility = View.VISIBLE
                                    txtViewBook.visibility = View.GONE
                                    txtViewBook1.visibility = View.GONE
                                }
                            } else {
                                txtBuyBook.text = "Buy PDF"
                                if (filename1 == null || filename1 == "") {
                                    // Update UI for a single book
                                    txtViewBook.visibility = View.VISIBLE
                                    txtViewBook1.visibility = View.GONE
                                } else {
                                    txtViewBook.visibility = View.VISIBLE
                                    txtViewBook1.visibility = View.VISIBLE
                                    txtViewBook.text = "View Sample1"
                                    txtViewBook1.text = "View Sample2"
                                }
                            }
                        }

                    }

                    // Runs for any non-null reply, including an empty list, so the dividers appear
                    // even when the no-PDF message is shown.
                    line.visibility = View.VISIBLE
                    line1.visibility = View.VISIBLE


                }
            }

            // Transport failure: shows a retry message and hides the spinner. The button fields
            // keep their "" values.
            override fun onFailure(call: m10.b_2<ArrayList<HashMap<String, Any>>>, t: Throwable) {
                progressText!!.text = "Please Try Again"
                progressText!!.visibility = View.VISIBLE
                progressLay.visibility = View.GONE
                println("error===" + t.message)
            }
        })
    }

    /**
     * Binds the views and shows the loading state. It then parses the deep link in the url extra
     * to start loadProducts, and installs the click listeners and the payment timer. Any path that
     * finds no usable link stores linkVia and replaces this screen with MainProductView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_details_pdf)

        contentView = findViewById(R.id.web)
        txtViewBook = findViewById(R.id.txt_viewbook)
        txtViewBook1 = findViewById(R.id.txt_viewbook1)
        txtBuyBook1 = findViewById(R.id.txt_buybook1)
        txtBuyBook = findViewById(R.id.txt_buybook)
        txtDetailBook = findViewById(R.id.txt_detailbook)
        progressLay = findViewById(R.id.progress_lay)
        progressText = findViewById(R.id.progress_text)
        line = findViewById(R.id.line)
        line1 = findViewById(R.id.line1)
        // Loading state until the reply in loadProducts: spinner visible, and both lines hidden
        // without giving up their space.
        progressLay.visibility = View.VISIBLE
        line.visibility = View.INVISIBLE
        line1.visibility = View.INVISIBLE

        // Must precede the link parsing below, because loadProducts dereferences apiService with
        // !!.
        apiService = ApiClient.getApiService()

        val    i = intent
        if (i != null) {
            var b = i.extras


            if (b != null) {
                // A missing or empty url sends the user to MainProductView; linkVia is still 0
                // here because nothing has been parsed yet.
                if (b.getString("url") == null || b.getString("url") == "") {
                    val ed = getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE)
                        .edit()
                    ed.putInt("MIRELIA_LIB_deeb_link_via", linkVia)
                    // commit() writes synchronously, so the value is stored before MainProductView
                    // starts.
                    ed.commit()

                    val intent = Intent(this, MainProductView::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    var url = b.getString("url")!!
                    try {
                        // Drops the first six characters unconditionally and URL-decodes the rest.
                        // A shorter url throws StringIndexOutOfBoundsException and a malformed %
                        // escape throws IllegalArgumentException; this catch handles neither.
                        url = URLDecoder.decode(url.substring(6), "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    // Deep link: product id from "id=" or the url slug, campaign code from "c=", return target from "close="
                    if (url.contains("&id=")) {
                        // Splits on id= and then on &. For a decoded url ending in
                        // &id=42&c=abc&close=3, separated[1] is 42&c=abc&close=3 and separated1[0]
                        // is 42.
                        val separated = url.split("id=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        println("url result : " + separated[1])
                        val separated1 = separated[1].split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
                        loadProducts(separated1[0])

                        if (url.contains("&c=")) {
                            // The same split on c= and & applies here; in that example pdfCode
                            // becomes abc.
                            val urlParts = url.split("c=").dropLastWhile { it.isEmpty() }.toTypedArray()
                            val sep = urlParts[1].split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
                            pdfCode = sep[0]
                        }

                    } else if (url.contains("&c=")) {
                        // Without id= the id comes from the last path segment before &c=. For
                        // .../books/title-42?&c=abc, the segment title-42? loses its ? to give
                        // title-42, and afterDash[1] is 42. Index 1 is the second dash-separated
                        // piece, and a slug without a dash throws ArrayIndexOutOfBoundsException.
                        val afterHash = url.split("&c=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        println("url result : " + afterHash[1])
                        val separated11 = afterHash[0].split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                        val removedQuestion = separated11[separated11.size - 1].replace("?", "")
                        val afterDash = removedQuestion.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                        loadProducts(afterDash[1])

                        // pdfCode is then taken from c= the same way as in the first branch.
                        val urlAfter = url.split("c=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        val sep = urlAfter[1].split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
                        pdfCode = sep[0]
                    } else {
                        // Neither id= nor c=: the part before &close= is checked for the literal
                        // path marker. When the marker is present, the last path segment supplies
                        // the id with the same dash rule as above.
                        val splitClose = url.split("&close=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        val separated12 = splitClose[0].split("mirelia/").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (separated12.size > 1) {
                            val separated2 = splitClose[0].split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                            val removedQuestion = separated2[separated2.size - 1].replace("?", "")
                            val afterDash1 = removedQuestion.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                            loadProducts(afterDash1[1])
                        } else {
                            // Without the marker there is no product to show, so close= is read
                            // into linkVia and stored, and the activity hands over to
                            // MainProductView.
                            val splitClose1 = url.split("close=").dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (splitClose1.size > 1) {
                                val separated = splitClose1[1].split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
                                // toInt() throws NumberFormatException when the close= value is
                                // not a whole number.
                                linkVia = separated[0].toInt()
                            }
                            val ed = getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE)
                                .edit()
                            ed.putInt("MIRELIA_LIB_deeb_link_via", linkVia)
                            ed.commit()

                            val intent = Intent(this, MainProductView::class.java)
                            startActivity(intent)
                            finish()
                        }

                    }
                    // Runs after every branch above, including ones that already called finish(),
                    // so linkVia ends up holding the close= value for onBackPressed.
                    val splitClose1 = url.split("close=").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (splitClose1.size > 1) {
                        val separated = splitClose1[1].split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
                        linkVia = separated[0].toInt()
                    }

                }
            } else {

                // An intent without extras is handled like a missing url.
                val ed = getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE)
                    .edit()
                ed.putInt("MIRELIA_LIB_deeb_link_via", linkVia)
                ed.commit()

                val intent = Intent(this, MainProductView::class.java)
                startActivity(intent)
                finish()
            }
        }

        // Owned products open the full file through PdfAction with VIEW, passing 1 for a
        // single-file product and 2 when filename1 is set. Otherwise the first sample file is
        // downloaded with its sample size.
        txtViewBook.setOnClickListener {
            if (productId != "") {
                prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                val purchased_book = prefs.getString(this@WebDetailsSingle, "purchased_book")
                val purchased_bookARR = purchased_book.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (purchased_bookARR.contains(productId)) {
                    if (filename1 == null || filename1 == "") {
                        PdfAction(this@WebDetailsSingle, productId).getPdf(PdfAction.VIEW, 1)
                    } else {
                        PdfAction(this@WebDetailsSingle, productId).getPdf(PdfAction.VIEW, 2)
                    }
                } else {
                    downloadPdf(
                        spdfFilename, filename, "" + spdfFilenameSize, "" + productId
                    )
                }
            } else {
                downloadPdf(
                    spdfFilename, filename, "" + spdfFilenameSize, "" + productId
                )
            }
        }

        // Second-sample button: owned products open part 2, and otherwise the second sample file
        // is downloaded with its own size.
        txtViewBook1.setOnClickListener {
            if (productId != "") {
                prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                val purchased_book = prefs.getString(this@WebDetailsSingle, "purchased_book")
                val purchased_bookARR = purchased_book.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (purchased_bookARR.contains(productId)) {
                    PdfAction(this@WebDetailsSingle, productId).getPdf(PdfAction.VIEW, 2)
                } else {
                    downloadPdf(
                        spdfFilename1,
                        filename1,
                        "" + spdfFilename1Size,
                        "" + productId
                    )
                }
            } else {
                downloadPdf(
                    spdfFilename1,
                    filename1,
                    "" + spdfFilename1Size,
                    "" + productId
                )
            }
        }


        // Owned: the file opens as in the sample listener. Free (amount "0"):
        // PdfAction.processToPurchase gets the first file with 1, or the second file with 2 when
        // filename1 is set. Paid: a campaign tag is stored and loadPaymentOptions starts payment.
        txtBuyBook.setOnClickListener {
            if (productId != "") {
                prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                val purchased_book = prefs.getString(this@WebDetailsSingle, "purchased_book")
                val purchased_bookARR = purchased_book.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (purchased_bookARR.contains(productId)) {
                    if (filename1 == null || filename1 == "") {
                        PdfAction(this@WebDetailsSingle, productId).getPdf(PdfAction.VIEW, 1)
                    } else {
                        PdfAction(this@WebDetailsSingle, productId).getPdf(PdfAction.VIEW, 2)
                    }
                } else {
                    if (amount == "0") {
                        if (filename1 == null || filename1 == "") {
                            PdfAction(this@WebDetailsSingle, productId).processToPurchase(
                                amount,
                                filename,
                                "" + filenameSize,
                                1
                            )
                        } else {
                            PdfAction(this@WebDetailsSingle, productId).processToPurchase(
                                amount,
                                filename1,
                                "" + filename1Size,
                                2
                            )
                        }
                    } else {
                        prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                        // The tag joins pdfCode and the language code. With pdfCode abc and
                        // language code en it is webdetails-abc-en; with no c= parameter it is
                        // webdetails--en.
                        prefs.putString(
                            this@WebDetailsSingle,
                            "campaign",
                            "webdetails-$pdfCode-" + LanguageSetter.getLanguageCode(this@WebDetailsSingle)
                        )
                        loadPaymentOptions(this@WebDetailsSingle)
                    }
                }

            } else {
                if (amount == "0") {
                    if (filename1 == null || filename1 == "") {
                        PdfAction(this@WebDetailsSingle, productId).processToPurchase(
                            amount,
                            filename,
                            "" + filenameSize,
                            1
                        )
                    } else {
                        PdfAction(this@WebDetailsSingle, productId).processToPurchase(
                            amount,
                            filename1,
                            "" + filename1Size,
                            2
                        )
                    }
                } else {
                    prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                    prefs.putString(
                        this@WebDetailsSingle,
                        "campaign",
                        "webdetails-$pdfCode-" + LanguageSetter.getLanguageCode(this@WebDetailsSingle)
                    )
                    loadPaymentOptions(this@WebDetailsSingle)
                }
            }
        }

        // Second View PDF button: owned products open part 2, free ones process the second file
        // with 2, and paid ones start payment like txtBuyBook.
        txtBuyBook1.setOnClickListener {
            if (productId != "") {
                prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                val purchased_book = prefs.getString(this@WebDetailsSingle, "purchased_book")
                val purchased_bookARR = purchased_book.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (purchased_bookARR.contains(productId)) {
                    PdfAction(this@WebDetailsSingle, productId).getPdf(PdfAction.VIEW, 2)
                } else {
                    if (amount == "0") {
                        PdfAction(
                            this@WebDetailsSingle,
                            productId
                        ).processToPurchase(amount, filename1, "" + filename1Size, 2)
                    } else {
                        prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                        prefs.putString(
                            this@WebDetailsSingle,
                            "campaign",
                            "webdetails-$pdfCode-" + LanguageSetter.getLanguageCode(this@WebDetailsSingle)
                        )
                        loadPaymentOptions(this@WebDetailsSingle)
                    }
                }
            } else {
                if (amount == "0") {
                    PdfAction(this@WebDetailsSingle, productId).processToPurchase(
                        amount,
                        filename1,
                        "" + filename1Size,
                        2
                    )
                } else {
                    prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                    prefs.putString(
                        this@WebDetailsSingle,
                        "campaign",
                        "webdetails-$pdfCode-" + LanguageSetter.getLanguageCode(this@WebDetailsSingle)
                    )
                    loadPaymentOptions(this@WebDetailsSingle)
                }
            }
        }
        // Counts down ten seconds with one-second ticks that do nothing. If it is not cancelled in
        // time, onFinish dismisses the shared progress dialog and shows a failure toast. The try
        // covers both the access to ProgressUtils.mProgress and the toast.
        timer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }


            override fun onFinish() {
                try {
                    if (ProgressUtils.mProgress.isShowing) {
                        ProgressUtils.mProgress.dismiss()
                    }
                    Toast.makeText(this@WebDetailsSingle, "Transaction failed", Toast.LENGTH_SHORT)
                        .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog and starts a PdfUpdateThread with the sample URL, file
     * name, size and product id. sPdfCode is a one-element array passed to both the thread and
     * PdfDownloadHandler as a shared mutable slot. The handler is bound to the calling thread's
     * looper, so this must run on a thread that has one, as the click listeners do.
     */
    private fun downloadPdf(
        fileurl1: String, filename1: String, file_name_size: String, productid: String
    ) {
        val progress = ProgressDialog(this)
        progress.setMessage(this.resources.getString(R.string.loading_page_pdf))
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.show()

        val sPdfCode = arrayOf("")
        val messageHandler: Handler = PdfDownloadHandler(this, sPdfCode, progress, Looper.myLooper()!!)

        val t: Thread = PdfUpdateThread(
            filename1,
            this,
            file_name_size,
            sPdfCode,
            fileurl1,
            productid,
            messageHandler
        )
        t.start()
    }

    /**
     * Asks the server which payment flow to use and acts on the first entry of the reply: type new
     * posts a payment request directly, and any other type opens the option dialog. It reads
     * productId, discountAmount and the mobile_no and campaign preferences, so it expects
     * loadProducts and a buy listener to have set them.
     */
    fun loadPaymentOptions(context: Context) {
        val dia = ProgressUtils.createProgressDialog(context, "Loading...")
        dia.show()
        val req = hashMapOf("action" to "get_payment_type")

        println("==== map input : $req")
        val call = ApiClient.getApiService().getPaymentType(req)

        call.N(object : m10.d_2<List<PaymentType>> {
            override fun onResponse(call: m10.b_2<List<PaymentType>>, response: m10.a0_2<List<PaymentType>>) {

                val list = response.b

                println("==== map output : ${kk.i_2().h(list)}")
                if (list != null) {
                    // Only list[0] is read, and an empty list throws IndexOutOfBoundsException
                    // here. A status other than success leads to no further step.
                    if (list[0].status == "success") {

                        if (list[0].type == "new") {
                            // mobile_no is URL-encoded before it goes into the map; the campaign
                            // tag stored by the buy listener is sent unchanged.
                            val req = hashMapOf(
                                "action" to "payment",
                                "payment_type" to "upi_payment",
                                "productid" to "" + productId,
                                "phonenumber" to "" + URLEncoder.encode("" + prefs.getString(this@WebDetailsSingle, "mobile_no"), "UTF-8"),
                                "campaign" to "" + prefs.getString(this@WebDetailsSingle, "campaign")
                            )

                            println("==== map input : $req")
                            // The reply is handled by a PaymentCallback constructed with this
                            // activity.
                            ApiClient.getApiService().makePayment(req)
                                .N(PaymentCallback(this@WebDetailsSingle))

                        } else {
                            // Full-screen translucent dialog holding the option rows. It is kept
                            // in bDialog so openUpiApp can dismiss it.
                            bDialog = Dialog(this@WebDetailsSingle, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                            bDialog.setContentView(R.layout.payment_dialog)
                            // One-element arrays let the listener objects below hold shared,
                            // replaceable references. The same paymentSelName, paymentOption,
                            // selPpayTxt and selGpayTxt arrays go to every option listener, and
                            // paymentSelName also goes to the btn_ok listener.
                            val paymentOption = arrayOfNulls<View>(1)
                            val paymentSelName = arrayOfNulls<View>(1)

                            val selGpayTxt = arrayOfNulls<ImageView>(1)
                            val selPpayTxt = arrayOfNulls<ImageView>(1)
                            val imgClose = bDialog.findViewById<View>(R.id.img_close) as ImageView
                            val g_pay = bDialog.findViewById<LinearLayout>(R.id.g_pay)
                            val p_pay = bDialog.findViewById<LinearLayout>(R.id.p_pay)
                            val other_pay = bDialog.findViewById<LinearLayout>(R.id.other_pay)
                            val net_pay = bDialog.findViewById<LinearLayout>(R.id.net_pay)
                            val card_pay = bDialog.findViewById<LinearLayout>(R.id.card_pay)
                            val select_gpay_txt =
                                bDialog.findViewById<ImageView>(R.id.select_gpay_img)
                            val select_ppay_txt =
                                bDialog.findViewById<ImageView>(R.id.select_ppay_img)
                            val select_othpay_txt =
                                bDialog.findViewById<ImageView>(R.id.select_othpay_img)
                            val select_netpay_txt =
                                bDialog.findViewById<ImageView>(R.id.select_netpay_img)
                            val select_cardpay_txt =
                                bDialog.findViewById<ImageView>(R.id.select_cardpay_img)
                            val intimate_text = bDialog.findViewById<TextView>(R.id.intimate_text)
                            val btn_ok = bDialog.findViewById<TextView>(R.id.btn_ok)

                            // Both texts show discountAmount, the same value openUpiApp charges.
                            intimate_text.text = "₹ $discountAmount"
                            btn_ok.text = "PAY ₹ $discountAmount"

                            AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out)

                            // The rows for two specific UPI apps are hidden when
                            // LanguageSetter.isAppInstalled reports their package missing; the
                            // other rows are not hidden here.
                            if (!LanguageSetter.isAppInstalled("com.google.android.apps.nbu.paisa.user", this@WebDetailsSingle)) {
                                g_pay.visibility = View.GONE
                            }

                            if (!LanguageSetter.isAppInstalled("com.phonepe.app", this@WebDetailsSingle)) {
                                p_pay.visibility = View.GONE
                            }

                            // Each row gets its own selection image plus the shared arrays and
                            // btn_ok; the trailing integer differs between rows.
                            g_pay.setOnClickListener(
                                dy.r0_2(paymentSelName, paymentOption, this@WebDetailsSingle, selPpayTxt, select_gpay_txt, selGpayTxt, btn_ok, 0)
                            )

                            p_pay.setOnClickListener(
                                brinoria.jobs.career.jobslibrary.Activity.i0_2(paymentSelName, paymentOption, this@WebDetailsSingle, selPpayTxt, select_ppay_txt, selGpayTxt, btn_ok, 1)
                            )

                            other_pay.setOnClickListener(
                                dy.s0_2(paymentSelName, paymentOption, this@WebDetailsSingle, selPpayTxt, select_othpay_txt, selGpayTxt, btn_ok, 0)
                            )

                            net_pay.setOnClickListener(
                                dy.t0_2(paymentSelName, paymentOption, this@WebDetailsSingle, selPpayTxt, select_netpay_txt, selGpayTxt, btn_ok)
                            )

                            card_pay.setOnClickListener(
                                dy.u0_2(paymentSelName, paymentOption, this@WebDetailsSingle, selPpayTxt, select_cardpay_txt, selGpayTxt, btn_ok)
                            )

                            imgClose.setOnClickListener(ew.a1_2(this@WebDetailsSingle, 10))

                            btn_ok.setOnClickListener(vn.g_2(paymentSelName, this@WebDetailsSingle, 12))

                            bDialog.show()

                        }

                    }
                }
            }

            // On transport failure the shared ProgressUtils.mProgress dialog is dismissed and the
            // call is cancelled; no message is shown to the user.
            override fun onFailure(call: m10.b_2<List<PaymentType>>, t: Throwable) {
                ProgressUtils.mProgress.dismiss()

                call.cancel()
                println("==== map error : ${t.message}")
            }
        })
    }


    fun openUpiApp(pacname: String) {
        println("pac name : $pacname")
        val uri = Uri.Builder()
            .scheme("upi")
            .authority("pay")
            .appendQueryParameter("pa", "merchant@examplebank")
            .appendQueryParameter("pn", "Example Store")
            .appendQueryParameter("tr", "$orderId")
            .appendQueryParameter("tn", LanguageSetter.getPaymentNote(this) + title)
            .appendQueryParameter("am", "$discountAmount")
            .appendQueryParameter("cu", "INR")
            .build()

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri


        // other_upi lets the user pick any app that handles the URI. The option dialog is
        // dismissed only on this path, and only when a handler exists.
        if (pacname == "other_upi") {
            val chooser = Intent.createChooser(intent, "Pay with")
            if (chooser.resolveActivity(packageManager) != null) {
                startActivityForResult(chooser, 1000)
                if (bDialog.isShowing) {
                    bDialog.dismiss()
                }
            } else {
                Toast.makeText(
                    this,
                    "No UPI app found, please install one to continue",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Any other value is used as a package name. If that app is missing,
            // startActivityForResult throws ActivityNotFoundException and a toast is shown while
            // the dialog stays open.
            intent.setPackage(pacname)
            try {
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
     * Lists UPI options alongside a parallel checked list. checked must have at least as many
     * entries as items, because getView indexes both with the same position.
     */
    class PaymentOptionsAdapter(
        var context: Context,
        var items: List<UpiOptionsModel>,
        var checked: List<Boolean>
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Inflates a row only when no recycled view is offered, and stores the holder in the
         * view's tag. A recycled view reuses that holder, so every field below is set again on
         * each call.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: Payment_ViewHolder
            if (convertView == null) {
                holder = Payment_ViewHolder()
                view = LayoutInflater.from(context).inflate(
                    R.layout.brinoria_pdf_layout_payment_list_item,
                    parent,
                    false
                )
                holder.cardView = view.findViewById(R.id.item_crd)
                holder.text = view.findViewById(R.id.item_text)
                holder.title = view.findViewById(R.id.item_title)
                holder.img = view.findViewById(R.id.item_img)
                holder.check = view.findViewById(R.id.item_check)

                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as Payment_ViewHolder
            }
            holder.text!!.text = items[position].appName
            // Section headers: the Debit Card row shows Other Payment Mode, and otherwise only
            // position 0 shows UPI Apps. Visibility is set in both branches because a recycled row
            // may still carry a header from its previous position.
            if (items[position].appName == "Debit Card") {
                holder.title!!.text = "Other Payment Mode"
                holder.title!!.visibility = View.VISIBLE
            } else {
                holder.title!!.visibility = View.GONE
                if (position == 0) {
                    holder.title!!.text = "UPI Apps"
                    holder.title!!.visibility = View.VISIBLE
                } else {
                    holder.title!!.visibility = View.GONE
                }
            }

            if (checked[position]) {
                holder.check!!.visibility = View.VISIBLE
            } else {
                holder.check!!.visibility = View.GONE
            }

            holder.img!!.setImageDrawable(items[position].drawable)
            // A new listener built from this adapter and the position is attached on every bind,
            // replacing the one from the row's previous position.
            holder.cardView!!.setOnClickListener(t7.a_2(this, position, 7))
            return view
        }

    }

    /**
     * Holds a row's views so getView looks them up only when it inflates a new row.
     */
    class Payment_ViewHolder {
        var cardView: CardView? = null
        var text: TextView? = null
        var title: TextView? = null
        var img: ImageView? = null

        var check: ImageView? = null
    }


    /**
     * Handles a transaction result from the payment SDK. The timer is started first and cancelled
     * only when bundle and its txnInfo are both non-null, so a null result leaves the ten-second
     * countdown to end in the failure toast. A usable result is flattened into TXN_ fields and
     * passed to startPayment.
     */
    override fun onTransactionResponse(bundle: TransactionInfo?) {
        System.out.print("onTransactionResponse called")
        timer!!.start()

        if (bundle != null) {
            if (bundle.txnInfo != null) {
                try {
                    timer!!.cancel()
                    if (ProgressUtils.mProgress.isShowing) {
                        ProgressUtils.mProgress.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val valueGet = kk.i_2().h(bundle.txnInfo)
                println("onTransactionResponse from UPI APPS: $valueGet")
                // Removes the doubled wrapper text and shortens the closing braces. For
                // {"nameValuePairs":{"nameValuePairs":{"nameValuePairs":{"STATUS":"X"}}}}, the
                // first replace leaves {"nameValuePairs":{"STATUS":"X"}}}}. The second gives
                // {"nameValuePairs":{"STATUS":"X"}}, whose nameValuePairs object is
                // {"STATUS":"X"}.
                val updatedJson =
                    valueGet.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
                val finalJson = updatedJson.replace("}}}}", "}}")
                val jsonObject = JSONObject(finalJson)
                val jsonFinal = jsonObject.getJSONObject("nameValuePairs")
                println("value: $jsonFinal")

                val mp = HashMap<String, Any>()
                try {
                    // JSONObject.get throws JSONException when a key such as TXNID is absent. Only
                    // UnsupportedEncodingException is caught, so a missing key escapes this
                    // method.
                    mp["TXN_STATUS"] = URLEncoder.encode(jsonFinal["STATUS"].toString(), "UTF-8")
                    mp["TXN_CHECKSUMHASH"] =
                        URLEncoder.encode(jsonFinal["CHECKSUMHASH"].toString(), "UTF-8")
                    mp["TXN_ORDERID"] = URLEncoder.encode(jsonFinal["ORDERID"].toString(), "UTF-8")
                    mp["TXN_AMOUNT"] = URLEncoder.encode(jsonFinal["TXNAMOUNT"].toString(), "UTF-8")
                    mp["TXN_MID"] = URLEncoder.encode(jsonFinal["MID"].toString(), "UTF-8")
                    mp["TXN_ID"] = URLEncoder.encode(jsonFinal["TXNID"].toString(), "UTF-8")
                    mp["TXN_RESPCODE"] = URLEncoder.encode(jsonFinal["RESPCODE"].toString(), "UTF-8")
                    mp["TXN_BANKTXNID"] =
                        URLEncoder.encode(jsonFinal["BANKTXNID"].toString(), "UTF-8")
                    mp["TXN_CURRENCY"] = URLEncoder.encode(jsonFinal["CURRENCY"].toString(), "UTF-8")
                    mp["TXN_RESPMSG"] = URLEncoder.encode(jsonFinal["RESPMSG"].toString(), "UTF-8")

                    println("onTransactionResponse from UPI APPS: $mp")
                    startPayment(mp)
                } catch (e: UnsupportedEncodingException) {
                    println("onTransactionResponse error : " + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Joins the ten TXN_ fields into a form body in a fixed order ending with PAYMENTMODE=UPI,
     * URL-encoding each value as it is added. If encoding throws, postData stays null and the
     * extra below carries the text "null".
     */
    private fun startPayment(hashMap: HashMap<String, Any>) {
        var postData: String? = null
        try {
            postData = "STATUS=" + URLEncoder.encode(
                "" + hashMap["TXN_STATUS"],
                "UTF-8"
            ) + "&" + "CHECKSUMHASH=" + URLEncoder.encode(
                "" + hashMap["TXN_CHECKSUMHASH"],
                "UTF-8"
            ) + "&" + "ORDERID=" + URLEncoder.encode(
                "" + hashMap["TXN_ORDERID"],
                "UTF-8"
            ) + "&" + "TXNAMOUNT=" + URLEncoder.encode(
                "" + hashMap["TXN_AMOUNT"],
                "UTF-8"
            ) + "&" + "MID=" + URLEncoder.encode(
                "" + hashMap["TXN_MID"],
                "UTF-8"
            ) + "&" + "TXNID=" + URLEncoder.encode(
                "" + hashMap["TXN_ID"],
                "UTF-8"
            ) + "&" + "RESPCODE=" + URLEncoder.encode(
                "" + hashMap["TXN_RESPCODE"],
                "UTF-8"
            ) + "&" + "BANKTXNID=" + URLEncoder.encode(
                "" + hashMap["TXN_BANKTXNID"],
                "UTF-8"
            ) + "&" + "CURRENCY=" + URLEncoder.encode(
                "" + hashMap["TXN_CURRENCY"],
                "UTF-8"
            ) + "&" + "RESPMSG=" + URLEncoder.encode(
                "" + hashMap["TXN_RESPMSG"],
                "UTF-8"
            ) + "&" + "PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // TXN_FROM is cleared before Payment_Webview starts; the url, form body and product id
        // travel as string extras.
        prefs.putString(this@WebDetailsSingle, "TXN_FROM", "")
        val intent = Intent(this@WebDetailsSingle, Payment_Webview::class.java)
        intent.putExtra("url", "" + this.webUrl)
        intent.putExtra("post", "" + postData)
        intent.putExtra("product_id", "" + productId)
        startActivity(intent)
    }

    /**
     * Handles the reply from the UPI app started by openUpiApp under request code 1000. A Status
     * of SUCCESS, FAILURE or FAILED, in any letter case, starts a background report to the payment
     * server. A null data intent, a null Status or any other value does nothing.
     */
    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && data != null) {
            val paymentStatus = data.getStringExtra("Status")
            val transactionID = data.getStringExtra("txnId")
            val orderID = data.getStringExtra("txnRef")
            val paymentID = data.getStringExtra("responseCode")

            println("dddd onActivityResult paymentStatus--$paymentStatus")
            println("dddd onActivityResult transactionID--$transactionID")
            println("dddd onActivityResult orderID--$orderID")
            println("dddd onActivityResult paymentID--$paymentID")

            if (paymentStatus.equals("SUCCESS", ignoreCase = true)) {
                val sPdfCode = arrayOf("")
                LanguageSetter.createLoadingDialog(
                    this,
                    this.resources.getString(R.string.loading_page_pdf),
                    false
                ).show()

                // The handler is bound to the current looper; when the worker signals, it posts q
                // built with this activity and 25 to the UI thread.
                val messageHandler: Handler = object : Handler(Looper.myLooper()!!) {
                    override fun handleMessage(msg: Message) {
                        this@WebDetailsSingle.runOnUiThread(
                            q(
                                this@WebDetailsSingle,
                                25
                            )
                        )
                    }
                }

                val backgroundThread: Thread = object : Thread() {
                    override fun run() {
                        try {
                            println("feedback_update_thread starts")
                            val serviceCaller = ServiceCaller()

                            val url =
                                "https://payments.example/mirelia/paytm/response_gpay.php"

                            // The request body is one map in a list. The order id, product id,
                            // last_id and amount come from this activity's fields rather than from
                            // the UPI reply. Only TXNID uses the reply's txnId, and the status and
                            // message are fixed to the success values.
                            val nameValuePairs = ArrayList<HashMap<String, String>>()
                            val params =
                                HashMap<String, String>()

                            params["ORDERID"] = "" + this@WebDetailsSingle.orderId
                            params["productid"] = "" + this@WebDetailsSingle.productId
                            params["last_id"] = "" + this@WebDetailsSingle.lastId
                            params["TXNID"] = "" + transactionID
                            params["TXNAMOUNT"] = "" + this@WebDetailsSingle.discountAmount
                            params["PAYMENTMODE"] = "UPI"
                            params["CURRENCY"] = "INR"
                            params["STATUS"] = "TXN_SUCCESS"
                            params["RESPMSG"] = "Txn Success"
                            nameValuePairs.add(params)

                            // Any exception from the call is swallowed and the handler message is
                            // still sent, so the UI step runs whether or not the report reached
                            // the server.
                            val response = serviceCaller.makeServiceCall(url, nameValuePairs)
                            sPdfCode[0] = response
                            println("feedback_update_thread ends")
                        } catch (e: Exception) {
                        }

                        // Once the background operation is done, send a message to notify the UI thread
                        messageHandler.sendEmptyMessage(0)
                    }
                }

                backgroundThread.start()
            } else {

                // Failure statuses run the same report with TXN_FAILURE and Txn Failure; other
                // statuses, such as a pending one, get no report.
                if (paymentStatus.equals("FAILURE", ignoreCase = true) ||
                    paymentStatus.equals("FAILED", ignoreCase = true)
                ) {

                    val sPdfCode = arrayOf("")
                    LanguageSetter.createLoadingDialog(
                        this,
                        this.resources.getString(R.string.loading_page_pdf),
                        false
                    ).show()

                    val messageHandler: Handler = object : Handler(Looper.myLooper()!!) {
                        override fun handleMessage(msg: Message) {
                            // After the worker finishes, z4.g_2 built with this activity and 19 is
                            // posted to the UI thread.
                            this@WebDetailsSingle.runOnUiThread(
                                z4.g_2(
                                    this@WebDetailsSingle,
                                    19
                                )
                            )
                        }
                    }

                    val backgroundThread: Thread = object : Thread() {
                        override fun run() {
                            try {
                                println("feedback_update_thread starts")
                                val serviceCaller = ServiceCaller()

                                val url =
                                    "https://payments.example/mirelia/paytm/response_gpay.php"

                                val nameValuePairs = ArrayList<HashMap<String, String>>()


                                val params =
                                    HashMap<String, String>()

                                params["ORDERID"] = "" + this@WebDetailsSingle.orderId
                                params["productid"] = "" + this@WebDetailsSingle.productId
                                params["last_id"] = "" + this@WebDetailsSingle.lastId
                                params["TXNID"] = "" + transactionID
                                params["TXNAMOUNT"] = "" + this@WebDetailsSingle.discountAmount
                                params["PAYMENTMODE"] = "UPI"
                                params["CURRENCY"] = "INR"
                                params["STATUS"] = "TXN_FAILURE"
                                params["RESPMSG"] = "Txn Failure"
                                nameValuePairs.add(params)

                                val response = serviceCaller.makeServiceCall(url, nameValuePairs)
                                sPdfCode[0] = response
                                println("feedback_update_thread ends")
                            } catch (e: Exception) {
                            }

                            // Once the background operation is done, send a message to notify the UI thread
                            messageHandler.sendEmptyMessage(0)
                        }
                    }

                    backgroundThread.start()
                }
            }
        }
    }


    /**
     * Back returns to MainProductView and finishes this activity. It stores linkVia under the same
     * key that onCreate writes.
     */
    override fun onBackPressed() {
        val intent = Intent(this@WebDetailsSingle, MainProductView::class.java)

        val ed = getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE)
            .edit()
        ed.putInt("MIRELIA_LIB_" + "deeb_link_via", linkVia)
        ed.commit()

        startActivity(intent)
        finish()
    }

    /**
     * The SDK callbacks here share one pattern: dismiss ProgressUtils.mProgress when it is showing
     * and toast the event. None of them reaches startPayment.
     */
    override fun onBackPressedCancelTransaction() {
        if (ProgressUtils.mProgress.isShowing) {
            ProgressUtils.mProgress.dismiss()
        }
        Toast.makeText(
            this@WebDetailsSingle,
            "Payment on back pressed cancel transaction",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun networkError() {
        if (ProgressUtils.mProgress.isShowing) {
            ProgressUtils.mProgress.dismiss()
        }
        Toast.makeText(this@WebDetailsSingle, "Payment network error", Toast.LENGTH_SHORT).show()
    }

    /**
     * A card-flow response produces only a toast; its ProcessTransactionInfo is not read.
     */
    override fun onCardProcessTransactionResponse(bundle: ProcessTransactionInfo?) {
        if (ProgressUtils.mProgress.isShowing) {
            ProgressUtils.mProgress.dismiss()
        }
        Toast.makeText(
            this@WebDetailsSingle,
            "Payment on Card Process Transaction Response",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onGenericError(i: Int, str: String?) {
        if (ProgressUtils.mProgress.isShowing) {
            ProgressUtils.mProgress.dismiss()
        }
        Toast.makeText(this@WebDetailsSingle, "Payment on generic error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reapplies the button table from loadProducts each time the activity returns to the
     * foreground. purchased_book is read again, so a product id added while away switches the
     * buttons to View PDF. Before the reply arrives, productId and amount are both "", which
     * selects Buy PDF with one sample button while the lines stay hidden.
     */
    override fun onResume() {
        super.onResume()


        if (productId != "") {
            prefs.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
            val purchased_book = prefs.getString(this@WebDetailsSingle, "purchased_book")
            val purchased_bookARR = purchased_book.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (purchased_bookARR.contains(productId)) {
                if (filename1 == null || filename1 == "") {
                    // Update UI for a single book
                    txtBuyBook.text = "View PDF"
                    txtViewBook.visibility = View.GONE
                    txtViewBook1.visibility = View.GONE
                } else {
                    txtBuyBook.text = "View PDF1"
                    txtBuyBook1.text = "View PDF2"
                    txtBuyBook1.visibility = View.VISIBLE
                    txtViewBook.visibility = View.GONE
                    txtViewBook1.visibility = View.GONE
                }
            } else {
                if (amount == "0") {
                    if (filename1 == null || filename1 == "") {
                        // Update UI for a single book
                        txtBuyBook.text = "View PDF"
                        txtViewBook.visibility = View.GONE
                        txtViewBook1.visibility = View.GONE
                    } else {
                        txtBuyBook.text = "View PDF1"
                        txtBuyBook1.text = "View PDF2"
                        txtBuyBook1.visibility = View.VISIBLE
                        txtViewBook.visibility = View.GONE
                        txtViewBook1.visibility = View.GONE
                    }
                } else {
                    txtBuyBook.text = "Buy PDF"
                    if (filename1 == null || filename1 == "") {
                        // Update UI for a single book
                        txtViewBook.visibility = View.VISIBLE
                        txtViewBook1.visibility = View.GONE
                    } else {
                        txtViewBook.visibility = View.VISIBLE
                        txtViewBook1.visibility = View.VISIBLE
                        txtViewBook.text = "View Sample1"
                        txtViewBook1.text = "View Sample2"
                    }
                }
            }

        } else {
            if (amount == "0") {
                if (filename1 == null || filename1 == "") {
                    // Update UI for a single book
                    txtBuyBook.text = "View PDF"
                    txtViewBook.visibility = View.GONE
                    txtViewBook1.visibility = View.GONE
                } else {
                    txtBuyBook.text = "View PDF1"
                    txtBuyBook1.text = "View PDF2"
                    txtBuyBook1.visibility = View.VISIBLE
                    txtViewBook.visibility = View.GONE
                    txtViewBook1.visibility = View.GONE
                }
            } else {
                txtBuyBook.text = "Buy PDF"
                if (filename1 == null || filename1 == "") {
                    // Update UI for a single book
                    txtViewBook.visibility = View.VISIBLE
                    txtViewBook1.visibility = View.GONE
                } else {
                    txtViewBook.visibility = View.VISIBLE
                    txtViewBook1.visibility = View.VISIBLE
                    txtViewBook.text = "View Sample1"
                    txtViewBook1.text = "View Sample2"
                }
            }
        }

        // Reapplies LanguageSetter.language on each resume.
        LanguageSetter.setLanguage(this@WebDetailsSingle, LanguageSetter.language)
    }
}
