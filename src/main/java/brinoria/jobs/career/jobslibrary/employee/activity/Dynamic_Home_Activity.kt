/*
 * Runs the job app's home screen: a custom navigation drawer holding a ViewPager2 of tabs, its
 * drawer entries, deep-link and extra-based routing, and a small audio-guide player. onCreate
 * builds the binding, registers the activity in AppRegistry, wires every drawer listener and the
 * tab/pager sync, and then starts the home content request through loadHomeContent. Listener
 * objects that receive this activity can reach it through handleAction, which dispatches on an
 * action string to the loading dialog, the ID search, share, profile and audio features. onResume
 * refreshes the unread-notification badge from the local noti_cal table and can hand over to
 * MainActivity when "app_restart" is set. The audio path runs prepareAudio, then startPlayback,
 * and then progressRunnable repeats on handler every 100 ms until it is removed.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.database.sqlite.SQLiteDatabase
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import drawer.AppExitClickListener
import drawer.JobFilterClickListener
import drawer.NotificationClickListener
import drawer.NotificationIconClickListener
import drawer.RateClickListener
import drawer.TermsClickListener

import actions.BackClickListener
import actions.HomeClickListener
import actions.RatingImageClickListener

import callbacks.ActionListener

import clicks.ExportExcelClickListener
import clicks.TitleClickListener

import closing.CloseDialogClickListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import databinding.ActivityHomeBinding
import databinding.ErrorDialogBinding
import databinding.SearchByIdBinding

import drawer.FeedbackClickListener
import drawer.JobHintClickListener
import drawer.SettingsClickListener
import drawer.TestimonialClickListener

import dialogs.ErrorExitClickListener
import dialogs.WeekFilterClickListener

import solrevia.audio_player.PreparedListener
import solrevia.audio_player.ShowLogClickListener

import exporting.ExportPdfClickListener

import govjobs.GovJobClickListener

import homedata.AudioDialogDismissListener
import homedata.FetchErrorListener
import homedata.HomeContentRequest
import homedata.PlayPauseClickListener

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import jobsearch.SearchJobIdClickListener

import links.AppsClickListener
import links.HowToSpeakClickListener
import links.PrivacyClickListener

import menus.ContainerClickListener
import menus.DismissClickListener
import menus.MenuClickListener

import app.paging.RequestManager

import brinoria.jobs.career.jobslibrary.Activity.CategoryActivity
import brinoria.jobs.career.jobslibrary.Activity.OldPostActivity
import brinoria.jobs.career.jobslibrary.Activity.Testimonial
import brinoria.jobs.career.jobslibrary.CustomViews.CustomNavigationDrawer
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import brinoria.jobs.career.jobslibrary.R

import app.callbacks.PreferenceStore

import app.callbacks.NotificationHelper

import pager.PagerFragmentAdapter

import registry.AppRegistry


import saved.SavedNotificationClickListener

import search.SearchIdClickListener

import social.FacebookClickListener
import social.HowToUseClickListener
import social.ProfileClickListener

import state.PopupStateHolder

import v1.UpdateCallback

/**
 * Implements ActionListener so that handleAction can serve as the single string-keyed entry point
 * into this screen. Many fields are lateinit and are only set on particular paths, so every access
 * outside those paths must check isInitialized or catch the exception.
 */
class Dynamic_Home_Activity : AppCompatActivity(), ActionListener {
    /**
     * Created on the main looper the first time HOW_TO_SPEAK runs. onDestroy checks isInitialized
     * because the handler never exists if the audio dialog was never opened.
     */
    lateinit var handler: Handler
    /**
     * Replaced by each prepareAudio call after the old player is released. onPause, startPlayback,
     * progressRunnable and onDestroy all read whichever player is current.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * seekBar, songTime and playImage point into the most recent audio dialog. They must be
     * assigned before startPlayback runs, because startPlayback writes to all three.
     */
    lateinit var seekBar: SeekBar
    lateinit var songTime: TextView
    lateinit var playImage: ImageView
    /**
     * 0 until the first startPlayback, then 1. The seek bar maximum is set only while it is still
     * 0.
     */
    var max_set = 0
    /**
     * currentPosition and duration are MediaPlayer times in milliseconds. The seek bar progress
     * uses the same unit.
     */
    var currentPosition = 0
    var duration = 0
    /**
     * Hidden by progressRunnable once playback is within 3000 ms of the end.
     */
    lateinit var callNowCard: CardView
    /**
     * Compared only against 0. The first back press at page 0 for an "APP" user raises it to 1,
     * and the next press goes on to the exit path.
     */
    var back_press_count = 0
    var helper: NotificationHelper? = null
    /**
     * Opened in onCreate, used by onResume for the notification badge, and closed in onDestroy.
     */
    lateinit var database: SQLiteDatabase
    /**
     * Rebuilt on every showLoadingDialog call, so dismissLoadingDialog can only reach the most
     * recent dialog.
     */
    lateinit var loadingDialog: Dialog
    lateinit var binding: ActivityHomeBinding
    /**
     * Assigned inside onCreate. registerForActivityResult has to be called before the activity
     * reaches STARTED, and onCreate meets that.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    lateinit var adapter: PagerFragmentAdapter
    /**
     * Every read and write passes a Context, so this one instance serves all preference keys used
     * here.
     */
    val preferences = PreferenceStore()
    val tabEntries = ArrayList<LinkedHashMap<String, LinkedHashMap<String, String>>>()
    var temp_text = ""
    var temp_status = ""
    /**
     * Registered during construction, which is allowed because the activity has not started yet.
     * The PROFILE action launches it either directly or through AppRegistry.openProfileForm.
     */
    val profileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A successful profile result lowers the stored "change_tab" by one (1 becomes 0).
                // The activity is then relaunched with a plain intent, so the original deep link
                // and extras are not handled again.
                preferences.putInt(
                    this@Dynamic_Home_Activity,
                    "change_tab",
                    preferences.getInt(this@Dynamic_Home_Activity, "change_tab") - 1
                )

