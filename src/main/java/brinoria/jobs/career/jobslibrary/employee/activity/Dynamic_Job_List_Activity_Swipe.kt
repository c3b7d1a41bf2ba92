/*
 * Shows a swipeable pager of job pages built from the comma-separated "data" value of the
 * "hashMap" intent extra, opening at the entry that matches its JOB_ID. Each token becomes either
 * a group fragment or a single-job fragment. Those fragments report back through onAction, which
 * opens a job view, opens another pager for a group, or toggles the info button. The activity
 * stays in AppRegistry.activities while alive so the back handler can finish all of them at once.
 * Saved state is cleared, so every creation rebuilds the pages from the intent.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import pager.JobPagerAdapter

import views.ViewFinder

import fragments.GroupJobFragment
import fragments.SingleJobFragment

import brinoria.jobs.career.jobslibrary.R

import listeners.ActionListener

import helpers.ActivityHelper

import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore

import databinding.CommonJobViewpagerBinding

import registry.AppRegistry

import listeners.CloseClickListener
import listeners.InfoClickListener

class Dynamic_Job_List_Activity_Swipe : AppCompatActivity(), ActionListener {
    lateinit var jobAdapter: JobPagerAdapter
    lateinit var binding: CommonJobViewpagerBinding
    /**
     * Replaced wholesale in onCreate by the intent's map; onResume and the back handler read it
     * later.
     */
    var extras = HashMap<String, String>()
    val prefs = PreferenceStore()
    /**
     * The last employer text reported by a JOB_LIST_FRAGMENT action; empty until one arrives.
     */
    var employerString: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops everything the framework saved, including fragment and pager
        // state, so a recreated activity starts from the intent alone.
        outState.clear()
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.clear()
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns jobAdapter.
     */
    fun getAdapter(): JobPagerAdapter {
        return jobAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppRegistry.activities.add(this)
        // This works because backPressedCallback is a property set up when the activity is
        // constructed, before onCreate runs.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        val view = layoutInflater.inflate(R.layout.common_job_viewpager, null, false)
        binding = bindViews(view)
        setContentView(view)
        extras.clear()
        // An intent without a "hashMap" extra fails this non-null cast, and onCreate throws.
        extras = (intent.getSerializableExtra("hashMap") as HashMap<String, String>)
        ActivityHelper(this)
        binding.toolLay.visibility = View.GONE
        jobAdapter = JobPagerAdapter(this)


        binding.titleTxt.text = extras["name"]
        var data = 0
        var index = 0
        // A missing "data" key yields the text "null", which gives one single-job page with JOB_ID
        // "null". Example: "12,5-7,30" with JOB_ID "30" gives a single page for 12, a group page
        // with fav "5,7" and a single page for 30, and the pager opens at page 2.
        val split = "${extras["data"]}".split(",")


        for (x in split) {
            if (x.contains("-")) {
                val map = HashMap<String, String>()
                // Dashes inside a group token become commas, so "5-7" is passed on as "5,7".
                map["fav"] = x.replace("-", ",")
                map["POSITION"] = "" + index
                map["name"] = extras["name"].toString()
                map["isCompanyList"] = extras["isCompanyList"].toString()
                map["action"] = "favjobs"

                map["toolbar"] = "view"
                map["isgroupjob"] = "groupjob"
                map["popular_employer_string"] = extras["popular_employer_string"].toString()


                map["image"] = "${extras["image"]}"

                // Appending at the current fragment count keeps each POSITION equal to its page
                // index.
                getAdapter().addFragment(getAdapter().fragments.size, GroupJobFragment(this, map), true)

            } else {
                val map = HashMap<String, String>()
                map["POSITION"] = "" + index
                map["JOB_ID"] = x
                map["from_view"] = extras["from_view"].toString()
                getAdapter().addFragment(getAdapter().fragments.size, SingleJobFragment(this, this, map), true)
            }
            // The last matching token wins; with no match the pager opens at page 0.
            if (x == extras["JOB_ID"]) {
                data = index
            }
            index++

        }
        binding.registerViewpager.adapter = this.getAdapter()
        binding.registerViewpager.setCurrentItem(data, false)
        binding.registerViewpager.registerOnPageChangeCallback(SwipePageChangeListener())

        // Reset the interstitial counter once it reaches 9
        if (prefs.getInt(this, "interstitial_detail_page") == 9) {
            // Only an exact 9 is reset; any other value is kept as it is.
            prefs.putInt(this, "interstitial_detail_page", 0)
        }

        binding.btnback.setOnClickListener(CloseClickListener(this, 0))
        binding.infoImg.setOnClickListener(
            InfoClickListener(
                this, 0
            )
        )

        AppRegistry.popularEmployerSize(binding.registerViewpager)
    }

    // Builds the binding, throwing when a required view is missing from the layout
    private fun bindViews(view: View): CommonJobViewpagerBinding {
        // id always holds the last ID looked up, so the exception names the first missing view in
        // this order. The root view must also be a LinearLayout for the binding cast.
        var id = R.id.btnback
        val btnback = ViewFinder.findChildView(id, view) as ImageView?
        if (btnback != null) {
            id = R.id.infoImg
            val infoImg = ViewFinder.findChildView(id, view) as ImageView?
            if (infoImg != null) {
                id = R.id.register_viewpager
                val registerViewpager = ViewFinder.findChildView(id, view) as ViewPager2?
                if (registerViewpager != null) {
                    id = R.id.titleTxt
                    val titleTxt = ViewFinder.findChildView(id, view) as TextView?
                    if (titleTxt != null) {
                        id = R.id.toolLay
                        val toolLay = ViewFinder.findChildView(id, view) as LinearLayout?
                        if (toolLay != null) {
                            id = R.id.toolTitle
                            val toolTitle = ViewFinder.findChildView(id, view) as TextView?
                            if (toolTitle != null) {
                                return CommonJobViewpagerBinding(
                                    view as LinearLayout, btnback, infoImg, registerViewpager,
                                    titleTxt, toolLay, toolTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        const val NONE: Int = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this instance so AppRegistry.activities does not keep a destroyed activity.
        AppRegistry.activities.remove(this)
    }

    override fun onResume() {
        super.onResume()
        if (prefs.getBoolean(this, "sh_otp_successNew")) {
            // If getString returns null, the template turns it into "null", which is not empty, so
            // the prompt shows only when a stored string is present and empty.
            if ("${prefs.getString(this,"afterfiveday")}".isEmpty()) {
                AppRegistry.showAfterFiveDayPrompt(this)
            }
        }
        // Logged on every resume, including returns from the pages this activity opens.
        AppUtils.Fire_Base_Analytic(this,"${extras["from_view"]}")
    }

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires; the result itself is ignored.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        }

    override fun onAction(map: HashMap<String,Any>, type: String, view: View) {
        // With no network, every action type is dropped after a centered toast.
        if(!AppUtils.isNetworkAvailable(this@Dynamic_Job_List_Activity_Swipe)){
            AppUtils.toast_center(this@Dynamic_Job_List_Activity_Swipe, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 3)
            return
        }
        when(type){
            "SINGLE_JOB"->{
                // For employees, askRegister "1" requires the OTP flag and "2" the sign-up flag,
                // and a missing flag opens the profile form instead of the job. Any other value,
                // or a non-employee user, goes straight to the job.
                if (map.containsKey("askRegister")) {
                    if (prefs.getString(this,"SH_USER_TYPE") == "EMPLOYEE") {
                        if (map["askRegister"] != "0") {
                            if (map["askRegister"] == "1") {

                                if (!prefs.getBoolean(this, "sh_otp_successNew" )) {
                                    AppRegistry.openProfileForm(this, true, resultLauncher)
                                    return
                                }
                            } else if (map["askRegister"] == "2") {
                                if (!prefs.getBoolean(this, "SH_SIGN_UP_SUCCESS_NEW")) {
                                    AppRegistry.openProfileForm(this, true, resultLauncher)
                                    return
                                }
                            }
                        }
                    }
                }


                val intent = Intent(this, Single_Job_View_Activity::class.java)
                val bundle = Bundle()
                bundle.putString("JOB_ID", map["JOB_ID"] as String?)
                bundle.putString("position", "${map["POSITION"]}")
                bundle.putString("via", "DIRECT")
                bundle.putString("from_view",  "${map["from_view"]}")

                intent.putExtras(bundle)
                startActivity(intent)
            }
            "GROUP_JOB" -> {
                // Opens a new instance of this activity with the group's map as its "hashMap"
                // extra, so that instance's onCreate splits the map's "data" value.
                val intent = Intent(this, Dynamic_Job_List_Activity_Swipe::class.java)
                intent.putExtra("hashMap", map)
                startActivity(intent)
            }

            "JOB_LIST_FRAGMENT"->{
                // Other statuses, and action types not listed here, are ignored.
                if (map["STATUS"] == "EMPLOYER STRING") {
                    employerString = "${map["EMPLOYER_STRING"]}"
                    if ("${map["EMPLOYER_STRING"]}".length > 0) {
                        binding.infoImg.visibility = View.VISIBLE
                    } else {
                        binding.infoImg.visibility = View.GONE
                    }
                }
                return
            }
        }
    }

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With "via" in the extras, back restarts MainActivity in a fresh task and finishes
            // every registered activity; otherwise only this one closes.
            if (extras.containsKey("via")) {
                val intent = Intent(this@Dynamic_Job_List_Activity_Swipe, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                AppRegistry.finishAll()
            } else {
                finish()
            }
        }
    }


}
