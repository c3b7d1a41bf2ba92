/*
 * Shows one page per row of the yogam_karanam date column, opens on the row matching today's date,
 * and adds share and refresh actions to the toolbar. onCreate puts the binding into the companion,
 * builds the pages through populatePages, then runs the banner, interstitial-counter and analytics
 * steps. populatePages sets todayIndex, which onCreateOptionsMenu compares with the current page
 * to decide whether refresh appears; choosing refresh calls populatePages again. Back and home
 * finish at once until an interstitial has loaded and open an exit dialog after that. onDestroy
 * releases the shared binding and the CalendarUtils progress dialog.
 */
package brinoria.tamilcalender

import actions.CancelClickListener
import actions.ExitActionListener
import adapters.DayPagerAdapter
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import banner.AdBannerLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import app.calendar2.DateFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import databinding.MainBinding
import ip.ConfirmDialogBinding
import java.util.Calendar
import share.ShareOptionListener
import utils.MobileAdsInitListener
import utils.PageSelectRunnable

class MainPanchang : AppCompatActivity() {
    /**
     * Row index of today's date from the latest populatePages call. It keeps its previous value,
     * initially 0, when no row matches.
     */
    private var todayIndex = 0
    private var optionsMenu: Menu? = null
    /**
     * Parallel lists rebuilt by each populatePages call: index i holds the page and the date text
     * of cursor row i.
     */
    private val fragments= ArrayList<Fragment>()
    private val titles= ArrayList<String>()
    private lateinit var dbHelper: CalendarDbHelper
    private lateinit var sharedPreference: PreferenceStore
    private var interstitialAd: InterstitialAd? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * The callback registered by the latest populatePages call, kept so the next call can
     * unregister it.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding lives in the companion, so getBinding returns the binding of the most recently
        // created instance until it is destroyed. Reading it before any onCreate throws.
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        // Kept for populatePages, which queries it on start and on every refresh.
        dbHelper = CalendarDbHelper(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this, MobileAdsInitListener()
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        binding.toolbarTitle.text =
            HtmlCompat.fromHtml("<b>" + sharedPreference.getString(this, "fess_title"), 0)

        binding.hiddenView.visibility = View.GONE

        // Pages must exist before the menu is built, because onCreateOptionsMenu reads todayIndex
        // and the pager's current item.
        populatePages(binding.viewpager)
        binding. hiddenPanel.visibility = View.GONE

        // The device counts as online only when the active network has Wi-Fi, cellular, Ethernet
        // or Bluetooth transport. A missing network or missing capabilities means offline, and the
        // ad area is hidden.
        val connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected: Boolean = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_BLUETOOTH
        ))
        if (isConnected) {
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                val bannerAd = binding.adsLay

                AdBannerLoader.load(this, bannerAd)
            } else {
                binding. adsLay.visibility = View.GONE
            }} else {
            binding. adsLay.visibility = View.GONE
        }

        if (!sharedPreference.getBoolean(this, "add_remove")) {
            // load the interstitial once the visit counter reaches the configured count, else count this visit
            if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") == sharedPreference.getInt(
                    this, "TC_AD_INS_COUNT_OTHERS"
                )
            ) {

                // An empty or absent TC_AD_INTERSTITIAL value in the pref file falls back to the
                // fixed id string below.
                val prefss = getSharedPreferences("pref", MODE_PRIVATE)
                val insId: String = if (prefss.getString("TC_AD_INTERSTITIAL", "")!!.length > 0) {
                    prefss.getString("TC_AD_INTERSTITIAL", "")!!
                } else {
                    "/YOUR_NETWORK_CODE/YOUR_INTERSTITIAL_AD_UNIT"
                }
                println("insId : ==  $insId")
                InterstitialAd.load(
                    this, insId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            // Only a successful load sets the field; from then on back and home
                            // open the exit dialog instead of finishing.
                            this@MainPanchang.interstitialAd = interstitialAd
                            interstitialAd.setFullScreenContentCallback(
                                AdContentCallback(this@MainPanchang)
                            )
                        }
                    })
            } else {
                // Example: with a configured count of 2 and a stored counter of 0, two visits
                // raise it to 1 and then 2, and the third visit loads the ad.
                sharedPreference.putInt(
                    this,
                    "NEW_OTHERS_ads_shown",
                    sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") + 1
                )
            }
        }

        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "TC_Panchagam",
            FirebaseAnalytics.Param.SCREEN_CLASS to "MainPanchang"
        )
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override

    fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The remind item is always hidden. Refresh shows only when the pager is away from today's
        // row; for example, todayIndex 40 with current page 41 shows it.
        optionsMenu = menu
        menuInflater.inflate(R.menu.sahre_menu, optionsMenu)
        val remind = menu.findItem(R.id.action_remaind)
        val refresh = menu.findItem(R.id.action_refresh)
        remind.isVisible = false
        refresh.isVisible = todayIndex != binding.viewpager.currentItem
        return super.onCreateOptionsMenu(menu)
    }

    override

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (interstitialAd == null) finish()
            else showExitDialog()
        } else if (item.itemId == R.id.action_share) {
            // Saves the date text of the current page under str_value_viratha before the choice
            // list opens.
            sharedPreference.putString(
                this,
                "str_value_viratha",
                "" + titles[binding.viewpager.currentItem]
            )
            val shareDialog = AlertDialog.Builder(this)
            // Two Tamil choices shown in a single-choice list. ShareOptionListener receives the
            // activity and the value 3, and AlertDialog calls it with the index of the tapped
            // entry.
            val el = ArrayAdapter<String>(
                this,
                android.R.layout.select_dialog_singlechoice
            )
            el.apply {
                add("இன்றைய பஞ்சாங்கம் (முக்கியமானவை)")
                add("இன்றைய பஞ்சாங்கம் (அனைத்தும்)")
            }
            shareDialog.setAdapter(el, ShareOptionListener(this@MainPanchang, 3))
            shareDialog.create().show()
        } else if (item.itemId == R.id.action_refresh) {
            // Rebuilds every page and recomputes today's date, so the pager lands on the current
            // day's row even if the day changed after onCreate.
            populatePages(binding.viewpager)
        }
        return super.onOptionsItemSelected(item)
    }

    override

    fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Clears whatever the superclass wrote into outState, so this overload passes on an empty
        // bundle.
        outState.clear()
    }

    private fun populatePages(pager: ViewPager2) {
        fragments.clear()
        titles.clear()
        // Calendar.MONTH is zero-based, hence month + 1 below.
        val calendar = Calendar.getInstance()
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val day = calendar[Calendar.DATE]
        // today's date as dd-MM-yyyy
        var mydate: String =
            "" + day
        // Single digits get a leading zero: day 5 and MONTH 2 give 05 and 03, so date becomes
        // 05-03- followed by the year.
        if (mydate.length == 1) {
            mydate = "0$mydate"
        }
        var month_se =
            "" + (month + 1)
        if (month_se.length == 1) {
            month_se = "0$month_se"
        }
        val date = mydate + "-" + month_se + "-" + year
        // Stays 0 when no row matches today, so the pager then opens on the first row.
        var pos = 0

        // Every row of the date column is read in query order, and the pages follow that same
        // order.
        val cursor =
            dbHelper.query("select date from yogam_karanam")
        val cursorCount = cursor.count
        for (i in 0 until cursorCount) {
            cursor.moveToPosition(i)
            // If several rows match, the last one wins, because later rows overwrite pos and
            // todayIndex.
            if (cursor.getString(0) == date) {
                pos = i
                todayIndex = i
            }
            val fragment: Fragment = DateFragment()
            val bundle = Bundle()
            // The page gets its row's date text under title, and the tab list gets the same text.
            bundle.putString("title", cursor.getString(0))
            fragment.setArguments(bundle)

            fragments.add(fragment)
            titles.add(cursor.getString(0))

        }
        // Closed only after the loop, because every iteration reads its row through the cursor.
        cursor.close()
        // A new adapter replaces all earlier pages.
        pager.adapter = DayPagerAdapter(this, fragments)

        // pos lies within 0 until cursorCount, or is 0 for an empty table; the jump happens
        // without animation.
        pager.setCurrentItem(pos, false)
        // Each call replaces the callback registered by the previous call. The callback uses the
        // pos from its own call.
        pageCallback?.let { pager.unregisterOnPageChangeCallback(it) }
        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override

            fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The runnable receives today's index from this call together with the newly
                // selected position. runOnUiThread runs it at once when already on the main
                // thread.
                this@MainPanchang.runOnUiThread(
                    PageSelectRunnable(
                        this@MainPanchang,
                        pos,
                        position
                    )
                )
            }
        }
        pager.registerOnPageChangeCallback(pageCallback!!)
    }

    override

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both cases, so the default back handling never runs.
            if (interstitialAd == null) finish()
            else showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showExitDialog() {
        val dialog = Dialog(
            this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth
        )
        val dialogBinding = ConfirmDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.root)

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        dialogBinding.titleCard.visibility = View.VISIBLE



        // Here the section name goes in the title, while the message stays a fixed Tamil question.
        val title = sharedPreference.getString(this, "fess_title")
        dialogBinding.titleText.text = title
        dialogBinding.noButton.text = "இல்லை"
        dialogBinding.yesButton.text = "ஆம்"
        dialogBinding.messageText.text =
            "இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"

        dialogBinding.noButton.setOnClickListener(
            CancelClickListener(dialog, 6)

        )


        dialogBinding.yesButton.setOnClickListener(
            ExitActionListener(dialog, this, 10)
        )

        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!isFinishing) dialog.show()
    }


    companion object {
        /**
         * Backing field for binding. It is null before any onCreate and again after the instance
         * that inflated it is destroyed.
         */
        private var current: MainBinding? = null
        private var binding: MainBinding
            /**
             * The JVM name keeps this getter from clashing with the explicit getBinding function,
             * since both would otherwise compile to getBinding.
             */
            @JvmName("currentBinding") get() = current!!
            set(value) { current = value }
        /**
         * Access point for other classes; it throws through !! when no instance currently holds a
         * binding.
         */
        fun getBinding(): MainBinding {

            return binding
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared binding only when this instance inflated it, so destroying an older
        // instance after a newer one was created keeps the newer binding.
        if (current?.root?.context === this) current = null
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
}
