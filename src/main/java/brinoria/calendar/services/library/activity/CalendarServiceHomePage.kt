/*
 * Runs a two-tab home screen whose menu items, tab bar and info dialog all depend on one
 * registration flag kept in preferences, looked up under a key made from "sytaria_reg_comp_status"
 * plus the current "sytaria_type". onCreate prepares a local table, resets the UPI preference
 * keys, fills the pager with two fragments and links the tab bar and the pager in both directions.
 * onCreateOptionsMenu stores the menu, and the tab listener and onResume then change item
 * visibility through that stored menu. onResume switches a newly registered user to the second tab
 * once per instance. Menu actions that open other screens first check that a network is available.
 */
package brinoria.calendar.services.library.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import e.OrderDetailsListener

import b.CloseClickListener
import app.callbacks.ConsumeLongClickListener
import fl.TouchLockListener

import hl.FeedbackFragment
import app.listeners2.ProfileFragment

import java.util.ArrayList
import java.util.HashMap

import brinoria.calendar.services.library.R
import rental.NonSwipeableViewPager

import app.callbacks.CalendarUtils
import app.callbacks.NoticeBuilder
import app.callbacks.PreferenceStore
import ol.AppConfig

/**
 * Activity hosting a NonSwipeableViewPager with two pages. Every show or hide decision rereads the
 * registration flag from preferences, so a change made on another screen takes effect at the next
 * onResume or menu rebuild.
 */
class CalendarServiceHomePage : AppCompatActivity() {
    var toolbar: Toolbar? = null
    var container: FrameLayout? = null
    /**
     * Null until onCreateOptionsMenu runs. The tab listener and onResume check for null, so a tab
     * change before the menu exists leaves the visibility to onCreateOptionsMenu.
     */
    var menu: Menu? = null
    lateinit var tabLayout: TabLayout
    /**
     * Set to 1 in onCreate for unregistered users. Being an instance field, it starts at 0 again
     * in every new instance.
     */
    var initDone = 0
    /**
     * Makes onResume switch to tab 1 only on the first resume after registration in this instance,
     * so later resumes keep whatever tab the user chose.
     */
    var regTabShown = 0
    lateinit var customViewPager: NonSwipeableViewPager
    lateinit var addFragment: HomePagerAdapter
    companion object {
        /**
         * Shared by all instances and replaced with an empty list each time onCreate runs.
         */
        @JvmField var searchResults: ArrayList<HashMap<String, Any>> = ArrayList()
        /**
         * Only ever written here, and only as 0, when a tab other than position 0 is selected or
         * reselected.
         */
        @JvmField var lastTabPosition = 0
        var pendingPosition = 0
    }

    /**
     * Every registration check in this class reads through this one store.
     */
    var prefsHelper = PreferenceStore()
    /**
     * A regClick of 0 shows the registration notice in a WebView and records that the notice was
     * seen. Any other value shows the contact text. regClick is also passed to the send button's
     * listener.
     */
    fun showInfoDialog(regClick: Int) {
        // The dialog cannot be cancelled, so only its two buttons close it.
        val rating_dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.cst_layout_info_dialog)
        rating_dialog.setCancelable(false)

        val btnSend: AppCompatButton = rating_dialog.findViewById(R.id.btnSend)
        val btncancel: AppCompatButton = rating_dialog.findViewById(R.id.btncancel)
        val textt: AppCompatTextView = rating_dialog.findViewById(R.id.textt)
        val cancelCardView: CardView = rating_dialog.findViewById(R.id.cancel_card)
        val okCardView: CardView = rating_dialog.findViewById(R.id.ok_card)
        val textDialogTitle: AppCompatTextView = rating_dialog.findViewById(R.id.textView1)

        cancelCardView.setCardBackgroundColor(CalendarUtils.getThemeColor(this))
        okCardView.setCardBackgroundColor(CalendarUtils.getThemeColor(this))
        textDialogTitle.setBackgroundColor(CalendarUtils.getThemeColor(this))
        // The cancel card is visible in both modes. Only the OK card depends on registration.
        cancelCardView.visibility = View.VISIBLE

