/*
 * Shows a year-selectable screen of twelve monthly pages, each a LunarListFragment, with tabs, a
 * banner ad and an optional interstitial. onCreate makes sure a notes table exists and fills the
 * year spinner from the distinct years in main_table. It then preselects the current year and
 * wires a selection listener that rebuilds the pages and tabs for each chosen year and stores that
 * year under fess_year. Ads depend on connectivity, the add_remove preference and a shown-count
 * threshold. Back and home finish at once while no interstitial is loaded, and go through a
 * confirmation dialog once one is.
 */
package brinoria.tamilcalender

import adapters.DayPagerAdapter
import app.calendar2.LunarListFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import banner.AdBannerLoader
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import ip.ConfirmDialogBinding
import my.Constants
import my.ProgressListener
import qy.MainBinding
import utils.MobileAdsInitListener
import utils.PageTabListener
import java.util.ArrayList
import java.util.Calendar

/**
 * Implements ProgressListener so the shared progress bar in the layout can be toggled through
 * setProgressVisible.
 */
class MainMoogurtham : AppCompatActivity(), ProgressListener {

    private lateinit var binding: MainBinding
    /**
     * Parallel to titles: index i holds the page for month i, and both lists are cleared and
     * refilled together on each year selection.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private var prefs = PreferenceStore()
    private lateinit var dbHelper: CalendarDbHelper
    /**
     * Zero-based page index opened after a rebuild, using the same numbering as Calendar.MONTH.
     */
    private var selectedMonth =0
    private lateinit var analytics: FirebaseAnalytics
    /**
     * Set only once an interstitial finishes loading; back and home check it to choose between
     * finishing and the exit dialog.
     */
    var interstitialAd: InterstitialAd ?=null
    /**
     * Kept so the previous mediator and tab listener can be detached before a rebuild attaches new
     * ones.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: PageTabListener? = null

    /**
     * Reached from back or home when an interstitial is loaded; the message embeds the fess_title
     * preference. Yes finishes the activity, no only dismisses. The dialog is shown only while the
     * activity is not already finishing.
     */
    fun showExitDialog() {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        val dialogBinding = ConfirmDialogBinding.inflate(
            LayoutInflater.from(this)
        )
        dialog.setContentView(dialogBinding.root)

        dialogBinding.buttonCard.visibility = View.VISIBLE
        dialogBinding.noButton.text = "இல்லை"
        dialogBinding.yesButton.text = "ஆம்"
        dialogBinding.messageText.text = "${prefs.getString(this, "fess_title")} பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"

        dialogBinding.noButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.yesButton.setOnClickListener {
            finish()
            dialog.dismiss()
        }
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Exposes the view binding; it is valid only after onCreate has inflated it.
     */
    fun getBinding(): MainBinding {
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbHelper = CalendarDbHelper(this)
        // Creates the notes table in database myDB1 if absent, then closes the handle at once;
        // nothing else in this class reads it.
        var db = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)
        val create_table =
            "CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);"
        db.execSQL(create_table)
        db.close()
        analytics = FirebaseAnalytics.getInstance(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        binding.title.text = prefs.getString(this, "fess_title")
        // Each distinct year in main_table becomes one spinner entry, in cursor order.
        var cursorYear = dbHelper.query("select distinct year from main_table")
        var tamYearList1 = arrayOfNulls<String>(cursorYear.count)
        for (i in 0 until cursorYear.count) {
            cursorYear.moveToPosition(i)
            tamYearList1[i] = cursorYear.getString(0)
        }
        cursorYear.close()
        val adapterYear = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tamYearList1)
        binding.spinner.setAdapter(adapterYear)


        val cal = Calendar.getInstance()
        // Selects the current year in the spinner, if it is listed
        fun setYear() {
            // The current year is matched against the string form of Calendar.YEAR; if no entry
            // matches, the spinner keeps position 0. For entries [A, B, C] where B is the current
            // year, setSelection(1) is called.
            cursorYear = dbHelper.query("select distinct year from main_table")
            tamYearList1 = arrayOfNulls<String>(cursorYear.count)
            for (i in 0 until cursorYear.count) {
                cursorYear.moveToPosition(i)
                tamYearList1[i] = cursorYear.getString(0)
            }
            cursorYear.close()
            for (i in tamYearList1.indices) {
                cursorYear = dbHelper.query("select distinct year from main_table")
                tamYearList1 = arrayOfNulls<String>(cursorYear.count)
                for (i in 0 until cursorYear.count) {
                    cursorYear.moveToPosition(i)
                    tamYearList1[i] = cursorYear.getString(0)
                }
                cursorYear.close()
                if (tamYearList1[i] == "" + cal[Calendar.YEAR]) {
                    binding.spinner.setSelection(i)
                    break
                }
            }
        }
        setYear()

        binding.progress.visibility = View.GONE

        val m = Constants.monthNames
        // The pager gets its pages only from this listener, so it stays empty until the spinner
        // reports a selection.
        binding.spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                arg2: Int,
                arg3: Long
            ) {
                val cal = Calendar.getInstance()
                // Opening page: the current month when the chosen year equals the current calendar
                // year, otherwise page 0. Choosing the current year in June gives Calendar.MONTH
                // 5, the sixth tab.
                selectedMonth = when {
                    binding.spinner.selectedItem.toString() == "" + cal[Calendar.YEAR] -> {
                        cal[Calendar.MONTH]
                    }

                    else -> 0
                }

                // Stores the chosen year as a string before the pages are rebuilt.
                prefs.putString(this@MainMoogurtham, "fess_year", "" + binding.spinner.selectedItem)

                val viewPager: ViewPager2 = binding.pager
                val tabLayout: TabLayout = binding.tabs
                fragments.clear()
                titles.clear()

                // Twelve fresh fragments, each given its month name as the title argument; m must
                // hold at least twelve names, or m[i] throws.
                for (i in 0 until 12) {
                    val fragment = LunarListFragment()
                    val bundle = Bundle()
                    bundle.putString("title", m[i])
                    fragment.arguments = bundle
                    fragments.add(fragment)
                    titles.add(m[i])
                }

                // A new adapter replaces all pages from the previous year selection.
                val fragmentAdapter = DayPagerAdapter(this@MainMoogurtham, fragments)
                viewPager.adapter = fragmentAdapter

                // Detaching the old mediator and removing the old listener first keeps the
                // TabLayout from piling up one mediator and one listener per past selection.
                tabMediator?.detach()
                tabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
                tabMediator = TabLayoutMediator(
                    tabLayout, viewPager) { tab, position -> tab.text = titles[position] }
                tabMediator?.attach()
                tabListener = PageTabListener( viewPager)
                tabLayout.addOnTabSelectedListener(tabListener!!)

                // Passing false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(selectedMonth, false)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        })

        MobileAds.initialize(this, MobileAdsInitListener())

        var connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var activeNetwork: Network?=null
        var networkCapabilities: NetworkCapabilities? =null

        activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        }

