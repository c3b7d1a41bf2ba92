/*
 * Employer home screen that GETs a page description from the URL passed in the intent under "url",
 * hands the response to EmployerHomePagerAdapter.readPages and refreshes the pager, or shows a
 * non-cancelable retry/exit bottom sheet when offline or when the request fails. The local
 * "jobsDB" database is opened in onCreate, read by updateNotificationBadge on create and resume to
 * show an unread count, and closed in onDestroy. Taps reported through onAction start activities
 * named by class in the map. Back presses pass through backPressCallback, which sets the
 * ACTIVITY_REFRESH preference that onResume acts on.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import adapters.EmployerHomePagerAdapter

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import databinding.ActivityEmployerDynamicBinding
import databinding.NetworkRetryLayoutBinding

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import listeners.ActionListener

import app.paging.RequestManager

import brinoria.jobs.career.jobslibrary.R
import brinoria.jobs.career.jobslibrary.employee.activity.Splash_Activity
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import brinoria.jobs.career.jobslibrary.Activity.NotificationActivity
import app.callbacks.PreferenceStore

import state.PopupStateHolder

import registry.AppRegistry

/**
 * Implements ActionListener so content inside the pager can report navigation taps back through
 * onAction.
 */
class Employer_Dynamic_Home_Activity : AppCompatActivity(), ActionListener {

    lateinit var binding: ActivityEmployerDynamicBinding

    /**
     * Assigned in onCreate before the first updateNotificationBadge call and closed in onDestroy,
     * so the badge can only be updated between those two points; reading it earlier throws because
     * it is lateinit.
     */
    lateinit var myDB: SQLiteDatabase


    /**
     * In the double-press exit path the first qualifying press moves this from 0 to 1 and shows a
     * toast, and any later press while it is nonzero exits to the splash screen.
     */
    var pressCount: Int = 0

    private val nestedMapList = ArrayList<LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, Any>>>>()

    private val hashMapList: ArrayList<HashMap<String, String>> = ArrayList()

    private val searchQuery = ""

    private val searchFilter = ""

    private lateinit var adapter: EmployerHomePagerAdapter

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Read from the launching intent and compared with the stored "employer_url" in the back
     * handler to decide whether this is the root employer page.
     */
    var employerUrl: String = ""
    /**
     * Only "0" takes the back-handler branch that checks task root and URL; any other value goes
     * straight to the ACCESS_TYPE exit logic.
     */
    var employerStatus: String = "0"
    /**
     * When true, both back presses and navigation taps close an open drawer first.
     */
    var drawerEnabled: Boolean = true