        // Registration state is stored per type: the key is "sytaria_reg_comp_status" followed
        // by the current "sytaria_type". Any value containing "Registration complete" counts as
        // registered. When registered, the OK card is hidden and only the cancel button remains.
        if (!prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
            okCardView.visibility = View.VISIBLE
        } else {
            okCardView.visibility = View.GONE
        }

        if (regClick == 0) {
            // Marks the notice as seen for this type. For example, with type "T" the key
            // "sytaria_reg_infoT" becomes 1, and onCreate then stops opening the dialog by itself
            // for that type.
            prefsHelper.putInt(this, "sytaria_reg_info" + prefsHelper.getString(this, "sytaria_type"), 1)
            btnSend.setText("Register")
            btncancel.setText("Close")
            textt.visibility = View.GONE

            val webview = rating_dialog.findViewById<WebView>(R.id.webview)
            webview.visibility = View.VISIBLE
            webview.setOnLongClickListener(ConsumeLongClickListener.INSTANCE)
            val settings: WebSettings = webview.settings
            // The notice HTML is loaded with JavaScript enabled. Links in it are handled by the
            // client below.
            settings.javaScriptEnabled = true
            webview.webViewClient = object : WebViewClient() {
                // Both page callbacks only call through to super.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    // Load errors are ignored
                }

                // Always returns true, so the WebView never navigates by itself. "tel:" links open
                // the dialer, and every other link goes to CalendarUtils.openCustomTab. Failures in either
                // path are swallowed, so a bad link leaves the dialog as it was.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Each intercepted link is printed before it is handled.
                    println("==== link $url")
                    if (url.startsWith("tel:")) {
                        try {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.setData(Uri.parse(url))
                            startActivity(intent)
                        } catch (ignored: Exception) {
                        }
                    } else {
                        try {
                            CalendarUtils.openCustomTab(this@CalendarServiceHomePage, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return true
                }
            }
            // The four named type values use the type string itself as the heading. Any other
            // type, including an unset one, uses "fess_title". The registered flag passed to
            // NoticeBuilder.buildNoticeHtml uses the same test as the OK card above.
            webview.loadDataWithBaseURL("", "<!DOCTYPE html>" + " <html><head>" + "<style> body { font-size:14px;} table { font-size:14px; <font face='bamini' > }</style>" + "<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" + " </head> <body >" + NoticeBuilder.buildNoticeHtml("" + when (prefsHelper.getString(this, "sytaria_type")) {
                "வாஸ்து நிபுணர்" -> prefsHelper.getString(this, "sytaria_type")
                "ஜோதிடர்" -> prefsHelper.getString(this, "sytaria_type")
                "எண்கணிதம்" -> prefsHelper.getString(this, "sytaria_type")
                "ஐயர்" -> prefsHelper.getString(this, "sytaria_type")
                else -> prefsHelper.getString(this, "fess_title")
            }, prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) + "</body></html>", "text/html", "utf-8", null)
        } else {
            // In contact mode the text view stays visible, no content is loaded into the WebView,
            // and the phone number comes from AppConfig.phoneNumber.
            textt.text = "ஏதேனும் சந்தேகம் இருப்பின் " + AppConfig.phoneNumber + " என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)"
            btnSend.setText("அழைக்க")
            btncancel.setText("வெளியேற")
            textDialogTitle.setText("சேவை மையம்")
        }

        // Each listener gets the dialog itself. The send listener also gets regClick and this
        // activity, and the cancel listener gets 0.
        btnSend.setOnClickListener(OrderDetailsListener(rating_dialog, regClick, this))
        btncancel.setOnClickListener(CloseClickListener(rating_dialog, 0))
        // Skips showing the dialog while the activity is finishing, because its window is being
        // torn down and the dialog could not attach to it.
        if (!isFinishing()) {
            rating_dialog.show()
        }
    }

