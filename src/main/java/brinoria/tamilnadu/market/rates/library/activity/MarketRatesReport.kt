/*
 * Shows a market price report: the user picks a product and a date range, rate data is loaded in
 * the background, and buildReportHtml renders it twice, as an HTML table in a hidden WebView and
 * as native TableLayout rows on screen. onCreate binds the views and starts ReportThread, which
 * reports back through ReportHandler on the main looper; the spinner listener keeps
 * selectedProductPosition in step with productNames and productIds. Sharing depends on that order:
 * the share menu item works only after buildReportHtml has made textHeadingLayout visible, then
 * prints the WebView into a file from createPdfFile, guarded by pdfInProgress.
 */
package brinoria.tamilnadu.market.rates.library.activity

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.print.PrintDocumentAdapter
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import listeners.DateSetListener
import listeners.GoShopListener

import actions.GoLandListener

import brinoria.tamilnadu.market.rates.library.R

import callbacks.PdfShareCallback as PdfCallback
import report.ReportHandler
import report.ReportThread
import report.SubmitClickListener

import app.calculator.listeners.PdfPrinter as PdfGenerator

import model.ReportDetails

import utils.AppUtils
import app.callbacks.PreferenceStore as LocalStrings

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

class MarketRatesReport: AppCompatActivity() {



    var datePickerDialog: DatePickerDialog? = null
    var calendar: Calendar? = null

    /**
     * Today's day, zero-based month (from Calendar.MONTH) and year, captured each time
     * showDatePicker opens and used as the dialog's starting date.
     */
    var dayOfMonth = 0
    var month = 0
    var year = 0

    var startDay = 0
    var startMonth = 0
    var startYear = 0

    /**
     * Both are set together by the spinner listener; the position indexes productNames and
     * productIds in parallel.
     */
    var selectedProductId = 0
    var selectedProductPosition = 0
    lateinit var submitButton: TextView

    lateinit var productNameText: TextView

    lateinit var productUnitText: TextView

    lateinit var dateLimitText: TextView

    lateinit var textHeadingLayout: RelativeLayout

    lateinit var startDateInput: EditText

    lateinit var endDateInput: EditText

    lateinit var productSpinner: AppCompatSpinner

    lateinit var tableHeaderLayout: TableLayout

    lateinit var reportTableLayout: TableLayout

    /**
     * 0 when idle and 1 while a PDF export runs; set to 1 before the export starts and set back to
     * 0 here only when creating the file throws IOException.
     */
    var pdfInProgress = 0


    var unitText = ""

    /**
     * One entry per table row; row index i also selects reportDetails[j].prices[i], so each prices
     * list needs at least unitNames.size entries or indexing throws.
     */
    var unitNames = ArrayList<String>()

    var productNames = ArrayList<String>()

    var productIds = ArrayList<Int>()

    var preferences = LocalStrings()

    /**
     * One entry per table column; each supplies the column's date and that date's prices.
     */
    var reportDetails = ArrayList<ReportDetails>()

    var scrollView: HorizontalScrollView? = null

    /**
     * Holds the HTML copy of the report, which is the print source for the PDF export.
     */
    var webView: WebView? = null

    var timestampMillis: Long = 0

    var sellerCountUrl =  "https://rates.example/agri/post_area/seller_count.php"



