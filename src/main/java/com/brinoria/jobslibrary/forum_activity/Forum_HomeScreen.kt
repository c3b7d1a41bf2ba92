/*
 * Shows the forum home with two tabs, all posts and the user's own posts, in a ViewPager2 whose
 * swiping is turned off, so pages change only through the TabLayout. onCreate binds the layout by
 * hand and sets up the toolbar. When online, it also reads three stored integers to decide whether
 * to show a warning dialog that holds a web page and an opt-out checkbox. The dialog writes those
 * integers back and restarts this activity, so the next onCreate reads the new values. A page
 * callback and a tab listener keep the tab strip and the pager in step.
 */
package com.brinoria.jobslibrary.forum_activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import brinoria.jobs.career.jobslibrary.R
import databinding.AccountSelector
import forum.AllPostFragment
import forum.YourPostFragment
import app.callbacks.PreferenceStore as SessionPreferences
import views.ViewFinder

class Forum_HomeScreen : AppCompatActivity(){
    /**
     * Filled by hand in onCreate with the inflated root and five child views rather than by an
     * inflate call.
     */
    lateinit var binding : AccountSelector

    val fragments = ArrayList<Fragment>()
    val tabTitles = ArrayList<String>()
    lateinit var sessionPrefs : SessionPreferences

