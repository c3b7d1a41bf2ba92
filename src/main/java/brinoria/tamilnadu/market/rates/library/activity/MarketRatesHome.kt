/*
 * Shows cached market, metal and fuel rates from a local SQLite database and refreshes that cache
 * from a remote endpoint on a background thread. onCreate opens the database, creates the four
 * tables, reads the newest `cdate` to build a display timestamp, and then checks connectivity.
 * When online it calls fetchMarketData, which rewrites the tables from a JSON array and posts a
 * message to a main-thread Handler when done. The companion's `marketDate` is shared state:
 * onCreate sets it from the cache and the fetch thread sends it with the request. When offline the
 * rate views show dashes and the screen relies on whatever the cache already holds.
 */
package brinoria.tamilnadu.market.rates.library.activity

import util.WindowHelper
import android.app.Dialog
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hp.GoShopListener
import hp.InfoDialogOkListener
import base.BaseActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import jo.FilterClickListener
import jo.GoLandListener
import jo.GoRegisterListener
import jp.GoGuestListener
import k3.SpinnerStatusHandler
import androidx.core.text.HtmlCompat
import brinoria.tamilnadu.market.rates.library.R
import np.OilClickListener
import o6.RefreshListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rp.MaterialClickListener
import rp.MonthlyClickListener
import rp.TabClickListener
import utils.AppUtils
import app.callbacks.PreferenceStore as LocalStrings
import vp.MarketApiClient
import yn.TrackerClickListener

/**
 * Each click target gets its own listener object that is given this activity, so those listeners
 * can reach the public fields and methods declared here.
 */
class MarketRatesHome : BaseActivity() {
    /**
     * Opened once in onCreate and used by both the main thread and the fetch thread; every other
     * member that touches the tables needs onCreate to have run first.
     */
    lateinit var sqlDb: SQLiteDatabase
    lateinit var goldRate: TextView
    lateinit var silverRate: TextView
    lateinit var ironRate: TextView
    lateinit var petrolRate: TextView
    lateinit var dieselRate: TextView
    lateinit var changeDate: TextView
    lateinit var warningTextClick: TextView
    lateinit var warningText: TextView
    lateinit var warningImage: ImageView
    lateinit var warningLayout: RelativeLayout
    var bottomLayout: LinearLayout? = null
    var inAppLayout: RelativeLayout? = null
    var progressLayout: RelativeLayout? = null
    var progressBar: ProgressBar? = null
    var inAppText: TextView? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var scrollView: NestedScrollView? = null
    /**
     * Key-value store used for the formatted update time, the toolbar title and the info-dialog
     * flag; each call passes this activity as its context.
     */
    val prefs = LocalStrings()
    /**
     * These five lateinit strings are assigned only when `gold_table` has at least one row, so
     * reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var goldValue: String
    lateinit var silverValue: String
    lateinit var petrolValue: String
    lateinit var dieselValue: String
    lateinit var ironValue: String
    /**
     * Holds the three fixed tip lines added in onCreate; one is picked at random for the in-app
     * banner.
     */
    var tipMessages = ArrayList<String>()
    /**
     * `marketNames` and `marketQuantities` are parallel lists filled from `market_table` during a
     * fetch: index i of each comes from the same row and becomes a pair of extra columns in
     * `daily_detail_table`.
     */
    val marketNames = ArrayList<String>()
    val marketQuantities = ArrayList<String>()
    /**
     * Kept open as a field for other code to read; it must be initialized through loadMarketCursor
     * before use.
     */
    lateinit var marketCursor: Cursor

    /**
     * Re-queries all of `market_table` into the shared cursor and leaves it on the first row when
     * there is one; on an empty table the cursor stays before the first row.
     */
    fun loadMarketCursor() {
        // Closes the previous cursor before the reference is replaced, so repeated calls do not
        // leave old cursors open.
        if (::marketCursor.isInitialized) {
            marketCursor.close()
        }
        // Runs on the calling thread and sees only the rows present at that moment; since
        // fetchMarketData writes the table on its own thread, a call made right after it starts
        // reads the rows from before that fetch.
        marketCursor = sqlDb.rawQuery("select * from market_table", null)
        if (marketCursor.count > 0) {
            System.out.println("market_cursor 1:" + marketCursor.count)
            marketCursor.moveToFirst()
        }
        System.out.println("market_cursor 2:" + marketCursor.count)
    }

