/*
 * Shows the saved favourites of the current sytaria_type as a paged list: ids are read five at a
 * time from the local sytaria_saved table, joined with commas and sent with the filter fields to
 * getServices, and FavoritesCallback puts the returned items into the items list the adapter
 * shows. resetAndReload and applyFilters start at page 0, while the scroll listener adds a loading
 * placeholder row and schedules LoadMoreRunnable for later pages. pageIndex, loading and that
 * placeholder row are state shared by the scroll listener, loadFavorites and the callback.
 * District and city choices come from fetchDistricts and its pickers, and they land in the
 * spinners' text and tag for applyFilters to read.
 */
package brinoria.calendar.services.library.activity

import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import actions.TalukClickListener
import callbacks.LoadMoreRunnable
import callbacks.RefreshListener
import clicks.DistrictClickListener
import com.google.gson.GsonBuilder
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import filters.FilterOption
import java.util.concurrent.TimeUnit
import models.DistrictModel
import models.ServiceItem
import kl.ApiService
import kl.LoggerHolder
import kl.RetrofitProvider
import brinoria.calendar.services.library.R
import okhttp3.OkHttpClient
import picks.DistrictPickListener
import refresh.PullToRefreshListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import hl.FeedbackFragment
import ol.AppConfig
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore

/**
 * Fields are public vars, and this activity is passed to the click, refresh, pick and load-more
 * listener classes and to FavoritesCallback. Of these, only FavoritesCallback's code is shown, and
 * it reads and writes items, pageIndex, loading, loadState and the views.
 */