    companion object {
        const val initialTab = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. The required children are looked up one by one, and i holds
        // the id being checked, so the exception names the first view that was not found.
        val inflater = layoutInflater.inflate(R.layout.forum_homescreen, null, false)
        // Bind the required child views, failing with the missing view's resource name
        var i = R.id.tabLayout
        val tableLayout = ViewFinder.find(i,inflater) as TabLayout?
        if (tableLayout != null) {
            i = R.id.tablay
            val relativeLayout = ViewFinder.find(i,inflater) as RelativeLayout?
            if (relativeLayout != null) {
                i = R.id.toolbar
                val toolbar = ViewFinder.find(i,inflater) as Toolbar?
                if (toolbar != null) {
                    i = R.id.toolbarlay
                    val toolbarLayout = ViewFinder.find(i,inflater) as RelativeLayout?
                    if (toolbarLayout != null) {
                        i = R.id.viewPager2
                        val viewPager2 = ViewFinder.find(i,inflater) as ViewPager2?
                        if (viewPager2 != null) {
                            // The binding is built only once all five views are found, and its
                            // root is the inflated RelativeLayout whatever layoutType holds.
                            binding = AccountSelector(
                                inflater as RelativeLayout,
                                tableLayout,
                                relativeLayout,
                                toolbar,
                                toolbarLayout,
                                viewPager2)
                            val root = when(binding.layoutType){
                                0 -> binding.rootView as RelativeLayout
                                else ->  binding.rootView as RelativeLayout
                            }
                            setContentView(root)
                        } else throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(i))
                    } else throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(i))
                } else throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(i))
            }else throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(i))
        } else throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(i))

        sessionPrefs = SessionPreferences()
        setSupportActionBar(binding.toolbar as Toolbar)
        // setSupportActionBar just above installs the toolbar as the action bar, which the !!
        // calls rely on.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.forum_back_arrow)
        // The library's open screen (Openscreen) is not in the tree: back returns to the host.
        (binding.toolbar as Toolbar).setNavigationOnClickListener {
            finish()
        }
        println("keyvalue " + sessionPrefs.getInt(this, "PRESSKEY"))
        val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = mConnectivityManager.activeNetwork
        val mNetworkCapabilities = mConnectivityManager.getNetworkCapabilities(activeNetwork)
        val connectionFlag = (activeNetwork != null && mNetworkCapabilities != null && (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
        if (connectionFlag) {
            // PRESSKEY 1 means the checkbox was ticked, and the dialog never shows again. With
            // PRESSKEY 0, a PRESSVIEW of 0 shows it at once. Once it has been seen, each online
            // launch adds one to PRESSKEYCLICK. A launch that finds 8 resets the count to 0 and
            // shows the dialog. Launches finding 0 through 7 count up, so the dialog returns on
            // every ninth launch. Offline launches change nothing.
            if (sessionPrefs.getInt(this, "PRESSKEY") == 0) {
                if (sessionPrefs.getInt(this, "PRESSVIEW") == 0) {
                    showWarningDialog()
                } else {
                    if (sessionPrefs.getInt(this, "PRESSKEYCLICK") == 8) {
                        sessionPrefs.setInt(this, "PRESSKEYCLICK", 0)
                        showWarningDialog()
                    } else {
                        sessionPrefs.setInt(this,
                            "PRESSKEYCLICK", sessionPrefs.getInt(this, "PRESSKEYCLICK") + 1)
                    }
                }
            }
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()
        }

        (binding.viewPager2 as ViewPager2).isUserInputEnabled = false
        val mainscreenpager = binding.viewPager2 as ViewPager2
        val mainscreenlayout = binding.tabLayout as TabLayout
        // Tabs and both lists are cleared before refilling, so fragment n stays under
        // tabTitles[n].
        mainscreenlayout.removeAllTabs()
        fragments.clear()
        fragments.addAll(listOf(
            AllPostFragment().apply { arguments = Bundle() },
            YourPostFragment().apply { arguments = Bundle() }))
        tabTitles.clear()
        tabTitles.addAll(listOf("All","Your Post"))
        // One adapter is set for the two fixed pages, and the mediator then creates one tab per
        // page.
        mainscreenpager.adapter = ForumPagerAdapter(this, fragments)

        TabLayoutMediator(mainscreenlayout, mainscreenpager){tabs,position-> tabs.text = tabTitles[position]}.attach()
        (binding.viewPager2 as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the highlighted tab on the shown page; !! relies on the mediator having
                // made a tab for every page position.
                mainscreenlayout.getTabAt(position)!!.select()
            }
        }
        )
        (binding.tabLayout as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting or reselecting a tab moves the pager to that tab's position; unselecting
            // needs no action.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (binding.viewPager2 as ViewPager2).currentItem = tab.position
            }
            override fun onTabUnselected(p0: TabLayout.Tab) {

            }
            override fun onTabReselected(tab: TabLayout.Tab) {
                (binding.viewPager2 as ViewPager2).currentItem = tab.position
            }

        })
    }
    /**
     * Can't be cancelled by touching outside or pressing back. Both close and OK open the forum
     * afresh and finish this screen.
     */
    fun showWarningDialog() {
        val myDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        myDialog.setContentView(R.layout.forum_warning_dialogue)
        val window: Window? = myDialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        myDialog.setCanceledOnTouchOutside(false)
        myDialog.setCancelable(false)
        // Each view must exist in forum_warning_dialogue, because !! throws if a lookup returns
        // null.
        val cancelwarning = myDialog.findViewById<AppCompatImageView>(R.id.close)!!
        val checkButton = myDialog.findViewById<AppCompatCheckBox>(R.id.check)!!
        val okButton = myDialog.findViewById<AppCompatButton>(R.id.okbtn)!!
        val webView = myDialog.findViewById<WebView>(R.id.webview)!!
        // PRESSKEY is written as soon as the box changes, not when OK is pressed, and either
        // button then closes the dialog.
        checkButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sessionPrefs.setInt(this, "PRESSKEY", 1)
            } else {
                sessionPrefs.setInt(this, "PRESSKEY", 0)
            }
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl("https://privacy-policy.example/privacy/privacy.html")
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Consuming long clicks stops the WebView from starting text selection or its context
        // menu.
        webView.setOnLongClickListener { true }
        myDialog.show()
        okButton.setOnClickListener { myDialog.dismiss()
            // PRESSVIEW 1 marks the warning as seen. Restarting re-runs onCreate with that value,
            // which sends the next launch down the counter path.
            sessionPrefs.setInt(this, "PRESSVIEW", 1)
            startActivity(Intent(this, Forum_HomeScreen::class.java))
            finish() }
        cancelwarning.setOnClickListener {
            myDialog.dismiss()
            sessionPrefs.setInt(this, "PRESSVIEW", 1)
            startActivity(Intent(this, Forum_HomeScreen::class.java))
            finish() }
        myDialog.setOnDismissListener { myDialog.dismiss() }
    }

    override fun onBackPressed() {
        // Sends back presses through the dispatcher, so any registered callbacks handle them
        // before the default finish.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Serves the given fragment instances by position, and the page count is the list size.
     */
    class ForumPagerAdapter(fragmentActivity: FragmentActivity, fragmentList: ArrayList<Fragment>) :
        FragmentStateAdapter(fragmentActivity){
        val fragmentList: List<Fragment> = fragmentList

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
        override fun getItemId(position: Int): Long {
            // The item id is the position, so each page is identified by its index in the list.
            return position.toLong()
        }
    }
}
