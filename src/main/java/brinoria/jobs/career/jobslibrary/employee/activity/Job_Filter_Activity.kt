/*
 * Lets the user pick job filters across several tabs, loads each tab's choices from the job API,
 * and on the filter button saves the picks and opens the job list built from them. A tab click
 * goes through resetFilterViews, which restyles every tab, clears allItems and calls
 * fetchFilterData with the tab's action. fetchFilterData either shows the retry sheet when offline
 * or enqueues a callback that is handed this activity. filterCount updates the badges from the
 * selected lists. onCreate must build binding, prefs and apiService before its own tab clicks,
 * since every handler reads them.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import brinoria.jobs.career.jobslibrary.R
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore as PrefsHelper
import com.facebook.shimmer.ShimmerFrameLayout
import adapters.FilterAdapter
import gn.JoblibApiService
import gn.JoblibApiServices
import callbacks.CourseCallback
import callbacks.DistrictCountCallback
import callbacks.ExperienceCallback
import callbacks.JobCategoryCallback
import callbacks.JobTypeCallback
import callbacks.QualificationCallback
import callbacks.SkillsCallback
import callbacks.WorkModeCallback
import z8.ChipItemBinding
import common.ActivityRegistry
import androidx.core.content.ContextCompat
import registry.AppRegistry
import databinding.FilterBinding
import databinding.SectionHeaderBinding
import listeners.FilterListener
import model.Category as CategoryItem
import model.QualificationCourse as CourseItem
import model.District as DistrictItem
import model.Qualification as EducationItem
import models.FilterItem
import model.JobType as JobTypeItem
import model.Qualification as QualificationItem
import model.Skill as SkillItem
import views.ViewFinder

/**
 * Filter screen: tabs pick a kind of filter, selections are held in the lists below, and the
 * filter button saves them to prefs as comma-joined strings and opens the job list of them.
 */
class Job_Filter_Activity : AppCompatActivity(), FilterListener {

    var isRefreshing: Boolean = false
    /**
     * Assigned in onCreate before the first-visit check; the filter button writes every selection
     * through it and then reads the values back for the search.
     */
    lateinit var sharedPrefs: PrefsHelper
    /**
     * Set in onCreate before the first tab performClick, which is the first path into
     * fetchFilterData, so no request runs while it is uninitialised.
     */
    lateinit var apiService: JoblibApiService

    /**
     * The search listener refreshes it through ?., so a query typed while it is null only rebuilds
     * filteredItems.
     */
    var adapter: FilterAdapter? = null
    lateinit var binding: FilterBinding


    lateinit var layoutManager: LinearLayoutManager
    /**
     * Replaced with a fresh empty list each time the filter button runs.
     */
    var filterItems: ArrayList<FilterItem> = ArrayList()

    // Multi-select filter lists
    val selectedJobTypes = ArrayList<String>()
    var jobTypeItems: ArrayList<JobTypeItem> = ArrayList()

    val selectedSkills = ArrayList<String>()
    var skillItems: ArrayList<SkillItem> = ArrayList()

    val selectedDistricts = ArrayList<String>()
    var districtItems: ArrayList<DistrictItem> = ArrayList()

    val selectedCategories = ArrayList<String>()
    var categoryItems: ArrayList<CategoryItem> = ArrayList()

    val selectedWorkModes = ArrayList<String>()
    /**
     * The qualification spinner indexes this list by its selected position, so the spinner entries
     * must follow this list's order.
     */
    var courseItems: ArrayList<QualificationItem> = ArrayList()

    // Qualification
    val selectedQualifications = ArrayList<String>()
    var qualificationItems: ArrayList<EducationItem> = ArrayList()

    // Experience
    val selectedExperience = ArrayList<String>()
    /**
     * filterCount looks rows up here by id to toggle their course name in selectedCourses.
     */
    var qualifications: ArrayList<CourseItem> = ArrayList()


    var tempCount: Int = 0
    /**
     * Reset to 0 on every tab change; while this or englishMatchFlag is 1, search also matches a
     * row's english_title.
     */
    var titleMatchFlag: Int = 0
    /**
     * Both this and isFiltered are set to false each time the filter button runs.
     */
    var isLoading: Boolean = false
    var isFiltered: Boolean = false
    var englishMatchFlag: Int = 0
    var isExpanded: Boolean = false

