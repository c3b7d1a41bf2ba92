/*
 * Builds a weekday screen: a ViewPager2 of PanchangamFragment pages tied to a tab strip, a banner
 * ad area, an optional interstitial preload and a screen-view analytics event. onCreate must run
 * first, because it fills the binding, the preference store and the page lists that every later
 * method reads. The loaded interstitial decides how the screen closes. While it is null, back and
 * the toolbar home button finish at once; once it is set, they open a confirmation dialog.
 * onDestroy dismisses the progress dialog shared through CalendarUtils if it is still showing.
 */
package brinoria.tamilcalender

import adapters.DayPagerAdapter
import actions.CancelClickListener
import actions.ExitActionListener
import app.calendar2.PanchangamFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import utils.MobileAdsInitListener
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import banner.AdBannerLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityMainBinding
import ip.ConfirmDialogBinding
import java.util.Calendar
import tabs.TabConfigurer
import utils.PageTabListener

/**
 * Shows seven weekday pages, one per entry of CalendarUtils.tamilWeekdays, and opens on the page for today's
 * weekday.
 */
class MainPanchagam : AppCompatActivity() {
    /**
     * Rebuilt in onCreate and handed to DayPagerAdapter; index i holds the page for
     * CalendarUtils.tamilWeekdays[i].
     */
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Tab labels, kept parallel to fragments so that tab i names page i.
     */
    private lateinit var titles: ArrayList<String?>
    lateinit var binding: ActivityMainBinding
    lateinit var sharedPreference: PreferenceStore
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set only inside the load callback, so it stays null until an ad arrives or when no load was
     * started. Back and home read it to choose between finishing and showing the exit dialog.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Zero-based page index of today's weekday, set in onCreate.
     */
    private var dayOfWeek = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        titles = ArrayList()
        fragments = ArrayList()
        // The instance is not stored; only the constructor runs here.
        CalendarDbHelper(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this, MobileAdsInitListener()
        )


        setSupportActionBar(binding.toolbar)

        // The !! holds because setSupportActionBar has just been given the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The stored title is wrapped in bold tags and parsed as HTML, so any markup inside the
        // stored value is rendered as well.
        binding.toolbarTitle.text =
            HtmlCompat.fromHtml(
                "<b>" + sharedPreference.getString(
                    this, "fess_title"
                ) + "</b>", 0
            )
        binding.hiddenView.visibility = View.GONE
        binding.hiddenPanel.visibility = View.GONE

        val calendar = Calendar.getInstance()

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives a page
        // index from 0 to 6. For example, Wednesday gives 4 - 1 = 3.
        dayOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1

        // Stores the current year as text, made by joining the Int to an empty string.
        sharedPreference.putString(
            this, "fess_year", "" + calendar[Calendar.YEAR]
        )

        val viewpager = binding.viewpager
        val tabLayout = binding.tabs
        // Clearing keeps both lists at exactly seven entries, matched by index.
        fragments.clear()
        titles.clear()
        for (i in 0..6) {
            val fragment: Fragment = PanchangamFragment()
            val bundle = Bundle()
            // Each page receives its weekday name under the key title, the same string its tab
            // shows.
            bundle.putString("title", CalendarUtils.tamilWeekdays[i])
            fragment.setArguments(bundle)

            fragments.add(fragment)
            titles.add(CalendarUtils.tamilWeekdays[i])
        }
        viewpager.adapter = DayPagerAdapter(this, fragments)
        // TabConfigurer receives the title list and the count 7, and the mediator links tab
        // positions to pager positions once attach runs.
        TabLayoutMediator(tabLayout, viewpager,
            TabConfigurer(titles, 7)).attach()
        tabLayout.addOnTabSelectedListener(PageTabListener(viewpager))
        // This runs after the adapter is set, so index 0 to 6 is in range; the jump happens
        // without a scroll animation.
        viewpager.setCurrentItem(dayOfWeek, false)
        // The device counts as online only when there is an active network whose capabilities
        // include Wi-Fi, cellular, Ethernet or Bluetooth transport. No active network, or no
        // capabilities for it, means offline.
        val connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected: Boolean = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_BLUETOOTH
        ))
        // The banner loads only when the device is online and the add_remove flag is false; in
        // both other cases the ad area is hidden.
        if (isConnected) {
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                val bannerAd = binding.adsLay

                AdBannerLoader.load(this, bannerAd)


            } else {
                binding.adsLay.visibility = View.GONE
            }
        } else {
            binding.adsLay.visibility = View.GONE
        }

        if (!sharedPreference.getBoolean(this, "add_remove")) {
            // load the interstitial once the visit counter reaches the configured count, else count this visit
            if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") == sharedPreference.getInt(
                    this, "TC_AD_INS_COUNT_OTHERS"
                )
            ) {

                // The unit id is read from the pref file under TC_AD_INTERSTITIAL; an empty or
                // absent value falls back to the fixed id string below.
                val prefss = getSharedPreferences("pref", MODE_PRIVATE)
                val insId: String = if (prefss.getString("TC_AD_INTERSTITIAL", "")!!.length > 0) {
                    prefss.getString("TC_AD_INTERSTITIAL", "")!!
                } else {
                    "/YOUR_NETWORK_CODE/YOUR_INTERSTITIAL_AD_UNIT"
                }
                println("insId : ==  $insId")
                InterstitialAd.load(this, insId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                    // Runs only when loading succeeds. Storing the ad here is what switches back
                    // and home over to the exit dialog, and a failed load leaves the field null.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@MainPanchagam.interstitialAd = interstitialAd
                        interstitialAd.setFullScreenContentCallback(
                            AdContentCallback(this@MainPanchagam)
                        )
                    }
                })
            } else {
                // Example: with TC_AD_INS_COUNT_OTHERS at 3 and a stored counter of 1, this visit
                // stores 2. The next visit stores 3, and the visit after that finds equal values
                // and loads the ad.
                sharedPreference.putInt(
                    this, "NEW_OTHERS_ads_shown", sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") + 1
                )
            }
        }

        // Logged on every onCreate, so a recreated activity, for instance after rotation, counts
        // as another screen view.
        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "TC_Panchagam",
            FirebaseAnalytics.Param.SCREEN_CLASS to "MainPanchagam"
        )
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Clears whatever the superclass wrote into outState, so this overload passes on an empty
        // bundle.
        outState.clear()
    }

    override

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Without a loaded ad the screen closes at once; otherwise the user must confirm
            // first. In both cases the call still falls through to the superclass.
            if (interstitialAd == null) finish()
            else showExitDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed in both cases, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interstitialAd == null) finish()
            else showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showExitDialog() {
        val dialog = Dialog(
            this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )

        val dialogBinding = ConfirmDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.root)

        // Builds the exit confirmation with Tamil no/yes labels and a question that names the
        // section stored under fess_title.
        dialogBinding.titleCard.visibility = View.VISIBLE

        dialogBinding.titleText.visibility = View.VISIBLE
        dialogBinding.noButton.text = "இல்லை"
        dialogBinding.yesButton.text = "ஆம்"
        dialogBinding.messageText.text = sharedPreference.getString(
            this, "fess_title"
        ) + " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"

        dialogBinding.noButton.setOnClickListener(CancelClickListener(dialog, 4))
        dialogBinding.yesButton.setOnClickListener(
            ExitActionListener(dialog, this, 11)
        )

        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!isFinishing) dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is shared through CalendarUtils and may belong to a window that is already gone;
        // a failing dismiss is logged, not rethrown.
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
