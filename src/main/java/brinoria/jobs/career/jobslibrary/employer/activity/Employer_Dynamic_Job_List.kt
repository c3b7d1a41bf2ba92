/*
 * Shows a list of employer jobs fetched from the "url" extra and keeps asking for more. onCreate
 * binds the RecyclerView to the shared items list, shows a shimmer and calls loadJobs. Each
 * successful reply becomes a "job_view" row. While the reply's "status" is "true", loadMore adds a
 * trailing placeholder row and queues the next request, and that request's reply removes the
 * placeholder through removeLoadingItem. Failed or offline loads open a retry sheet that
 * showRetryDialog builds from a map of texts and visibility values. Row actions from the adapter
 * come back through onJobActionClick.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import bw.JobListAdapter
import com.android.volley.Response
import com.google.android.material.bottomsheet.BottomSheetDialog
import fw.ActionListener
import brinoria.jobs.career.jobslibrary.R
import iw.JobsRequest
import iw.ScrollListener
import iw.StatusRequest
import jj.StatusCallback
import app.paging.RequestManager
import brinoria.jobs.career.jobslibrary.Activity.ReminderDialog
import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity_Swipe
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore
import xv.EmployerDynamicJobListBinding
import registry.AppRegistry
import java.util.Calendar

/**
 * Handed to JobListAdapter as its ActionListener, so row actions arrive in onJobActionClick; it
 * also takes ReminderDialog's callbacks, which only redraw every row.
 */
class Employer_Dynamic_Job_List : AppCompatActivity(), ActionListener, ReminderDialog.ReminderListener {
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Set true just after loadMore queues a request, and false when that request's reply or error
     * arrives; loadJobs never sets it true.
     */
    var isLoadingMore = false
    private var pageNumber = 0
    var isRefreshing = false
    lateinit var binding: EmployerDynamicJobListBinding
    private val prefs = PreferenceStore()
    /**
     * Before leaving, stores ACTIVITY_REFRESH as true. If this is the task's only activity, it
     * finishes and starts the class whose name is stored under "employer_activity", passing the
     * stored "employer_url". Class.forName throws ClassNotFoundException when that name matches no
     * class.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            prefs.putBoolean(this@Employer_Dynamic_Job_List, "ACTIVITY_REFRESH", true)
            if (isTaskRoot) {
                finish()
                val activityClass = Class.forName(
                    prefs.getString(this@Employer_Dynamic_Job_List, "employer_activity")
                )
                val intent =
                    Intent(this@Employer_Dynamic_Job_List, activityClass)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("url", prefs.getString(this@Employer_Dynamic_Job_List, "employer_url"))
                startActivity(intent)
            } else {
                finish()
            }
        }
    }
    lateinit var jobListAdapter: JobListAdapter

    /**
     * Backing rows shared with jobListAdapter, each a map keyed by "view_type" ("job_view",
     * "load_more" or "no_network"); changes show only after a notify call.
     */
    val items = ArrayList<HashMap<String, Any>>()
    private var loadMoreKey: String = ""
    var url: String = ""

