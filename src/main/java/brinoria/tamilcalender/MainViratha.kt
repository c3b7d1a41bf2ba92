/*
 * Shows one year of viratha pages, one tab per Tamil month, and handles the ads, exit and reminder
 * flow around them. onCreate fills a year spinner from main_table, preselects the current year,
 * and sets up the banner and the interstitial. Each spinner selection rebuilds the twelve month
 * fragments and their tab titles, replacing the previous TabLayoutMediator and tab listener. The
 * back key and the toolbar home button share one rule: if an interstitial has loaded, an exit
 * dialog appears; otherwise the activity finishes, and it may relaunch SplashScreen. The reminder
 * menu item reads and opens notes kept in a separate database, "myDB1".
 */
package brinoria.tamilcalender

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.calendar2.VirathaFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import banner.AdBannerLoader
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import adapters.DayPagerAdapter
import ip.ConfirmDialogBinding
import qy.MainBinding
import utils.MobileAdsInitListener
import utils.PageTabListener
import java.util.Calendar

class MainViratha : AppCompatActivity() {

    lateinit var sharedPreference: PreferenceStore
    lateinit var binding: MainBinding
    lateinit var dbHelper: CalendarDbHelper
    lateinit var database: SQLiteDatabase
    /**
     * Both lists are cleared and refilled on every spinner selection, so index i in tabTitles
     * always labels fragments[i].
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    val tabTitles: ArrayList<String> = ArrayList()
    /**
     * A 0-based page index into the twelve month tabs, recomputed on each spinner selection.
     */
    var selectedMonth = 0
    /**
     * Stays null until onAdLoaded runs. Whether it is non-null decides whether back and home show
     * the exit dialog or leave directly.
     */
    var interstitialAd: InterstitialAd? = null
    lateinit var analytics: FirebaseAnalytics
    /**
     * The mediator and listener are kept so that the next spinner selection can detach them before
     * attaching new ones.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: PageTabListener? = null

    /**
     * "No" only dismisses the dialog. "Yes" finishes this activity and, on API 21 and up, every
     * activity below it in the task, then starts the launcher home screen in a new task.
     */
    fun showExitDialog() {
        var mDialog = android.app.Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val d = ConfirmDialogBinding.inflate(android.view.LayoutInflater.from(this))
        mDialog.setContentView(d.root)
        d.buttonCard.visibility = android.view.View.VISIBLE
        d.noButton.text = "இல்லை"
        d.yesButton.text = "ஆம்"
        // The message starts with the stored fess_title, the same value shown as the toolbar
        // title.
        d.messageText.text = "${sharedPreference.getString(this, "fess_title")} பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"
        d.noButton.setOnClickListener { v: android.view.View? ->
            mDialog!!.dismiss()
        }
        d.yesButton.setOnClickListener { v: android.view.View? ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAffinity()
            } else {
                finish()
            }
            val a = Intent(Intent.ACTION_MAIN)
            a.addCategory(Intent.CATEGORY_HOME)
            a.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(a)
        }
        // The dialog is not shown if the activity is already finishing.
        if (!this.isFinishing) {
            mDialog.show()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        dbHelper = CalendarDbHelper(this)
        // Notes live in their own file, "myDB1", apart from calender.db. Creating the table
        // here means the reminder query in onOptionsItemSelected always finds it.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)
        // The column list must match what the notes screens read and write. IF NOT EXISTS makes
        // this a no-op on every launch after the first.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);")


        MobileAds.initialize(this, MobileAdsInitListener())
        analytics = FirebaseAnalytics.getInstance(this)
        setSupportActionBar(binding.toolbar)
        var actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        binding.title.text = sharedPreference.getString(this, "fess_title")
        binding.spinner.visibility = View.VISIBLE
        // Year labels come in cursor order, one array slot per distinct year. An empty table gives
        // an empty spinner.
        var cr:Cursor = dbHelper.query("select distinct year from main_table")
        var sta=arrayOfNulls<String>(cr.count)
        var i=0
        while (i < cr.count)
        {
            cr.moveToPosition(i)
            sta[i]=cr.getString(0)

            i++
        }
        cr.close()
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sta)
        binding.spinner.adapter= adapter

