/*
 * Shows a paged, filterable list of shops. On start it checks connectivity and then either loads
 * the first page or shows a warning panel. The district, city and shop-type labels hold the chosen
 * filter in their text and tag, and refreshList and resetFilters turn them into selectedDistrict,
 * selectedCity and selectedShopType, empty shopList and call loadShops(0). Replies go to
 * PageLoadCallback, which fills shopList and advances offset. Once the last row is visible, the
 * scroll listener appends a loading row and schedules the next page. The nested ShopAdapter draws
 * shop rows, loading rows and footer rows from that one list, and the companion object holds the
 * shared preference store and loading dialog.
 */
package brinoria.grocery.stores.library.activity

import adapters.ShopItemClickListener
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import xm.ApiClientHolder as ApiClient
import xm.ApiService
import api.HeaderInterceptor
import listener.RefreshListener
import com.bumptech.glide.Glide
import common.CancelClickListener
import common.MapBuilder
import a.WindowHelper
import com.google.gson.GsonBuilder
import items.LocationItem
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import listeners.DistrictClickListener
import listeners.SwipeRefreshListener
import models.DistrictResponse
import models.ShopItem
import brinoria.grocery.stores.library.R
import paging.PageLoader
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import app.callbacks.PreferenceStore
import responses.ResponseValidator
import selection.DistrictSelectListener
import spinners.ShopClickListener
import spinners.TalukClickListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import bn.AppConstants
import bn.AppUtils
import views.DialogCloseListener
import app.callbacks.ConsumeLongClickListener
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Its fields are public because PageLoadCallback and the click and refresh listeners built with
 * this activity read and write them directly.
 */
class GroceryHomePage : AppCompatActivity() {

    lateinit var talukSpinner: LinearLayout
    lateinit var talukSpinnerTxt: TextView
    lateinit var districtSpinner: LinearLayout
    lateinit var districtSpinnerTxt: TextView
    lateinit var shopSpinner: LinearLayout
    lateinit var shopSpinnerTxt: TextView


    lateinit var menuLayout: RelativeLayout
    lateinit var warningLayout: RelativeLayout
    lateinit var warningImage: ImageView
    lateinit var warningText: TextView

    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    var optionsMenu: Menu? = null
    /**
     * Only read in this class, by loadDistricts. Nothing shown here assigns it.
     */
    var dataLoaded: Int = 0
    /**
     * Rebuilt from each get_district reply. Each LocationItem carries its own city list, which
     * showTalukPicker copies into cities.
     */
    var districts = ArrayList<LocationItem>()
    var cities = ArrayList<LocationItem>()
    var apiService: ApiService? = null
    lateinit var recyclerViewAdapter: ShopAdapter
    var shopList = ArrayList<ShopItem>()
    var selectedCity: String = ""
    var selectedDistrict: String = ""
    var selectedShopType: String = ""
    /**
     * Number of shops already loaded, sent to the server as "limit". 0 means no page has arrived
     * yet, which also keeps the scroll listener from asking for more.
     */
    var offset = 0
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * True while a next page is pending, after an end-of-data reply, or after an offline scroll.
     * The scroll listener does nothing while it is set. refreshList, resetFilters and a page reply
     * with shops clear it.
     */
    var loadingMore = false

