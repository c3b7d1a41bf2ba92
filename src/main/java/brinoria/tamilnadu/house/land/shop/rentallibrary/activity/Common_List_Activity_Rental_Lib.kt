/*
 * Shows a paged list of rent or sale listings fetched from a server, filtered by property type,
 * district, city and other optional criteria. onCreate reads the title, the rent/sale type and the
 * type id from the intent, wires the list, the spinners and the toolbar controls, then shows the
 * loading dialog and calls loadRentalList. loadRentalList sends every filter field plus lastId and
 * appends the returned rows. The filter fields are plain strings in which empty means unset; the
 * spinner listeners change districtId and talukId, clear the list, reset lastId and reload. The
 * loading dialog must exist before a list request returns, because its success and failure
 * callbacks both dismiss it. Helper methods run a circular reveal for dialogs, highlight one room
 * option, and bind radio buttons and checkboxes to lists of selected values.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat

import androidx.appcompat.app.AppCompatActivity

import j2.RefreshListener

import java.util.Locale

import jo.BackClickListener
import jo.FilterClickListener

import jp.DistrictListCallback
import jp.PropertyListCallback
import jp.ScrollListener

import kp.RentalListAdapter

import ln.NavigationClickListener

import lp.ApiClient
import lp.ApiService

import brinoria.tamilnadu.house.land.shop.rentallibrary.R

import of.ImageLoader
import of.ResponseValidator

import pp.ListActionListener

import qp.DistrictItem

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import yn.RadioListener

import fl.CheckBoxListener

import fn.ClearClickListener

/**
 * Acts as the ListActionListener handed to RentalListAdapter. All filter state lives in the
 * mutable string fields below and is read fresh on each loadRentalList call, so changing a field
 * has no effect until the next load.
 */
class Common_List_Activity_Rental_Lib() : AppCompatActivity(), ListActionListener {

    /**
     * Replaced by a new Dialog on every showLoadingDialog call. The list callbacks close whichever
     * dialog this field holds when they run, so showLoadingDialog must be called before
     * loadRentalList.
     */
    lateinit var loadingDialog: Dialog

    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var rentalList: RecyclerView
    lateinit var noDataLay: LinearLayout
    lateinit var swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    lateinit var apiService: ApiService
    lateinit var filterCount: TextView
    lateinit var filterImg: ImageView
    lateinit var msgTxt: TextView
    lateinit var sortCount: TextView
    lateinit var sortImg: ImageView
    lateinit var roomOneCard: androidx.cardview.widget.CardView
    lateinit var roomTwoCard: androidx.cardview.widget.CardView
    lateinit var roomThreeCard: androidx.cardview.widget.CardView
    lateinit var roomFourCard: androidx.cardview.widget.CardView
    lateinit var roomFiveCard: androidx.cardview.widget.CardView
    lateinit var roomSixCard: androidx.cardview.widget.CardView
    lateinit var roomSevenCard: androidx.cardview.widget.CardView
    lateinit var roomEightCard: androidx.cardview.widget.CardView
    lateinit var roomNineCard: androidx.cardview.widget.CardView
    lateinit var roomTenCard: androidx.cardview.widget.CardView
    lateinit var roomOneTxt: TextView
    lateinit var roomTwoTxt: TextView
    lateinit var roomThreeTxt: TextView
    lateinit var roomFourTxt: TextView
    lateinit var roomFiveTxt: TextView
    lateinit var roomSixTxt: TextView
    lateinit var roomSevenTxt: TextView
    lateinit var roomEightTxt: TextView
    lateinit var roomNineTxt: TextView
    lateinit var roomTenTxt: TextView
    lateinit var districtSpinner: Spinner
    lateinit var citySpinner: Spinner
    lateinit var retryCard: androidx.cardview.widget.CardView