        // Preselect the current year in the spinner
        var cal = Calendar.getInstance()
        var yearCursor:Cursor = dbHelper.query("select distinct year from main_table")
        i = 0
        var s1=arrayOfNulls<String>(yearCursor.count)
        while (i < yearCursor.count)
        {
            yearCursor.moveToPosition(i)
            s1[i]=yearCursor.getString(0)

            i++
        }
        yearCursor.close()
        // This walks the year list and selects the first index whose text equals the current year
        // as a decimal string, then stops. If no year matches, the spinner keeps its default
        // position.
        for(j in s1.indices)
        {
            var yearCursor:Cursor = dbHelper.query("select distinct year from main_table")
            i = 0
            var sta1=arrayOfNulls<String>(yearCursor.count)
            while (i < yearCursor.count)
            {
                yearCursor.moveToPosition(i)
                sta1[i]=yearCursor.getString(0)

                i++
            }
            yearCursor.close()
            if(sta1[j].equals("" + cal.get(Calendar.YEAR))){
                binding.spinner.setSelection(j)
                break
            }

        }
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // For the current year, the page is the current month: Calendar.MONTH is 0-based, so
            // March gives 2, the third tab. For any other year, the first tab opens.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                cal = Calendar.getInstance()

                if (binding.spinner.selectedItem.toString().equals("" + cal.get(Calendar.YEAR))) {
                    selectedMonth = cal.get(Calendar.MONTH)
                } else {
                    selectedMonth = 0
                }

                // The selected year text is saved under fess_year every time the selection
                // changes.
                sharedPreference.putString(this@MainViratha, "fess_year", "" + binding.spinner.selectedItem)

