/*
 * Shows the calendar as a swipeable month-by-month pager built from a local SQLite table, with ads
 * and help dialogs around it. onCreate creates the tables, shows the first-run dialogs and decides
 * whether to load an interstitial. It then fills the database through load_values_to_db, or goes
 * straight to loadMonths, which builds one PageFragment per distinct month/year row and installs
 * PageAdapter on the shared pager. The selected page is stored under "View_page_poss" so page
 * changes and onResume stay in step, and each newly selected page is refreshed through
 * FragmentInterface. loadScrollBanners is a static helper that fills a looping banner pager from
 * the scroll_banner table.
 */
package brinoria.tamilcalender

import adapters.BannerAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import autoscroll.AutoScrollHelper
import banner.AdBannerLoader
import circleindicator.CircleIndicator
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import loopingviewpager.LoopingViewPager
import model.BannerItem
import my.Constants
import my.DatabaseHelper2
import my.FragmentInterface
import my.MatrimonyRepository
import my.PrefsHelper
import pages.PageFragment
import support.NestedScrollableHost
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MainMonthView : AppCompatActivity() {

    private lateinit var selectedDb: DatabaseHelper2
    private lateinit var database: SQLiteDatabase
    /**
     * Created once in onCreate. getAdapter returns this same instance, so the reassignments in
     * loadMonths and the ad listeners never replace it.
     */
    private lateinit var adapter: PageAdapter

    val prefs = PrefsHelper()

    /**
     * Stays -1 until loadMonths finds the row for the target month. onResume treats a value of 0
     * or more as a sign that the pages exist.
     */
    var selectedPosition = -1

    /**
     * Set only when an interstitial finishes loading. While it is non-null, the back key asks for
     * confirmation instead of leaving at once.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null

    /**
     * Lazy, so the repository is built on first use in load_values_to_db rather than when the
     * activity object is constructed.
     */
    private val client: MatrimonyRepository by lazy { MatrimonyRepository(this) }

    fun getAdapter(): PageAdapter = adapter

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops everything super stored, including fragment and pager state.
        // A recreated activity therefore receives an empty bundle and rebuilds its pages from the
        // database.
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daypager)
        selectedDb = DatabaseHelper2(this)
        // myDB stays open for the life of the activity and is closed in onDestroy. myDB1 is opened
        // only to make sure the notes table exists, then closed at once.
        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null)
        val database1 = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)
        database1.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,remaind_type VARCHAR,isremaind INT(4),isclose INT(4));")
        database1.close()
        // Creating scroll_banner here means the table exists before loadScrollBanners reads it.
        database.execSQL("CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);")
        adapter = PageAdapter(this)
        // mPager lives in the companion object and must be set before loadMonths or any ad
        // listener reads currentItem.
        mPager = findViewById<View>(R.id.viewpager) as ViewPager2
        // The flag is written before the dialog is shown, so the full-screen demo appears only on
        // the first run, however it is closed.
        if (prefs.getInt(this, "demo_dialog") == 0) {
            prefs.putInt(this, "demo_dialog", 1)
            val d = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            d.setContentView(R.layout.demo_lay)
            d.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
            )
            (d.findViewById<View>(R.id.btnok) as Button).setOnClickListener { d.dismiss() }
            d.show()
        }
        MobileAds.initialize(this) {}
        // Example: stored values 0, 1 and 2 show the hint and store 1, 2 and 3. From 3 onward it
        // is skipped, so it appears on three launches.
        val i = prefs.getInt(this, "intro")
        if (i <= 2) {
            prefs.putInt(this, "intro", (prefs.getInt(this, "intro") + 1))
            val alertDialogBuilder =
                AlertDialog.Builder(this, R.style.AlertDialogCustom)
            alertDialogBuilder.setMessage("மாதக்காட்டியில் உள்ள ஒரு தேதியினை ஒரு தடவை கிளிக் செய்தால்,  அந்த தேதிக்கான அனைத்து தகவல்களையும் அறியலாம் மற்றும் மாதக்காட்டியில் உள்ள ஒரு தேதியின் மேல் Long Press செய்தால் அந்த தேதியில் உங்கள் குறிப்புகளையும் (Notes), நினைவூட்டல்களையும் (Reminder) பதிவு செய்து கொள்ளலாம்.")
            alertDialogBuilder.setPositiveButton("Ok") { dialog, which -> }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }

        println(" ADS SHOWNN == ${prefs.getStoredInt(this, "MONTH_ads_shown")} == ${prefs.getStoredInt(this,
            "TC_AD_INS_COUNT_DAY_MONTH"
        )}")

        // Example: with a limit of 2 and a counter of 0, the first two opens raise the counter to
        // 1 and then 2. The third open finds them equal and loads an interstitial. This method
        // never resets the counter itself.
        if (!prefs.getStoredBoolean(this, "add_remove")) {
            if (prefs.getStoredInt(this, "MONTH_ads_shown") == prefs.getStoredInt(
                    this, "TC_AD_INS_COUNT_DAY_MONTH"
                )
            ) {
                // Uses the unit id stored under TC_AD_INTERSTITIAL in the "pref" file when it is
                // non-empty, otherwise the fixed unit string.
                val insId =
                    if (getSharedPreferences(
                            "pref", MODE_PRIVATE
                        ).getString("TC_AD_INTERSTITIAL", "")!!.length > 0
                    ) getSharedPreferences(
                        "pref", MODE_PRIVATE
                    ).getString("TC_AD_INTERSTITIAL", "")!! else "/0000000000/ad_unit_placeholder"

                println("insId : ==  $insId")

                val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
                AdManagerInterstitialAd.load(this, insId, adRequest,
                    object : AdManagerInterstitialAdLoadCallback() {
                        // The callback is attached as soon as the ad loads. The ad is shown only
                        // from the back-key dialog in onKeyDown.
                        override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                            interstitialAd = ad
                            interstitialAd!!.setFullScreenContentCallback(MonthAdCallback(this@MainMonthView))
                        }
                    })
            } else {
                prefs.putInt(
                    this, "MONTH_ads_shown", (prefs.getStoredInt(this, "MONTH_ads_shown") + 1)
                )
            }
        }

        // The month data is copied into the database once per app version
        val db_ver = StringBuilder("DB_MOVE_neww")
        var pInfo: PackageInfo? = null
        try {
            pInfo = packageManager.getPackageInfo(
                packageName,
                0
            )
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
        // Example: version code 45 gives the key "DB_MOVE_neww45". A new version reads a fresh
        // key, which returns 0, so the load path runs again.
        db_ver.append(PackageInfoCompat.getLongVersionCode(pInfo!!).toInt())
        if (prefs.getInt(this, db_ver.toString()) == 0) {
            // The dialog is kept in Constants.progressDialog, which load_values_to_db dismisses on
            // completion and onDestroy dismisses if it is still showing.
            Constants.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false)
                .show()
            load_values_to_db()
        } else {
            loadMonths()
        }


        // Both the success and failure callbacks refresh the current page, so it can lay out again
        // whichever way the native ad request ends.
        if (!prefs.getBoolean(this, "add_remove")) {

            var insId1 = "/0000000000/ad_unit_placeholder"

            if (getSharedPreferences(
                    "pref", MODE_PRIVATE
                ).getString("TC_AD_NATIVE", "")!!.length > 0
            ) {
                insId1 = getSharedPreferences(
                    "pref", MODE_PRIVATE
                ).getString("TC_AD_NATIVE", "")!!
            }

            println("insId : ==  $insId1")

            val builder = AdLoader.Builder(this, insId1)
            // The loaded native ad is not used in this handler; the listener below only triggers
            // the page refresh.
            builder.forNativeAd { nativeAd -> }
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    println("Ad Exception onAdFailedToLoad : $loadAdError")
                    // On failure the shared native ad view, if one is set, is emptied before the
                    // page refreshes.
                    nativeAd?.removeAllViews()
                    try {
                        // createFragment returns the stored instance, so refresh() acts on the
                        // page already on screen rather than on a new fragment. The catch covers
                        // an empty fragment list or a page that does not implement
                        // FragmentInterface.
                        adapter = getAdapter()
                        adapter.notifyDataSetChanged()
                        (adapter.createFragment(
                            mPager.currentItem
                        ) as FragmentInterface).refresh()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    println("Ad Exception onAdLoaded ")
                    try {
                        adapter = getAdapter()
                        adapter.notifyDataSetChanged()
                        (adapter.createFragment(
                            mPager.currentItem
                        ) as FragmentInterface).refresh()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {

            // With ads removed the refresh runs at once. If the pages are not built yet, the index
            // error from the empty list is caught and printed.
            try {
                adapter = getAdapter()
                adapter.notifyDataSetChanged()
                (adapter.createFragment(
                    mPager.currentItem
                ) as FragmentInterface).refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val layout = findViewById<View>(R.id.ads_lay) as LinearLayout

        // The banner loads only when the active network reports Wi-Fi, cellular, Ethernet or
        // Bluetooth transport and ads are not removed. Every other case hides the ads container.
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.activeNetwork
        if (networkCapabilities != null) {

            val actNw =
                connectivityManager.getNetworkCapabilities(networkCapabilities)
            if (actNw != null) {
                if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || actNw.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                ) {
                    if (!prefs.getStoredBoolean(this, "add_remove")) {
                        AdBannerLoader.loadBanner(this, layout)
                    } else {
                        layout.visibility = View.GONE
                    }
                } else {
                    layout.visibility = View.GONE
                }
            } else {
                layout.visibility = View.GONE
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    /**
     * The three handlers are passed to the repository chain. The second prints errors. The third
     * dismisses the shared progress dialog and then builds the pages, so loadMonths runs only
     * after the chain reaches that handler.
     */
    fun load_values_to_db() {
        val repository = client
        val source = repository.loadValues().f(TimeUnit.SECONDS)
        val bpb1 = source.g(so.a_2.LATEST)
        val spb1 = bpb1.g(pp.a_2.b)
        val amob1 = spb1.c(to.a_2.a())
        amob1.e(
            kp.c_2<Any?>(
                { },
                { error -> error.printStackTrace() },
                {
                    Constants.progressDialog?.dismiss()
                    loadMonths()
                }
            )
        )
    }

    fun loadMonths() {
        // Years are compared as text, which orders four-digit years correctly, e.g. '2016' >
        // '2015'. Row order becomes pager order, so row i is page i.
        val c = selectedDb.query("select DISTINCT  month,year from main_table where year > '2015' ")

        for (i in 0 until c.count) {
            c.moveToPosition(i)
            val calendar1 = Calendar.getInstance()
            // With no stored click_date1 and click_year, the target is today's month. Otherwise it
            // is the stored month and year.
            if (prefs.getString(this, "click_date1") == "" && prefs.getString(
                    this,
                    "click_year"
                ) == ""
            ) {

                // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3, which is compared with
                // the text "3".
                val mnth = calendar1[Calendar.MONTH] + 1

                if (c.getString(
                        c.getColumnIndexOrThrow(
                            "month"
                        )
                    ) == "" + mnth && c.getString(
                        c.getColumnIndexOrThrow("year")
                    ) == "" + calendar1[Calendar.YEAR]
                ) {
                    selectedPosition = i
                }
            } else {

                if (c.getString(
                        c.getColumnIndexOrThrow(
                            "month"
                        )
                    ) == prefs.getString(this, "click_date1") && c.getString(
                        c.getColumnIndexOrThrow("year")
                    ) == prefs.getString(this, "click_year")
                ) {
                    selectedPosition = i
                }
            }

            adapter = getAdapter()

            val fragment =
                PageFragment()

            // Example title: "3,2024". It reaches PageFragment through the "title" argument and is
            // kept in titles at the same index as the fragment.
            val dat = c.getString(
                c.getColumnIndexOrThrow("month")
            ) + "," + c.getString(
                c.getColumnIndexOrThrow("year")
            )

            val bundle =
                Bundle()
            bundle.putString("title", dat)
            fragment.arguments = bundle

            adapter.fragments.add(fragment)
            adapter.titles.add(dat)
        }

        c.close()

        // Set after every fragment is added, because getItemCount reads fragments.size.
        mPager.adapter = adapter

        // Jumps without animation. If no row matched, selectedPosition is still -1 here.
        mPager.setCurrentItem(
            selectedPosition,
            false
        )

        // Stored so onResume can return to this page.
        prefs.putInt(
            this, "View_page_poss", selectedPosition
        )
        // Each selection stores its position and refreshes the fragment instance already held by
        // the adapter.
        mPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                prefs.putInt(this@MainMonthView, "View_page_poss", position)

                val fragment = getAdapter().createFragment(
                    position
                ) as FragmentInterface
                fragment.refresh()
            }
        })

        // Runs only when online and when the TC_DayMonth_SlideImage switch is enabled. It prints
        // the current value of that key.
        if (Constants.isOnline(this) && Constants.isEnabled(this, "TC_DayMonth_SlideImage") == true) {

            val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder().build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.a()
            remoteConfig.e()
            println("Config params updated: " + remoteConfig.getString("TC_DayMonth_SlideImage"))

            remoteConfig.b().b(this) { }
        }

    }

    override fun onDestroy() {
        // The activity's own myDB handle is closed before super. The progress dialog is then
        // dismissed so no window stays attached if the activity ends mid-load.
        database.close()
        super.onDestroy()
        if (Constants.progressDialog != null && Constants.progressDialog!!.isShowing) {
            try {
                Constants.progressDialog!!.dismiss()
            } catch (e1: Exception) {
                println(e1.message)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed in both branches below, and every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // With an interstitial ready, a confirm dialog asks whether to leave. "Yes" dismisses
            // it and shows the ad without finishing the activity here, and "No" only closes the
            // dialog.
            if (interstitialAd != null) {

                val dialog = Dialog(
                    this,
                    android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
                )
                dialog.setContentView(R.layout.info_dia)
                val btnSend =
                    dialog.findViewById<View>(R.id.btnSend) as AppCompatButton
                val btncancel =
                    dialog.findViewById<View>(R.id.btncancel) as AppCompatButton
                val message =
                    dialog.findViewById<View>(R.id.textt) as AppCompatTextView

                val lin_can =
                    dialog.findViewById<View>(R.id.cancel_card) as LinearLayout

                lin_can.visibility = View.VISIBLE

                btncancel.text = "இல்லை"
                btnSend.text = "ஆம்"
                message.text = "மாத காட்டி பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"

                btncancel.setOnClickListener { dialog.dismiss() }

                btnSend.setOnClickListener {
                    dialog.dismiss()
                    interstitialAd?.show(this@MainMonthView)
                }

                // Skips showing the dialog on an activity that is already closing.
                if (!isFinishing)
                    dialog.show()

            } else {

                // A non-zero adss_val_M is reset to 0 and opens Main_open_new after finishing. A
                // later back press without the flag just finishes.
                if (prefs.getInt(this, "adss_val_M") != 0) {
                    prefs.putInt(this, "adss_val_M", 0)
                    val intent = Intent(this, Main_open_new::class.java)
                    finish()
                    startActivity(intent)
                } else {
                    finish()
                }

            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs only after loadMonths has picked a page. It returns the pager to the position kept
        // current by onPageSelected.
        if (selectedPosition >= 0) {

            mPager.setCurrentItem(
                prefs.getInt(this, "View_page_poss")
            )
        }
    }

    /**
     * Keeps ready-made fragment instances. createFragment hands back the list entry instead of
     * building a new one, and fragments and titles must stay index-aligned.
     */
    class PageAdapter(activity: AppCompatActivity) :
        FragmentStateAdapter(
            activity
        ) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }

    companion object {
        /**
         * Static and lateinit, so any read before onCreate assigns it throws.
         */
        lateinit var mPager: ViewPager2
        /**
         * Not assigned in this class; the native-ad failure handler empties it when it is present.
         */
        var nativeAd: NativeAdView? = null

        /**
         * Fills a looping banner pager from scroll_banner. When the table has no rows, the pager,
         * indicator and host are all hidden.
         */
        fun loadScrollBanners(
            activity: AppCompatActivity,
            pager: LoopingViewPager,
            indicator: CircleIndicator,
            host: NestedScrollableHost
        ) {
            // Opens its own handle to myDB, separate from the activity's, and closes it at the
            // end.
            val db_scroll: SQLiteDatabase = activity.openOrCreateDatabase(
                "myDB", Context.MODE_PRIVATE, null
            )
            val scrolls =
                db_scroll.rawQuery("select * from scroll_banner", null)
            println("scroll_banner size : ${scrolls.count}")
            if (scrolls.count != 0) {
                pager.visibility = View.VISIBLE
                indicator.visibility = View.VISIBLE
                // Auto-scroll is switched on, any pending step is stopped, and the first step is
                // posted after one interval, so only one scroll loop starts.
                val autoScroller = AutoScrollHelper(pager)
                autoScroller.isAutoScroll = true
                autoScroller.stopAutoScroll()
                autoScroller.handler.postDelayed(autoScroller.scrollRunnable, autoScroller.interval)

                val bitmapList: MutableList<BannerItem> = ArrayList()
                for (j in 0 until scrolls.count) {
                    scrolls.moveToPosition(j)
                    val content = scrolls.getString(scrolls.getColumnIndexOrThrow("content"))
                    val enddate = scrolls.getString(scrolls.getColumnIndexOrThrow("enddate"))
                    val link = scrolls.getString(scrolls.getColumnIndexOrThrow("link"))
                    val position = scrolls.getString(scrolls.getColumnIndexOrThrow("position"))
                    val startdate = scrolls.getString(scrolls.getColumnIndexOrThrow("startdate"))
                    // Only content and link are copied into each BannerItem.
                    val item = BannerItem()
                    item.content = content
                    item.link = link
                    bitmapList.add(item)
                }
                if (bitmapList.size != 0) {
                    val adapter = BannerAdapter(activity, bitmapList)
                    pager.adapter = adapter
                    indicator.setViewPager(pager)
                    // A single banner has nothing to page through, so its indicator dots are
                    // hidden.
                    if (bitmapList.size == 1) {
                        indicator.visibility = View.GONE
                    }
                } else {
                    pager.visibility = View.GONE
                    indicator.visibility = View.GONE
                    host.visibility = View.GONE
                }
            } else {
                pager.visibility = View.GONE
                indicator.visibility = View.GONE
                host.visibility = View.GONE
            }
            // The cursor and database are closed on both the empty and non-empty paths.
            scrolls.close()
            db_scroll.close()
        }
    }
}
