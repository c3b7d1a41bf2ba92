/*
 * Shows the events belonging to the user stored under reg_user_id in a list, fetched from a remote
 * API, and lets the user delete them. onCreate binds the layout and sets up the adapter over the
 * shared events list. It then issues the first loadEvents request, whose callback parses the JSON
 * array into maps, tags each with a rotating background colour and switches the list, empty view,
 * footer and scroll listener. PaginationScrollListener sends further requests when the bottom of
 * the list is reached, guarded by totalLoaded and lastRequestedCount. onResume restarts from
 * offset zero whenever the companion flag needsReload is set, and onEventAction sends a delete
 * request for one event.
 */
package today.event

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ax.TextCleaner
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout
import com.google.firebase.analytics.FirebaseAnalytics
import dg.b1_2
import i8.RefreshListener
import j10.ArticleApi
import j10.HttpClientBuilder
import j20.AddClickListener
import j20.DeleteCallback
import j20.EventActionListener
import j20.EventAdapter
import kk.i_2
import m10.a0_2
import m10.b_2
import m10.d_2
import my.Constants
import my.PrefsHelper
import brinoria.tamilcalender.R
import org.json.JSONArray
import org.json.JSONException
import q7.DismissClickListener
import qy.EventDetailBinding
import qy.ExitDialogBinding
import zv.CloseClickListener
import zv.TextClickListener

/**
 * Implements EventActionListener and is passed to EventAdapter, which is how row actions can reach
 * onEventAction.
 */
class MainAdd : AppCompatActivity(), EventActionListener {
    lateinit var binding: EventDetailBinding
    /**
     * Rows shown by the list, one map per event with the keys set in loadEvents plus back_color.
     * This instance is the one given to the adapter in onCreate, and the code only clears and
     * refills it in place.
     */
    lateinit var events: ArrayList<HashMap<String, Any>>
    var pendingCount: Int = 0
    var adapter: EventAdapter? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var mProgressBarFooter: View
    /**
     * Set to 1 when the first element of a response has status NoData, and back to 0 when real
     * events arrive. An empty JSON array leaves it unchanged. While it is 1, no footer or scroll
     * listener is installed.
     */
    var noData: Int = 0
    /**
     * Running total of elements received across all non-NoData responses. onResume does not reset
     * it. A new page is only requested when this has grown past lastRequestedCount.
     */
    var totalLoaded: Int = 0
    /**
     * Holds the value of totalLoaded at the moment the last page request was sent, so repeated
     * onScroll calls at the bottom send one request per growth of totalLoaded.
     */
    var lastRequestedCount: Int = 0
    /**
     * Equals events.size after each added row and is sent as the count parameter, so it serves as
     * the offset for the next page.
     */
    var eventCount: Int = 0
    /**
     * Position in the 14-entry colour cycle, from 0 to 13. It carries over between responses so
     * colours continue across pages, and onResume sets it back to 0.
     */
    var colorIndex: Int = 0

