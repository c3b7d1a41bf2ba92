/*
 * Shows a paged, sortable and filterable list of jobs, driven by a parameter map passed in the
 * launching intent. onCreate copies the "hashMap" extra into params, parses an optional
 * ListViewFilter JSON into filterMap and filterList, and wires the refresh, sort, filter and
 * employer buttons. It then calls checkNetworkAndLoad, which either shows a retry sheet or calls
 * fetchJobs; fetchJobs posts params plus paging, sort and device values and hands the reply to
 * JobsResponseListener with this activity. onJobAction routes adapter and dialog events by a
 * string tag, and filter selections in selectedList are drawn as chips by populateChips. Every
 * full reload clears jobList and sets loadCount to 0 before fetching.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import al.CursorGetter
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.FilterClickHandler
import b.MapValues
import bw.FilterAdapter
import bw.FilterItemAdapter
import bw.JobListAdapter
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import fw.JobActionListener
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import jw.JobsDatabase
import app.paging.RequestManager
import brinoria.jobs.career.jobslibrary.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import brinoria.jobs.career.jobslibrary.Activity.ReminderDialog
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout
import app.callbacks.PreferenceStore
import org.json.JSONObject
import qj.JobsResponseListener
import xv.FilterDialogBinding
import xv.ViewCandidateBinding
import registry.AppRegistry
import z8.ChipItemBinding
import zv.ChipRemoveListener
import zv.FilterDismissListener
import zv.InterstitialAdListener
import zv.JobsScrollListener
import zv.SearchTextWatcher

/**
 * Acts as the JobActionListener given to its adapters, so their events arrive in onJobAction, and
 * as the ReminderDialog listener, so a removed reminder redraws the list.
 */
