/*
 * Shows a seven-page weekday pager with linked tabs that opens on today's weekday, along with a
 * banner ad, an interstitial ad and a screen-view analytics event. onCreate does all the setup in
 * order: the toolbar title from the "fess_title" preference, the current year saved to
 * preferences, seven KalangalFragment pages titled from CalendarUtils.tamilWeekdays, and then ad
 * decisions driven by connectivity, the "add_remove" flag and a shown-counter preference. The
 * interstitialAd field connects loading to navigation. While it is null, Back and the toolbar home
 * button finish the screen. Once an ad has loaded, they open a confirmation dialog instead.
 */
package brinoria.tamilcalender

import adapters.DayPagerAdapter
import banner.AdBannerLoader
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import actions.CancelClickListener
import actions.ExitActionListener
import app.calendar2.KalangalFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import databinding.ActivityMainBinding
import ip.ConfirmDialogBinding
import tabs.TabTitleConfigurator
import java.util.Calendar

class MainKalangal : AppCompatActivity() {
    /**
     * Stays null until onAdLoaded assigns it. onKeyDown and onOptionsItemSelected branch on this
     * null check.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Holds Calendar.DAY_OF_WEEK minus one, which ranges from 0 to 6. For example, Wednesday is 4,
     * giving page index 3.
     */
    private var currentDayIndex = 0
    lateinit var sharedPreference: PreferenceStore
    lateinit var binding: ActivityMainBinding
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    lateinit var firebaseAnalytics: FirebaseAnalytics
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Removes every entry that super just wrote, so this overload passes an empty bundle on.
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        // The instance is discarded, so only the constructor's own effects matter here.
        CalendarDbHelper(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The completion listener is empty, so the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(this@MainKalangal) {

        }

        setSupportActionBar(binding.toolbar)
        // The !! depends on setSupportActionBar just above having installed the toolbar as the
        // action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        binding.toolbarTitle.text =
            HtmlCompat.fromHtml("<b>" + sharedPreference.getString(this, "fess_title"), 0)
        binding.tts.visibility = View.GONE
        binding.go.visibility = View.GONE
        var calendar1 = Calendar.getInstance()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // setMargins takes pixels, so the 5 is a 5 px top gap rather than 5 dp.
        layoutParams.setMargins(0, 5, 0, 0)
        binding.viewpager.layoutParams = layoutParams
        currentDayIndex = calendar1.get(7) - 1

        // The "" + prefix turns the year int into its decimal text before storing it.
        sharedPreference.putString(
            this,
            "fess_year",
            "" + calendar1.get(Calendar.YEAR)
        )

        val viewPager2 = binding.viewpager
        val tab = binding.tabs
        // Clear existing fragments and titles (if needed)
        fragments.clear()
        titles.clear()
        // Add fragments and titles for each day of the week
        (0 until 7).forEach { i ->
            val fragment = KalangalFragment()
            // Each page's "title" argument and its tab title come from the same index, so page i
            // and tab i name the same day.
            val bundle = Bundle()
            bundle.putString("title", CalendarUtils.tamilWeekdays[i])
            fragment.arguments = bundle
            fragments.add(fragment)
            titles.add(CalendarUtils.tamilWeekdays[i])
        }
        // Set up the adapter for ViewPager2
        val adapter = DayPagerAdapter(this, fragments)
        viewPager2.adapter = adapter

        // Link TabLayout with ViewPager2
        val tabLayoutMediator = TabLayoutMediator(
            tab, viewPager2,
            TabTitleConfigurator(this, 9)
        )
        // attach must run after the adapter is set, because TabLayoutMediator needs an adapter on
        // the pager when it attaches.
        tabLayoutMediator.attach()

        // Optionally set the initial fragment based on a specific index
        viewPager2.setCurrentItem(currentDayIndex, false)
        // The rectangular banner is loaded only when the device is online and "add_remove" is
        // false. In every other case it is hidden, and adsLay is always hidden.
        binding.adsLayRec.visibility = View.VISIBLE
        binding.adsLay.visibility = View.GONE
        if (isNetworkAvailable(this)) {
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                AdBannerLoader.load(this, binding.adsLayRec)
            } else {
                binding.adsLayRec.visibility = View.GONE
            }
        } else {
            binding.adsLayRec.visibility = View.GONE
        }

