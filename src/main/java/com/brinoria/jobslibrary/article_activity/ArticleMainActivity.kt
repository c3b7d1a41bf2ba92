/*
 * Hosts a tabbed article screen: each tab that the shared ArticleViewModel publishes through
 * articleTabs becomes one ArticleMainFragment in a ViewPager2, with a TabLayout supplying the
 * titles. onCreate wires the observers first. Then, only when the active network reports Wi-Fi,
 * cellular, Bluetooth or Ethernet, it launches loadArticleTabs on the view model's dispatcher, and
 * the results come back through those observers. The view model lives in the companion object,
 * beside selectedPosition, which holds the list index of the article last offered for deletion.
 * Article actions raised through ArticleActionHandler are dispatched by a type string: fullview
 * and addarticle open other activities, and delete asks for confirmation before calling
 * deleteArticle.
 */
package com.brinoria.jobslibrary.article_activity

import adapter.ArticlePagerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiClientImpl
import com.google.android.material.tabs.TabLayoutMediator
import brinoria.jobs.career.jobslibrary.R
import databinding.ArticleMainBinding
import factory.ArticleViewModelFactory
import fragment.ArticleMainFragment
import kotlinx.coroutines.launch
import listener.ArticleActionHandler
import model.ArticleParams
import repository.ArticleApiRepositoryImpl
import forumutils.NetworkChecker
import viewmodel.ArticleViewModel

class ArticleMainActivity : AppCompatActivity(),ArticleActionHandler{
    lateinit var binding : ArticleMainBinding
    /**
     * Set just before the first load is launched and again by every tab emission; onCreate
     * launches loadArticleTabs only while it is still false.
     */
    var tabsLoaded = false


