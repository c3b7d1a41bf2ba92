/*
 * Shows the user's own rent or sale posts in a paged list and opens a dialog for picking what kind
 * of post to add. onCreate wires the views, builds the adapter over the shared postList and starts
 * the first fetchPosts. After that, the scroll listener asks for more pages. Swipe-to-refresh and
 * the LIST_REFRESH preference reset the page counter and empty the list before fetching again.
 * fetchPosts sends the request through ApiService, copies each returned row into postList, updates
 * the paging flags lastId, reachedEnd and isFetching, and then shows either the list or the
 * empty-state panel. showLoading must create the loading dialog before each fetch, because both
 * callbacks dismiss it through loadingDialog().
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity

import util.WindowHelper
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import base.BaseActivity
import kp.RentalListAdapter
import lp.ApiClient
import lp.ApiService
import brinoria.tamilnadu.house.land.shop.rentallibrary.R
import prefs.PrefManager
import pp.ListActionListener
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import java.util.Locale

/**
 * Implements ListActionListener so the adapter can start activities and ask this activity for the
 * post confirmation dialog.
 */
class My_Post_List_Activity_Rental_Lib : BaseActivity(), ListActionListener {

    private lateinit var addFab: CardView
    private lateinit var addCard: CardView
    private lateinit var profileCard: CardView
    private lateinit var msgTxt: TextView
    private lateinit var postTitleTxt: TextView
    private lateinit var noDataLay: LinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var myRentalList: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var apiService: ApiService
    private lateinit var rentalAdapter: RentalListAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressDialog: Dialog
    /**
     * Set from the TYPE extra in onCreate. It drives the request's get_rent_sale field, the
     * adapter mode string, the heading, the empty-state text and which add options appear.
     */
    private var postType: String = ""
    private val prefManager = PrefManager()
    /**
     * Page counter sent as last_id. It is only ever reset or incremented here, and it grows by one
     * after each page whose first row reports success.
     */
    private var lastId = INITIAL_VALUE
    /**
     * Set to true once a response is empty, unsuccessful or reports a non-success status, which
     * stops the scroll listener from paging. A later successful page sets it back to false.
     */
    private var reachedEnd: Boolean = false
    /**
     * Stays true from the start of a request until either callback runs, so scrolling cannot send
     * a second request at the same time.
     */
    private var isFetching: Boolean = false
    /**
     * The adapter holds this same list, so each change here is followed by notifyDataSetChanged to
     * keep the rows in step.
     */
    private val postList = ArrayList<HashMap<String, String>>()

    /**
     * Adapter callback that launches whatever intent the adapter builds.
     */
    override fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    /**
     * messageCode picks the text: "0", "1" and "2" each have their own message, and any other code
     * falls to the last branch. postId, position and itemType are not read here.
     */
    override fun showPostDialog(postId: String, position: Int, messageCode: String, itemType: String) {

        val viewDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        WindowHelper.setBackgroundColor(viewDialog.window, 0)
        viewDialog.setContentView(R.layout.nodata_dialog_rental_lib)

        val okBtn = viewDialog.findViewById<TextView>(R.id.btnSet)
        val cancelBtn = viewDialog.findViewById<TextView>(R.id.btnok)
        val dialogTxt = viewDialog.findViewById<TextView>(R.id.editText1)

        okBtn.text = "ஆம் "

        cancelBtn.text = "இல்லை"

        // The "0" text and the fallback text carry HTML with a red bold heading and line breaks,
        // so they must pass through Html.fromHtml rather than being set as plain text.
        val message = when (messageCode) {

            "0" -> "<font color='#EE0000'><b> இந்த பதிவு சேவையை நிறுத்த வேண்டுமா? </b></font><br><br>பதிவை நிறுத்திய பின், இந்த பதிவானது பயனாளர்களுக்கு காண்பிக்கப்படாது."

            "1" -> "இந்த பதிவை பயனாளர்களுக்கு காண்பிக்க வேண்டுமா?"

            "2" -> "இந்த பதிவு சேவையை புதுப்பிக்க வேண்டுமா?"
            else -> "<font color='#EE0000'><b> இந்த பதிவை நீக்க வேண்டுமா? </b></font><br><br>பதிவை நீக்கிய பின், இந்த பதிவானது பயனாளர்களுக்கு காண்பிக்கப்படாது."
        }

        // API 24 and up takes the FROM_HTML_MODE_LEGACY flag, while older releases only offer the
        // single-argument form.
        dialogTxt.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(message)
        }

