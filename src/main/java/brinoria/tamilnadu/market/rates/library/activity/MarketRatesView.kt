/*
 * Shows, for one category, a spinner of item names and a table of each item's rates per market,
 * all read from the local SQLite database "mydb". onCreate takes the category id from the intent
 * extras, loads that category's item names from daily_detail_table and renders the first item.
 * Each spinner selection re-queries that item's row and calls renderRates. renderRates fills the
 * parallel marketNames, quantities and marketRates lists and loads the table as HTML into two
 * WebViews; shareWebView's copy gets an added footer. The share menu item prints shareWebView to a
 * PDF file, and it proceeds only after renderRates has filled non-empty lists.
 */
package brinoria.tamilnadu.market.rates.library.activity

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.print.PrintDocumentAdapter
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import callbacks.PdfShareCallback as DialogHelper
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import app.callbacks.ConsumeLongClickListener
import brinoria.tamilnadu.market.rates.library.R
import app.calculator.listeners.PdfPrinter as PdfGenerator
import utils.AppUtils
import app.callbacks.PreferenceStore as LocalStrings

class MarketRatesView : AppCompatActivity() {
    lateinit var shareWebView: WebView
    lateinit var vegetableListView: WebView
    lateinit var vegetableSpinner: Spinner
    lateinit var dateText: TextView
    lateinit var emptyIcon: ImageView
    lateinit var emptyText: TextView
    lateinit var vegetableNameText: TextView
    lateinit var contentLayout: RelativeLayout
    /**
     * Category id read from the "Position" extra; it stays 0 when the intent has no extras and is
     * matched against the cid column.
     */
    var vegetablePosition = 0
    /**
     * Index into vegetableNames of the item on show; renderRates reads it for the table heading.
     */
    var selectedIndex = INITIAL_INDEX
    /**
     * 0 when idle, 1 once a PDF job has started; onOptionsItemSelected sets it to 1 and resets it
     * to 0 only when creating the file throws IOException.
     */
    var pdfGenerating = 0
    /**
     * Parallel lists rebuilt by renderRates: entry i of marketNames, quantities and marketRates
     * all describe the same market.
     */
    var marketRates: ArrayList<String>? = null
    var quantities: ArrayList<String>? = null
    var marketNames: ArrayList<String>? = null
    var timestamp = 0L
    lateinit var myDatabase: SQLiteDatabase

    /**
     * Filled once in onCreate in query row order; spinner positions index straight into it.
     */
    val vegetableNames: ArrayList<String> = ArrayList<String>()
    /**
     * marketColumns and quantityColumns are filled together from market_table, so position i names
     * the rate column and the quantity column of the same market in daily_detail_table.
     */
    val marketColumns: ArrayList<String> = ArrayList<String>()
    val quantityColumns: ArrayList<String> = ArrayList<String>()