    /**
     * The order of steps matters here. prefs is assigned before loadEvents reads the user id.
     * setSupportActionBar runs before supportActionBar is dereferenced. The adapter exists before
     * any response callback calls refreshAdapter with its non-null assertion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.tcnew_event_detail, null, false)

        // Every child of the layout must be present, as in generated view binding code
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            // A null lookup result becomes a NullPointerException naming the missing resource, so
            // a layout lacking any of these ids fails at startup.
            val child = b1_2.d(id, rootView) as T?
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }
        // Views looked up only for this check and not kept still make onCreate throw if they are
        // absent.
        requireChild<CardView>(R.id.add_butt)
        val addImgg = requireChild<ImageView>(R.id.add_imgg)
        requireChild<CardView>(R.id.add_plan)
        requireChild<TextView>(R.id.add_plane)
        val addTxt = requireChild<TextView>(R.id.add_txt)
        requireChild<AppBarLayout>(R.id.app_bar_lay)
        val clickprofile = requireChild<ImageView>(R.id.clickprofile)
        val emptyLay = requireChild<RelativeLayout>(R.id.empty_lay)
        val list = requireChild<ListView>(R.id.list)
        requireChild<RelativeLayout>(R.id.main_layy)
        val swipeRefreshLayout = requireChild<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        // The root view must be a CircularRevealCoordinatorLayout or this cast throws
        // ClassCastException.
        binding = EventDetailBinding(
            rootView as CircularRevealCoordinatorLayout,
            addImgg,
            addTxt,
            clickprofile,
            emptyLay,
            list,
            swipeRefreshLayout,
            toolbar
        )

        setContentView(binding.rootView)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Assigns the companion's shared prefs; every new instance overwrites it with a fresh
        // PrefsHelper.
        prefs = PrefsHelper()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.o(true)
        supportActionBar!!.p(true)
        binding.toolbar.setTitle(j4.b_2.a_2.a("<b> எனது பக்கம்<b>", 0))
        supportActionBar!!.w(j4.b_2.a_2.a("<b> எனது பக்கம்<b>", 0))
        binding.clickprofile.setOnClickListener(CloseClickListener(this, 26))
        binding.addTxt.setOnClickListener(TextClickListener(this, 24))
        // The footer is inflated without a parent and is only attached to the list by the response
        // callback when more pages may follow.
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        mProgressBarFooter =
            inflater!!.inflate(R.layout.progress_bar_footer, null as ViewGroup?, false)
        // Four built-in holo colours cycle in the pull-to-refresh spinner.
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        // The list starts empty; rows only appear once a loadEvents response is parsed.
        events = ArrayList<HashMap<String, Any>>()
        adapter = EventAdapter(this, events, this)
        binding.list.setAdapter(adapter)
        binding.list.setDivider(ColorDrawable(a4.a_2.d_2.a(this, android.R.color.transparent)))
        // First request, with count "0", the stored reg_user_id and six empty filter values.
        // loadEvents needs at least eight values because it reads index 7.
        loadEvents("0", prefs.getString(this, "reg_user_id"), "", "", "", "", "", "")

        binding.addImgg.setOnClickListener(AddClickListener(this, 0))
        binding.swipeRefreshLayout.setOnRefreshListener(RefreshListener(this, 12))
        // Logs a screen view with a fixed screen name and class to Firebase Analytics.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_NIKALCHIKAL_ADMIN")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainAdd")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the activity; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // needsReload is a public static flag. Clearing it first means each time it is set causes
        // one reload here. The reload empties the list, resets the offset, paging guard and colour
        // cycle, and then fetches from count 0.
        if (needsReload != 0) {
            needsReload = 0
            events.clear()
            refreshAdapter(adapter)
            eventCount = 0
            lastRequestedCount = 0
            colorIndex = 0
            loadEvents(
                "" + eventCount,
                prefs.getString(this@MainAdd, "reg_user_id"),
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }
    }

    /**
     * Sends one get_today_events request and handles the reply asynchronously. Positional values
     * are 0 count, 1 userid, 2 sort, 3 district, 4 taluk, 5 typeid, 6 date_range and 7 state.
     * Fewer than eight values throws ArrayIndexOutOfBoundsException. A progress dialog is shown
     * first, and the callbacks dismiss Constants.mProgress inside try blocks that print and
     * swallow any exception.
     */
    fun loadEvents(vararg values: String) {
        var `is_animation` = Constants.progressDialog(
            this@MainAdd,
            "ஏற்றுகிறது. காத்திருக்கவும் ",
            false
        )
        `is_animation`.show()

        // A new client and API instance is built on every call.
        val api = HttpClientBuilder
            .getClient("https://calendar.example/apps/tc_apps/api/")
            .b(ArticleApi::class.java)
        var map = TextCleaner.newMap(
            "action",
            "get_today_events"
        )
        map.put("count", values[0])
        map.put("userid", values[1])
        map.put("sort", values[2])
        // state is read from the last slot, index 7, not in the order of the surrounding puts.
        map.put("state", values[7])
        map.put("district", values[3])
        map.put("taluk", values[4])
        map.put("typeid", values[5])
        map.put("date_range", values[6])
        println("== map : " + map)

        // Both callback methods below end by dismissing the progress dialog.
        api.request(map)
            .N(object : d_2<ArrayList<HashMap<String, Any>>> {
                override fun onResponse(
                    call: b_2<ArrayList<HashMap<String, Any>>>,
                    response: a0_2<ArrayList<HashMap<String, Any>>>
                ) {
                    // Body handling only runs for a successful response. The dismissal at the end
                    // of onResponse runs for unsuccessful ones too, which otherwise change nothing
                    // on screen.
                    if (response.a.isSuccessful()) {
                        val s = i_2().h(response.b)
                        println("-- result : " + s)
                        if (s != null) {
                            try {
                                // A body containing the inactive-user marker skips parsing and
                                // shows the blocking dialog instead. The rows are then left
                                // untouched, but the footer, spinner and empty view are still
                                // updated below.
                                if (!s.contains("{\"user_status\":\"inactive\"}")) {
                                        println("Update===$s")
                                        try {
                                            // A body that is not a JSON array, or an element
                                            // missing any key read below, throws JSONException,
                                            // which is printed and swallowed. Rows added before
                                            // the failing element stay in events.
                                            val jsonArray = JSONArray(s)
                                            // Each parsed response replaces the list contents
                                            // rather than appending to them.
                                            events.clear()
                                            refreshAdapter(adapter)
                                            // An empty array changes neither noData nor the rows,
                                            // so the empty layout is shown below.
                                            if (jsonArray.length() > 0) {
                                                val `object` = jsonArray.getJSONObject(0)
                                                val status = `object`.getString("status")
                                                // Only the first element's status is checked, and it
                                                // must exist even for real events or getString
                                                // throws. For example, [{"status":"NoData"}] sets
                                                // noData to 1 and adds no rows, while any other
                                                // status makes every element be read as an event.
                                                if (status == "NoData") {
                                                    noData = 1
                                                } else {
                                                    noData = 0
                                                    // Added before the elements are read, so a
                                                    // JSONException partway through still raises
                                                    // totalLoaded by the full array length.
                                                    totalLoaded += jsonArray.length()
                                                    var i = 0
                                                    val jsonArrayLength = jsonArray.length()
                                                    while (i < jsonArrayLength) {
                                                        val jsonObject = jsonArray.getJSONObject(i)
                                                        val hashMap =
                                                            HashMap<String, Any>()
                                                        // The server field event_status is stored under the
                                                        // key status. All other keys keep the server's names
                                                        // and spellings, such as discrption and imge_url.
                                                        hashMap["status"] =
                                                            jsonObject.getString(
                                                                "event_status"
                                                            )
                                                        hashMap["id"] =
                                                            jsonObject.getString("id")
                                                        hashMap["type"] =
                                                            jsonObject.getString("type")
                                                        hashMap["name"] =
                                                            jsonObject.getString("name")
                                                        hashMap["title"] =
                                                            jsonObject.getString(
                                                                "title"
                                                            )
                                                        hashMap["district"] =
                                                            jsonObject.getString(
                                                                "district"
                                                            )
                                                        hashMap["districtid"] =
                                                            jsonObject.getString("districtid")
                                                        hashMap["city"] =
                                                            jsonObject.getString(
                                                                "city"
                                                            )
                                                        hashMap["cityid"] =
                                                            jsonObject.getString(
                                                                "cityid"
                                                            )
                                                        hashMap["state"] =
                                                            jsonObject.getString("state")
                                                        hashMap["stateid"] =
                                                            jsonObject.getString("stateid")
                                                        hashMap["address"] =
                                                            jsonObject.getString(
                                                                "address"
                                                            )
                                                        hashMap["start_date"] =
                                                            jsonObject.getString("start_date")
                                                        hashMap["end_date"] =
                                                            jsonObject.getString("end_date")
                                                        hashMap["discrption"] =
                                                            jsonObject.getString("discrption")
                                                        hashMap["user_id"] =
                                                            jsonObject.getString("user_id")
                                                        hashMap["imge_url"] =
                                                            jsonObject.getString("imge_url")
                                                        // Cycle through the card background colours
                                                        when (colorIndex) {
                                                            // Worked example: with colorIndex at 12 and three
                                                            // rows, the rows get the colours for 12, 13 and 0,
                                                            // and colorIndex ends at 1. The fifteenth row of an
                                                            // unbroken run gets the first colour again.
                                                            0 -> {
                                                                colorIndex = 1
                                                                hashMap["back_color"] = "#A53692"
                                                            }

                                                            1 -> {
                                                                colorIndex = 2
                                                                hashMap["back_color"] = "#0D9BAB"
                                                            }

                                                            2 -> {
                                                                colorIndex = 3
                                                                hashMap["back_color"] = "#E64637"
                                                            }

                                                            3 -> {
                                                                colorIndex = 4
                                                                hashMap["back_color"] = "#6F9248"
                                                            }

                                                            4 -> {
                                                                colorIndex = 5
                                                                hashMap["back_color"] = "#AB267F"
                                                            }

                                                            5 -> {
                                                                colorIndex = 6
                                                                hashMap["back_color"] = "#215F8B"
                                                            }

                                                            6 -> {
                                                                colorIndex = 7
                                                                hashMap["back_color"] = "#ED3237"
                                                            }

                                                            7 -> {
                                                                colorIndex = 8
                                                                hashMap["back_color"] = "#AC6238"
                                                            }

                                                            8 -> {
                                                                colorIndex = 9
                                                                hashMap["back_color"] = "#EC268F"
                                                            }

                                                            9 -> {
                                                                colorIndex = 10
                                                                hashMap["back_color"] = "#0C77C9"
                                                            }

                                                            10 -> {
                                                                colorIndex = 11
                                                                hashMap["back_color"] = "#869409"
                                                            }

                                                            11 -> {
                                                                colorIndex = 12
                                                                hashMap["back_color"] = "#078B4E"
                                                            }

                                                            12 -> {
                                                                colorIndex = 13
                                                                hashMap["back_color"] = "#C9064A"
                                                            }

                                                            13 -> {
                                                                colorIndex = 0
                                                                hashMap["back_color"] = "#6734BC"
                                                            }
                                                        }

                                                        events.add(hashMap)
                                                        // Equals events.size after every add, so the next
                                                        // page request offsets by the number of rows now
                                                        // held.
                                                        eventCount = events.size
                                                        i++
                                                    }
                                                    binding.list.setVisibility(View.VISIBLE)
                                                }
                                            }
                                        } catch (ignored: JSONException) {
                                            println("Update===$ignored")
                                        }
                                    // The progress dialog is dismissed here and again at the end
                                    // of onResponse; both calls sit in try blocks.
                                    try {
                                        Constants.mProgress.dismiss()
                                    } catch (ignored: Exception) {
                                        ignored.printStackTrace()
                                    }
                                } else {
                                        showErrorDialog(1)
                                    }
                                } catch (e: Exception) {
                                    println(e.message)
                                }
                            }
                        // Runs for every successful response, including a null body or an inactive
                        // account: it refreshes the rows, drops any footer and stops the swipe
                        // refresh spinner.
                        refreshAdapter(adapter)
                        binding.list.removeFooterView(mProgressBarFooter)
                        binding.swipeRefreshLayout.setRefreshing(false)
                        if (noData == 0) {
                            // Paging is enabled only when noData is 0 and there are more than two
                            // rows. The footer is removed before being added so it never appears
                            // twice, and the new scroll listener replaces any earlier one.
                            if (events.size > 2) {
                                refreshAdapter(adapter)
                                binding.list.removeFooterView(mProgressBarFooter)
                                binding.list.addFooterView(mProgressBarFooter)
                                binding.list.setOnScrollListener(PaginationScrollListener())
                            } else {
                                refreshAdapter(adapter)
                            }
                        }
                        // The empty layout and the list are shown one at a time; with zero rows
                        // only the empty layout is visible.
                        if (events.isEmpty()) {
                            binding.emptyLay.setVisibility(View.VISIBLE)
                            binding.list.setVisibility(View.GONE)
                        } else {
                            binding.emptyLay.setVisibility(View.GONE)
                            binding.list.setVisibility(View.VISIBLE)
                        }
                        }
                    try {
                        Constants.mProgress.dismiss()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }

                // On failure the call is cancelled and the dialog dismissed. The rows, the refresh
                // spinner and the paging fields are left unchanged.
                override fun onFailure(
                    call: b_2<ArrayList<HashMap<String, Any>>>,
                    t: Throwable
                ) {
                    println("=== onFailure : " + t.getLocalizedMessage())
                    call.cancel()
                    try {
                        Constants.mProgress.dismiss()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
            })

    }

    /**
     * Shows a dialog with a fixed message in the theme colour. Because setCancelable is false,
     * back presses and outside taps do not close it; the OK button's DismissClickListener is the
     * only control wired here.
     */
    fun showErrorDialog(flag: Int) {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        val dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.rootView)
        dialog.setCancelable(false)
        dialogBinding.okButton.setText("சரி")
        dialogBinding.card.setCardBackgroundColor(Constants.themeColor(this))
        dialogBinding.header.setBackgroundColor(Constants.themeColor(this))
        dialogBinding.message.setText("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது.")
        dialogBinding.message.setGravity(Gravity.CENTER)
        dialogBinding.okButton.setOnClickListener(
            DismissClickListener(
                dialog,
                this,
                14
            )
        )
        dialog.show()
    }

    /**
     * Adapter changes are announced on the main thread through runOnUiThread, which runs the block
     * at once when already there and posts it otherwise. A null adapter throws
     * NullPointerException through the assertion.
     */
    fun refreshAdapter(adapter: EventAdapter?) {
        runOnUiThread(Runnable { adapter!!.notifyDataSetChanged() })
    }

    /**
     * Installed only by the response callback once more than two rows exist. It sends the next
     * page request itself and hands the reply to NextPageCallback.
     */
    inner class PaginationScrollListener : AbsListView.OnScrollListener {
        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            // There are three gates: more than two rows, totalLoaded grown past
            // lastRequestedCount, and the last row in view. Example: with totalLoaded 10 and
            // lastRequestedCount 0, a list of 11 items with 5 visible triggers when the first
            // visible index is 6. lastRequestedCount then becomes 10, so later scroll callbacks
            // return early until a response raises totalLoaded.
            if (events.size > 2) {
                if (totalLoaded == 0 || totalLoaded <= lastRequestedCount) return
                if (firstVisibleItem != totalItemCount - visibleItemCount) return
                lastRequestedCount = totalLoaded
                // Uses the same eight positional values as loadEvents, with the current eventCount
                // as offset and the filters empty.
                val values = arrayOf(
                    "" + eventCount,
                    prefs.getString(this@MainAdd, "reg_user_id"),
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
                val api = HttpClientBuilder
                    .getClient("https://calendar.example/apps/tc_apps/api/")
                    .b(ArticleApi::class.java)
                var map = TextCleaner.newMap(
                    "action",
                    "get_today_events"
                )
                map.put("count", values[0])
                map.put("userid", values[1])
                map.put("sort", values[2])
                map.put("state", values[7])
                map.put("district", values[3])
                map.put("taluk", values[4])
                map.put("typeid", values[5])
                map.put("date_range", values[6])
                println("== map : " + map)

                // Unlike loadEvents, no progress dialog is shown for this page request.
                api.request(map)
                    .N(NextPageCallback(this@MainAdd))
            }
        }

        /**
         * Scroll state changes are ignored; paging is driven only by the positions passed to
         * onScroll.
         */
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        }
    }

    /**
     * Deletes one event on the server. The id and position are read from the given map with
     * toString, so a missing key becomes the text null rather than throwing. DeleteCallback
     * receives both values.
     */
    override fun onEventAction(data: HashMap<Any?, Any?>) {
        val info = data.get("id").toString()
        val pos = data.get("position").toString()
        val `is_animation` = Constants.progressDialog(
            this@MainAdd,
            "ஏற்றுகிறது. காத்திருக்கவும் ",
            false
        )
        `is_animation`.show()
        val api = HttpClientBuilder
            .getClient("https://calendar.example/apps/tc_apps/api/")
            .b(ArticleApi::class.java)
        var map = TextCleaner.newMap(
            "action",
            "delete_event"
        )
        map.put("del_id", info)
        println("== map : " + map)

        api.request(map)
            .N(DeleteCallback(this, arrayOf(info, pos)))
    }

    companion object {
        @JvmField
        var needsReload: Int = 0
        lateinit var prefs: PrefsHelper
    }
}
