/*
 * Runs a two-step registration screen: a ViewPager2 of fragments (personal info, then job
 * districts) with swiping turned off, paired with a second ViewPager2 that shows the HTML title
 * for the current step. Each fragment reports back through onAction with a page name and a map
 * that holds "STATUS". A success is stored in that step's map and moves the pager on, and the last
 * step merges the step maps and queues a registration request behind a loading dialog the user
 * cannot cancel. The page-change callback highlights the step tab and keeps the title pager on the
 * same index, while the "register_language" preference picks English or Tamil titles. saveProfile
 * flattens a JSON profile into profileMap and preferences through putJsonField.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import adapters.JobListAdapter
import adapters.PagerFragmentAdapter
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebViewClient
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.PreferenceStore
import app.paging.RequestManager
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import databinding.ProfileEditBinding
import fragments.JobLocationFragment
import fragments.PersonalInfoFragment
import listeners.ActionListener
import brinoria.jobs.career.jobslibrary.R
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import media.MediaUtils
import register.LoadingDialogTask
import register.RegisterResponseListener
import zv.FirstTimeListener
import zv.FirstTimeRequest
import state.PopupStateHolder

class Simple_Register_Activity : AppCompatActivity(), ActionListener {

    /**
     * Replaced in onCreate by the map passed in the launching intent, so the initial empty map is
     * never read.
     */
    var intentData: HashMap<String, String> = hashMapOf()
    /**
     * Backing list for the title pager. It holds exactly two entries, index 0 and 1, which match
     * the two fragment pages, and updatePageTitle edits these entries in place.
     */
    val pagerItems = ArrayList<HashMap<String, Any>>()
    lateinit var binding: ProfileEditBinding
    lateinit var adapter: PagerFragmentAdapter
    /**
     * The same instance is handed to both fragments, so entries put here, by onCreate or by
     * saveProfile, are visible to whichever fragment reads them later.
     */
    val profileMap = HashMap<String, Any>()
    val baseMap = HashMap<String, Any>()
    val personalInfoMap = HashMap<String, Any>()
    val educationMap = HashMap<String, Any>()
    val experienceMap = HashMap<String, Any>()
    val skillsMap = HashMap<String, Any>()
    val jobLocationMap = HashMap<String, Any>()
    /**
     * Rebuilt from the per-step maps on each successful final step and passed to the registration
     * request. The same instance is reused, so the next submit clears it.
     */
    val mergedMap = HashMap<String, Any>()
    val prefs = PreferenceStore()
    val registerKey = "register"
    /**
     * Created only when the job location step succeeds, which is why dismissFilterDialog checks
     * isInitialized before touching it.
     */
    lateinit var filterDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaUtils.activities.add(this) // Save Activity
        // backCallback is a property initializer, so it already exists when onCreate runs. Being
        // enabled, it takes every back press, including the one onAction forwards from the
        // personal info page.
        onBackPressedDispatcher.addCallback(this, backCallback)
        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets a process-wide flag through the singleton. It is not reset anywhere in this class.
        PopupStateHolder.getInstance().set(true)

        intentData.clear()

        // Precondition: the launching intent must carry a serializable HashMap under "hashMap". If
        // it is missing, the cast of null to a non-null type throws and the activity crashes here.
        intentData = intent.getSerializableExtra("hashMap") as HashMap<String, String>

        pagerItems.clear()

        // Builds the two initial title entries. Entry 1 starts with the Tamil title, and
        // updatePageTitle later replaces both entries according to the language preference.
        for (index in 0 until 2) {
            val map = hashMapOf<String, Any>()
            when (index) {
                0 -> {
                    map["title"] =
                        "<b><font color=#ff3a52>Personal </font><font color=#000000>Info</font></b>"
                    map["textSize"] = "15"
                }
                1 -> {
                    map["title"] =
                        "<b><font color=#000000>உங்கள் மாவட்டம் தவிர்த்து, வேலை </font><br><font color=#ff3a52>தேட விரும்பும் மூன்று மாவட்டங்கள்</font></b>"
                    map["textSize"] = "6"
                }
            }

            // Marks the entry so JobListAdapter renders it as a pager title row.
            map["view_type"] = "pager_title"

            pagerItems.add(map)
        }
        binding.titlePager.apply {

            setUserInputEnabled(false) // disable swipe

            offscreenPageLimit = 1

            // Attach adapter
            val titleAdapter = JobListAdapter(this@Simple_Register_Activity, pagerItems, this@Simple_Register_Activity)
            adapter = titleAdapter
        }

        binding.viewPager.apply {

            setUserInputEnabled(false) // disable swipe

            offscreenPageLimit = 1

            // Attach adapter
            this@Simple_Register_Activity.adapter = PagerFragmentAdapter(this@Simple_Register_Activity)

            // Written before the fragments are built, so both see "show_phone" in the shared map
            // from the start.
            profileMap["show_phone"] = "show"

            this@Simple_Register_Activity.adapter.apply {
                addFragment(0, PersonalInfoFragment(this@Simple_Register_Activity, this@Simple_Register_Activity, profileMap), false)
                addFragment(1, JobLocationFragment(this@Simple_Register_Activity, this@Simple_Register_Activity, profileMap), false)
                notifyDataSetChanged()
            }
            // Hands the filled fragment adapter to viewPager. The activity field keeps the same
            // reference for the later createFragment call in LANGUAGE_CHANGE.
            adapter = this@Simple_Register_Activity.adapter
        }

        // Only two steps exist, so tabs three to eight are hidden. updateTabStyles still restyles
        // them.
        binding.threeTxt.visibility = View.GONE
        binding.fourTxt.visibility = View.GONE
        binding.fiveTxt.visibility = View.GONE
        binding.sixTxt.visibility = View.GONE
        binding.sevenTxt.visibility = View.GONE
        binding.eightTxt.visibility = View.GONE

        // Register the OnPageChangeCallback
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> updateTabStyles(this@Simple_Register_Activity, binding.oneTxt)
                    1 -> updateTabStyles(this@Simple_Register_Activity, binding.twoTxt)
                }
                // Keeps the title pager on the same index as the fragment pager, since the user
                // cannot swipe it.
                binding.titlePager.setCurrentItem(position)
                super.onPageSelected(position)
            }
        })

        // Sends the first-time request only while the stored "firsttimetemp_id" is 0. The empty
        // error listener means a failed request is silently ignored and is tried again on the next
        // launch.
        if (prefs.getInt(this, "firsttimetemp_id") == 0) {
            val url = FirstTimeListener(this, 9)

            val callback = Response.ErrorListener { }
            RequestManager.getInstance(this).addToRequestQueue(FirstTimeRequest(this, url, callback))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the add in onCreate so the shared activity list does not keep a destroyed
        // activity.
        MediaUtils.activities.remove(this) // Cleanup
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears everything super just wrote, fragment state included, so a recreated activity
        // restores nothing and starts both steps fresh from onCreate.
        outState.clear()
    }

    /**
     * Keys missing from jsonObject leave profileMap and prefs untouched. A present key always
     * lands raw in profileMap. "category" and "education" are flattened into comma-joined prefs,
     * the Truecaller fields ("from_truecaller", "truecaller_signature", "sign_algorithm",
     * "country_code") go to profileMap only, and every other key is stored as text under prefKey.
     */
    fun putJsonField(key: String, prefKey: String, jsonObject: org.json.JSONObject) {
        if (jsonObject.has(key)) {
            val value = jsonObject.getString(key)
            profileMap[key] = value

            when (key) {
                "category" -> {
                    // Example: {"5":{"x":{"id":"12","job_cat_name":"Driver"}}} gives category_id
                    // "5", sub_category_id "12" and category_name "Driver". The level-two keys
                    // themselves are ignored, and only the four named inner fields are collected.
                    val catString = jsonObject.getString(key)
                    if (catString.toString().isNotEmpty()) {
                        // Throws JSONException when the value is not empty but is not a JSON
                        // object, and then none of the category preferences are written.
                        val detailObj = org.json.JSONObject(catString.toString())
                        val job = ArrayList<String>()
                        val ids = ArrayList<String>()
                        val subCat = ArrayList<String>()
                        val subId = ArrayList<String>()
                        val finalId = ArrayList<String>()
                        // This key shadows the parameter and holds each top-level category key.
                        // The ids list is not deduplicated, unlike the other four lists.
                        for (key in detailObj.keys()) {
                            ids.add(key.toString())
                            // The nested value is read with getString and parsed again, so the
                            // level below must itself be JSON object text.
                            val internal = org.json.JSONObject(detailObj.getString(key).toString())
                            for (internalkey in internal.keys()) {
                                val objData = org.json.JSONObject(internal.getString(internalkey).toString())
                                for (objKey in objData.keys()) {
                                    if (objData.getString(objKey).toString().isNotEmpty() && objKey != null) {
                                        when (objKey) {
                                            "id" -> if (!subId.contains(objData.getString(objKey))) subId.add(objData.getString(objKey))
                                            "final_id" -> if (!finalId.contains(objData.getString(objKey))) finalId.add(objData.getString(objKey))
                                            "job_cat_name" -> {
                                                if (!job.contains(objData.getString(objKey))) job.add(objData.getString(objKey))
                                            }
                                            "sub_cat_name" -> {
                                                if (!subCat.contains(objData.getString(objKey))) subCat.add(objData.getString(objKey))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        prefs.putString(this, "category_name", job.joinToString(","))
                        prefs.putString(this, "category_id", ids.joinToString(","))
                        prefs.putString(this, "sub_category_name", subCat.joinToString(","))
                        prefs.putString(this, "sub_category_id", subId.joinToString(","))
                        prefs.putString(this, "final_id", finalId.joinToString(","))
                    } else {
                        // An empty value clears all five category preferences, so stale category
                        // data from an earlier profile does not remain.
                        prefs.putString(this, "category_name", "")
                        prefs.putString(this, "category_id", "")
                        prefs.putString(this, "sub_category_name", "")
                        prefs.putString(this, "sub_category_id", "")
                        prefs.putString(this, "final_id", "")
                    }
                }
                "education" -> {
                    // Example: {"a":{"group_qualification":"3","single_qualification":"7"}} stores
                    // "3" and "7". Blank values are skipped, and repeats across entries are kept
                    // once in first-seen order.
                    val eduString = jsonObject.getString(key)
                    if (eduString.toString().isNotEmpty()) {
                        val detailObj = org.json.JSONObject(eduString.toString())
                        val group_qualification = ArrayList<String>()
                        val group_qualification_name = ArrayList<String>()
                        val single_qualification = ArrayList<String>()
                        val single_qualification_name = ArrayList<String>()
                        for (key in detailObj.keys()) {
                            val internal = org.json.JSONObject(detailObj.getString(key).toString())
                            for (internalkey in internal.keys()) {
                                if (internal.getString(internalkey).toString().isNotEmpty() && internalkey != null) {
                                    when (internalkey) {
                                        "group_qualification" -> if (!group_qualification.contains(internal.getString(internalkey))) group_qualification.add(internal.getString(internalkey))
                                        "group_qualification_name" -> if (!group_qualification_name.contains(internal.getString(internalkey))) group_qualification_name.add(internal.getString(internalkey))
                                        "single_qualification" -> if (!single_qualification.contains(internal.getString(internalkey))) single_qualification.add(internal.getString(internalkey))
                                        "single_qualification_name" -> if (!single_qualification_name.contains(internal.getString(internalkey))) single_qualification_name.add(internal.getString(internalkey))
                                    }
                                }
                            }
                        }
                        prefs.putString(this, "group_qualification", group_qualification.joinToString(","))
                        prefs.putString(this, "group_qualification_name", group_qualification_name.joinToString(","))
                        prefs.putString(this, "single_qualification", single_qualification.joinToString(","))
                        prefs.putString(this, "single_qualification_name", single_qualification_name.joinToString(","))
                    } else {
                        // An empty education value clears the four qualification preferences.
                        prefs.putString(this, "group_qualification", "")
                        prefs.putString(this, "group_qualification_name", "")
                        prefs.putString(this, "single_qualification", "")
                        prefs.putString(this, "single_qualification_name", "")
                    }

                }
                "truecaller_signature", "from_truecaller", "sign_algorithm", "country_code" -> { }
                else -> {
                    prefs.putString(this, prefKey, jsonObject.getString(key))
                }
            }
        }
        // Runs even when the key is absent, so every call sets "goBackLay" to "VISIBLE" in
        // profileMap.
        profileMap["goBackLay"] = "VISIBLE" // Unconditional
    }

    /**
     * Copies each known server field through putJsonField. The second argument is the preference
     * name, which differs from the JSON key in several cases, such as "mobile-shown-employer"
     * being stored as "show_mobile". Absent keys are skipped one by one.
     */
    fun saveProfile(jsonObject: org.json.JSONObject) {
        putJsonField("otp", "otp", jsonObject)

        putJsonField("status", "status", jsonObject)
        putJsonField("employee_id", "employee_id", jsonObject)

        putJsonField("name", "name", jsonObject)
        putJsonField("email", "email", jsonObject)

        putJsonField("mobile1", "mobile1", jsonObject)
        putJsonField("mobile2", "mobile2", jsonObject)
        putJsonField("gender", "gender", jsonObject)
        putJsonField("marital_status", "marital_status", jsonObject)

        putJsonField("dob", "dob", jsonObject)
        putJsonField("experience_tmp", "experience_tmp", jsonObject)
        putJsonField("age", "age", jsonObject)
        putJsonField("work_status", "work_status", jsonObject)
        putJsonField("skills", "skills", jsonObject)

        putJsonField("job-preferred-district", "job-preferred-district", jsonObject)
        putJsonField("mobile-shown-employer", "show_mobile", jsonObject)
        putJsonField("detail-shown-employer", "show_details", jsonObject)

        putJsonField("native_location", "native_location", jsonObject)
        putJsonField("skill_string", "skill_names", jsonObject)
        putJsonField("otp-verified", "otp_verified", jsonObject)
        putJsonField("photo", "photo", jsonObject)
        putJsonField("resume", "resume", jsonObject)
        putJsonField("certification_courses", "certification_courses", jsonObject)
        putJsonField("certification_courses", "certification_courses", jsonObject)
        putJsonField("is-profile-submitted", "profile_submitted", jsonObject)

        putJsonField("job_preferred_location_name_tamil", "job_preferred_location_name_tamil", jsonObject)
        putJsonField("job_preferred_location_name_english", "job_preferred_location_name_english", jsonObject)
        putJsonField("job_native_city_id", "job_native_city_id", jsonObject)
        putJsonField("job_native_district_id", "job_native_district_id", jsonObject)

        putJsonField("native_city_english", "native_city_english", jsonObject)
        putJsonField("native_city_tamil", "native_city_tamil", jsonObject)
        putJsonField("native_district_english", "native_district_english", jsonObject)
        putJsonField("native_district_tamil", "native_district_tamil", jsonObject)
        putJsonField("language", "language", jsonObject)

        // Education and category ignore the preference key, because putJsonField writes them under
        // their own fixed preference names.
        putJsonField("education", "", jsonObject)
        putJsonField("experience", "experience", jsonObject)
        putJsonField("category", "", jsonObject)

        // These four keys reach profileMap only, because putJsonField has an empty branch for
        // them.
        putJsonField("from_truecaller", "", jsonObject)
        putJsonField("truecaller_signature", "", jsonObject)
        putJsonField("sign_algorithm", "", jsonObject)
        putJsonField("country_code", "", jsonObject)

        putJsonField("is_currently_working", "", jsonObject)
    }

    fun updatePageTitle(position: Int) {
        // language is the inverse of the stored flag. A stored true selects the English titles and
        // a stored false selects the Tamil ones, which matches the two buttons in LANGUAGE_CHANGE.
        val language = !prefs.getBoolean(this, "register_language")
        lateinit var title: String
        lateinit var textSize: String
        // pagerItems holds only indices 0 and 1, so an else position would throw when indexing
        // below before its empty title could be used.
        when (position) {
            0 -> {
                if (!language) {
                    title =
                        "<b><font color=#ff3a52>Personal </font><font color=#000000>Info</font></b>"
                    textSize = "15"
                } else {
                    title =
                        "<b><font color=#ff3a52>சுய </font><font color=#000000>விவரம்</font></b>"
                    textSize = "12"
                }
            }

            1 -> {
                if (!language) {
                    title =
                        "<b><font color=#000000>Select three districts where you want to </font><br><font color=#ff3a52>get job info except your district</font></b>"
                    textSize = "12"
                } else {
                    title =
                        "<b><font color=#000000>உங்கள் மாவட்டம் தவிர்த்து, வேலை </font><br><font color=#ff3a52>தேட விரும்பும் மூன்று மாவட்டங்கள்</font></b>"
                    textSize = "6"
                }

            }

            else -> {
                title = ""
                textSize = ""
            }
        }
        // Edits the shared entry in place, then a full refresh makes the title pager redraw it.
        pagerItems[position]["title"] = title
        pagerItems[position]["textSize"] = textSize
        // Notify adapter
        binding.titlePager.adapter?.notifyDataSetChanged()
    }

    fun dismissFilterDialog() {
        // Guards both the uninitialised lateinit field and a dialog that is already closed.
        if (this::filterDialog.isInitialized && filterDialog.isShowing) {
            filterDialog.dismiss()
        }
    }

    // Tints the view's background drawable with the given color resource
    fun setBackgroundTint(view: TextView, color: Int) {
        // Precondition: the view must have a background drawable, otherwise the assignment to a
        // non-null Drawable throws.
        val background: Drawable = view.background
        DrawableCompat.setTint(background, ContextCompat.getColor(this, color))
        view.background = background
    }

    /**
     * Callback from both fragments and the title adapter. Every map must carry a String under
     * "STATUS", since the cast below throws on a missing or non-string value.
     */
    override fun onAction(map: HashMap<String, Any>, page: String, view: View) {
        // Posting to the current looper defers the keyboard hide until after the triggering event.
        // On a thread without a looper the hide is skipped.
        Looper.myLooper()?.let {
            Handler(it).post {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        // Refreshes the title from the stored language on every action, before the page is known.
        updatePageTitle(binding.titlePager.currentItem)

        val valueStatus = map["STATUS"] as String
        AppLogger.i("TRUECALLERRRR1fSTATUS", valueStatus)
        AppLogger.i("TRUECALLERRRR1fpage", page)

        when (page) {
            "JOB_LOCATION_PAGE" -> {
                if (map["STATUS"] == "GO_BACK") {
                    binding.viewPager.currentItem = 0
                } else if (map["STATUS"] == "SUCCESS") {
                    // The current map replaces any earlier job location result rather than adding
                    // to it.
                    jobLocationMap.clear()
                    jobLocationMap.putAll(map)

                    // Merge order sets precedence: a key present in several step maps takes the
                    // value from the last map added, so job location values win over personal info
                    // and base values.
                    mergedMap.clear()
                    mergedMap.putAll(baseMap)
                    mergedMap.putAll(personalInfoMap)
                    mergedMap.putAll(educationMap)
                    mergedMap.putAll(experienceMap)
                    mergedMap.putAll(skillsMap)
                    mergedMap.putAll(jobLocationMap)

                    val dialogView =
                        layoutInflater.inflate(R.layout.jobs_libs_loading_dialog, null)
                    // The dialog cannot be cancelled by touch or back, so it stays up until
                    // dismissFilterDialog is called.
                    filterDialog = Dialog(
                        this,
                        android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
                    ).apply {
                        setContentView(dialogView)
                        window?.setBackgroundDrawableResource(android.R.color.transparent)
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)

                        val loadingIcon = findViewById<ImageView>(
                            R.id.icon_img
                        )
                        // Caching is turned off for the loading animation, so it is loaded fresh
                        // each time the dialog appears.
                        Glide.with(this@Simple_Register_Activity)
                            .load(R.drawable.jobs_loading)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(loadingIcon!!)
                    }

                    filterDialog.show()

                    // The two listeners are created with different codes and passed to the request
                    // as two separate callbacks.
                    val url = RegisterResponseListener(this, 3)

                    val registerUrl = RegisterResponseListener(this, 2)
                    RequestManager.getInstance(this)
                        .addToRequestQueue(LoadingDialogTask(this, mergedMap, url, registerUrl))
                }
            }

            "PERSONAL_INFO_PAGE" -> {
                if (map["STATUS"] == "SUCCESS") {
                    // The step result is stored before the pager moves, so a later merge sees it
                    // even if the user returns and resubmits.
                    personalInfoMap.clear()
                    personalInfoMap.putAll(map)
                    binding.viewPager.currentItem = 1
                } else if (map["STATUS"] == "GO_BACK") {
                    // Goes through the dispatcher, so backCallback shows its confirmation dialog
                    // rather than finishing at once.
                    onBackPressedDispatcher.onBackPressed()
                }
            }


            "LANGUAGE_CHANGE" -> {
                val layoutInflater = getSystemService(
                    LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val popupView =
                    layoutInflater.inflate(R.layout.popup_language, null)

                val width = WindowManager.LayoutParams.WRAP_CONTENT

                val height = WindowManager.LayoutParams.WRAP_CONTENT

                val popupWindow = PopupWindow(popupView, width, height)

                val txt_layout = popupView.findViewById<LinearLayout>(R.id.payment_details)
                val app_layout = popupView.findViewById<LinearLayout>(R.id.payment_history)
                val txt1: TextView = popupView.findViewById(R.id.txt1)
                val txt2: TextView = popupView.findViewById(R.id.txt2)

                txt1.text = "  English  "
                txt2.text = "  தமிழ்  "

                // Uses the title pager index, which onPageSelected keeps equal to the fragment
                // pager index, to pick the fragment for the current step.
                val fw = adapter.createFragment(binding.titlePager.currentItem)

                txt_layout.setOnClickListener {
                    popupWindow.dismiss()
                    prefs.putBoolean(this, "register_language", true)
                    // Detaching and reattaching the fragment rebuilds its view, so it can read the
                    // new "register_language" value. The title is then refreshed from the same
                    // flag.
                    supportFragmentManager.beginTransaction().detach(fw).attach(fw).commit()
                    updatePageTitle(binding.titlePager.currentItem)
                }
                app_layout.setOnClickListener {
                    popupWindow.dismiss()
                    prefs.putBoolean(this, "register_language", false)
                    supportFragmentManager.beginTransaction().detach(fw).attach(fw).commit()
                    updatePageTitle(binding.titlePager.currentItem)
                }

                // A 1x1 bitmap gives the popup a background, which older PopupWindow versions need
                // before an outside touch will dismiss it.
                popupWindow.setBackgroundDrawable(
                    BitmapDrawable(
                        resources, Bitmap.createBitmap(
                            1,
                            1,
                            Bitmap.Config.ARGB_8888
                        )
                    )
                )
                popupWindow.setOutsideTouchable(true)

                // Avoids showing a popup on an activity that is finishing, whose window token may
                // no longer be valid.
                if (!this.isFinishing) {
                    popupWindow.showAsDropDown(view)
                }
            }
        }
    }

    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A new dialog is built on each back press, so repeated presses each show a fresh
            // confirmation.
            val dialog = Dialog(
                this@Simple_Register_Activity,
                android.R.style.Theme_Light_NoTitleBar_Fullscreen
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.GRAY))
            dialog.setContentView(R.layout.employee_mobile_no_confirm_dialog)
            val webview = dialog.findViewById<WebView>(R.id.content_view)!!
            val edit_btn = dialog.findViewById<CardView>(R.id.edit_crd)!!
            val profile_btn = dialog.findViewById<CardView>(R.id.ok_crd)!!
            val cancel_txt = dialog.findViewById<TextView>(R.id.cancel)!!
            val ok_txt = dialog.findViewById<TextView>(R.id.ok_txt)!!
            ok_txt.text = "ஆம்"
            cancel_txt.text = "இல்லை"
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            val html =
                "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>முந்தைய பகுதிக்கு செல்ல விரும்புகிறீர்களா?<br><br> (<font color='#EE0000'>குறிப்பு:</font> தங்கள் தகவல்கள் எதுவும் சேமிக்கப்படவில்லை. மீண்டும் மறுதொடக்கம் செய்ய நேரிடும்.)</p></body></html>"
            // Shows the notice as local HTML in the WebView instead of using text views, with an
            // empty base URL.
            webview.loadDataWithBaseURL("", html, "text/html", "utf-8", null)
            // Consuming long clicks blocks text selection and its context menu on the notice.
            webview.setOnLongClickListener { true }
            webview.setWebViewClient(WebViewClient())
            edit_btn.setOnClickListener { dialog.dismiss() }
            // Confirming closes the dialog and finishes the activity, and nothing entered in
            // either step is saved. The edit button only dismisses the dialog.
            profile_btn.setOnClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }

    companion object {
        // Resets all step tabs to the default style and highlights the selected one
        @JvmStatic
        fun updateTabStyles(activity: Simple_Register_Activity, view: TextView) {
            // Makes the tab row visible again in case something hid it, then paints all eight tabs
            // in the default shade with black text, hidden ones included. Only the given view gets
            // the red background with white text, so exactly one tab is highlighted.
            activity.binding.tabsLayout.visibility = View.VISIBLE
            val shade = R.color.job_lib_shade4
            val textBlack = R.color.job_lib_text_black
            activity.setBackgroundTint(activity.binding.oneTxt, shade)
            activity.binding.oneTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.twoTxt, shade)
            activity.binding.twoTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.threeTxt, shade)
            activity.binding.threeTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.fourTxt, shade)
            activity.binding.fourTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.fiveTxt, shade)
            activity.binding.fiveTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.sixTxt, shade)
            activity.binding.sixTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.sevenTxt, shade)
            activity.binding.sevenTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(activity.binding.eightTxt, shade)
            activity.binding.eightTxt.setTextColor(ContextCompat.getColor(activity, textBlack))
            activity.setBackgroundTint(view, R.color.job_lib_text_red)
            view.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_white))
        }
    }
}