    val prefs = LocalStrings()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tn_market_rates_layout_view)

        // Builds a VM policy with no detections enabled and installs it in place of the current
        // one, so no VM policy violations are reported for the process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        shareWebView = findViewById(R.id.webview_share)
        vegetableListView = findViewById(R.id.vegitables_List)

        val text1 = findViewById<TextView>(R.id.text1)
        dateText = findViewById(R.id.changeDate)
        vegetableSpinner = findViewById(R.id.appCompatSpinner)
        vegetableNameText = findViewById(R.id.vegitable_name)
        emptyText = findViewById(R.id.noData)
        emptyIcon = findViewById(R.id.icon_empty)
        contentLayout = findViewById(R.id.layout1)

        myDatabase = this.openOrCreateDatabase("mydb", Context.MODE_PRIVATE, null)
        vegetableListView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE)

        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            vegetablePosition = bundle.getInt("Position")
        }

        // Collects every item name of the category, visiting rows 0 to count-1 in order; the id is
        // matched as quoted text.
        val cursor: Cursor = myDatabase.rawQuery(
            "select * from daily_detail_table where cid ='" + vegetablePosition + "'",
            null
        )
        if (cursor.count > 0) {
            var x = 0
            val loopto: Int = cursor.count - 1
            if (x <= loopto) {
                do {
                    cursor.moveToPosition(x)
                    vegetableNames.add(cursor.getString(cursor.getColumnIndex("item_name")))
                    println("vegtable_name: " + vegetableNames.get(x) + "-" + cursor.getString(
                        cursor.getColumnIndex(
                            "cid"
                        )
                    ))
                    x += 1
                } while (!(x > loopto))
            }
        }

        // With no items, vegetableNames stays empty, so vegetableNames.get(0) below throws and the
        // catch block shows the empty-state message.
        if (cursor.count == 0) {
            vegetableListView.visibility = View.GONE
            contentLayout.visibility = View.GONE
        }
        cursor.close()



        dateText.visibility = View.VISIBLE
        // The update time comes from the "date_update" preference.
        dateText.text =
            "*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " + prefs.getString(
                this,
                "date_update"
            )
        dateText.setBackgroundColor(AppUtils.getThemeColor(this))

        try {
            val arrayAdapter: ArrayAdapter<*> = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                vegetableNames
            )
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            vegetableSpinner.adapter = arrayAdapter
            // Opens on the first item before the selection listener is attached.
            selectedIndex = INITIAL_INDEX
            vegetableSpinner.setSelection(INITIAL_INDEX, true)
            vegetableNameText.text = "" + vegetableNames.get(selectedIndex)
            // Looks the item up by name with a bound argument; when several rows share the name,
            // renderRates uses only the first.
            val cursor2: Cursor = myDatabase.rawQuery(
                "select * from daily_detail_table where item_name=?",
                arrayOf(vegetableNames.get(selectedIndex))
            )
            if (cursor2.count > 0) {
                cursor2.moveToFirst()
                println("getCount :: ${cursor2.count}")
                renderRates(cursor2)
            }
            cursor2.close()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyText.visibility = View.VISIBLE
            emptyIcon.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            vegetableListView.visibility = View.GONE
            emptyText.text = "மன்னிக்கவும்! தற்போது தகவல்கள் ஏதும் இல்லை."
        }
        // On each selection, the matching row is re-queried and re-rendered. If no row matches,
        // renderRates is skipped, so the previous table and lists stay as they were.
        vegetableSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedIndex = position
                vegetableSpinner.setSelection(selectedIndex, true)
                val selectedView: View? = vegetableSpinner.selectedView
                (selectedView as? TextView)?.setTextColor(Color.BLACK)
                println("veg_pos : $selectedIndex")
                vegetableNameText.text = "" + vegetableNames.get(position)
                val cursor2: Cursor = myDatabase.rawQuery(
                    "select * from daily_detail_table where item_name=?",
                    arrayOf(vegetableNames.get(position))
                )
                if (cursor2.count > 0) {
                    cursor2.moveToFirst()
                    println("getCount :: ${cursor2.count}")
                    renderRates(cursor2)
                }
                cursor2.close()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        val toolbar: Toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        // Both the toolbar and the action bar take their title from the "toolbar_title"
        // preference.
        toolbar.title = "" + prefs.getString(this, "toolbar_title")
        supportActionBar!!.title = "" + prefs.getString(this, "toolbar_title")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setBackgroundColor(AppUtils.getThemeColor(this))
    }
    /**
     * Home finishes the activity. Share needs non-empty rates and quantities from the last
     * renderRates; otherwise a toast reports no data.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            this.finish()
        } else if (menuItem.itemId == R.id.action_share) {
            if (marketRates != null && quantities != null && marketRates!!.size != 0 && quantities!!.size != 0) {
                // While a PDF job is marked as running, further share taps do nothing.
                if (pdfGenerating == 0) {
                    pdfGenerating = 1
                    // The main-looper handler, the activity and the file name go to the
                    // PdfShareCallback alias, which receives the print result.
                    val handler = Handler(mainLooper)
                    val loadingDialog = AppUtils.createLoadingDialog(this, "PDF Generating...", false)
                    loadingDialog.show()
                    try {
                        // createPdfFile reads the clock again and builds its own name, so fileName
                        // here is the print job name and may differ from the file's name by a few
                        // milliseconds.
                        timestamp = System.currentTimeMillis()
                        val fileName = "விலைநிலவரம்_$timestamp.pdf"
                        val file: File = createPdfFile()

                        val printAdapter: PrintDocumentAdapter =
                            shareWebView.createPrintDocumentAdapter(fileName)
                        val pdfGenerator =
                            PdfGenerator(getApplicationContext(), printAdapter, file)
                        pdfGenerator.print(DialogHelper(handler, this, fileName))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        println("dir==$e")
                        loadingDialog.dismiss()
                        pdfGenerating = 0
                    }
                }
            } else {
                Toast.makeText(this, "" + "தகவல்கள் இல்லை", Toast.LENGTH_SHORT).show()
            }
        }
        // Handled items still fall through to the superclass.
        return super.onOptionsItemSelected(menuItem)
    }

    // Unit label shown for a quantity; null keeps the raw quantity text
    private fun quantityLabel(index: Int): String? {
        val q: String = quantities!!.get(index).lowercase(Locale.getDefault())

        return when {
            q.contains("kg") -> {
                null
            }

            // Order matters here: "kg" is tested first, so "1 kg" returns null. Any text holding
            // "li" but not "litre" gets "li" replaced by "Litre" in this branch, so "1 li" becomes
            // "1 Litre".
            q.contains("li") && !q.contains("quintal") && !q.contains("litre") -> {
                q.replace("li", "Litre")
            }

            // The quantity was lowercased first, so "2 PIC" becomes "2 Piece"; "1 piece" holds no
            // "pic" and comes back unchanged.
            q.contains("pic") || q.contains("piece") -> {
                q.replace("pic", "Piece")
            }

            // Reached only for text holding "litre" but no "kg" or "pic", such as "1 litre"; the
            // caller then shows the raw value.
            q.contains("litre") -> {
                null
            }

            // "1 q" becomes "1 Quintal". "1 quintal" matches no branch, returns null and is shown
            // raw.
            q.contains("q") && !q.contains("quintal") -> {
                q.replace("q", "Quintal")
            }

            else -> {
                null
            }
        }
    }

    /**
     * Rebuilds the three lists from the first row of c, taking market columns in market_table
     * order. A market is kept only when its rate is non-null, not "0" and not empty. For example,
     * with markets A and B where A's rate is "40" and B's is "0", only A is kept, with its rate
     * and its quantity column value.
     */
    fun renderRates(c: Cursor) {
        marketRates = ArrayList()
        quantities = ArrayList()
        marketNames = ArrayList()
        marketColumns.clear()
        quantityColumns.clear()
        val cursor1: Cursor = myDatabase.rawQuery("select * from market_table", null)
        if (cursor1.count > 0) {
            var y = 0
            val loopto1: Int = cursor1.count - 1
            if (y <= loopto1) {
                do {
                    cursor1.moveToPosition(y)
                    marketColumns.add(cursor1.getString(cursor1.getColumnIndex("mname")))
                    quantityColumns.add(cursor1.getString(cursor1.getColumnIndex("m_qnt")))
                    y += 1
                } while (!(y > loopto1))
            }
        }
        cursor1.close()

        // Rewinds to the first row so the result doesn't depend on where the caller left the
        // cursor.
        c.moveToFirst()
        run {
            var x = 0
            val loopto: Int = marketColumns.size - 1
            if (x <= loopto) {
                do {
                    if (c.getString(c.getColumnIndex(marketColumns[x])) != null && c.getString(
                            c.getColumnIndex(
                                marketColumns[x]
                            )
                        ) != "0" && c.getString(
                            c.getColumnIndex(marketColumns[x])
                        ) != ""
                    ) {
                        marketNames!!.add(marketColumns[x])
                        marketRates!!.add(c.getString(c.getColumnIndex(marketColumns[x])))
                        quantities!!.add(c.getString(c.getColumnIndex(quantityColumns[x])))
                        println(
                            "Market Price : " + c.getString(
                                c.getColumnIndex(
                                    quantityColumns[x]
                                )
                            )
                        )

                        println(
                            "Market Rate : " + c.getString(
                                c.getColumnIndex(
                                    marketColumns[x]
                                )
                            )
                        )

                    }
                    x += 1
                } while (!(x > loopto))
            }
        }

        // No market has a rate. The lists stay empty, so share shows its toast rather than
        // printing the older shareWebView content.
        if (marketRates!!.size == 0 && quantities!!.size == 0) {
            vegetableListView.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
            emptyIcon.visibility = View.VISIBLE
            return
        }
        // The theme colour code is put into the header cells' bgcolor and the table's BORDERCOLOR.
        var style = AppUtils.getThemeColorCode(this)

        // The whole table is rebuilt and reloaded once per quantity entry
        for (pass in 0..quantities!!.size - 1) {
            vegetableListView.visibility = View.VISIBLE
            emptyIcon.visibility = View.GONE
            emptyText.visibility = View.GONE
            // The heading uses the item at selectedIndex, so that index must be set before this
            // call.
            var s = """
                <!DOCTYPE html>
                <html>
                <head>
                <style>
                table {
                    font-family: arial, sans-serif;
                    border-collapse: collapse;
                    width: 100%;
                }
                td, th {
                    border: 0.5px solid #000000;
                    text-align: left;
                    padding: 8px;
                }
                tr:nth-child(even) {
                    background-color: #F6F7F5;
                }
                </style>
                </head>
                <body bgcolor="#ffffff">
                <p align="center"><b>${vegetableNames[selectedIndex]} - இன்றைய விலை நிலவரம்</b></p>
                <table BORDER=0 BORDERCOLOR=$style></body>
                </html>
                <tr>
                    <td bgcolor=$style><font color=#ffffff>S.No</font></td>
                    <td bgcolor=$style><font color=#ffffff>சந்தை பெயர்</font></td>
                    <td bgcolor=$style><font color=#ffffff>அளவு</font></td>
                    <td bgcolor=$style><font color=#ffffff>விலை</font></td>
                </tr>
                """.trimIndent()

            val size: IntRange = 0..quantities!!.size - 1
            for (index in size) {
                val serialNumber = index + 1
                // Rows alternate colours: index 0 (serial 1) is white and index 1 (serial 2) is
                // #e4dcdc.
                val styles = if (index % 2 == 0) "#ffffff" else "#e4dcdc"
                // Uses the unit label when quantityLabel gives one, otherwise the raw quantity
                // text.
                val quantity = quantityLabel(index) ?: ("" + quantities!!.get(index))
                s += """<tr>
    <td bgcolor=$styles>$serialNumber</td>
    <td bgcolor=$styles>${marketNames!!.get(index)}</td>
    <td bgcolor=$styles>$quantity</td>
    <td bgcolor=$styles>₹ ${marketRates!!.get(index)}</td>
</tr>"""
            }
            vegetableListView.scrollY = 0
            // The on-screen copy gets only the closing table tag. The share copy below adds the
            // app source name and the time of rendering.
            vegetableListView.loadDataWithBaseURL("", "$s</table>", "text/html", "utf-8", null)
            shareWebView.scrollY = 0
            // Formats as "dd/MM/yyyy hh:mm a", with java.time on API 26 and up and
            // SimpleDateFormat below it.
            val dateTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime.now()
                    .format(DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a"))
            } else {
                SimpleDateFormat("dd/MM/yyyy hh:mm a").format(Date())
            }
            Log.d("answer", dateTime)
            shareWebView.loadDataWithBaseURL(
                "",
                "$s</table><br><br>Created By : ${AppUtils.getStringResource(this, "tn_market_rates_app_source_name")}<br>Date/Time : $dateTime" + "<br><br>",
                "text/html",
                "utf-8",
                null
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tn_market_rates_toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Closes the database opened in onCreate; no query may run after this.
     */
    override fun onDestroy() {
        myDatabase.close()
        super.onDestroy()
    }

    /**
     * Back finishes at once and returns true, so the default back handling does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Makes an empty file under filesDir/Orchard/Tamilnadu Market Rates, creating missing folders
     * and deleting an existing file of the same name first. The name carries the current
     * millisecond time. createNewFile can throw IOException, which the share handler catches.
     */
    @Throws(IOException::class)
    fun createPdfFile(): File {
        timestamp = System.currentTimeMillis()
        val fileName = "விலைநிலவரம்_$timestamp.pdf"
        val dir: File =
            File("$filesDir/Orchard/Tamilnadu Market Rates")
        println("dir==1$dir")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        println("dir==$dir")
        val file = File(dir, fileName)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        return file
    }

    companion object {
        /**
         * Spinner position shown when the screen opens, which is the first item.
         */
        const val INITIAL_INDEX = 0
    }

}