    /**
     * Toggled by filterCount for the qualification tab, saved by the filter button and then
     * cleared, so the next press starts empty unless rows are toggled again.
     */
    val selectedCourses: ArrayList<String> = ArrayList()

    // Rows currently shown, narrowed by the search query
    val filteredItems = ArrayList<HashMap<String, String>>()

    // All rows of the current filter tab
    val allItems = ArrayList<HashMap<String, String>>()

    /**
     * Set filter count badge
     */
    override fun filterCount(pregsize: Int, single_job_id: String) {
        // single_job_id picks which badge to refresh, and the count shown is the size of the
        // matching selected list, not pregsize. pregsize is used only for the qualification case,
        // as a row id. An unknown key changes nothing.
        when (single_job_id) {
            "job_type" -> setCountBadge(binding.jobModeCountTxt, selectedJobTypes.size)
            "job_skills" -> setCountBadge(binding.skillsCountTxt, selectedSkills.size)
            "job_districts" -> setCountBadge(binding.locationCountTxt, selectedDistricts.size)
            "job_experience" -> setCountBadge(binding.experienceCountTxt, selectedExperience.size)
            "job_qualification" -> {
                // The qualification case also toggles the course of every row in qualifications
                // whose id equals pregsize as text.
                setCountBadge(binding.qualificationCountTxt, selectedQualifications.size)

                // Example: with pregsize 12, a row whose id is "12" and whose course is not yet
                // selected adds that course. A second call with 12 removes it again. Rows sharing
                // an id each toggle their own course.
                for (item in qualifications)
                    if (pregsize.toString() == item.id) {
                        if (selectedCourses.contains(item.course))
                            selectedCourses.remove(item.course)
                        else
                            selectedCourses.add(item.course)
                    }
            }

            "job_workmode" -> setCountBadge(binding.workmodeCountTxt, selectedWorkModes.size)
            "job_category" -> setCountBadge(binding.categoryCountTxt, selectedCategories.size)
        }
    }


