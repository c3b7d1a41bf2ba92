/*
 * Sets up a screen with a toolbar titled from a stored preference, a banner and an interstitial
 * gated by connectivity and a stored flag, today's date fields, and click listeners on the date,
 * time and next controls. Three parallel 27-entry string arrays form a lookup table, and
 * indexOfName turns an entry of the first array into a position usable in all three. The back key
 * and the toolbar home button share one exit rule. The exit dialog appears once the load callback
 * has filled interstitialAd; otherwise the activity finishes, and restarts the splash screen when
 * a stored click value is non-zero. convertTime is a standalone helper that turns 12-hour text
 * into 24-hour text.
 */
package brinoria.tamilcalender

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import ads.AdBannerLoader

import listeners.DateCardListener
import listeners.TimeCardListener
import listeners.ToolbarNavListener

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import utils.PrefsHelper
import utils.Constants
import utils.DatabaseHelper2

import databinding.ExitDialogBinding
import databinding.ThitiAdaippuBinding

class MainThitiAdaippu : AppCompatActivity() {
    lateinit var sharedPreference: PrefsHelper
    lateinit var adManager: DatabaseHelper2

    var count: Int = 0
    var index: Int = 0
    /**
     * dayOfMonth, monthOfYear and year are filled in onCreate from the device calendar, and
     * monthOfYear keeps Calendar's zero-based month, so January is 0.
     */
    var dayOfMonth: Int = 0
    var monthOfYear: Int = 0
    var year: Int = 0
    lateinit var analytics: FirebaseAnalytics
    /**
     * Stays null until the load callback in onCreate assigns it, and the exit paths use its
     * non-null state to choose the exit dialog over finishing at once.
     */
    var interstitialAd: jc.b_2? = null
    lateinit var binding: ThitiAdaippuBinding

    /**
     * Holds 27 entries, the same count as optionFlags and optionSuffixes, so one index from
     * indexOfName addresses all three arrays.
     */
    val optionNames = arrayOf(
        "\u0b85\u0bb8\u0bcd\u0bb5\u0bbf\u0ba9\u0bbf",
        "\u0baa\u0bb0\u0ba3\u0bbf",
        "\u0b95\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bc8",
        "\u0bb0\u0bcb\u0b95\u0bbf\u0ba3\u0bbf",
        "\u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0b9a\u0bc0\u0bb0\u0bbf\u0bb7\u0bae\u0bcd",
        "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbe\u0ba4\u0bbf\u0bb0\u0bc8",
        "\u0baa\u0bc1\u0ba9\u0bb0\u0bcd\u0baa\u0bc2\u0b9a\u0bae\u0bcd",
        "\u0baa\u0bc2\u0b9a\u0bae\u0bcd",
        "\u0b86\u0baf\u0bbf\u0bb2\u0bcd\u0baf\u0bae\u0bcd",
        "\u0bae\u0b95\u0bae\u0bcd",
        "\u0baa\u0bc2\u0bb0\u0bae\u0bcd",
        "\u0b89\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd",
        "\u0b85\u0bb8\u0bcd\u0ba4\u0bae\u0bcd",
        "\u0b9a\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc8",
        "\u0b9a\u0bc1\u0bb5\u0bbe\u0ba4\u0bbf",
        "\u0bb5\u0bbf\u0b9a\u0bbe\u0b95\u0bae\u0bcd",
        "\u0b85\u0ba9\u0bc1\u0bb7\u0bae\u0bcd",
        "\u0b95\u0bc7\u0b9f\u0bcd\u0b9f\u0bc8",
        "\u0bae\u0bc2\u0bb2\u0bae\u0bcd",
        "\u0baa\u0bc2\u0bb0\u0bbe\u0b9f\u0bae\u0bcd",
        "\u0b89\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bbe\u0b9f\u0bae\u0bcd",
        "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bcb\u0ba3\u0bae\u0bcd",
        "\u0b85\u0bb5\u0bbf\u0b9f\u0bcd\u0b9f\u0bae\u0bcd",
        "\u0b9a\u0ba4\u0baf\u0bae\u0bcd",
        "\u0baa\u0bc2\u0bb0\u0b9f\u0bcd\u0b9f\u0bbe\u0ba4\u0bbf",
        "\u0b89\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b9f\u0bcd\u0b9f\u0bbe\u0ba4\u0bbf",
        "\u0bb0\u0bc7\u0bb5\u0ba4\u0bbf"
    )