        // Counts as online only when the active network reports Wi-Fi, cellular, Ethernet or
        // Bluetooth transport. Any other transport, or no active network, hides the banner.
        val isConnected = activeNetwork != null && networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        if(isConnected){
            if (!prefs.getBoolean(this, "add_remove")) {
                var ab = binding.adsLay
                AdBannerLoader.load(this, ab)
            } else {
                binding.adsLay.visibility = View.GONE
            }
        }else{
            binding.adsLay.visibility = View.GONE
        }

        // The interstitial loads only when the shown counter equals TC_AD_INS_COUNT_OTHERS;
        // otherwise the counter goes up by one. With a threshold of 3 and a counter of 2, this run
        // stores 3, and the next onCreate with the same values loads the ad.
        if (!prefs.getBoolean(this,"add_remove")) {
            if (prefs.getInt(this,"NEW_OTHERS_ads_shown")==prefs.getInt(this,"TC_AD_INS_COUNT_OTHERS")) {
                // Uses the TC_AD_INTERSTITIAL id from the pref file when it is non-empty,
                // otherwise a fixed unit id.
                val insId: String =
                    if (getSharedPreferences("pref", Context.MODE_PRIVATE)
                            ?.getString("TC_AD_INTERSTITIAL", "")!!.length > 0
                    ) {
                        getSharedPreferences("pref", Context.MODE_PRIVATE)
                            ?.getString("TC_AD_INTERSTITIAL", "")!!
                    } else {
                        "/00000000000/ad_unit_placeholder"
                    }
                println("insId : ==  $insId")

                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(this@MainMoogurtham,
                    insId,
                    adRequest, object : InterstitialAdLoadCallback() {
                        // Only a successful load sets interstitialAd; a failed load leaves it
                        // null, so back keeps finishing directly.
                        override fun onAdLoaded(p0: InterstitialAd) {
                            interstitialAd = p0
                            interstitialAd?.setFullScreenContentCallback(AdContentCallback(this@MainMoogurtham))
                        }
                    })
            }else{
                prefs.putInt(this,"NEW_OTHERS_ads_shown",prefs.getInt(this,"NEW_OTHERS_ads_shown") + 1)
            }
        }

        // Logs a screen_view event with fixed screen name and class values.
        var params = Bundle()
        params.apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Moogurtham")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainMoogurtham")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // CalendarUtils.progressDialog is shared beyond this screen. Dismissing it while its window is already
        // gone can throw, so any exception is caught and printed.
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    /**
     * Back is consumed here: it either finishes immediately or opens the exit dialog, and never
     * reaches the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interstitialAd == null) {
                finish()
            } else {
                showExitDialog()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The up arrow makes the same choice as back, but the call still falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (interstitialAd == null) {
                finish()
            } else {
                showExitDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Resets notes_type each time this screen returns to the foreground.
        prefs.putString(this, "notes_type", "")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Clears everything the superclass wrote into outState, so this overload leaves nothing in
        // that bundle to restore.
        outState.clear()
    }

    override fun setProgressVisible(show: Boolean?) {
        // show must be non-null; a null value throws from the !! operator.
        if (show!!) {
            binding.progress.visibility = View.VISIBLE
        } else {
            binding.progress.visibility = View.GONE
        }
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }

}
