/*
 * Festival screen: a year spinner is filled from the distinct years in main_table, and the current
 * year is preselected when present. Choosing a year stores it under "fess_year" and rebuilds
 * twelve FessListFragment pages in a ViewPager2 with month-named tabs. The pager opens on the
 * current month for the current year and on the first month otherwise. It also shows a banner when
 * online and ads are not removed, loads an interstitial on a shown-counter rule, and logs a screen
 * view. Back and home finish directly unless an interstitial was loaded, in which case
 * showExitDialog asks first.
 */
package brinoria.tamilcalender

import android.app.Dialog
import android.database.Cursor
import android.net.ConnectivityManager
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
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import actions.CancelClickListener
import actions.ExitActionListener
import adapters.DayPagerAdapter
import app.calendar2.FessListFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import banner.AdBannerLoader
import ip.ConfirmDialogBinding
import qy.MainBinding
import utils.MobileAdsInitListener
import java.util.Calendar

class MainFestival : AppCompatActivity() {
    lateinit var binding: MainBinding
    lateinit var sharedPreference: PreferenceStore
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Zero-based month index as given by Calendar.MONTH, used as the pager page to open.
     */
    var selectedMonth = 0
    /**
     * Set only in the load callback. Once it is non-null, back and home show the exit dialog
     * instead of finishing.
     */
    var interstitialAd: InterstitialAd? = null
    lateinit var db: CalendarDbHelper
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout.
     */
    private var festivalTabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        db = CalendarDbHelper(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        binding.title.text = HtmlCompat.fromHtml("<b>" + sharedPreference.getString(this, "fess_title"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        MobileAds.initialize(this, MobileAdsInitListener())
        binding.spinner.visibility = View.VISIBLE
        // One row per distinct year, read as a string from column 0. There is no ORDER BY, so the
        // order is whatever SQLite returns.
        val cursor: Cursor = db.query("select distinct year from main_table")

        val dataarray = arrayOfNulls<String>(cursor.getCount())

        for (variable in 0 until cursor.getCount()) {
            cursor.moveToPosition(variable)
            dataarray[variable] = cursor.getString(0)
        }

        cursor.close()
        val arrayAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dataarray)
        binding.spinner.adapter = arrayAdapter
        val calendar = Calendar.getInstance()
        val cursor1 = db.query("select distinct year from main_table")

        val dataarray1 = arrayOfNulls<String>(cursor1.getCount())

        for (variable in 0 until cursor1.getCount()) {
            cursor1.moveToPosition(variable)
            dataarray1[variable] = cursor1.getString(0)
        }

        cursor1.close()
        // Finds the index of the year equal to the current year as text. Example: years "2023",
        // "2024", "2025" with the current year 2024 selects index 1. With no match the spinner
        // keeps its default first item.
        for (ilop in dataarray1.indices) {
            val cursor2 = db.query("select distinct year from main_table")

            val dataarray2 = arrayOfNulls<String>(cursor2.getCount())

            for (variable in 0 until cursor2.getCount()) {
                cursor2.moveToPosition(variable)
                dataarray2[variable] = cursor2.getString(0)
            }

            cursor2.close()
            if (dataarray2[ilop] == "" + calendar[Calendar.YEAR]) {
                binding.spinner.setSelection(ilop)
                break
            }
        }

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                val calendar = Calendar.getInstance()
                // Example: picking the current year during May gives Calendar.MONTH 4, so the
                // fifth tab opens. Any other year opens at 0.
                selectedMonth = if (binding.spinner.selectedItem.toString() == "" + calendar[Calendar.YEAR]) calendar[Calendar.MONTH] else 0
                sharedPreference.putString(this@MainFestival, "fess_year", "" + binding.spinner.selectedItem)
                val tabLayout: TabLayout = binding.tabs
                // Both lists are cleared so every selection yields exactly twelve pages and twelve
                // matching titles.
                fragments.clear()
                titles.clear()
                // CalendarUtils.tamilMonths must hold at least 12 entries.
                for (position in 0..11) {
                    val fragment = FessListFragment()
                    val bundle = Bundle()
                    // Each page gets its month name under "title", the same text used as its tab
                    // label.
                    bundle.putString("title", CalendarUtils.tamilMonths[position])
                    fragment.arguments = bundle
                    fragments.add(fragment)
                    titles.add(CalendarUtils.tamilMonths[position])
                }
                val viewPager: ViewPager2 = binding.pager
                // A new adapter is created on each year change, replacing the earlier pages.
                viewPager.adapter = DayPagerAdapter(this@MainFestival, fragments)
                // Without detaching first, the old mediator would stay linked to the tabs.
                festivalTabMediator?.detach()
                val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }
                tabLayoutMediator.attach()
                festivalTabMediator = tabLayoutMediator
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(selectedMonth, false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val storyNetwork = connectivityManager.activeNetwork
        val storyNetworkCaps = if (storyNetwork != null) {
            connectivityManager.getNetworkCapabilities(storyNetwork)
        } else {
            null
        }
        // Counts as connected only when there is an active network with one of the four listed
        // transports.
        val isConnected = storyNetwork != null && storyNetworkCaps != null && (storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        if (isConnected) {
            // The banner loads only when online and "add_remove" is false. Otherwise the ad area
            // is hidden.
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                AdBannerLoader.load(this, binding.adsLay)
            } else {
                binding.adsLay.visibility = View.GONE
            }
        } else {
            binding.adsLay.visibility = View.GONE
        }

        if (!sharedPreference.getBoolean(this, "add_remove")) {
            // When the shown counter equals the configured count, an interstitial is loaded.
            // Otherwise the counter goes up by one. Example: with a count of 2 and a counter of 0,
            // the first two openings raise it to 2 and the third loads an ad.
            if (sharedPreference.getInt(this@MainFestival, "NEW_OTHERS_ads_shown") == sharedPreference.getInt(this@MainFestival, "TC_AD_INS_COUNT_OTHERS")) {
                // The ad unit id comes from the "pref" file key "TC_AD_INTERSTITIAL". An empty
                // value falls back to the fixed id.
                val insId = if (getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "").toString().length > 0) {
                    getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "").toString()
                } else {
                    "YOUR_INTERSTITIAL_AD_UNIT_ID"
                }
                println("insId : ==  $insId")
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(this, insId, adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(o: InterstitialAd) {
                        val ad = o
                        // Storing the ad here is what switches back and home over to the exit
                        // dialog.
                        interstitialAd = ad
                        ad.setFullScreenContentCallback(AdContentCallback(this@MainFestival))
                    }
                })
            } else {
                sharedPreference.putInt(this@MainFestival, "NEW_OTHERS_ads_shown", sharedPreference.getInt(this@MainFestival, "NEW_OTHERS_ads_shown") + 1)
            }
        }

        val e = Bundle()
        e.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Main_festival")
        e.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainFestival")
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, e)

    }

    override fun onDestroy() {
        super.onDestroy()
        // progressDialog is shared through CalendarUtils. It is dismissed if still showing, and
        // any exception is logged and ignored.
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Back is always consumed here and does not reach the default handling.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home follows the same rule as back, then still calls super.
        if (item.itemId == android.R.id.home) {
            if (interstitialAd == null) {
                finish()
            } else {
                showExitDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks for confirmation before leaving. No closes the dialog and Yes goes through
     * ExitActionListener.
     */
    fun showExitDialog() {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val inflater = LayoutInflater.from(this)
        val binding = ConfirmDialogBinding.inflate(inflater)
        dialog.setContentView(binding.root)
        binding.titleCard.visibility = View.VISIBLE
        val noButton = binding.noButton
        noButton.text = "இல்லை"
        val yesButton = binding.yesButton
        yesButton.text = "ஆம்"
        binding.messageText.text = sharedPreference.getString(this, "fess_title") + " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"
        noButton.setOnClickListener(CancelClickListener(dialog, 9))
        yesButton.setOnClickListener(ExitActionListener(dialog, this, 23))
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * This two-argument overload is the one called for activities persisted across reboots. It
     * empties the bundle after super has filled it, so none of that saved state is kept.
     */
    override fun onSaveInstanceState(outstate: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outstate, outPersistentState)
        outstate.clear()
    }
}
