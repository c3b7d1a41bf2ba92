/*
 * Shows a pageable, filterable list of events fetched through an ArticleApi client from
 * HttpClientBuilder, with sort, filter, register and back actions. onCreate builds the view
 * binding, clears the shared selection lists, attaches EventAdapter to eventList and starts the
 * first fetch. Later pages come from EndlessScrollListener calling loadEvents with listSize as the
 * offset. Each response appends rows to eventList, gives each row a back_color from a 14-step
 * palette driven by colorIndex, and notifies the adapter. Filter state lives in the companion
 * lists and the "action_filter" pref; onResume reloads when filterChanged is set and that pref is
 * true, and onDestroy resets the pref to false.
 */
package today.event

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics

import dg.ViewFinder

import j10.ArticleApi
import j10.HttpClientBuilder
import j20.EventAdapter
import j20.TabMediatorListener

import m10.Call
import m10.Callback
import m10.Response

import my.Constants
import my.PrefsHelper

import brinoria.tamilcalender.R
import brinoria.tamilcalender.SplashScreen

import qy.ExitDialogBinding

import today.event.registration.MainNumReg

import xv.MainEventBinding

/**
 * Also serves as the listener for the sort popup, so onMenuItemClick gets the popup's choices,
 * while toolbar actions arrive through onOptionsItemSelected.
 */
class MainEvent : AppCompatActivity(), PopupMenu.OnMenuItemClickListener {
    /**
     * Progress row shown under the list while a page loads; loadEvents' callback adds it back
     * after each response, and onScroll removes it on every scroll event.
     */
    lateinit var footerView: View
    lateinit var binding: MainEventBinding
    /**
     * Registered in onCreate with the activity as lifecycle owner, so it only runs while the
     * activity is at least started; the up button and the later button repeat the same logic.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A stored "Main_Daily_Click" of 0 simply closes this screen; any other value sends
            // the user on to SplashScreen.
            if (prefs.getInt(this@MainEvent,"Main_Daily_Click")==0)
            {
                finish()
            }
            else
            {
                val mainIntent = Intent(this@MainEvent, SplashScreen::class.java)
                // finish() only marks the activity for closing, so the startActivity call after it
                // still launches SplashScreen.
                finish()
                startActivity(mainIntent)
            }
        }
    }
    /**
     * Backing list of EventAdapter; it is cleared and refilled in place and never replaced after
     * onCreate, because the adapter holds this same instance.
     */
    lateinit var eventList : ArrayList<HashMap<String, Any>>
    lateinit var adapter : EventAdapter
    lateinit var analytics : FirebaseAnalytics

    /**
     * Running count of rows received by loadEvents since the last reset; compared with
     * lastLoadedCount to decide whether another page may be requested.
     */
    var loadedCount: Int = 0
    /**
     * Set to 1 when the server answers with a NoData status and back to 0 on any page with rows.
     */
    var noMoreData: Int = 0
    /**
     * Value of loadedCount at the moment the last page request was sent; a new request waits until
     * loadedCount grows past it.
     */
    var lastLoadedCount: Int = 0
    /**
     * Size of eventList after the last appended row, sent as the "count" parameter so the server
     * knows how many rows are already shown.
     */
    var listSize: Int = 0
    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected and onResume can change the filter
     * icon later; null until the menu is first created.
     */
    var optionsMenu: Menu? = null
    /**
     * Set to 1 before opening MainNumReg, so the next onResume knows the user came back from
     * registration.
     */
    var registerPending: Int = 0
    /**
     * Current sort key from the popup: "", "today", "tomorrow", "next_seven" or "next_thirty";
     * reloads and page requests send it again.
     */
    var sortFilter:String =""
    companion object
    {
        // Shared by the whole class and assigned in onCreate, so no method may touch it before
        // onCreate has run.
        lateinit var prefs : PrefsHelper
        // Selection lists shared through the companion object, so they outlive one activity
        // instance; onCreate and the filter actions clear them.
        val stateItems: ArrayList<TabMediatorListener> = ArrayList()
        val districtItems: ArrayList<TabMediatorListener> = ArrayList()
        val extraItems: ArrayList<TabMediatorListener> = ArrayList()
        val talukItems: ArrayList<TabMediatorListener> = ArrayList()
        val pendingItems: ArrayList<TabMediatorListener> = ArrayList()
        val typeItems: ArrayList<TabMediatorListener> = ArrayList()
        // Reset to 0 here before the filter screen opens and in onResume after it is handled; a
        // nonzero value on resume triggers the filter reload.
        var filterChanged: Int = 0

        // Joins the ids of the selected type rows with commas, e.g. rows 1 and 3 selected with ids
        // 5 and 9 give "5,9"; with no selection the result is "".
        fun getTypeIds(): String {
            val count = typeItems.size
            var typeIds = ""
            for (i in 0 until count) {
                // Index 0 is never included, even when selected, so the first row of each list
                // never adds an id.
                if (i != 0 && typeItems[i].selected) {
                    if (typeIds == "") typeIds = typeItems[i].id.toString()
                    else typeIds = typeIds + "," + typeItems[i].id
                }
            }
            return typeIds
        }
        // Same joining rule as getTypeIds, applied to stateItems.
        fun getStateIds(): String {
            val count = stateItems.size
            var stateIds = ""
            for (i in 0 until count) {
                if (i != 0 && stateItems[i].selected) {
                    if (stateIds == "") stateIds = stateItems[i].id.toString()
                    else stateIds = stateIds + "," + stateItems[i].id
                }
            }
            return stateIds
        }

        // Same joining rule as getTypeIds, applied to talukItems.
        fun getTalukIds(): String {
            val count = talukItems.size
            var talukIds = ""
            for (i in 0 until count) {
                if (i != 0 && talukItems[i].selected) {
                    if (talukIds == "") talukIds = talukItems[i].id.toString()
                    else talukIds = talukIds + "," + talukItems[i].id
                }
            }
            return talukIds
        }
    }