    /**
     * Parallel lists: the fragment at index n appears under tabTitles[n]. The adapter reads
     * fragments and the mediator reads tabTitles, so both must be filled to the same count before
     * the adapter is set.
     */
    val fragments = ArrayList<Fragment>()
    val tabTitles = ArrayList<String>()
    /**
     * Guards the slop change so it happens once per activity. Each emission reads the current
     * slop, so without this flag a second emission would multiply the already scaled value again.
     */
    private var touchSlopScaled = false
    companion object {
        /**
         * Stays -1 until a delete is requested; after that it holds the integer parsed from the
         * from argument of onArticleAction.
         */
        var selectedPosition = -1
        @SuppressLint("StaticFieldLeak")
        lateinit var viewModel: ArticleViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArticleMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The factory builds the view model around a repository over the shared API client;
        // ViewModelProvider returns the instance already retained for this activity, if there is
        // one.
        viewModel = ViewModelProvider(
            this, ArticleViewModelFactory(ArticleApiRepositoryImpl(ApiClientImpl.getInstance(this)))
        )[ArticleViewModel::class.java]

        // Each emission clears fragments and tabTitles, then refills them. The adapter then
        // gets the entries of that emission.
        viewModel.articleTabs.observe(this) { c->
            tabsLoaded = true
            fragments.clear()
            tabTitles.clear()

            c.title.let { Log.e("Tag error", it) }
            c.tab.indices.forEach {
                Log.e("Tag error", c.tab[it].title)

                // Each fragment receives its tab index under position_value, the tab's click URL
                // under posturl and its serializable params under dataclass.
                val article_main = ArticleMainFragment()
                val articlelink = c.tab[it].onClick.url
                val param = c.tab[it].onClick.params

                val args = Bundle()
                args.putInt("position_value", it)
                args.putString("posturl", articlelink)
                args.putSerializable("dataclass", param)
                article_main.arguments = args

                fragments.add(article_main)

                // Five spaces are added on each side of the title, which widens each tab label.
                tabTitles.add("     ${c.tab[it].title}     ")
            }
            // Quadruple the touch slop of the pager's inner RecyclerView so swipes are less sensitive
            val vp2 = binding.viewPager
            // mRecyclerView and mTouchSlop are private fields read by reflection, and
            // getDeclaredField throws NoSuchFieldException if they are absent. For example, a slop
            // of 8 px becomes 32 px on the first emission; later emissions read 32 but skip the
            // write.
            val internalField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            internalField.isAccessible = true
            val recyclerView = internalField.get(vp2) as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            if (!touchSlopScaled) {
                touchSlopField[recyclerView] = touchSlop * 4
                touchSlopScaled = true
            }

            // A fresh adapter and mediator are built for each emission, so the pager shows the
            // fragments list as it was just refilled.
            binding.viewPager.adapter = ArticlePagerAdapter(this, fragments)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
        }

        // Messages are only logged here; the user sees nothing of them.
        viewModel.message.observe(this) {
            Log.e("Tag error", it.toString())
        }
        // The progress bar shows while loading and is hidden otherwise.
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
                Log.e("Tag error", "${viewModel.message.value}")
            }
        }
        binding.backArrow.setOnClickListener { finish() }
        // A network is counted as online only if it exists, reports capabilities and has one of
        // these four transports; any other case takes the offline branch.
        val mConnectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = mConnectivityManager.activeNetwork
        val mNetworkCapabilities = mConnectivityManager.getNetworkCapabilities(activeNetwork)
        val connectionFlag = activeNetwork != null
                && mNetworkCapabilities != null
                && (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        if (connectionFlag) {
            binding.noInternetLayout.visibility = View.GONE
            if (!tabsLoaded) {
                tabsLoaded = true
                val articleViewModel = viewModel
                Log.d("Thread Outside", Thread.currentThread().name)
                // Load the article tabs in the view model's scope
                articleViewModel.viewModelScope.launch(articleViewModel.dispatcher) {
                    articleViewModel.loadArticleTabs()
                }
            }
        } else {
            // When offline, no load is launched and the no-internet layout replaces the progress
            // bar; this activity itself never retries the load.
            binding.progressBar.visibility = View.GONE
            binding.noInternetLayout.visibility = View.VISIBLE
            binding.noInternetText.text = "Check Your Internet Connection"
            binding.noInternetText.visibility = View.VISIBLE
        }
    }
    /**
     * Called by the fragments with article params, an action type and a from value. For fullview,
     * from is forwarded as fromfragment; for delete, it must be a list position. Any other type
     * does nothing.
     */
    override fun onArticleAction(h: ArticleParams?,type: String, from: String) {
        println("parameter :$h")
        println("parameter_type :$type")
        when (type) {
            "fullview" -> {
                // A null h makes fullview do nothing; otherwise the same transport test used in
                // onCreate gates the launch.
                if (h is ArticleParams) {
                    val mConnectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: Network? = mConnectivityManager.activeNetwork
                    val mNetworkCapabilities =
                        mConnectivityManager.getNetworkCapabilities(activeNetwork)
                    val connectionFlag = activeNetwork != null
                            && mNetworkCapabilities != null
                            && (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                            || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    if (connectionFlag) {
                        // Assigns the activity's own intent property; the new screen receives the
                        // params, the from value and the showMyComment flag.
                        intent = Intent(this, ArticleFullViewActivity::class.java)
                        intent.putExtra("params", h)
                        intent.putExtra("fromfragment", from)
                        intent.putExtra("showcomment", h.showMyComment)
                        println("fullview === :$h")
                        startActivity(intent)
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            "delete" -> {
                // from must be an integer string here, because toInt throws NumberFormatException
                // otherwise. The position is stored before the connectivity check, so it changes
                // even when the device is offline.
                selectedPosition = from.toInt()
                if (NetworkChecker.isConnected(this)) {
                    if (NetworkChecker.isConnected(this)) {
                        val myDialog = Dialog(
                            this,
                            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
                        )
                        myDialog.setContentView(R.layout.forum_delete_dialogue)
                        val window: Window? = myDialog.window
                        // The transparent window background lets the dialog layout's own shape
                        // show through.
                        window!!.setBackgroundDrawableResource(android.R.color.transparent)
                        val noBtn = myDialog.findViewById(R.id.NoButton) as TextView
                        val yesbtn = myDialog.findViewById(R.id.YesButton) as TextView
                        val heading = myDialog.findViewById(R.id.title_msg) as TextView
                        heading.text = "Do you want to delete this article?"
                        myDialog.show()
                        noBtn.setOnClickListener {
                            myDialog.dismiss()
                        }
                        // Yes deletes only when params are present, passing the clicked view, the
                        // params and the type string delete; both buttons then close the dialog.
                        yesbtn.setOnClickListener {
                            if (h is ArticleParams) {
                                viewModel.deleteArticle(it, h, type)
                            }
                            myDialog.dismiss()
                        }
                        myDialog.setOnDismissListener {
                            myDialog.dismiss()
                        }
                    } else {
                        Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            "addarticle" -> {
                val mConnectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = mConnectivityManager.activeNetwork
                val mNetworkCapabilities =
                    mConnectivityManager.getNetworkCapabilities(activeNetwork)
                val connectionFlag = activeNetwork != null
                        && mNetworkCapabilities != null
                        && (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        || mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                if (connectionFlag) {
                    // Opens the add-article screen with no extras, and only when online.
                    intent = Intent(this, ArticleAddArticleActivity::class.java)
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT)
                        .show()
                }
            }

        }
    }
}
