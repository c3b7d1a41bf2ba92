/*
 * Hosts the order screens as fragments under a tab strip whose tabs are filled by TabStatusThread
 * and TabHandler. onCreate resets "status_type" to "gone" and checks connectivity, then either
 * starts that thread with the loading dialog shown or displays the empty layout. showTabFragment
 * maps a tab position to a fragment: 0 is the buyer or seller fragment, 1 is the status list with
 * no status filter, and 2 and up store maligaiModels[position - 2].id as "status_type". The
 * TabLayout lives in the companion object, so it is shared statically and is usable only after
 * onCreate has assigned it.
 */
package brinoria.grocery.stores.library.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import bn.AppUtils
import app.callbacks.PreferenceStore
import app.handlers.CloseCallback
import com.google.android.material.tabs.TabLayout
import brinoria.grocery.stores.library.R
import tabs.TabHandler
import tabs.TabStatusThread
import app.orders.BuyerDetailFragment as BuyerOrdersFragment
import app.orders.ShopDetailFragment as SellerOrdersFragment
import app.orders.OrderListFragment as StatusOrdersFragment
import models.MaligaiModel

class GroceryCommonTab : AppCompatActivity() {

    private lateinit var container: FrameLayout
    private lateinit var emptyLayout: RelativeLayout
    var currentFragment: Fragment? = null
    var selectedTab: String? = null
    /**
     * Indexed by tab position minus two, so it needs one entry for each tab after the first two.
     */
    var maligaiModels: ArrayList<MaligaiModel> = ArrayList()
    var preferences = PreferenceStore()

    fun showTabFragment(position: Int) {
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        // On API 23 and later, a connection counts only if the active network has Wi-Fi, cellular,
        // Ethernet or Bluetooth transport; older versions rely on activeNetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = manager.activeNetwork
            val capabilities = if (network != null) manager.getNetworkCapabilities(network) else null
            isConnected = capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        } else {
            val info = manager.activeNetworkInfo
            isConnected = info != null && info.isConnected
        }

        // With no connection, a toast is shown and the fragment already in the container stays in
        // place.
        if (!isConnected) {
            AppUtils.showToast(this,"இணையதள சேவையை சரிபார்க்கவும் ")
            return
        }

        try {
            var fragment: Fragment?
            supportFragmentManager.findFragmentById(R.id.container)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }

            if (position == 0) {
                fragment =
                    if (preferences.getPref(this, "order_view_type") == "buyer") BuyerOrdersFragment() else SellerOrdersFragment()
            } else if (position == 1) {
                // Writes "gone", the value that GroceryCommonOrderlist.loadOrderList treats as no
                // status override.
                preferences.setValue(this, "status_type", "gone")
                fragment = StatusOrdersFragment()
            } else {
                // For example, tab 4 stores maligaiModels[2].id. If the list is too short, the
                // index error is absorbed by the catch after the old fragment has already been
                // removed.
                preferences.setValue(this, "status_type", "" + maligaiModels[position - 2].id)
                fragment = StatusOrdersFragment()
            }

            fragment?.let { currentFragment = it }
            // Each switch pushes a back-stack entry, but the overridden onBackPressed never pops
            // it.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, currentFragment!!)
                .addToBackStack(null)
                .commit()

        } catch (e: Exception) {

        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super is not called. Back returns to tab 0, or on tab 0 hands the back to the current
        // fragment, whose close ends the screen. That fragment must implement CloseCallback or the
        // cast throws.
        if (getTabLayout()?.selectedTabPosition != 0) {
            getTabLayout()?.getTabAt(0)!!.select()
        } else {
            val fragment = currentFragment
            (fragment as CloseCallback?)?.close()
        }
    }

    companion object {
        /**
         * Static and assigned in onCreate; calling getTabLayout before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var tabLayout: TabLayout
        private val tabNames: MutableList<String> = ArrayList()
        fun getTabLayout(): TabLayout {
            return Companion.tabLayout
        }

        val instance: GroceryCommonTab? =
            null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_common_tab)

        tabLayout = findViewById(R.id.tabs)
        container = findViewById(R.id.container)
        emptyLayout = findViewById(R.id.empty_lay)

        // Reset on every creation, so a status filter left from an earlier visit does not carry
        // over.
        preferences.setValue(this, "status_type", "gone")
        getTabLayout()?.setBackgroundColor(AppUtils.getThemeColor(this))

        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        // Same connectivity test as in showTabFragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = manager.activeNetwork
            val capabilities = if (network != null) manager.getNetworkCapabilities(network) else null
            isConnected = capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        } else {
            val info = manager.activeNetworkInfo
            isConnected = info != null && info.isConnected
        }
        if (isConnected) {
            getContainer().visibility = View.VISIBLE
            getEmptyLayout().visibility = View.GONE
            GroceryHomePage.showLoadingDialog(this, "காத்திருக்கவும்...", false).show()
            // The static name list is emptied before the tab status thread starts.
            tabNames.clear()
            // Built on mainLooper, so results from the worker thread are handled on the UI thread.
            val handler = TabHandler(this, mainLooper)
            TabStatusThread(this, handler).start()
        } else {
            getContainer().visibility = View.GONE
            getEmptyLayout().visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // TabLayout reports -1 when no tab is selected, so before the tabs exist this refresh is
        // skipped; afterwards, tab 0's fragment is rebuilt on each resume.
        if (getTabLayout()?.selectedTabPosition == 0) {
            showTabFragment(getTabLayout()?.selectedTabPosition!!)
        }

        // When "reload_activity" is "yes", "tab_poss_activity" must hold an integer. For example,
        // "1" selects tab 3, and the value is cleared to "" afterwards.
        if (preferences.getPref(this, "reload_activity") == "yes") {
            preferences.setValue(this, "reload_activity", "no")
            println("----tab position ${preferences.getPref(this, "tab_poss_activity")!!.toInt()}${2}")
            // the first two tabs are fixed, status tabs follow them
            getTabLayout()?.getTabAt(preferences.getPref(this, "tab_poss_activity")!!.toInt() + 2)!!.select()
            preferences.setValue(this, "tab_poss_activity", "")
        }
    }

    override fun onSaveInstanceState(InstanceState: Bundle) {
        super.onSaveInstanceState(InstanceState)
        // The bundle is cleared after super has written to it, so nothing, including fragment
        // state, is restored when the activity is recreated.
        InstanceState.clear()
    }

    /**
     * Exposes the private container and empty-layout views to code outside this class.
     */
    fun getContainer(): FrameLayout {
        return container
    }

    fun getEmptyLayout(): RelativeLayout {
        return emptyLayout
    }
}