    /**
     * Same joining rule as the companion getters, but declared on the instance, so only code with
     * a MainEvent in hand can call it.
     */
    fun getDistrictIds(): String {
        val count = districtItems.size
        var districtIds = ""
        for (i in 0 until count) {
            if (i != 0 && districtItems[i].selected) {
                if (districtIds == "") districtIds = districtItems[i].id.toString()
                else districtIds = districtIds + "," + districtItems[i].id
            }
        }
        return districtIds
    }

    /**
     * Starts a fresh load: empties eventList, shows a non-cancelable progress dialog and hands the
     * response to EventsCallback. Callers must pass at least eight strings, in the order mapped
     * below, or params indexing throws.
     */
    fun fetchEvents(vararg params: String) {
        // The list is emptied before the request is sent, so the old rows are gone while the
        // request is pending, even if it fails.
        eventList.clear()
        Constants.createProgressDialog(this@MainEvent, "ஏற்றுகிறது. காத்திருக்கவும் ", false)
            .show()
        val retrofitAPI = HttpClientBuilder
            .getClient("https://calendar-api.example/apps/tc_apps/api/")
            .create(ArticleApi::class.java)

        // Positional mapping: 0 count, 1 userid, 2 sort, 3 district, 4 taluk, 5 typeid, 6
        // date_range, 7 state; every caller's argument order has to match it.
        val callParams = hashMapOf("action" to "get_today_events")
        callParams["count"] = params[0]
        callParams["userid"] = params[1]
        callParams["sort"] = params[2]
        callParams["district"] = params[3]
        callParams["taluk"] = params[4]
        callParams["typeid"] = params[5]
        callParams["date_range"] = params[6]
        callParams["state"] = params[7]

        println("== map : $callParams")

        // The call runs asynchronously; results arrive later through EventsCallback, not in this
        // method.
        retrofitAPI.getData(callParams).enqueue(
            EventsCallback(this)
        )
    }