    /**
     * Uses just two distinct strings. Where an entry is the second one (indices 2, 3, 4, 6, 11,
     * 13, 15, 20 and 22 to 26), the optionSuffixes entry at that index is non-empty. Where it is
     * the first one, such as index 0, the suffix is empty.
     */
    val optionFlags = arrayOf(
        "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1",
        "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8",
        "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1",
        "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1",
        "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8",
        "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1",
        "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1", "\u0b89\u0ba3\u0bcd\u0b9f\u0bc1"
    )

    /**
     * Each non-empty entry starts with a count of 2, 3, 4 or 6 followed by the same word; for
     * example index 2 holds a count of 3 and index 22 a count of 6.
     */
    val optionSuffixes = arrayOf(
        "", "", "3 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "4 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "2 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "",
        "2 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "", "", "", "", "3 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "",
        "2 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "", "2 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "", "", "", "",
        "2 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "", "6 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "6 \u0bae\u0bbe\u0ba4\u0bae\u0bcd",
        "6 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "6 \u0bae\u0bbe\u0ba4\u0bae\u0bcd", "6 \u0bae\u0bbe\u0ba4\u0bae\u0bcd"
    )

    companion object {
        const val DEFAULT_VALUE = 0
        // Converts 12-hour text to 24-hour text, so "02:30 PM" becomes "14:30". The AM/PM marker
        // is parsed with the default locale's strings, then with English ones if that fails.
        fun convertTime(time: String): String {
            println("===/// $time")
            // Both formats use the default locale and time zone, so parsing and then formatting in
            // the same zone keeps the hour unshifted.
            val sdf = SimpleDateFormat("hh:mm aa")
            val sdfs = SimpleDateFormat("HH:mm")
            val dt = try {
                sdf.parse(time)
            } catch (e: ParseException) {
                e.printStackTrace()
                println("===/// $e")
                // Reached only when the default-locale parse throws; this overload returns null on
                // failure instead of throwing, which the null check below relies on.
                SimpleDateFormat("hh:mm aa", Locale.ENGLISH).parse(time, ParsePosition(0))
            }
            // When both parses fail the input comes back unchanged, so text like "abc" is returned
            // as "abc" and not as a converted time.
            if (dt == null) return time
            println("$time time convert ${sdfs.format(dt)}")
            return sdfs.format(dt)
        }
    }

