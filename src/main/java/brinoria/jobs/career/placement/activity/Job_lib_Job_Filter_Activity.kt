/*
 * Builds a job filter screen: onCreate binds the views, attaches a click listener to each filter
 * section, then requests job types while a shimmer placeholder shows and the content views stay
 * hidden. fetchData turns an action string into one API request and hands the response to a
 * callback object built with this activity. Those callbacks and listeners read and write the
 * public lists, flags and selection counters held here. addDynamicFilterItems and
 * addDynamicMapItems inflate titled sections of chips into a container, and updateCount copies
 * list sizes into the per-section count badges. The search box rebuilds filteredItems from
 * allItems on every keystroke.
 */
package brinoria.jobs.career.placement.activity

import adapter.FilterAdapter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gn.JoblibApiService
import gn.JoblibApiServices
import callbacks.FilterCallback
import clicks.SkillsClickListener
import filter.ActionClickListener
import filter.CourseCallback
import filter.DialogDismissListener
import filter.DialogHelper
import filter.DistrictCallback
import filter.ExperienceCallback
import filter.IndexedClickListener
import filter.LayoutClickListener
import filter.LocationClickListener
import filter.SkillsCallback
import filter.StringUtils2
import filter.WorkmodeCallback
import info.InfoClickListener
import listeners.CategoryClickListener
import listeners.RateClickListener
import listeners.RefreshClickListener
import model.Category
import model.District
import model.Experience
import model.JobType
import model.Qualification
import model.QualificationCourse
import model.Skill
import model.Workmode
import brinoria.jobs.career.placement.R
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout
import com.facebook.shimmer.ShimmerFrameLayout
import dn.PrefsHelper
import retry.RetryClickListener
import selection.SpinnerClickListener
import utils.CommonUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * Implements FilterCallback so other objects can report back through onFilterApplied,
 * onFilterReset and updateCount; of these, only updateCount has a body.
 */
class Job_lib_Job_Filter_Activity : AppCompatActivity(), FilterCallback {

    lateinit var toolbar: Toolbar
    lateinit var refreshImg: ImageView
    lateinit var infoImg: ImageView
    lateinit var searchView: SearchView

    lateinit var genderLay: LinearLayout
    lateinit var workmodeLay: LinearLayout
    lateinit var skillsLay: LinearLayout
    lateinit var jobModeLay: LinearLayout
    lateinit var locationLay: LinearLayout
    lateinit var categoryLay: LinearLayout
    lateinit var qualificationLay: LinearLayout
    lateinit var experienceLay: LinearLayout

    lateinit var personalCountTxt: TextView
    lateinit var workmodeCountTxt: TextView
    lateinit var skillsCountTxt: TextView
    lateinit var jobModeCountTxt: TextView
    lateinit var locationCountTxt: TextView
    lateinit var categoryCountTxt: TextView
    lateinit var qualificationCountTxt: TextView
    lateinit var experienceCountTxt: TextView

    lateinit var qualificationSpinner: Spinner
    lateinit var dynamicContent: LinearLayout
    lateinit var filterBtn: Button
    lateinit var recyclerView: RecyclerView

    lateinit var loadmoreShimmer: ShimmerFrameLayout
    var filterAdapter: FilterAdapter? = null
    lateinit var joblibApiService: JoblibApiService
    lateinit var prefs: PrefsHelper

    /**
     * When either mode is 1, search also matches the english_title field. resetFilters sets both
     * back to 0.
     */
    var titleFilterMode = 0
    var englishFilterMode = 0
    var isFirstLoad = false
    var isSkillsLoaded = false
    var isLocationLoaded = false
    var isCourseLoaded = false
    /**
     * resetFilters zeroes each of these counters except selectedQualification, which keeps its
     * value across resets.
     */
    var selectedGender = 0
    var selectedJobMode = 0
    var selectedLocation = 0
    var selectedCategory = 0
    var selectedWorkmode = 0
    var selectedExperience = 0
    var selectedQualification = 0

    companion object {
        @JvmField
        val NO_FILTER = 0
    }