                // finish() and startActivity() are both queued. The new instance starts while this
                // one is torn down, and onDestroy then removes only this instance from
                // AppRegistry.activities.
                finish()
                // Because finish() only queues the teardown, the relaunch still starts from this
                // instance's context.
                startActivity(Intent(this@Dynamic_Home_Activity, Dynamic_Home_Activity::class.java))
            }
        }
    /**
     * With a network, shows the blocking loading dialog and queues a HomeContentRequest whose
     * success and error handlers are the two objects built just before it. Without a network,
     * shows the error sheet instead and no request is sent.
     */
    fun loadHomeContent() {
        if (AppUtils.isNetworkAvailable(this)) {
            showLoadingDialog()
            val tabAdapter = UpdateCallback(this, 9)
            val fetchDataTask1 = FetchErrorListener(this, 0)
            val process = HomeContentRequest(this, tabAdapter, fetchDataTask1)
            // The loading dialog stays up until dismissLoadingDialog runs, for example through the
            // LOADING_DIALOG_DISMISS action.
            RequestManager.getInstance(this).addToRequestQueue(process)
        } else {
            // Keys are case-sensitive and must match exactly what showErrorDialog reads, including
            // "Exit_visible" next to "Retry_Visible".
            val map = LinkedHashMap<String, Any>()
            // Rendered with Html.fromHtml in showErrorDialog, so the font tags give the title its
            // two colours.
            map["Title"] = "<b><font color=#007baf>No Internet </font><font color=#ff3a52>Connection!</font></b>"
            map["Description"] = "Check Your Internet Connection"
            map["Retry_Txt"] = "   Retry  "
            // NO_VALUE is 0, the value of View.VISIBLE, so both the retry and the exit cards are
            // shown.
            map["Retry_Visible"] = NO_VALUE
            map["Exit_Txt"] = "   Exit   "
            map["Exit_visible"] = NO_VALUE
            showErrorDialog(map)
        }
    }
    /**
     * Builds a new full-width, transparent dialog on every call. It cannot be cancelled by back or
     * by an outside tap, so only dismissLoadingDialog closes it.
     */
    fun showLoadingDialog() {
        val inflaterobj = layoutInflater
        val dialogview = inflaterobj.inflate(R.layout.jobs_libs_loading_dialog, null)
        loadingDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        loadingDialog.setContentView(dialogview)
        val window = loadingDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setCancelable(false)
        val imgloader = loadingDialog.findViewById<ImageView>(R.id.icon_img)
        val jobs_loading = R.drawable.jobs_loading
        // Disk and memory caching are both off, so the drawable is decoded afresh each time. The
        // !! throws if the layout has no icon_img view.
        Glide.with(this).load(jobs_loading).diskCacheStrategy(
            DiskCacheStrategy.NONE
        ).skipMemoryCache(true).into(imgloader!!)
        loadingDialog.show()
    }
    /**
     * Does nothing if no loading dialog was ever created or the current one is already hidden. Any
     * exception from dismiss, for example after the window has gone, is swallowed.
     */
    fun dismissLoadingDialog() {
        if (::loadingDialog.isInitialized && loadingDialog.isShowing) {
            try {
                loadingDialog.dismiss()
            } catch (ignored: Exception) {
            }
        }
    }
    /**
     * Reads Exit_visible and Retry_Visible as Int visibility values, and Retry_Txt, Title and
     * Description as Strings. A missing key or a wrong type makes its cast throw. The sheet cannot
     * be cancelled, so one of its two cards has to close it.
     */
    fun showErrorDialog(map: LinkedHashMap<String, Any>) {
        val errorDialogBinding = ErrorDialogBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this, R.style.CustomDialogTheme)
        dialog.setContentView(errorDialogBinding.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        (errorDialogBinding.exitCard as CardView).visibility = map["Exit_visible"] as Int
        (errorDialogBinding.retryCard as CardView).visibility = map["Retry_Visible"] as Int
        (errorDialogBinding.retryText as TextView).text = map["Retry_Txt"] as String
        (errorDialogBinding.titleText as TextView).text =
            Html.fromHtml(map["Title"] as String, Html.FROM_HTML_MODE_LEGACY)
        (errorDialogBinding.descriptionText as TextView).text = map["Description"] as String
        (errorDialogBinding.retryCard as CardView).setOnClickListener(
            WeekFilterClickListener(
                dialog,
                this,
                3
            )
        )
        (errorDialogBinding.exitCard as CardView).setOnClickListener(
            ErrorExitClickListener(
                dialog,
                this,
                4
            )
        )
        // Skipped while the activity is finishing, because its window is going away and showing a
        // dialog there is not allowed.
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is registered here and removed in onDestroy. AppRegistry.finishAll
        // works from this list.
        AppRegistry.activities.add(this)
        // Back presses go to backCallback. It is created enabled and is never disabled in this
        // code, so it takes every back press.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // The layout is inflated and bound by hand. Each required child is looked up, a missing
        // one throws an exception naming its resource, and the binding is then constructed
        // directly.
        val view = getLayoutInflater().inflate(R.layout.jobs_libs_activity_dynamic_home, null, false)
        val viewId = R.id.frameLayout
        val frameLayout: FrameLayout? = view.findViewById(viewId)
        if (frameLayout == null) {
            val resourceName: String = view.getResources().getResourceName(viewId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val viewIdd = R.id.navigationDrawer
        val navigationDrawer: CustomNavigationDrawer? = view.findViewById(viewIdd)
        if (navigationDrawer == null) {
            val resourceName: String = view.getResources().getResourceName(viewIdd)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root has to be a RelativeLayout; any other root type throws ClassCastException.
        binding = ActivityHomeBinding(view as RelativeLayout, frameLayout, navigationDrawer)
        setContentView(binding.root)
        // On the first run APPISOPEN is false: it is stored as true and the popup state is set to
        // open. Later onCreates set the state to closed only when ACCESS_TYPE is "APP", and leave
        // it unchanged otherwise.
        val isOpen = preferences.getBoolean(this@Dynamic_Home_Activity, "APPISOPEN")
        if (isOpen) {
            val userType = preferences.getString(this@Dynamic_Home_Activity, "ACCESS_TYPE")
            if (userType == "APP") {
                PopupStateHolder.getInstance().setAppOpen(false)
            }
        } else {
            preferences.putBoolean(this@Dynamic_Home_Activity, "APPISOPEN", true)
            PopupStateHolder.getInstance().setAppOpen(true)
        }
        helper = NotificationHelper(this)
        // Opened before the deep-link check below can return early, so onDestroy still finds
        // database initialized on that path.
        database = openOrCreateDatabase("jobsDB", MODE_PRIVATE, null)

        binding.navigationDrawer.naviTitleTV.setOnClickListener(TitleClickListener(this, 22))
        binding.navigationDrawer.homeViewpager.setUserInputEnabled(true)
        // Keeps one page on each side of the visible page alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        binding.navigationDrawer.homeViewpager.setOffscreenPageLimit(1)
        adapter = PagerFragmentAdapter(this)
        binding.navigationDrawer.homeViewpager.setAdapter(adapter)
        val androidid = AppUtils.getAndroidId(this@Dynamic_Home_Activity)
        val id = "androidId" + androidid
        println(id)
        // The employer view hides the notification, saved, settings, feedback, exit and profile
        // entries and the toolbar icons. backCallback also just finishes in that mode.
        val userType = preferences.getString(this@Dynamic_Home_Activity, "USER_VIEW_TYPE")
        if (userType == "EMPLOYER_VIEW") {
            binding.navigationDrawer.navNotification.visibility = View.GONE
            binding.navigationDrawer.navSaveNotification.visibility = View.GONE
            binding.navigationDrawer.navSettings.visibility = View.GONE
            binding.navigationDrawer.navFeedback.visibility = View.GONE
            binding.navigationDrawer.navAppExit.visibility = View.GONE
            binding.navigationDrawer.navProfile.visibility = View.GONE
            binding.navigationDrawer.profileIcon.visibility = View.GONE
            binding.navigationDrawer.notificationIcon.visibility = View.GONE
            binding.navigationDrawer.findViewById<View>(R.id.profileWord).visibility = View.GONE
            binding.navigationDrawer.findViewById<View>(R.id.notificationWord).visibility = View.GONE
        }
        // The whole URI string is searched for "id=". A link without it finishes the activity
        // before any further setup. "...?pid=3" passes this check, but getQueryParameter("id") is
        // then null, the id becomes empty, and no job opens.
        val data = intent.data
        if (data != null) {
            if (!data.toString().contains("id=", false)) {
                finish()
                return
            }
            // The "id" query parameter becomes the job id. For example, "...?id=4521" gives
            // "4521", and "...?id=4521&x=1" also gives "4521". An empty id opens nothing and
            // setup carries on.
            val deepLinkTitle = data.getQueryParameter("id") ?: ""
            if (deepLinkTitle.length > 0) {
                AppLogger.log("Deep_Data----", deepLinkTitle)
                AppLogger.log("check_HomeActivity", "onResume")
                // The job screen opens on top, while home setup continues underneath it.
                val jobsDetails = Intent(this@Dynamic_Home_Activity, Single_Job_View_Activity::class.java)

                val b = Bundle()
                b.putString("JOB_ID", deepLinkTitle)
                b.putString("position", "0")
                b.putString("from_view", "Search_Home")
                b.putString("via", "DIRECT")
                jobsDetails.putExtras(b)
                startActivity(jobsDetails)
            }
        }
        binding.navigationDrawer.navRemoveAds.visibility = View.GONE
        // Each drawer entry gets its own listener instance. jobFilterImage and jobFilterWord share
        // the same listener type, so both start the same action.
        binding.navigationDrawer.navFacebook.setOnClickListener(FacebookClickListener(this, 23))
        binding.navigationDrawer.navInsta.setOnClickListener(DismissClickListener(this, 20))
        binding.navigationDrawer.navTelegram.setOnClickListener(MenuClickListener(this, 21))
        binding.navigationDrawer.navHome.setOnClickListener(HomeClickListener(this, 28))
        binding.navigationDrawer.navJobHint.setOnClickListener(JobHintClickListener(this, 29))
        binding.navigationDrawer.navGovJob.setOnClickListener(GovJobClickListener(this, 3))
        binding.navigationDrawer.navSearchJobId.setOnClickListener(SearchIdClickListener(this, 28))
        binding.navigationDrawer.navShowLog.setOnClickListener(ShowLogClickListener(2))
        binding.navigationDrawer.navNotification.setOnClickListener(NotificationClickListener(this, 29))
        binding.navigationDrawer.notificationIcon.setOnClickListener(NotificationIconClickListener(this, 25))
        binding.navigationDrawer.navSaveNotification.setOnClickListener(SavedNotificationClickListener(this, 24))
        binding.navigationDrawer.navTerms.setOnClickListener(TermsClickListener(this, 24))
        binding.navigationDrawer.navRate.setOnClickListener(RateClickListener(this, 26))
        binding.navigationDrawer.navSettings.setOnClickListener(SettingsClickListener(this, 25))
        binding.navigationDrawer.navFeedback.setOnClickListener(FeedbackClickListener(this, 21))
        binding.navigationDrawer.navTestimonial.setOnClickListener(TestimonialClickListener(this, 22))
        binding.navigationDrawer.navShare.setOnClickListener(BackClickListener(this, 25))
        binding.navigationDrawer.navBrinoriaApps.setOnClickListener(AppsClickListener(this, 22))
        binding.navigationDrawer.navPrivacy.setOnClickListener(PrivacyClickListener(this, 19))
        binding.navigationDrawer.navHowToUse.setOnClickListener(HowToUseClickListener(this, 25))
        binding.navigationDrawer.navHowToSpeak.setOnClickListener(HowToSpeakClickListener(this, 28))
        binding.navigationDrawer.navAppExit.setOnClickListener(AppExitClickListener(this, 28))
        binding.navigationDrawer.jobFilterImage.setOnClickListener(JobFilterClickListener(this, 29))
        binding.navigationDrawer.findViewById<View>(R.id.jobFilterWord).setOnClickListener(JobFilterClickListener(this, 29))
        binding.navigationDrawer.navProfile.setOnClickListener(ProfileClickListener(this, 28))
        binding.navigationDrawer.profileIcon.setOnClickListener(ContainerClickListener(this, 24))
        // The tab listener and the page callback drive each other. The loop ends because moving
        // the pager to its current page, or selecting a tab that is already selected, makes no new
        // selection.
        binding.navigationDrawer.tabLay.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.navigationDrawer.homeViewpager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.navigationDrawer.homeViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val tabEntry = binding.navigationDrawer.tabLay.getTabAt(position)
                tabEntry?.select()
                super.onPageSelected(position)
            }
        })

        // Runs before the extras below are routed, so the loading dialog can still be showing when
        // an extra opens another screen.
        loadHomeContent()
        // Only type "cj" with a non-empty message does anything. For example, type="cj" with
        // message="jobs_filter" opens Job_Filter_Activity when online and shows a toast when
        // offline. "homeGovtExams" opens CategoryActivity without any network check.
        val bundle = intent.extras
        if (bundle != null) {
            val from = bundle.getString("type")
            val message = bundle.getString("message")
            val title = bundle.getString("title")
            val idd = bundle.getInt("idd", 0)
            when (from) {
                "h" -> {}
                "cj" -> if (message != null && message.isNotEmpty()) {
                    when (message) {
                        "homeTestimonial" -> {
                            if (AppUtils.isNetworkAvailable(this)) {
                                startActivity(Intent(this, Testimonial::class.java))
                            } else AppUtils.toast_center(this,"இணைய இணைப்பை சரிபார்க்கவும்",3)
                        }
                        "homeGovtExams" -> startActivity(Intent(this, CategoryActivity::class.java))
                        "homeOldpost" -> if (AppUtils.isNetworkAvailable(this)) {
                            startActivity(Intent(this, OldPostActivity::class.java))
                        } else AppUtils.toast_center(this,"இணைய இணைப்பை சரிபார்க்கவும்",3)
                        "photoJobs" -> {}
                        "jobs_filter" -> if (AppUtils.isNetworkAvailable(this)) {
                            startActivity(Intent(this, Job_Filter_Activity::class.java))
                        } else AppUtils.toast_center(this,"இணைய இணைப்பை சரிபார்க்கவும்",3)
                        "jobs_search" -> if (AppUtils.isNetworkAvailable(this)) {
                            startActivity(Intent(this, Job_Search_Activity::class.java))
                        } else AppUtils.toast_center(this,"இணைய இணைப்பை சரிபார்க்கவும்",3)
                    }
                }
            }
        }
        // The callback only reports the answer in a Snackbar. It stores nothing.
        requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    Snackbar.make(
                        findViewById<View>(android.R.id.content).rootView,
                        "Notification permission granted ", Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    Snackbar.make(
                        findViewById<View>(android.R.id.content).rootView,
                        "Please grant Notification permission from App Settings", Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        // The runtime request applies only on API 33 and above when the permission is not yet
        // granted. The request is asynchronous, so setupNotifications runs straight away, without
        // waiting for the user's answer.
        if (AppRegistry.needsNotificationPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            AppRegistry.setupNotifications(this)
        }
        AppRegistry.setupViewPager(binding.navigationDrawer.homeViewpager)
    }

    /**
     * Each release is guarded because the handler and the player exist only after HOW_TO_SPEAK.
     * Removing progressRunnable stops the 100 ms loop, which would otherwise keep reading a
     * released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
        if (::handler.isInitialized) handler.removeCallbacks(progressRunnable)
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        if (::database.isInitialized) database.close()
    }

    /**
     * Back presses are handled in this order: close the drawer, step back one page, finish in the
     * employer view, show the rate dialog once, warn with a toast, then exit. An "APP" user on
     * page 0 with SH_RATE_US at 0 gets the rate dialog on the first press, the toast on the second
     * and the exit on the third.
     */
    val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.navigationDrawer.isDrawerOpen) {
                binding.navigationDrawer.closeDrawer()
            } else {
                // Moves back one page per press, so from page 3 it takes three presses to reach
                // page 0.
                if (binding.navigationDrawer.homeViewpager.getCurrentItem() != 0) {
                    binding.navigationDrawer.homeViewpager.setCurrentItem(binding.navigationDrawer.homeViewpager.getCurrentItem() - 1)
                } else {
                    val userType = preferences.getString(this@Dynamic_Home_Activity, "USER_VIEW_TYPE")
                    if (userType == "EMPLOYER_VIEW") {
                        finish()
                    } else {
                        val type = preferences.getString(this@Dynamic_Home_Activity, "ACCESS_TYPE")
                        if (type == "APP" && preferences.getInt(this@Dynamic_Home_Activity.applicationContext, "SH_RATE_US") == 0) {
                            // Set to 1 before the dialog is shown, so the rate dialog appears at
                            // most once even if it is dismissed straight away.
                            preferences.putInt(this@Dynamic_Home_Activity, "SH_RATE_US", 1)
                            val dialog = Dialog(this@Dynamic_Home_Activity)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.rate_us)
                            // These !! assertions throw if the rate_us layout lacks any of the
                            // three ids or the dialog has no window.
                            val win = dialog.window!!
                            win.setBackgroundDrawable(ColorDrawable(0))
                            val rate_us = dialog.findViewById<TextView>(R.id.txtRateUs)
                            val feedback = dialog.findViewById<TextView>(R.id.txtFeedBack)
                            val rating_image = dialog.findViewById<ImageView>(R.id.imgRating)
                            rating_image!!.setOnClickListener(RatingImageClickListener(this@Dynamic_Home_Activity, dialog,3))
                            rate_us!!.setOnClickListener(ExportPdfClickListener(this@Dynamic_Home_Activity,dialog,3))
                            feedback!!.setOnClickListener(ExportExcelClickListener(dialog,this@Dynamic_Home_Activity,6))
                            if (!isFinishing) {
                                dialog.show()
                            }
                        } else {
                            // Users whose access type is not "APP" get no toast and go straight to
                            // the exit path.
                            if (type == "APP" && back_press_count == 0) {
                                back_press_count++
                                AppUtils.toast_center(this@Dynamic_Home_Activity, "Press one more time to exit", 3)
                            } else {
                                // Employees close every activity registered in AppRegistry,
                                // including this one, and are sent back to Splash_Activity.
                                // LIBEXIT is recorded only when the access type is not "APP".
                                val userType2 = preferences.getString(this@Dynamic_Home_Activity, "SH_USER_TYPE")
                                if (userType2 == "EMPLOYEE") {
                                    AppLogger.log("exit emp", "called")
                                    if(PreferenceStore().getString(this@Dynamic_Home_Activity, "ACCESS_TYPE") != "APP") {
                                        PreferenceStore().putBoolean(this@Dynamic_Home_Activity, "LIBEXIT", true)
                                    }

                                    AppRegistry.finishAll()
                                    val intent = Intent(this@Dynamic_Home_Activity, Splash_Activity::class.java)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Runs on every return to the screen, so the badge reflects rows closed elsewhere in the
     * meantime.
     */
    override fun onResume() {
        super.onResume()
        // Creates the table on a fresh database, since the query below would fail if it were
        // missing.
        database.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);")
        val notificationCursor =
            database.rawQuery("select * from noti_cal where isclose='0'", null)
        AppLogger.log("notificationCursor", notificationCursor.count.toString() + "")
        // Made visible first, so a badge hidden by an earlier resume comes back when the count
        // rises. A count of 0 hides it, 1 to 9 shows the digit, and 12 shows "9+".
        binding.navigationDrawer.notiCountTxt.visibility = View.VISIBLE
        if (notificationCursor.count == 0) {
            binding.navigationDrawer.notiCountTxt.visibility = View.GONE
        } else if (notificationCursor.count > 9) {
            binding.navigationDrawer.notiCountTxt.text = "9+"
        } else {
            binding.navigationDrawer.notiCountTxt.text = notificationCursor.count.toString() + ""
        }
        notificationCursor.close()
        val df = SimpleDateFormat("yyyyMMdd")
        val dateobj = Date()
        val sraw = df.format(dateobj)
        val result = AppRegistry.tags

        // Both profile images load from the same "photo" preference and fall back to
        // employee_profile.
        AppRegistry.loadProfilePhoto(this,binding.navigationDrawer.profileIcon,preferences.getString(this,"photo"),R.drawable.employee_profile)

        AppRegistry.loadProfilePhoto(this,binding.navigationDrawer.navProfileIcon,preferences.getString(this,"photo"),R.drawable.employee_profile)

        // A one-shot flag that is cleared before MainActivity is started. Setting change_tab to 1
        // pairs with profileLauncher, which lowers it to 0. finish() only queues the teardown, so
        // the rest of onResume still runs.
        val intial_load = preferences.getBoolean(this,"app_restart")
        if (intial_load) {
            preferences.putBoolean(this, "app_restart", false)
            preferences.putInt(this, "change_tab", 1)
            startActivity((Intent(this, MainActivity::class.java)))
            finish()
        }
        AppLogger.log(
            "DailyNotificationtime",
            preferences.getString(this@Dynamic_Home_Activity, "NOTIFICATION_TIMING")
        )
        // For a user who passed OTP, the prompt comes back on every resume for as long as the
        // stored "afterfiveday" value stays empty.
        val logged_success = preferences.getBoolean(this,"sh_otp_successNew")
        if (logged_success) {

            if (preferences.getString(this,"afterfiveday").toString().length == 0) {
                AppRegistry.showAfterFiveDayPrompt(this)
            }
        }
    }
    /**
     * Clearing the bundle after super drops everything the framework saved, views and fragment
     * state included. A recreated activity therefore gets an empty bundle and restores none of
     * that state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Pauses playback and shows the play icon. Before the audio dialog has ever been used, reading
     * mediaPlayer throws an uninitialized-property exception, which the catch absorbs.
     */
    override fun onPause() {
        try {
            if (mediaPlayer.isPlaying) {
                val pauseimg = R.drawable.ic_play
                playImage.setImageDrawable(ContextCompat.getDrawable(this, pauseimg))
                mediaPlayer.pause()
            }
        } catch (ignored: Exception) {
        }
        super.onPause()
    }

    /**
     * Only the first permission is examined. On a denial, permissionAudio becomes 2 when the
     * system would show no rationale, and 0 when it would. An empty result takes the denial
     * branch, where permissions[0] throws and the catch logs the exception.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppUtils.toast_center(this, "Permission Granted", 0)
        } else {
            try {
                val showRationale = shouldShowRequestPermissionRationale(permissions[0])
                if (!showRationale) {
                    preferences.putInt(this,"permissionAudio",2)
                } else {
                    preferences.putInt(this,"permissionAudio",0)
                }
            } catch (e: Exception) {
                AppLogger.log("Feeedback", "" + e.message)
            }
        }
    }
    /**
     * Builds a standalone custom tab view that is not attached to any parent. tabName is parsed as
     * HTML, so "<b>Jobs</b>" shows in bold.
     */
    fun createTabView(tabName: String): View {
        val inflater = LayoutInflater.from(this)
        val layout = R.layout.layout_tab_title
        val view: View = inflater.inflate(layout, null, false)
        val element = R.id.tabTitleText
        val tv = view.findViewById<TextView>(element)
        tv.text = Html.fromHtml(tabName, Html.FROM_HTML_MODE_LEGACY)
        return view
    }
    companion object {
        /**
         * Equal to View.VISIBLE, and used as a visibility value in the error dialog maps.
         */
        const val NO_VALUE = 0
    }
    //    play audio
    fun prepareAudio(dp: Int) {
        // dp is a raw resource id. Any previous player is released first, and a fresh player is
        // then built for music content.
        try {
            // Release a player left over from an earlier run
            if (::mediaPlayer.isInitialized) try {
                mediaPlayer.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ignored: Exception) {
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        // The raw resource sits inside the APK, so it is read through a file descriptor together
        // with its start offset and length.
        val afd = resources.openRawResourceFd(dp)
        try {

            mediaPlayer.setDataSource(afd.fileDescriptor,afd.startOffset,afd.length)
            afd.close()
            // prepare() is synchronous, so the player is ready when prepareAudio returns. After an
            // IOException the player stays unprepared, and startPlayback's start() then throws,
            // which the caller catches.
            mediaPlayer.prepare()
        } catch (e: IOException) {
            e.localizedMessage
        }
        mediaPlayer.setOnPreparedListener(PreparedListener(1))
    }
    /**
     * Starts or resumes the current player, shows the total length in startTime and the position
     * in songTime, and restarts the progress loop. Times use mm:ss: 125000 ms gives 2 minutes and
     * 125 − 120 = 5 seconds, so "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
     */
    fun startPlayback(startTime: TextView, date: String) {
        mediaPlayer.start()
        val pauseimg = R.drawable.ic_pause
        playImage.setImageDrawable(ContextCompat.getDrawable(this, pauseimg))
        duration = mediaPlayer.duration
        currentPosition = mediaPlayer.currentPosition
        // The seek bar range is in milliseconds and is set only on the first call.
        if (max_set == 0) {
            seekBar.max = duration
            max_set = 1
        }
        startTime.text = String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(
                duration.toLong()
            ),
            TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            duration.toLong()
                        )
                    )
        )

        songTime.text = String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(
                currentPosition.toLong()
            ),
            TimeUnit.MILLISECONDS.toSeconds(currentPosition.toLong()) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            currentPosition.toLong()
                        )
                    )
        )

        seekBar.progress = currentPosition
        // Removing before posting keeps repeated play taps from stacking several 100 ms loops.
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, 100)
    }
    /**
     * Each run reads the position, updates the time text and seek bar, and reposts itself after
     * 100 ms, including while playback is paused. In this code it is removed only in
     * startPlayback, which reposts it, and in onDestroy.
     */
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            currentPosition = mediaPlayer.currentPosition
            songTime.text = String.format(
                "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(
                    currentPosition.toLong()
                ),
                TimeUnit.MILLISECONDS.toSeconds(currentPosition.toLong()) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                currentPosition.toLong()
                            )
                        )
            )
            seekBar.progress = currentPosition
            handler.postDelayed(this, 100)
            println(
                """Current time => ${mediaPlayer.currentPosition}   ${mediaPlayer.duration}"""
            )
            // For a 60000 ms track this matches from 57000 ms on: the card is hidden, and once
            // playback has stopped the display resets to "00:00" with the play icon.
            if (mediaPlayer.currentPosition >= mediaPlayer.duration - 3000) {
                if (!mediaPlayer.isPlaying) {
                    songTime.text = "00:00"
                    seekBar.progress = 0
                    val playimg = R.drawable.ic_play
                    playImage.setImageDrawable(ContextCompat.getDrawable(this@Dynamic_Home_Activity, playimg))
                }
                callNowCard.visibility = View.GONE
            }
        }
    }

    /**
     * Unknown actions and "JOB_LIST_FRAGMENT" do nothing. The data and view arguments are not read
     * by any branch here.
     */
    override fun handleAction(data: HashMap<String, Any>, action: String, view: View) {
        when (action) {
            "LOADING_DIALOG_SHOW" -> showLoadingDialog()
            "LOADING_DIALOG_DISMISS" -> dismissLoadingDialog()
            "SEARCH_BY_ID" -> {
                AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity,"JOB_EMPLOYEE_SEARCH_BY_ID")
                // Inside this branch the local binding shadows the activity's binding field, so
                // every binding reference here means the search dialog.
                val dialogIdsearch = Dialog(this@Dynamic_Home_Activity, R.style.AppTheme)
                val binding: SearchByIdBinding = SearchByIdBinding.inflate(layoutInflater)
                dialogIdsearch.setContentView(binding.root)
                val searchWindow = dialogIdsearch.window
                searchWindow!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                val window = dialogIdsearch.window
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                binding.inputField.requestFocus()
                // Passed to the dialog layout's data binding. Input is limited to digits, at most
                // 8 characters, on a single line.
                val binding_map = HashMap<String, String>()
                binding_map["hint"] = "Enter Job ID:"
                binding_map["digit"] = "1234567890"
                binding_map["inputType"] = "phone"
                binding_map["maxLength"] = "8"
                binding_map["maximumLines"] = "1"
                binding_map["minimumLines"] = "1"
                binding_map["btnTxt"] = "Search"
                binding.setData(binding_map)
                binding.closeButton.setOnClickListener(CloseDialogClickListener(dialogIdsearch,1))
                binding.searchButton.setOnClickListener(SearchJobIdClickListener(binding,dialogIdsearch,this@Dynamic_Home_Activity))
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.inputField.getWindowToken(), 0)
                dialogIdsearch.setCanceledOnTouchOutside(false)
                dialogIdsearch.show()
            }
            "HOW_TO_USE" -> {
                // JOBS_HOW_TO_USE_APP is logged only when online, while JOB_EMPLOYEE_HOW_TO_USE is
                // logged either way.
                if (AppUtils.isNetworkAvailable(this@Dynamic_Home_Activity)) {
                    AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity, "JOBS_HOW_TO_USE_APP")
                    AppUtils.custom_tabs(this@Dynamic_Home_Activity, "https://careers.example/job_youtube.php")
                } else AppUtils.toast_center(this@Dynamic_Home_Activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3)
                AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity, "JOB_EMPLOYEE_HOW_TO_USE")
            }
            "HOW_TO_SPEAK" -> {
                // Each HOW_TO_SPEAK run prepares a new player, binds the fields to a new dialog's
                // views and starts playback before the dialog is shown. Playback therefore begins
                // while the dialog is still being built.
                if (!::handler.isInitialized) handler = Handler(Looper.getMainLooper())
                val calender = Calendar.getInstance()
                val time = calender.time
                val timeD = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                val date =timeD.format(time)

                try {
                    prepareAudio(R.raw.first_time)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                println(
                    "Current t=> " + mediaPlayer.duration
                            + "   @  " + preferences.getInt(this@Dynamic_Home_Activity, "$date")
                )
                val dialog_hp = Dialog(this@Dynamic_Home_Activity)
                dialog_hp.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog_hp.setContentView(R.layout.audio_play_dialog)
                if (dialog_hp.window != null) {
                    dialog_hp.window!!.setBackgroundDrawable(ColorDrawable(0))
                }
                val cal = Calendar.getInstance()
                val ti = cal.time
                val dtF = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                val today =dtF.format(ti)
                // These assignments must come before startPlayback, which writes to playImage,
                // seekBar and songTime.
                playImage = dialog_hp.findViewById(R.id.play_img)
                callNowCard = dialog_hp.findViewById(R.id.call_nw_crd)
                songTime = dialog_hp.findViewById(R.id.songTime)
                val startTime = dialog_hp.findViewById<TextView>(R.id.startTime)
                seekBar = dialog_hp.findViewById(R.id.seekbar)
                callNowCard.setVisibility(View.INVISIBLE)
                try {/*Get audio duration*/
                    startPlayback(startTime,today)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                callNowCard.setVisibility(View.GONE)
                playImage.setOnClickListener(PlayPauseClickListener(this@Dynamic_Home_Activity,startTime,today,0))
                // Both listeners receive today's date as a yyyyMMdd string, for example "20240131"
                // style text, computed at the moment the dialog opens.
                dialog_hp.setOnDismissListener(AudioDialogDismissListener(this@Dynamic_Home_Activity,today))
                dialog_hp.setCancelable(true)
                // The dialog closes on back but not on an outside tap.
                dialog_hp.setCanceledOnTouchOutside(false)
                dialog_hp.show()
                AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity, "JOB_EMPLOYEE_HOW_TO_SPEAK")
            }
            "APP_SHARE" -> {
                // Sends a plain-text share through the system chooser, with the library's app name
                // as the subject.
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, this@Dynamic_Home_Activity.resources.getString(R.string.app_name_jobslib))
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Acme \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf : http://share.example/app\n\n\u0bae\u0ba4\u0bcd\u0ba4\u0bbf\u0baf, \u0bae\u0bbe\u0ba8\u0bbf\u0bb2 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba4\u0ba9\u0bbf\u0baf\u0bbe\u0bb0\u0bcd \u0bb5\u0bc7\u0bb2\u0bc8\u0b95\u0bb3\u0bcd \u0b8e\u0ba9 \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0bb5\u0b95\u0bc8\u0baf\u0bbe\u0ba9 \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd  \u0ba4\u0ba9\u0bbf\u0ba4\u0bcd\u0ba4\u0ba9\u0bbf \u0baa\u0bbf\u0bb0\u0bbf\u0bb5\u0bc1\u0b95\u0bb3\u0bbe\u0b95 \u0b95\u0bca\u0ba3\u0bcd\u0b9f \u0b92\u0bb0\u0bc7 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf. \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b95\u0bb2\u0bcd\u0bb5\u0bbf, \u0ba4\u0bbf\u0bb1\u0ba9\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0b87\u0b9f\u0bae\u0bcd \u0b86\u0b95\u0bbf\u0baf\u0bb5\u0bb1\u0bcd\u0bb1\u0bc8 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b8e\u0bb3\u0bbf\u0ba4\u0bbf\u0bb2\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd  \u0baa\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1\u0bb0\u0bc8\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0baa\u0b95\u0bc1\u0ba4\u0bbf.\n\n\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd \u0bb5\u0bbe\u0bb0\u0bbf\u0baf\u0bbe\u0b95 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b8a\u0bb0\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0bb5\u0b95\u0bc8\u0baf\u0bbe\u0ba9 \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1 \u0bb5\u0b9a\u0ba4\u0bbf. \u0ba4\u0bbf\u0ba9\u0ba8\u0bcd\u0ba4\u0bcb\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bb2 \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b89\u0b9f\u0ba9\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0b9f\u0ba9\u0bcd \u0b85\u0bb3\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf. \u0b87\u0ba9\u0bbf \u0bb5\u0bc7\u0bb2\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0b9f\u0bbf \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bc6\u0bb2\u0bcd\u0bb2 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bbe\u0bae\u0bcd , \u0bb5\u0bc7\u0bb2\u0bc8 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0ba4\u0bc7\u0b9f\u0bbf \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b95\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bcd Acme \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf \u0bb5\u0bb4\u0bbf\u0baf\u0bbe\u0b95\u2026\n\n\u0b89\u0b9f\u0ba9\u0bc7 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b87\u0b99\u0bcd\u0b95\u0bc7 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd..\n                    \nhttp://share.example/app")
                startActivity(Intent.createChooser(sendIntent, "Share"))
                AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity, "JOB_EMPLOYEE_APP_SHARE")
            }
            "REMOVE_ADS" -> AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity, "JOB_EMPLOYEE_REMOVE_ADD_CLICK")
            "PROFILE" -> {
                // Without a network only a toast appears. A user with OTP and sign-up both done
                // opens Profile_View_Activity. Anyone else gets AppRegistry.openProfileForm. Both
                // routes use profileLauncher, so a RESULT_OK brings the relaunch handled there.
                if (AppUtils.isNetworkAvailable(this@Dynamic_Home_Activity)) {
                    val logged_success = preferences.getBoolean(this@Dynamic_Home_Activity, "sh_otp_successNew")
                    if (logged_success) {
                        val sh_signUpSuccess = preferences.getBoolean(this@Dynamic_Home_Activity, "SH_SIGN_UP_SUCCESS_NEW")
                        if (sh_signUpSuccess) {
                            profileLauncher.launch(Intent(this@Dynamic_Home_Activity, Profile_View_Activity::class.java))
                        } else {
                            AppRegistry.openProfileForm(this@Dynamic_Home_Activity, true,profileLauncher)
                        }
                    } else AppRegistry.openProfileForm(this@Dynamic_Home_Activity, true,profileLauncher)
                } else AppUtils.toast_center(this@Dynamic_Home_Activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3)
                // Logged whether or not the network was available.
                AppUtils.Fire_Base_Analytic(this@Dynamic_Home_Activity, "JOB_EMPLOYEE_PROFILE_VIEW")
            }
            "JOB_LIST_FRAGMENT" -> {}
        }
    }
}