    fun setCountBadge(view: TextView, count: Int) {
        AppLogger.e("=======", "$count")
        // A count of 3 shows "3"; zero or a negative count hides the badge entirely, so no "0" is
        // ever shown.
        if (count > 0) {

            view.text = count.toString()
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }


    /**
     * Enabled from creation and registered in onCreate with this activity as its lifecycle owner.
     * The toolbar arrow and the refresh image both dispatch back presses, so they end here and
     * finish the screen.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * When offline, shows the retry sheet set up to fetch job types; Retry then runs
     * fetchFilterData("getjobtype", "").
     */
    fun checkInternetConnection() {
        if (!AppUtils.isNetworkAvailable(this)) {


            val networkParams: HashMap<String, Any> = HashMap<String, Any>()
            // Rendered as HTML by showNetworkRetryDialog, so the font tags give the title its two
            // colours.
            networkParams["Title"] =
                ("<b><font color=" + "#" + "007baf" + ">No Internet </font>" + "<font color=" + "#" + "ff3a52" + ">Connection!</font></b>")
            networkParams["Description"] = "Check Your Internet Connection"
            networkParams["Retry_Txt"] = "   Retry  "
            // 0 equals View.VISIBLE, so both the Retry and the Back buttons are shown.
            networkParams["Retry_Visible"] = 0
            networkParams["Exit_Txt"] = "   Back   "
            networkParams["Exit_visible"] = 0
            // Retry replays this action and qualification through fetchFilterData.
            networkParams["action"] = "getjobtype"
            networkParams["qualification"] = ""



            showNetworkRetryDialog(networkParams)
        }

    }

    /**
     * Builds one header section with a chip for each string and adds it to targetLayout. An empty
     * list adds nothing. Each entry is URL-decoded, so "Full%20Time" or "Full+Time" shows as "Full
     * Time".
     */
    fun addSelectedStringSection(
        title: String,
        iconRes: Int,
        targetLayout: LinearLayout,
        itemsList: ArrayList<String>
    ) {
        if (itemsList.size > 0) {
            val sectionBinding = SectionHeaderBinding.inflate(LayoutInflater.from(this))
            sectionBinding.headerTitle.setText(title)
            sectionBinding.headerIcon.setImageResource(iconRes)
            sectionBinding.headerLay.setBackgroundColor(ActivityRegistry.getThemeColor(this))

            for (i in itemsList.indices) {
                try {
                    val chipBinding = ChipItemBinding.inflate(LayoutInflater.from(this))
                    chipBinding.chipText.setText(URLDecoder.decode(itemsList[i], "UTF-8"))

                    sectionBinding.chipContainer.addView(chipBinding.root)

                    AppLogger.e("======", URLDecoder.decode(itemsList[i], "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }

            // The section is attached only after all of its chips are added, giving one section
            // per call.
            targetLayout.addView(sectionBinding.root)
        }
    }

    /**
     * selectedIds is a comma-joined list such as joinWithCommas writes. Each part matches a row by
     * its id or its title, and every match adds a chip with the row's title, in the order of the
     * ids. A blank string adds nothing.
     */
    fun addSelectedItemSection(
        selectedIds: String,
        itemsList: ArrayList<HashMap<String, String>>,
        title: String,
        iconRes: Int,
        targetLayout: LinearLayout
    ) {
        if (selectedIds.length > 0) {



            val sectionBinding = SectionHeaderBinding.inflate(LayoutInflater.from(this))
            sectionBinding.headerTitle.setText(title)
            sectionBinding.headerIcon.setImageResource(iconRes)
            sectionBinding.headerLay.setBackgroundColor(ActivityRegistry.getThemeColor(this))

            // Parts are not trimmed, so "3, 5" yields " 5", which matches only a row whose id or
            // title has that leading space.
            val ids = selectedIds.split(",").toTypedArray()

            for (id in ids) {
                for (i in itemsList.indices) {
                    // Every row scanned must have both an id and a title key, or !! throws. An id
                    // listed twice adds its chip twice.
                    if (itemsList[i]["id"]!! == id || itemsList[i]["title"]!! == id) {
                        AppLogger.e("======", itemsList[i]["title"].toString())

                        val chipBinding = ChipItemBinding.inflate(LayoutInflater.from(this))
                        chipBinding.chipText.setText(itemsList[i]["title"])

                        sectionBinding.chipContainer.addView(chipBinding.root)
                    }
                }
            }

            targetLayout.addView(sectionBinding.root)
        }
    }

    /**
     * Offline, shows the retry sheet carrying the same action and qualification and sends nothing.
     * Online, builds the shared request fields and sends the one endpoint that matches action,
     * with a callback given this activity. An action not listed in the when sends no request.
     */
    fun fetchFilterData(action: String, qualification: String) {


        if (!AppUtils.isNetworkAvailable(this)) {


            val networkParams: HashMap<String, Any> = HashMap<String, Any>()
            networkParams["Title"] =
                ("<b><font color=" + "#" + "007baf" + ">No Internet </font>" + "<font color=" + "#" + "ff3a52" + ">Connection!</font></b>")
            networkParams["Description"] = "Check Your Internet Connection"
            networkParams["Retry_Txt"] = "   Retry  "
            networkParams["Retry_Visible"] = 0
            networkParams["Exit_Txt"] = "   Back   "
            networkParams["Exit_visible"] = 0
            networkParams["action"] = action
            networkParams["qualification"] = qualification



            showNetworkRetryDialog(networkParams)
            return

        }

        // Every endpoint gets these same fields; only getcourse adds one more.
        val params = HashMap<String, String>()
        params["action"] = action
        params["vcode"] = AppUtils.versioncode_get(this).toString()
        params["user_type"] = "EMPLOYER"
        params["employee_id"] = ""
        // Each read makes a new PrefsHelper rather than using sharedPrefs, so this method works
        // even before onCreate assigns that field.
        params["referrer"] = PrefsHelper().getString(this, "referrer")
        params["fcmId"] = PrefsHelper().getString(this, "regId")

        params["android_id"] =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        params["ad_purchase"] = "0"
        AppLogger.e("Send_Action", params.toString())
        when (action) {

            "getjobcat" -> apiService.getCategories(params)
                .enqueue(JobCategoryCallback(this))

            "getexperience" -> apiService.getExperiences(params)
                .enqueue(ExperienceCallback(this))

            "get_dist_count" -> apiService.getDistricts(params)
                .enqueue(DistrictCountCallback(this))

            "getworkmode" -> apiService.getWorkmodes(params)
                .enqueue(WorkModeCallback(this))

            "getskills" -> apiService.getSkills(params)
                .enqueue(SkillsCallback(this))

            "getqualification" -> apiService.getQualifications(params)
                .enqueue(QualificationCallback(this))

            "getcourse" -> {
                // Only getcourse sends qualification; for other actions the argument is used only
                // when the retry sheet is shown.
                params["qualification"] = qualification
                apiService.getCourses(params)
                    .enqueue(CourseCallback(this))
            }

            "getjobtype" -> apiService.getJobTypes(params)
                .enqueue(JobTypeCallback(this))
        }
    }


    /**
     * Shows a bottom sheet from the given map and returns it. The sheet cannot be cancelled by
     * back or an outside tap, so only Retry or Back closes it. Retry dismisses and reruns
     * fetchFilterData with the saved action, which opens another sheet if the device is still
     * offline. Back finishes the activity.
     */
    fun showNetworkRetryDialog(savedValues: HashMap<String, Any>): BottomSheetDialog {
        val sheetView = layoutInflater.inflate(R.layout.network_retry_layout, null)
        val dialog = BottomSheetDialog(this, R.style.CustomDialogTheme)

        dialog.setContentView(sheetView)

        // Clears the window background so only the sheet layout's own background is seen.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // The layout must contain all five ids, or these !! lookups throw.
        val title = dialog.findViewById<TextView>(R.id.network_title)!!
        val description = dialog.findViewById<TextView>(R.id.network_des)!!
        val retryBtn = dialog.findViewById<TextView>(R.id.retry_txt)!!
        val retryContainer = dialog.findViewById<CardView>(R.id.retry_crd)!!
        val exitContainer = dialog.findViewById<CardView>(R.id.exit_crd)!!

        // Visibility values are View constants stored as Int. Each entry
        // must have exactly the type cast here, or a ClassCastException is thrown.
        exitContainer.visibility = savedValues["Exit_visible"] as Int
        retryContainer.visibility = savedValues["Retry_Visible"] as Int
        retryBtn.text = savedValues["Retry_Txt"] as String

        // This overload needs API 24 or higher.
        title.text = Html.fromHtml(savedValues["Title"] as String, Html.FROM_HTML_MODE_LEGACY)

        description.text = savedValues["Description"] as String

        retryContainer.setOnClickListener {
            dialog.dismiss()
            fetchFilterData(
                savedValues["action"] as String,
                savedValues["qualification"] as String
            )
        }

        exitContainer.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
        return dialog
    }


    /**
     * Reset all filter tabs, highlight the selected one and ask for its list (action)
     */
    fun resetFilterViews(
        moduleLayout: LinearLayout,
        header: ImageView,
        textStyle: TextView,
        backgroundColor: String,
        textColor: String,
        action: String
    ) {
        // Hides the keyboard and drops search focus so the old query does not stay in edit on the
        // new tab.
        AppUtils.hideSoftKeyboard(this@Job_Filter_Activity, binding.searchview)
        binding.searchview.clearFocus()

        // Cleared before the query reset below, so the old tab's rows cannot be searched while the
        // new tab's list loads.
        allItems.clear()

        titleMatchFlag = 0
        englishMatchFlag = 0

        // If this changes the text, onQueryTextChange runs with an empty query and copies
        // allItems, now empty, into filteredItems.
        binding.searchview.setQuery("", true)
        // Every tab icon and label is reset to job_lib_from here, so only the tab styled at the
        // end of this method stands out.
        binding.personalImg.clearColorFilter()
        val color = R.color.job_lib_from
        val color5 = ContextCompat.getColor(this, color)

        binding.personalTxt.setTextColor(color5)
        binding.skillImg.clearColorFilter()
        val color6 = ContextCompat.getColor(this, color)

        binding.skillTxt.setTextColor(color6)
        binding.jobModeImg.clearColorFilter()
        val color7 = ContextCompat.getColor(this, color)

        binding.jobModeTxt.setTextColor(color7)
        binding.locationImg.clearColorFilter()
        val color8 = ContextCompat.getColor(this, color)

        binding.licationTxt.setTextColor(color8)
        binding.categoryImg.clearColorFilter()
        val color9 = ContextCompat.getColor(this, color)

        binding.categoryTxt.setTextColor(color9)
        binding.workModeImg.clearColorFilter()
        val color10 = ContextCompat.getColor(this, color)

        binding.workModeTxt.setTextColor(color10)
        binding.qualificationImg.clearColorFilter()
        val color11 = ContextCompat.getColor(this, color)

        binding.qualificationTxt.setTextColor(color11)
        binding.experienceImg.clearColorFilter()
        val color12 = ContextCompat.getColor(this, color)

        binding.experienceTxt.setTextColor(color12)


        // All tab backgrounds go white first; the chosen tab is coloured on the next line after
        // them, or one of these calls would overwrite it.
        ActivityRegistry.setLayoutBackground("#ffffff", binding.genderLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.skillsLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.jobModeLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.locationLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.categoryLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.workmodeLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.qualificationLay, "#ffffff")
        ActivityRegistry.setLayoutBackground("#ffffff", binding.experienceLay, "#ffffff")
        ActivityRegistry.setLayoutBackground(backgroundColor, moduleLayout, textColor)
        val color2 = R.color.job_lib_white
        val color3 = ContextCompat.getColor(this, color2)


        // The chosen tab's label and icon turn white whatever textColor was passed.
        textStyle.setTextColor(color3)


        header.setColorFilter(
            ContextCompat.getColor(this, color2),
            PorterDuff.Mode.SRC_IN
        )
        // Puts the screen into its loading state before the request is sent.
        binding.loadmoreShimmer.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.searchview.visibility = View.GONE
        binding.qualificationSpinner.visibility = View.GONE
        // qualification is blank because only getcourse sends it.
        fetchFilterData(action, "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the registry lists this activity only while
        // it exists.
        AppRegistry.activities.add(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Inflated with no parent; it becomes the content view through binding.root below.
        val rootView = layoutInflater.inflate(R.layout.activity_job_filter, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            // Example: if R.id.searchview were absent, the error message would carry that id's
            // resource name instead of a bare null.
            val found: View? = ViewFinder.findChildViewById(id, rootView)
            return found ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
            )
        }

        // The appbar, like listLay below, is only checked for presence and not kept.
        requireChild(R.id.appbar) as AppBarLayout
        val categoryCountTxt = requireChild(R.id.category_count_txt) as TextView
        val categoryImg = requireChild(R.id.categoryImg) as ImageView
        val categoryLay = requireChild(R.id.category_lay) as LinearLayout
        val categoryTxt = requireChild(R.id.categoryTxt) as TextView
        val dynamicContent = requireChild(R.id.dynamic_content) as LinearLayout
        val experienceCountTxt = requireChild(R.id.experience_count_txt) as TextView
        val experienceImg = requireChild(R.id.experienceImg) as ImageView
        val experienceLay = requireChild(R.id.experience_lay) as LinearLayout
        val experienceTxt = requireChild(R.id.experienceTxt) as TextView
        val filterBtn = requireChild(R.id.filter_btn) as Button
        val genderLay = requireChild(R.id.gender_lay) as LinearLayout
        val infoImg = requireChild(R.id.info_img) as ImageView
        val jobModeCountTxt = requireChild(R.id.job_mode_count_txt) as TextView
        val jobModeImg = requireChild(R.id.jobModeImg) as ImageView
        val jobModeLay = requireChild(R.id.job_mode_lay) as LinearLayout
        val jobModeTxt = requireChild(R.id.jobModeTxt) as TextView
        val jobmodehead = requireChild(R.id.jobmodehead) as RelativeLayout
        val licationTxt = requireChild(R.id.licationTxt) as TextView
        requireChild(R.id.listLay) as LinearLayout
        val loadmoreShimmer = requireChild(R.id.loadmore_shimmer) as ShimmerFrameLayout
        val locationCountTxt = requireChild(R.id.location_count_txt) as TextView
        val locationImg = requireChild(R.id.locationImg) as ImageView
        val locationLay = requireChild(R.id.location_lay) as LinearLayout
        // The layout's root must be a CoordinatorLayout, or this cast throws.
        val coordinatorLayout = rootView as CoordinatorLayout
        val personalCountTxt = requireChild(R.id.personal_count_txt) as TextView
        val personalImg = requireChild(R.id.personalImg) as ImageView
        val personalLay = requireChild(R.id.personalLay) as RelativeLayout
        val personalTxt = requireChild(R.id.personalTxt) as TextView
        val qualification = requireChild(R.id.qualification) as RelativeLayout
        val qualificationCountTxt = requireChild(R.id.qualification_count_txt) as TextView
        val qualificationImg = requireChild(R.id.qualificationImg) as ImageView
        val qualificationLay = requireChild(R.id.qualification_lay) as LinearLayout
        val qualificationSpinner = requireChild(R.id.qualification_spinner) as Spinner
        val qualificationTxt = requireChild(R.id.qualificationTxt) as TextView
        val recyclerView = requireChild(R.id.recyclerView) as RecyclerView
        val refreshImg = requireChild(R.id.refresh_img) as ImageView
        val searchview = requireChild(R.id.searchview) as SearchView
        val skillImg = requireChild(R.id.skillImg) as ImageView
        val skillTxt = requireChild(R.id.skillTxt) as TextView
        val skillsCountTxt = requireChild(R.id.skills_count_txt) as TextView
        val skillsLay = requireChild(R.id.skills_lay) as LinearLayout
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        val workModeImg = requireChild(R.id.workModeImg) as ImageView
        val workModeTxt = requireChild(R.id.workModeTxt) as TextView
        val workmodeCountTxt = requireChild(R.id.workmode_count_txt) as TextView
        val workmodeLay = requireChild(R.id.workmode_lay) as LinearLayout
        val workmodehead = requireChild(R.id.workmodehead) as RelativeLayout

        // Arguments are passed by position, so their order must follow the FilterBinding
        // constructor.
        binding = FilterBinding(
            coordinatorLayout, categoryCountTxt, categoryImg, categoryLay,
            categoryTxt, dynamicContent, experienceCountTxt, experienceImg, experienceLay,
            experienceTxt, filterBtn, genderLay, infoImg, jobModeCountTxt,
            jobModeImg, jobModeLay, jobModeTxt, jobmodehead, licationTxt,
            loadmoreShimmer, locationCountTxt, locationImg, locationLay,
            personalCountTxt, personalImg, personalLay, personalTxt,
            qualification, qualificationCountTxt, qualificationImg, qualificationLay,
            qualificationSpinner, qualificationTxt, recyclerView, refreshImg, searchview,
            skillImg, skillTxt, skillsCountTxt, skillsLay,
            toolbar, workModeImg, workModeTxt, workmodeCountTxt,
            workmodeLay, workmodehead
        )
        setContentView(binding.root)
        binding.loadmoreShimmer.startShimmer()
        // The search view stays expanded, with no submit button, so typing alone drives the
        // filter.
        binding.searchview.setIconifiedByDefault(false);
        binding.searchview.setSubmitButtonEnabled(false);
        binding.searchview.setQueryHint("Search...");

        setSupportActionBar(binding.toolbar)

        // Non-null here because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.show()
        title = "வடிகட்டல்"


        // Must come before the tab performClick calls below, since they send requests through it.
        apiService = JoblibApiServices.Companion.get().service()

        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()


        // Both go through the dispatcher, so they behave exactly like the system back press
        // handled by backPressedCallback.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.refreshImg.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Closes the screen directly, without going through the back dispatcher.
        binding.infoImg.setOnClickListener {
            AppLogger.e("======", "======11=111")
            finish()
        }

        sharedPrefs = PrefsHelper()
        // The flag is stored before the dialog is shown, so the dialog appears only on a visit
        // where the stored flag reads false.
        if (!sharedPrefs.getBoolean(this, "IS_FILTER_FIRST_VISIT")) {
            sharedPrefs.putBoolean(this, "IS_FILTER_FIRST_VISIT", true)
            ActivityRegistry.showInfoDialog(
                this,
                ("<b>"
                        + "<meta charset=\"utf-8\">" + "<font color=purple size=2>"
                        + "\nஇப்பகுதியில் உங்கள் அனுபவம், இருப்பிடம்" + "\n ஆகியவற்றை அடிப்படையாக கொண்டு வேலைவாய்ப்புகளை " +
                        "\n வடிகட்டி கொள்ளலாம்." +
                        "<br></font>" + "</b>")
            )
        }

        // The personal tab offers the job modes (job types), whose picks the job-mode badge counts.
        binding.genderLay.setOnClickListener {
            resetFilterViews(binding.genderLay, binding.personalImg, binding.personalTxt, "#E65100", "#ffffff", "getjobtype")
        }

        binding.jobModeLay.setOnClickListener {
            // One tap shows personalLay and qualification (the personal and qualification tabs) and
            // swaps the label; the next tap hides them again.
            if (binding.personalLay.visibility != View.VISIBLE) {
                binding.jobModeTxt.text = "குறைக்க "
                binding.qualification.visibility = View.VISIBLE
                binding.personalLay.visibility = View.VISIBLE
            } else {
                binding.jobModeTxt.text = "மேலும் "
                binding.qualification.visibility = View.GONE
                binding.personalLay.visibility = View.GONE
            }
        }
        // Each tab passes its own colours and action; for example, the skills tab turns #ffcc00
        // with black text and fetches getskills.
        binding.skillsLay.setOnClickListener {
            resetFilterViews(binding.skillsLay, binding.skillImg, binding.skillTxt, "#ffcc00", "#000000", "getskills")
        }
        binding.locationLay.setOnClickListener {
            resetFilterViews(binding.locationLay, binding.locationImg, binding.licationTxt, "#7e4bd3", "#ffffff", "get_dist_count")
        }
        binding.categoryLay.setOnClickListener {
            resetFilterViews(binding.categoryLay, binding.categoryImg, binding.categoryTxt, "#FF1F7E", "#ffffff", "getjobcat")
        }
        binding.workmodeLay.setOnClickListener {
            resetFilterViews(binding.workmodeLay, binding.workModeImg, binding.workModeTxt, "#50AA0F", "#ffffff", "getworkmode")
        }
        binding.experienceLay.setOnClickListener {
            resetFilterViews(binding.experienceLay, binding.experienceImg, binding.experienceTxt, "#0083FF", "#ffffff", "getexperience")
        }
        binding.qualificationLay.setOnClickListener {
            resetFilterViews(binding.qualificationLay, binding.qualificationImg, binding.qualificationTxt, "#00897B", "#ffffff", "getqualification")
        }

        // The Spinner also reports its first selection once it has an adapter, so filling it
        // fetches the courses of position 0.
        binding.qualificationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // position must be a valid index into courseItems, or this throws.
                fetchFilterData("getcourse", courseItems[position].id)
            }
        }

        binding.searchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Rebuilds filteredItems from allItems on every keystroke. Example: "Dev" becomes
            // "dev" and keeps a row titled "Android Developer". A blank or all-space query keeps
            // every row. The query itself is not trimmed, so " dev" needs that space in the title.
            override fun onQueryTextChange(newText: String): Boolean {
                filteredItems.clear()
                val charText = newText.lowercase(Locale.getDefault())

                if (charText.trim().length == 0) {

                    filteredItems.addAll(allItems)
                } else {

                    for (element in allItems) {
                        if (element.get("title").toString().lowercase(Locale.getDefault())
                                .contains(charText)
                        ) {
                            filteredItems.add(element)
                        } else if (titleMatchFlag == 1 || englishMatchFlag == 1) {

                            // Checked only for rows whose title did not already match, so a row is
                            // never added twice.
                            if (element.get("english_title").toString()
                                    .lowercase(Locale.getDefault()).contains(charText)
                            ) {
                                filteredItems.add(element)
                            }
                        }
                    }
                }

                adapter?.notifyDataSetChanged()
                return false
            }
        })



        // Saves each selected list to prefs as one comma-joined string, with "" when empty, then
        // opens the job list. This activity is not finished, so Back returns here.
        binding.filterBtn.setOnClickListener {

            AppUtils.hideSoftKeyboard(this@Job_Filter_Activity, binding.searchview)
            isLoading = false
            isFiltered = false


            if (selectedSkills.isEmpty()) {
                sharedPrefs.putString(this, "selectedSkills", "")
            } else {

                sharedPrefs.putString(this, "selectedSkills", joinWithCommas(selectedSkills))
            }
            if (selectedDistricts.isEmpty()) {
                sharedPrefs.putString(this, "selectedDistricts", "")
            } else {

                sharedPrefs.putString(this, "selectedDistricts", "")
                sharedPrefs.putString(this, "selectedDistricts", joinWithCommas(selectedDistricts))
            }
            if (selectedJobTypes.isEmpty()) {
                sharedPrefs.putString(this, "selectedJobTypes", "")
            } else {

                sharedPrefs.putString(this, "selectedJobTypes", "")
                sharedPrefs.putString(this, "selectedJobTypes", joinWithCommas(selectedJobTypes))
            }
            if (selectedQualifications.isEmpty()) {
                sharedPrefs.putString(this, "selectedQualifications", "")
            } else {

                sharedPrefs.putString(this, "selectedQualifications", "")
                sharedPrefs.putString(
                    this,
                    "selectedQualifications",
                    joinWithCommas(selectedQualifications)
                )
            }
            if (selectedCourses.isEmpty()) {
                sharedPrefs.putString(this, "selectedCourses", "")
            } else {

                sharedPrefs.putString(this, "selectedCourses", "")
                sharedPrefs.putString(this, "selectedCourses", joinWithCommas(selectedCourses))
            }
            if (selectedCategories.isEmpty()) {
                sharedPrefs.putString(this, "selectedCategories", "")
            } else {

                sharedPrefs.putString(this, "selectedCategories", "")
                sharedPrefs.putString(this, "selectedCategories", joinWithCommas(selectedCategories))
            }
            // Work modes are stored under "jobworkmode", which the search map below reads.
            if (selectedWorkModes.isEmpty()) {
                sharedPrefs.putString(this, "jobworkmode", "")
            } else {

                sharedPrefs.putString(this, "jobworkmode", "")
                sharedPrefs.putString(
                    this,
                    "jobworkmode",
                    joinWithCommas(selectedWorkModes)
                )
            }
            if (selectedExperience.isEmpty()) {
                sharedPrefs.putString(this, "selectedExperience", "")
            } else {


                sharedPrefs.putString(this, "selectedExperience", "")
                sharedPrefs.putString(
                    this,
                    "selectedExperience",
                    joinWithCommas(selectedExperience)
                )
            }


            filterItems = ArrayList()

            // Courses are cleared only after being saved, and the qualification badge is hidden
            // while selectedQualifications keeps its picks.
            selectedCourses.clear()

            binding.qualificationCountTxt.visibility = View.GONE

            // The job list searches by the saved picks, as the menu starts it with its hashMap.
            val search = hashMapOf("action" to "search", "name" to "வடிகட்டல்")
            // Each search key is read back from the prefs key just written; for example, selected
            // skills ["a", "b"] give search["skill"] = "a,b".
            for ((key, saved) in arrayOf("skill" to "selectedSkills", "district_wise" to "selectedDistricts", "mode" to "selectedJobTypes",
                    "qualification" to "selectedQualifications", "job-cat" to "selectedCategories", "workmode" to "jobworkmode", "experience" to "selectedExperience"))
                search[key] = sharedPrefs.getString(this, saved)
            startActivity(android.content.Intent(this, Dynamic_Job_List_Activity::class.java).putExtra("hashMap", search))
        }

        // split always returns at least one element, even for "", so the trimmed length decides.
        // For example, "" opens the location tab and "java,kotlin" opens the skills tab.
        val skillsList = sharedPrefs.getString(this, "skills").split(",")
        if (sharedPrefs.getString(this, "skills").trim().length == 0 || skillsList.isEmpty()
        ) {
            binding.locationLay.performClick()
        } else {
            binding.skillsLay.performClick()
        }

        // With filter_show equal to 1, the extra sections open and the personal tab is opened;
        // otherwise they stay hidden.
        if (sharedPrefs.getInt(this, "filter_show") == 1) {
            // This click runs after the one above, so two fetches are started and the personal tab
            // ends highlighted.
            binding.personalLay.visibility = View.VISIBLE
            binding.qualification.visibility = View.VISIBLE
            binding.genderLay.performClick()
        } else {
            binding.personalLay.visibility = View.GONE
            // Both headers are hidden only in this branch, and nothing in this activity shows them
            // again.
            binding.jobmodehead.visibility = View.GONE
            binding.workmodehead.visibility = View.GONE
            binding.qualification.visibility = View.GONE
        }
        // The loading state is forced last, after the tab clicks above, so the list and search
        // stay hidden while the tab's list loads.
        binding.loadmoreShimmer.visibility = View.VISIBLE
        // dynamicContent is hidden only here at startup; tab clicks do not change it.
        binding.dynamicContent.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.searchview.visibility = View.GONE
        binding.qualificationSpinner.visibility = View.GONE


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the add in onCreate so the registry does not keep a destroyed activity.
        AppRegistry.activities.remove(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears everything super saved, so a recreated activity restores no view state and no
        // selections.
        outState.clear()
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0

        /**
         * Joins with commas, so ["a", "b", "c"] builds "a,b,c," and the last comma is cut to give
         * "a,b,c". An empty list gives "". An item that itself holds a comma cannot be told apart
         * once the result is split.
         */
        fun joinWithCommas(itemsList: ArrayList<String>): String {
            val strBuilder = StringBuilder()
            for (i in itemsList.indices) {
                strBuilder.append(itemsList[i]).append(",")
            }
            val result = strBuilder.toString()
            // The empty check comes first because substring would get an end index of -1 on an
            // empty builder.
            return if (itemsList.isEmpty()) "" else result.substring(0, result.length - 1)
        }

    }


}