    // Filter data lists
    var jobTypes = ArrayList<JobType>()
    /**
     * Each model list is paired with a names list, and updateCount reports the size of the names
     * list, not of the model list.
     */
    var jobTypeNames = ArrayList<String>()
    var skills = ArrayList<Skill>()
    var skillNames = ArrayList<String>()
    var districts = ArrayList<District>()
    var districtNames = ArrayList<String>()
    var categories = ArrayList<Category>()
    var categoryNames = ArrayList<String>()
    var experiences = ArrayList<Experience>()
    var experienceNames = ArrayList<String>()
    var workmodes = ArrayList<Workmode>()
    var workmodeNames = ArrayList<String>()
    var qualifications = ArrayList<Qualification>()
    var qualificationNames = ArrayList<String>()
    /**
     * updateCount toggles course names from qualificationCourses in and out of selectedCourses.
     */
    var qualificationCourses = ArrayList<QualificationCourse>()
    var selectedCourses = ArrayList<String>()

    // Search data
    var filteredItems = ArrayList<HashMap<String, String>>()
    /**
     * allItems is the unfiltered source for search. It is a val, so code clears and refills it in
     * place instead of replacing it.
     */
    val allItems = ArrayList<HashMap<String, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every findViewById call there depends on
        // it.
        setContentView(R.layout.job_lib_activity_job_filter)
        initView()
    }

    private fun initView() {

        genderLay = findViewById(R.id.gender_lay)
        jobModeLay = findViewById(R.id.job_mode_lay)
        skillsLay = findViewById(R.id.skills_lay)
        locationLay = findViewById(R.id.location_lay)
        categoryLay = findViewById(R.id.category_lay)
        workmodeLay = findViewById(R.id.workmode_lay)
        qualificationLay = findViewById(R.id.qualification_lay)
        experienceLay = findViewById(R.id.experience_lay)

        dynamicContent = findViewById(R.id.dynamic_content)
        filterBtn = findViewById(R.id.filter_btn)
        refreshImg = findViewById(R.id.refresh_img)
        infoImg = findViewById(R.id.info_img)

        personalCountTxt = findViewById(R.id.personal_count_txt)
        jobModeCountTxt = findViewById(R.id.job_mode_count_txt)
        skillsCountTxt = findViewById(R.id.skills_count_txt)
        locationCountTxt = findViewById(R.id.location_count_txt)
        categoryCountTxt = findViewById(R.id.category_count_txt)
        workmodeCountTxt = findViewById(R.id.workmode_count_txt)
        qualificationCountTxt = findViewById(R.id.qualification_count_txt)
        experienceCountTxt = findViewById(R.id.experience_count_txt)

        recyclerView = findViewById(R.id.recyclerView)
        searchView = findViewById(R.id.searchview)
        qualificationSpinner = findViewById(R.id.qualification_spinner)

        loadmoreShimmer = findViewById(R.id.loadmore_shimmer)
        // The shimmer starts at once and is also made visible further down, so it is what the user
        // sees while the first request is pending.
        loadmoreShimmer.startShimmer()

        searchView.setIconifiedByDefault(false)
        searchView.isSubmitButtonEnabled = false
        searchView.queryHint = "Search..."

        toolbar = findViewById(R.id.toolbar)
        getDelegate().setSupportActionBar(toolbar)
        // setSupportActionBar must run first, otherwise supportActionBar is null and these !!
        // calls throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setTitle("வடிகட்டல்")

        // The service is fetched once here, and fetchData reuses it for every request.
        joblibApiService = JoblibApiServices.Companion.get().service()
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.itemAnimator = DefaultItemAnimator()

        // IndexedClickListener serves both the navigation icon (index 0) and the workmode section
        // (index 1); LayoutClickListener likewise uses 1 for experience and 0 for qualification.
        toolbar.setNavigationOnClickListener(IndexedClickListener(this, 0))
        refreshImg.setOnClickListener(RefreshClickListener(this))
        infoImg.setOnClickListener(InfoClickListener(this))

        prefs = PrefsHelper()
        // The flag is written before the dialog opens, so the dialog appears only while the key
        // has never been stored, even if the user closes it at once.
        if (!prefs.contains(this, "IS_FILTER_FIRST_VISIT")) {
            prefs.putBoolean(this, "IS_FILTER_FIRST_VISIT", true)
            CommonUtils.showInfoDialog(this, "<b>" +
                    "<meta charset=\"utf-8\">" +
                    "<font color=purple size=2>\n" +
                    "இப்பகுதியில் உங்கள் படிப்பு, தகுதி, அனுபவம், இருப்பிடம்\n" +
                    " ஆகியவற்றை அடிப்படையாக கொண்டு வேலை வாய்ப்புகளை \n" +
                    " வடிகட்டி கொள்ளலாம். இப்பகுதியில் வேலைவாய்ப்புகள் இல்லையெனில்,\n" +
                    "  முகப்பு பக்கத்தில் உள்ள அனைத்து வேலைவாய்ப்புகளையும் காண பகுதியை பார்த்து பயன்பெறுங்கள்.<br><br></font></b>")
        }

        genderLay.setOnClickListener(SpinnerClickListener(this))
        jobModeLay.setOnClickListener(RateClickListener(this))
        skillsLay.setOnClickListener(SkillsClickListener(this))
        locationLay.setOnClickListener(LocationClickListener(this))
        categoryLay.setOnClickListener(CategoryClickListener(this))
        workmodeLay.setOnClickListener(IndexedClickListener(this, 1))
        experienceLay.setOnClickListener(LayoutClickListener(this, 1))
        qualificationLay.setOnClickListener(LayoutClickListener(this, 0))

        // The spinner position is used directly as an index into qualifications, so the spinner's
        // entries must stay in the same order and count as that list, or a wrong id is sent or the
        // index is out of bounds.
        qualificationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Android's Spinner also calls onItemSelected for its initial selection, so a
                // course request can go out without any tap from the user.
                fetchData("getcourse", qualifications[position].id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Both the query and each title are lowercased with the same default locale, so
                // the match ignores case.
                val charText = newText.lowercase(Locale.getDefault())

                // ✅ Always filter fresh from allItems
                filteredItems.clear()
                // A whitespace-only query counts as empty and shows everything. A non-empty query
                // is matched untrimmed, though, so " dev" matches only titles with a space before
                // "dev".
                if (charText.trim().isEmpty()) {
                    filteredItems.addAll(allItems)   // show all
                } else {
                    for (item in allItems) {
                        // && binds tighter than ||, so an item matches on its title, or on
                        // english_title only when one of the two mode flags is 1.
                        val match = item["title"].toString().lowercase(Locale.getDefault())
                            .contains(charText)
                                || (titleFilterMode == 1 || englishFilterMode == 1) &&
                                item["english_title"].toString().lowercase(Locale.getDefault())
                                    .contains(charText)
                        if (match) filteredItems.add(item)
                    }
                }
                // While filterAdapter is null, filteredItems still changes but nothing is redrawn.
                filterAdapter?.notifyDataSetChanged()
                // Returning false leaves SearchView to apply its default handling as well.
                return false
            }
        })

        filterBtn.setOnClickListener(ActionClickListener(this, 0))

        // The programmatic click runs the gender section's listener once at startup, before the
        // job-type request below.
        genderLay.performClick()
        // Only the shimmer stays visible; the content, list, search box and spinner stay hidden
        // until later code changes them.
        loadmoreShimmer.visibility = View.VISIBLE
        dynamicContent.visibility = View.GONE
        recyclerView.visibility = View.GONE
        searchView.visibility = View.GONE
        qualificationSpinner.visibility = View.GONE
        // The id is empty because only the "getcourse" action reads it.
        fetchData("getjobtype", "")
    }

    /**
     * An action string not listed in the when below builds the parameters and logs them but sends
     * no request. When offline, nothing is sent, and the retry listener keeps the same action and
     * id so the same request can be repeated.
     */
    fun fetchData(action: String, id: String) {

        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.Network_Retry_Dialog(
                this,
                "No Internet Connection",
                "இணைய இணைப்பை சரிபார்க்கவும்",
                "மீண்டும் முயற்சிக்கவும்"
            )
            // The listener is attached to CommonUtils.retry_crd only after Network_Retry_Dialog
            // has been called.
            CommonUtils.retry_crd.setOnClickListener(RetryClickListener(this, action, id))
            return
        }

        // The map is built fresh on every call with the same fixed values, so a key added for one
        // action never carries over to the next request.
        val params = HashMap<String, String>().apply {
            put("action", action)
            put("vcode", "48")
            put("user_type", "EMPLOYER")
            put("employee_id", "")
            put(
                "android_id",
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            )
            put("ad_purchase", "0")
        }

        // The whole parameter map, including the ANDROID_ID, is logged at error level on every
        // request.
        Log.e("Send_Action", params.toString())

        // Each action goes to its own endpoint and its own callback class, and each callback is
        // given this activity.
        when (action) {
            "getjobcat" -> joblibApiService.getCategories(params)
                .enqueue(DialogDismissListener(this))

            "get_dist_count" -> joblibApiService.getDistricts(params)
                .enqueue(DistrictCallback(this))

            "getjobtype" -> joblibApiService.getJobTypes(params)
                .enqueue(DialogHelper(this))

            "getskills" -> joblibApiService.getSkills(params)
                .enqueue(SkillsCallback(this))

            "getexperience" -> joblibApiService.getExperiences(params)
                .enqueue(ExperienceCallback(this))

            "getworkmode" -> joblibApiService.getWorkmodes(params)
                .enqueue(WorkmodeCallback(this))

            "getqualification" -> joblibApiService.getQualifications(params)
                .enqueue(StringUtils2(this))

            "getcourse" -> {
                // Only the course request carries the qualification id, which comes from the
                // spinner's selected entry.
                params["qualification"] = id
                joblibApiService.getCourses(params)
                    .enqueue(CourseCallback(this))
            }
        }
    }

    /**
     * An empty list adds nothing to container. Each item is URL-decoded as UTF-8 before display,
     * so "Data+Entry" or "Data%20Entry" both show as "Data Entry". An item that fails to decode,
     * such as one with a lone percent sign, is skipped and the rest still render.
     */
    fun addDynamicFilterItems(title: String, icon: Int, container: LinearLayout, items: ArrayList<String>) {

        if(items.size > 0) {

            // The view is inflated with a null parent, so layout params from the XML root are
            // dropped and the container's defaults apply once it is added.
            val view = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.job_lib_layout_dynamic_filter, null)

            val clrLay = view.findViewById<LinearLayout>(R.id.dynamic_clr_lay)
            val img = view.findViewById<ImageView>(R.id.common_img)
            val txt = view.findViewById<TextView>(R.id.common_txt)
            val dynamicLay = view.findViewById<Job_lib_FlexboxLayout>(R.id.common_dynamic_lay)

            txt.text = title
            img.setImageResource(icon)
            clrLay.setBackgroundColor(CommonUtils.Random_Color(this))

            items.forEach { item ->

                try {
                    val itemView = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.job_lib_layout_dynamic_item, null)
                    val txtTitle = itemView.findViewById<TextView>(R.id.txt_title)
                    // Decoding throws before addView runs, so an item that fails is never
                    // half-added. A successful item is decoded a second time for the log below.
                    txtTitle.text = URLDecoder.decode(item, "UTF-8")

                    dynamicLay.addView(itemView)
                    Log.e("======", URLDecoder.decode(item, "UTF-8"))

                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            // The section is still added when every item failed to decode; it then shows a title
            // with an empty chip area.
            container.addView(view)
        }
    }

    /**
     * ids is a comma-separated list, and each token is checked against every map's id and then its
     * title. With ids "3,Sales" and list [{id:3,title:Driver},{id:7,title:Sales}], chips appear in
     * the order Driver, Sales. An empty ids adds no section at all.
     */
    fun addDynamicMapItems(ids: String, list: ArrayList<HashMap<String, String>>, title: String, icon: Int, container: LinearLayout) {
        if(ids.length > 0) {
            val view = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.job_lib_layout_dynamic_filter,
                null
            )
            val clrLay = view.findViewById<LinearLayout>(R.id.dynamic_clr_lay)
            val img = view.findViewById<ImageView>(R.id.common_img)
            val txt = view.findViewById<TextView>(R.id.common_txt)
            val dynamicLay = view.findViewById<Job_lib_FlexboxLayout>(R.id.common_dynamic_lay)

            txt.text = title
            img.setImageResource(icon)
            clrLay.setBackgroundColor(CommonUtils.Random_Color(this))

            // split does not trim, so "3, 7" yields " 7", which matches nothing. A repeated token
            // adds its chip again.
            val array = ids.split(",")
            for (key in array.indices) {
                for (count in list.indices) {
                    // A map without an "id" key throws here through !!. A map without "title"
                    // throws only when its id does not match, because || stops once the first test
                    // is true.
                    if (list[count]["id"]!! == array[key] || list[count]["title"]!! == array[key]) {
                        Log.e("======", "" + list[count]["title"].toString())
                        val itemView = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                            R.layout.job_lib_layout_dynamic_item,
                            null
                        )
                        //  Get id value reference to the textview you want to add it in
                        val txt_title = itemView.findViewById<TextView>(R.id.txt_title)
                        txt_title.text = ("" + list[count]["title"]).toString()
                        dynamicLay.addView(itemView)
                    }
                }


            }
            container.addView(view)
        }
    }

    /**
     * Joins with commas and no trailing one: ["a","b"] gives "a,b", ["a"] gives "a", and an empty
     * list gives "".
     */
    fun joinSelected(list: ArrayList<String>): String =
        if (list.isEmpty()) "" else list.joinToString("") { "$it," }.dropLast(1)

    /**
     * allItems is cleared before setQuery("", true), so the query listener rebuilds filteredItems
     * from an empty source and the list shows nothing. Every section is painted light orange, then
     * the chosen one is painted white and given the black-line background last.
     */
    fun resetFilters(selectedLayout: LinearLayout) {
        CommonUtils.Hide_Keyboard(this, searchView)
        searchView.clearFocus()
        allItems.clear()
        selectedGender = 0
        titleFilterMode = 0
        englishFilterMode = 0
        selectedJobMode = 0
        selectedLocation = 0
        selectedCategory = 0
        selectedWorkmode = 0
        selectedExperience = 0
        searchView.setQuery("", true)
        CommonUtils.View_BG_Color(this, genderLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, skillsLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, jobModeLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, locationLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, categoryLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, workmodeLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, qualificationLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, experienceLay, R.color.jobs_lib_light_orange_tr)
        CommonUtils.View_BG_Color(this, selectedLayout, R.color.jobs_lib_white)
        selectedLayout.setBackgroundResource(R.drawable.job_lib_bg_black_line)
    }

    override fun onFilterApplied(str1: String, str2: String) {
    }

    override fun onFilterReset() {
    }

    /**
     * id is read only for "job_qualification". Each badge shows the size of its names list, and an
     * unknown key changes nothing.
     */
    override fun updateCount(id: Int, single_job_id: String) {
        when (single_job_id) {
            "job_skills" -> setCountText(skillNames.size, skillsCountTxt)
            "job_type" -> setCountText(jobTypeNames.size, jobModeCountTxt)
            "job_category" -> setCountText(categoryNames.size, categoryCountTxt)
            "job_experience" -> setCountText(experienceNames.size, experienceCountTxt)
            "job_workmode" -> setCountText(workmodeNames.size, workmodeCountTxt)
            "job_districts" -> setCountText(districtNames.size, locationCountTxt)
            "job_qualification" -> {
                setCountText(qualificationNames.size, qualificationCountTxt)

                // Each call flips membership of every course whose id matches: with id 5 and a
                // course {id:"5", course:"BSc"}, the first call adds "BSc" and the next removes
                // it.
                for (qc in qualificationCourses) {
                    if (id.toString() == qc.id) {
                        if (selectedCourses.contains(qc.course)) {
                            selectedCourses.remove(qc.course)
                        } else {
                            selectedCourses.add(qc.course)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a network is available. Offline, its retry button uses
     * ActionClickListener with index 1, where fetchData uses RetryClickListener carrying the
     * action.
     */
    fun checkNetworkAndRetry() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.Network_Retry_Dialog(
                this,
                "No Internet Connection",
                "இணைய இணைப்பை சரிபார்க்கவும்",
                "மீண்டும் முயற்சிக்கவும்"
            )
            CommonUtils.retry_crd.setOnClickListener(ActionClickListener(this, 1))
        }
    }

    /**
     * A count of zero or less hides the badge; a positive count shows it, so 3 displays "3". Every
     * call is logged.
     */
    fun setCountText(count: Int, view: TextView) {
        Log.e("=======", count.toString() + "")
        if (count > 0) {
            view.text = count.toString()
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