                val viewPager = binding.pager
                val tabLayout = binding.tabs
                fragments.clear()
                tabTitles.clear()
                // Needs CalendarUtils.tamilMonths to hold at least 12 entries, indexes 0 to 11.
                for (i in 0..11) {
                    // New fragment instances are created on every selection, and each one receives
                    // its month name as the "title" argument.
                    val fragment: Fragment = VirathaFragment()
                    val bundle = Bundle()
                    bundle.putString("title", CalendarUtils.tamilMonths[i])
                    fragment.setArguments(bundle)
                    fragments.add(fragment)
                    tabTitles.add(CalendarUtils.tamilMonths[i])
                }
                val pagerAdapter = DayPagerAdapter(this@MainViratha, fragments)
                viewPager.setAdapter(pagerAdapter)
                // Without detaching, each reselection would leave an old mediator bound to the
                // pager and add another tab listener to the same TabLayout.
                tabMediator?.detach()
                tabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
                // Tabs take their text from tabTitles by position, so the tab labels follow the
                // order of CalendarUtils.tamilMonths.
                val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int -> tab.text = tabTitles[position] }
                tabLayoutMediator.attach()
                tabMediator = tabLayoutMediator

                val newTabListener = PageTabListener(viewPager)
                tabListener = newTabListener
                tabLayout.addOnTabSelectedListener(newTabListener)
                // This jumps straight to the chosen month without a scroll animation.
                viewPager.setCurrentItem(selectedMonth, false)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities: NetworkCapabilities? =
            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // The device counts as connected only if the active network has cellular, Wi-Fi, Ethernet
        // or Bluetooth transport. With no active network or no capabilities, the banner area is
        // hidden.
        val isConnected = (activeNetwork != null && capabilities != null && (capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_BLUETOOTH)))
        if (isConnected) {
            // When the add_remove preference is true, the banner area is hidden even while online.
            if (!sharedPreference.getBoolean(this@MainViratha, "add_remove")) {
                val adBannerLayout = binding.adsLay
                AdBannerLoader.load(this@MainViratha, adBannerLayout)
            } else {
                binding.adsLay.visibility = View.GONE
            }
        } else {
            binding.adsLay.visibility = View.GONE
        }


        // Loads an interstitial when the visit counter reaches the configured count; otherwise counts this visit
        if (!sharedPreference.getBoolean(this@MainViratha, "add_remove")) {
            // Example with TC_AD_INS_COUNT_OTHERS at 3: visits with the counter at 0, 1 and 2 only
            // raise it by one. Once it reads 3, an interstitial loads instead, and this method
            // does not raise the counter on that path.
            if (sharedPreference.getInt(
                    this@MainViratha,
                    "NEW_OTHERS_ads_shown"
                )!!.toInt() == sharedPreference.getInt(this@MainViratha, "TC_AD_INS_COUNT_OTHERS")!!.toInt()
            ) {
                val addUnitId: String
                // The ad unit comes from the "pref" file under TC_AD_INTERSTITIAL. The fixed unit
                // id below is used only when that value is empty.
                addUnitId = if (getSharedPreferences("pref", Context.MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "")!!.length
                    > 0
                ) {
                    getSharedPreferences("pref", Context.MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "")!!
                } else {
                    "YOUR_INTERSTITIAL_AD_UNIT_ID"
                }
                println("insId : ==  $addUnitId")
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(this, addUnitId, adRequest, object : InterstitialAdLoadCallback() {
                    // Only a successful load sets interstitialAd. The failure callback is not
                    // overridden, so after a failed load back and home exit without the dialog.
                    override fun onAdLoaded(newAd: InterstitialAd) {
                        interstitialAd = newAd
                        interstitialAd!!.setFullScreenContentCallback(
                            AdContentCallback(
                                this@MainViratha
                            )
                        )
                    }

                })
            } else {
                sharedPreference.putInt(
                    this@MainViratha,
                    "NEW_OTHERS_ads_shown",
                    sharedPreference.getInt(this@MainViratha, "NEW_OTHERS_ads_shown")!!
                        .toInt() + 1
                )
            }
        }
        // Logs one screen_view event per onCreate, with fixed screen name and class values.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Viratha")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainViratha")
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    }



    /**
     * The shared menu is reused here: the reminder item is shown with the title "Reminder" and the
     * refresh item is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sahre_menu, menu)
        val itemSkip = menu.findItem(R.id.action_remaind)
        val itemref = menu.findItem(R.id.action_refresh)
        itemSkip.setTitle("Reminder")
        itemSkip.setVisible(true)
        itemref.setVisible(false)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * CalendarUtils.progressDialog may belong to a window that is already gone, so any failure while
     * dismissing it is only printed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // This closes the myDB1 handle opened in onCreate. The reminder query needs it open, so it
        // must not run after this point.
        database.close()
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    /**
     * The back key is always consumed here and never reaches the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.interstitialAd != null) {
                showExitDialog()
            } else {
                // With Main_Daily_Click at 0, the activity just finishes. With any other value,
                // SplashScreen starts right after finish.
                if (sharedPreference.getIntValue(this@MainViratha, "Main_Daily_Click") == 0) {
                    finish()
                } else {
                    finish()
                    startActivity(Intent(this@MainViratha, SplashScreen::class.java))
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // The home button follows the same branches as the back key in onKeyDown.
            android.R.id.home -> if (this.interstitialAd != null) {
                showExitDialog()
            } else {
                if (sharedPreference.getIntValue(this@MainViratha, "Main_Daily_Click") == 0) {
                    finish()
                } else {
                    finish()
                    startActivity(Intent(this@MainViratha, SplashScreen::class.java))
                }
            }
            R.id.action_share -> {
                // The selected tab index 0 to 11 picks the month name that is stored for the share
                // screen. This relies on tab order matching tamilMonths.
                sharedPreference.putString(this, "str_value_viratha", "" + CalendarUtils.tamilMonths[binding.tabs.selectedTabPosition])
                startActivity(Intent(this@MainViratha, Viratha_Sahre_Activity::class.java))
            }
            R.id.action_remaind -> {
                // With no 'viratha' notes yet, this opens Notes_Fragment with notes_id "0";
                // otherwise it opens Notes_List. notes_date is today as day/month/year without zero
                // padding, month 1-based. For example, 5 March is written "5/3/" followed by the
                // year.
                val c = database.rawQuery("select id from notes where remaind_type = 'viratha'", null)
                val cal = Calendar.getInstance()
                val date = "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR)
                sharedPreference.putString(this@MainViratha, "notes_type", "viratha")
                if (c.count == 0) {
                    sharedPreference.putString(this, "notes_date", "" + date)
                    sharedPreference.putString(this@MainViratha, "notes_id", "0")
                    startActivity(Intent(this@MainViratha, Notes_Fragment::class.java))
                } else {
                    sharedPreference.putString(this, "notes_date", "" + date)
                    startActivity(Intent(this@MainViratha, Notes_List::class.java))
                }
                c.close()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The reminder action sets notes_type to "viratha" before leaving. Coming back here resets it
     * to an empty string.
     */
    override fun onResume() {
        super.onResume()
        sharedPreference.putString(this@MainViratha, "notes_type", "")
    }

    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Clearing outState after the superclass call drops anything the superclass saved in this
        // two-bundle variant.
        outState.clear()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
