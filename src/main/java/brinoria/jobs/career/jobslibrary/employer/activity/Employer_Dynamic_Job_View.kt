/*
 * Shows a job screen built from a JSON response fetched from the URL passed in the intent's "url"
 * extra. onCreate fills viewParams with placeholder values, binds them, wires the click listeners
 * and calls fetchData. fetchData either shows a retry sheet when offline or queues a request whose
 * response goes to populateViews. populateViews rebuilds viewParams from the top-level fields,
 * then inflates cards for each entry under "list" into binding.container and swaps the shimmer
 * placeholder for the content. Parse errors and empty lists go to showRetryDialog, while item
 * clicks arrive in onJobActionClick, which dispatches on the item's STATUS.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import bw.JobListAdapter
import api.KpAlphabetBinding
import api.ShareClickListener
import api.StatusCheckRequest
import callbacks.CallClickListener
import callbacks.NavClickListener
import callbacks.ResultCallback
import cardactions.ExitClickListener
import cardclicks.DetailClickListener
import cardclicks.DialogClickListener
import clicks.LinkClickListener
import clicks.ReportClickListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ActivityEmployerDynamicJobViewBinding
import databinding.GroupCardBinding
import databinding.MultiCardBinding
import databinding.ProofCardBinding
import databinding.SingleCardBinding
import databinding.SingleCardChildBinding
import errors.JobErrorListener
import java.io.Serializable
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import fw.ActionListener
import app.paging.RequestManager
import registry.AppRegistry
import com.bumptech.glide.load.engine.DiskCacheStrategy
import brinoria.jobs.career.jobslibrary.Activity.ReminderDialog
import brinoria.jobs.career.jobslibrary.R
import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity_Swipe
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import responses.StatusErrorListener

/**
 * The reminder, task and job-action overrides below are callbacks from the two implemented
 * interfaces; the activity is also passed as context to every click listener and request it
 * creates.
 */