class CalendarServicesFavList : AppCompatActivity() {
    lateinit var database: SQLiteDatabase
    /**
     * Read by fetchDistricts once districts arrive: 0 opens the district picker, and any other
     * value opens the city picker.
     */
    var pickerStage = 0
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * True while a next page is pending, and the scroll listener starts no load while it is set.
     * FavoritesCallback clears it only when a page brings data, and resetAndReload clears it.
     * After an empty or failed page it therefore stays true, and scrolling no longer asks for
     * more.
     */
    var loading = false
    /**
     * Created in onCreate from the shared Retrofit instance. The calls below use ?., so with a
     * null service they do nothing.
     */
    var apiService: ApiService? = null
    lateinit var recyclerView: RecyclerView
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Wraps the items list itself, so every change to items must be followed by a notify call on
     * this adapter.
     */
    lateinit var adapter: FeedbackFragment.CalendarServiceAdapter
    lateinit var districtSpinner: TextView
    lateinit var talukSpinner: TextView
    lateinit var distCheckLayout: LinearLayout
    lateinit var layoutMenu: RelativeLayout
    lateinit var warningLayout: RelativeLayout
    lateinit var warningImage: ImageView
    lateinit var warningText: TextView
    lateinit var progressBar: ProgressBar
    /**
     * Holds at most one map of filter values after applyFilters. Its size decides which empty-list
     * message FavoritesCallback shows.
     */
    lateinit var filterList: ArrayList<HashMap<String, Any>>
    /**
     * Counts the pages that returned data since the last page-0 load. FavoritesCallback increments
     * it and loadFavorites uses it as the row offset in fives. The scroll listener only pages once
     * it is non-zero.
     */
    var pageIndex = 0
    /**
     * Moves from 0 to 1 when the first appended page arrives, and from 1 to 2 once a page with
     * data is added. Nothing here sets it back to 0.
     */
    var loadState = 0
    lateinit var prefs: PreferenceStore
    lateinit var toolbar: Toolbar
    /**
     * Filter values sent with each favourites request. applyFilters fills them from filterList,
     * and resetAndReload empties them.
     */
    var district = ""
    var city = ""
    var category = ""
    var gender = ""
    var education = ""
    var experience = ""
    /**
     * Set in onCreate. It is shown when there is nothing to list, the device is online and no
     * filter entry exists.
     */
    lateinit var emptyMessage: String
    /**
     * Comma-joined saved ids of the page being requested, sent as the favorite parameter. For
     * example, rows with ids 12, 7 and 3 give "12,7,3".
     */
    var favoriteIds: String = ""
    /**
     * Filled by fetchDistricts. Each entry's city list is what showCityPicker reads.
     */
    var districts = ArrayList<FilterOption>()
    var cities = ArrayList<FilterOption>()
    var sytariaType = ""
        /**
         * reloadFlag is a static field, so any code can set it. The next onResume that sees a
         * non-zero value resets it to 0 and reloads.
         */
        companion object {
        @JvmField var reloadFlag:Int=0
        }
    /**
     * Backing list of the adapter. During paging its last element may be a placeholder with status
     * "loading", which loadFavorites and FavoritesCallback remove by dropping the last item.
     */
    var items = ArrayList<ServiceItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cst_layout_services_listview)
        // The table is created here if missing. Each saved favourite is one row whose id is stored
        // as text, and types holds the sytaria_type preference it was saved under.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)
        database.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);")
        // Built on every onCreate but used only when the shared Retrofit instance does not exist
        // yet. In that case its two-minute timeouts apply to all later calls made through that
        // instance.
        val okHttpClientFactory = OkHttpClient.Builder().apply {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            addInterceptor(LoggerHolder.interceptor)
        }.build()
        // Lenient parsing lets Gson accept JSON that is not strictly well-formed.
        val client = GsonBuilder().apply {
            setLenient()
        }.create()
        // RetrofitProvider.retrofit is created once and then reused, so the client, base URL,
        // converter and executor set by whichever builder ran first stay in effect.
        if (RetrofitProvider.retrofit == null) {
            RetrofitProvider.retrofit = Retrofit.Builder()
                .client(okHttpClientFactory)
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(client))
                // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
                .callbackExecutor(Handler(Looper.getMainLooper())::post)
                .build()
        }
        // The service is recreated from the shared instance on each onCreate.
        apiService = RetrofitProvider.retrofit!!.create(ApiService::class.java)
        prefs = PreferenceStore()
        // Cleared before the first onResume; otherwise a leftover value would start a second
        // reload on top of the load begun below.
        reloadFlag=0
        progressBar=findViewById(R.id.progressBar)
        progressBar.indeterminateTintList= ColorStateList.valueOf(CalendarUtils.getThemeColor(this))

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title comes from the fess_title preference. Concatenating with "" turns a missing
        // value into the text null instead of throwing.
        toolbar.setTitle("" + prefs.getPref(this, "fess_title"))
        supportActionBar!!.setTitle("" + prefs.getPref(this, "fess_title"))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this))
        distCheckLayout = findViewById(R.id.dist_check_lay)
        distCheckLayout.setVisibility(View.GONE)
        toolbar.setVisibility(View.VISIBLE)
        layoutMenu = findViewById(R.id.layout_menu)
        warningLayout = findViewById(R.id.warning_layout)
        warningImage = findViewById(R.id.warning_image)
        warningText = findViewById(R.id.warning_text)
        districtSpinner = findViewById(R.id.district_spinner)
        talukSpinner = findViewById(R.id.taluk_spinner)
        districtSpinner.setVisibility(View.VISIBLE)
        talukSpinner.setVisibility(View.VISIBLE)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recyclerView)
        // A span count of 1 gives a single column, so findLastVisibleItemPosition in the scroll
        // listener returns the last row on screen.
        gridLayoutManager = GridLayoutManager(this, 1)
        recyclerView.setLayoutManager(gridLayoutManager)
        adapter = FeedbackFragment.CalendarServiceAdapter(this, items)
        recyclerView.setAdapter(adapter)
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        filterList = ArrayList<HashMap<String, Any>>()
        // Shown for an empty list when no filter entry exists.
        emptyMessage =
            "\u0b9a\u0bc7\u0bae\u0bbf\u0ba4\u0bcd\u0ba4 \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8"
        // These listeners receive this activity and act on its public fields and methods.
        swipeRefreshLayout.setOnRefreshListener(PullToRefreshListener(this))
        districtSpinner.setOnClickListener(DistrictClickListener(this))
        talukSpinner.setOnClickListener(TalukClickListener(this))
        // Reads the first page of saved rows for the current type: at most five, ordered by id
        // descending. Because id is a VARCHAR, the order is textual, so "9" sorts before "10".
        val cursor = database.rawQuery(
            "select * from sytaria_saved where types = ? ORDER BY id DESC limit 5",
            arrayOf("" + prefs.getPref(this, "sytaria_type"))
        )
        // Only saved rows for this type lead to a network load. Without them, the warning layout
        // is shown at once, with its message chosen by connectivity.
        if (cursor.count != 0) {
            favoriteIds = ""
            // Joins the ids in cursor order with commas; only the first id has no leading comma.
            run {
                var i = 0
                val to = cursor.count
                if (i < to) do {
                    cursor.moveToPosition(i)
                    favoriteIds = if (i == 0) {
                        "" + cursor.getString(cursor.getColumnIndex("id"))
                    } else {
                        "$favoriteIds," + cursor.getString(cursor.getColumnIndex("id"))
                    }
                } while (++i < to)
            }

            cursor.close()
            println("fav_id_values : $favoriteIds")

            // The joined ids only decide whether to load here. resetAndReload reads the same rows
            // again through loadFavorites(0).
            if (favoriteIds.length > 0) {
                // Treats the device as online only when the active network has a Wi-Fi, cellular,
                // Ethernet or Bluetooth transport. Before Android M it uses
                // NetworkInfo.isConnected instead. cm!! throws if the service is not returned.
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
                val isConnected =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = cm!!.activeNetwork
                        val networkCapabilities = network?.let { cm.getNetworkCapabilities(it) }
                        networkCapabilities != null && (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_BLUETOOTH
                        ))
                    } else {
                        val activeNetwork = cm!!.activeNetworkInfo
                        activeNetwork?.isConnected ?: false
                    }
                if (isConnected) {
                    resetAndReload()
                } else {
                    layoutMenu.setVisibility(View.GONE)
                    warningLayout.setVisibility(View.VISIBLE)
                    warningImage.setImageResource(R.drawable.cst_no_data_icon)
                    warningText.setText("இணையதள சேவையை சரிபார்க்கவும்")
                }
            } else {
                // With rows but an empty id string there is nothing to request. The warning is
                // shown instead, with the offline message or emptyMessage depending on
                // connectivity.
                layoutMenu.setVisibility(View.GONE)
                warningLayout.setVisibility(View.VISIBLE)
                progressBar.visibility = View.GONE
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
                val isConnected =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = cm!!.activeNetwork
                        val networkCapabilities = network?.let { cm.getNetworkCapabilities(it) }
                        networkCapabilities != null && (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_BLUETOOTH
                        ))
                    } else {
                        val activeNetwork = cm!!.activeNetworkInfo
                        activeNetwork?.isConnected ?: false
                    }
                if (!isConnected){
                    warningImage.setImageResource(R.drawable.cst_no_data_icon)
                    warningText.setText("இணையதள சேவையை சரிபார்க்கவும்")
                }else {
                    warningImage.setImageResource(R.drawable.cst_search_empty_state)
                    warningText.setText(emptyMessage)
                }

            }
        } else {
            // The cursor is closed on this branch too, before the warning is shown.
            cursor.close()
            layoutMenu.setVisibility(View.GONE)
            warningLayout.setVisibility(View.VISIBLE)
            progressBar.visibility = View.GONE
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            val isConnected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = cm!!.activeNetwork
                    val networkCapabilities = network?.let { cm.getNetworkCapabilities(it) }
                    networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_BLUETOOTH
                    ))
                } else {
                    val activeNetwork = cm!!.activeNetworkInfo
                    activeNetwork?.isConnected ?: false
                }
            if (!isConnected) {
                warningImage.setImageResource(R.drawable.cst_no_data_icon)
                warningText.setText("இணையதள சேவையை சரிபார்க்கவும்")
            }else {
                warningImage.setImageResource(R.drawable.cst_search_empty_state)
                warningText.setText(emptyMessage)
            }

        }
        // Pages in more rows when the last item comes on screen. This happens only after a first
        // page has loaded (pageIndex != 0) and while no load is pending.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!loading && pageIndex != 0) {
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                    // Fires when the bottom row is visible; for example, with 5 items it needs
                    // position 4 on screen.
                    if (lastVisibleItem == items.size - 1) {
                        val cm = this@CalendarServicesFavList.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val isConnected =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val network = cm.activeNetwork
                                val networkCapabilities = network?.let { cm.getNetworkCapabilities(it) }
                                networkCapabilities != null && (networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_WIFI
                                ) || networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_CELLULAR
                                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_BLUETOOTH
                                ))
                            } else {
                                val activeNetwork = cm.activeNetworkInfo
                                activeNetwork?.isConnected ?: false
                            }
                        if (isConnected) {

                            // Appends a placeholder row marked by status "loading". loadFavorites
                            // or FavoritesCallback later removes it by dropping the last item.
                            val loadMore = ServiceItem().apply {  status = "loading" }
                            items.add(loadMore)
                            adapter.notifyItemInserted(items.size - 1)
                            recyclerView.scrollToPosition(items.size - 1)
                            // Set before the delayed runnable so that scroll events during the
                            // next 500 ms add no further placeholders.
                            loading = true
                            // LoadMoreRunnable runs on this thread's looper after 500 ms. Scroll
                            // callbacks arrive on the UI thread, so this is the main looper.
                            Handler(Looper.myLooper()!!).postDelayed(
                                LoadMoreRunnable(this@CalendarServicesFavList),
                                500
                            )
                        } else {
                            CalendarUtils.toast(this@CalendarServicesFavList, "இணையதள சேவையை சரிபார்க்கவும்")
                            // Marked as loading even when offline, so the toast is not repeated on
                            // every scroll. loading stays set until resetAndReload or a page with
                            // data clears it.
                            loading = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Reloads from page 0 only when reloadFlag was raised. The flag is cleared first, so one raise
     * gives one reload.
     */
    override fun onResume() {
        super.onResume()

        if (reloadFlag != 0) {
            reloadFlag = 0
            val cm =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            val isConnected: Boolean
            isConnected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = cm!!.activeNetwork
                    val networkCapabilities = network?.let { cm.getNetworkCapabilities(it) }
                    networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_BLUETOOTH
                    ))
                } else {
                    val activeNetwork = cm!!.activeNetworkInfo
                    activeNetwork?.isConnected ?: false
                }
            if (isConnected) {
                resetAndReload()
            } else {
                // Offline: the list area is hidden and the warning shown, and no load starts. The
                // flag is already cleared, so another trigger is needed once the device is back
                // online.
                layoutMenu.setVisibility(View.GONE)
                warningLayout.setVisibility(View.VISIBLE)
                warningImage.setImageResource(R.drawable.cst_search_empty_state)
                warningText.setText("இணையதள சேவையை சரிபார்க்கவும்")
            }
        }
    }

    // Handles the favourites page response; reset == 0 replaces the list, otherwise the page is appended.
    class FavoritesCallback(val reset:Int,val host:CalendarServicesFavList) : Callback<ArrayList<ServiceItem>> {
        /**
         * Ends the refresh and progress indicators and, when items is not empty, drops its last
         * element, which is the placeholder on a paging request. Page-0 loads from resetAndReload
         * and applyFilters start with an emptied list, so nothing is removed for them. loading is
         * not cleared here.
         */
        override fun onFailure(call: Call<ArrayList<ServiceItem>>, t: Throwable) {
            println("=== onFailure : $t")
            call.cancel();

            host.swipeRefreshLayout.setRefreshing(false);
            host.swipeRefreshLayout.setEnabled(true);
            host.progressBar.visibility = View.GONE
            CalendarUtils.toast(host, "Something went wrong. Please try after some time");

            if (host.items.size != 0) {

                host.items.removeAt(host.items.size - 1);
                // notifyItemRemoved gets the old last index, which after removeAt equals the new
                // size. For example, with 6 items, index 5 is removed, the size becomes 5 and
                // position 5 is notified.
                host.adapter.notifyItemRemoved(host.items.size);
            }
            CalendarUtils.toast(
                host,
                "Something went wrong. Please try after some time"
            )

        }

        override fun onResponse(call: Call<ArrayList<ServiceItem>>, response: Response<ArrayList<ServiceItem>>) {
            // A non-successful response is handled like a failure. It leaves pageIndex and loading
            // unchanged and only removes the last item.
            if (!response.isSuccessful) {
                host.swipeRefreshLayout.isRefreshing = false
                host.swipeRefreshLayout.isEnabled = true
                host.progressBar.visibility = View.GONE
                CalendarUtils.toast(
                    host,
                    "Something went wrong. Please try after some time"
                )

                if (host.items.size != 0) {
                    host.items.removeAt(host.items.size - 1)
                    host.adapter.notifyItemRemoved(host.items.size)
                }
                return
            }

            println("=== onResponse : ${response.body()}")

            // reset == 0 starts from an empty list. Otherwise the placeholder at the end is
            // removed before the page is appended.
            if (reset == 0) {
                host.items.clear()
            } else {
                if (host.loadState == 0) {
                    host.loadState = 1
                }
                if (host.items.size != 0) {
                    host.items.removeAt(host.items.size - 1)
                    host.adapter.notifyItemRemoved(host.items.size)
                }
            }

            // When the first element has status "No data", nothing is appended, pageIndex does not
            // move and loading keeps its value. The body()!![0] access requires a non-null,
            // non-empty body.
            if (response.body()!![0].status != "No data") {
                println("==== dk " + response.body()!![0].status)
                println("==== dk " + response.body()!![0].name)
                // start is the index of the first new row; for example, 5 existing items plus a
                // page of 5 inserts positions 5 to 9.
                val start = host.items.size
                host.items.addAll(response.body()!!)
                println("=== onResponse : ${host.items.size}")
                if (reset == 0) {
                    // A page-0 load redraws the whole list, since items was cleared above without
                    // a notify.
                    host.adapter.notifyDataSetChanged()
                } else {
                    host.adapter.notifyItemRangeInserted(start, response.body()!!.size)
                }
                if (host.loadState == 1) {
                    host.loadState = 2
                }
                host.loading = false
                // Counts this page, so the next paging request skips pageIndex * 5 saved rows.
                host.pageIndex++
            }

            // With an empty list, the warning replaces the list. If filterList has an entry, the
            // second message is shown instead of emptyMessage.
            if (host.items.size == 0) {
                host.layoutMenu.setVisibility(View.GONE)
                host.warningLayout.setVisibility(View.VISIBLE)
                if (host.filterList.size == 0) {
                    host.warningImage.setImageResource(R.drawable.cst_search_empty_state)
                    host.warningText.setText(host.emptyMessage)
                } else {
                    host.warningImage.setImageResource(R.drawable.cst_search_empty_state)
                    host.warningText.setText("\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8")
                }
            } else {
                host.swipeRefreshLayout.setEnabled(true)
                host.layoutMenu.setVisibility(View.VISIBLE)
                host.warningLayout.setVisibility(View.GONE)
            }
            // These three lines run on every successful response, whatever data it held.
            host.progressBar.visibility = View.GONE
            host.swipeRefreshLayout.isRefreshing = false
            host.swipeRefreshLayout.isEnabled = true
        }
    }
    /**
     * Builds the favourite id list for one page from the local table and requests those items.
     * reset == 0 reads the first five rows and sets pageIndex to 0; any other value reads the page
     * at offset pageIndex * 5. It returns early, with no request, when the database is closed or
     * no rows remain.
     */
    fun loadFavorites(reset: Int) {
        // Guards against a call arriving after onDestroy has closed the database.
        if (!database.isOpen) return
        val call: Call<ArrayList<ServiceItem>>?

        if (reset == 0) {
            pageIndex = 0
            progressBar.visibility=View.VISIBLE
            val cursor = database.rawQuery("select * from sytaria_saved where types = ? ORDER BY id DESC limit 5", arrayOf("" + prefs.getPref(this,"sytaria_type")))
            // No saved rows: shows the warning, stops the refresh spinner and returns without a
            // request. Online, it shows emptyMessage; offline, it shows the connection message.
            if(cursor.count==0){
                cursor.close()
                layoutMenu.setVisibility(View.GONE)
                warningLayout.setVisibility(View.VISIBLE)
                progressBar.visibility = View.GONE
                swipeRefreshLayout.setRefreshing(false)
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
                val isConnected =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = cm!!.activeNetwork
                        val networkCapabilities = network?.let { cm.getNetworkCapabilities(it) }
                        networkCapabilities != null && (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_BLUETOOTH
                        ))
                    } else {
                        val activeNetwork = cm!!.activeNetworkInfo
                        activeNetwork?.isConnected ?: false
                    }
                if (isConnected){
                     warningImage.setImageResource(R.drawable.cst_search_empty_state)
                    warningText.setText(emptyMessage)
                }else {
                    warningImage.setImageResource(R.drawable.cst_no_data_icon)
                    warningText.setText("இணையதள சேவையை சரிபார்க்கவும்")
                }
               return
            }else{
                favoriteIds = ""
                run {
                    var i = 0
                    val to = cursor.count
                    if (i < to) do {
                        cursor.moveToPosition(i)
                        favoriteIds = if (i == 0) {
                            "" + cursor.getString(cursor.getColumnIndex("id"))
                        } else {
                            "$favoriteIds," + cursor.getString(cursor.getColumnIndex("id"))
                        }
                    } while (++i < to)
                }

                cursor.close()
                println("fav_id_values : $favoriteIds")
            }

        }else {
            // Later pages use LIMIT offset,count with offset pageIndex * 5; for example, pageIndex
            // 2 reads rows 11 to 15 of the same ordering. The offset is concatenated into the SQL
            // as an Int, while the type stays a bound argument.
            favoriteIds = ""
            val cursor = database.rawQuery(
                "select * from sytaria_saved where types = ? ORDER BY id DESC limit " + (pageIndex * 5) + ",5",
                arrayOf("" + prefs.getPref(this, "sytaria_type"))
            )
            // Past the last saved row: removes the placeholder and returns. loading stays true, so
            // the scroll listener requests no more pages until loading is cleared again.
            if (cursor.count == 0) {
                cursor.close()
                if (!(items.size == 0)) {
                    items.removeAt(items.size - 1)
                    adapter.notifyItemRemoved(items.size)
                }
                return
            } else {
                run {
                    var i = 0
                    val to = cursor.count
                    if (i < to) do {
                        cursor.moveToPosition(i)
                        favoriteIds = if (i == 0) {
                            "" + cursor.getString(cursor.getColumnIndex("id"))
                        } else {
                            "$favoriteIds," + cursor.getString(cursor.getColumnIndex("id"))
                        }
                    } while (++i < to)
                }

                cursor.close()
                println("fav_id_values : $favoriteIds")
                if (favoriteIds.length == 0) {
                    if (!(items.size == 0)) {
                        items.removeAt(items.size - 1)
                        adapter.notifyItemRemoved(items.size)
                    }
                    return
                }
            }
        }
        // The sytaria_type preference must be set, or this throws. It is also the value the
        // saved rows were filtered by above.
        sytariaType=prefs.getPref(this,"sytaria_type")!!
        // action and load are fixed values. The filter fields go out with their current contents,
        // and favorite carries favoriteIds for this page.
        val params: MutableMap<String, String> = HashMap()
        params.put("action", "get_user_details")
        params.put("load", "0")
        params.put("district", "" + district)
        params.put("city", "" + city)
        params.put("gender", "" + gender)
        params.put("is_education", "" + education)
        params.put("category", "" + category)
        params.put("experience", "" + experience)
        params.put("type", "" + sytariaType)
        params.put("favorite", "" + favoriteIds)

        println("== map : $params")
        call=apiService?.getServices(params)
        // reset is passed so the callback knows whether to replace or append. The request runs
        // asynchronously, and its callbacks run through the shared Retrofit instance's callback
        // executor.
        call?.enqueue(FavoritesCallback(reset,this))
    }

        /**
         * Shows a progress dialog and requests the district list with get_district. On success it
         * fills districts and opens the district or city picker according to pickerStage. Every
         * outcome dismisses CalendarUtils.progressDialog if it is showing.
         */
        fun fetchDistricts() {
            CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
            val params: MutableMap<String, String> = HashMap()
            params.put("action", "get_district")

            println("== map : $params")
            val call: Call<ArrayList<DistrictModel>>? =
                apiService?.getDistricts(params)

            call?.enqueue(object : Callback<ArrayList<DistrictModel>> {
                override fun onFailure(call: Call<ArrayList<DistrictModel>>, t: Throwable) {
                    println("=== onFailure : $t")
                    call.cancel()
                    if (CalendarUtils.progressDialog.isShowing) {
                        CalendarUtils.progressDialog.dismiss()
                    }
                    CalendarUtils.toast(
                        this@CalendarServicesFavList,
                        "Something went wrong. Please try after some time"
                    )
                }

                override fun onResponse(call: Call<ArrayList<DistrictModel>>, response: Response<ArrayList<DistrictModel>>) {
                    if (response.isSuccessful) {
                        println("=== onResponse : $response")

                        // districts is cleared first, so a repeated fetch replaces the list
                        // instead of growing it.
                        districts.clear()
                        var dis_item = 0
                        val dis_to = response.body()!!.size
                        // The do/while is guarded by the if, so an empty body adds nothing and
                        // falls through to the notice below.
                        if (dis_item < dis_to) do {
                            // Each FilterOption keeps the district's id, name and city list, and
                            // showCityPicker later reads that city list.
                            val data = FilterOption(
                                response.body()!![dis_item].district_id,
                                response.body()!![dis_item].district_name,
                                response.body()!![dis_item].city
                            )
                            districts.add(data)
                        } while (++dis_item < dis_to)

                        if (CalendarUtils.progressDialog.isShowing) {
                            CalendarUtils.progressDialog.dismiss()
                        }
                        // pickerStage chooses the dialog that follows: 0 opens the district
                        // picker, and any other value opens the city picker for the district held
                        // in districtSpinner's tag.
                        if (pickerStage == 0) {
                            if (districts.size != 0) {
                                showDistrictPicker()
                                return
                            }
                        } else {
                            if (districts.size != 0) {
                               showCityPicker()
                               return
                            }
                        }
                        // No districts received: there is nothing to pick from.
                        CalendarUtils.toast(
                            this@CalendarServicesFavList,
                            "Something went wrong. Please try after some time"
                        )
                    } else {
                        if (CalendarUtils.progressDialog.isShowing) {
                            CalendarUtils.progressDialog.dismiss()
                        }
                        CalendarUtils.toast(
                            this@CalendarServicesFavList,
                            "Something went wrong. Please try after some time"
                        )
                    }
                }
            })
        }


    /**
     * Turns the spinner selections into the single filterList entry, copies it into the filter
     * fields and reloads from page 0. A spinner whose text is blank after trimming gives empty
     * district or city values. Otherwise the tag is the value sent, and the text is stored beside
     * it.
     */
    fun applyFilters() {
        var trim: String
        // On the first call, category, gender, education and experience go in empty. Later calls
        // carry their current values into the rebuilt entry.
        if (filterList.size == 0) {
            val data = HashMap<String, Any>()
            trim = districtSpinner.text.toString()
            // trim with it <= ' ' drops spaces and control characters, so text made only of spaces
            // counts as no selection.
            if (!(trim.trim { it <= ' ' }.length > 0)) {
                data["district"] = ""
                data["district_txt"] = ""
            } else {
                data["district_txt"] =  "" + districtSpinner.getText()
                data["district"] = "" + districtSpinner.getTag()

            }
            trim = talukSpinner.text.toString()
            if (!(trim.trim { it <= ' ' }.length > 0)) {
                data["city"] = ""
                data["city_txt"] = ""
            } else {
                data["city_txt"] = "" + talukSpinner.text
                data["city"] = "" + talukSpinner.tag

            }

            data["cate"] = ""
            data["gender"] = ""
            data["education"] = ""
            data["exp_minValue"] = ""

            filterList.add(data)

        } else {
            filterList.clear()
            val data = HashMap<String, Any>()
            trim = districtSpinner.getText().toString()
            if (!(trim.trim { it <= ' ' }.length > 0)) {
                data["district"] = ""
                data["district_txt"] = ""
                district = ""
            } else {
                data["district_txt"] =  "" + districtSpinner.getText()
                data["district"] = "" + districtSpinner.getTag()
                district = "" + districtSpinner.getTag()
            }
            trim = talukSpinner.getText().toString()
            if (!(trim.trim { it <= ' ' }.length > 0)) {
                data["city"] = ""
                data["city_txt"] = ""
                city = ""
            } else {
                data["city_txt"] = "" + talukSpinner.getText()
                data["city"] = "" + talukSpinner.getTag()
                city = "" + talukSpinner.getTag()
            }
            data["cate"] = "" + category
            data["gender"] = "" + gender
            data["education"] = "" + education
            data["exp_minValue"] = "" + experience

            filterList.add(data)
        }
        // The filter fields are then read back from filterList[0]. For example, a district tag of
        // 3 and a blank city give district "3" and city "".
        if (filterList.size != 0) {
            district = "" + filterList.get(0)["district"]
            city = "" + filterList.get(0)["city"]
            category = "" + filterList.get(0)["cate"]
            gender = "" + filterList.get(0)["gender"]
            education = "" + filterList.get(0)["education"]
            experience = "" + filterList.get(0)["exp_minValue"]
        } else {
            district = ""
            city = ""
            category = ""
            gender = "0"
            education = ""
            experience = ""
        }
        println("filter_val - district_txt : $district")
        println("filter_val - taluk_txt : $city")
        println("filter_val - cate : $category")
        println("filter_val - gender : $gender")
        println("filter_val - education : $education")
        println("filter_val - exp_minValue : $experience")
        // items is cleared and the adapter notified before loadFavorites(0), so the old rows
        // disappear while the new page loads.
        items.clear()
        swipeRefreshLayout.isRefreshing=true
        pageIndex = 0
        layoutMenu.setVisibility(View.GONE)
        // Drops cached row views before the list is redrawn.
        recyclerView.getRecycledViewPool().clear()
        adapter.notifyDataSetChanged()
        loadFavorites(0)
    }

    /**
     * Opens a searchable dialog over districts, and DistrictPickListener receives the choice.
     * Nothing opens when the list is empty.
     */
    fun showDistrictPicker() {
        if (districts.isNotEmpty()) {
            val dialog = SimpleSearchDialogCompat(
                this,
                "மாவட்டத்தை தேர்வு செய்க ",
                "மாவட்டத்தை தேட",
                null,
                districts,
                DistrictPickListener(this)
            )
            dialog.show()
        }
    }
    /**
     * Builds cities from the district whose id equals districtSpinner's tag as text, then opens a
     * searchable picker with RefreshListener. The loop stops at the first match.
     */
    fun showCityPicker(){
        cities.clear()
        var dis_item = 0
        var dis_to = districts.size
        if (dis_item < dis_to) do {
            println("=== dist_item : "+districts[dis_item].id)
            println("=== dist_item : "+districtSpinner.tag)
            // Compared as text: concatenating with "" turns a null tag into "null", which matches
            // only an id with that exact text.
            if (districts[dis_item].id == "" + districtSpinner.tag) {
                // cities is cleared before the search, so with no match no dialog opens.
                cities.clear()
                var city_item = 0
                // city!! requires the matched district to have a city list. Each option uses the
                // city name for both its second and third field.
                val city_to = districts[dis_item].city!!.size
                if (city_item < city_to) do {
                    val data = FilterOption(
                        districts[dis_item].city!![city_item].city_id,
                        districts[dis_item].city!![city_item].city_name!!,
                        districts[dis_item].city!![city_item].city_name
                    )
                    cities.add(data)
                } while (++city_item < city_to)
                break
            }
        } while (++dis_item < dis_to)
        if (cities.isNotEmpty()) {
            val data = SimpleSearchDialogCompat(
                this,
                "நகரத்தை தேர்வு செய்க ",
                "நகரத்தை தேட",
                null,
                cities,
                RefreshListener(this)
            )
            data.show()
        }

    }

    /**
     * Drops every filter, blanks both spinners' text and tag, clears the list and paging state,
     * and loads page 0. It also clears loading, so paging works again after it stopped at the last
     * saved row.
     */
    fun resetAndReload() {
        filterList.clear()
        district = ""
        city = ""
        category = ""
        gender = ""
        education = ""
        experience = ""
        districtSpinner.text=""
        districtSpinner.tag = ""
        talukSpinner.text=""
        talukSpinner.tag = ""
        println("value check == " + districtSpinner.text)
        println("value check == " + talukSpinner.text)

        // The refresh spinner is turned on here and turned off by FavoritesCallback or by the
        // no-rows branch of loadFavorites.
        swipeRefreshLayout.isRefreshing=true
        items.clear()
        pageIndex = 0
        loading = false
        layoutMenu.setVisibility(View.GONE)

        recyclerView.getRecycledViewPool().clear()
        adapter.notifyDataSetChanged()
        loadFavorites(0)
    }

    /**
     * Closes the database before calling the superclass. loadFavorites checks isOpen, so any later
     * call returns at once.
     */
    override fun onDestroy() {
        database.close()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, finishes the activity; every item still goes on
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