    /**
     * Hands back presses to the dispatcher, the same route used by onKeyDown and the toolbar home
     * button.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Order matters: views are bound first, then the database and tables are created, then the
     * cached date is read, and only then is the network checked, because that branch reads
     * `marketDate` and the rate tables.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tn_market_rates_layout_home)
        val vegetableRates = findViewById<RelativeLayout>(R.id.veg)
        val flowerRates = findViewById<RelativeLayout>(R.id.flowers)
        val titleNilavaramRates = findViewById<RelativeLayout>(R.id.first)
        val fruitsRates = findViewById<RelativeLayout>(R.id.fruits)
        val filter = findViewById<RelativeLayout>(R.id.thaniyam)
        val oilRates = findViewById<RelativeLayout>(R.id.oil)
        val materialRates = findViewById<TextView>(R.id.market_and_material)
        // These casts assume the layout defines each id with that view type; a missing id or
        // another type throws here.
        changeDate = findViewById<View>(R.id.changeDate) as TextView
        goldRate = findViewById<View>(R.id.goldRate1) as TextView
        silverRate = findViewById<View>(R.id.silverRate1) as TextView
        ironRate = findViewById<View>(R.id.ironRate1) as TextView
        petrolRate = findViewById<View>(R.id.petrolRate1) as TextView
        dieselRate = findViewById<View>(R.id.dieselRate1) as TextView
        scrollView = findViewById<View>(R.id.scrollView) as NestedScrollView?
        warningTextClick = findViewById<View>(R.id.warning_text_click) as TextView
        warningText = findViewById<View>(R.id.warning_text) as TextView
        warningImage = findViewById<View>(R.id.warning_imageView) as ImageView
        warningLayout = findViewById<View>(R.id.layout_warning) as RelativeLayout
        bottomLayout = findViewById<View>(R.id.layout_bottom) as LinearLayout?
        inAppText = findViewById<View>(R.id.text_in_app) as TextView?
        inAppLayout = findViewById<View>(R.id.layout_in_app) as RelativeLayout?
        progressLayout = findViewById<View>(R.id.layout_progress) as RelativeLayout?
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar?
        progressBar!!.indeterminateTintList = ColorStateList.valueOf(AppUtils.getThemeColor(this))
        // The same database name is opened on every launch, so tables and rows from earlier runs
        // persist.
        sqlDb =
            this.openOrCreateDatabase("mydb", MODE_PRIVATE, null)
        // Creates the tables only if absent. `daily_detail_table` starts with its five fixed
        // columns; fetchMarketData later drops and recreates it with extra per-market columns.
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS gold_table(id integer,date VARCHAR,தங்கம் VARCHAR,வெள்ளி VARCHAR,பெட்ரோல் VARCHAR,டீசல் VARCHAR,இரும்பு VARCHAR)")
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS category_table(id integer,cname VARCHAR)")
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS market_table(id integer,mname VARCHAR,m_qnt VARCHAR)")
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS daily_detail_table(id integer,cid VARCHAR,item_name VARCHAR,cdate VARCHAR,imgurl VARCHAR)")
        // The three tip lines go in before the random pick below, which needs a non-empty list.
        tipMessages.add("விவசாயம் சார்ந்த அனைத்து தகவல்களையும் உள்ளடக்கிய பசுமை விவசாயம் செயலியை டவுன்லோடு செய்ய இங்கே கிளிக் செய்யுங்கள்...")
        tipMessages.add("வேளாண்மை சார்ந்த அனைத்து A - Z தகவல்களையும் உள்ளடக்கிய பசுமை விவசாயம் செயலியை டவுன்லோடு செய்ய இங்கே கிளிக் செய்யுங்கள்...")
        tipMessages.add("மாடித்தோட்டம், வீட்டுத்தோட்டம் சார்ந்த அனைத்து தகவல்களையும் உள்ளடக்கிய பசுமை விவசாயம் செயலியை டவுன்லோடு செய்ய இங்கே கிளிக் செய்யுங்கள்...")
        // `Math.random()` is in [0, 1), so with three tips the product is in [0, 3) and toInt
        // gives index 0, 1 or 2.
        inAppText!!.text = tipMessages[(Math.random() * tipMessages.size).toInt()]
        val pm = packageManager

        // The lookup result is not used here; a NameNotFoundException is only printed. onResume
        // repeats the lookup and sets the banner visibility from it.
        try {
            pm.getPackageInfo("brinoria.tamil.vivasayam.agriculture.market", PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The banner is made visible here, and onResume then hides it if the package is found.
        inAppLayout!!.visibility = View.VISIBLE
        inAppLayout!!.setOnClickListener(TrackerClickListener(this))
        // Each category tile opens its screen through a listener given this activity.
        vegetableRates.setOnClickListener(GoShopListener(this))
        flowerRates.setOnClickListener(GoLandListener(this))
        titleNilavaramRates.setOnClickListener(GoGuestListener(this))
        fruitsRates.setOnClickListener(GoRegisterListener(this))
        filter.setOnClickListener(FilterClickListener(this))
        oilRates.setOnClickListener(OilClickListener(this))
        materialRates.setOnClickListener(MaterialClickListener(this))
        // Pull-to-refresh is wired to RefreshListener, which receives this activity.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))
        // The weekly text and this warning text share one listener class, told apart by the
        // integer passed in.
        warningTextClick.setOnClickListener(TabClickListener(this, 1))
        val weeklyCalculation = findViewById<TextView>(R.id.market_and_material_weekly)
        weeklyCalculation.setOnClickListener(TabClickListener(this, 0))
        val monthlyTextView = findViewById<TextView>(R.id.market_and_material_monthly)
        monthlyTextView.setOnClickListener(MonthlyClickListener(this))

        // Only SQLException is caught; any other failure while formatting the date propagates out
        // of onCreate.
        try {
            // Sorting `cdate` as text puts the newest first only while every stored value uses the
            // same zero-padded year-month-day layout.
            val time = sqlDb.rawQuery("SELECT cdate FROM daily_detail_table ORDER by cdate DESC LIMIT 1", null)
            if (time.count > 0) {
                time.moveToFirst()
                // Sets the shared companion value that the fetch thread later sends with its
                // request.
                marketDate = time.getString(time.getColumnIndex("cdate"))!!
                // Splitting on a space expects a value like "yyyy-MM-dd HH:mm:ss": index 0 is the
                // date part and index 1 the time part. A value with no space makes `dateSplit[1]`
                // throw.
                val dateSplit: Array<String> = marketDate.split(" ").toTypedArray()

                val LogTime = "time change : $marketDate"
                println(LogTime)
                val DATE = dateSplit[0]
                val sDate = "time change 1 : $DATE"
                println(sDate)
                // Parses the "yyyy-MM-dd" date part and reformats it as "dd-MM-yyyy" for display.
                val spf = SimpleDateFormat("yyyy-MM-dd")
                var newDate: Date? = null

                try {
                    newDate = spf.parse(DATE)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val newDateString = SimpleDateFormat("dd-MM-yyyy").format(newDate)

                val strDate = "time change 2 : $newDateString"
                println(strDate)
                // Takes fixed character positions from the time part: for "14:07:00", characters 0
                // to 2 give "14" and 3 to 5 give "07", so the time must start with two-digit hours
                // and minutes.
                val hoursStr = dateSplit[1].substring(0, 2)
                val time1 = dateSplit[1].substring(3, 5)
                var hours = Integer.parseInt(hoursStr)
                var strHours = hours.toString()
                // Starts as "am"; the checks below switch it to "pm" from hour 12 upward.
                var bllt = "am"
                // Converts 24-hour time to 12-hour time. For example, 14:05 becomes "02:05 pm" and
                // 12:30 becomes "12:30 pm". Hours from 1 to 12 keep their unpadded value, so 09:15
                // gives "9:15 am", and hour 0 shows as 12, so 00:10 gives "12:10 am".
                if (hours == 0) {
                    strHours = "12"
                }
                if (hours >= 12) {
                    bllt = "pm"
                }
                if (hours > 12) {
                    hours -= 12
                    strHours = if (hours < 10) "0$hours" else "" + hours
                }
                // Combines the reformatted date with the 12-hour time; for a time part of
                // "14:07:00" the time portion is "02:07 pm".
                updateDate = "$newDateString $strHours:$time1 $bllt"
                changeDate.visibility = View.VISIBLE
                // The text shown below is read back from prefs, so the label always shows the
                // stored value just written.
                prefs.putString(this, "date_update", updateDate)
                val strNewDate = "*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி : $updateDate"
                println(strNewDate)
                changeDate.text = "*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " + prefs.getString(this, "date_update")
                changeDate.setBackgroundColor(AppUtils.getThemeColor(this))
            }
            // The cursor is closed on both the empty and the non-empty path.
            time.close()
        } catch (e: SQLException) {
            // Clears the shared date when the query fails, sending control to the branch for a
            // cache with no date.
            marketDate = ""
        }

        // An empty `marketDate` means the cache has no dated entry, from no rows or a failed
        // query. Both branches check connectivity the same way, but only this one also reads
        // `gold_table` when online.
        if (marketDate != "") {
            // Counts the device as online only when the active network uses Wi-Fi, cellular,
            // Ethernet or Bluetooth; a network with none of these, or no active network, is
            // treated as offline.
            val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            var isAvailable = false

            // From API 23 the capabilities of the active network are checked; below that the
            // deprecated NetworkInfo connected flag is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network: Network? = manager.activeNetwork
                if (network != null) {
                    val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(network)
                    // now check desired connection type
                    isAvailable = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                }
            } else {
                val info: NetworkInfo? = manager.activeNetworkInfo
                isAvailable = info?.isConnected == true
            }
            // The two online branches differ only in the `gold_table` read that follows
            // loadMarketCursor.
            if (isAvailable) {
                // Returns at once after starting the thread, so the code below reads the tables as
                // they stood before this fetch.
                fetchMarketData()
                loadMarketCursor()
                // Reads only the first row of `gold_table`; columns 2 to 6 follow the CREATE order
                // after `id` and `date`.
                val cursor = sqlDb.rawQuery("select * from gold_table", null)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    // fromHtml followed by toString drops the font markup, leaving plain text: a
                    // stored "6000" becomes "6000/g". Silver also gets "/g", petrol and diesel
                    // "/l", and iron "/kg".
                    goldValue = HtmlCompat.fromHtml(cursor.getString(2) + "<font color=#000000>/g", 0).toString()
                    silverValue = HtmlCompat.fromHtml(cursor.getString(3) + "<font color=#000000>/g", 0).toString()
                    petrolValue = HtmlCompat.fromHtml(cursor.getString(4) + "<font color=#000000>/l", 0).toString()
                    dieselValue = HtmlCompat.fromHtml(cursor.getString(5) + "<font color=#000000>/l", 0).toString()
                    ironValue = HtmlCompat.fromHtml(cursor.getString(6) + "<font color=#000000>/kg", 0).toString()
                }
                cursor.close()
            } else {
                // With no connection the date label is hidden, a message is shown and each rate
                // view shows "-", while the cached rows still fill the string fields.
                changeDate.visibility = View.GONE
                AppUtils.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும்..!")
                goldRate.text = "-"
                silverRate.text = "-"
                ironRate.text = "-"
                petrolRate.text = "-"
                dieselRate.text = "-"
                // Same cached read as the online branch, so the string fields are filled from
                // earlier data even when offline.
                val cursor = sqlDb.rawQuery("select * from gold_table", null)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    goldValue = HtmlCompat.fromHtml(cursor.getString(2) + "<font color=#000000>/g", 0).toString()
                    silverValue = HtmlCompat.fromHtml(cursor.getString(3) + "<font color=#000000>/g", 0).toString()
                    petrolValue = HtmlCompat.fromHtml(cursor.getString(4) + "<font color=#000000>/l", 0).toString()
                    dieselValue = HtmlCompat.fromHtml(cursor.getString(5) + "<font color=#000000>/l", 0).toString()
                    ironValue = HtmlCompat.fromHtml(cursor.getString(6) + "<font color=#000000>/kg", 0).toString()
                }
                cursor.close()
            }
        } else {
            // Same connectivity test as above, used when there is no cached date.
            val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            var isAvailable = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network: Network? = manager.activeNetwork
                if (network != null) {
                    val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(network)
                    // now check desired connection type
                    isAvailable = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                }
            } else {
                val info: NetworkInfo? = manager.activeNetworkInfo
                isAvailable = info?.isConnected == true
            }
            if (isAvailable) {
                // With no cached date and a connection, only the fetch and the cursor reload run;
                // the five value fields stay unassigned here.
                fetchMarketData()
                loadMarketCursor()
            } else {
                // Offline with no cached date: dashes are shown and `gold_table` is still tried,
                // as it may hold rows from a run whose daily table had no rows.
                changeDate.visibility = View.GONE
                AppUtils.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும்..!")
                goldRate.text = "-"
                silverRate.text = "-"
                ironRate.text = "-"
                petrolRate.text = "-"
                dieselRate.text = "-"
                val cursor = sqlDb.rawQuery("select * from gold_table", null)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    goldValue = HtmlCompat.fromHtml(cursor.getString(2) + "<font color=#000000>/g", 0).toString()
                    silverValue = HtmlCompat.fromHtml(cursor.getString(3) + "<font color=#000000>/g", 0).toString()
                    petrolValue = HtmlCompat.fromHtml(cursor.getString(4) + "<font color=#000000>/l", 0).toString()
                    dieselValue = HtmlCompat.fromHtml(cursor.getString(5) + "<font color=#000000>/l", 0).toString()
                    ironValue = HtmlCompat.fromHtml(cursor.getString(6) + "<font color=#000000>/kg", 0).toString()
                }
                cursor.close()
            }
        }
        // The toolbar is installed after the data branches; its title comes from prefs, and the
        // `"" +` prefix makes it a String for both title setters.
        val globalToolbar = findViewById<Toolbar>(R.id.toolbar)
        globalToolbar.title = "" + prefs.getString(this, "toolbar_title_name")
        delegate.setSupportActionBar(globalToolbar)
        // The up button and home button are enabled here; onOptionsItemSelected sends
        // `android.R.id.home` to the back dispatcher.
        supportActionBar!!.title = "" + prefs.getString(this, "toolbar_title_name")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        globalToolbar.setBackgroundColor(AppUtils.getThemeColor(this))

        // The info dialog opens on its own only while the stored int under "dialog_info_show" is
        // 0; otherwise it opens only from the menu.
        if (prefs.getInt(this, "dialog_info_show") == 0) {
            showInfoDialog()
        }
    }

    /**
     * Consumes the back key (returns true) after sending it to the dispatcher, so the superclass
     * never sees it; other keys fall through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles both the home and the info item but still returns the superclass result, so the
     * event is not reported as consumed here.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        if (menuItem.itemId == R.id.action_info) {
            showInfoDialog()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Runs on every return to the screen, so the banner matches whether the package is installed
     * at that time.
     */
    override fun onResume() {
        super.onResume()
        val pm = packageManager

        // A found package gives true; NameNotFoundException gives false and prints its stack
        // trace.
        val isAppInstalled = try {
            pm.getPackageInfo("brinoria.tamil.vivasayam.agriculture.market", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
        // The banner is shown only when the package is missing.
        if (!isAppInstalled) {
            inAppLayout!!.visibility = View.VISIBLE
        } else {
            inAppLayout!!.visibility = View.GONE
        }
    }

    /**
     * Swaps the content for the progress view, then does the network call and all table writes on
     * a new thread; the handler restores the UI once the thread posts its message.
     */
    fun fetchMarketData() {
        scrollView!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
        progressLayout!!.visibility = View.VISIBLE
        bottomLayout!!.visibility = View.GONE
        // Bound to the looper of the calling thread, so this must be called from a thread that has
        // one; the `!!` throws otherwise. SpinnerStatusHandler then runs there with the message
        // and this activity.
        val hand: Handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                SpinnerStatusHandler(msg, this@MarketRatesHome).run()
            }
        }

        // A plain thread with no cancellation; it keeps running and writing to `sqlDb` even if the
        // activity goes away.
        val thread: Thread = object : Thread() {
            override fun run() {
                // The request also carries the cached `marketDate` and the action string
                // "get_market"; MarketApiClient returns the body as a string, or null.
                val api = "https://api.example/vivasayam/post_area/view_dailymarket.php"
                val JsonStr: String?
                val marketDate = marketDate
                // The local copy takes the companion value when the thread runs; an empty string
                // is sent when there is no cached date.
                JsonStr = MarketApiClient(this@MarketRatesHome).request(api, marketDate, "get_market")
                Log.e("Main_market", "Response from url: $JsonStr")
                println("JsonStr : $JsonStr")
                // A null body skips all writes but still reaches the message below, so the
                // progress state is always closed.
                if (JsonStr != null) {
                    try {
                        // Element 0 is a status object; elements 1 to 4 carry the category,
                        // market, dailymarket and goldsilver arrays in that order.
                        val response = JSONArray(JsonStr)
                        val s = response.getJSONObject(0)
                        // If element 0's "NoData" key holds "NoData", nothing is written. If
                        // element 0 has no such key, getString throws and the catch below skips
                        // all writes.
                        if (s.getString("NoData") == "NoData") {
                        } else {
                            // The loop starts at 1, so element 0 is only a status object; any
                            // element past 4 matches no branch and is ignored.
                            if (response.length() > 0) {
                                for (json in 1 until response.length()) {
                                    val Array1 = response.getJSONObject(json)
                                    // Each table is cleared only when its incoming array is
                                    // non-empty, so an empty array keeps the old rows.
                                    if (json == 1) { //fetching res into  local sqlite from category array
                                        val category_array = Array1.getJSONArray("category")
                                        if (category_array.length() > 0) {
                                            // Deletes and inserts run one statement at a time with
                                            // no transaction, so a JSONException midway leaves the
                                            // table partly rewritten.
                                            sqlDb.execSQL("DELETE from category_table")
                                            for (jsonS in 0 until category_array.length()) {
                                                val categoryObject = category_array.getJSONObject(jsonS)
                                                println("getValues : $categoryObject")
                                                val values = ContentValues()
                                                values.put("id", categoryObject.getString("id"))
                                                values.put("cname", categoryObject.getString("cname"))
                                                sqlDb.insert("category_table", null, values)
                                            }
                                        }
                                    }
                                    // Must be processed before element 3, which reads
                                    // `market_table` to pick the extra columns of
                                    // `daily_detail_table`.
                                    if (json == 2) { //fetching res into  local sqlite from market array (material)
                                        val material_array = Array1.getJSONArray("market")
                                        if (material_array.length() > 0) {
                                            // The market rows written here are the ones the
                                            // dailymarket step below reads back.
                                            sqlDb.execSQL("DELETE from market_table")
                                            for (jsonS in 0 until material_array.length()) {
                                                val materialObject = material_array.getJSONObject(jsonS)
                                                println("getValues1 : $materialObject")
                                                val values = ContentValues()
                                                values.put("id", materialObject.getString("id"))
                                                values.put("mname", materialObject.getString("mname"))
                                                values.put("m_qnt", materialObject.getString("m_qnt"))
                                                sqlDb.insert("market_table", null, values)
                                            }
                                        }
                                    }
                                    // Rebuilds `daily_detail_table` with a schema taken from the
                                    // current `market_table` rows, then fills it from the
                                    // dailymarket array.
                                    if (json == 3) { //fetching res into  local sqlite from dailymarket array
                                        val market_array = Array1.getJSONArray("dailymarket")
                                        if (market_array.length() > 0) {
                                            // The table is dropped rather than cleared because its
                                            // column set changes with the market rows.
                                            sqlDb.execSQL("DROP TABLE IF EXISTS daily_detail_table")
                                            marketNames.clear()
                                            marketQuantities.clear()
                                            // Reads every market row in order, adding its `mname`
                                            // and `m_qnt` to the parallel lists at the same index.
                                            val cursor = sqlDb.rawQuery("Select * from market_table", null)
                                            if (cursor.count > 0) {
                                                val size = cursor.count
                                                if (size > 0) {
                                                    for (itemPos in 0 until size) {
                                                        cursor.moveToPosition(itemPos)
                                                        marketNames.add(cursor.getString(cursor.getColumnIndex("mname")))
                                                        marketQuantities.add(cursor.getString(cursor.getColumnIndex("m_qnt")))
                                                        println("market : " + marketNames[itemPos])
                                                        println("market : " + marketQuantities[itemPos])
                                                    }
                                                }
                                            }
                                            cursor.close()
                                            // Starts from the five fixed columns; each market row
                                            // then adds two VARCHAR columns named by its `mname`
                                            // and `m_qnt` values.
                                            var daily_detail_code = "CREATE TABLE IF NOT EXISTS daily_detail_table (" + "id integer" + ",cid VARCHAR" + ",item_name VARCHAR" + ",cdate VARCHAR" + ",imgurl VARCHAR"
                                            // For a market row with name "A" and quantity "B",
                                            // this appends `, "A" VARCHAR,"B" VARCHAR`. SQLite
                                            // rejects the CREATE if any two of these names match
                                            // each other or a fixed column.
                                            for (st in 0 until marketNames.size) {
                                                daily_detail_code += ", " + quoteIdentifier(marketNames[st]) + " VARCHAR," + quoteIdentifier(marketQuantities[st]) + " VARCHAR"
                                            }
                                            daily_detail_code += ");"
                                            // This statement is outside the JSONException catch,
                                            // so an SQLException here is not handled in this
                                            // method.
                                            sqlDb.execSQL(daily_detail_code)

                                            //Extracting the daily_details objects from array
                                            for (jsonS in 0 until market_array.length()) {
                                                // Each daily object must hold "id", "cid",
                                                // "itemname", "cdate", "imageurl" and one key per
                                                // market name and quantity; a missing key throws
                                                // JSONException and stops the rest.
                                                val dailayDetailObject = market_array.getJSONObject(jsonS)
                                                println("dailay_detail_object : $dailayDetailObject")
                                                val values = ContentValues()
                                                values.put("id", dailayDetailObject.getString("id"))
                                                values.put("cid", dailayDetailObject.getString("cid"))
                                                values.put("item_name", dailayDetailObject.getString("itemname"))
                                                values.put("cdate", dailayDetailObject.getString("cdate"))
                                                values.put("imgurl", dailayDetailObject.getString("imageurl"))
                                                // JSON keys are the raw names, while the
                                                // ContentValues keys are quoted to match the quoted
                                                // columns made above.
                                                for (i in 0 until marketNames.size) {
                                                    values.put(quoteIdentifier(marketNames[i]), dailayDetailObject.getString(marketNames[i]))
                                                    values.put(quoteIdentifier(marketQuantities[i]), dailayDetailObject.getString(marketQuantities[i]))
                                                }
                                                // insert reports a failed row by its return value
                                                // rather than an exception, and the loop carries on
                                                // with the next object.
                                                sqlDb.insert("daily_detail_table", null, values)
                                            }
                                        }
                                    }
                                    // Replaces the contents of `gold_table` with every object in
                                    // the goldsilver array; onCreate reads only its first row.
                                    if (json == 4) {
                                        val goldArray = Array1.getJSONArray("goldsilver")
                                        println("goldArray:$goldArray")
                                        if (goldArray.length() > 0) {
                                            sqlDb.execSQL("DELETE from gold_table")
                                            println("goldArray:$goldArray")
                                            // Each object must hold "id", "date" and the five rate
                                            // keys, which are the same Tamil strings as the column
                                            // names.
                                            for (g in 0 until goldArray.length()) {
                                                println("Gold ::$g")
                                                val goldObj = goldArray.getJSONObject(g)
                                                val goldRow = ContentValues()
                                                goldRow.put("id", goldObj.getString("id"))
                                                goldRow.put("date", goldObj.getString("date"))
                                                goldRow.put("தங்கம்", goldObj.getString("தங்கம்"))
                                                goldRow.put("வெள்ளி", goldObj.getString("வெள்ளி"))
                                                goldRow.put("பெட்ரோல்", goldObj.getString("பெட்ரோல்"))
                                                goldRow.put("டீசல்", goldObj.getString("டீசல்"))
                                                goldRow.put("இரும்பு", goldObj.getString("இரும்பு"))
                                                sqlDb.insert("gold_table", null, goldRow)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // A parse error is logged and the thread goes on to post the completion
                        // message, so the UI still leaves the progress state.
                        Log.e("Main_market", "Json parsing error: " + e.message)
                    }
                } else {
                    Log.e("Main_market", "Couldn't get json from server.")
                }
                // `what` is 0 on every path, including the null and error paths, so the handler
                // cannot tell success from failure by it.
                val msg = Message()
                msg.what = 0
                hand.sendMessage(msg)
            }
        }
        // Starts the worker and returns at once; callers must not assume the tables are updated
        // when this returns.
        thread.start()
    }

    /**
     * Wraps a name in double quotes and doubles any double quote inside it, so names with spaces
     * or non-Latin letters are valid identifiers; `ab"c` becomes `"ab""c"`.
     */
    private fun quoteIdentifier(name: String): String {
        return "\"" + name.replace("\"", "\"\"") + "\""
    }

    /**
     * Builds a new dialog on each call, so opening it from the menu twice makes two separate
     * dialogs.
     */
    fun showInfoDialog() {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.tn_market_rates_layout_dialog_info)
        // Not cancelable by back press or outside touch; closing it is left to
        // InfoDialogOkListener on the OK button.
        dialog.setCancelable(false)
        // `window` can be null, so the background is set only when it exists.
        if (dialog.window != null) {
            WindowHelper.setBackgroundColor(dialog.window!!, 0)
        }

        // These lookups assume the dialog layout holds all three ids; a missing one returns null
        // and the calls below throw.
        val textTitle = dialog.findViewById<TextView>(R.id.text_title)
        val textContent = dialog.findViewById<TextView>(R.id.text_content)
        val dialogOk = dialog.findViewById<TextView>(R.id.text_ok)
        textTitle.setTextColor(AppUtils.getThemeColor(this))

        dialogOk.setBackgroundColor(AppUtils.getThemeColor(this))
        textTitle.text = "விலை நிலவரங்களை பார்க்கும் முன் கவனிக்க வேண்டியவை..."
        textContent.text = "1. இப்பகுதியில் கொடுக்கப்படும் தகவல்கள் அனைத்தும் நேரடித்தொடர்பில் பெறப்பட்டவை.\n\n" + "2. எனவே, சில விலைகளில் மாற்றங்கள் இருக்கலாம்.\n\n" + "3. இங்கே கொடுக்கப்படும் விலை நிலவரங்கள் அனைத்தும் உடனுக்குடன் மாற்றங்களுக்கு உட்படுத்தப்படுவதில்லை.\n\n" + "4. விலையை மாற்றம் செய்த கடைசி தேதியை கருத்தில் கொண்டு நீங்கள் விலை நிலவரங்களை அறிந்து கொள்ளவும்.\n\n" + "5. விலை நிலவரங்களை முழுமையாக தெரிந்து கொள்ள இப்பகுதியை பயன்படுத்தி கொள்ளுங்கள்."
        // The listener gets both the activity and the dialog; the "dialog_info_show" check in
        // onCreate needs something to change that flag, since nothing here writes it.
        dialogOk.setOnClickListener(InfoDialogOkListener(this, dialog))
        dialog.show()
    }

    /**
     * Keeps the info item and hides share; the info item reaches showInfoDialog through
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tn_market_rates_toolbar_menu, menu)
        menu.findItem(R.id.action_info).isVisible = true
        menu.findItem(R.id.action_share).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Static to the class, so these values outlive any one instance and carry over into the next
     * launch within the same process.
     */
    companion object {
        /**
         * Set in onCreate only when a cached date is found; it stays null until then.
         */
        var updateDate: String? = null
        /**
         * Empty means no cached date; it is sent with each request, so the endpoint gets "" on a
         * first run.
         */
        var marketDate = ""
    }
}