    /**
     * Builds the confirmation prompt from the stored "fess_title" value plus fixed text; the yes
     * button closes the dialog and then finishes the activity, while cancel only closes the
     * dialog.
     */
    fun showExitDialog() {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.root)
        dialogBinding.icon.visibility = View.VISIBLE
        dialogBinding.cancelButton.text = "\u0b87\u0bb2\u0bcd\u0bb2\u0bc8"
        dialogBinding.yesButton.text = "\u0b86\u0bae\u0bcd"
        dialogBinding.message.text = sharedPreference.getString(this, "fess_title") +
            " \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bbf\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc1 \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bc7\u0bb1 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?"
        dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.yesButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        // Showing a dialog while the activity is finishing can fail because its window is going
        // away, so the dialog is skipped in that case.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Searches by exact string equality; a name not found yields 0, the same as a match on the
     * first entry, so callers cannot tell a miss from index 0.
     */
    fun indexOfName(name: String): Int {
        optionNames.forEachIndexed { index, s ->
            if (s == name) return index
        }
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThitiAdaippuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PrefsHelper()
        adManager = DatabaseHelper2(this)
        analytics = FirebaseAnalytics.getInstance(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.o(true)
        supportActionBar!!.p(true)
        binding.toolbar.title =
        j4.b_2.a_2.a("<b>" + sharedPreference.getString(this, "fess_title"), 0)
        supportActionBar!!.w(
        j4.b_2.a_2.a("<b>" + sharedPreference.getString(this, "fess_title"), 0))
        MobileAds.a(this) { }
        // Treats the device as online when the active network reports a Wi-Fi, cellular, Ethernet
        // or Bluetooth transport; with no active network or null capabilities, connected stays
        // false. Only the transport type is checked here.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val currentNetwork = cm.activeNetwork
        val caps = currentNetwork?.let { cm.getNetworkCapabilities(it) }
        var connected = false
        if (caps != null) {
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            ) {
                connected = true
            }
        }
        // The banner area is loaded only when online and the "add_remove" flag is false; in every
        // other case it is hidden.
        if (connected) {
            if (!sharedPreference.getBoolean(this, "add_remove")) {
                AdBannerLoader.load(this, binding.adsLay)
            } else {
                binding.adsLay.visibility = View.GONE
            }
        } else {
            binding.adsLay.visibility = View.GONE
        }
        if (!sharedPreference.getBoolean(this, "add_remove")) {
            // Load an interstitial once the shown counter reaches the configured count, else advance the counter
            if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") ==
                sharedPreference.getInt(this, "TC_AD_INS_COUNT_OTHERS")) {
                // The id comes from "TC_AD_INTERSTITIAL" in the "pref" file, and the fixed id is
                // used when that stored string is empty.
                val insId = if (getSharedPreferences("pref", MODE_PRIVATE).getString(
                        "TC_AD_INTERSTITIAL", ""
                    )!!.isNotEmpty()
                ) getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "")!!
                else "/0000000000/ad_unit_placeholder"
                println("insId : ==  $insId")
                jc.b_2.f(this, insId, jc.a_2(jc.a_2.a_3()), object : jc.c_2() {
                    override fun P(o: Any) {
                        // Stores the result and attaches a FullScreenAdCallback bound to this
                        // activity; from then on, back navigation goes through showExitDialog.
                        interstitialAd = o as jc.b_2
                        interstitialAd!!.c(FullScreenAdCallback(this@MainThitiAdaippu))
                    }
                })
            } else {
                // This method never resets the counter. With a configured count of 3 and a counter
                // at 0, the first three opens raise it to 3, and every later open takes the load
                // branch because the values stay equal.
                sharedPreference.putInt(this, "NEW_OTHERS_ads_shown",
                    sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") + 1)
            }
        }
        // Despite its name, this variable holds the current Calendar, read once here, so the date
        // fields reflect the moment the screen was created.
        val supportMapFragment = Calendar.getInstance()
        dayOfMonth = supportMapFragment[Calendar.DAY_OF_MONTH]
        monthOfYear = supportMapFragment[Calendar.MONTH]
        year = supportMapFragment[Calendar.YEAR]
        binding.dateCard.setOnClickListener(DateCardListener(this, 17))
        binding.timeCard.setOnClickListener(TimeCardListener(this, 16))
        binding.nextButton.setOnClickListener(ToolbarNavListener(this, 15))
        // The bundle carries fixed strings for this screen under the standard screen-name and
        // screen-class parameter keys.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_THITHI_ADAIPPU")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainThitiAdaippu")
        analytics.a(bundle, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the info menu whose action_info item opens the help page in onOptionsItemSelected.
        menuInflater.inflate(R.menu.info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The progress dialog lives in Constants and not in this activity, so it is dismissed here
        // if it is still showing when the screen is destroyed; a failing dismiss is only printed.
        if (Constants.progressDialog != null && Constants.progressDialog!!.isShowing) {
            try {
                Constants.progressDialog!!.dismiss()
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the system's default back action does not also
        // run after the branch chosen here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                interstitialAd != null -> showExitDialog()
                // The interstitial check comes first. Otherwise a stored Main_Daily_Click of 0
                // just finishes, and any other value finishes and then starts SplashScreen.
                sharedPreference.readInt(this, "Main_Daily_Click") == 0 -> finish()
                else -> {
                    finish()
                    startActivity(Intent(this, SplashScreen::class.java))
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Applies the same three-way rule as onKeyDown, after which this branch falls through
            // to the superclass result.
            android.R.id.home -> {
                when {
                    interstitialAd != null -> showExitDialog()
                    sharedPreference.readInt(this, "Main_Daily_Click") == 0 -> finish()
                    else -> {
                        finish()
                        startActivity(Intent(this, SplashScreen::class.java))
                    }
                }
            }
            R.id.action_info -> {
                // Both preference flags are set to 1 before WebviewActivity starts, with a fixed
                // title extra and a bundled HTML asset as the message extra.
                sharedPreference.putInt(this, "Webview_Activity_add", 1)
                sharedPreference.putInt(this, "share_show", 1)
                val i = Intent(this, WebviewActivity::class.java)
                i.putExtra("title", "\u0ba4\u0ba9\u0bbf\u0bb7\u0bcd\u0b9f\u0bbe \u0baa\u0b9e\u0bcd\u0b9a\u0bae\u0bbf (\u0ba4\u0bbf\u0ba4\u0bbf / \u0b85\u0b9f\u0bc8\u0baa\u0bcd\u0baa\u0bc1 ) \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0b8e\u0ba9\u0bcd\u0ba9")
                i.putExtra("message", "file:///android_asset/dhanishta_panchami.html")
                startActivity(i)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Clears "notes_type" each time the screen returns to the foreground, so a value set
        // elsewhere does not survive coming back here.
        sharedPreference.putString(this, "notes_type", "")
    }
}
