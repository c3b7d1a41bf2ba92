/*
 * Shows a year picker above a tabbed pager of twelve month pages, along with banner and
 * interstitial ads and menu actions for sharing and reminders. onCreate opens a local notes
 * database, fills the spinner with the distinct years in main_table and preselects the current
 * year. Each spinner selection rebuilds the twelve fragments, their tab titles and the tab
 * mediator. Year, month and note details pass to other screens through PreferenceStore keys. The
 * interstitialAd field links the ad load in onCreate to the back and home handlers: while it is
 * null they leave at once, otherwise they show a confirmation dialog.
 */
package brinoria.tamilcalender

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import actions.CancelClickListener
import actions.ExitActionListener
import adapters.DayPagerAdapter
import app.calendar2.ViraThamFragment
import app.callbacks.CalendarDbHelper
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import banner.AdBannerLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import ip.ConfirmDialogBinding
import java.util.Calendar
import my.Constants
import qy.MainBinding
import utils.MobileAdsInitListener

class MainOthers : AppCompatActivity() {
    lateinit var binding: MainBinding
    lateinit var sharedPreference: PreferenceStore
    /**
     * Zero-based month set on each spinner selection: the current month when the chosen year is
     * this year, otherwise 0.
     */
    var selectedMonth = 0
    private lateinit var db: CalendarDbHelper
    /**
     * Rebuilt with titles on every year selection; titles[i] labels the tab for fragments[i], so
     * both lists must keep the same length and order.
     */
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Stays null unless the load in onCreate succeeds; whether it is null decides if leaving the
     * screen asks for confirmation.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Kept so the previous mediator can be detached before a new one is attached when the year
     * changes.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Handle to the myDB1 file that holds the notes table; main_table is read through db instead.
     */
    private lateinit var database: SQLiteDatabase

    companion object {
        /**
         * Fixed at 0, so onCreateOptionsMenu always shows the reminder item and hides refresh.
         */
        const val MENU_TYPE = 0
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        sharedPreference = PreferenceStore()
        db = CalendarDbHelper(this)
        // Opened here and closed in onDestroy; the reminder menu handler counts notes through this
        // handle.
        database = this.openOrCreateDatabase("myDB1", MODE_PRIVATE, null)


        // IF NOT EXISTS lets this run on every launch without failing once the table exists.
        database!!.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);")

        MobileAds.initialize(
            this, MobileAdsInitListener()
        )

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        setSupportActionBar(binding.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        binding.title.text = HtmlCompat.fromHtml(
            "<b>${sharedPreference.getString(this, "fess_title")}", Html.FROM_HTML_MODE_LEGACY
        )
        binding.spinner.visibility = View.VISIBLE

        // One spinner entry per distinct year, in cursor order; an empty main_table gives an empty
        // spinner.
        val c: Cursor = db.query("select distinct year from main_table")

        val years = arrayOfNulls<String>(c.count)
        for (i in 0 until c.count) {
            c.moveToPosition(i)
            years[i] = c.getString(0)
        }
        c.close()

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            years
        )
        binding.spinner.setAdapter(adapter)

        val calendar = Calendar.getInstance()

        val c2: Cursor = db.query("select distinct year from main_table")

        val years2 = arrayOfNulls<String>(c2.count)
        for (i in 0 until c2.count) {
            c2.moveToPosition(i)
            years2[i] = c2.getString(0)
        }
        c2.close()

        // Preselect the current year in the year spinner
        for (i in years2.indices) {
            // The year list is read again on each pass, and entry i is compared with the current
            // year turned into text by string concatenation. If no entry matches, the spinner
            // keeps its default first item.
            val cc: Cursor = db.query("select distinct year from main_table")

            val y = arrayOfNulls<String>(cc.count)
            for (j in 0 until cc.count) {
                cc.moveToPosition(j)
                y[j] = cc.getString(0)
            }
            cc.close()
            if (y[i] == "" + calendar[Calendar.YEAR]) {
                binding.spinner.setSelection(i)
                break
            }
        }


        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // setMargins takes pixels, so this is a 5-pixel top gap above the pager.
        param.setMargins(0, 5, 0, 0)
        binding.pager.setLayoutParams(param)

        // The pager gets its adapter only inside this callback, so the month pages depend on a
        // selection being delivered.
        binding.spinner.onItemSelectedListener = @SuppressLint("SuspiciousIndentation")
        object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SuspiciousIndentation")
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                val currentCalendar = Calendar.getInstance()