class Employer_Dynamic_Job_View : AppCompatActivity(), ReminderDialog.ReminderListener,
    ActionListener {

    /**
     * Registered in onCreate against this activity's lifecycle. It replaces the default back
     * behaviour so that leaving a root screen lands on the stored employer screen rather than
     * closing the app.
     */
    private val onBackPressBack: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // isTaskRoot is true when nothing lies below this activity in its task. In that case
            // the class named under "employer_activity" in PreferenceStore is started;
            // Class.forName throws if that name does not resolve to a class.
            if (isTaskRoot) {
                finish()
                val li = Intent(this@Employer_Dynamic_Job_View, Class.forName(PreferenceStore().getString(this@Employer_Dynamic_Job_View, "employer_activity")))
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of that activity in the task
                // has the activities above it cleared rather than a copy being stacked on top.
                li.flags =Intent.FLAG_ACTIVITY_CLEAR_TOP
                li.putExtra("url", PreferenceStore().getString(this@Employer_Dynamic_Job_View, "employer_url"))
                startActivity(li)
            } else {
                finish()
            }

        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate before any view work. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEmployerDynamicJobViewBinding

    /**
     * Set only in the empty-list branch of populateViews and never reset, so the "not found" sheet
     * for an empty list appears at most once per instance. The JSON-error and offline paths do not
     * consult it.
     */
    private var isDialogShown = false
    private val prefHelper = PreferenceStore()

    /**
     * Read from the "url" extra in onCreate and sent with every request that fetchData queues.
     */
    private var jobUrl = ""

    /**
     * The map handed to the layout through setMap. onCreate puts placeholders in it, and
     * populateViews clears and rebuilds it from each response.
     */
    private val viewParams = HashMap<String, String>()


    /**
     * This undoes the registration made in onCreate, so AppRegistry.activities holds only live
     * screens.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
    }
    override fun onReminderRemoved() {

    }

    /**
     * super writes the view and fragment state first, then clear() removes every entry. Nothing
     * comes back on recreation, so the screen is always rebuilt by a fresh fetchData.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * The argument is not read. This schedules an exact RTC_WAKEUP alarm that sends the
     * DISPLAY_NOTIFICATION broadcast one second from now.
     */
    override fun onTaskAdded(i: Int) {
        val intent =
            Intent("android.media.action.DISPLAY_NOTIFICATION").addCategory("android.intent.category.DEFAULT")
        // The same request code and an equal intent yield the same PendingIntent. A second call
        // therefore replaces the pending alarm rather than adding another.
        val broadcast =
            PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_IMMUTABLE)
        val calendar = Calendar.getInstance()
        // For example, a call at 10:00:00 sets the alarm for 10:00:01 on the wall clock.
        calendar.add(Calendar.SECOND, 1)
        val alarmManager =
            applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, broadcast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy.
        AppRegistry.activities.add(this)
        // Tied to this activity as lifecycle owner, so the callback is only active while the
        // activity is started.
        this.onBackPressedDispatcher.addCallback(this, onBackPressBack)
        binding = ActivityEmployerDynamicJobViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Opens or creates the private "jobsDB" database and closes it at once, so the file
        // exists; no handle is kept.
        openOrCreateDatabase("jobsDB", MODE_PRIVATE, null).close()
        // The cast throws if the extra is missing or is not a String, so callers must always
        // supply "url".
        jobUrl = intent.getSerializableExtra("url") as String

        // Pull-to-refresh reruns the whole load; populateViews clears the container first, so
        // cards are not duplicated.
        binding.swipeRefresh.setOnRefreshListener { fetchData() }
        binding.shimmerLayout.startShimmer()
        // Placeholder values so the bound layout has text before the response arrives. The keys
        // mirror those populateViews builds, for example title0 from buttonView entry 0 and
        // navtitle from navButton.
        viewParams["title"] = "Loading..."
        viewParams["countViewtitle"] = "Loading..."
        viewParams["textSize"] = "small"
        viewParams["visible0"] = "0"
        viewParams["visible1"] = "0"
        viewParams["visible2"] = "0"
        viewParams["bgColor0"] = "#ffffff"
        viewParams["title0"] = "Loading..."
        viewParams["textSize0"] = "small"
        viewParams["bgColor"] = "#ff3a52"
        viewParams["navvisible"] = "0"
        viewParams["navbgColor"] = "#ffffff"
        viewParams["navtextSize"] = "small"
        viewParams["navtitle"] = "Call"
        // Bound again at the end of populateViews once the map has been rebuilt.
        binding.setMap(viewParams)
        binding.navButton.setOnClickListener(NavClickListener(this))
        binding.callIcon.setOnClickListener(CallClickListener(this))
        binding.icon2.setOnClickListener(ShareClickListener(this))
        binding.reportButton.setOnClickListener(ReportClickListener(this))
        binding.linkButton.setOnClickListener(LinkClickListener(this))
        // The shimmer is shown and the content hidden until populateViews or the error path swaps
        // them.
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE

        fetchData()
    }


    /**
     * Only JSONException is caught here. Errors such as NumberFormatException from the parseInt
     * calls or ClassCastException propagate to the caller.
     */
    private fun populateViews(responce: String) {
        try {
            val json = JSONObject(responce)
            // Cleared before the isFinishing check, so the placeholders are gone even when the
            // method returns early.
            viewParams.clear()
            // A closing screen gets no views, no Glide loads and no sheet. This return also skips
            // the swipe-refresh re-enable at the end.
            if (isFinishing) {
                return
            }
            // Top-level keys other than textSize, title, share, shareContent, buttonView and
            // navButton are ignored here; "list" is read separately below.
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (key != null) {
                    when (key) {
                        "textSize", "title", "share", "shareContent" -> viewParams[key] = json.getString(key)
                        "buttonView" -> {
                            // Each key of buttonView entry n is stored with n appended. For
                            // example, [{"title":"A"},{"icon":["u0","u1"],"value":"1"}] gives
                            // title0="A", icon1="[\"u0\",\"u1\"]" and value1="1".
                            val buttonView = json.getJSONArray(key)
                            for (bv in 0 until buttonView.length()) {
                                val buttonObj = buttonView.getJSONObject(bv)
                                val buttonKeys = buttonObj.keys()
                                while (buttonKeys.hasNext()) {
                                    val buttonKey = buttonKeys.next()
                                    viewParams["$buttonKey$bv"] = buttonObj[buttonKey].toString()
                                }
                            }
                            // Scans the whole map for icon1 and icon2. icon1 is parsed as a JSON
                            // array and the element at index value1 goes into callIcon; with the
                            // example above that is "u1". icon2 works the same way with value2
                            // into icon2. A missing or non-numeric value makes parseInt throw, and
                            // caching is turned off for both loads.
                            for (s in viewParams.keys) {
                                when (s) {
                                    "icon1" -> Glide.with(this).load(
                                        JSONArray(
                                            viewParams[s]!!
                                        )[Integer.parseInt(viewParams["value1"].toString())]
                                    ).placeholder(R.drawable.jobs_loading).diskCacheStrategy(
                                        DiskCacheStrategy.NONE
                                    ).skipMemoryCache(true).into(binding.callIcon)

                                    "icon2" -> Glide.with(this).load(
                                        JSONArray(
                                            viewParams[s]!!
                                        )[Integer.parseInt(viewParams["value2"].toString())]
                                    ).placeholder(R.drawable.jobs_loading).diskCacheStrategy(
                                        DiskCacheStrategy.NONE
                                    ).skipMemoryCache(true).into(binding.icon2)
                                }
                            }
                        }
                        "navButton" -> {
                            // Each key of the navButton object is stored with a "nav" prefix. For
                            // example, {"title":"Call","visible":"0"} gives navtitle and
                            // navvisible, the keys the onCreate placeholders use.
                            val navobj = json.getJSONObject(key)
                            val navkeys = navobj.keys()
                            while (navkeys.hasNext()) {
                                val navkey = navkeys.next()
                                viewParams["nav$navkey"] = navobj[navkey].toString()
                            }
                        }
                    }
                }
            }
            binding.setMap(viewParams)

            // "list" is required. If it is missing, getJSONObject throws JSONException and the
            // catch below shows the retry sheet.
            val list = json.getJSONObject("list")
            // Logs the full raw response at error level on every successful parse.
            AppLogger.e("Profile_Response_=====", responce)

            // A "list" with no keys counts as no data and shows an exit-only sheet instead of
            // cards.
            if (list.length() != 0) {
                // Clears the cards from any earlier load so that a refresh replaces them rather
                // than adding to them.
                binding.container.removeAllViews()
                val listkeys = list.keys()
                while (listkeys.hasNext()) {
                    val listkey = listkeys.next() ?: continue
                    // Every value under "list" must be a JSON array, or JSONException ends the
                    // whole build.
                    val listArray = list.getJSONArray(listkey)
                    when (listkey) {
                        // all entries of a group card share one card
                        "groupCard" -> {
                            // Because one map collects every entry, a key repeated in later
                            // entries overwrites earlier values; two entries with "jobtitle" leave
                            // the second one. Nested multiCard objects get their index appended,
                            // so [{"a":1},{"a":2}] gives a0="1" and a1="2".
                            val item = HashMap<String, String>()
                            for (i in 0 until listArray.length()) {
                                val itemObj = listArray.getJSONObject(i)

                                val itemList = itemObj.keys()

                                while (itemList.hasNext()) {
                                    val itemKey = itemList.next()
                                    if (itemKey == "multiCard") {
                                        val multiCard = itemObj.getJSONArray(itemKey)
                                        for (mc in 0 until multiCard.length()) {
                                            val multiCardObj = multiCard.getJSONObject(mc)
                                            val multiCardList = multiCardObj.keys()

                                            while (multiCardList.hasNext()) {
                                                val multiCardKey = multiCardList.next()
                                                item["$multiCardKey$mc"] =
                                                    multiCardObj[multiCardKey].toString()
                                            }
                                        }
                                    } else {
                                        item[itemKey] = itemObj[itemKey].toString()
                                    }
                                }
                            }

                            // The title is URL-decoded and then rendered from HTML to plain text.
                            // For example, "Driver%20%26amp%3B%20Helper" becomes "Driver &amp;
                            // Helper" and then "Driver & Helper". A missing jobtitle is stored as
                            // the text "null", since null.toString() gives that string.
                            try {
                                item["jobtitle"] =
                                    Html.fromHtml(URLDecoder.decode(item["jobtitle"].toString(), "UTF-8"), Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                            } catch (e: Exception) {
                                // keep the title as received when it cannot be decoded
                            }
                            // The card is inflated with the container as parent and added
                            // explicitly at the end of this branch.
                            val binding1: GroupCardBinding = GroupCardBinding.inflate(layoutInflater, binding.container)
                            binding1.setMap(item)
                            // The image is loaded only when the key is present and non-empty;
                            // otherwise the profile image is hidden, so no empty placeholder
                            // remains.
                            if (item.containsKey("image")) {
                                if (!item["image"].toString().isEmpty()) {
                                    Glide.with(this).load(item["image"])
                                        .placeholder(R.drawable.employee_profile).diskCacheStrategy(
                                            DiskCacheStrategy.NONE
                                        ).skipMemoryCache(true).into(binding1.profileImage)
                                } else {
                                    binding1.profileImage.visibility = View.GONE
                                }
                            } else {
                                binding1.profileImage.visibility = View.GONE
                            }
                            binding.container.addView(binding1.root)
                        }

                        // all entries of a multi card share one card, keys are suffixed with the entry index
                        "multiCard" -> {
                            // For example, [{"name":"A"},{"name":"B"}] gives name0="A" and
                            // name1="B" on one card.
                            val item = HashMap<String, String>()
                            for (i in 0 until listArray.length()) {
                                val itemObj = listArray.getJSONObject(i)
                                val itemkeys = itemObj.keys()
                                while (itemkeys.hasNext()) {
                                    val itemkey = itemkeys.next()
                                    item[itemkey + i] = itemObj[itemkey].toString()
                                }
                            }

                            val binding2: MultiCardBinding = MultiCardBinding.inflate(layoutInflater, binding.container)
                            // All three listeners receive the same map as the card binding, so
                            // they see every indexed key of every entry.
                            binding2.exitButton.setOnClickListener(
                                ExitClickListener(
                                    this,
                                    item
                                )
                            )
                            binding2.detailButton.setOnClickListener(
                                DetailClickListener(
                                    this,
                                    item
                                )
                            )
                            binding2.dialogButton.setOnClickListener(
                                DialogClickListener(
                                    this,
                                    item
                                )
                            )
                            binding2.setMap(item)
                            binding.container.addView(binding2.root)
                        }

                        "singleCard" -> for (i in 0 until listArray.length()) {
                            // Unlike groupCard and multiCard, each entry here gets its own card.
                            // Only "title" goes into the card's map, each object under "list"
                            // becomes a child row, and other keys are ignored.
                            val itemObj = listArray.getJSONObject(i)
                            val item = HashMap<String, String>()
                            val binding1: SingleCardBinding = SingleCardBinding.inflate(layoutInflater, binding.container)
                            val c_list = binding1.childContainer

                            val itemList = itemObj.keys()

                            while (itemList.hasNext()) {
                                val itemKey = itemList.next()
                                if (itemKey == "title") {
                                    item[itemKey] = itemObj[itemKey].toString()
                                } else if (itemKey == "list") {
                                    val inner = itemObj.getJSONArray(itemKey)

                                    for (i2 in 0 until inner.length()) {
                                        val innerObj = inner.getJSONObject(i2)
                                        val child = HashMap<String, String>()

                                        val innerItemList = innerObj.keys()

                                        while (innerItemList.hasNext()) {
                                            val innerItemkey = innerItemList.next()
                                            // Every child value is URL-decoded, so "a+b" shows as
                                            // "a b". A malformed escape such as "50%" makes decode
                                            // throw IllegalArgumentException, and the raw text is
                                            // kept.
                                            child[innerItemkey] = try {
                                                URLDecoder.decode(
                                                    innerObj[innerItemkey].toString(), "UTF-8"
                                                )
                                            } catch (e: IllegalArgumentException) {
                                                innerObj[innerItemkey].toString()
                                            }
                                        }


                                        val c_binding: SingleCardChildBinding =
                                            SingleCardChildBinding.inflate(layoutInflater, c_list)
                                        c_binding.setMap(child)
                                        c_list.addView(c_binding.root)
                                    }

                                }
                                // Runs after every key of the entry, so the card ends up bound to
                                // the fully built map.
                                binding1.setMap(item)
                            }
                            // The card is added only after all its child rows are in place.
                            binding.container.addView(binding1.root)
                        }

                        "proof" -> for (i in 0 until listArray.length()) {
                            // Same entry shape as singleCard, but the inner list is shown in a
                            // RecyclerView grid instead of inflated child rows.
                            val itemObj = listArray.getJSONObject(i)
                            val item = HashMap<String, String>()
                            val binding1: SingleCardBinding = SingleCardBinding.inflate(layoutInflater, binding.container)
                            val c_list = binding1.childContainer


                            val itemList = itemObj.keys()

                            while (itemList.hasNext()) {
                                val itemKey = itemList.next()
                                if (itemKey == "title") {
                                    item[itemKey] = itemObj[itemKey].toString()
                                } else if (itemKey == "list") {
                                    val inner = itemObj.getJSONArray(itemKey)
                                    val arrayList = ArrayList<HashMap<String, Any>>()
                                    for (i2 in 0 until inner.length()) {
                                        val innerObj = inner.getJSONObject(i2)
                                        val child = HashMap<String, Any>()

                                        val innerItemList = innerObj.keys()

                                        while (innerItemList.hasNext()) {
                                            val innerItemkey = innerItemList.next()
                                            child[innerItemkey] = try {
                                                URLDecoder.decode(
                                                    innerObj[innerItemkey].toString(), "UTF-8"
                                                )
                                            } catch (e: IllegalArgumentException) {
                                                innerObj[innerItemkey].toString()
                                            }
                                        }

                                        // Each child is tagged with view_type "proofItem" before
                                        // the list is handed to JobListAdapter.
                                        child["view_type"] = "proofItem"
                                        arrayList.add(child)
                                    }

                                    // The activity is passed both as context and as the
                                    // ActionListener it implements.
                                    val s = JobListAdapter(
                                        this, arrayList, this
                                    )

                                    val c_binding: ProofCardBinding =
                                        ProofCardBinding.inflate(layoutInflater, c_list)
                                    // The column count comes from the entry's "count". A missing
                                    // key throws JSONException, which the catch below handles. A
                                    // non-numeric value throws NumberFormatException, and a count
                                    // below 1 is rejected by GridLayoutManager; for example, "2"
                                    // gives two columns.
                                    c_binding.recyclerView.layoutManager = GridLayoutManager(
                                        this@Employer_Dynamic_Job_View, Integer.parseInt(
                                            itemObj["count"].toString()
                                        )
                                    )
                                    c_binding.recyclerView.itemAnimator = DefaultItemAnimator()
                                    c_binding.recyclerView.adapter = s
                                    c_list.addView(c_binding.root)

                                }
                                binding1.setMap(item)
                            }
                            binding.container.addView(binding1.root)
                        }
                    }
                }
                // On success the shimmer stops and the content appears, and any running refresh
                // spinner is stopped.
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.swipeRefresh.isRefreshing = false
                binding.swipeRefresh.isEnabled = false
            } else {
                // Retry_Visible 8 is View.GONE and Exit_visible 0 is View.VISIBLE, so this sheet
                // offers only Exit; the description is a fixed message. Title is HTML that
                // showRetryDialog renders.
                val map = HashMap<String, Any>()
                binding.swipeRefresh.isRefreshing = false
                binding.swipeRefresh.isEnabled = false
                map["Title"] = "<b><font color=#007baf>Data not </font><font color=#ff3a52>found!</font></b>"
                map["Description"] = "நீங்கள் தேடிய தகவல் தற்போது இல்லை."
                map["Retry_Txt"] = "   Retry  "
                map["Retry_Visible"] = 8
                map["Exit_Txt"] = "   Exit   "
                map["Exit_visible"] = 0
                if (!isDialogShown) {
                    isDialogShown = true
                    showRetryDialog(map)
                }
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                binding.swipeRefresh.visibility = View.VISIBLE
            }
        } catch (e: JSONException) {
            // Unlike the empty-list case, this path does not check isDialogShown, so each failed
            // parse opens a new sheet with the same exit-only buttons.
            e.printStackTrace()
            val map = HashMap<String, Any>()

            map["Title"] = "<b><font color=#007baf>Data not </font><font color=#ff3a52>found!</font></b>"
            map["Description"] = "நீங்கள் தேடிய தகவல் தற்போது இல்லை"
            map["Retry_Txt"] = "   Retry  "
            map["Retry_Visible"] = 8
            map["Exit_Txt"] = "   Exit   "
            map["Exit_visible"] = 0
            showRetryDialog(map)

            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.swipeRefresh.visibility = View.VISIBLE
            AppLogger.e("Profile_Register2_=====", e.message.toString())
        }
        // Runs after every path except the early return. Pull-to-refresh therefore ends up enabled
        // even where a branch above disabled it.
        binding.swipeRefresh.isEnabled = true
    }

    /**
     * Called from onCreate, pull-to-refresh and the Retry button. The offline sheet shows Retry
     * (0, View.VISIBLE) and hides Exit (8, View.GONE), the reverse of the not-found sheet. The
     * shimmer and refresh spinner are left as they are.
     */
    fun fetchData() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val hashmap = hashMapOf<String, Any>()
            hashmap["Title"] = "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>"
            hashmap["Description"] = "Check Your Internet Connection"
            hashmap["Retry_Txt"] = "   Retry  "
            hashmap["Retry_Visible"] = 0
            hashmap["Exit_Txt"] = "   Exit   "
            hashmap["Exit_visible"] = 8
            showRetryDialog(hashmap)
        } else {
            // The success callback is populateViews with the raw response text; failures go to
            // JobErrorListener, and the URL is the one read in onCreate.
            val listRequest = KpAlphabetBinding({ response -> populateViews(response) }, JobErrorListener(this), jobUrl, this)

            // The request is added to the shared queue from RequestManager.getInstance, and the
            // result arrives later through the callbacks above.
            RequestManager.getInstance(this).addToRequestQueue(listRequest)
        }
    }


    /// now method for show retry dailog
    fun showRetryDialog(map: HashMap<String, Any>): BottomSheetDialog {
        // The map must hold Int values under Exit_visible and Retry_Visible and String values
        // under Retry_Txt, Title and Description, or the casts below throw. Exit_Txt is not read.
        // The layout must contain all five ids, since each lookup uses !!.
        val view = layoutInflater.inflate(R.layout.network_retry_layout, null)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomDialogTheme)
        bottomSheetDialog.setContentView(view)
        val window = bottomSheetDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With both set to false, back presses and outside taps do not close the sheet; only Retry
        // or Exit does.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        val title = bottomSheetDialog.findViewById<TextView>(R.id.network_title)!!
        val des = bottomSheetDialog.findViewById<TextView>(R.id.network_des)!!
        val retry_txt = bottomSheetDialog.findViewById<TextView>(R.id.retry_txt)!!
        val retry_self = bottomSheetDialog.findViewById<CardView>(R.id.retry_crd)!!
        val exit_self = bottomSheetDialog.findViewById<CardView>(R.id.exit_crd)!!
        // The Int is passed straight to setVisibility, so it must be one of the View visibility
        // constants such as 0 or 8.
        val exit_visible = map["Exit_visible"] as Int
        // show or hide exit
        exit_self.visibility = exit_visible
        val retry_visible = map["Retry_Visible"] as Int
        // show or hide retry
        retry_self.visibility = retry_visible
        retry_txt.text = map["Retry_Txt"] as String
        title.text = Html.fromHtml(map["Title"] as String, Html.FROM_HTML_MODE_LEGACY)
        des.text = map["Description"] as String

        // click action for retry or exit.
        retry_self.setOnClickListener {
            // Dismisses before reloading; if the reload fails again, a fresh sheet is created.
            bottomSheetDialog.dismiss()
            fetchData()
        }
        exit_self.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Exit closes this activity directly and does not go through the back callback's
            // task-root logic.
            finish()
        }

        // The sheet is still built and returned when the activity is finishing, but it is not
        // shown.
        if (!isFinishing) bottomSheetDialog.show()
        return bottomSheetDialog
    }

    /**
     * Offline clicks only show a centred toast with a fixed message. Otherwise the item's STATUS
     * picks the action, and any other value, including a missing one, does nothing.
     */
    override fun onJobActionClick(item: HashMap<String, Any>, type: String?, view: View) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.toast_center(this, "இணைய இணைப்பை சரிபார்க்கவும்", 3)
            return
        }

        val status = item["STATUS"]

        when (status) {

            "STATUS_CHECK" -> {
                // A progress indicator is shown through AppRegistry before the status request is
                // queued; its result goes to ResultCallback with this activity.
                AppRegistry.showProgress(this)

                val listRequest = StatusCheckRequest(
                    ResultCallback(this),
                    StatusErrorListener(),
                    item["URL"].toString(),
                    this
                )

                RequestManager.getInstance(this).addToRequestQueue(listRequest)
            }

            "SINGLE_JOB" -> {
                val i = Intent(this, Single_Job_View_Activity::class.java)
                val bundle = Bundle()
                // JOB_ID must be a String or absent, or the cast throws ClassCastException.
                // POSITION and from_view are converted with toString, so a missing value is sent
                // as "null".
                bundle.putString("JOB_ID", item["JOB_ID"] as String?)
                bundle.putString("position", item["POSITION"].toString())
                bundle.putString("via", "DIRECT")
                bundle.putString("from_view", item["from_view"].toString())
                i.putExtras(bundle)
                startActivity(i)
            }

            "GROUP_JOB" -> {
                val i = Intent(this, Dynamic_Job_List_Activity_Swipe::class.java)
                // The whole item map goes to the list screen under "hashMap". HashMap is
                // Serializable, but its values must be serializable too when the intent is
                // delivered.
                i.putExtra("hashMap", item as Serializable)
                startActivity(i)
            }
        }
    }
}