        if (!sharedPreference.getBoolean(this, "add_remove")) {
            // The interstitial is loaded only when "NEW_OTHERS_ads_shown" equals
            // "TC_AD_INS_COUNT_OTHERS". For example, with a target of 2 and a counter of 0, the
            // first two opens raise the counter to 1 and then 2, and the third open loads the ad.
            if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") === sharedPreference.getInt(
                    this,
                    "TC_AD_INS_COUNT_OTHERS"
                )
            ) {
                val prefs = getSharedPreferences("pref", MODE_PRIVATE)
                // Reads the ad unit id from the "pref" file. If the stored value is empty or
                // missing, it falls back to the fixed literal id. The !! holds because getString
                // returns the non-null default when the key is absent.
                val isInsID = if(prefs.getString("TC_AD_INTERSTITIAL", "")!!.isNotEmpty()) prefs.getString("TC_AD_INTERSTITIAL", "")!! else "/YOUR_NETWORK_CODE/YOUR_AD_UNIT"
                println("insId : ==  $isInsID")
                val adRequest = AdRequest.Builder().build()

                InterstitialAd.load(
                    this,
                    isInsID,
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            this@MainKalangal.interstitialAd = interstitialAd
                            // The full-screen callback is attached as soon as the ad arrives,
                            // before anything can show it.
                            interstitialAd.setFullScreenContentCallback(AdContentCallback(this@MainKalangal))
                        }

                    })
            } else {
                // The counter is only incremented on this branch and is never reset here.
                sharedPreference.putInt(
                    this,
                    "NEW_OTHERS_ads_shown",
                    sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") + 1
                )
            }
        }
        val bundle1 = Bundle()
        // Logs a screen_view event with fixed screen name and class values on every onCreate.
        bundle1.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Ragu_kulikai")
        bundle1.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainKalangal")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle1)

    }

    /**
     * Returns false when there is no active network or its capabilities are null. Otherwise it
     * returns true if the network uses any of the four listed transports, without checking that
     * the connection actually reaches the internet.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        return networkCapabilities != null && (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // progressDialog is shared through CalendarUtils. Any exception from dismiss is printed
        // rather than thrown, so onDestroy still completes.
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing()) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            } catch (e: Exception) {
                println(e.message)
            }
        }

    }

    fun showExitDialog() {

        val d = Dialog(
            this@MainKalangal,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        val exitDialogBinding = ConfirmDialogBinding.inflate(LayoutInflater.from(this@MainKalangal))
        d.setContentView(exitDialogBinding.root)
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        d.window?.setBackgroundDrawableResource(android.R.color.transparent)
        exitDialogBinding.titleCard.visibility = View.VISIBLE
        // "No" closes the dialog; "Yes" leaves the screen.
        exitDialogBinding.noButton.text ="இல்லை"
        exitDialogBinding.yesButton.text = "ஆம்"
        // The message is built from the stored "fess_title" followed by a fixed Tamil question.
        exitDialogBinding.messageText.text = sharedPreference.getString(
            this,
            "fess_title"
        ) + " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"

        exitDialogBinding.noButton.setOnClickListener(CancelClickListener(d,2))
        exitDialogBinding.yesButton.setOnClickListener(ExitActionListener(d,this,0))
        // The dialog is skipped while the activity is finishing, so it is never attached to a
        // window that is going away.
        if (!this@MainKalangal.isFinishing) {
            d.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed in both branches by returning true, so the default back handling never
        // runs.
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

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                if (interstitialAd == null) {
                    finish()
                } else {
                    showExitDialog()
                }

                // After the finish-or-dialog choice, the result still comes from the base
                // implementation.
                super.onOptionsItemSelected(menuItem)
            }

            else -> {
                super.onOptionsItemSelected(menuItem)
            }
        }
    }

    companion object {
        const val FIRST_INDEX = 0
    }
}