    /**
     * Passed to EmployerHomePagerAdapter.readPages with each successful response body.
     */
    val nestedDataList = ArrayList<LinkedHashMap<Any, ArrayList<LinkedHashMap<String, String>>>>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets AppRegistry.finishAll in the back handler close this screen;
        // onDestroy removes it again.
        AppRegistry.activities.add(this)
        // backPressCallback is a property, so it is initialized during construction and already
        // exists here, even though it is declared further down.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        binding = ActivityEmployerDynamicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be opened before updateNotificationBadge runs further down, which queries this
        // database.
        myDB = this.openOrCreateDatabase("jobsDB", Context.MODE_PRIVATE, null)
        with(binding) {
        with(drawer) {
            homeViewpager.isUserInputEnabled = true
            // Keeps one page on each side of the current page alive.
            homeViewpager.offscreenPageLimit = 1
        }
            // The adapter starts empty; loadUrl's success callback fills the list and calls
            // notifyDataSetChanged.
            adapter = EmployerHomePagerAdapter(this@Employer_Dynamic_Home_Activity)
            drawer.homeViewpager.adapter = adapter
            println("androidId" + AppUtils.getAndroidId(this@Employer_Dynamic_Home_Activity))
            AppRegistry.setupViewPager(drawer.homeViewpager)
            PopupStateHolder.getInstance().set(true)
            drawer.tabLay.visibility = View.GONE
        }
        // The launching intent must carry a String under "url": a missing extra makes this cast
        // throw.
        employerUrl = getIntent().getSerializableExtra("url") as String
        with(binding.drawer) {
            customerCare.setOnClickListener {
                startActivity(Intent(this@Employer_Dynamic_Home_Activity, Employer_CustomerCare_Activity::class.java))
            }
            refreshImg.setOnClickListener {
                // Reruns the connectivity check and reloads employerUrl.
                checkNetworkAndLoad()
            }
            notificationIcon.setOnClickListener {
                startActivity(Intent(this@Employer_Dynamic_Home_Activity, NotificationActivity::class.java))
            }
            menuIV.setOnClickListener {
                // Toggles the menu between visible and gone on each tap.
                if (menuHolder.visibility == View.VISIBLE) {
                    menuHolder.visibility = View.GONE
                } else {
                    menuHolder.visibility = View.VISIBLE
                }
            }
        }
        // Runs after employerUrl is assigned, because the load reads that field.
        checkNetworkAndLoad()
        // Reset on every start; onAction sets it back to true only for the "change_mobile_number"
        // entry.
        PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "employer_change_number", false)
        val get_lib_token = PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "employer_token")
        val sharedPreferences = getSharedPreferences("level", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Copies the stored "employer_token" into the "level" preferences under
        // "article_apptoken".
        editor.putString("article_apptoken", get_lib_token)
        // commit writes synchronously, so the value is stored before the code below continues.
        editor.commit()
        updateNotificationBadge()
        // Registered in onCreate because activity result launchers must be registered before the
        // activity reaches STARTED.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result: Boolean ->
            if (result) {
                Snackbar.make(this@Employer_Dynamic_Home_Activity.findViewById<View>(android.R.id.content).rootView,
                "Notification permission granted ", Snackbar.LENGTH_SHORT).show()
            } else {
                Snackbar.make(
                this@Employer_Dynamic_Home_Activity.findViewById<View>(android.R.id.content).rootView,
                "Please grant Notification permission from App Settings", Snackbar.LENGTH_SHORT
                ).show()
            }
        }
        if (AppRegistry.needsNotificationPermission(this)) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // Runs right after the request is launched, without waiting for the user's answer in
            // the launcher callback.
            AppRegistry.setupNotifications(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
        myDB.close()
    }

    override fun onResume() {
        super.onResume()
        updateNotificationBadge()

        // The back handler sets this flag. When it is true on resume, the flag is cleared first,
        // then the screen finishes and restarts with its own intent so the URL loads again.
        // Without clearing it, the new instance would restart again on its own resume.
        val refresh = PreferenceStore().getBoolean(this@Employer_Dynamic_Home_Activity, "ACTIVITY_REFRESH")
        if (refresh) {
            PreferenceStore().putBoolean(this, "ACTIVITY_REFRESH", false)
            finish()
            startActivity(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Emptying the bundle after super has filled it means a recreated instance gets none of
        // the saved view or fragment state.
        outState.clear()
    }

    companion object {
        /**
         * Value that pressCount is compared against to detect the first back press.
         */
        const val ZERO_CODE = 0
    }

    /**
     * Offline shows the sheet with Retry only, and Retry calls this method again, so the sheet
     * reappears until a connection exists. Online goes to loadUrl.
     */
    private fun checkNetworkAndLoad() {
        if (!AppUtils.isNetworkAvailable(this@Employer_Dynamic_Home_Activity)) {
            val map: HashMap<String, Any> = hashMapOf(
                "Title" to "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>",
                "Description" to "Check Your Internet Connection"
            )
            map["Retry_Txt"] = "   Retry  "
            map["Retry_Visible"] = View.VISIBLE
            map["Exit_Txt"] = "   Exit   "
            // Exit is hidden here, so the only way forward from this sheet is Retry.
            map["Exit_visible"] = View.GONE
            AlertShow(map)
        } else {
            val getURL = employerUrl
            loadUrl(getURL)
        }
    }

    /**
     * Builds a non-cancelable bottom sheet from the map's "Title" (rendered as HTML),
     * "Description", "Retry_Txt", "Retry_Visible" and "Exit_visible" entries. Each entry is cast,
     * so a missing key or wrong type throws. Retry dismisses the sheet and reruns
     * checkNetworkAndLoad, and Exit finishes the activity.
     */
    private fun AlertShow(map: HashMap<String, Any>): BottomSheetDialog {
        val inflater = layoutInflater.inflate(R.layout.network_retry_layout, null)
        val dialog = BottomSheetDialog(this@Employer_Dynamic_Home_Activity, R.style.CustomDialogTheme)
        dialog.setContentView(inflater)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The !! assertions require network_retry_layout to contain every one of these ids.
        val NetworkTitle = dialog.findViewById<TextView>(R.id.network_title)!!
        val NetworkDes = dialog.findViewById<TextView>(R.id.network_des)!!
        val retry_txt = dialog.findViewById<TextView>(R.id.retry_txt)!!
        val retry_crd = dialog.findViewById<CardView>(R.id.retry_crd)!!
        val exit_crd = dialog.findViewById<CardView>(R.id.exit_crd)!!
        exit_crd.visibility = map["Exit_visible"] as Int
        retry_crd.visibility = map["Retry_Visible"] as Int
        retry_txt.text = map["Retry_Txt"] as String
        // The two-argument Html.fromHtml exists from API 24.
        NetworkTitle.text =
            Html.fromHtml(map["Title"] as String, Html.FROM_HTML_MODE_LEGACY);
        NetworkDes.text = map["Description"] as String
        retry_crd.setOnClickListener { v: View? ->
            dialog.dismiss()
            checkNetworkAndLoad()
        }
        exit_crd.setOnClickListener { v: View? ->
            dialog.dismiss()
            finish()
        }
        // Skips showing while the activity is finishing, since a dialog cannot attach to a closing
        // window; the dialog is returned either way.
        if (!this@Employer_Dynamic_Home_Activity.isFinishing) dialog.show()
        return dialog
    }

    /**
     * Only the "NAVIGATION" type is handled, and other types do nothing. The map's "activity" must
     * be a fully qualified class name, or Class.forName throws. "url" is forwarded as the "url"
     * extra, and a missing value becomes the text "null".
     */
    override fun onAction(map: HashMap<String, Any>, type: String, view: View) {
        when (type) {
            "NAVIGATION" -> {
                // Cleared on every navigation so only the change-number path leaves it true.
                PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "employer_change_number", false)
                if (drawerEnabled) {
                    with(binding.drawer) {
                        if (isOpen) close()
                    }
                }
                if (map.containsKey("activity") && map["activity"].toString().length > 0) {
                    // Example: activity "x.Y" with url "change_mobile_number" sets the flag and
                    // opens x.Y; url "logout" asks for confirmation first; any other url opens x.Y
                    // directly.
                    if (map["url"].toString() == "change_mobile_number") {
                        PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "employer_change_number", true)
                        startActivity(Intent(this, Class.forName(map["activity"].toString())).putExtra("url", map["url"].toString()))
                    } else if (map["url"].toString() == "logout") {
                        // Reuses the delete-profile layout as a yes/no prompt by hiding its name,
                        // number, pin and hint fields.
                        val logoutDialog = Dialog(this@Employer_Dynamic_Home_Activity, R.style.AppTheme)
                        logoutDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        logoutDialog.setContentView(R.layout.delete_profile_lay)
                        val yesBtn = logoutDialog.findViewById<CardView>(R.id.yes)
                        val noBtn = logoutDialog.findViewById<CardView>(R.id.no)
                        val headName = logoutDialog.findViewById<TextView>(R.id.name)
                        val num = logoutDialog.findViewById<TextView>(R.id.nativelocation)
                        val pinCode = logoutDialog.findViewById<TextView>(R.id.third)
                        val nameHint = logoutDialog.findViewById<TextInputLayout>(R.id.nameHint)
                        val mobileTxt = logoutDialog.findViewById<TextView>(R.id.mobieTxt)
                        val details = logoutDialog.findViewById<TextView>(R.id.details)
                        val yes = logoutDialog.findViewById<TextView>(R.id.yesTxt)
                        val no = logoutDialog.findViewById<TextView>(R.id.noTxt)
                        mobileTxt.visibility = View.GONE
                        pinCode.visibility = View.GONE
                        num.visibility = View.GONE
                        headName.visibility = View.GONE
                        nameHint.visibility = View.GONE
                        details.text = "Are you sure want to logout?"
                        yes.text = "Yes"
                        no.text = "No"
                        // Only Yes starts the target activity; No just dismisses.
                        yesBtn.setOnClickListener {
                            logoutDialog.dismiss()
                            startActivity(Intent(this, Class.forName(map["activity"].toString())).putExtra("url", map["url"].toString()))
                        }
                        noBtn.setOnClickListener {
                            logoutDialog.dismiss()
                        }
                        logoutDialog.show()
                    } else {
                        startActivity(Intent(this, Class.forName(map["activity"].toString())).putExtra("url", map["url"].toString()))
                    }
                }
            }

        }
    }

    /**
     * Checks connectivity again because this can be reached from paths other than
     * checkNetworkAndLoad.
     */
    private fun loadUrl(url: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            // Progress is shown before the request and hidden in both the success and error
            // callbacks.
            AppRegistry.showProgress(this)
            val stringRequest = StringRequest(Request.Method.GET, url, { response ->
                AppRegistry.hideProgress(this)
                println(url)
                println(response)
                // The response is parsed into nestedDataList, and the adapter is then told its
                // data changed so the pages rebuild.
                EmployerHomePagerAdapter.readPages(response, nestedDataList)
                adapter.notifyDataSetChanged()
            }, { error ->
                AppRegistry.hideProgress(this)
                // Failure shows both Retry, which reruns checkNetworkAndLoad through AlertShow,
                // and Exit.
                val map: HashMap<String, Any> = hashMapOf(
                    "Title" to "<b><font color=#007baf>Something went </font><font color=#ff3a52>wrong!</font></b>",
                    "Description" to "Please try again",
                    "Retry_Txt" to "   Retry  ",
                    "Retry_Visible" to View.VISIBLE,
                    "Exit_Txt" to "   Exit   ",
                    "Exit_visible" to View.VISIBLE
                )
                AlertShow(map)
            })
            // Queued on the RequestManager singleton; the callbacks run later, after this method
            // returns.
            RequestManager.getInstance(this).addToRequestQueue(stringRequest)
        } else {
            val map = LinkedHashMap<String, Any>()
            map["Title"] = "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>"
            map["Description"] = "Check Your Internet Connection"
            map["Retry_Txt"] = "   Retry  "
            map["Retry_Visible"] = View.VISIBLE
            map["Exit_Txt"] = "   Exit   "
            map["Exit_visible"] = View.VISIBLE
            map["url"] = url
            // Same layout as AlertShow, accessed through view binding instead of findViewById.
            val retryBinding = NetworkRetryLayoutBinding.inflate(layoutInflater)
            val dialog = BottomSheetDialog(this, R.style.CustomDialogTheme)
            dialog.setContentView(retryBinding.root)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            retryBinding.exitCrd.visibility = map["Exit_visible"] as Int
            retryBinding.retryCrd.visibility = map["Retry_Visible"] as Int
            retryBinding.retryTxt.text = map["Retry_Txt"] as String
            retryBinding.networkTitle.text = Html.fromHtml(map["Title"] as String, Html.FROM_HTML_MODE_LEGACY)
            retryBinding.networkDes.text = map["Description"] as String
            // Here Retry only dismisses the sheet; a reload then comes from the refresh icon.
            retryBinding.retryCrd.setOnClickListener {
                dialog.dismiss()
            }
            retryBinding.exitCrd.setOnClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }

    /**
     * Constructed enabled, so every back press on this screen goes through this handler.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // An open drawer is closed and the press is consumed.
            if (drawerEnabled) {
                with(binding.drawer) {
                    if (isOpen) {
                        this.close()
                        return
                    }
                }
            }
            // Every back press that gets past the drawer sets this flag, so an instance of this
            // screen resumed underneath restarts itself in onResume. The relaunch branch below
            // clears it first so the new instance doesn't restart again, and the exit toast
            // clears it because this screen stays open.
            PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "ACTIVITY_REFRESH", true)
            // Example: status "0", task root, employerUrl equal to the stored "employer_url" and
            // ACCESS_TYPE "APP" gives a toast on the first press and a full exit to the splash
            // screen on the second.
            if (employerStatus == "0") {
                // When this is not the task root, the screen just finishes and ACTIVITY_REFRESH
                // stays true, so the screen beneath restarts when it resumes if it checks the flag
                // as this class does.
                if (isTaskRoot) {
                    if (employerUrl == PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "employer_url")) {
                        if (PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "ACCESS_TYPE") == "APP") {
                            if (pressCount == ZERO_CODE) {
                                pressCount++
                                PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "ACTIVITY_REFRESH", false)
                                AppUtils.toast_center(this@Employer_Dynamic_Home_Activity, "Press one more time to exit", 3)
                            } else {
                                if (PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "ACCESS_TYPE") != "APP") {
                                    PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "LIBEXIT", true)
                                }
                                // Only activities that added themselves to AppRegistry.activities,
                                // as onCreate does, are closed here.
                                AppRegistry.finishAll()
                                // Started after finishAll so the splash screen becomes the only
                                // registered screen left.
                                startActivity(Intent(this@Employer_Dynamic_Home_Activity, Splash_Activity::class.java))
                            }
                        } else {
                            // When ACCESS_TYPE is not "APP", LIBEXIT is set and the exit happens
                            // on the first press, with no toast.
                            if (PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "ACCESS_TYPE") != "APP") {
                                PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "LIBEXIT", true)
                            }
                            AppRegistry.finishAll()
                            startActivity(Intent(this@Employer_Dynamic_Home_Activity, Splash_Activity::class.java))
                        }

                    } else {
                        PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "ACTIVITY_REFRESH", false)
                        finish()
                        // The stored "employer_activity" must name a loadable class. The stored
                        // employer URL is reopened in place of this sub-page.
                        startActivity(Intent(this@Employer_Dynamic_Home_Activity, Class.forName(PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "employer_activity"))).putExtra("url", PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "employer_url")))
                    }
                } else {
                    finish()
                }

            } else {
                // For a nonzero status, the same ACCESS_TYPE rule applies without the task-root or
                // URL checks.
                if (PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "ACCESS_TYPE") == "APP") {
                    if (pressCount == ZERO_CODE) {
                        pressCount++
                        PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "ACTIVITY_REFRESH", false)
                        AppUtils.toast_center(this@Employer_Dynamic_Home_Activity, "Press one more time to exit", 3)
                    } else {
                        if (PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "ACCESS_TYPE") != "APP") {
                            PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "LIBEXIT", true)
                        }
                        AppRegistry.finishAll()
                        startActivity(Intent(this@Employer_Dynamic_Home_Activity, Splash_Activity::class.java))
                    }
                } else {
                    if (PreferenceStore().getString(this@Employer_Dynamic_Home_Activity, "ACCESS_TYPE") != "APP") {
                        PreferenceStore().putBoolean(this@Employer_Dynamic_Home_Activity, "LIBEXIT", true)
                    }
                    AppRegistry.finishAll()
                    startActivity(Intent(this@Employer_Dynamic_Home_Activity, Splash_Activity::class.java))
                }

            }
        }
    }

    fun updateNotificationBadge() {
        // Creating the table if it does not exist lets the query below run on a fresh database
        // without failing.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR," + "message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0," + "type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);")
        // Counts notifications whose isclose column is '0'.
        val cursor = myDB.rawQuery("select * from noti_cal where isclose='0'", null)
        // The badge is only made visible while the bell icon is visible; a zero count below still
        // hides it.
        if (binding.drawer.notificationIcon.visibility == View.VISIBLE) {
            binding.drawer.notiCountTxt.visibility = View.VISIBLE
        }
        // Example: 0 rows hide the badge, 5 rows show "5", and 12 rows show "9+".
        if (cursor.count == 0) {
            binding.drawer.notiCountTxt.visibility = View.GONE
        } else if (cursor.count > 9) {
            binding.drawer.notiCountTxt.text = "9+"
        } else {
            binding.drawer.notiCountTxt.text = """${cursor.count}"""
        }
        // The cursor is closed once its count has been read.
        cursor.close()
    }
}