        okBtn.setOnClickListener {

            viewDialog.dismiss()
        }

        cancelBtn.setOnClickListener {

            viewDialog.dismiss()
        }

        viewDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_post_rental_lib)
        addFab = findViewById(R.id.add_fab)
        addCard = findViewById(R.id.add_crd)
        profileCard = findViewById(R.id.profile_crd)
        toolbar = findViewById(R.id.toolbar)
        myRentalList = findViewById(R.id.my_rental_list)
        swipeRefresh = findViewById(R.id.swipeRefreshLayout)
        msgTxt = findViewById(R.id.msg_txt)
        postTitleTxt = findViewById(R.id.post_title_txt)
        noDataLay = findViewById(R.id.no_data_lay)
        setSupportActionBar(toolbar)
        // setSupportActionBar must run first so that supportActionBar is set before these !!
        // calls.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }


        // Reloads from the first page. lastId goes back to 0 and the list is emptied and redrawn
        // before the new request, so old rows never mix with the reloaded page. The swipe spinner
        // is stopped at once because the showLoading dialog serves as the progress indicator
        // instead.
        swipeRefresh.setOnRefreshListener {

            lastId = 0

            postList.clear()

            rentalAdapter.notifyDataSetChanged()

            swipeRefresh.isRefreshing = false

            showLoading()

            fetchPosts()

        }

        // a missing extra gives the text "null", as String.valueOf does
        postType = intent.extras?.get("TYPE").toString()

        // Only "sale" changes the heading. Any other type, including "null" from a missing extra,
        // keeps the layout's text.
        if (postType == "sale") {
            postTitleTxt.text = "உங்கள் விற்பனையை பதிவிட"
        }

        apiService = ApiClient.getClient().getApiService()

        // Two animators, one per axis, pulse the add button between 90% and 100% of its size. Each
        // half-cycle takes 500 ms, REVERSE makes it shrink and then grow back, and the cycle
        // repeats without end.
        val btnScaleAnimator = ObjectAnimator.ofFloat(addFab, "scaleX", 0.9f, 1.0f).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        btnScaleAnimator.start()

        val btnScaleAnimator2 = ObjectAnimator.ofFloat(addFab, "scaleY", 0.9f, 1.0f).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        btnScaleAnimator2.start()

        layoutManager = LinearLayoutManager(applicationContext)

        myRentalList.setLayoutManager(layoutManager)

        myRentalList.setItemAnimator(DefaultItemAnimator())

        // Builds the mode string from the type, so "rent" gives "RENT_OWN" and "sale" gives
        // "SALE_OWN". The activity is passed twice, once as context and once as
        // ListActionListener.
        rentalAdapter = RentalListAdapter(this, postList, "${postType.uppercase(Locale.getDefault())}_OWN", this)

        myRentalList.setAdapter(rentalAdapter)

        postList.clear()

        myRentalList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // request the next page once the last loaded post is visible
                if (dy > 0 && !reachedEnd && !isFetching && layoutManager.findLastCompletelyVisibleItemPosition() == postList.size - 1) {

                    fetchPosts()
                }
            }
        })

        // showLoading must run before fetchPosts. Both callbacks dismiss progressDialog, and that
        // lateinit field would throw if it had never been set.
        showLoading()

        fetchPosts()

        addCard.setOnClickListener {
            showRentOrSaleDialog()
        }

        addFab.setOnClickListener {
            showRentOrSaleDialog()
        }

        profileCard.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds a fresh dialog on each call and stores it in progressDialog for the fetch callbacks
     * to dismiss. Touches outside it and the back key cannot cancel it, so only those dismiss
     * calls close it.
     */
    private fun showLoading() {

        progressDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        loadingDialog().window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog().setContentView(R.layout.loading_dialog_rental_lib)

        val loadingImage = loadingDialog().findViewById<ImageView>(R.id.loading_img)!!
        val loadingImage1 = loadingDialog().findViewById<ImageView>(R.id.loading_img1)!!
        loadingDialog().findViewById<TextView>(R.id.loading_txt)!!.text = "ஏற்றுகிறது. காத்திருக்கவும் ..."

        // Both drawables load with full disk caching but skip the memory cache, using the same
        // resource as their placeholder.
        Glide.with(this).load(R.drawable.loading_rental_lib).placeholder(R.drawable.loading_rental_lib).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(loadingImage)

        Glide.with(this).load(R.drawable.way_rental_lib).placeholder(R.drawable.way_rental_lib).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(loadingImage1)

        loadingDialog().setCanceledOnTouchOutside(false)
        loadingDialog().setCancelable(false)
        loadingDialog().show()

    }

    /**
     * Returns progressDialog. It throws UninitializedPropertyAccessException if called before
     * showLoading has ever run.
     */
    private fun loadingDialog(): Dialog {
        return progressDialog
    }

    /**
     * Two boolean preferences act as one-shot signals. Each is reset to false before acting, so it
     * fires only once. DIALOG_SHOW reopens the add dialog, and LIST_REFRESH reloads from the first
     * page the same way swipe-to-refresh does.
     */
    override fun onResume() {
        super.onResume()

        if (prefManager.getBoolean(this, "DIALOG_SHOW")) {

            prefManager.put(this, "DIALOG_SHOW", false)

            showRentOrSaleDialog()
        }

        if (prefManager.getBoolean(this, "LIST_REFRESH")) {

            prefManager.put(this, "LIST_REFRESH", false)

            postList.clear()

            lastId = INITIAL_VALUE

            rentalAdapter.notifyDataSetChanged()

            showLoading()

            fetchPosts()
        }
    }

    /**
     * Sends one page request and handles the reply asynchronously. For example, the first call
     * sends last_id "0". After a successful page lastId becomes 1, so the next scroll to the
     * bottom sends "1".
     */
    private fun fetchPosts() {
        isFetching = true
        // If the stored RENTAL_USER_ID is empty, the request sends "0" as user_id.
        val sendMap = mapOf(

            "action" to "GetListView",

            "get_rent_sale" to postType,

            "user_id" to if (prefManager.getValue(this, "RENTAL_USER_ID").toString() == "") {
                "0"
            } else {
                prefManager.getValue(this, "RENTAL_USER_ID").toString()
            },

            "last_id" to lastId.toString()
        )

        Log.e("Send_Action_GetList", "$sendMap")

        apiService.getListView(sendMap)
            .enqueue(object : ApiCallback<ArrayList<HashMap<String, String>>> {
                override fun onResponse(
                    call: ApiCall<ArrayList<HashMap<String, String>>>,
                    response: ApiResponse<ArrayList<HashMap<String, String>>>
                ) {

                    isFetching = false

                    if (response.isSuccessful) {

                        // A successful response with no body throws here.
                        val dataMap = response.body()!!

                        if (dataMap.isNotEmpty()) {

                            // Only the first row's status is checked. When it is "success", every
                            // row in the array is copied.
                            if (dataMap[0]["status"] == "success") {

                                for (i in dataMap.indices) {

                                    // Each field is copied with !!, so a row missing any of these
                                    // keys throws NullPointerException and stops the loop. Rows
                                    // already added stay in postList.
                                    val postMap = HashMap<String, String>()

                                    postMap["DialNumber"] = dataMap[i]["DialNumber"]!!
                                    postMap["id"] = dataMap[i]["id"]!!
                                    postMap["posted_by"] = dataMap[i]["posted_by"]!!
                                    postMap["type"] = dataMap[i]["type"]!!
                                    postMap["rand"] = dataMap[i]["rand"]!!
                                    postMap["district"] = dataMap[i]["district"]!!
                                    postMap["taluk"] = dataMap[i]["taluk"]!!
                                    postMap["place"] = dataMap[i]["place"]!!
                                    postMap["cdate"] = dataMap[i]["cdate"]!!
                                    postMap["rent"] = dataMap[i]["rent"]!!
                                    postMap["deposit"] = dataMap[i]["deposit"]!!
                                    postMap["address1"] = dataMap[i]["address1"]!!
                                    postMap["address2"] = dataMap[i]["address2"]!!
                                    postMap["images"] = dataMap[i]["images"]!!
                                    postMap["roof_type"] = dataMap[i]["roof_type"]!!
                                    postMap["available_for"] = dataMap[i]["available_for"]!!
                                    postMap["bedroom"] = dataMap[i]["bedroom"]!!
                                    postMap["hall"] = dataMap[i]["hall"]!!
                                    postMap["kitchen"] = dataMap[i]["kitchen"]!!
                                    postMap["facing"] = dataMap[i]["facing"]!!
                                    postMap["is_active"] = dataMap[i]["is_active"]!!
                                    postMap["post_status"] = dataMap[i]["post_status"]!!
                                    postMap["type_id"] = dataMap[i]["type_id"]!!
                                    postMap["status"] = dataMap[i]["status"]!!

                                    // house-type posts get a short "nBHK" summary
                                    if (dataMap[i]["type_id"] == "1" || dataMap[i]["type_id"] == "4") {

                                        // vr collects the suffix letters. A hall value other than
                                        // "" or "0" adds H, and a kitchen value does the same for
                                        // K. For example, bedroom "2", hall "1", kitchen "1" gives
                                        // "2BHK"; hall "0", kitchen "1" gives "2BK"; and both "0"
                                        // gives "2B".
                                        var vr = ""

                                        if (dataMap[i]["hall"] != "") {

                                            if (dataMap[i]["hall"] != "0") {

                                                vr = "H"
                                            }
                                        }

                                        if (dataMap[i]["kitchen"] != "") {

                                            if (dataMap[i]["kitchen"] != "0") {

                                                if (vr.isEmpty()) {
                                                    vr = "K"
                                                } else {
                                                    vr += "K"
                                                }
                                            }
                                        }

                                        postMap["bedrooms"] = "${dataMap[i]["bedroom"]}B$vr"

                                    } else {

                                        // Other type ids store an empty string, so every row has a
                                        // bedrooms key.
                                        postMap["bedrooms"] = ""
                                    }

                                    postList.add(postMap)
                                }

                                // The adapter is notified once per page, after all of its rows are
                                // added.
                                rentalAdapter.notifyDataSetChanged()

                                reachedEnd = false

                                // The counter advances only after a successful page, so a rejected
                                // or empty reply never skips a page.
                                lastId++

                            } else {

                                // Paging ends when the first row reports anything but success, and
                                // likewise on an empty array or an HTTP error below.
                                reachedEnd = true
                            }

                        } else {

                            reachedEnd = true
                        }

                    } else {

                        reachedEnd = true
                    }

                    // The empty-state choice looks at the whole list, so a later page that fails
                    // leaves the earlier rows on screen.
                    if (postList.isEmpty()) {

                        myRentalList.visibility = View.GONE
                        noDataLay.visibility = View.VISIBLE
                        val manager =
                            this@My_Post_List_Activity_Rental_Lib.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        var isAvailable = false

                        // On API 23 and up, the device counts as online when the active network
                        // has a Wi-Fi, cellular, ethernet or Bluetooth transport. Older releases
                        // fall back to NetworkInfo.isConnected.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val networkCapabilities = manager.activeNetwork
                            if (networkCapabilities != null) {
                                val actNw = manager.getNetworkCapabilities(networkCapabilities)
                                if (actNw != null) {
                                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                    ) {
                                        isAvailable = true
                                    }
                                }
                            }
                        } else {

                            val netInfo = manager.activeNetworkInfo
                            if (netInfo != null) {
                                isAvailable = netInfo.isConnected
                            }
                        }

                        if (isAvailable) {
                            // When online, "rent" gets its own empty text and every other type
                            // gets the sale text. When offline, the check-connection text is
                            // shown.
                            msgTxt.text = if (postType == "rent") {
                                "வாடகை விவரங்கள் ஏதும் இல்லை\nகீழே உள்ள Button - ஐ கிளிக் செய்து உங்களுடைய வாடகை விவரங்களை சேர்த்துக்கொள்ளவும்"
                            } else {
                                "விற்பனை விவரங்கள் ஏதும் இல்லை\nகீழே உள்ள Button - ஐ கிளிக் செய்து உங்களுடைய விற்பனை விவரங்களை சேர்த்துக்கொள்ளவும்"
                            }
                        } else {
                            msgTxt.text = "இணைய சேவையை சரிபார்க்கவும்..."
                        }
                    } else {

                        myRentalList.visibility = View.VISIBLE
                        noDataLay.visibility = View.GONE
                    }

                    // The dismiss is guarded by isShowing, since the dialog may already be gone.
                    if (loadingDialog().isShowing) loadingDialog().dismiss()
                }

                // A transport failure leaves lastId and reachedEnd unchanged, so scrolling to the
                // end again retries the same page.
                override fun onFailure(
                    call: ApiCall<ArrayList<HashMap<String, String>>>,
                    t: Throwable
                ) {

                    isFetching = false

                    Log.e("TAG", "Got error BGroup: ${t.localizedMessage}")

                    if (postList.isEmpty()) {

                        myRentalList.visibility = View.GONE
                        noDataLay.visibility = View.VISIBLE

                        val manager =
                            this@My_Post_List_Activity_Rental_Lib.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        var isAvailable = false

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val networkCapabilities = manager.activeNetwork
                            if (networkCapabilities != null) {
                                val actNw = manager.getNetworkCapabilities(networkCapabilities)
                                if (actNw != null) {
                                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                    ) {
                                        isAvailable = true
                                    }
                                }
                            }
                        } else {

                            val netInfo = manager.activeNetworkInfo
                            if (netInfo != null) {
                                isAvailable = netInfo.isConnected
                            }
                        }

                        // When the device is online, msgTxt keeps whatever text it already held.
                        if (!isAvailable) {
                            msgTxt.text = "இணைய சேவையை சரிபார்க்கவும்..."
                        }
                    }

                    if (loadingDialog().isShowing) loadingDialog().dismiss()
                }
            })

    }

    /**
     * Offers home, shop, land and guest options. For sale posts the guest option is hidden,
     * leaving three choices, and each option closes the dialog when tapped.
     */
    private fun showRentOrSaleDialog() {

        val viewDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        WindowHelper.setBackgroundColor(viewDialog.window, 0)
        viewDialog.setContentView(R.layout.rent_or_sale_dialog_rental_lib)

        val goHome = viewDialog.findViewById<LinearLayout>(R.id.rental_go_home)!!
        val goShop = viewDialog.findViewById<LinearLayout>(R.id.rental_go_shop)!!
        val goLand = viewDialog.findViewById<LinearLayout>(R.id.rental_go_land)!!
        val goGuest = viewDialog.findViewById<LinearLayout>(R.id.rental_go_guest)!!

        if (postType == "sale") {
            goGuest.visibility = View.GONE
        }

        goHome.setOnClickListener {

            viewDialog.dismiss()
        }

        goShop.setOnClickListener {

            viewDialog.dismiss()
        }

        goLand.setOnClickListener {

            viewDialog.dismiss()
        }

        goGuest.setOnClickListener {

            viewDialog.dismiss()
        }

        viewDialog.show()
    }

    companion object {

        /**
         * Page value for the first request. Swipe-to-refresh resets lastId with the literal 0,
         * which is the same value.
         */
        private const val INITIAL_VALUE = 0
    }
}