                // For example, choosing the current year selects the current month (0 is January),
                // and any other year selects 0.
                selectedMonth =
                    if (binding.spinner.selectedItem.toString() == "" + currentCalendar[Calendar.YEAR]) currentCalendar[Calendar.MONTH] else 0

                // The chosen year is saved under fess_year on every selection.
                sharedPreference.putString(
                    this@MainOthers,
                    "fess_year",
                    "" + binding.spinner.selectedItem
                )
                val vp = binding.pager

                // Both lists are cleared first so that repeated selections do not append a second
                // set of twelve pages.
                fragments.clear()

                titles.clear()
                for (month in 0 until 12) {
                    val questionFragment = ViraThamFragment()
                    val args = Bundle()
                    // Each page receives its month name as the "title" argument, and the same name
                    // labels its tab.
                    args.putString("title", (Constants.monthNames)[month])
                    questionFragment.arguments = args
                    fragments.add(questionFragment)
                    titles.add((Constants.monthNames)[month])
                }
                // A new adapter replaces the previous year's pages entirely.
                vp.adapter = DayPagerAdapter(this@MainOthers, fragments)

                // The old mediator is detached first so it stops syncing the tabs with the pager
                // before the new one takes over.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(binding.tabs, vp) { tab, position -> tab.text = titles[position] }
                tabMediator!!.attach()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        binding.adsLay.visibility = View.VISIBLE
        binding.adView2.visibility = View.GONE