    /**
     * Back, and the toolbar's up button through onOptionsItemSelected, first return to page 0 and
     * only leave the screen from page 0. Setting page 0 also selects tab 0 through the page
     * listener.
     */
    override fun onBackPressed() {
        if (customViewPager.currentItem != 0) {
            customViewPager.currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstState: Bundle?) {
        super.onCreate(savedInstState)
        setContentView(R.layout.cst_calendar_service_home_page)
        // Creates the sytaria_saved table (auto-increment uid, id, types) if it does not exist
        // yet. Existing rows are kept, and the handle is closed right away.
        var myDB = this.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)
        myDB.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);")
        myDB.close()
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The bang operator cannot fail here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar!!.title = "" + prefsHelper.getString(this, "fess_title")

        supportActionBar!!.setTitle("" + prefsHelper.getString(this, "fess_title"))

        val prefs = PreferenceStore()
        // Each creation empties these five UPI keys, so any value read from them after this screen
        // opens was written after it opened.
        prefs.putString(this, "upi_id", "")
        prefs.putString(this, "upi_transaction_order_id", "")
        prefs.putString(this, "upi_call_back_url", "")
        prefs.putString(this, "upi_transaction_amount", "")
        prefs.putString(this, "upi_transaction_ref_id", "")

        tabLayout = findViewById(R.id.tabs)
        container = findViewById(R.id.container)
        customViewPager = findViewById(R.id.customViewPager)
        // The adapter starts empty. Its pages are added further down, followed by
        // notifyDataSetChanged.
        addFragment = HomePagerAdapter(supportFragmentManager)
        customViewPager.adapter = addFragment

        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        tabLayout.setSelectedTabIndicatorColor(CalendarUtils.getThemeColor(this))
        // Unselected tab text is black and the selected tab uses the theme color, the same color
        // as the indicator.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black), CalendarUtils.getThemeColor(this))
        tabLayout.addTab(tabLayout.newTab().apply { setText("தகவல்கள்") })
        tabLayout.addTab(tabLayout.newTab().apply { setText("எனது பக்கம்") })

        // Fragment order must match the tab order above. Page 0 is FeedbackFragment and page 1 is
        // ProfileFragment, and tab and page positions are used interchangeably.
        addFragment.getFragments().add(FeedbackFragment())
        // The pager's page count comes from this list, so it shows two pages only after both adds
        // and the notify call.
        addFragment.getFragments().add(ProfileFragment())
        addFragment.notifyDataSetChanged()

        // The notice opens by itself only for unregistered users who have not seen it for this
        // type. showInfoDialog(0) sets that flag, so it opens once per type.
        if (!prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
            if (prefsHelper.getInt(this, "sytaria_reg_info" + prefsHelper.getString(this, "sytaria_type")) == 0) {
                showInfoDialog(0)
            }
        }
        // searchResults lives in the companion, so every instance shares it. Each new creation
        // replaces it with an empty list.
        searchResults = ArrayList()
        // Resets the "Progi_Reg_Click" preference to 0 on every creation.
        prefsHelper.putInt(this, "Progi_Reg_Click", 0)

        if (!prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
            // Moves unregistered users to page 0, which is also where a new pager starts.
            if (initDone == 0) {
                initDone = 1
                customViewPager.currentItem = 0
            }
        }

        // Page changes in this class are made by setting currentItem from tab selection,
        // onBackPressed and onResume.
        customViewPager.setOnTouchListener(TouchLockListener.INSTANCE)

        customViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Keeps the tab bar in step with the pager. For example, back on page 1 sets page 0,
            // onPageSelected(0) selects tab 0, and onTabSelected then shows filter and fav and
            // hides call.
            override fun onPageSelected(position: Int) {
                println("===tab position1 $position")
                tabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
        })


        tabLayout = findViewById(R.id.tabs)
        // Tab 0 shows filter and fav and hides call. Any other tab does the opposite and sets
        // lastTabPosition to 0. Both selection and reselection also move the pager to the tab's
        // position.
        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                customViewPager.currentItem = tab.position
                if (tab.position == 0) {
                    menu?.let {
                        it.findItem(R.id.action_filter).isVisible = true
                        it.findItem(R.id.action_fav).isVisible = true
                        it.findItem(R.id.action_call).isVisible = false
                    }
                } else {
                    lastTabPosition = 0
                    menu?.let {
                        it.findItem(R.id.action_fav).isVisible = false
                        it.findItem(R.id.action_filter).isVisible = false
                        it.findItem(R.id.action_call).isVisible = true
                    }
                }
            }

            // A reselect applies the same page and menu state again, so tapping the current tab
            // restores the items for that tab.
            override fun onTabReselected(tab: TabLayout.Tab) {
                customViewPager.currentItem = tab.position
                if (tab.position == 0) {
                    menu?.let {
                        it.findItem(R.id.action_filter).isVisible = true
                        it.findItem(R.id.action_fav).isVisible = true
                        it.findItem(R.id.action_call).isVisible = false
                    }
                } else {
                    lastTabPosition = 0
                    menu?.let {
                        it.findItem(R.id.action_fav).isVisible = false
                        it.findItem(R.id.action_filter).isVisible = false
                        it.findItem(R.id.action_call).isVisible = true

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // The toolbar gets the same theme color used for the tabs and the dialog.
        toolbar!!.setBackgroundColor(CalendarUtils.getThemeColor(this))
    }

    /**
     * Each item id is checked in turn without returning early, and all cases end with the
     * superclass result.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }

        if (menuItem.itemId == R.id.action_filter) {
            // On API 23 and above, a network counts as available if the active network has a
            // Wi-Fi, cellular, Ethernet or Bluetooth transport. For example, an Ethernet-only
            // device opens the filter screen. Below 23, activeNetworkInfo.isConnected decides.
            // Both flags always hold the same value.
            val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isWifiConn: Boolean
            val isMobileConn: Boolean

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connMgr.activeNetwork
                val capabilities = connMgr.getNetworkCapabilities(network)
                isWifiConn = capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                } ?: false
                isMobileConn = isWifiConn
            } else {
                val networkInfo = connMgr.activeNetworkInfo
                @Suppress("DEPRECATION")
                isWifiConn = networkInfo?.isConnected ?: false
                isMobileConn = isWifiConn
            }

            // With no network, a toast is shown and no screen opens.
            if (isWifiConn || isMobileConn) {
                startActivity(Intent(this, CalendarServiceFilter::class.java))
            } else {
                CalendarUtils.showToast(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }


        // Only unregistered users reach the registration screen. Registered users get the "Already
        // registered." toast.
        if (menuItem.itemId == R.id.action_dash) {
            if (!prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
                // This mode is written before the network check, so it is stored even when the
                // device is offline and no screen opens.
                prefsHelper.putString(this, "prigi_modes" + prefsHelper.getString(this, "sytaria_type"), "register")
                val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isWifiConn: Boolean
                val isMobileConn: Boolean

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connMgr.activeNetwork
                    val capabilities = connMgr.getNetworkCapabilities(network)
                    isWifiConn = capabilities?.run {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    } ?: false
                    isMobileConn = isWifiConn
                } else {
                    val networkInfo = connMgr.activeNetworkInfo
                    @Suppress("DEPRECATION")
                    isWifiConn = networkInfo?.isConnected ?: false
                    isMobileConn = isWifiConn
                }

                if (isWifiConn || isMobileConn) {
                    startActivity(Intent(this, CalendarServiceNumberReg::class.java))
                } else {
                    CalendarUtils.showToast(this, "இணையதள சேவையை சரிபார்க்கவும் ")
                }
            } else {
                CalendarUtils.showToast(this, "Already registered.")
            }

        }

        // Opens the dialog in contact mode.
        if (menuItem.itemId == R.id.action_call) {
            showInfoDialog(1)
        }

        // Uses the same availability check as the filter item, then opens the favourites list.
        if (menuItem.itemId == R.id.action_fav) {
            val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isWifiConn: Boolean
            val isMobileConn: Boolean

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connMgr.activeNetwork
                val capabilities = connMgr.getNetworkCapabilities(network)
                isWifiConn = capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                } ?: false
                isMobileConn = isWifiConn
            } else {
                val networkInfo = connMgr.activeNetworkInfo
                @Suppress("DEPRECATION")
                isWifiConn = networkInfo?.isConnected ?: false
                isMobileConn = isWifiConn
            }

            if (isWifiConn || isMobileConn) {
                startActivity(Intent(this, CalendarServicesFavList::class.java))
            } else {
                CalendarUtils.showToast(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }

        // Opens the registration notice, which also sets the per-type seen flag.
        if (menuItem.itemId == R.id.action_info) {
            showInfoDialog(0)
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Stores the menu for later visibility changes. Unregistered users see add, filter and fav
     * with call hidden. Registered users lose add, filter and fav while call stays visible. Info
     * is visible in both cases.
     */
    override fun onCreateOptionsMenu(_menu: Menu): Boolean {
        this.menu = _menu
        menuInflater.inflate(R.menu.cst_dash_menu, _menu)
        val info = _menu.findItem(R.id.action_info)
        val filter = _menu.findItem(R.id.action_filter)
        val add = _menu.findItem(R.id.action_dash)
        val call = _menu.findItem(R.id.action_call)
        val fav = _menu.findItem(R.id.action_fav)
        info.isVisible = true
        call.isVisible = true
        filter.isVisible = true
        fav.isVisible = true
        add.setIcon(R.drawable.cst_icon_baseline_add_circle_outline_24)
        filter.setIcon(R.drawable.cst_icon_baseline_filter_alt_24)
        if (!prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
            add.isVisible = true
            filter.isVisible = true
            fav.isVisible = true
            call.isVisible = false
        } else {
            add.isVisible = false
            filter.isVisible = false
            fav.isVisible = false
        }
        return super.onCreateOptionsMenu(_menu)
    }

    /**
     * When the menu exists, the add and call items are set from registration here. When the menu
     * is null, only the tab handling below runs.
     */
    override fun onResume() {
        super.onResume()
        if (menu != null) {
            val add = menu!!.findItem(R.id.action_dash)
            val callu = menu!!.findItem(R.id.action_call)
            if (!prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
                add.isVisible = true
                callu.isVisible = false
            } else {
                add.isVisible = false
                // For registered users, call shows only while tab 1 is selected.
                callu.isVisible = tabLayout.selectedTabPosition == 1
                println("================ / 321")
            }
        }
        // Unregistered users see no tab bar. Registered users get it back at the first resume
        // after registration.
        if (prefsHelper.getString(this, "sytaria_reg_comp_status" + prefsHelper.getString(this, "sytaria_type")).contains("Registration complete")) {
            // Runs once per instance. For example, on returning from the registration screen with
            // the flag now set, regTabShown goes from 0 to 1, tab 1 is selected and the pager
            // moves to ProfileFragment. The bang operator on the tab holds because onCreate added
            // two tabs.
            if (regTabShown == 0) {
                regTabShown = 1
                tabLayout.visibility = View.VISIBLE
                val tab = tabLayout.getTabAt(1)
                tab!!.select()
                menu?.let {
                    it.findItem(R.id.action_filter).isVisible = false
                    it.findItem(R.id.action_fav).isVisible = false
                    it.findItem(R.id.action_call).isVisible = true
                    println("================ / 123")
                }
            }
        } else {
            tabLayout.visibility = View.GONE
        }
    }

    /**
     * Clearing the bundle after super discards everything super saved, including fragment state. A
     * recreated instance therefore gets nothing back, and its onCreate builds new fragments.
     */
    override fun onSaveInstanceState(InstanceState: Bundle) {
        super.onSaveInstanceState(InstanceState)
        InstanceState.clear()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page currently shown is resumed, and
     * the other page's fragment goes no further than started.
     */
    class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        /**
         * Returns the backing list itself. Callers add pages through it and must call
         * notifyDataSetChanged afterwards.
         */
        fun getFragments(): MutableList<Fragment> {
            return fragments
        }

        /**
         * FragmentPagerAdapter calls this only for a position that has no fragment in the manager
         * yet. The position must be below fragments.size.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