    /**
     * Needs productNames, unitNames and reportDetails filled and selectedProductPosition valid,
     * and both webView and scrollView non-null because of the !! dereferences; every run clears
     * the native tables first, so it can be called again after a new submit.
     */
    fun buildReportHtml() {

        // This colour string goes into the CSS for even rows and into the bgcolor of every heading
        // row.
        val shade_color = AppUtils.getThemeColorCode(this)

        // Two one-row heading tables (product name with unit, then the date range), followed by
        // the opening of the main table and its header row.
        var values =
            "<!DOCTYPE html><html>\n" +
                    "            <head>\n" +
                    "            <style>\n" +
                    "            table {\n" +
                    "                font-family: arial, sans-serif;\n" +
                    "                border-collapse: collapse;\n" +
                    "                width: 100%;\n" +
                    "            }\n" +
                    "            td, th {\n" +
                    "                border: 0.5px solid #000000;\n" +
                    "                text-align: left;\n" +
                    "                padding: 8px;\n" +
                    "            }\n" +
                    "            tr:nth-child(even) {\n" +
                    "                background-color: " + shade_color + ";\n" +
                    "            }\n" +
                    "            </style>\n" +
                    "            </head>\n" +
                    "                <body>\n" +
                    "            \n" +
                    "             <table bgcolor=\"#BDBDBD\">\n" +
                    "                <tr bgcolor=" + shade_color + ">\n" +
                    "                     <td><font color=#ffffff>" + productNames[selectedProductPosition] + "</font></td>\n" +
                    "                    <td><font color=#ffffff>அளவு : " + unitText + "</font></td>\n" +
                    "                </tr>\n" +
                    "            </table>\n" +
                    "            \n" +
                    "            <table bgcolor=\"#BDBDBD\">\n" +
                    "                <tr bgcolor=" + shade_color + ">\n" +
                    "                    <td><font color=#ffffff>" + startDateInput.text + " முதல் " + endDateInput.text + " வரை</font></td>\n" +
                    "                </tr>\n" +
                    "            </table>\n" +
                    "\n" +
                    "            <table style=width:100% bgcolor=\"#000000\">\n" +
                    "                <tr bgcolor=" + shade_color + ">"

        values += "    <th><font color=#ffffff>சந்தை/தேதி</font></th>\n"

        // Each date keeps only the text before the first space and reverses its dash-separated
        // parts, so "yyyy-MM-dd hh:mm" becomes "dd-MM-yyyy"; a date with fewer than three dash
        // parts throws ArrayIndexOutOfBoundsException.
        for (i in reportDetails.indices) {
            val headerTxt: String = reportDetails[i].date
            val date_cnv = headerTxt.split(" ".toRegex()).toTypedArray()[0]
            val spl_cnv = date_cnv.split("-".toRegex()).toTypedArray()

            values += "    <th><font color=#ffffff>" + spl_cnv[2] + "-" + spl_cnv[1] + "-" + spl_cnv[0] + "</font></th>"

        }

        values += "</tr>\n"

        for (i in unitNames.indices) {

            // Rows alternate colours: even indices are white and odd ones #e4dcdc, so row 0 is
            // white and row 1 is grey.
            var color = "#e4dcdc"

            if (i % 2 == 0) {
                color = "#ffffff";
            }

            values += " <tr>   <td bgcolor = $color>" + unitNames[i] + "</td>\n"

            for (j in reportDetails.indices) {

                var price = reportDetails[j].prices[i].price

                // The literal text "null" and the empty string both show as "-"; any other value
                // gets a rupee prefix, so "42" becomes "₹ 42".
                if (price == "null" || price == "") {
                    price = "-"
                } else {
                    price = "₹ $price"
                }

                if (i % 2 == 0) {
                    // From here on, color holds the whole opening td tag rather than just a
                    // colour.
                    color = "<td bgcolor = #ffffff>";
                } else {
                    color = "<td bgcolor = #e4dcdc>";
                }

                values += "    $color$price</td>\n"
            }

            values += " </tr>"

        }

        // trimIndent drops the blank first and last lines and strips the whitespace common to all
        // lines, leaving the markup itself unchanged.
        values = "\n" +
                "               " + values + "</table>\n" +
                "               </body>\n" +
                "               </html>\n" +
                "               \n" +
                "               "

        val htmlAsString: String = values.trimIndent()

        System.out.println("sout webview : $htmlAsString")



        // The footer with the app's source name and the creation time is added after trimming,
        // below the table.
        var new_html: String = "$htmlAsString<br><br>"

        new_html = new_html + "Created By : " + AppUtils.getResourceString(
            this,
            "tn_market_rates_app_source_name"
        ) + "<br>"

        new_html = new_html + "Date/Time : "


        val currentDateandTime: String
        // java.time needs API 26 (O); older devices fall back to SimpleDateFormat with the same
        // 12-hour pattern and AM/PM marker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val current = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a")
            currentDateandTime = current.format(formatter)
        } else {
            val date = Date()
            val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm a")
            currentDateandTime = formatter.format(date)
        }
        Log.d("answer", currentDateandTime)

        new_html = new_html + currentDateandTime + "<br><br>"

        // The PDF export prints whatever this WebView holds, so this load must happen before
        // sharing.
        webView!!.loadDataWithBaseURL("", new_html, "text/html", "utf-8", null)

        // Clearing both tables keeps a repeated submit from appending a second copy of the rows.
        reportTableLayout.removeAllViews()

        tableHeaderLayout.removeAllViews()

        productNameText.text = productNames[selectedProductPosition]

        productUnitText.text = "அளவு : $unitText"

        dateLimitText.text =
            startDateInput.text.toString() + " முதல் " + endDateInput.text.toString() + " வரை"


        // Making this layout visible is the condition that unlocks the share action in
        // onOptionsItemSelected.
        textHeadingLayout.visibility = View.VISIBLE

