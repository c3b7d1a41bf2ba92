/*
 * Shows a scrolling list of rows fetched from the address in the "url" extra. It queues a
 * CandidateFetchTask on the RequestManager for that address at start, and again each time loadMore
 * runs. Rows live in jobList as string-keyed maps. The last row may be a marker whose "view_type"
 * is "load_more" or "no_network", and removeFooter strips such a marker before loadMore appends a
 * new one. When the first fetch finds no network, a bottom sheet offers Retry, which leads into
 * loadMore. Row clicks arrive through onActionClick, and back presses either finish with a refresh
 * flag or relaunch an activity named in preferences.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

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
import bw.ClickListener
import bw.JobListAdapter
import cc.ConnectionCallback
import cc.ResponseCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import fw.ActionListener
import brinoria.jobs.career.jobslibrary.R
import iw.CandidateFetchTask
import iw.ScrollListener
import app.paging.RequestManager
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore
import u1.RefreshListener
import xv.EmployerViewCandidateBinding
import registry.AppRegistry

class ViewCandidate_List : AppCompatActivity(), ActionListener {
    var pageIndex: Int = 0
    var isLoadingMore = false
    companion object {
        const val DEFAULT_STATE: Int = 0
    }
    var isPending = false

    /**
     * Backing rows for the list, each a map keyed by strings, where marker rows carry only a
     * "view_type" key. Every change to it here is followed by a notifyDataSetChanged call so the
     * RecyclerView redraws.
     */
    val jobList: ArrayList<HashMap<String, Any?>> = ArrayList<HashMap<String, Any?>>()
    lateinit var jobListAdapter: JobListAdapter
    lateinit var layoutManager: LinearLayoutManager
    var url = ""
    lateinit var prefs: PreferenceStore
    lateinit var binding: EmployerViewCandidateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every add to AppRegistry.activities is paired with the remove in onDestroy, so
        // the two must stay balanced.
        AppRegistry.activities.add(this)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        binding = EmployerViewCandidateBinding.inflate(layoutInflater, null)
        setContentView(binding.root)
        setFinishOnTouchOutside(false)
        prefs = PreferenceStore()

        // Launchers must supply a String "url" extra, as onActionClick and the back handler both
        // do. A missing value makes this cast throw, and the activity fails to start.
        url = intent.getSerializableExtra("url") as String

        binding.allLayout.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE

        // Setup click listeners
        binding.backIcon.setOnClickListener(ClickListener(this, 4))
        binding.noRefreshLayout.setOnRefreshListener(RefreshListener(this, 8))

        // Setup RecyclerView
        jobListAdapter = JobListAdapter(this, jobList, this)
        layoutManager = LinearLayoutManager(this)
        binding.jobsList.setLayoutManager(layoutManager)
        binding.jobsList.setItemAnimator(DefaultItemAnimator())
        binding.jobsList.setAdapter(jobListAdapter)

        binding.shimmerlay.startShimmer()
        binding.shimmerlay.visibility = View.VISIBLE
        binding.jobsList.visibility = View.GONE
        binding.icon4Retry.visibility = View.GONE

        jobList.clear()

        // Load candidates first time
        fetchCandidates()

        binding.jobsList.addOnScrollListener(ScrollListener(this))
    }


    /**
     * When offline it shows the retry sheet and returns without queuing anything. When online it
     * queues one request and returns at once, so callers get no result back.
     */
    fun fetchCandidates() {
        // Check internet before loading
        if (!AppUtils.isNetworkAvailable(this)) {
            val map = hashMapOf<String, Any?>()
            map["Title"] = "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>"
            map["Description"] = "Check Your Internet Connection"
            map["Retry_Txt"] = "   Retry  "
            // These visibility values must be Int because the dialog casts them with as Int. Retry
            // shows and Exit hides, and the sheet cannot be cancelled, so Retry is the only way to
            // close it.
            map["Retry_Visible"] = View.VISIBLE
            map["Exit_Txt"] = "   Exit   "
            map["Exit_visible"] = View.GONE

            showNetworkRetryDialog(map)

            return
        }

        val request = CandidateFetchTask(this,url, ConnectionCallback(this, 10), ResponseCallback(this, 2))
        RequestManager.getInstance(this).addToRequestQueue(request)
    }


    /**
     * Removing the old marker first keeps at most one marker row at the end. For example, 10 data
     * rows plus a "load_more" marker drop to 10 rows, the new marker makes 11, and the list
     * scrolls to index 10.
     */
    fun loadMore() {
        removeFooter()

        val hashMap = HashMap<String, Any?>()

        // Online appends a "load_more" marker and queues the same request as fetchCandidates.
        // Offline appends a "no_network" marker and queues nothing.
        if (AppUtils.isNetworkAvailable(this)) {
            hashMap["view_type"] = "load_more"

            // ---- API Call ----
            val request = CandidateFetchTask(this,url, ConnectionCallback(this, 10), ResponseCallback(this, 2))
            RequestManager.getInstance(this).addToRequestQueue(request)

            // ---- Mark loading state ----
            isLoadingMore = true
        } else {
            // ---- No Internet ----
            hashMap["view_type"] = "no_network"
        }

        // ---- Add footer OR no-network view ----
        jobList.add(hashMap)

        // ---- Update adapter and scroll to last item ----
        jobListAdapter.notifyDataSetChanged()
        binding.jobsList.scrollToPosition(jobList.size - 1)
    }

    /**
     * Fills the sheet from dataMap, which must hold "Title", "Description" and "Retry_Txt" as
     * Strings and "Retry_Visible" and "Exit_visible" as Int visibility values, with key case
     * matching exactly. The !! lookups throw if the layout lacks any id, and the dialog is
     * returned whether or not it was shown.
     */
    fun showNetworkRetryDialog(dataMap: HashMap<String, Any?>): BottomSheetDialog {

        val customView = layoutInflater.inflate(R.layout.network_retry_layout, null)
        val mExitBottomSheetDialog = BottomSheetDialog(this, R.style.CustomDialogTheme)
        mExitBottomSheetDialog.setContentView(customView)

        val window = mExitBottomSheetDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        mExitBottomSheetDialog.setCancelable(false)
        mExitBottomSheetDialog.setCanceledOnTouchOutside(false)

        val networkTitle: TextView = mExitBottomSheetDialog.findViewById(R.id.network_title)!!
        val networkDes: TextView = mExitBottomSheetDialog.findViewById(R.id.network_des)!!
        val retryText: TextView = mExitBottomSheetDialog.findViewById(R.id.retry_txt)!!
        val retryCard: CardView = mExitBottomSheetDialog.findViewById(R.id.retry_crd)!!
        val exitCard: CardView = mExitBottomSheetDialog.findViewById(R.id.exit_crd)!!

        retryCard.visibility = dataMap["Retry_Visible"] as Int
        exitCard.visibility = dataMap["Exit_visible"] as Int

        retryText.text = dataMap["Retry_Txt"] as String
        networkTitle.text = Html.fromHtml(dataMap["Title"] as String, Html.FROM_HTML_MODE_LEGACY)
        networkDes.text = dataMap["Description"] as String

        // Retry Button
        retryCard.setOnClickListener {
            mExitBottomSheetDialog.dismiss()
            loadMore()
        }

        // Exit Button
        exitCard.setOnClickListener { _ ->
            mExitBottomSheetDialog.dismiss()
        }

        if (!isFinishing) {
            mExitBottomSheetDialog.show()
        }
        return mExitBottomSheetDialog
    }

    /**
     * Only the last row is checked. A row without "view_type" yields null, and null.toString()
     * gives "null" in Kotlin, so plain data rows never match and are left alone.
     */
    fun removeFooter() {
        // Check if last item is a load_more or no_network view
        if (jobList.size > 0 && jobList[jobList.size - 1]["view_type"].toString() == "load_more" ||
            jobList.size > 0 && jobList[jobList.size - 1]["view_type"].toString() == "no_network"
        ) {

            // Remove safely
            if (jobList.size > 0) {
                jobList.removeLast()
            }

            // ---- Refresh adapter ----
            binding.jobsList.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
    }

    /**
     * For "FETCHEMPLOYEE", an online click on a row with a "url" key starts the activity whose
     * class name is the row's "activity" value and passes that url along. Rows without "url" do
     * nothing, and offline clicks show a centred toast. "RETRY" runs loadMore, and any other
     * source is ignored.
     */
    override fun onActionClick(clickedId: HashMap<String, Any>, from: String, view: View) {
        if (from == "FETCHEMPLOYEE") {
            AppLogger.e("====idd", "${clickedId["ID"]}")

            if (AppUtils.isNetworkAvailable(this)) {

                if (clickedId.containsKey("url")) {
                    // Class.forName throws ClassNotFoundException when "activity" is absent, which
                    // gives the string "null", or when it names no real class.
                    val intent = Intent(
                        this@ViewCandidate_List,
                        Class.forName(clickedId["activity"].toString())
                    )

                    intent.putExtra("url", clickedId["url"].toString())

                    startActivity(intent)
                }
            } else {
                AppUtils.toast_center(
                    this@ViewCandidate_List, "இணைய இணைப்பை சரிபார்க்கவும்", 3
                )
            }
        } else if (from == "RETRY") {
            loadMore()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards the state that super wrote. A recreated activity therefore
        // gets an empty bundle and rebuilds through onCreate with a fresh fetch.
        outState.clear()
    }

    /**
     * Enabled from creation, so it handles every back press. As task root there is nothing
     * beneath, so it opens the class named by the "employer_activity" preference, with
     * FLAG_ACTIVITY_CLEAR_TOP and the "employer_url" preference as its url. Otherwise it stores
     * ACTIVITY_REFRESH = true and finishes.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isTaskRoot) {
                finish()
                val move = Intent(this@ViewCandidate_List, Class.forName(PreferenceStore().getString(this@ViewCandidate_List, "employer_activity")))
                move.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                move.putExtra("url", PreferenceStore().getString(this@ViewCandidate_List, "employer_url"))
                startActivity(move)
            } else {
                PreferenceStore().putBoolean(this@ViewCandidate_List, "ACTIVITY_REFRESH", true)
                finish()
            }
        }
    }

}