    /**
     * Taken from the intent's TYPE_ID extra. It is sent as "type" both in the property request and
     * in every list request.
     */
    var typeId = ""
    /**
     * Taken from the intent's TYPE extra. Only the exact value "rent" selects the rent wording in
     * the empty-list message; any other value, including the text "null" when the extra is
     * missing, gets the sale wording.
     */
    var rentSaleType = ""
    /**
     * Sent as the "asc" parameter. Any non-empty value makes the sort badge show "1".
     */
    var sortOrder = ""
    /**
     * Each filter field from here down to propertyType is sent as is, and an empty string counts
     * as "not set" when the filter badge is computed.
     */
    var districtId = ""
    var talukId = ""
    var availableFor = ""
    var bedroomFilter = ""
    var facingFilter = ""
    var roofType = ""
    var rentFrom = ""
    var rentTo = ""
    var toiletType = ""
    var propertyType = ""
    /**
     * Starts at 0, is sent as last_id, and goes up by one only after a page of rows has been
     * appended, so it counts the pages loaded since the last reset. Every reload sets it back to
     * DEFAULT_OFFSET.
     */
    var lastId = DEFAULT_OFFSET

    /**
     * Set true when a reload starts or when a response brings no usable rows, and false after a
     * page is appended. onFailure leaves it unchanged.
     */
    var isLoading: Boolean = false

    lateinit var listAdapter: RentalListAdapter
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Holds the rows shown in the list, each one a flat map of string fields. The code only clears
     * and appends to it in place and then calls notifyDataSetChanged.
     */
    var rentalItems = ArrayList<HashMap<String, String>>()
    /**
     * Entry k matches district spinner position k + 1, because position 0 is a placeholder. This
     * offset is why the listener reads index position - 1.
     */
    var districts = ArrayList<HashMap<String, String>>()
    /**
     * Rebuilt each time a district is picked. Entry k matches city spinner position k + 1, with
     * position 0 being the placeholder label.
     */
    var cities = ArrayList<HashMap<String, String>>()

    /**
     * Searched by district_id in the district spinner listener to find that district's city list.
     */
    var districtItems = ArrayList<DistrictItem>()
    var groupedDistricts = ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>()

    companion object {
        private const val DEFAULT_OFFSET = 0
    }