        productNameText.setBackgroundColor(AppUtils.getThemeColor(this))
        productUnitText.setBackgroundColor(AppUtils.getThemeColor(this))
        dateLimitText.setBackgroundColor(AppUtils.getThemeColor(this))


        //table adding head//


        var tableRowHead = TableRow(this@MarketRatesReport)

        // These params are shared by every header cell; the 1-pixel margins leave a gap between
        // neighbouring cells.
        var headingParams =
            TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT)

        headingParams.topMargin = 1
        headingParams.rightMargin = 1
        headingParams.leftMargin = 1
        headingParams.bottomMargin = 1


        var textView = TextView(this@MarketRatesReport)
        textView.setLayoutParams(headingParams)
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundColor(AppUtils.getThemeColor(this))
        textView.setPadding(20, 20, 20, 20)
        textView.setText("சந்தை/தேதி")
        // The first column is 460 px wide and every date column 170 px, matching the widths the
        // data rows use below.
        textView.width = 460

        tableRowHead.addView(textView)


        for (i in reportDetails.indices) {
            textView = TextView(this@MarketRatesReport)
            textView.setLayoutParams(headingParams)
            textView.setTextColor(Color.WHITE)
            textView.setBackgroundColor(AppUtils.getThemeColor(this))
            textView.setPadding(20, 20, 20, 20)
            val headerTxt: String = reportDetails[i].date

            val date_cnv =
                headerTxt.split(" ".toRegex()).toTypedArray()[0]
            val spl_cnv =
                date_cnv.split("-".toRegex()).toTypedArray()
            // Unlike the HTML header, the on-screen header shows only day and month, without the
            // year.
            textView.setText(spl_cnv[2] + "-" + spl_cnv[1])
            textView.width = 170
            textView.setTypeface(null, Typeface.NORMAL)
            textView.gravity = Gravity.CENTER

            tableRowHead.addView(textView)
        }

        tableHeaderLayout.addView(tableRowHead)

        //table adding head//


        for (i in unitNames.indices) {

            var tableRow = TableRow(this@MarketRatesReport)

            var productNameParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT)

            productNameParams.topMargin = 1
            productNameParams.rightMargin = 1
            productNameParams.leftMargin = 1
            productNameParams.bottomMargin = 1


            textView = TextView(this@MarketRatesReport)
            textView.setLayoutParams(productNameParams)
            textView.setTextColor(Color.BLACK)
            // This theme background is overridden at once by the stripe colour below.
            textView.setBackgroundColor(AppUtils.getThemeColor(this))

            if (i % 2 == 0) {
                textView.setBackgroundColor(Color.WHITE)
            } else {
                textView.setBackgroundColor(Color.parseColor("#e4dcdc"))
            }

            textView.setPadding(20, 20, 20, 20)
            textView.setText(unitNames[i])
            textView.width = 460

            tableRow.addView(textView)

            for (j in reportDetails.indices) {

                textView = TextView(this@MarketRatesReport)
                textView.setLayoutParams(productNameParams)
                textView.setTextColor(Color.BLACK)

                if (i % 2 == 0) {
                    textView.setBackgroundColor(Color.WHITE)
                } else {
                    textView.setBackgroundColor(Color.parseColor("#e4dcdc"))

                }

                textView.setPadding(20, 20, 20, 20)
                // The same "null"/empty-to-"-" rule and rupee prefix as the HTML version, so both
                // renderings show identical cell text.
                var price = reportDetails[j].prices[i].price

                if (price == "null" || price == "") {
                    price = "-"
                } else {
                    price = "₹ $price"
                }

                textView.setText(price)
                textView.width = 170
                textView.gravity = Gravity.CENTER
                tableRow.addView(textView)

            }
            reportTableLayout.addView(tableRow)
        }

        // getWidth returns 0 before the scroll view has been laid out, so these headings are sized
        // correctly only after layout has happened.
        val width = scrollView!!.width

        productNameText.width = width

        dateLimitText.width = width

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tn_market_rates_layout_report)

        // An empty VM policy replaces whatever VM policy was active, so no VM-level StrictMode
        // checks apply in this process afterwards.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        startDateInput = findViewById(R.id.start_date)
        endDateInput = findViewById(R.id.end_date)
        productSpinner = findViewById(R.id.product_spinner)
        reportTableLayout = findViewById(R.id.tab)
        tableHeaderLayout = findViewById(R.id.tab_header)
        submitButton = findViewById(R.id.submit_button)
        productNameText = findViewById(R.id.product_name_text)
        productUnitText = findViewById(R.id.product_unit_text)
        dateLimitText = findViewById(R.id.date_limit_text)
        textHeadingLayout = findViewById(R.id.text_heading)
        scrollView = findViewById(R.id.scrollView)
        webView = findViewById(R.id.webview_share)

        submitButton.setOnClickListener(SubmitClickListener(this))

        // This dialog is shown while the report data loads; no reference to it is kept here.
        AppUtils.createProgressDialog(
            this,
            "விலைப்பட்டியல் பதிவிறக்கம் செய்யப்படுகிறது...",
            false
        ).show()

        // Load the report data in the background; results come back through the handler
        val looper = Looper.myLooper()!!
        // The handler is bound to the looper of the thread running onCreate (the main thread), so
        // results from ReportThread are handled there.
        val handler = ReportHandler(this, looper)
        ReportThread(this, handler).start()

        // The end and start date fields each get their own click listener, each constructed with
        // this activity.
        endDateInput.setOnClickListener(GoShopListener(this))
        startDateInput.setOnClickListener(GoLandListener(this))

        // productIds must already be filled when a selection fires, because position indexes it
        // directly.
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedProductId = productIds[position]
                selectedProductPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Prefixing "" turns the stored value into a String before it is set as the title.
        toolbar.title = "" + preferences.getString(this, "toolbar_title")
        supportActionBar!!.title = "" + preferences.getString(this, "toolbar_title")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setBackgroundColor(AppUtils.getThemeColor(this))

        // Shows the last update time stored under the "date_update" preference, after a fixed
        // caption.
        val changeDateText = findViewById<TextView>(R.id.changeDate)
        changeDateText.visibility = View.VISIBLE
        changeDateText.text = "*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " +
                preferences.getString(this, "date_update")
        changeDateText.setBackgroundColor(AppUtils.getThemeColor(this))
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.tn_market_rates_toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home closes the activity. Share exports a PDF only when the report has been built and no
     * export is running; a tap during an export does nothing, and a tap before the report is built
     * shows a toast.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
        } else if (menuItem.itemId == R.id.action_share) {
            if (textHeadingLayout.visibility == View.VISIBLE) {
                if (pdfInProgress == 0) {

                    pdfInProgress = 1

                    val handler = Handler(mainLooper)

                    val progressDialog = AppUtils.createProgressDialog(
                        this,
                        "PDF Generating...",
                        false
                    )
                    progressDialog.show()

                    try {
                        // The timestamp makes each export name distinct; the same name goes to the
                        // print adapter and to the callback.
                        timestampMillis = System.currentTimeMillis()
                        val serialNumber = "விலைநிலவரம்_$timestampMillis.pdf"
                        val file = createPdfFile()
                        val printAdapter: PrintDocumentAdapter = webView!!.createPrintDocumentAdapter(serialNumber)
                        // The generator writes the WebView's print output into the file; the
                        // callback gets a handler on the main looper.
                        val pd = PdfGenerator(applicationContext, printAdapter, file)
                        pd.print(PdfCallback(handler, this, serialNumber))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        println("dir==$e")
                        progressDialog.dismiss()
                        pdfInProgress = 0
                    }
                }
            } else {
                Toast.makeText(
                    this,
                    "முதலில் தகவல்களை பதிவிறக்கம் செய்க",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Creates an empty PDF file under the app's internal files directory, making the directory
     * when needed. An older file with the same name is deleted first, and any IOException from
     * createNewFile goes up to the caller.
     */
    fun createPdfFile(): File {
        timestampMillis = System.currentTimeMillis()
        val serialNumber = "விலைநிலவரம்_$timestampMillis.pdf"

        val dir = File(filesDir.toString() + "/AppData/Tamilnadu Market Rates")
        println("dir==1$dir")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        println("dir==$dir")
        val file = File(dir, serialNumber)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()

        return file
    }

    /**
     * Opens a date dialog starting at today. Its maximum is set to one day before now, so today
     * and later dates cannot be picked. The chosen date goes to DateSetListener.
     */
    fun showDatePicker() {
        calendar = Calendar.getInstance()
        dayOfMonth = calendar!!.get(Calendar.DATE)
        month = calendar!!.get(Calendar.MONTH)
        year = calendar!!.get(Calendar.YEAR)

        datePickerDialog = DatePickerDialog(
            this@MarketRatesReport,
            DateSetListener(this@MarketRatesReport),
            year,
            month,
            dayOfMonth
        )
        val today = Calendar.getInstance()
        val format = SimpleDateFormat(
            "yyyy-MM-dd"
        )
        today.add(Calendar.DATE, -1)
        datePickerDialog!!.datePicker.maxDate = today.timeInMillis
        datePickerDialog!!.show()
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