    lateinit var progressBar: ProgressBar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_home)
        // Two-minute connect and read timeouts plus the header interceptor. This client only takes
        // effect when the shared Retrofit below is first built.
        val okHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            addInterceptor(HeaderInterceptor.INSTANCE)
        }.build()

        // Lenient Gson accepts JSON that strict parsing would reject.
        val lenientGson = GsonBuilder().setLenient().create()
        // The Retrofit stored in ApiClient.retrofit is built once and reused by later instances of
        // this screen, so a change to the client or converter here applies only to the first build
        // in the process.
        if (ApiClient.retrofit == null) {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.client(okHttpClient)
            retrofitBuilder.baseUrl(AppConstants.BASE_URL)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(lenientGson))
            // replies reach the screen on the main thread, as Retrofit gives them on a device
            retrofitBuilder.callbackExecutor(Handler(Looper.getMainLooper())::post)
            ApiClient.retrofit = retrofitBuilder.build()
        }
        val retrofit = ApiClient.retrofit
        apiService = retrofit!!.create(ApiService::class.java)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The title comes from the "toolbar_title_name" preference and is set on both the toolbar
        // and the action bar.
        toolbar.title = ("" + prefs.getString(this, "toolbar_title_name"))
        supportActionBar!!.title = "" + prefs.getString(this, "toolbar_title_name")
        toolbar.setBackgroundColor(AppUtils.getThemeColor(this))
        districtSpinner = findViewById<LinearLayout>(R.id.district_spinner)
        talukSpinner = findViewById<LinearLayout>(R.id.taluk_spinner)
        districtSpinnerTxt = findViewById<TextView>(R.id.district_spinner_txt)
        talukSpinnerTxt = findViewById<TextView>(R.id.taluk_spinner_txt)
        shopSpinnerTxt = findViewById<TextView>(R.id.shop_spinner_txt)
        shopSpinner = findViewById<LinearLayout>(R.id.shop_spinner)

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recyclerView)
        // A span count of 1 gives a single column of rows.
        gridLayoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = (gridLayoutManager)
        // The adapter keeps this same shopList instance, so changes made here and in
        // PageLoadCallback appear after the matching notify call.
        recyclerViewAdapter = ShopAdapter(this, shopList)
        recyclerView.adapter = (recyclerViewAdapter)
        //progress bar
        progressBar = (findViewById(R.id.progressBar))
        progressBar.indeterminateTintList = ColorStateList.valueOf(AppUtils.getThemeColor(this))
        menuLayout = (findViewById(R.id.layout_menu))
        warningLayout = (findViewById(R.id.warning_layout))
        warningImage = (findViewById(R.id.warning_image))
        warningText = (findViewById(R.id.warning_text))
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshListener(this))
        shopSpinner.setOnClickListener(ShopClickListener(this))
        districtSpinner.setOnClickListener(DistrictClickListener(this))
        talukSpinner.setOnClickListener(TalukClickListener(this))
        // The seller info dialog opens at start for as long as the "Seller_info_dialog" preference
        // reads 0.
        if (prefs.getInt(this, "Seller_info_dialog") == 0) {
            showSellerInfoDialog()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // offset != 0 means the first page has arrived. loadingMore stops a second request
                // while one is pending.
                if (!loadingMore && offset != 0) {
                    val totalItemCount = gridLayoutManager.findLastVisibleItemPosition()
                    // Example: with 10 shops loaded (offset 10), the next page is requested when
                    // the last visible position reaches 9.
                    if (totalItemCount == shopList.size - 1) {
                        val connectivityManager =
                            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        var isConnected = false
                        // On API 23 and above, the device counts as online only when the active
                        // network has a Wi-Fi, cellular, Ethernet or Bluetooth transport. Older
                        // versions use activeNetworkInfo.isConnected. A null result counts as
                        // offline. The same check is repeated in the menu handler, refreshList and
                        // the footer binding.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            val capabilities =
                                connectivityManager.getNetworkCapabilities(network)
                            isConnected = (capabilities != null
                                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
                        } else {
                            val activeNetwork = connectivityManager.activeNetworkInfo
                            isConnected = activeNetwork?.isConnected == true
                        }

                        if (!isConnected) {
                            AppUtils.showToast(
                                this@GroceryHomePage,
                                "இணையதள சேவையை சரிபார்க்கவும்"
                            )
                            // Setting loadingMore stops further scrolling from repeating the
                            // toast. It stays set until refreshList or resetFilters clears it.
                            loadingMore = true
                            return
                        }
                        // Reached the end of the list, load more data
                        val shop = ShopItem()
                        shop.setStatus("loading")
                        shopList.add(shop)
                        recyclerViewAdapter.notifyItemInserted(shopList.size - 1)
                        recyclerView.scrollToPosition(shopList.size - 1)
                        loadingMore = true
                        // PageLoader runs 500 ms later on the looper of this scroll callback.
                        Handler(Looper.myLooper()!!).postDelayed(
                            PageLoader(this@GroceryHomePage),
                            500
                        )
                    }
                }
            }
        })
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            isConnected = (capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            isConnected = activeNetwork?.isConnected == true
        }
        // Offline at start, nothing is requested and offset stays 0, so scrolling loads nothing
        // until a refresh or reset succeeds.
        if (isConnected) {
            resetFilters()
        } else {
            menuLayout.visibility = View.GONE
            warningLayout.visibility = (View.VISIBLE)
            progressBar.visibility = (View.GONE)
            warningImage.setImageResource(R.drawable.grocery_no_data_icon)
            warningText.text = ("இணையதள சேவையை சரிபார்க்கவும்")
        }
    }

    //options menu
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Each menu id is checked separately, and the method always returns the superclass result
        // at the end.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }

        if (menuItem.itemId == R.id.action_info) {
            showSellerInfoDialog()
        }
        if (menuItem.itemId == R.id.action_filter) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                isConnected = (capabilities != null
                        && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                isConnected = activeNetwork?.isConnected == true
            }
            if (!isConnected) {
                AppUtils.showToast(
                    this,
                    "இணையதள சேவையை சரிபார்க்கவும் "
                )
            } else {
                // All three labels and tags go back to their default texts and empty tags, the
                // filter item is hidden again, and an unfiltered first page is loaded.
                districtSpinnerTxt.text = ("மாவட்டம்")
                districtSpinnerTxt.tag = ("")
                talukSpinnerTxt.text = ("நகரம்")
                talukSpinnerTxt.tag = ("")
                shopSpinnerTxt.text = ("கடை வகை")
                shopSpinnerTxt.tag = ("")
                optionsMenu?.findItem(R.id.action_filter)?.setVisible(false)
                resetFilters()
            }
        }
        if (menuItem.itemId == R.id.action_profile) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                isConnected = (capabilities != null
                        && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                isConnected = activeNetwork?.isConnected == true
            }
            if (!isConnected) {
                AppUtils.showToast(
                    this,
                    "இணையதள சேவையை சரிபார்க்கவும் "
                )
            } else {
                val intent: Intent
                // Buyer registration is checked first, so when both registrations are complete the
                // "buyer" order view type is written. The four preferences are stored before
                // GroceryCommonTab starts.
                if (prefs.getString(this, "buyer_reg_comp_status")
                        .contains("Registration complete")
                ) {
                    prefs.putString(this, "visible_type", "gone")
                    prefs.putString(this, "finish_type", "not finish")
                    prefs.putString(this, "order_view_type", "buyer")
                    prefs.putString(this, "reload_activity", "no")
                    intent = Intent(this, GroceryCommonTab::class.java)
                    startActivity(intent)
                } else {
                    if (prefs.getString(this, "shop_reg_comp_status")
                            .contains("Registration complete")
                    ) {
                        prefs.putString(this, "visible_type", "gone")
                        prefs.putString(this, "finish_type", "not finish")
                        prefs.putString(this, "order_view_type", "shop")
                        prefs.putString(this, "reload_activity", "no")
                        intent = Intent(this, GroceryCommonTab::class.java)
                        startActivity(intent)
                    } else {
                        // With neither registration complete, the seller info dialog opens instead
                        // of the profile screen.
                        showSellerInfoDialog()
                    }
                }
            }
        }

        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Mode 0 starts over: offset returns to 0 and the full-screen progress bar shows. Any other
     * mode keeps offset, so the request continues after the shops already loaded. The reply goes
     * to PageLoadCallback with the same mode. With no apiService, nothing is sent.
     */
    fun loadShops(mode: Int) {
        if (mode == 0) {
            offset = 0
            progressBar.visibility = (View.VISIBLE)
        }
        val map: MutableMap<String?, String?> = MapBuilder.create("action", "getlistview")
        // The offset travels under "limit". For example, after two pages of 10 this sends 20.
        // Empty filter strings are sent as they are when no filter is chosen.
        map["limit"] = "$offset"
        map["district"] = "$selectedDistrict"
        map["city"] = "$selectedCity"
        map["shop_type"] = "$selectedShopType"
        println("== map : $map")

        val call = apiService?.getShopList(map)
        call?.enqueue(PageLoadCallback(mode, this))
    }

    /**
     * Shows a non-cancelable loading dialog, fetches every district with its cities, and rebuilds
     * districts. The dialog is dismissed on success, on an invalid reply and on failure.
     */
    fun loadDistricts() {
        showLoadingDialog(this, "காத்திருக்கவும்...", false).show()
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "get_district"

        println("== map : $map")
        val call = apiService?.getDistricts(map)

        call?.enqueue(object : Callback<ArrayList<DistrictResponse>> {
            override fun onResponse(call: Call<ArrayList<DistrictResponse>>, response: Response<ArrayList<DistrictResponse>>) {
                if (ResponseValidator.isValid(call, "call", response, "response")) {
                    println("=== onResponse : $response")
                    districts.clear()
                    // An empty body gives the range 0..-1, which runs no iterations and leaves
                    // districts empty.
                    for (i in 0..response.body()!!.size - 1) {
                        val item = LocationItem(
                            response.body()!![i].getDistrict_id(),
                            response.body()!![i].getDistrict_name(),
                            response.body()!![i].getCity()
                        )
                        districts.add(item)
                    }
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    // dataLoaded == 0 picks a district, otherwise a city of the chosen district
                    if (dataLoaded == 0) {
                        // An empty district list opens no picker and shows no message.
                        if (districts.size != 0) {
                            showDistrictPicker()
                        }
                    } else {
                        if (districts.size != 0) {
                            showTalukPicker()
                        }
                    }
                } else {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    AppUtils.showToast(
                        this@GroceryHomePage,
                        "Something went wrong. Please try after some time"
                    )
                }
            }

            override fun onFailure(call: Call<ArrayList<DistrictResponse>>, t: Throwable) {
                println("=== onFailure : $t")
                call.cancel()
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                AppUtils.showToast(
                    this@GroceryHomePage,
                    "Something went wrong. Please try after some time"
                )
            }

        })
    }

    /**
     * Opens a searchable dialog over districts. The choice is handled by DistrictSelectListener,
     * which receives this activity.
     */
    fun showDistrictPicker() {
        if (!districts.isEmpty()) {
            val dialog = SimpleSearchDialogCompat(
                this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட",
                null, districts, DistrictSelectListener(this)
            )
            dialog.show()
        }
    }

    /**
     * Finds the district whose id equals the district label's tag and copies that district's
     * cities into cities. cities is cleared only when a match is found. The selection goes to
     * RefreshListener.
     */
    fun showTalukPicker() {
        for (j in 0..districts.size - 1) {
            println("=== dist_item : " + districts.get(j).getId())
            println("=== dist_item : " + districtSpinnerTxt.tag)
            if (districts[j].getId() == "" + districtSpinnerTxt.tag) {
                cities.clear()
                for (i in 0..districts[j].getCity()!!.size - 1) {
                    // The city name is passed as both the second and the third argument.
                    val item = LocationItem(
                        districts[j].getCity()!![i].getCity_id(),
                        districts[j].getCity()!![i].getCity_name()!!,
                        districts[j].getCity()!![i].getCity_name()
                    )
                    cities.add(item)
                }
                // Only the first district with a matching id is used.
                break
            }
        }
        if (!cities.isEmpty()) {
            val dialog = SimpleSearchDialogCompat(
                this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட",
                null, cities, RefreshListener(this)
            )
            dialog.show()
        }
    }


    /**
     * Reads the filters from the labels. A label still showing its default text means no filter;
     * otherwise its tag is the value. For example, a district label changed from the default with
     * tag 5 gives district=5. The filter menu item is then shown, the list emptied and page 0
     * requested.
     */
    fun refreshList() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            (capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork?.isConnected == true
        }
        if (!isConnected) {
            AppUtils.showToast(
                this,
                "இணையதள சேவையை சரிபார்க்கவும் "
            )
        } else {
            selectedDistrict =
                if ((districtSpinnerTxt.text.toString() == "மாவட்டம்")) "" else "" + districtSpinnerTxt.tag
            selectedCity =
                if ((talukSpinnerTxt.text.toString() == "நகரம்")) "" else "" + talukSpinnerTxt.tag
            selectedShopType =
                if ((shopSpinnerTxt.text.toString() == "கடை வகை")) "" else "" + shopSpinnerTxt.tag
            optionsMenu?.findItem(R.id.action_filter)?.setVisible(true)

            shopList.clear()
            offset = 0
            loadingMore = false
            menuLayout.visibility = View.GONE
            // Cached row views are dropped before the full reload.
            recyclerView.recycledViewPool.clear()
            recyclerViewAdapter.notifyDataSetChanged()
            loadShops(0)
        }
    }

    /**
     * Resets the district and city labels but not the shop-type label, so selectedShopType keeps
     * whatever that label holds. The filter action and onResume reset the shop label first when it
     * must be cleared. The reload matches refreshList but skips the connectivity check and leaves
     * the filter item as it is.
     */
    fun resetFilters() {
        districtSpinnerTxt.text = ("மாவட்டம்")
        districtSpinnerTxt.tag = ("")
        talukSpinnerTxt.text = ("நகரம்")
        talukSpinnerTxt.tag = ("")
        // The labels were just reset, so both district and city become empty strings here.
        selectedDistrict =
            if ((districtSpinnerTxt.text.toString() == "மாவட்டம்")) "" else "" + districtSpinnerTxt.tag
        selectedCity =
            if ((talukSpinnerTxt.text.toString() == "நகரம்")) "" else "" + talukSpinnerTxt.tag
        selectedShopType =
            if ((shopSpinnerTxt.text.toString() == "கடை வகை")) "" else "" + shopSpinnerTxt.tag
        shopList.clear()
        offset = 0
        loadingMore = false
        menuLayout.visibility = View.GONE
        recyclerView.recycledViewPool.clear()
        recyclerViewAdapter.notifyDataSetChanged()
        loadShops(0)
    }

    /**
     * Keeps the menu so other methods can toggle the filter item. That item starts hidden and
     * refreshList shows it.
     */
    override fun onCreateOptionsMenu(_menu: Menu): Boolean {
        optionsMenu = _menu
        getMenuInflater().inflate(R.menu.grocery_res_menu_home, _menu)
        val info = _menu.findItem(R.id.action_info)
        val filter = _menu.findItem(R.id.action_filter)
        val profile = _menu.findItem(R.id.action_profile)
        info.setVisible(true)
        filter.setVisible(false)
        profile.setVisible(true)
        return super.onCreateOptionsMenu(_menu)
    }

    override fun onResume() {
        super.onResume()
        // A "one_time_refresh" preference containing "yes" triggers one full reset. It is set to
        // "no" first, so later resumes skip the reset.
        if (prefs.getString(this, "one_time_refresh").contains("yes")) {
            prefs.putString(this, "one_time_refresh", "no")
            districtSpinnerTxt.text = ("மாவட்டம்")
            districtSpinnerTxt.tag = ("")
            talukSpinnerTxt.text = ("நகரம்")
            talukSpinnerTxt.tag = ("")
            shopSpinnerTxt.text = ("கடை வகை")
            shopSpinnerTxt.tag = ("")
            resetFilters()
        }
    }

    /**
     * Builds a non-cancelable dialog that shows an HTML notice in a WebView. The notice and the
     * second button depend on registration status.
     */
    fun showSellerInfoDialog() {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.grocery_layout_dialog_seller_info)
        if (dialog.getWindow() != null) {
            WindowHelper.setBackground(dialog.getWindow(), 0)
        }
        val ok: TextView = dialog.findViewById<TextView>(R.id.close)
        val cancel: TextView = dialog.findViewById<TextView>(R.id.submit)
        val detailTxt: TextView =
            dialog.findViewById<TextView>(R.id.detail_txt)
        detailTxt.visibility = (View.GONE)
        ok.setBackgroundColor(AppUtils.getThemeColor(this))
        cancel.setBackgroundColor(AppUtils.getThemeColor(this))
        val mWebView = dialog.findViewById<WebView>(R.id.webview)
        mWebView.setVisibility(View.VISIBLE)
        val noticeHtml: String
        // If either registration is complete, the cancel view is hidden and the shorter notice is
        // shown. Otherwise the cancel view is shown and the notice adds a paragraph about the two
        // buttons.
        if (prefs.getString(this, "shop_reg_comp_status")
                .contains("Registration complete") || prefs.getString(this, "buyer_reg_comp_status")
                .contains("Registration complete")
        ) {
            cancel.setVisibility(View.GONE)
            noticeHtml =
                "<ol>" +
                        "  <li>இந்த பகுதியானது கடை உரிமையாளர்கள் தங்கள் கடை விவரத்தினை இங்கு பதிவு செய்துகொள்வதன் மூலம், கடையில் உள்ள பொருட்களை மக்களுக்கு  தெரிவிக்க மற்றும் விற்க பயன்படுகிறது.</li><br>" +
                        "  <li>இதிலுள்ள கடை உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>" +
                        "  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>" +
                        "  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“எடுத்துக்காட்டு அமைப்பு”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br>" +
                        "</ol>"
        } else {
            cancel.visibility = (View.VISIBLE)
            noticeHtml =
                "<ol>" +
                        "  <li>இந்த பகுதியானது கடை உரிமையாளர்கள் தங்கள் கடை விவரத்தினை இங்கு பதிவு செய்துகொள்வதன் மூலம், கடையில் உள்ள பொருட்களை மக்களுக்கு  தெரிவிக்க மற்றும் விற்க பயன்படுகிறது.</li><br>" +
                        "  <li>இதிலுள்ள கடை உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>" +
                        "  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>" +
                        "  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“எடுத்துக்காட்டு அமைப்பு”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br>" +
                        "<center>**********</center><br>  நீங்கள் கடை உரிமையாளர் எனில் கீழே உள்ள <font color=blue>Register button-ஐ</font> கிளிக் செய்யவும் அல்லது பொருட்கள் வாங்குபவர் எனில் <font color=blue>Continue button-ஐ</font> கிளிக் செய்யவும்." +
                        "</ol>"
        }
        // Loads with an empty base URL. The style block points the font face at a font file in the
        // app assets.
        mWebView.loadDataWithBaseURL(
            "", "<!DOCTYPE html> <html><head>" +
                    "<style> body { font-size:14px;} table { font-size:14px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" +
                    " </head> <body >" + noticeHtml + "</body></html>", "text/html",
            "utf-8", null
        )
        mWebView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE)
        val webSettings: WebSettings = mWebView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
            }

            // tel: links open the dialer with ACTION_DIAL, and failures starting it are ignored.
            // Every other link goes to AppUtils.openUrl. Returning true keeps the WebView from
            // loading the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                println("==== link $url")
                if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.setData(Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                } else {
                    try {
                        AppUtils.openUrl(this@GroceryHomePage, url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            }


        }

        // The view with id close gets DialogCloseListener, and the view with id submit gets
        // CancelClickListener.
        ok.setOnClickListener(DialogCloseListener(this, dialog))
        cancel.setOnClickListener(CancelClickListener(this, dialog))

        // Back presses and outside touches do nothing, so only the two buttons can close the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Draws three row kinds from one list of ShopItem, chosen by each item's status.
     */
    class ShopAdapter(
        var context: Context,
        var arrayListAdapter: ArrayList<ShopItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Row type numbers. 0 is an ordinary shop row.
         */
        var LOADING_VIEW_TYPE: Int = 1
        var FOOTER_VIEW_TYPE = 2

        /**
         * Example: status "loading" gives type 1, "no_data" gives type 2, and any other status
         * gives a shop row.
         */
        override fun getItemViewType(position: Int): Int {
            if (arrayListAdapter[position].getStatus() == "loading") {
                return LOADING_VIEW_TYPE
            } else if (arrayListAdapter[position].getStatus() == "no_data") {
                return FOOTER_VIEW_TYPE
            }
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == LOADING_VIEW_TYPE) {
                val view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grocery_layout_progress_bar_footer, parent, false)
                return ProgressViewHolder(view)
            } else if (viewType == FOOTER_VIEW_TYPE) {
                val view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grocery_layout_footer, parent, false)
                return FooterViewHolder(view)
            }
            val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grocery_layout_list_item_all, parent, false)
            return ShopViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is ShopViewHolder) {
                // The offer block shows only when the offer is non-blank after trimming every
                // character at or below a space. The offer text is set either way, so getStart and
                // getEnd must be non-null even when no offer shows.
                if (arrayListAdapter[position].getOffer()!!.trim { it <= ' ' }.isNotEmpty()) {
                    viewHolder.offerLayout.visibility = View.VISIBLE
                } else {
                    viewHolder.offerLayout.visibility = View.GONE
                }
                viewHolder.offerText.text = arrayListAdapter[position].getOffer() + " இந்த சலுகையானது " + AppUtils.formatDate(
                    arrayListAdapter[position].getStart()!!) +
                        " முதல் " + AppUtils.formatDate(arrayListAdapter[position].getEnd()!!) + " வரை மட்டுமே"

                // img1 is used if longer than 4 characters, then img2 by the same test, then the
                // placeholder. A value such as "null" has length 4 and counts as missing. Memory
                // and disk caching are off, so every bind fetches the image again.
                if (arrayListAdapter[position].getImg1()!!.length > 4) {
                    Glide.with(context).load(arrayListAdapter[position].getImg1())
                        .placeholder(R.drawable.grocery_image_shop_profile)
                        .error(R.drawable.grocery_image_shop_profile)
                        .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.image)
                } else if (arrayListAdapter[position].getImg2()!!.length > 4) {
                    Glide.with(context).load(arrayListAdapter[position].getImg2())
                        .placeholder(R.drawable.grocery_image_shop_profile)
                        .error(R.drawable.grocery_image_shop_profile)
                        .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.image)
                } else {
                    viewHolder.image.setImageResource(R.drawable.grocery_image_shop_profile)
                }

                // The last argument is 0 for a tap on the image and 1 for a tap on the whole row.
                viewHolder.image.setOnClickListener(ShopItemClickListener(this, position, 0))
                var shopType = arrayListAdapter[position].getShopType()!!
                // The codes 1, 2 and 3 become words and each comma becomes ", ". The inserted
                // words contain no digits or commas, so later passes never touch them. For
                // example, "1,3" becomes the first word, ", ", then the third word.
                val p = Pattern.compile("1")
                var m = p.matcher(shopType)
                shopType = m.replaceAll("மளிகை")
                val p1 = Pattern.compile("2")
                var m1 = p1.matcher(shopType)
                shopType = m1.replaceAll("காய்கறி")
                val p2 = Pattern.compile("3")
                var m2 = p2.matcher(shopType)
                shopType = m2.replaceAll("பழம்")
                val p3 = Pattern.compile(",")
                var m3 = p3.matcher(shopType)
                shopType = m3.replaceAll(", ")
                viewHolder.shopType.text = (shopType)
                viewHolder.storeName.text = (arrayListAdapter[position].getShopName())
                viewHolder.ownerName.text = (arrayListAdapter[position].getOwnerName())
                // Shown as "city, district" followed by a fixed suffix label.
                viewHolder.place.text = (StringBuilder("").append(arrayListAdapter[position].getCityname())
                    .append(", ").append(arrayListAdapter[position].getDistrictname()).append(" மாவட்டம்")
                    .toString())
                viewHolder.phoneNo.text = (arrayListAdapter[position].getShopMobile())
                viewHolder.itemView.setOnClickListener(ShopItemClickListener(this, position, 1))
            } else if (viewHolder is ProgressViewHolder) {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.progressBar.indeterminateTintList =
                    ColorStateList.valueOf(AppUtils.getThemeColor(context))
            } else if (viewHolder is FooterViewHolder) {
                // A footer row shows one of two fixed messages, chosen by connectivity when the
                // row is bound. The pre-API-23 branch leaves isConnected false when there is no
                // active network.
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var isConnected = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    isConnected = (capabilities != null
                            && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
                } else {
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    if (activeNetwork != null) {
                        isConnected = activeNetwork.isConnected
                    }
                }
                if (isConnected) {
                    viewHolder.idNo.text = ("மேலும் தகவல் ஏதும் இல்லை")
                } else {
                    viewHolder.idNo.text = ("இணையதள சேவையை சரிபார்க்கவும்")
                }
            }
        }

        override fun getItemCount(): Int {
            return arrayListAdapter.size
        }

        /**
         * Looks up each child view once so binding only sets values.
         */
        inner class ShopViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            var storeName: TextView
            var ownerName: TextView
            var phoneNo: TextView
            var place: TextView
            var shopType: TextView
            var offerText: TextView
            var offerLayout: LinearLayout
            var image: ImageView

            init {
                storeName = view.findViewById<TextView>(R.id.store_name)
                ownerName = view.findViewById<TextView>(R.id.owner_name)
                phoneNo = view.findViewById<TextView>(R.id.ph_no)
                place = view.findViewById<TextView>(R.id.place)
                shopType = view.findViewById<TextView>(R.id.shop_type)
                offerText = view.findViewById<TextView>(R.id.offer_txt)
                offerLayout = view.findViewById<LinearLayout>(R.id.offer_lay)
                image = view.findViewById<ImageView>(R.id.img)
            }
        }

        inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var progressBar: ProgressBar

            init {
                progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            }
        }

        inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var idNo: TextView

            init {
                idNo = view.findViewById<TextView>(R.id.id_no)
            }
        }
    }

    /**
     * prefs is shared by every instance. loadingDialog is whichever dialog showLoadingDialog made
     * last.
     */
    companion object {
        var prefs: PreferenceStore = PreferenceStore()
        lateinit var loadingDialog: Dialog

        /**
         * Every call creates a new dialog and overwrites loadingDialog, so the dismiss calls in
         * loadDistricts act on the most recent one. The caller must show it. cancelable controls
         * both back presses and outside touches.
         */
        @JvmStatic
        fun showLoadingDialog(
            context: Context,
            s: String,
            cancelable: Boolean
        ): Dialog {
            loadingDialog = Dialog(
                context,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
            )
            loadingDialog.setContentView(R.layout.grocery_layout_loading)
            if (loadingDialog.getWindow() != null) {
                WindowHelper.setBackground(loadingDialog.getWindow(), 0)
            }
            val title = loadingDialog.findViewById<TextView>(R.id.title)
            val progressBar = loadingDialog.findViewById<ProgressBar>(R.id.progressBar)
            title.text = s
            progressBar.indeterminateTintList =
                ColorStateList.valueOf(AppUtils.getThemeColor(context))
            loadingDialog.setCancelable(cancelable)
            loadingDialog.setCanceledOnTouchOutside(cancelable)
            return loadingDialog
        }
    }
}