    /**
     * When offline, only the retry sheet is shown and no request is sent. Each successful response
     * adds one "job_view" row holding the whole response map and sets the title the server names.
     */
    fun loadJobs() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val map = HashMap<String, Any>()
            // The visibility values are View constants: Retry_Visible 0 is VISIBLE and
            // Exit_visible 8 is GONE, so the sheet offers only Retry; showRetryDialog casts both
            // to Int.
            map["Title"] = "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>"
            map["Description"] = "Check Your Internet Connection"
            map["Retry_Visible"] = 0
            map["Retry_Txt"] = "   Retry  "
            map["Exit_Txt"] = "   Exit   "
            map["Exit_visible"] = 8
            showRetryDialog(map)
        } else {
            val url1 = url
            // The whole string map of the reply is stored as the row's "response" for the adapter
            // to read.
            val responseListener = Response.Listener<HashMap<String, String>> { response ->
                try {
                    val hashMap = HashMap<String, Any>()
                    hashMap["response"] = response
                    hashMap["view_type"] = "job_view"

                    isRefreshing = false
                    pageNumber++

                    removeLoadingItem()
                    isLoadingMore = false

                    items.add(hashMap)
                    jobListAdapter.notifyDataSetChanged()
                    // A new copy of the map is assigned rather than edited in place, so the
                    // binding's setter runs and the header redraws; a missing "page_title" gives
                    // an empty title.
                    binding.titleMap = HashMap(binding.titleMap).apply { put("title", response["page_title"].orEmpty()) }
                    // A short list never scrolls to ask for more, so each job asks for the next.
                    if (response["status"] == "true") loadMore()

                    // The first successful reply swaps the shimmer for the list; later replies
                    // leave it as is.
                    binding.shimmer.stopShimmer()
                    binding.shimmer.visibility = View.GONE
                    binding.jobRv.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val errorListener = Response.ErrorListener {
                // Resets isLoadingMore and opens the same Retry-only sheet as the offline case,
                // with a different description.
                isLoadingMore = false
                binding.shimmer.stopShimmer()

                val hashMap1: HashMap<String, Any> = HashMap()
                hashMap1["Title"] =
                    "<b><font color=#007baf>No Internet </font><font color=#ed1b26>Connection!</font></b>"
                hashMap1["Description"] = "Try again, after some time"
                hashMap1["Retry_Visible"] = 0
                hashMap1["Retry_Txt"] = "   Retry  "
                hashMap1["Exit_Txt"] = "   Exit   "
                hashMap1["Exit_visible"] = 8
                showRetryDialog(hashMap1)
            }
            val stringRequest = JobsRequest(this, url1, responseListener, errorListener)
            RequestManager.getInstance(this).addToRequestQueue(stringRequest)
        }
    }

    /**
     * Removes any trailing placeholder. When online, it then queues a request for url and appends
     * a "load_more" row; when offline, it appends a "no_network" row and sends nothing. The view
     * then scrolls to that last row. Example: [job] becomes [job, load_more]; the reply turns this
     * into [job, job] and, with status "true", calls loadMore again, giving [job, job, load_more].
     */
    fun loadMore() {
        removeLoadingItem()
        val map: HashMap<String, Any> = HashMap()
        if (AppUtils.isNetworkAvailable(this)) {
            map["view_type"] = "load_more"
            val url1 = url
            val responseListener = Response.Listener<HashMap<String, String>> { response ->
                try {
                    val hashMap = HashMap<String, Any>()
                    hashMap["response"] = response
                    hashMap["view_type"] = "job_view"

                    isRefreshing = false
                    pageNumber++

                    removeLoadingItem()
                    isLoadingMore = false

                    items.add(hashMap)
                    jobListAdapter.notifyDataSetChanged()
                    if (response["status"] == "true") loadMore()

                    binding.shimmer.stopShimmer()
                    binding.shimmer.visibility = View.GONE
                    binding.jobRv.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val errorListener = Response.ErrorListener {
                isLoadingMore = false
                binding.shimmer.stopShimmer()

                val hashMap1: HashMap<String, Any> = HashMap()
                hashMap1["Title"] =
                    "<b><font color=#007baf>No Internet </font><font color=#ed1b26>Connection!</font></b>"
                hashMap1["Description"] = "Try again, after some time"
                hashMap1["Retry_Visible"] = 0
                hashMap1["Retry_Txt"] = "   Retry  "
                hashMap1["Exit_Txt"] = "   Exit   "
                hashMap1["Exit_visible"] = 8
                showRetryDialog(hashMap1)
            }
            val stringRequest = JobsRequest(this, url1, responseListener, errorListener)
            RequestManager.getInstance(this).addToRequestQueue(stringRequest)
            isLoadingMore = true
        } else {
            map["view_type"] = "no_network"
        }
        // The placeholder is appended after queuing but before the reply, since Volley delivers
        // replies through later callbacks; the reply's removeLoadingItem then finds it at the end.
        items.add(map)
        jobListAdapter.notifyDataSetChanged()
        binding.jobRv.scrollToPosition(items.size - 1)
    }

    /**
     * Each key read below must be present with the right type, or the cast throws: "Exit_visible"
     * and "Retry_Visible" as View visibility Ints; "Retry_Txt", "Title" and "Description" as
     * Strings. The dialog is returned even when it is not shown.
     */
    fun showRetryDialog(map: HashMap<String, Any>): BottomSheetDialog {
        val view = layoutInflater.inflate(R.layout.network_retry_layout, null)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomDialogTheme)
        bottomSheetDialog.setContentView(view)
        val window = bottomSheetDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Neither back nor an outside tap closes the sheet, so it goes away only through Retry or
        // Exit.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        // The layout must hold all five ids; a missing one throws NullPointerException here.
        val title = bottomSheetDialog.findViewById<TextView>(R.id.network_title)!!
        val des = bottomSheetDialog.findViewById<TextView>(R.id.network_des)!!
        val retryTxt = bottomSheetDialog.findViewById<TextView>(R.id.retry_txt)!!
        val retry = bottomSheetDialog.findViewById<CardView>(R.id.retry_crd)!!
        val exit = bottomSheetDialog.findViewById<CardView>(R.id.exit_crd)!!
        exit.visibility = map["Exit_visible"] as Int
        retry.visibility = map["Retry_Visible"] as Int
        retryTxt.text = map["Retry_Txt"] as String

        // FROM_HTML_MODE_LEGACY renders the font tags in the title as coloured text.
        title.text = Html.fromHtml(map["Title"] as String, Html.FROM_HTML_MODE_LEGACY)
        des.text = map["Description"] as String
        retry.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Retry runs loadJobs again, which appends to items without clearing them.
            loadJobs()
        }
        exit.setOnClickListener {
            bottomSheetDialog.dismiss()
            finish()
        }
        // Skips showing while the activity is finishing, so no window is added to a closing
        // screen.
        if (!isFinishing) {
            bottomSheetDialog.show()
        }
        return bottomSheetDialog
    }

    // Drops a trailing "load_more" / "no_network" placeholder row, if any
    fun removeLoadingItem() {
        // Only the last row is checked; each half tests the size first, so an empty list is left
        // alone.
        if ((items.size > 0 && items[items.size - 1]["view_type"]
                .toString() == "load_more"
                    || items.size > 0 && items[items.size - 1]["view_type"].toString() == "no_network")
        ) {
            if (items.size > 0) items.removeAt(items.size - 1)
            binding.jobRv.adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy, so an instance is listed only until it is
        // destroyed.
        AppRegistry.activities.add(this)
        onBackPressedDispatcher.addCallback(this, backCallback)
        binding = EmployerDynamicJobListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Opens the private "jobsDB" database, creating its file if absent, and closes it at once.
        openOrCreateDatabase("jobsDB", MODE_PRIVATE, null).close()

        // The "url" extra must be a String, or the cast throws; "loadMoreKey" may be missing (the
        // employer home opens this list with its "url" alone).
        url = intent.getSerializableExtra("url") as String
        loadMoreKey = intent.getSerializableExtra("loadMoreKey") as String? ?: ""

        // Pulling to refresh only redraws the current rows and hides the indicator; no request is
        // sent.
        binding.swipeRefresh.setOnRefreshListener {
            jobListAdapter.notifyDataSetChanged()
            binding.swipeRefresh.isRefreshing = false
        }

        jobListAdapter = JobListAdapter(this, items, this)
        layoutManager = LinearLayoutManager(this)
        binding.jobRv.layoutManager = layoutManager
        binding.jobRv.itemAnimator = DefaultItemAnimator()
        binding.jobRv.adapter = jobListAdapter
        binding.shimmer.startShimmer()
        // Placeholder header values, kept until the first reply replaces "title" with the server's
        // page title.
        val map = HashMap<String, String>()
        map["title"] = "Loading..."
        map["textSize"] = "small"
        map["countViewtitle"] = "Loading..."
        map["bgColor"] = "#C62828"
        binding.titleMap = map

        binding.back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.shimmer.visibility = View.VISIBLE
        binding.jobRv.visibility = View.GONE
        items.clear()

        loadJobs()

        binding.jobRv.addOnScrollListener(ScrollListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
    }

    override fun onReminderRemoved() {
        jobListAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        jobListAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears everything super just saved, view state included, so a recreated screen restores
        // nothing.
        outState.clear()
    }

    /**
     * Offline, every action only shows a toast. Online, "RETRY" runs loadMore; otherwise
     * item["STATUS"] picks the path: "STATUS_CHECK" queues a status request, "SINGLE_JOB" opens
     * one job, "GROUP_JOB" opens the swipe list, and any other value does nothing.
     */
    override fun onJobActionClick(item: HashMap<String?, Any?>, action: String?, view: View) {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.toast_center(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3)
        } else {
            if (action == "RETRY") {
                loadMore()
            } else {
                val viewType = item["STATUS"]
                if (viewType == "STATUS_CHECK") {
                    // The error listener hides this indicator; a successful reply goes to
                    // StatusCallback together with the clicked item.
                    AppRegistry.showProgress(this)

                    val url = item["URL"].toString()
                    val stringRequest = StatusRequest(
                        this, url, StatusCallback(
                            this, item
                        ), Response.ErrorListener { error ->
                            error.printStackTrace()
                            AppRegistry.hideProgress(this)
                        }
                    )
                    RequestManager.getInstance(this).addToRequestQueue(stringRequest)
                } else if (viewType == "SINGLE_JOB") {
                    val intent =
                        Intent(this, Single_Job_View_Activity::class.java)
                    val bundle = Bundle()
                    // The cast throws if JOB_ID holds a non-String value; a missing JOB_ID passes
                    // null.
                    val jobId = item["JOB_ID"] as String?
                    bundle.putString("JOB_ID", jobId)
                    // toString on a missing value yields the text "null", which is passed on; the
                    // same holds for "from_view".
                    bundle.putString("position", item["POSITION"].toString())
                    bundle.putString("via", "DIRECT")
                    bundle.putString(
                        "from_view",
                        item["from_view"].toString()
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (viewType == "GROUP_JOB") {
                    val intent =
                        Intent(this, Dynamic_Job_List_Activity_Swipe::class.java)
                    // The whole item map travels as a Serializable extra.
                    intent.putExtra("hashMap", item)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Schedules an exact wake-up alarm one second ahead that sends a DISPLAY_NOTIFICATION
     * broadcast. Every call uses request code 100 and an equal Intent, so it gets the same
     * PendingIntent, and a new call replaces any alarm still pending from an earlier one.
     */
    override fun onTaskAdded(notificationId: Int) {
        val intent = Intent("android.media.action.DISPLAY_NOTIFICATION")
        intent.addCategory("android.intent.category.DEFAULT")
        @SuppressLint("WrongConstant") val broadcast = PendingIntent.getBroadcast(
            this, 100, intent, PendingIntent.FLAG_IMMUTABLE
        )
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, 1)
        val alarmManager = this.applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, broadcast)

        jobListAdapter.notifyDataSetChanged()
    }
}