    /**
     * The steps run in this order: find the views, read the extras, set up the adapter and scroll
     * listener, start the first list load, and then request districts and properties. The spinner
     * listeners are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_list_rental_lib)

        toolbarTitle = findViewById(R.id.toolbar_title)
        rentalList = findViewById(R.id.common_rental_list)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        toolbar = findViewById(R.id.toolbar)
        filterImg = findViewById(R.id.filter_img)
        sortImg = findViewById(R.id.sort_img)
        msgTxt = findViewById(R.id.msg_txt)
        noDataLay = findViewById(R.id.no_data_lay)
        retryCard = findViewById(R.id.retry)
        filterCount = findViewById(R.id.filter_count)
        sortCount = findViewById(R.id.sort_count)
        val bundle = intent.extras
        districtSpinner = findViewById(R.id.district_spinner)
        citySpinner = findViewById(R.id.city_spinner)

        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener(
            BackClickListener(this)
        )
        // A missing bundle or key yields the text "null" here, because Kotlin's toString on a null
        // receiver returns "null".
        toolbarTitle.text = bundle?.get("TITLE").toString()
        rentSaleType = bundle?.get("TYPE").toString()
        typeId = bundle?.get("TYPE_ID").toString()

        swipeRefreshLayout.setOnRefreshListener(
            RefreshListener(this@Common_List_Activity_Rental_Lib)
        )
        apiService = ApiClient.getClient().getApiService()

        layoutManager = LinearLayoutManager(applicationContext)
        rentalList.layoutManager = layoutManager
        rentalList.itemAnimator = DefaultItemAnimator()

        // The adapter gets the upper-cased rent/sale type, while the local comparisons further
        // down use rentSaleType as given.
        listAdapter = RentalListAdapter(this, rentalItems, rentSaleType.uppercase(
            Locale.getDefault()), this)
        rentalList.adapter = listAdapter
        rentalItems.clear()

        rentalList.addOnScrollListener(
            ScrollListener(this)
        )

        // The dialog is created before the request is sent so that the request callbacks always
        // find an initialised loadingDialog to dismiss.
        showLoadingDialog()
        loadRentalList()

        // Both setup requests go out alongside the first list load. Their results are handled by
        // DistrictListCallback and PropertyListCallback, which are given this activity.
        val districtRequest = HashMap<String, String>()
        districtRequest["action"] = "GetDistricttaluk"

        Log.e("Send_Action_GetDist", districtRequest.toString())

        apiService.getDistrictTaluk(districtRequest)
            .enqueue(DistrictListCallback(this))

        val property = HashMap<String, String>()
        property["action"] = "get_property"
        property["type"] = typeId

        Log.e("Send_Action_GetDist", property.toString())

        apiService.getProperty(property)
            .enqueue(PropertyListCallback(this))

        filterImg.setOnClickListener(
            FilterClickListener(this)
        )

        sortImg.setOnClickListener(
            NavigationClickListener(this)
        )

        // Position 0 of the district spinner is the placeholder. Any other position picks
        // districts[position - 1], rebuilds the city spinner for that district, and restarts the
        // list from the first page.
        districtSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if (position > 0) {
                    // The placeholder label goes in first, so city k in cities ends up at spinner
                    // position k + 1.
                    val citylist: ArrayList<String> = ArrayList<String>()
                    citylist.add("நகரம்")
                    cities.clear()

                    // Index of the previously chosen city in the new list, -1 if none
                    var selectedCityIndex = -1

                    // Scans every DistrictItem, and for the one whose district_id matches the
                    // picked district it copies that district's cities into both cities and
                    // citylist. A picked id with no match leaves the city spinner holding only the
                    // placeholder.
                    for (i in districtItems.indices) {
                        if (districtItems[i].district_id == districts[districtSpinner.selectedItemPosition - 1]["district_id"]) {
                            districtId = districts[districtSpinner.selectedItemPosition - 1]["district_id"].toString()
                            talukId = ""

                            for (j in districtItems[i].city.indices) {

                                val city = HashMap<String, String>()
                                city["city_id"] = districtItems[i].city[j].city_id
                                city["city_name"] = districtItems[i].city[j].city_name

                                cities.add(city)
                                citylist.add(districtItems[i].city[j].city_name)

                                if (talukId.isNotEmpty()){
                                    if (talukId == districtItems[i].city[j].city_id){
                                        selectedCityIndex = j
                                    }
                                }
                            }
                        }
                    }

                    val citySpinnerArrayAdapter = ArrayAdapter<String>(
                        this@Common_List_Activity_Rental_Lib,
                        android.R.layout.simple_spinner_item,
                        citylist
                    )

                    citySpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    citySpinner.adapter = citySpinnerArrayAdapter
                    // A selectedCityIndex of -1 becomes position 0, the placeholder. A match at j
                    // becomes position j + 1.
                    citySpinner.setSelection(selectedCityIndex + 1)
                    citySpinner.isEnabled = true

                    // This is the reload sequence also used in the city listener: clear the rows,
                    // reset the page counter, show the dialog, request page 0, then notify the
                    // adapter so the cleared list is drawn at once.
                    isLoading = true
                    rentalItems.clear()
                    lastId = DEFAULT_OFFSET
                    showLoadingDialog()
                    loadRentalList()
                    listAdapter.notifyDataSetChanged()

                } else {
                    // The placeholder clears the district and city and disables the city spinner.
                    // The list is reloaded only when a district or city filter was set.
                    val hadAreaFilter = districtId != "" || talukId != ""
                    districtId = ""
                    talukId = ""
                    citySpinner.adapter = null
                    citySpinner.isEnabled = false

                    if (hadAreaFilter) {
                        isLoading = true
                        rentalItems.clear()
                        lastId = DEFAULT_OFFSET
                        showLoadingDialog()
                        loadRentalList()
                        listAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // A real city stores its city_id as talukId and reloads from page 0. The
                // placeholder only clears talukId and does not reload.
                if (position > 0){
                    talukId = cities[citySpinner.selectedItemPosition - 1]["city_id"].toString()

                    isLoading = true
                    rentalItems.clear()
                    lastId = DEFAULT_OFFSET
                    showLoadingDialog()
                    loadRentalList()
                    listAdapter.notifyDataSetChanged()

                } else {
                    talukId = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        retryCard.setOnClickListener(ClearClickListener(this))
    }

    /**
     * Builds a new, non-cancelable dialog each time with a transparent window background and two
     * animated images. Glide is told to skip both its disk cache and its memory cache, so the
     * images are loaded again on every call.
     */
    fun showLoadingDialog() {

        loadingDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        loadingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog.setContentView(R.layout.loading_dialog_rental_lib)
        val LoadingImg: ImageView = loadingDialog.findViewById<ImageView>(R.id.loading_img)!!
        val LoadingImg1: ImageView = loadingDialog.findViewById<ImageView>(R.id.loading_img1)!!
        val LoadingTxt: TextView = loadingDialog.findViewById<TextView>(R.id.loading_txt)!!
        LoadingTxt.text = "ஏற்றுகிறது. காத்திருக்கவும் ..."
        ImageLoader.load(R.drawable.loading_rental_lib, Glide.with(this), R.drawable.loading_rental_lib)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(LoadingImg)

        ImageLoader.load(R.drawable.way_rental_lib, Glide.with(this), R.drawable.way_rental_lib)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(LoadingImg1)

        // With both cancel paths off, neither a tap outside nor the back key closes the dialog;
        // only the list callbacks dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

    /**
     * A nested class rather than an inner one, so it holds only the dialog and the view it is
     * given. It runs once the collapsing reveal started by revealDialog has finished.
     */
    class RevealEndListener(private val dialog: Dialog?, private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            // The dialog is dismissed only after the animation ends, so the collapse stays
            // visible. A null dialog just leaves the view hidden.
            dialog?.dismiss()
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Sends one list request built from every filter field and the current page. Before sending,
     * it updates the sort and filter badges. The callback either appends rows or shows the no-data
     * layout with a message chosen from network state, rent/sale type and the filter count.
     */
    fun loadRentalList() {
        // Every key is always sent, with empty strings standing for unset filters.
        val params = hashMapOf("action" to "GetListView")
        params["get_rent_sale"] = rentSaleType
        params["type"] = typeId
        params["asc"] = sortOrder
        params["district"] = districtId
        params["taluk"] = talukId
        params["available_for"] = availableFor
        params["bedroom"] = bedroomFilter
        params["facing"] = facingFilter
        params["roof_type"] = roofType
        params["rentFrom"] = rentFrom
        params["rentTo"] = rentTo
        params["toilet_type"] = toiletType
        params["property_type"] = propertyType
        params["last_id"] = lastId.toString()

        if (sortOrder == "") {
            sortCount.visibility = View.GONE
        } else {
            sortCount.visibility = View.VISIBLE
            sortCount.text = "1"
        }

        // Worked out before the request and captured by the callback, which uses it to tell "no
        // listings" apart from "no listings for the selected filters".
        var count = 0
        if (districtId == ""
            && talukId == ""
            && availableFor == ""
            && bedroomFilter == ""
            && facingFilter == ""
            && roofType == ""
            && rentFrom == ""
            && rentTo == ""
            && toiletType == ""
            && propertyType == ""
        ) {
            filterCount.visibility = View.GONE
        } else {
            filterCount.visibility = View.VISIBLE

            if (districtId != "") {
                count++
            }

            if (talukId != "") {
                count++
            }

            if (availableFor != "") {
                count++
            }

            if (bedroomFilter != "") {
                count++
            }

            if (facingFilter != "") {
                count++
            }

            if (roofType != "") {
                count++
            }

            // The rent range counts as a single filter. For example, districtId "5", rentFrom
            // "1000" and everything else empty gives a count of 2.
            if (rentFrom != "" || rentTo != "") {
                count++
            }

            if (toiletType != "") {
                count++
            }

            if (propertyType != "") {
                count++
            }

            if (count != 0) {
                filterCount.visibility = View.VISIBLE
                filterCount.text = "" + count
            } else {
                filterCount.visibility = View.GONE
            }
        }

        Log.e("Send_Action_GetList", params.toString())

        // Results arrive on the callback, so several pages can be requested before earlier ones
        // return. Rows are appended in the order the responses arrive.
        apiService.getListView(params)
            .enqueue(object : Callback<ArrayList<HashMap<String, String>>> {
                override fun onFailure(
                    call: Call<ArrayList<HashMap<String, String>>>,
                    t: Throwable
                ) {
                    Log.e("TAG", "Got error: ${t.localizedMessage}")

                    // Only an empty list swaps in the no-data layout. If rows are already shown, a
                    // failed page leaves them on screen.
                    if (rentalItems.isEmpty()) {
                        rentalList.visibility = View.GONE
                        noDataLay.visibility = View.VISIBLE

                        var nw = false

                        val connectivityManager =
                            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

                        // A network counts as present when the active network has a Wi-Fi,
                        // cellular, Ethernet or Bluetooth transport. Below API 23 it uses the
                        // deprecated NetworkInfo.isConnected instead.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            val activeNetwork = connectivityManager.activeNetwork
                            if (activeNetwork != null) {
                                val actNw = connectivityManager.getNetworkCapabilities(activeNetwork)
                                nw = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                            }
                        } else {
                            // Use NetworkInfo for API level below 23
                            @Suppress("DEPRECATION")
                            val networkInfo = connectivityManager.activeNetworkInfo
                            @Suppress("DEPRECATION")
                            nw = networkInfo != null && networkInfo.isConnected
                        }

                        // When a network is present, msgTxt keeps whatever text it already had;
                        // only the offline case overwrites it.
                        if (!nw) {
                            msgTxt.text = "இணைய சேவையை சரிபார்க்கவும்..."
                        }
                    }

                    loadingDialog
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                }

                override fun onResponse(
                    call: Call<ArrayList<HashMap<String, String>>>,
                    response: Response<ArrayList<HashMap<String, String>>>
                ) {
                    // The status of the whole page is read from the first row alone. If that row's
                    // status is "success", every row in the body is appended.
                    if (ResponseValidator.isSuccessful(call, "call", response, "response")) {

                        if (response.body()!!.isNotEmpty()) {
                            if (response.body()!![0]["status"] == "success") {
                                for (i in response.body()!!) {
                                    val rentalItem = HashMap<String, String>()
                                    // A field missing from a row is stored as the text "null"
                                    // rather than left out, since toString on a null value returns
                                    // "null".
                                    rentalItem["DialNumber"] = i["DialNumber"].toString()
                                    rentalItem["id"] = i["id"].toString()
                                    rentalItem["posted_by"] = i["posted_by"].toString()
                                    rentalItem["type"] = i["type"].toString()
                                    rentalItem["rand"] = i["rand"].toString()
                                    rentalItem["district"] = i["district"].toString()
                                    rentalItem["taluk"] = i["taluk"].toString()
                                    rentalItem["place"] = i["place"].toString()
                                    rentalItem["cdate"] = i["cdate"].toString()
                                    rentalItem["rent"] = i["rent"].toString()
                                    rentalItem["deposit"] = i["deposit"].toString()
                                    rentalItem["address1"] = i["address1"].toString()
                                    rentalItem["address2"] = i["address2"].toString()
                                    rentalItem["images"] = i["images"].toString()
                                    rentalItem["roof_type"] = i["roof_type"].toString()
                                    rentalItem["available_for"] = i["available_for"].toString()
                                    rentalItem["bedroom"] = i["bedroom"].toString()
                                    rentalItem["hall"] = i["hall"].toString()
                                    rentalItem["kitchen"] = i["kitchen"].toString()
                                    rentalItem["facing"] = i["facing"].toString()
                                    rentalItem["is_active"] = i["is_active"].toString()
                                    rentalItem["post_status"] = i["post_status"].toString()
                                    rentalItem["type_id"] = i["type_id"].toString()
                                    rentalItem["status"] = i["status"].toString()

                                    // Only type_id "1" and "4" get a room summary. These rows need
                                    // the type_id, hall, kitchen and bedroom keys, because the !!
                                    // reads throw on a missing key.
                                    if (i["type_id"]!! == "1" || i["type_id"]!! == "4") {
                                        var text = ""
                                        if (i["hall"]!! != "") {
                                            if (i["hall"]!! != "0") {
                                                text = "H"
                                            }
                                        }
                                        if (i["kitchen"]!! != "") {
                                            if (i["kitchen"]!! != "0") {
                                                if (text.isEmpty()) {
                                                    text = "K"
                                                } else {
                                                    text = "$text" + "K"
                                                }
                                            }
                                        }

                                        // Worked example: bedroom "2", hall "1", kitchen "1" gives
                                        // "2BHK". With hall "0" it gives "2BK", and when both hall
                                        // and kitchen are "0" or empty it gives "2B".
                                        rentalItem["bedrooms"] = i["bedroom"]!! + "B" + text
                                    } else {
                                        rentalItem["bedrooms"] = ""
                                    }

                                    rentalItems.add(rentalItem)
                                }

                                // lastId advances only here, so an empty, non-success or rejected
                                // page is asked for again with the same last_id on the next load.
                                listAdapter.notifyDataSetChanged()
                                isLoading = false
                                lastId++

                            } else {
                                // An empty body, a first row without "success" status, or a
                                // response the validator rejects all set isLoading true and append
                                // nothing.
                                isLoading = true
                            }
                        } else {
                            isLoading = true
                        }
                    } else {
                        isLoading = true
                    }

                    // This check runs on every response, so a reload that returns nothing shows
                    // the no-data layout even when earlier pages had loaded.
                    if (rentalItems.isEmpty()) {
                        rentalList.visibility = View.GONE
                        noDataLay.visibility = View.VISIBLE

                        var nw = false

                        val connectivityManager =
                            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            val activeNetwork = connectivityManager.activeNetwork
                            if (activeNetwork != null) {
                                val actNw = connectivityManager.getNetworkCapabilities(activeNetwork)
                                nw = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                            }
                        } else {
                            // Use NetworkInfo for API level below 23
                            @Suppress("DEPRECATION")
                            val networkInfo = connectivityManager.activeNetworkInfo
                            @Suppress("DEPRECATION")
                            nw = networkInfo != null && networkInfo.isConnected
                        }

                        // There are five outcomes. Offline shows the same text as onFailure.
                        // Online, "rent" with no filters, "rent" with filters, another type with
                        // no filters, and another type with filters each get their own message.
                        val msg: String = if (nw) {
                            if (rentSaleType == "rent") {

                                if (count == 0) {
                                    "வாடகை விவரங்கள் ஏதும் இல்லை"
                                } else {
                                    "தேர்வு செய்யப்பட்ட பகுதியில் வாடகை விவரங்கள் ஏதும் இல்லை"
                                }
                            } else {

                                if (count == 0) {
                                    "விற்பனை விவரங்கள் ஏதும் இல்லை"
                                } else {
                                    "தேர்வு செய்யப்பட்ட பகுதியில் விற்பனை விவரங்கள் ஏதும் இல்லை"
                                }
                            }
                        } else {
                            "இணைய சேவையை சரிபார்க்கவும்..."
                        }

                        msgTxt.text = msg
                    } else {
                        // Any response that leaves rows in the list shows the list again, which
                        // undoes an earlier switch to the no-data layout.
                        rentalList.visibility = View.VISIBLE
                        noDataLay.visibility = View.GONE
                    }

                    loadingDialog
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                }
            })

    }