class Dynamic_Job_List_Activity : AppCompatActivity(), JobActionListener, ReminderDialog.ReminderListener {
    lateinit var localDB: JobsDatabase
    lateinit var binding: ViewCandidateBinding
    lateinit var layoutManager: LinearLayoutManager
    lateinit var jobListAdapter: JobListAdapter
    /**
     * Rows bound to jobListAdapter. Besides job rows it may end with one footer map whose
     * "view_type" is "load_more" or "no_network"; loadMore adds that footer and removeFooter takes
     * it off.
     */
    val jobList: ArrayList<HashMap<String, Any>> = ArrayList<HashMap<String, Any>>()
    /**
     * Filter selections, each holding title, id, final_id, field and sometimes name. The default
     * branch of onJobAction toggles entries by id, and populateChips picks entries by field and
     * name.
     */
    val selectedList: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
    /**
     * Set to true when loadMore or applySort starts a fetch; nothing in this class sets it back to
     * false.
     */
    var isLoading: Boolean = false
    /**
     * Sort codes 3 to 8 match the date, apply, away, salary, feature and accept radio buttons of
     * the sort sheet, so the default 3 checks date. fetchJobs sends it as "order" only when params
     * holds an empty "order".
     */
    var sortOrder: Int = 3
    /**
     * Built anew on each LOADING_DIALOG_SHOW action and dismissed on LOADING_DIALOG_DISMISS; a new
     * show replaces the reference to the previous dialog.
     */
    var loadingDialog: Dialog? = null
    /**
     * Opened on "jobsDB" in onCreate and closed in onDestroy; here it is used only to mark a
     * noti_cal row as closed.
     */
    var database: SQLiteDatabase? = null
    var isDataLoaded: Boolean = false
    val preferences = PreferenceStore()
    /**
     * Replaced in onCreate by the intent's "hashMap" extra. fetchJobs copies every entry into each
     * request, and keys such as name, action, order, type, via and ListViewFilter also steer the
     * UI.
     */
    var params: HashMap<String, String> = HashMap()
    /**
     * Top-level ListViewFilter keys other than "filter", each stored as a string; "filterName"
     * becomes the filter header text.
     */
    val filterMap: HashMap<String, String> = HashMap<String, String>()
    /**
     * One map per object of the ListViewFilter "filter" array, with every value read as a string;
     * it backs the FilterAdapter in the filter bottom sheet.
     */
    val filterList: ArrayList<HashMap<String, Any>> = ArrayList<HashMap<String, Any>>()
    val extraData: HashMap<String, Any> = HashMap<String, Any>()
    /**
     * Rows built by addFilterItem. Each row keeps its own position and a select_count copy, which
     * onJobAction rewrites after every toggle.
     */
    val filterItems: ArrayList<HashMap<String, String>> = ArrayList()
    val pendingList: ArrayList<HashMap<String, Any>> = ArrayList()
    val filteredList: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
    /**
     * Sent as "load" with each request and reset to 0 by every full reload.
     */
    var loadCount: Int = 0
    /**
     * Copied into the map under "data" whenever a job is opened in
     * Dynamic_Job_List_Activity_Swipe.
     */
    var dataString: String = ""
    val placeholder = ""
    val placeholder2 = ""
    /**
     * Both are assigned only in showFilterDialog. The default branch of onJobAction reads
     * dialogLayoutBinding, so it must not run before a filter dialog has been built, or the
     * lateinit access throws.
     */
    lateinit var filterDialog: Dialog
    lateinit var dialogLayoutBinding: FilterDialogBinding
    /**
     * Registered while the activity is constructed, since registerForActivityResult has to be
     * called before the activity is started. AppRegistry.openProfileForm receives it when a job
     * needs the user to register first.
     */
    val signUpLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultCallback()
        )

    class ResultCallback : ActivityResultCallback<ActivityResult> {
        // The returned result is not used.
        override fun onActivityResult(result: ActivityResult) {
        }
    }

    /**
     * Appends one chip to layout for each selection whose field and name match. With showMore, the
     * fifth match becomes a "+N More" chip and the method returns. For example, six matches give
     * four removable chips and then "+2 More", while without showMore all six are drawn with close
     * icons.
     */
    fun populateChips(
        layout: Job_lib_FlexboxLayout, list: ArrayList<HashMap<String, String>>,
        selectList: ArrayList<HashMap<String, String>>, showMore: Boolean, field: String, name: String
    ) {
        // Counts matching selections, not positions in selectList, so the fifth match triggers the
        // summary chip however many other entries sit between the matches.
        var count = 0
        for (i in 0..<selectList.size) {
            if (selectList[i]["field"] == field && selectList[i]["name"] == name) {
                count++
                val chipBinding = ChipItemBinding.inflate(LayoutInflater.from(this))
                try {
                    // Titles are stored URL-encoded. A chip whose title fails to decode is
                    // skipped, but count has already gone up, so it still counts toward the first
                    // four.
                    chipBinding.chipText!!.text = URLDecoder.decode(selectList[i]["title"], "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    continue
                }
                val chipView = chipBinding.root

                // Only four chips are shown; the rest are collapsed into a "+N More" chip.
                if (showMore && count > 4) {
                    try {
                        chipBinding.closeImage!!.visibility = View.GONE
                        chipBinding.chipText!!.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_red))
                        // Recounts every match in selectList so that the label covers the hidden
                        // chips, including those after this one.
                        var l = 0
                        for (s in 0..<selectList.size) {
                            if (selectList[s]["field"] == field && selectList[s]["name"] == name) {
                                l++
                            }
                        }
                        // Seven matches give l = 7, so the label reads "+3 More".
                        chipBinding.chipText!!.text = "+" + (l - 4) + " More"
                        chipBinding.chipCard!!.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.job_lib_white
                            )
                        )
                        layout.addView(chipView)
                        // Tapping the summary chip is handled by InterstitialAdListener with the
                        // same field and name; that chip has no close icon.
                        chipBinding.chipText!!.setOnClickListener(
                            InterstitialAdListener(
                                chipBinding,
                                this,
                                field,
                                name,
                                0
                            )
                        )
                        // Stops after the summary chip, so any later matches are never drawn.
                        return
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        layout.addView(chipView)
                        chipBinding.closeImage!!.visibility = View.VISIBLE
                        // The tag holds this selection's index in selectList for the close icon's
                        // ChipRemoveListener.
                        chipBinding.closeImage!!.tag = i
                        chipBinding.closeImage!!.setOnClickListener(
                            ChipRemoveListener(
                                selectList,
                                chipBinding,
                                list,
                                showMore,
                                this,
                                layout,
                                field,
                                name
                            )
                        )
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * When offline, shows a retry sheet that cannot be dismissed and has its exit button hidden.
     * Its retry button calls this method again, so the user keeps retrying until a connection
     * exists. When online, it goes straight to fetchJobs.
     */
    fun checkNetworkAndLoad() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val map = HashMap<String, Any>()
            // The title is HTML that showRetryDialog renders with Html.fromHtml. The two
            // visibility entries must be Int View constants because showRetryDialog casts them
            // back with "as Int".
            map["Title"] =
                "<b><font color=" + "#007baf" + ">" + "No Internet " + "</font>" + "<font color=" + "#ff3a52" + ">" + "Connection!" + "</font></b>"
            map["Description"] = "Check Your Internet Connection"
            map["Retry_Txt"] = "   Retry  "
            map["Retry_Visible"] = View.VISIBLE
            map["Exit_Txt"] = "   Exit   "
            map["Exit_visible"] = View.GONE
            showRetryDialog(map)
        } else {
            fetchJobs()
        }
    }

    /**
     * Builds a fresh dialog and binding on each call. It resets filteredList to the whole secList
     * so a search starts from all items, draws chips for this field using title as the name key,
     * and shows the dialog, ignoring any exception that show throws.
     */
    fun showFilterDialog(
        title: String, secList: ArrayList<HashMap<String, String>>,
        selectedList: ArrayList<HashMap<String, String>>, field: String
    ) {
        dialogLayoutBinding = FilterDialogBinding.inflate(layoutInflater)
        filterDialog =
            Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        filterDialog.setContentView(dialogLayoutBinding.root)
        filterDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogLayoutBinding.titleText!!.text = "Choose $title"
        val layoutManager = LinearLayoutManager(this)
        dialogLayoutBinding.filterRecycler!!.setLayoutManager(layoutManager)
        dialogLayoutBinding.filterRecycler!!.setItemAnimator(DefaultItemAnimator())
        dialogLayoutBinding.filterButton!!.visibility = View.VISIBLE
        dialogLayoutBinding.filterButtonText!!.text = "FILTER"
        val celladapter =
            FilterItemAdapter(this, secList, "JOBTITLE_NEW", this)
        dialogLayoutBinding.filterRecycler!!.setAdapter(celladapter)
        filteredList.clear()
        filteredList.addAll(secList)
        // populateChips only appends views, so old chips are cleared first to avoid duplicates.
        dialogLayoutBinding.dynamicLay!!.removeAllViews()
        populateChips(
            dialogLayoutBinding.dynamicLay,
            secList,
            selectedList,
            true,
            field,
            title
        )
        // Closing the dialog is handled by FilterDismissListener with the same secList.
        filterDialog.setOnDismissListener(FilterDismissListener(secList, this))
        val textWatcher = SearchTextWatcher(secList, this, dialogLayoutBinding)
        dialogLayoutBinding.searchEdit!!.addTextChangedListener(textWatcher)
        // The FILTER button goes to FilterClickHandler with this activity and the code 26.
        dialogLayoutBinding.filterButton!!.setOnClickListener(FilterClickHandler(this, 26))
        try {
            if (!filterDialog.isShowing) {
                filterDialog.show()
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Posts a form request through the app's Volley queue. Because getParams runs when Volley
     * builds the body, it reads params, sortOrder, loadCount and the preferences at send time
     * rather than at call time. The reply goes to JobsResponseListener with code 6, and errors go
     * to CursorGetter, which sits in StringRequest's error-listener slot.
     */
    fun fetchJobs() {
        val url = "https://api.example/admin/api/index_v4_3.php"
        val sRequest: StringRequest = object : StringRequest(
            Request.Method.POST, url,
            JobsResponseListener(this, 6), CursorGetter()
        ) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // Works on a copy, so the extra request fields never end up in the activity's
                // params.
                for (entry in this@Dynamic_Job_List_Activity.params.entries) {
                    params[entry.key] = entry.value
                }

                if (this@Dynamic_Job_List_Activity.params.containsKey("type")) {
                    if (this@Dynamic_Job_List_Activity.params["type"] == "reminder_jobs") {
                        // The ids' string form is stripped of brackets, and ", " is turned into
                        // ","; an id list that prints as [12, 34] is sent as "12,34" under "fav".
                        var ss = this@Dynamic_Job_List_Activity.localDB.getReminderIds().toString()
                        ss = ss.replace("[", "")
                        ss = ss.replace("]", "")
                        ss = ss.replace(", ", ",")
                        params["fav"] = ss
                    } else if (this@Dynamic_Job_List_Activity.params["type"] == "favjobs") {
                        // Favourite ids are flattened the same way, so both list types reach the
                        // server through the same "fav" field.
                        var ss = this@Dynamic_Job_List_Activity.localDB.getFavouriteIds().toString()
                        ss = ss.replace("[", "")
                        ss = ss.replace("]", "")
                        ss = ss.replace(", ", ",")
                        params["fav"] = ss
                    }
                }

                // An empty "order" is replaced by sortOrder, and a non-empty one is sent
                // unchanged. With no "order" key at all, no order is sent.
                if (this@Dynamic_Job_List_Activity.params.containsKey("order")) {
                    val value = this@Dynamic_Job_List_Activity.params["order"]
                    if (value!!.length == 0) {
                        params["order"] = this@Dynamic_Job_List_Activity.sortOrder.toString()
                    }
                }
                params["load"] = this@Dynamic_Job_List_Activity.loadCount.toString()
                val value = preferences.getString(this@Dynamic_Job_List_Activity, "SH_USER_TYPE")
                params["user_type"] = value

                // Writes to preferences as a side effect. The first request of a day finds an
                // older stored date, so it sends "0" and stores today's date; later requests that
                // day send "1".
                if (preferences.getString(this@Dynamic_Job_List_Activity, "SH_FIRST_TIME_DATE") == AppUtils.currentDate()) {
                    params["first_time"] = "1"
                } else {
                    params["first_time"] = "0"
                    preferences.putString(
                        this@Dynamic_Job_List_Activity,
                        "SH_FIRST_TIME_DATE",
                        AppUtils.currentDate()
                    )
                }
                params["employee_id"] = preferences.getString(this@Dynamic_Job_List_Activity, "employee_id")
                params["android_id"] = AppUtils.getAndroidId(this@Dynamic_Job_List_Activity)
                params["referrer"] = PreferenceStore().getString(
                    this@Dynamic_Job_List_Activity,
                    "referrer"
                )
                params["fcmId"] = PreferenceStore().getString(this@Dynamic_Job_List_Activity, "regId")
                params["vcode"] = AppUtils.versioncode_get(this@Dynamic_Job_List_Activity).toString()
                params["ad_purchase"] = "1"

                // Logs the whole parameter map, including ids and tokens, at error level.
                AppLogger.e("Send_Checkk=====", params.toString())

                return params
            }
        }
        // Queued on RequestManager's shared instance, so the reply arrives asynchronously after
        // this method returns.
        RequestManager.getInstance(this@Dynamic_Job_List_Activity).addToRequestQueue(sRequest)
    }

    /**
     * Keeps at most one footer row: it removes the old footer and then appends a new one. Online,
     * it appends a "load_more" footer and fetches the next page. Offline, it appends a
     * "no_network" footer without fetching. Either way the list scrolls to that footer, and the
     * "RETRY" action runs this method again.
     */
    fun loadMore() {
        removeFooter() // Remove any existing footer
        val map = HashMap<String, Any>()
        if (AppUtils.isNetworkAvailable(this)) {
            map["view_type"] = "load_more"
            fetchJobs()
            isLoading = true
        } else {
            map["view_type"] = "no_network"
        }
        jobList.add(map)
        jobListAdapter.notifyDataSetChanged()
        val lastPosition = jobList.size - 1
        binding.jobsRecycler!!.smoothScrollToPosition(lastPosition)
    }

    /**
     * Reads Title, Description, Retry_Txt, Retry_Visible and Exit_visible from map. A missing key
     * or a value of the wrong type throws at the casts. The sheet cannot be cancelled, so only the
     * retry or exit card closes it.
     */
    fun showRetryDialog(map: HashMap<String, Any>): BottomSheetDialog {
        val view = layoutInflater.inflate(R.layout.network_retry_layout, null as ViewGroup?)
        val dialog = BottomSheetDialog(this, R.style.CustomDialogTheme)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val networkTitle = dialog.findViewById<TextView>(R.id.network_title)
        val networkdesc = dialog.findViewById<TextView>(R.id.network_des)
        val retryTxt = dialog.findViewById<TextView>(R.id.retry_txt)
        val retryCrd = dialog.findViewById<CardView>(R.id.retry_crd)
        val exitCrd = dialog.findViewById<CardView>(R.id.exit_crd)
        exitCrd!!.visibility = map["Exit_visible"] as Int
        retryCrd!!.visibility = map["Retry_Visible"] as Int
        retryTxt!!.setText(map["Retry_Txt"] as String)
        networkTitle!!.setText(Html.fromHtml(map["Title"] as String, Html.FROM_HTML_MODE_LEGACY))
        networkdesc!!.setText(map["Description"] as String)
        val finaldialog = dialog
        retryCrd.setOnClickListener { view2: View? ->
            finaldialog.dismiss()
            // Retry dismisses first and then rechecks the network, so a new sheet appears if the
            // device is still offline.
            checkNetworkAndLoad()
        }
        exitCrd.setOnClickListener { view2: View? ->
            finaldialog.dismiss()
            finish()
        }
        // Showing a dialog on a finishing activity can fail, so the sheet is shown only while the
        // activity is alive, though it is returned either way.
        if (!isFinishing) {
            dialog.show()
        }
        return finaldialog
    }

    /**
     * Removes the last row only when it is a "load_more" or "no_network" footer; a job row at the
     * end is left in place. It notifies whatever adapter the recycler currently holds.
     */
    fun removeFooter() {
        if (this@Dynamic_Job_List_Activity.jobList.size > 0 && jobList.get(jobList.size - 1)["view_type"].toString() == "load_more" ||
            this@Dynamic_Job_List_Activity.jobList.size > 0 && jobList.get(jobList.size - 1)["view_type"].toString() == "no_network"
        ) {
            if (this@Dynamic_Job_List_Activity.jobList.size > 0) {
                this@Dynamic_Job_List_Activity.jobList.removeLastOrNull()
            }
            val adapter = binding.jobsRecycler!!.getAdapter()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Appends a filter row to filterItems. is_shown is "1" when selectedList already has an entry
     * with the same id and name, and select_count is the selection count at this moment. position
     * is the index the row receives: with three rows already present it is "3".
     */
    fun addFilterItem(
        id: String, tamil: String, title: String, finalId: String,
        field: String, name: String
    ) {
        val item = HashMap<String, String>()
        item["id"] = id
        item["tamil"] = tamil
        item["title"] = title
        item["field"] = field
        item["name"] = name
        item["final_id"] = finalId
        item["is_shown"] = "0"
        for (map in selectedList) if (map["id"] == id && map["name"] == name) item["is_shown"] = "1"
        item["select_count"] = selectedList.size.toString()
        item["position"] = filterItems.size.toString()
        filterItems.add(item)
    }

    /**
     * When offline, it shows a toast and leaves the sort sheet open. Otherwise it shows the
     * shimmer, records the new code and restarts paging from zero with an empty list before
     * dismissing the sheet.
     */
    fun applySort(order: Int, dialog: BottomSheetDialog) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.toast_center(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3)
            return
        }
        binding.shimmerLayout!!.startShimmer()
        binding.shimmerLayout!!.visibility = View.VISIBLE
        binding.jobsRecycler!!.visibility = View.GONE
        binding.emptyLayout!!.visibility = View.GONE
        sortOrder = order
        // If params has no "order", or a non-empty one, the new code is written into params. An
        // empty "order" stays empty, so fetchJobs sends sortOrder instead. For example, with no
        // order key, tapping "apply" puts "4" into params.
        if (params.containsKey("order")) {
            val value = params["order"]
            if (value!!.length == 0) {
                sortOrder = order
            } else {
                params["order"] = order.toString()
            }
        } else {
            params["order"] = order.toString()
        }

        binding.swipeRefresh!!.setRefreshing(false)
        isLoading = true
        binding.jobsRecycler!!.smoothScrollToPosition(0)
        jobList.clear()
        loadCount = 0
        // A related_applied_jobs list is reloaded as applied_jobs once it has been sorted.
        if (params["action"] == "related_applied_jobs") {
            params["action"] = "applied_jobs"
        }
        fetchJobs()
        // Notifies after the clear, so the old rows vanish while the new page loads.
        jobListAdapter.notifyDataSetChanged()
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity so that AppRegistry.finishAll, called from the back handler, can
        // close it together with the others.
        AppRegistry.activities.add(this)
        onBackPressedDispatcher.addCallback(this, backCallback)

        binding = ViewCandidateBinding.inflate(layoutInflater, null)
        setContentView(binding.root)

        localDB = JobsDatabase(this)
        database = openOrCreateDatabase("jobsDB", MODE_PRIVATE, null)
        params.clear()
        // The launching intent must carry a "hashMap" extra; without it the cast to a non-null map
        // throws. The clear on the line before only empties the map that is about to be replaced.
        params = intent.getSerializableExtra("hashMap") as HashMap<String, String>

        binding.filterButton!!.visibility = View.GONE
        binding.filterLayout!!.visibility = View.GONE

        // Given {"filterName":"X","filter":[{"a":"1"}]}, filterMap gets filterName=X and
        // filterList gets one map {a=1}. Every value is read with getString, so numbers also end
        // up as strings.
        if (params.containsKey("ListViewFilter") && params["ListViewFilter"].toString().length > 0) {
            binding.filterButton!!.visibility = View.VISIBLE
            binding.filterLayout!!.visibility = View.VISIBLE
            val json = JSONObject(params["ListViewFilter"].toString())
            val iter = json.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                if (key != "filter") {
                    val value = json.getString(key)
                    filterMap[key] = value
                } else {
                    val jsonarray = json.getJSONArray("filter")
                    for (`in` in 0..<jsonarray.length()) {
                        val jobj = jsonarray.getJSONObject(`in`)
                        val map = HashMap<String, Any>()
                        val it = jobj.keys()
                        while (it.hasNext()) {
                            val k = it.next()
                            val value = jobj.getString(k)
                            map[k] = value
                        }
                        filterList.add(map)
                    }
                }
            }
            binding.filterNameText!!.text = filterMap["filterName"]
        }

        binding.titleLayout!!.visibility = View.VISIBLE
        // params must contain "name", or the non-null assertion throws. Names that start a search
        // result are stored URL-encoded and are decoded for display.
        if (params["name"]!!.contains("Search result for", false)) {
            binding.titleText!!.text = URLDecoder.decode(params["name"].toString(), "UTF-8")
        } else {
            binding.titleText!!.text = params["name"]
        }

        // The sort bar is hidden for lists whose name holds either of the two listed phrases, for
        // order "15", when isShowSortingBtn is "no", and for the applied_jobs action.
        if (params["name"].toString().contains(
                "விருப்பமானவை",
                false
            ) || params["name"].toString().contains("நினைவூட்டல்", false) ||
            (params.containsKey("order") && params["order"] == "15") ||
            (params.containsKey("isShowSortingBtn") && params["isShowSortingBtn"] == "no") ||
            (params.containsKey("action") && params["action"] == "applied_jobs")
        ) {
            binding.sortLayout!!.visibility = View.GONE
        }

        // Pull-to-refresh stops its own spinner at once and shows the shimmer in its place. It
        // then resets the list and page count before the network check, so a refresh starts again
        // from page zero.
        binding.swipeRefresh!!.setOnRefreshListener {
            binding.swipeRefresh!!.setRefreshing(false)
            binding.jobsRecycler!!.setVisibility(View.GONE)
            binding.shimmerLayout!!.startShimmer()
            binding.shimmerLayout!!.setVisibility(View.VISIBLE)
            binding.emptyLayout!!.setVisibility(View.GONE)
            jobList.clear()
            loadCount = 0
            checkNetworkAndLoad()
        }

        jobListAdapter = JobListAdapter(this, jobList, this)
        layoutManager = LinearLayoutManager(this)
        binding.jobsRecycler!!.setLayoutManager(layoutManager)
        binding.jobsRecycler!!.setItemAnimator(DefaultItemAnimator())
        binding.jobsRecycler!!.setAdapter(jobListAdapter)
        binding.shimmerLayout!!.startShimmer()
        binding.backButton!!.setOnClickListener { v: View? -> finish() }

        // Clearing filters drops every selection and hides the filter UI. ListViewFilter is
        // overwritten with the string built from filterMap's "filter.filterBy" entry, so the next
        // request carries that value instead of the original JSON.
        binding.clearFilterButton!!.setOnClickListener { v: View? ->
            binding.shimmerLayout!!.startShimmer()
            binding.shimmerLayout!!.visibility = View.VISIBLE
            binding.jobsRecycler!!.visibility = View.GONE
            isDataLoaded = false
            pendingList.clear()
            filterItems.clear()
            selectedList.clear()
            extraData.clear()
            params.put("ListViewFilter", filterMap.get("filter.filterBy") + placeholder + placeholder2)
            binding.filterButton!!.visibility = View.GONE
            binding.filterLayout!!.visibility = View.GONE
            jobList.clear()
            jobListAdapter.notifyDataSetChanged()
            loadCount = 0
            fetchJobs()
        }
        // Opens a bottom sheet that lists filterList through FilterAdapter, with this activity as
        // its listener.
        binding.filterButton!!.setOnClickListener { v: View? ->
            val bottomSheetDialog = BottomSheetDialog(
                this
            )
            val view = layoutInflater.inflate(R.layout.job_view_layout, null)
            bottomSheetDialog.setContentView(view)
            val layoutManager = LinearLayoutManager(this)
            val revwADfilter = view.findViewById<RecyclerView>(R.id.rev_ad_filter)
            revwADfilter.setLayoutManager(layoutManager)
            revwADfilter.setItemAnimator(DefaultItemAnimator())
            val filterAdapter = FilterAdapter(this, this, filterList)
            revwADfilter.setAdapter(filterAdapter)

            if (!isFinishing) {
                bottomSheetDialog.show()
            }
        }

        // The sort sheet opens only while the shimmer is hidden, so a second sort cannot start
        // while a load is showing. The radio button for the current sortOrder is pre-checked, and
        // each button calls applySort with its code.
        binding.sortButton!!.setOnClickListener { v: View? ->
            if (binding.shimmerLayout!!.visibility != View.VISIBLE) {
                val sortDialog = BottomSheetDialog(this)
                val view = layoutInflater.inflate(R.layout.job_list_filter, null)
                view.findViewById<FrameLayout>(R.id.job_adapter).visibility = View.GONE
                val relative = view.findViewById<View>(R.id.relative)
                val accept = relative.findViewById<RadioButton>(R.id.accept)
                val feature = relative.findViewById<RadioButton>(R.id.feature)
                val salary = relative.findViewById<RadioButton>(R.id.salary)
                val away = relative.findViewById<RadioButton>(R.id.away)
                val apply = relative.findViewById<RadioButton>(R.id.apply)
                val date = relative.findViewById<RadioButton>(R.id.date)
                if (sortOrder == 3) {
                    date.isChecked = true
                } else if (sortOrder == 4) {
                    apply.isChecked = true
                } else if (sortOrder == 5) {
                    away.isChecked = true
                } else if (sortOrder == 6) {
                    salary.isChecked = true
                } else if (sortOrder == 7) {
                    feature.isChecked = true
                } else if (sortOrder == 8) {
                    accept.isChecked = true
                }
                sortDialog.setContentView(view)
                date.setOnClickListener { v3: View? ->
                    applySort(3, sortDialog)
                }

                apply.setOnClickListener { v2: View? ->
                    applySort(4, sortDialog)
                }

                away.setOnClickListener { v4: View? ->
                    applySort(5, sortDialog)
                }

                salary.setOnClickListener { v5: View? ->
                    applySort(6, sortDialog)
                }

                feature.setOnClickListener { v6: View? ->
                    applySort(7, sortDialog)
                }

                accept.setOnClickListener { v7: View? ->
                    applySort(8, sortDialog)
                }

                if (!isFinishing) {
                    sortDialog.show()
                }
            }
        }

        // Stores ONCLICK = 1 in preferences before refetching from page zero, and hides the button
        // so it is tapped only once per screen.
        binding.popularEmployerButton!!.setOnClickListener { v2: View? ->
            binding.popularEmployerButton!!.setVisibility(View.GONE)
            binding.jobsRecycler!!.setVisibility(View.GONE)
            binding.shimmerLayout!!.setVisibility(View.VISIBLE)
            binding.shimmerLayout!!.startShimmer()
            jobList.clear()
            preferences.putInt(this, "ONCLICK", 1)
            loadCount = 0
            fetchJobs()
        }

        // The first load, and the scroll listener that drives paging, are set up only when the
        // intent supplied parameters.
        if (!params.isEmpty()) {
            if (params.containsKey("action")) {
                val value = params["action"]
                if (value != null) {
                    // Each branch compares the hash and then rechecks the exact string, so a hash
                    // match alone never hides the sort bar. All three actions hide it.
                    when (value.hashCode()) {
                        1045062079 -> {
                            if (value == "get_dist_count") {
                                binding.sortLayout!!.visibility = View.GONE
                            }
                        }

                        1166443236 -> {
                            if (value == "learning_videos_category") {
                                binding.sortLayout!!.visibility = View.GONE
                            }
                        }

                        1457399247 -> {
                            if (value == "getjobcat") {
                                binding.sortLayout!!.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            if (params.containsKey("popular_employer_string")) {
                if (params["popular_employer_string"].toString().length > 0) {
                    binding.popularEmployerButton!!.visibility = View.VISIBLE
                }
            }
            // Marks the notification row named by Notifyid as closed, binding the id as an SQL
            // argument.
            if (params.containsKey("Notifyid")) {
                val sql = "update noti_cal set isclose='1' where id=?"
                database?.execSQL(sql, arrayOf<Any>(params["Notifyid"].toString()))
            }
            binding.shimmerLayout!!.visibility = View.VISIBLE
            binding.jobsRecycler!!.visibility = View.GONE
            binding.emptyLayout!!.visibility = View.GONE
            jobList.clear()
            // The scroll listener is added after the first load starts, and it receives this
            // activity for later pages.
            checkNetworkAndLoad()
            binding.jobsRecycler!!.addOnScrollListener(JobsScrollListener(this))
        }
    }

    /**
     * When params contains "via", back restarts MainActivity in a cleared task and finishes every
     * registered activity. Otherwise it finishes only this screen.
     */
    val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val intent: Intent?
            if (params.containsKey("via")) {
                intent = Intent(
                    this@Dynamic_Job_List_Activity,
                    MainActivity::class.java
                )
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                AppRegistry.finishAll()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the handle that onCreate opened and removes this activity from the registry, so
        // finishAll no longer reaches it.
        database?.close()
        AppRegistry.activities.remove(this)
    }

    override fun onReminderRemoved() {
        jobListAdapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result counts as a denial. A denial without a rationale stores permissionAudio
        // = 2, and one with a rationale stores 0. If permissions is empty too, the index throws
        // and the catch logs it.
        if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            try {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    preferences.putInt(this, "permissionAudio", 2)
                } else {
                    preferences.putInt(this, "permissionAudio", 0)
                }
            } catch (e: Exception) {
                AppLogger.e("Feeedback", "" + e.message)
            }
        } else {
            AppUtils.toast_center(this, "Permission Granted", Toast.LENGTH_SHORT)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows on every return to the screen.
        jobListAdapter.notifyDataSetChanged()
        val sh_otp_successNew = preferences.getBoolean(this, "sh_otp_successNew")
        // The prompt is shown only after a successful OTP and while the "afterfiveday" preference
        // is still empty.
        if (sh_otp_successNew && preferences.getString(this, "afterfiveday").toString().length == 0) AppRegistry.showAfterFiveDayPrompt(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super drops everything super saved, so a recreated activity
        // starts with no restored view or fragment state.
        outState.clear()
    }

    /**
     * Schedules a broadcast with the DISPLAY_NOTIFICATION action one second from now using an
     * exact RTC_WAKEUP alarm. The fixed request code 100 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent, so a second call replaces the pending alarm rather than adding another.
     */
    override fun onTaskAdded(position: Int) {
        val intent = Intent("android.media.action.DISPLAY_NOTIFICATION")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val mPendingIntent = PendingIntent.getBroadcast(
            this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, 1)
        val alarmManager = applicationContext
            .getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, mPendingIntent)
        jobListAdapter.notifyDataSetChanged()
    }


    /**
     * Handles every action from the adapters and dialogs, dispatched on the from tag; any tag not
     * listed is treated as a filter-item toggle.
     */
    override fun onJobAction(map: HashMap<String, Any>, from: String, view: View) {
        // When offline, every action except dismissing the loading dialog is dropped with a
        // toast.
        if (!AppUtils.isNetworkAvailable(this) && from != "LOADING_DIALOG_DISMISS") {
            AppUtils.toast_center(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3)
        } else when (from) {
            "LOADING_DIALOG_DISMISS" -> {
                if (loadingDialog != null && loadingDialog!!.isShowing()) {
                    try {
                        // Exceptions from dismiss are swallowed, so a dialog whose window is
                        // already gone does not crash the screen.
                        loadingDialog!!.dismiss()
                    } catch (_: Exception) {
                    }
                }
            }

            "LOADING_DIALOG_SHOW" -> {
                // A fresh dialog is built for each show. The Glide request skips both the disk and
                // the memory cache, so the animation is decoded anew each time.
                val dialogBinding =
                    layoutInflater.inflate(R.layout.jobs_libs_loading_dialog, null as ViewGroup?)
                loadingDialog = Dialog(
                    this,
                    android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
                )
                loadingDialog!!.setContentView(dialogBinding)
                loadingDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
                loadingDialog!!.setCanceledOnTouchOutside(false)
                loadingDialog!!.setCancelable(false)
                val error = loadingDialog!!.findViewById<ImageView>(R.id.icon_img)
                val requestManager = Glide.with(this)
                val requestBuilder = requestManager.load(R.drawable.jobs_loading).placeholder(R.drawable.jobs_loading)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                requestBuilder.into(error!!)
                loadingDialog!!.show()
            }

            "GROUP_JOB" -> {
                val intent_group =
                    Intent(this, Dynamic_Job_List_Activity_Swipe::class.java)
                // Mutates the caller's map, adding dataString before it is sent as the "hashMap"
                // extra to the swipe screen.
                map["data"] = dataString
                intent_group.putExtra("hashMap", map)
                startActivity(intent_group)
            }

            "SINGLE_JOB" -> {
                // This gate applies only to EMPLOYEE users on jobs with askRegister. A value of
                // "1" needs the OTP flag and "2" needs the sign-up flag; without the flag the
                // profile form opens and the job does not. Any other value opens the job directly.
                if (map.containsKey("askRegister")) {
                    if (preferences.getString(this, "SH_USER_TYPE") == "EMPLOYEE") {
                        val selectedValue =
                            map["askRegister"]
                        if (selectedValue != "0") {
                            // otp
                            if (selectedValue == "1") {
                                if (!preferences.getBoolean(
                                        this,
                                        "sh_otp_successNew"
                                    )
                                ) {
                                    AppRegistry.openProfileForm(this, true, signUpLauncher)
                                    return
                                }
                            } else if (selectedValue == "2") {
                                // signup
                                if (!preferences.getBoolean(
                                        this,
                                        "SH_SIGN_UP_SUCCESS_NEW"
                                    )
                                ) {
                                    AppRegistry.openProfileForm(this, true, signUpLauncher)
                                    return
                                }
                            }
                        }
                    }
                }

                val intent_single =
                    Intent(this, Dynamic_Job_List_Activity_Swipe::class.java)
                map["data"] = dataString
                intent_single.putExtra("hashMap", map)
                startActivity(intent_single)
            }

            "REMINDER" -> {
                val JID = MapValues.getInt(map, "JOB_ID")
                val JOBTITLE = map["JOBTITLE"].toString()
                val EMPLOYER = map["EMPLOYER"].toString()
                val ENDING = map["ENDING"].toString()
                // IS_CLOSE is 1 when a reminder already exists for this JOB_ID, so the dialog can
                // offer removal instead of creation.
                val IS_CLOSE = if (localDB.isReminderSet(map["JOB_ID"].toString().toInt())) 1 else 0
                val rawImage = map["IMAGE"].toString()
                // If decoding fails, the raw image string is used.
                val IMAGE = try {
                    URLDecoder.decode(rawImage, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    rawImage
                }
                val POSITION = MapValues.getInt(map, "POSITION")
                // After this dialog removes a reminder, onReminderRemoved redraws the list.
                ReminderDialog(
                    this, IS_CLOSE,
                    POSITION, JID, IMAGE, JOBTITLE, map["JOBTITLE_ID"].toString(), EMPLOYER, ENDING
                ).show(supportFragmentManager, "")
            }

            "RETRY" -> loadMore()

            else -> {
                // Toggles a selection by ID alone, not by ID and name. If selectedList holds id 5
                // and id 5 arrives, it is removed; if id 7 arrives, it is added and every
                // filterItems row gets select_count "2".
                var check = false
                val datamap = HashMap<String, String>()
                datamap["title"] = map["TITLE"].toString()
                datamap["id"] = map["ID"].toString()
                datamap["final_id"] = map["FINAL_ID"].toString()
                datamap["field"] = map["FIELD"].toString()

                if (map.containsKey("NAME")) {
                    datamap["name"] = map["NAME"]
                        .toString()
                }

                // Stops right after removeAt, since removing shifts later indices and at most one
                // entry is expected per id.
                for (i in 0..<selectedList.size) {
                    if (selectedList[i]["id"] == map["ID"].toString()) {
                        selectedList.removeAt(i)
                        check = true
                        break
                    }
                }

                if (!check) {
                    selectedList.add(datamap)
                }

                for (map1 in filterItems) {
                    map1["select_count"] = "" + selectedList.size
                }
                // Redraws the dialog's list and chips from scratch, so counts and chips show the
                // toggle at once.
                dialogLayoutBinding.filterRecycler!!.getAdapter()?.notifyDataSetChanged()
                dialogLayoutBinding.dynamicLay!!.removeAllViews()
                populateChips(
                    dialogLayoutBinding.dynamicLay, filterItems,
                    selectedList, true, map["FIELD"].toString(), map["NAME"].toString()
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