    /**
     * Appends the next page to eventList without clearing it or showing the dialog; used for
     * endless scrolling and when the filter is removed. Takes the same eight positional parameters
     * as fetchEvents.
     */
    fun loadEvents(vararg params: String) {

        val retrofitAPI: ArticleApi = HttpClientBuilder
            .getClient("https://calendar-api.example/apps/tc_apps/api/")
            .create(ArticleApi::class.java)

        val callParams = hashMapOf("action" to "get_today_events")
        callParams["count"] = params[0]
        callParams["userid"] = params[1]
        callParams["sort"] = params[2]
        callParams["district"] = params[3]
        callParams["taluk"] = params[4]
        callParams["typeid"] = params[5]
        callParams["date_range"] = params[6]
        callParams["state"] = params[7]

        println("== map : $callParams")

        // The callback updates the list, the footer, the refresh spinner and the empty view for
        // both success and failure, so the screen never stays in the loading state.
        retrofitAPI.getData(callParams).enqueue(object : Callback<ArrayList<HashMap<String, Any>>> {
            override fun onResponse(
                call: Call<ArrayList<HashMap<String, Any>>>,
                response: Response<ArrayList<HashMap<String, Any>>>
            ) {
                // A response that is not successful skips the row handling but still falls through
                // to the footer, spinner and empty-view updates below.
                if (response.a.isSuccessful()) {
                    // Assumes a successful response carries a non-null list with at least one
                    // element, since result[0] is read next.
                    val result = response.b!!
                    // A "status" key in the first row separates a status-only answer from rows of
                    // events.
                    if (result[0].containsKey("status")) {
                        // NoData ends paging: loadedCount does not grow, so the onScroll check
                        // loadedCount > lastLoadedCount stays false and no further page is
                        // requested.
                        if (result[0]["status"] == "NoData") {
                            noMoreData = 1
                            binding.list.removeFooterView(footerView)
                        } else {
                            noMoreData = 0
                            // Adding the page size lets EndlessScrollListener request the next
                            // page; e.g. 10 rows move loadedCount from 0 to 10 while
                            // lastLoadedCount is still 0.
                            loadedCount += result.size
                            for (item in result) {
                                // Copies event_status into "status" for every row; a missing
                                // event_status becomes the text "null" through toString().
                                item["status"] = item["event_status"].toString()
                                // Cycle the card background through a fixed palette
                                when (colorIndex) {
                                    0 -> {
                                        colorIndex = 1
                                        item["back_color"] = "#A53692"
                                    }
                                    1 -> {
                                        colorIndex = 2
                                        item["back_color"] = "#0D9BAB"
                                    }
                                    2 -> {
                                        colorIndex = 3
                                        item["back_color"] = "#E64637"
                                    }
                                    3 -> {
                                        colorIndex = 4
                                        item["back_color"] = "#6F9248"
                                    }
                                    4 -> {
                                        colorIndex = 5
                                        item["back_color"] = "#AB267F"
                                    }
                                    5 -> {
                                        colorIndex = 6
                                        item["back_color"] = "#215F8B"
                                    }
                                    6 -> {
                                        colorIndex = 7
                                        item["back_color"] = "#ED3237"
                                    }
                                    7 -> {
                                        colorIndex = 8
                                        item["back_color"] = "#AC6238"
                                    }
                                    8 -> {
                                        colorIndex = 9
                                        item["back_color"] = "#EC268F"
                                    }
                                    9 -> {
                                        colorIndex = 10
                                        item["back_color"] = "#0C77C9"
                                    }
                                    10 -> {
                                        colorIndex = 11
                                        item["back_color"] = "#869409"
                                    }
                                    11 -> {
                                        colorIndex = 12
                                        item["back_color"] = "#078B4E"
                                    }
                                    12 -> {
                                        colorIndex = 13
                                        item["back_color"] = "#C9064A"
                                    }
                                    13 -> {
                                        colorIndex = 0
                                        item["back_color"] = "#6734BC"
                                    }
                                }
                                // listSize is refreshed after each row, so it always equals
                                // eventList.size when the next page request is built.
                                eventList.add(item)
                                listSize = eventList.size
                            }
                        }
                    } else {
                        noMoreData = 0
                        loadedCount += result.size
                        for (item in result) {
                            item["status"] = item["event_status"].toString()
                            // colorIndex moves 0..13 and wraps to 0, so with 14 colors the 15th
                            // row gets the same color as the first; the index carries over between
                            // pages.
                            when (colorIndex) {
                                0 -> {
                                    colorIndex = 1
                                    item["back_color"] = "#A53692"
                                }

                                1 -> {
                                    colorIndex = 2
                                    item["back_color"] = "#0D9BAB"
                                }

                                2 -> {
                                    colorIndex = 3
                                    item["back_color"] = "#E64637"
                                }

                                3 -> {
                                    colorIndex = 4
                                    item["back_color"] = "#6F9248"
                                }

                                4 -> {
                                    colorIndex = 5
                                    item["back_color"] = "#AB267F"
                                }

                                5 -> {
                                    colorIndex = 6
                                    item["back_color"] = "#215F8B"
                                }

                                6 -> {
                                    colorIndex = 7
                                    item["back_color"] = "#ED3237"
                                }

                                7 -> {
                                    colorIndex = 8
                                    item["back_color"] = "#AC6238"
                                }

                                8 -> {
                                    colorIndex = 9
                                    item["back_color"] = "#EC268F"
                                }

                                9 -> {
                                    colorIndex = 10
                                    item["back_color"] = "#0C77C9"
                                }

                                10 -> {
                                    colorIndex = 11
                                    item["back_color"] = "#869409"
                                }

                                11 -> {
                                    colorIndex = 12
                                    item["back_color"] = "#078B4E"
                                }

                                12 -> {
                                    colorIndex = 13
                                    item["back_color"] = "#C9064A"
                                }

                                13 -> {
                                    colorIndex = 0
                                    item["back_color"] = "#6734BC"
                                }
                            }
                            eventList.add(item)
                            listSize = eventList.size
                        }
                    }
                }

                // The footer is removed and then added again below, so the list ends up with at
                // most this one footer after each response.
                binding.list.removeFooterView(footerView)
                binding.swipeRefreshLayout.setRefreshing(false)
                adapter.notifyDataSetChanged()

                // A new EndlessScrollListener is set after every response, replacing the previous
                // one.
                binding.list.setOnScrollListener(EndlessScrollListener())
                binding.list.addFooterView(footerView)

                // An empty eventList hides the list and shows emptyLay; otherwise the list is
                // shown.
                if (eventList.size == 0) {
                    binding.emptyLay.setVisibility(View.VISIBLE)
                    binding.list.setVisibility(View.GONE)
                } else {
                    binding.emptyLay.setVisibility(View.GONE)
                    binding.list.setVisibility(View.VISIBLE)
                }
            }

            // On failure the rows already loaded stay in place; only the loading state is cleared
            // and the empty view is chosen by the current list size.
            override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>>, t: Throwable) {
                println("=== onFailure : ${t.message}")
                call.cancel()

                binding.list.removeFooterView(footerView)
                binding.swipeRefreshLayout.setRefreshing(false)
                adapter.notifyDataSetChanged()

                if (eventList.size == 0) {
                    binding.emptyLay.setVisibility(View.VISIBLE)
                    binding.list.setVisibility(View.GONE)
                } else {
                    binding.emptyLay.setVisibility(View.GONE)
                    binding.list.setVisibility(View.VISIBLE)
                }
            }
        })
    }
    /**
     * Restarts from the first page with a new sort key: clears the rows, zeroes the paging
     * counters and the palette index, then sends the current filter ids through fetchEvents.
     */
    fun reloadWithSort(sort: String) {
        eventList.clear()
        adapter.notifyDataSetChanged()
        sortFilter = sort
        listSize = 0
        loadedCount = 0
        lastLoadedCount = 0
        colorIndex=0
        // listSize was just set to 0, so the request asks for rows from the start.
        fetchEvents( "" + listSize, "", "", getDistrictIds(), getTalukIds(),getTypeIds(), sortFilter, getStateIds())
    }

    /**
     * Position in the 14-color palette for the next row; reset to 0 before each fresh load so the
     * first row always gets the first color.
     */
    var colorIndex: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, and the root is cast to RelativeLayout below, so the layout's
        // root must be a RelativeLayout.
        val view = layoutInflater.inflate(R.layout.activity_main_event, null, false)
        // Every view of the layout is required; the first one missing is reported by id
        var missingId = R.id.ads_lay
        // Stays null unless every lookup in the chain below succeeds.
        var inflated: MainEventBinding? = null
        val adsLay = ViewFinder.findChildViewById(R.id.ads_lay, view) as LinearLayout?
        if (adsLay != null) {
            // missingId always names the view about to be searched, so when a lookup returns null
            // it holds that view's id, e.g. R.id.list when the ListView is absent.
            missingId = R.id.cardtoshow
            val cardToShow = ViewFinder.findChildViewById(R.id.cardtoshow, view) as CardView?
            if (cardToShow != null) {
                missingId = R.id.empty_lay
                val emptyLay = ViewFinder.findChildViewById(R.id.empty_lay, view) as RelativeLayout?
                if (emptyLay != null) {
                    missingId = R.id.fab
                    val fab = ViewFinder.findChildViewById(R.id.fab, view) as FloatingActionButton?
                    if (fab != null) {
                        missingId = R.id.later
                        val later = ViewFinder.findChildViewById(R.id.later, view) as TextView?
                        if (later != null) {
                            missingId = R.id.list
                            val list = ViewFinder.findChildViewById(R.id.list, view) as ListView?
                            if (list != null) {
                                missingId = R.id.register
                                val register = ViewFinder.findChildViewById(R.id.register, view) as TextView?
                                if (register != null) {
                                    missingId = R.id.swipe_refresh_layout
                                    val swipeRefreshLayout =
                                        ViewFinder.findChildViewById(R.id.swipe_refresh_layout, view) as SwipeRefreshLayout?
                                    if (swipeRefreshLayout != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as Toolbar?
                                        if (toolbar != null) {
                                            inflated = MainEventBinding(
                                                view as RelativeLayout, adsLay, cardToShow, emptyLay, fab,
                                                later, list, register, swipeRefreshLayout, toolbar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fails fast with the resource name of the first view not found instead of continuing with
        // a partial binding.
        val binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        this.binding = binding
        setContentView(binding.rootLayout)

        // Assigned before any pref read below; every later method reads prefs through this shared
        // field.
        prefs = PrefsHelper()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.o(true)
        supportActionBar!!.p(true)
        // The title text comes from the stored "fess_title" pref wrapped in <b> markup; the same
        // text goes to the toolbar and to the action bar.
        binding.toolbar.title = j4.b_2.a_2.a("<b>"+prefs.getString(this,"fess_title")+"<b>",0)
        supportActionBar!!.w(j4.b_2.a_2.a("<b>"+prefs.getString(this,"fess_title")+"<b>", 0))
        analytics = FirebaseAnalytics.getInstance(this)
        // Same exit rule as the back callback: close, or go on to SplashScreen when
        // "Main_Daily_Click" is nonzero.
        binding.later.setOnClickListener {
            if (prefs.getInt(this,"Main_Daily_Click")==0)
            {
                finish()
            }
            else
            {
                val mainIntent = Intent(this, SplashScreen::class.java)
                finish()
                startActivity(mainIntent)
            }
        }
        // Only hides the card until the next onResume, which shows it again unless registration is
        // complete.
        binding.register.setOnClickListener {
            binding.cardToShow.setVisibility(View.GONE)
        }
        // The companion lists outlive the activity, so they are cleared here to start each new
        // screen with no selection; extraItems is not cleared here.
        stateItems.clear()
        districtItems.clear()
        talukItems.clear()
        pendingItems.clear()
        typeItems.clear()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated once per activity and reused by every response and scroll handler.
        footerView = inflater.inflate(R.layout.progress_bar_footer, null, false)
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        eventList = ArrayList<HashMap<String, Any>>()

        // The adapter keeps this eventList instance, so later code changes the list in place and
        // calls notifyDataSetChanged.
        adapter = EventAdapter(this, eventList)
        binding.list.setAdapter(adapter)
        binding.list.setDivider(ColorDrawable(a4.a_2.d_2.a(this, android.R.color.transparent)))
        colorIndex=0
        // First load with offset "0" and every filter empty, which matches the lists cleared just
        // above.
        fetchEvents( "0", "", "", "", "","", "", "")
        // Pull-to-refresh restarts from the first page while keeping the current sort key.
        binding.swipeRefreshLayout.setOnRefreshListener { reloadWithSort(sortFilter) }
        // The info dialog appears only while the "show_infoo_EE" counter is 0; the counter is
        // raised right after, so it shows once until that pref is reset.
        if (prefs.getInt(this,"show_infoo_EE")==0)
        {
            val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
            val dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this))
            dialog.setContentView(dialogBinding.rootView)
            // Not cancelable, so only closeButton dismisses the dialog.
            dialog.setCancelable(false)
            dialogBinding.messageText.text = "\u0b9a\u0bc1\u0b9f\u0bb0\u0bcd \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b85\u0ba9\u0bcd\u0baa\u0bbe\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4 \u0bb5\u0ba3\u0b95\u0bcd\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bcd!. \u0ba8\u0bae\u0ba4\u0bc1 \u0b9a\u0bc1\u0b9f\u0bb0\u0bcd \u0b95\u0bbe\u0bb2\u0ba3\u0bcd\u0b9f\u0bb0\u0bbf\u0bb2\u0bcd \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0ba4\u0bc6\u0bbe\u0bb0\u0bc1 \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0bb1\u0bbf\u0bae\u0bc1\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0bb5\u0ba4\u0bbf\u0bb2\u0bcd \u0baa\u0bc6\u0bb0\u0bc1\u0bae\u0bc8 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0b95\u0bbf\u0bb1\u0bc7\u0bbe\u0bae\u0bcd.\n" +
                    "\n" +
                    "\u0b87\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0ba9\u0ba4\u0bc1 \u0b9a\u0bc1\u0b9f\u0bb0\u0bcd \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b95\u0bc7\u0bbe\u0bb5\u0bbf\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbf\u0bb4\u0bbe\u0b95\u0bcd\u0b95\u0bb3\u0bcd, \u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bb0\u0b99\u0bcd\u0b95\u0bc1\u0b95\u0bb3\u0bcd, \u0baa\u0bb3\u0bcd\u0bb3\u0bbf/\u0b95\u0bb2\u0bcd\u0bb2\u0bc2\u0bb0\u0bbf \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b87\u0ba4\u0bb0 \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bc8 \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0bae\u0bcd \u0ba8\u0bc7\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0bb2\u0bcd \u0b87\u0baa\u0bcd\u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0b9f\u0bb2\u0bbe\u0bae\u0bcd.\n" +
                    "\n" +
                    "\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0b87\u0baa\u0bcd\u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd."
            dialogBinding.closeButton.setOnClickListener { dialog.dismiss() }
            // Skips showing the dialog when the activity is already finishing, since a dialog
            // cannot attach to a closing window.
            if (!isFinishing) {
                dialog.show()
            }
            prefs.putInt(this,"show_infoo_EE",prefs.getInt(this,"show_infoo_EE")+1)
        }
        // Added after setup so the callback only handles back presses once the screen is built.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Logs a screen_view event with screen_name and screen_class parameters through Firebase
        // Analytics.
        val build = Bundle()
        build.putString("screen_name", "TC_NIKALCHIKAL")
        build.putString("screen_class","MainEvent")
        analytics.logEvent("screen_view", build)
    }

    /**
     * Replaces the footer used by the later remove and add calls; a footer already in the list is
     * not removed by those calls once it has been replaced.
     */
    fun setMProgressBarFooter(footerView: View) {
        this.footerView = footerView
    }
    /**
     * Keeps the menu in optionsMenu and picks the filter icon from the "action_filter" pref:
     * filter_add when false, filter_remove when true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sort_menu, menu)
        optionsMenu=menu
        val registerItem = menu.findItem(R.id.register)
        // Any null drawable here or below throws through !! rather than leaving the item without
        // an icon.
        val drawable = a4.a_2.c_2.b(this, R.drawable.ic_add_black_24dp)!!
        e4.a_2.b_2.g(
            drawable,
            a4.a_2.d_2.a(this, R.color.black)
        );
        registerItem.icon = drawable
        val action_filter = menu.findItem(R.id.action_filter)

            if (!prefs.getBoolean(this, "action_filter"))
            {  val drawable = a4.a_2.c_2.b(this, R.drawable.filter_add)!!
                e4.a_2.b_2.g(
                    drawable,
                    a4.a_2.d_2.a(this, R.color.black)
                );
                action_filter.icon = drawable
            } else {
                val drawable = a4.a_2.c_2.b(this, R.drawable.filter_remove)!!
                e4.a_2.b_2.g(
                    drawable,
                    Color.parseColor("#000000")
                );
                action_filter.icon = drawable
            }
        // optionsMenu is the same menu just passed in, so the base call sees the populated menu.
        return super.onCreateOptionsMenu(optionsMenu)
    }
    override fun onDestroy() {

        // The "action_filter" pref is set to false on destroy, so the next launch starts with the
        // add-filter icon and no active filter.
        super.onDestroy()
        prefs.putBoolean(this,"action_filter",false)
    }

    /**
     * Maps each sort popup entry to a sort key and reloads; unknown ids return false so other
     * handlers may take them.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {

            // This entry sends an empty key, which clears any sort.
            R.id.item -> {
                reloadWithSort("")
                return true
            }

            R.id.item1 -> {
                reloadWithSort("today")
                return true
            }

            R.id.item2 -> {
                reloadWithSort("tomorrow")
                return true
            }

            R.id.item3 -> {
                reloadWithSort("next_seven")
                return true
            }

            R.id.item4 -> {
                reloadWithSort("next_thirty")
                return true
            }
        }
        return false
    }
    /**
     * Handles toolbar actions; register and unknown ids fall through to the base implementation at
     * the end, the others return true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button uses the same exit rule as the back callback.
            android.R.id.home -> {
                if (prefs.getInt(this,"Main_Daily_Click")==0)
                {
                    finish()
                }
                else
                {
                    val mainIntent = Intent(this, SplashScreen::class.java)
                    finish()
                    startActivity(mainIntent)
                }

                return true
            }
            // One button toggles the filter: with the pref false it opens ActivityFilter, with it
            // true it clears the filter and reloads.
            R.id.action_filter ->
            {
                // Cleared before leaving, so onResume reloads only when filterChanged is nonzero
                // again on return.
                filterChanged = 0
                val action_filter: MenuItem = optionsMenu!!.findItem(R.id.action_filter)
                if (!prefs.getBoolean(this,"action_filter"))
                {
                    // Each action that starts a network step checks connectivity first and shows a
                    // toast instead when offline.
                    if (Constants.isNetworkAvailable(this)) {
                        // Selection lists are emptied before the filter screen opens, so it starts
                        // with no selection; typeItems is not cleared here.
                        stateItems.clear()
                        districtItems.clear()
                        extraItems.clear()
                        talukItems.clear()
                        pendingItems.clear()
                        // Stores "activity_value" as 2 before launching ActivityFilter.
                        prefs.putInt(this,"activity_value",2)
                        val intent = Intent(this, ActivityFilter::class.java)
                        startActivity(intent)

                    }
                    else {
                        Constants.showToast(
                            this,
                            "இணையதள சேவையை சரிபார்க்கவும் "
                        )
                    }
                }
                else
                {
                    if (Constants.isNetworkAvailable(this))
                    {
                        // Clearing the pref first makes the next press of this button open the
                        // filter screen again.
                        prefs.putBoolean(this,"action_filter",false)
                        val  drawable = a4.a_2.c_2.b(this, R.drawable.filter_add)!!
                        e4.a_2.b_2.g(
                            drawable,
                            Color.parseColor("#000000")
                        );
                        action_filter.icon = drawable
                        // Paging is reset and all selections are cleared, so loadEvents below
                        // starts from offset 0 with no filters.
                        listSize = 0
                        loadedCount = 0
                        lastLoadedCount = 0
                        sortFilter = ""
                        stateItems.clear()
                        districtItems.clear()
                        talukItems.clear()
                        typeItems.clear()
                        // loadEvents only appends, so the rows must be emptied here before the
                        // unfiltered reload.
                        eventList.clear()
                        adapter.notifyDataSetChanged()
                        // The spinner stays on until loadEvents' callback turns it off on success
                        // or failure.
                        binding.swipeRefreshLayout.setRefreshing(true)
                        loadEvents("0", "", "", "", "","", "", "")
                    }
                    else {
                        Constants.showToast(this,"இணையதள சேவையை சரிபார்க்கவும் ")
                    }
                }
                return true
            }
            R.id.action_sort ->
            {
                if (Constants.isNetworkAvailable(this))
                {
                    // The popup is anchored to the sort action's view in the toolbar, and this
                    // activity receives its clicks.
                    val view: View = findViewById(R.id.action_sort)
                    val popupMenu = PopupMenu(this, view)
                    popupMenu.e = this
                    popupMenu.a(R.menu.sort_list1)
                    popupMenu.d.d()
                }
                else {
                    Constants.showToast(this,"இணையதள சேவையை சரிபார்க்கவும் ")
                }
                return true
            }
            R.id.register ->
            {
                if (Constants.isNetworkAvailable(this))
                {
                    filterChanged = 0
                    // Registration counts as done only when "reg_status_otp" equals "Registration
                    // complete" exactly; any other value sends the user through MainNumReg first.
                    if(prefs.getString(this,"reg_status_otp")== "Registration complete")
                    {
                        startActivity(Intent(this, MainAdd::class.java))
                    }
                    else
                    {
                        // Flags the trip so onResume can open MainAdd if registration finished
                        // during it.
                        registerPending=1
                        prefs.putString(this,"app_name_reg","event")
                        val intent = Intent(this, MainNumReg::class.java)
                        startActivity(intent)
                    }
                }
                else {
                    Constants.showToast(this,"இணையதள சேவையை சரிபார்க்கவும் ")
                }
            }
        }
        // Ids handled without their own return, including register, still reach the base
        // implementation.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to this screen: finishes a pending registration trip, applies a changed
     * filter, then sets the register card's visibility.
     */
    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so MainAdd opens at most once per trip, and only when
        // registration is now complete.
        if (registerPending != 0) {
            registerPending = 0
            if(prefs.getString(this,"reg_status_otp")== "Registration complete")
            {
                filterChanged = 0
                startActivity(Intent(this, MainAdd::class.java))
            }
        }
        // When optionsMenu is still null the flag is cleared anyway and nothing reloads.
        if (filterChanged != 0)
        {
            filterChanged = 0
            if (optionsMenu != null)
            {
                var action_filter: MenuItem = optionsMenu!!.findItem(R.id.action_filter)
                // With the pref false only the icon is reset to filter_add; the rows are kept.
                if (!prefs.getBoolean(this,"action_filter"))
                {
                    val  drawable = a4.a_2.c_2.b(this, R.drawable.filter_add)!!
                    e4.a_2.b_2.g(
                        drawable,
                        a4.a_2.d_2.a(this, R.color.black)
                    );
                    action_filter.icon = drawable
                    val drawable2 = a4.a_2.c_2.b(this, R.drawable.filter_add)!!
                    e4.a_2.b_2.g(
                        drawable2,
                        Color.parseColor("#000000")
                    );
                    action_filter.icon = drawable2
                }
                else
                {
                    // With the pref true the icon becomes filter_remove and the list restarts from
                    // offset 0 using the current selection ids.
                    val drawable = a4.a_2.c_2.b(this, R.drawable.filter_remove)!!
                    e4.a_2.b_2.g(
                        drawable,
                        Color.parseColor("#000000")
                    );
                    action_filter.icon = drawable
                    listSize = 0
                    loadedCount = 0
                    lastLoadedCount = 0
                    sortFilter = ""
                    eventList.clear()
                    // The footer is removed before clearing, so no progress row shows under the
                    // empty list during the new request.
                    binding.list.removeFooterView(footerView)
                    adapter.notifyDataSetChanged()
                    binding.swipeRefreshLayout.setRefreshing(true)
                    colorIndex=0
                    fetchEvents(  "" + listSize, "", "", getDistrictIds(), getTalukIds(),getTypeIds(), sortFilter, getStateIds())
                }
            }
        }
        // The registration card is hidden once registration is complete and shown otherwise, each
        // time the screen resumes.
        if (prefs.getString(this,"reg_status_otp")== "Registration complete")
        {
            binding.cardToShow.setVisibility(View.GONE)
        }
        else
        {
            binding.cardToShow.setVisibility(View.VISIBLE)
        }
    }


    /**
     * Triggers page loads as the user nears the end of the list; it reads and updates the
     * activity's paging fields directly.
     */
    inner class EndlessScrollListener : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int,
        ) {
            // Runs on every scroll event, so the footer is only visible between a response and the
            // next scroll.
            binding.list.removeFooterView(footerView)

            // Lists with fewer than 3 rows never request another page.
            if (eventList.size >= 3) {
                // Load the next page once the last row becomes visible
                if (loadedCount != 0 && loadedCount > lastLoadedCount) {
                    // Fires only when the last row is in view, e.g. total 10, visible 4 and first
                    // visible 6; setting lastLoadedCount blocks repeats until the next response
                    // raises loadedCount.
                    if (firstVisibleItem == totalItemCount - visibleItemCount) {
                        lastLoadedCount = loadedCount
                        loadEvents(
                            "" + listSize, "", "", getDistrictIds(), getTalukIds(), getTypeIds(),
                            sortFilter,
                            getStateIds()
                        )
                    }
                }
            } else {
                binding.list.removeFooterView(footerView)
            }
        }
    }
}