    /**
     * Sets all ten room cards to the white background and their labels to the from_rental_lib
     * color.
     */
    fun resetRoomColors() {
        roomOneCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomTwoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomThreeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomFourCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomFiveCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomSixCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomSevenCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomEightCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomNineCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))
        roomTenCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white_rental_lib))

        roomOneTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomTwoTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomThreeTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomFourTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomFiveTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomSixTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomSevenTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomEightTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomNineTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
        roomTenTxt.setTextColor(ContextCompat.getColor(this, R.color.from_rental_lib))
    }

    /**
     * Clears every option first, so after each call exactly one card shows the orange background
     * with white text.
     */
    fun highlightRoomOption(cardView: androidx.cardview.widget.CardView, textView: TextView) {
        resetRoomColors()
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange_rental_lib))
        textView.setTextColor(ContextCompat.getColor(this, R.color.white_rental_lib))
    }

    /**
     * Grows the view with id "dialog" inside parentView from a point under v when ovl is true.
     * When ovl is false it shrinks that view and then hides it and dismisses the dialog through
     * RevealEndListener.
     */
    fun revealDialog(parentView: View, ovl: Boolean, dialog: Dialog?, v: View) {

        // The radius is the diagonal of the dialog view, which covers the whole view from any
        // centre inside it. A 300 by 400 view gives 500.
        val finalRadius = Math.hypot(parentView.findViewById<View>(R.id.dialog).width.toDouble(), parentView.findViewById<View>(R.id.dialog).height.toDouble()).toInt()
        val anim: Animator

        // The centre is 125 px right of v's horizontal middle, at v's bottom edge. For example, x
        // 40, width 61 and y 10, height 50 give cx 40 + 30 + 125 = 195 and cy 60, since width / 2
        // is integer division.
        val cx = (v.x + (v.width / 2)).toInt() + 125
        val cy = (v.y.toInt()) + (v.height)

        // On expand, the view is made visible right after the animator is created so the reveal
        // has something to draw. The collapse path leaves hiding the view to the end listener.
        if (ovl) {
            anim = ViewAnimationUtils.createCircularReveal(parentView.findViewById<View>(R.id.dialog), cx, cy, 0f, finalRadius.toFloat())
            parentView.findViewById<View>(R.id.dialog).visibility = View.VISIBLE
        } else {
            anim = ViewAnimationUtils.createCircularReveal(parentView.findViewById<View>(R.id.dialog), cx, cy, finalRadius.toFloat(), 0f)
            anim.addListener(RevealEndListener(dialog, parentView.findViewById<View>(R.id.dialog)))
        }

        // Both directions run for 500 ms.
        anim.duration = 500
        anim.start()
    }

    /**
     * Checks the button if its tag text is already in selectedValues, then attaches RadioListener
     * with that same list. The button is checked before the listener is attached, so this initial
     * state change does not reach the listener. The method returns the list it was given.
     */
    fun bindRadioButton(
        radioButton: RadioButton,
        selectedValues: ArrayList<String>
    ): ArrayList<String> {
        if (selectedValues.contains(radioButton.tag.toString())) {
            radioButton.isChecked = true
        }

        radioButton.setOnCheckedChangeListener(
            RadioListener(selectedValues, radioButton)
        )

        return selectedValues
    }

    /**
     * Works the same way as bindRadioButton but with CheckBoxListener. A checkbox is checked only
     * when its tag's toString is in selectedValues, so a null tag matches only the text "null".
     */
    fun bindCheckBox(
        checkBox: CheckBox,
        selectedValues: ArrayList<String>
    ): ArrayList<String> {
        if (selectedValues.contains(checkBox.tag.toString())) {
            checkBox.isChecked = true
        }

        checkBox.setOnCheckedChangeListener(
            CheckBoxListener(selectedValues, checkBox)
        )

        return selectedValues
    }

    /**
     * Implements the ListActionListener callback with an empty body, so intents passed here have
     * no effect in this activity.
     */
    override fun onIntentReceived(intent: Intent) {
    }

    /**
     * Implements the ListActionListener item callback with an empty body; the action, position, id
     * and type are ignored.
     */
    override fun onItemAction(action: String, position: Int, id: String, type: String) {
    }
}