        // The banner loads only when ads are not removed and the active network reports cellular,
        // Wi-Fi, Ethernet or Bluetooth transport. No network, no capabilities or any other
        // transport hides the container.
        if (!sharedPreference.getBoolean(this, "add_remove")) {
            val connectivityManager =
                this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities: NetworkCapabilities? =
                    connectivityManager.getNetworkCapabilities(network)
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_BLUETOOTH
                        )
                    ) {
                        AdBannerLoader.load(
                            this@MainOthers,
                            binding.adsLay
                        )
                    } else {
                        binding.adsLay.setVisibility(View.GONE)
                    }
                } else {
                    binding.adsLay.setVisibility(View.GONE)
                }
            } else {
                binding.adsLay.setVisibility(View.GONE)
            }
        } else {
            binding.adsLay.visibility = View.GONE
        }

        // Load an interstitial once the shown counter reaches the configured count
        if (!sharedPreference.getBoolean(this, "add_remove")) {
            // When NEW_OTHERS_ads_shown equals TC_AD_INS_COUNT_OTHERS an ad is loaded; otherwise
            // the counter goes up by one. With a threshold of 2 and a counter of 0, the first two
            // openings raise it to 1 and then 2, and the third loads an ad. The counter is not
            // reset here, so later openings keep loading while the values stay equal. A counter
            // already past the threshold only grows and never loads.
            if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") == sharedPreference.getInt(
                    this, "TC_AD_INS_COUNT_OTHERS"
                )
            ) {

                // This is a string comparison: the stored ID is used when it sorts after "0", and
                // an empty or missing value falls back to the fixed unit ID.
                val insId = if (getSharedPreferences(
                        "pref", 0
                    ).getString("TC_AD_INTERSTITIAL", "")!! > "0"
                ) getSharedPreferences(
                    "pref", 0
                ).getString("TC_AD_INTERSTITIAL", "") else "/22938825870/tamil_calendar_ins"

                println("insId : ==  $insId")

                InterstitialAd.load(
                    this, insId!!, AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            val ad = interstitialAd
                            // Storing the ad switches back and home onto the confirmation-dialog
                            // path.
                            this@MainOthers.interstitialAd = ad
                            ad.setFullScreenContentCallback(AdContentCallback(this@MainOthers))
                        }
                    })
            } else {

                sharedPreference.putInt(
                    this, "NEW_OTHERS_ads_shown",
                    sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") + 1
                )
            }
        }

        // Logs a screen_view event with a fixed screen name and class each time the activity is
        // created.
        val params = Bundle()
        params.putString("screen_name", "TC_Astami_Navami")
        params.putString("screen_class", "MainOthers")
        firebaseAnalytics.logEvent("screen_view", params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the notes handle opened in onCreate. Any exception from dismissing the shared
        // progress dialog is printed rather than thrown.
        database.close()
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog!!.isShowing) {
            try {
                CalendarUtils.progressDialog!!.dismiss()
            } catch (e: java.lang.Exception) {
                println(e.message)
            }
        }
    }

    /**
     * Builds a yes/no dialog with Tamil button labels and a message that starts with the stored
     * fess_title. Both listeners receive the dialog and a fixed integer argument.
     */
    private fun showExitDialog() {


        val confirmDialog = Dialog(
            this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        val mLayoutInflater = LayoutInflater.from(this)
        val dialogBinding = ConfirmDialogBinding.inflate(mLayoutInflater)
        confirmDialog.setContentView(dialogBinding.root)
        dialogBinding.titleCard.visibility = View.VISIBLE
        dialogBinding.buttonCard.visibility = View.VISIBLE
        dialogBinding.noButton.text = "இல்லை"
        dialogBinding.yesButton.text = "ஆம்"

        val txt = sharedPreference.getString(
            this,
            "fess_title"
        ) + " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?"

        dialogBinding.messageText.text = txt

        dialogBinding.noButton.setOnClickListener(CancelClickListener(confirmDialog, 3))
        dialogBinding.yesButton.setOnClickListener(
            ExitActionListener(
                confirmDialog,
                this,
                18
            )
        )

        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped in that case.
        if (!isFinishing) {
            confirmDialog.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed. With no loaded interstitial the activity finishes, and if
        // Main_Daily_Click is nonzero it also starts SplashScreen. With an ad loaded, the exit
        // dialog is shown instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (interstitialAd == null) {
                if (sharedPreference.readInt(
                        this,
                        "Main_Daily_Click"
                    ) == 0
                ) {
                    finish()
                } else {
                    finish()
                    val intent = Intent(this@MainOthers, SplashScreen::class.java)
                    startActivity(intent)
                }
            } else {
                showExitDialog()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Same exit logic as onKeyDown; a change to either should be made in both.
        if (menuItem.itemId == android.R.id.home) {

            if (interstitialAd == null) {
                if (sharedPreference.readInt(
                        this,
                        "Main_Daily_Click"
                    ) == 0
                ) {
                    finish()
                } else {
                    finish()
                    val intent = Intent(this@MainOthers, SplashScreen::class.java)
                    startActivity(intent)
                }
            } else {
                showExitDialog()
            }

        } else if (menuItem.itemId == R.id.action_share) {
            // selectedTabPosition can index monthNames because the tabs are built in month order
            // from 0 to 11.
            sharedPreference.putString(
                this,
                "str_value_viratha",
                "" + Constants.monthNames[binding.tabs.selectedTabPosition]
            )
            val a = Intent(this, Viratha_Sahre_Activity::class.java)
            startActivity(a)

        } else if (menuItem.itemId == R.id.action_remaind) {

            // Only the row count is used. With no 'viratha' notes, the editor opens with notes_id
            // "0"; otherwise the list screen opens.
            val cu = database!!.rawQuery(
                "select id from notes where remaind_type = 'viratha'", null
            )

            val calendar = Calendar.getInstance()
            // The month is made 1-based, so the fifth of January gives "5/1/" followed by the
            // year.
            val date =
                "" + calendar[Calendar.DAY_OF_MONTH] + "/" + (calendar[Calendar.MONTH] + 1) + "/" + calendar[Calendar.YEAR]
            sharedPreference.putString(this, "notes_type", "viratha")
            if (cu.count == 0) {
                sharedPreference.putString(this, "notes_date", "" + date)
                sharedPreference.putString(this, "notes_id", "0")
                val a = Intent(this@MainOthers, Notes_Fragment::class.java)
                startActivity(a)
            } else {
                sharedPreference.putString(this, "notes_date", "" + date)
                val a = Intent(this@MainOthers, Notes_List::class.java)
                startActivity(a)
            }
            cu.close()
        }

        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sahre_menu, menu)
        val remain = menu.findItem(R.id.action_remaind)
        val refresh = menu.findItem(R.id.action_refresh)
        remain.title = "Reminder"
        if (MENU_TYPE == 0) {
            remain.isVisible = true
            refresh.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Clearing notes_type on each resume means the "viratha" value set by the reminder action
        // lasts only until this screen returns to the foreground.
        sharedPreference.putString(this, "notes_type", "")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Empties the Bundle that super just filled, so nothing saved through this callback is
        // restored later.
        outState.clear()
    }

}
