/*
 * Runs a multi-step employee sign-up flow with two ViewPager2 pagers that move together: a title
 * strip and a fragment pager, neither of which can be swiped. Child fragments report back through
 * onAction with a mode and a STATUS value, and each handled status either changes the page, shows
 * or hides the loading dialog, or stores that page's data. The mobile number is verified in one of
 * two ways: an OTP request through sendOtp, or a Truecaller profile share whose callback fills the
 * signature fields and then calls sendOtp itself. Each page's SUCCESS map is kept in its own
 * HashMap until the job-location page merges them all and posts them, and storeProfileJson copies
 * the server reply field by field into PreferenceStore. Back presses are always intercepted and
 * shown as a WebView confirmation dialog, whose OK action depends on stored flags and the current
 * page.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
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
import adapters.JobListAdapter
import adapters.PagerFragmentAdapter
import android.webkit.WebViewClient
import app.callbacks.PreferenceStore
import app.paging.RequestManager
import brinoria.jobs.career.jobslibrary.R
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import zv.FirstTimeListener
import ew.MobileNumberFragment
import listeners.ActionListener
import media.MediaUtils
import state.PopupStateHolder
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import org.json.JSONException
import org.json.JSONObject
import xv.RegisterBinding
import zv.FirstTimeRequest
import zv.SendOtpRequest
import zv.SubmitProfileRequest

/**
 * Fragments created with this activity as their listener call back into onAction. Every page
 * change is made by setting binding.viewPager.currentItem, and the page-change callback registered
 * in onCreate mirrors each change onto the title pager and the step strip.
 */
class Register_Activity : AppCompatActivity(), ActionListener {

    /**
     * Assigned in onCreate before anything reads it. After showBlockedPage swaps the content view,
     * these views are no longer on screen.
     */
    private lateinit var binding: RegisterBinding
    /**
     * Only showLoading assigns this field, so calling getFilterDialog before the first showLoading
     * throws UninitializedPropertyAccessException. hideLoading guards against that case.
     */
    private lateinit var filterDialog: Dialog
    /**
     * Replaced by a new instance on OTHER_MOBILE_NUMBER. Read it through getAdapter so code always
     * reaches the current instance.
     */
    private lateinit var adapter: PagerFragmentAdapter

    /**
     * Becomes "1" once a Truecaller profile is accepted, either in the callback or on
     * TRUECALLER_LOGIN. It goes back to "0" on RESEND_OTP and on OTP SUCCESS. sendOtp reads it
     * only when the reply is "already exists".
     */
    private var verificationState = "0"
    /**
     * These three fields are filled either from the shared TrueProfile or from the
     * TRUECALLER_LOGIN map. sendOtp copies the signature and the algorithm into prefs, while the
     * email stays only in its field.
     */
    private var truecallerSignature = ""
    private var truecallerEmail = ""
    private var truecallerSignAlgorithm = ""

    /**
     * storeJsonField copies every field it finds here as a string, and also adds "goBackLay".
     */
    private val employeeData = hashMapOf<String, Any>()
    /**
     * Each per-page map is cleared and refilled when its page reports SUCCESS (or SKIP, for the
     * work page), so only the latest submission of each page is kept until the merge in
     * JOB_LOCATION_PAGE.
     */
    private val genderData = hashMapOf<String, Any>()
    private val personalInfoData = hashMapOf<String, Any>()
    private val educationData = hashMapOf<String, Any>()
    private val workData = hashMapOf<String, Any>()
    private val jobCategoryData = hashMapOf<String, Any>()
    private val jobLocationData = hashMapOf<String, Any>()

    /**
     * Rebuilt from scratch on every job-location submit, so nothing from an earlier submit stays
     * in it.
     */
    private val combinedSubmitData = hashMapOf<String, Any>()

    /**
     * Every PreferenceStore call below passes a Context explicitly.
     */
    private val prefs = PreferenceStore()

    private var entryMode = "register"
    /**
     * Replaced in onCreate by the "hashMap" Intent extra. Its "status" entry picks the register or
     * change-number setup, and it is passed as the status argument of most sendOtp calls.
     */
    private var intentExtras = hashMapOf<String, String>()
    /**
     * Holds one map per title page, eight in all. onCreate fills it, and updatePageTitle edits
     * entries in place and then notifies the title adapter.
     */
    private val pagerItems = arrayListOf<HashMap<String, Any?>>()


    companion object {
        const val DEFAULT_CODE = 0

        // Marks the given step tab as the selected one and resets all other step tabs
        @JvmStatic
        fun highlightStep(activity: Register_Activity, view: TextView) {

            // The page callback hides the strip at positions 0 and 1, so it is shown again here
            // for every highlighted step.
            activity.getBinding().stepLay.visibility = View.VISIBLE

            activity.tintBackground(activity.getBinding().oneTxt, R.color.job_lib_shade4)
            activity.getBinding().oneTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().twoTxt, R.color.job_lib_shade4)
            activity.getBinding().twoTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().threeTxt, R.color.job_lib_shade4)
            activity.getBinding().threeTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().fourTxt, R.color.job_lib_shade4)
            activity.getBinding().fourTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().fiveTxt, R.color.job_lib_shade4)
            activity.getBinding().fiveTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().sixTxt, R.color.job_lib_shade4)
            activity.getBinding().sixTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().sevenTxt, R.color.job_lib_shade4)
            activity.getBinding().sevenTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            activity.tintBackground(activity.getBinding().eightTxt, R.color.job_lib_shade4)
            activity.getBinding().eightTxt.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_text_black))

            // Runs after the eight resets, so the chosen tab ends up red with white text even
            // though it was reset above.
            activity.tintBackground(view, R.color.job_lib_text_red)
            view.setTextColor(ContextCompat.getColor(activity, R.color.job_lib_white))

        }

    }

    /**
     * Passed to the TruecallerSdkScope builder in onCreate. The SDK's result reaches this callback
     * through onActivityResultObtained in onActivityResult.
     */
    private val trueCallerCallback = object : ITrueCallback {

        // A failure is only logged. The pager and the loading dialog stay as they are, so the user
        // can continue on the mobile-number fragment.
        override fun onFailureProfileShared(trueError: TrueError) {
            AppLogger.i("TRUECALLERRRR2", trueError.errorType.toString())
        }

        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            AppLogger.i("TRUECALLERRRR1222", trueProfile.firstName + " " + trueProfile.lastName)
            verificationState = "1"
            truecallerSignature = "" + trueProfile.signature
            // The Elvis operator turns a null email into "", and replace then removes any literal
            // "null" text, so "null" becomes "".
            truecallerEmail = (trueProfile.email ?: "").replace("null", "")
            truecallerSignAlgorithm = "" + trueProfile.signatureAlgorithm
            // replace removes every "+91" occurrence before the number is sent. Because move_next
            // is false, a "success" reply does not advance the pager; only an "already exists"
            // reply has an effect in sendOtp.
            sendOtp(trueProfile.phoneNumber.replace("+91", ""), intentExtras["status"].toString(), false)
        }

        override fun onVerificationRequired(error: TrueError?) {
            AppLogger.i("TRUECALLERRRR3", "onVerificationRequired")
        }
    }

    /**
     * Copies one server field into employeeData and into prefs under sharedPrefKey. When the key
     * is absent nothing is stored. Category and education are split into comma-joined prefs
     * instead of being saved under sharedPrefKey, and the Truecaller fields (from_truecaller,
     * truecaller_signature, sign_algorithm, country_code) are not written to prefs here.
     */
    fun storeJsonField(
        jsonKey: String,
        sharedPrefKey: String,
        json: JSONObject
    ) {

        if (json.has(jsonKey)) {

            // The raw string is stored even for category and education, so employeeData keeps the
            // nested JSON text while prefs get the flattened lists.
            employeeData[jsonKey] = json.getString(jsonKey)
            val p = prefs

            when (jsonKey) {

                "category" -> {

                    // An empty value clears the five category prefs instead of being parsed. A
                    // non-empty value that is not a JSON object throws JSONException, which
                    // reaches the caller.
                    if (json.getString(jsonKey).toString().isNotEmpty()) {

                        val categoryObj =
                            JSONObject(json.getString(jsonKey).toString())

                        val jobCatNames = mutableListOf<String>()
                        val catIds = mutableListOf<String>()
                        val subCatNames = mutableListOf<String>()
                        val subCatIds = mutableListOf<String>()
                        val finalIds = mutableListOf<String>()

                        // Expects three levels of nesting. For example,
                        // {"3":{"a":{"job_cat_name":"X","id":"7","final_id":"9"}}} gives
                        // category_id "3", category_name "X", sub_category_id "7" and final_id
                        // "9". A top-level key is recorded even when nothing beneath it is.
                        categoryObj.keys().forEach { categoryKey ->

                            catIds.add(categoryKey.toString())

                            val subCatObj = JSONObject(
                                categoryObj.getString(categoryKey).toString()
                            )

                            subCatObj.keys().forEach { subKey ->

                                val finalObj = JSONObject(
                                    subCatObj.getString(subKey).toString()
                                )

                                finalObj.keys().forEach { dataKey ->

                                    val value = finalObj.getString(dataKey).toString()

                                    // Empty values are skipped. The contains checks drop repeats,
                                    // so a sub-category listed under two categories appears once.
                                    if (value.isNotEmpty()) {

                                        when (dataKey) {

                                            "job_cat_name" -> if (!jobCatNames.contains(value)) jobCatNames.add(value)

                                            "sub_cat_name" -> if (!subCatNames.contains(value)) subCatNames.add(value)

                                            "id" -> if (!subCatIds.contains(value)) subCatIds.add(value)

                                            "final_id" -> if (!finalIds.contains(value)) finalIds.add(value)

                                        }

                                    }

                                }

                            }

                        }

                        // Each list is joined with commas and no spaces, and an empty list gives
                        // "". Entries keep the order in which keys() returned them.
                        p.putString(this, "category_name", jobCatNames.joinToString(","))
                        p.putString(this, "category_id", catIds.joinToString(","))
                        p.putString(this, "sub_category_name", subCatNames.joinToString(","))
                        p.putString(this, "sub_category_id", subCatIds.joinToString(","))
                        p.putString(this, "final_id", finalIds.joinToString(","))

                    } else {

                        p.putString(this, "category_name", "")
                        p.putString(this, "category_id", "")
                        p.putString(this, "sub_category_name", "")
                        p.putString(this, "sub_category_id", "")
                        p.putString(this, "final_id", "")

                    }

                }

                "education" -> {

                    // Uses two levels: an entry key, then a flat object. For example,
                    // {"1":{"group_qualification":"4","group_qualification_name":"G"}} gives
                    // group_qualification "4" and group_qualification_name "G".
                    if (json.getString(jsonKey).toString().isNotEmpty()) {

                        val educationObj = JSONObject(json.getString(jsonKey).toString())

                        val groupIds = mutableListOf<String>()
                        val groupNames = mutableListOf<String>()
                        val singleIds = mutableListOf<String>()
                        val singleNames = mutableListOf<String>()

                        educationObj.keys().forEach { educationKey ->

                            val dataObj = JSONObject(
                                educationObj.getString(educationKey).toString()
                            )

                            dataObj.keys().forEach { dataKey ->

                                val value = dataObj.getString(dataKey).toString()

                                if (value.isNotEmpty()) {

                                    when (dataKey) {

                                        "group_qualification" -> {
                                            if (!groupIds.contains(value)) groupIds.add(value)
                                        }

                                        "group_qualification_name" -> {
                                            if (!groupNames.contains(value)) groupNames.add(value)
                                        }

                                        "single_qualification" -> {
                                            if (!singleIds.contains(value)) singleIds.add(value)
                                        }

                                        "single_qualification_name" -> {
                                            if (!singleNames.contains(value)) singleNames.add(value)
                                        }

                                    }

                                }

                            }

                        }

                        p.putString(this, "group_qualification", groupIds.joinToString(","))
                        p.putString(this, "group_qualification_name", groupNames.joinToString(","))
                        p.putString(this, "single_qualification", singleIds.joinToString(","))
                        p.putString(this, "single_qualification_name", singleNames.joinToString(","))

                    } else {

                        p.putString(this, "group_qualification", "")
                        p.putString(this, "group_qualification_name", "")
                        p.putString(this, "single_qualification", "")
                        p.putString(this, "single_qualification_name", "")

                    }

                }

                "truecaller_signature", "from_truecaller", "sign_algorithm", "country_code" -> {
                }

                else -> {
                    // The pref key may differ from the JSON key; for example,
                    // "mobile-shown-employer" is saved as "show_mobile".
                    p.putString(this, sharedPrefKey, json.getString(jsonKey))
                }

            }

        }

        // Runs on every call, including when jsonKey is absent.
        employeeData["goBackLay"] = "VISIBLE"

    }

    /**
     * Calls storeJsonField in a fixed order, and nothing in between catches exceptions. A
     * malformed education value therefore stops every later field, including experience and
     * category; the submit listener catches that JSONException.
     */
    fun storeProfileJson(json: JSONObject) {

        storeJsonField("otp", "otp", json)
        storeJsonField("status", "status", json)
        storeJsonField("employee_id", "employee_id", json)
        storeJsonField("name", "name", json)
        storeJsonField("email", "email", json)
        storeJsonField("mobile1", "mobile1", json)
        storeJsonField("mobile2", "mobile2", json)
        storeJsonField("gender", "gender", json)
        storeJsonField("marital_status", "marital_status", json)
        storeJsonField("dob", "dob", json)
        storeJsonField("experience_tmp", "experience_tmp", json)
        storeJsonField("age", "age", json)

        storeJsonField("work_status", "work_status", json)
        storeJsonField("skills", "skills", json)
        storeJsonField("job-preferred-district", "job-preferred-district", json)
        storeJsonField("mobile-shown-employer", "show_mobile", json)
        storeJsonField("detail-shown-employer", "show_details", json)
        storeJsonField("native_location", "native_location", json)
        storeJsonField("skill_string", "skill_names", json)

        storeJsonField("otp-verified", "otp_verified", json)
        storeJsonField("photo", "photo", json)
        storeJsonField("resume", "resume", json)
        storeJsonField("certification_courses", "certification_courses", json)
        storeJsonField("certification_courses", "certification_courses", json)
        storeJsonField("is-profile-submitted", "profile_submitted", json)

        storeJsonField(
            "job_preferred_location_name_tamil",
            "job_preferred_location_name_tamil",
            json
        )
        storeJsonField(
            "job_preferred_location_name_english",
            "job_preferred_location_name_english",
            json
        )
        storeJsonField("job_native_city_id", "job_native_city_id", json)
        storeJsonField("job_native_district_id", "job_native_district_id", json)

        storeJsonField("native_city_english", "native_city_english", json)
        storeJsonField("native_city_tamil", "native_city_tamil", json)
        storeJsonField("native_district_english", "native_district_english", json)
        storeJsonField("native_district_tamil", "native_district_tamil", json)

        storeJsonField("language", "language", json)
        // For these keys the sharedPrefKey argument goes unused, because their own branches in
        // storeJsonField handle them.
        storeJsonField("education", "", json)
        storeJsonField("experience", "experience", json)
        storeJsonField("category", "", json)

        storeJsonField("from_truecaller", "", json)
        storeJsonField("truecaller_signature", "", json)
        storeJsonField("sign_algorithm", "", json)
        storeJsonField("country_code", "", json)
        storeJsonField("is_currently_working", "", json)

    }


    /**
     * The status argument chooses what OK does, and cancel controls both back-key and
     * outside-touch dismissal.
     */
    fun showConfirmDialog(status: String, html: String, cancel: Boolean) {

        val dialog = Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen)

        dialog.window?.setStatusBarColor(Color.GRAY)


        dialog.setContentView(R.layout.employee_mobile_no_confirm_dialog)

        // The layout must contain all five ids; otherwise the !! operator throws.
        val webView = dialog.findViewById<WebView>(R.id.content_view)!!
        val editBtn = dialog.findViewById<CardView>(R.id.edit_crd)!!
        val okBtn = dialog.findViewById<CardView>(R.id.ok_crd)!!

        val cancelTxt = dialog.findViewById<TextView>(R.id.cancel)!!
        val okTxt = dialog.findViewById<TextView>(R.id.ok_txt)!!
        // The labels are fixed Tamil text whatever register_language says.
        okTxt.setText("ஆம்")
        cancelTxt.setText("இல்லை")
        dialog.setCanceledOnTouchOutside(cancel)
        dialog.setCancelable(cancel)

        // The HTML is loaded inline as UTF-8, so the Tamil message text renders without fetching
        // anything.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null)

        // Consuming long presses keeps text selection from starting on the message.
        webView.setOnLongClickListener { true }
        webView.webViewClient = WebViewClient()

        // Closes the dialog only; the current page is unchanged.
        editBtn.setOnClickListener {

            dialog.dismiss()

        }

        okBtn.setOnClickListener {

            // OK responds only to these three statuses; any other status leaves the button doing
            // nothing.
            when (status) {

                "222" -> {

                    // Closes the activity. onDestroy then restores mobile1 from old_mobile1 if a
                    // backup exists.
                    finish()

                }

                "555" -> {

                    finish()

                }

                "" -> {

                    // On page 0 there is no earlier page, so confirming leaves the screen.
                    if (binding.viewPager.currentItem == 0) {
                        finish()
                    }
                    // Steps back one page, for example from page 4 to page 3.
                    binding.viewPager.currentItem = binding.viewPager.currentItem - 1

                    dialog.dismiss()

                }

            }

        }

        // Skips showing a window for an activity that is already finishing.
        if (!isFinishing) {

            dialog.show()

        }

    }

    /**
     * Posts an OTP request for mobile and handles the reply in listener. move_next decides whether
     * a "success" reply advances the pager; status "verify_otp" marks the call that confirms an
     * entered OTP.
     */
    fun sendOtp(mobile: String, status: String, move_next: Boolean) {

        val listener = Response.Listener<String> { response ->

            AppLogger.i("TRUECALLERRRRsendOtpsendOtp", response)

            try {

                // getString throws if "message" is missing. The catch below handles that, and
                // hideLoading still runs afterwards.
                val jobj = JSONObject(response)

                if (move_next) {

                    when (jobj.getString("message")) {

                        "success" -> {

                            // For the first send, mobile1 is saved and the pager moves one page
                            // forward. For "verify_otp", sh_otp_successNew is set instead, and the
                            // pager also moves one page forward.
                            if (status != "verify_otp") {

                                prefs.putString(this, "mobile1", mobile)
                                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                                prefs.putBoolean(this, "initial_register", true)

                            } else {
                                prefs.putBoolean(this, "sh_otp_successNew", true)
                                binding.viewPager.currentItem = binding.viewPager.currentItem + 1

                            }

                        }

                        "already exists" -> {
                            prefs.putBoolean(this, "initial_register", true)
                        }

                    }
                }

                // This check is separate from move_next, so Truecaller and startup calls made with
                // move_next false still reach it.
                if (jobj.getString("message") == "already exists") {

                    // Only a profile verified through Truecaller gets status "otp" and the
                    // signature prefs saved.
                    if (verificationState == "1") {

                        prefs.putString(this, "status", "otp")

                        prefs.putString(
                            this,
                            "truecaller_signature",
                            truecallerSignature
                        )
                        prefs.putString(
                            this,
                            "truecaller_algorithm",
                            truecallerSignAlgorithm
                        )

                    }

                    // An existing account sends the user back to the first page.
                    binding.viewPager.currentItem = 0

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Runs after every reply, whether or not it parsed, so the dialog from showLoading is
            // closed.
            hideLoading()

        }

        // On a network or server error the loading dialog is closed and the page is left as it
        // was.
        val errorListener = Response.ErrorListener { hideLoading() }

        // status and move_next are both forwarded to the request, as well as being read in
        // listener above.
        val request = SendOtpRequest(status, move_next, this, mobile, listener, errorListener)

        RequestManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Created enabled, so back never reaches the default finish and every press shows a dialog.
     * The checks run in order: change number, then signed up, then the remaining flags.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            // The stored status and the Intent status are both checked, so a change-number session
            // is detected even before onCreate writes prefs.
            if (prefs.getString(this@Register_Activity, "status") == "change_number" || intentExtras["status"] == "change_number") {
                showConfirmDialog("555",
                    "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>சுயவிவர பகுதிக்கு செல்ல விரும்புகிறீர்களா?</p></body></html>",
                    false)
                return
            }

            // After a completed sign-up, confirming leaves the screen, and the dialog cannot be
            // dismissed without choosing.
            if (prefs.getBoolean(this@Register_Activity, "SH_SIGN_UP_SUCCESS_NEW")) {

                showConfirmDialog("222",
                    "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>முகப்பு பகுதிக்கு செல்ல விரும்புகிறீர்களா?</p></body></html>",
                    false)

                return
            }

            // The default exit message, used when neither early branch below returns.
            var message = "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>Acme Careers செயலியிலிருந்து வெளியேற விரும்புகிறீர்களா?</p></body></html>"

            // Without show_dialog and without a "via" extra, this only chooses the message text.
            // From page 2 onward, the message adds a note that nothing has been saved.
            if (!prefs.getBoolean(this@Register_Activity, "show_dialog") && !intentExtras.containsKey("via")) {
                if (binding.viewPager.currentItem > 1) {
                    message = "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>Acme Careers செயலியிலிருந்து வெளியேற விரும்புகிறீர்களா?<br><br> (<font color='#EE0000'>குறிப்பு:</font> தங்கள் தகவல்கள் எதுவும் சேமிக்கப்படவில்லை. மீண்டும் மறுதொடக்கம் செய்ய நேரிடும்.)</p></body></html>"
                }
            } else if (!prefs.getBoolean(this@Register_Activity, "sh_otp_successNew") || prefs.getBoolean(this@Register_Activity, "show_dialog")) {
                // Reached when show_dialog is set or "via" is present. With "via" but a verified
                // OTP and no show_dialog, the code falls through to the "" dialog below.
                showConfirmDialog("555",
                    "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>முந்தைய பகுதிக்கு செல்ல விரும்புகிறீர்களா?</p></body></html>",
                    true)
                return
            }

            // With status "", OK steps back one page, or finishes on page 0.
            showConfirmDialog("", message, true)
        }
    }

    /**
     * The setup order matters: the back callback is registered, the view is inflated, the Intent
     * extras are read, both pagers are built, Truecaller is initialised, and only then does the
     * code branch on status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the removal in onDestroy.
        MediaUtils.activities.add(this)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        PopupStateHolder.getInstance().set(true)

        intentExtras.clear()

        // The Intent must carry "hashMap" as a HashMap<String, String>; a missing extra makes this
        // cast throw.
        intentExtras = intent.getSerializableExtra("hashMap") as HashMap<String, String>

        // toString turns a missing status into the text "null".
        val s = intentExtras["status"].toString()

        prefs.putString(this@Register_Activity, "activity_status", s)

        pagerItems.clear()

        // Builds eight title entries. Entries 0, 1 and 7 get no real title, and entry 7 has only
        // view_type.
        repeat(8) { index ->

            val item = hashMapOf<String, Any?>()

            when (index) {

                0, 1 -> {
                    item["title"] = ""
                    item["textSize"] = 15
                }

                2 -> {
                    item["title"] =
                        "<b><font color=#ff3a52>Personal </font><font color=#000000>Info</font></b>"
                    item["textSize"] = 15
                }

                3 -> {
                    item["title"] =
                        "<b><font color=#ff3a52>Education </font><font color=#000000>Details</font></b>"
                    item["textSize"] = 15
                }

                4 -> {
                    item["title"] =
                        "<b><font color=#000000>நீங்கள் என்ன வகையான </font><br><font color=#ff3a52>வேலை தேடுகிறீர்கள்?</font></b>"
                    // The smaller sizes go with the longer Tamil titles. Sizes are Int here, while
                    // updatePageTitle later writes String values under the same key.
                    item["textSize"] = 9
                }

                5 -> {
                    item["title"] =
                        "<b><font color=#ff3a52>Experience </font><font color=#000000>Details</font></b>"
                    item["textSize"] = 15
                }

                6 -> {
                    item["title"] =
                        "<b><font color=#000000>உங்கள் மாவட்டம் தவிர்த்து, வேலை </font><br><font color=#ff3a52>தேட விரும்பும் மூன்று மாவட்டங்கள்</font></b>"
                    item["textSize"] = 6
                }

            }

            item["view_type"] = "pager_title"

            pagerItems.add(item)

        }

        // Swiping is turned off on both pagers, so pages change only through currentItem.
        binding.titlePager.isUserInputEnabled = false
        binding.titlePager.offscreenPageLimit = 1

        val titleAdapter = JobListAdapter(this, pagerItems, this)

        binding.titlePager.adapter = titleAdapter


        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 1

        adapter = PagerFragmentAdapter(this)
        // The fragment pager starts with only the mobile-number fragment at position 0.
        getAdapter().addFragment(0, MobileNumberFragment(this, this), false)

        binding.viewPager.adapter = getAdapter()


        // Only step tabs one to five stay visible.
        binding.sixTxt.visibility = View.GONE
        binding.sevenTxt.visibility = View.GONE
        binding.eightTxt.visibility = View.GONE

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {

                    // Positions 2 to 7 map to step tabs one to six, and positions 0 and 1 hide the
                    // strip.
                    when (position) {

                        0, 1 -> {

                            binding.stepLay.visibility = View.GONE

                        }

                        2 -> {

                            highlightStep(this@Register_Activity, binding.oneTxt)

                        }

                        3 -> {

                            highlightStep(this@Register_Activity, binding.twoTxt)

                        }

                        4 -> {

                            highlightStep(this@Register_Activity, binding.threeTxt)

                        }

                        5 -> {

                            highlightStep(this@Register_Activity, binding.fourTxt)

                        }

                        6 -> {

                            highlightStep(this@Register_Activity, binding.fiveTxt)

                        }

                        7 -> {

                            highlightStep(this@Register_Activity, binding.sixTxt)

                        }

                    }

                    // Keeps the title strip on the same index as the fragment pager.
                    binding.titlePager.setCurrentItem(position)

                    super.onPageSelected(position)
                }

            }
        )


        // Built with this activity and trueCallerCallback. TruecallerSDK.init must run before the
        // getInstance calls below.
        val trueScope =
            TruecallerSdkScope.Builder(this, trueCallerCallback).consentMode(128).sdkOptions(16)
                .consentTitleOption(3)
                .loginTextPrefix(0)
                .loginTextSuffix(0)
                .ctaTextPrefix(0).buttonShapeOptions(1024).privacyPolicyUrl("https://www.acme.example/privacy.php")
                .termsOfServiceUrl("https://www.acme.example/privacy.php").footerType(1)
                .consentTitleOption(0).build()

        TruecallerSDK.init(trueScope)


        // Without a "status" extra, no status is stored and neither branch runs.
        if (intentExtras.containsKey("status")) {

            prefs.putString(this, "status", "${intentExtras["status"]}")

            if (intentExtras["status"] == "register") {

                // The OTP was already verified earlier, so the saved mobile1 is re-sent with
                // move_next false. Only an "already exists" reply changes anything.
                if (prefs.getBoolean(this, "sh_otp_successNew")) {

                    sendOtp(
                        prefs.getString(this, "mobile1"),
                        intentExtras["status"].toString(),
                        false
                    )

                } else {

                    // If Truecaller is not usable, nothing happens here and the mobile-number
                    // fragment is the only way forward.
                    if (TruecallerSDK.getInstance().isUsable) {
                        TruecallerSDK.getInstance().getUserProfile(this)
                    }

                }

            } else if (intentExtras["status"] == "change_number") {

                // Backs up the current number so that onDestroy can put it back.
                prefs.putString(
                    this,
                    "old_mobile1",
                    prefs.getString(this, "mobile1")
                )

            }

        }

        // A value of 0, either the default or reset by clearSavedProfile, triggers the first-time
        // request. Errors are ignored.
        if (prefs.getInt(this, "firsttimetemp_id") == 0) {

            val listener = FirstTimeListener(this, 5)

            val errorListener = Response.ErrorListener { }

            val request = FirstTimeRequest(this, listener, errorListener)

            RequestManager.getInstance(this).addToRequestQueue(request)

        }

    }

    /**
     * Restores the number backed up for a change-number session, then empties the backup so it is
     * restored only once.
     */
    override fun onDestroy() {

        super.onDestroy()

        MediaUtils.activities.remove(this)


        if (prefs.getString(this, "old_mobile1").isNotEmpty()) {

            prefs.putString(
                this,
                "mobile1",
                prefs.getString(this, "old_mobile1")
            )
            prefs.putString(this, "old_mobile1", "")

        }

    }

    /**
     * Rebuilds the title of page currentItem in English or Tamil and pushes it to the title
     * adapter. onAction calls this before any page change, so it refreshes the page the action
     * came from.
     */
    fun updatePageTitle(currentItem: Int) {

        var textColor = "#ff3a52"

        var textColor2 = "#000000"

        // "register_language" is set when English was chosen, so its absence means Tamil
        val isTamil = !prefs.getBoolean(this, "register_language")

        var title = ""

        var textSize = ""

        // For example, page 3 with register_language false gets the Tamil education title and
        // textSize "12". Pages 0, 1 and 7 keep the empty title and size.
        when (currentItem) {

            2 -> {

                textSize = "15"
                title = if (isTamil) {
                    textSize = "12"
                    "<b><font color=${textColor}>சுய </font><font color=${textColor2}>விவரம்</font></b>"
                } else {
                    "<b><font color=${textColor}>Personal </font><font color=${textColor2}>Info</font></b>"
                }

            }

            3 -> {

                textSize = "15"
                title = if (isTamil) {

                    textSize = "12"

                    "<b><font color=${textColor}>கல்வி </font><font color=${textColor2}>விவரங்கள்</font></b>"

                } else {

                    "<b><font color=${textColor}>Education </font><font color=${textColor2}>Details</font></b>"

                }

            }

            4 -> {

                if (isTamil) {

                    textSize = "9"
                    title =
                        "<b><font color=#000000>நீங்கள் என்ன வகையான </font><br><font color=#ff3a52>வேலை தேடுகிறீர்கள்?</font></b>"

                } else {

                    textSize = "12"
                    title =
                        "<b><font color=#000000>What kind of work </font><br><font color=#ff3a52>for you looking?</font></b>"

                }

            }

            5 -> {

                if (isTamil) {

                    title =
                        "<b><font color=$textColor>பணி அனுபவ </font><font color=$textColor2>விவரங்கள்</font></b>"
                    textSize = "10"

                } else {

                    title =
                        "<b><font color=#ff3a52>Experience </font><font color=#000000>Details</font></b>"
                    textSize = "15"

                }

            }

            6 -> {

                if (isTamil) {

                    title =
                        "<b><font color=#000000>உங்கள் மாவட்டம் தவிர்த்து, வேலை </font><br><font color=#ff3a52>தேட விரும்பும் மூன்று மாவட்டங்கள்</font></b>"
                    textSize = "6"

                } else {

                    title =
                        "<b><font color=#000000>Select three districts where you want to </font><br><font color=#ff3a52>get job info except your district</font></b>"
                    textSize = "12"

                }

            }

        }

        // Overwrites the entry built in onCreate. textSize is now a String, where onCreate stored
        // an Int. currentItem must be within 0..7.
        pagerItems[currentItem]["title"] = title
        pagerItems[currentItem]["textSize"] = textSize
        (binding.titlePager.adapter)?.notifyDataSetChanged()

    }

    /**
     * Clears everything the superclass just saved, so a recreated activity gets no fragment or
     * view state back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    fun getBinding(): RegisterBinding {

        return binding

    }

    fun getFilterDialog(): Dialog {

        return filterDialog

    }

    fun getAdapter(): PagerFragmentAdapter {

        return adapter

    }

    /**
     * Tints the view's existing background drawable in place. The view must have a background.
     */
    fun tintBackground(view: TextView, color: Int) {

        val background = view.background

        DrawableCompat.setTint(background, ContextCompat.getColor(this, color))

        view.background = background

    }

    /**
     * Each call builds a new non-cancelable dialog and stores it in filterDialog, which is the one
     * hideLoading closes.
     */
    fun showLoading() {

        val view = layoutInflater.inflate(R.layout.jobs_libs_loading_dialog, null)

        filterDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)

        getFilterDialog().setContentView(view)

        getFilterDialog().window?.setBackgroundDrawableResource(android.R.color.transparent)

        getFilterDialog().setCanceledOnTouchOutside(false)
        getFilterDialog().setCancelable(false)

        val imageView = getFilterDialog().findViewById<ImageView>(R.id.icon_img)

        val loadingGif = R.drawable.jobs_loading

        // The loading GIF is loaded with both disk and memory caching turned off.
        Glide.with(this).load(loadingGif).placeholder(loadingGif)
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView!!)

        getFilterDialog().show()

    }

    /**
     * Safe to call before any showLoading and when nothing is showing. Both checks make it a no-op
     * in those cases.
     */
    fun hideLoading() {

        if (this::filterDialog.isInitialized) {

            if (getFilterDialog().isShowing) {

                getFilterDialog().dismiss()

            }

        }

    }


    /**
     * Replaces the whole content view with the blocked layout, sets the blocked-employer flags,
     * and closes any loading dialog.
     */
    fun showBlockedPage() {

        AppUtils.Fire_Base_Analytic(this@Register_Activity, "JOB_EMPLOYER_BLOCK_PAGE")


        setContentView(R.layout.user_block_lay)

        // These flags use the SH_EMP_ keys, which are separate from the employee keys used
        // elsewhere in this activity.
        prefs.putBoolean(this@Register_Activity, "SH_EMP_OTP_SUCCESS", false)
        prefs.putBoolean(this@Register_Activity, "SH_EMP_SIGN_UP_SUCCESS", false)
        prefs.putBoolean(this@Register_Activity, "SH_BLOCKED_EMPLOYER", true)


        val parent = findViewById<LinearLayout>(R.id.parent_lay)

        parent.setBackgroundResource(R.drawable.front_screen_7)

        val title = findViewById<TextView>(R.id.title)
        val desc = findViewById<TextView>(R.id.des)

        val color = ContextCompat.getColor(this, R.color.job_lib_white)

        title.setTextColor(color)
        desc.setTextColor(color)

        // The commas in the embedded list become " / " separators.
        desc.text =
            "மேலும் விவரங்களுக்கு ${"9000000001,9000000002".replace(",", " / ")} என்ற கைப்பேசி எண்ணிற்கு தொடர்பு கொள்ளவும். "

        hideLoading()

    }

    /**
     * Resets the stored profile, flow flags and counters to empty, false or 0. This resets
     * firsttimetemp_id to 0, so the next onCreate sends the first-time request again.
     */
    fun clearSavedProfile() {

        prefs.putString(this@Register_Activity, "mobile1", "")
        prefs.putString(this@Register_Activity, "mobile2", "")
        prefs.putString(this@Register_Activity, "name", "")
        prefs.putString(this@Register_Activity, "email", "")
        prefs.putString(this@Register_Activity, "show_mobile", "")
        prefs.putString(this@Register_Activity, "gender", "")
        prefs.putString(this@Register_Activity, "marital_status", "")
        prefs.putString(this@Register_Activity, "dob", "")
        prefs.putString(this@Register_Activity, "age", "")
        prefs.putString(this@Register_Activity, "work_status", "")
        prefs.putString(this@Register_Activity, "skills", "")
        prefs.putString(this@Register_Activity, "skill_names", "")
        prefs.putString(this@Register_Activity, "show_details", "")
        prefs.putString(this@Register_Activity, "photo", "")


        prefs.putString(this@Register_Activity, "otp", "")
        prefs.putString(this@Register_Activity, "status", "")
        prefs.putString(this@Register_Activity, "employee_id", "")
        prefs.putString(this@Register_Activity, "job-preferred-district", "")
        prefs.putString(this@Register_Activity, "native_location", "")
        prefs.putString(this@Register_Activity, "otp_verified", "")
        prefs.putString(this@Register_Activity, "resume", "")
        prefs.putString(this@Register_Activity, "certification_courses", "")
        prefs.putString(this@Register_Activity, "profile_submitted", "")
        prefs.putString(this@Register_Activity, "job_preferred_location_name_tamil", "")
        prefs.putString(this@Register_Activity, "job_preferred_location_name_english", "")
        prefs.putString(this@Register_Activity, "job_native_city_id", "")
        prefs.putString(this@Register_Activity, "job_native_district_id", "")
        prefs.putString(this@Register_Activity, "native_city_english", "")
        prefs.putString(this@Register_Activity, "native_city_tamil", "")
        prefs.putString(this@Register_Activity, "native_district_english", "")
        prefs.putString(this@Register_Activity, "native_district_tamil", "")
        prefs.putString(this@Register_Activity, "language", "")
        prefs.putString(this@Register_Activity, "group_qualification", "")
        prefs.putString(this@Register_Activity, "group_qualification_name", "")
        prefs.putString(this@Register_Activity, "single_qualification", "")
        prefs.putString(this@Register_Activity, "single_qualification_name", "")
        prefs.putString(this@Register_Activity, "experience", "")
        prefs.putString(this@Register_Activity, "category_name", "")
        prefs.putString(this@Register_Activity, "category_id", "")
        prefs.putString(this@Register_Activity, "sub_category_name", "")
        prefs.putString(this@Register_Activity, "sub_category_id", "")
        prefs.putString(this@Register_Activity, "final_id", "")


        prefs.putString(this@Register_Activity, "completed_json", "")
        prefs.putBoolean(this@Register_Activity, "app_restart", false)
        // Setting this to false makes updatePageTitle choose the Tamil titles.
        prefs.putBoolean(this@Register_Activity, "register_language", false)

        prefs.putBoolean(this@Register_Activity, "isprofilecompleted", false)
        prefs.putInt(this@Register_Activity, "change_tab", 0)
        prefs.putInt(this@Register_Activity, "firsttimetemp_id", 0)
        prefs.putInt(this@Register_Activity, "guide_job_click", 0)
        prefs.putInt(this@Register_Activity, "personal_notification_count", 0)
        prefs.putInt(this@Register_Activity, "unreg_notification_count", 0)
        prefs.putString(this@Register_Activity, "notification_suffle_list", "")
        prefs.putInt(this@Register_Activity, "interstitial_detail_page", 0)
        prefs.putString(this@Register_Activity, "do_not_skill", "")
        prefs.putBoolean(this@Register_Activity, "initial_register", false)
        prefs.putString(this@Register_Activity, "user_select", "")

        prefs.putInt(this@Register_Activity, "skipcount", 0)
        prefs.putInt(this@Register_Activity, "app_open", 0)
        prefs.putString(this@Register_Activity, "afterfiveday", "")
        prefs.putBoolean(this@Register_Activity, "show_dialog", false)

        prefs.putString(this@Register_Activity, "SH_PRIVACY_POLICY", "0")
        prefs.putString(this@Register_Activity, "SH_TERMS_CONDITIONS", "0")

        prefs.putString(this@Register_Activity, "SH_ADDED_SKILLS", "")


        prefs.putString(this@Register_Activity, "SH_EMPLOYEE_ID", "")
        prefs.putString(this@Register_Activity, "SH_NAME", "")
        prefs.putString(this@Register_Activity, "SH_EMAIL", "")
        prefs.putString(this@Register_Activity, "SH_MOBILE", "")
        prefs.putString(this@Register_Activity, "SH_ALTERNATE_MOBILE", "")
        prefs.putString(this@Register_Activity, "SH_MOBILE_SHOWN", "")
        prefs.putString(this@Register_Activity, "SH_GENDER", "")
        prefs.putString(this@Register_Activity, "SH_MARITAL_STATUS", "")
        prefs.putString(this@Register_Activity, "SH_DOB", "")
        prefs.putString(this@Register_Activity, "SH_AGE", "")
        prefs.putString(this@Register_Activity, "SH_COURSE", "")
        prefs.putString(this@Register_Activity, "SH_WORK_STATUS", "")
        prefs.putString(this@Register_Activity, "SH_SKILLS", "")
        prefs.putString(this@Register_Activity, "SH_JOBLOCATION", "")
        prefs.putString(this@Register_Activity, "SH_CATEGORY", "")
        prefs.putString(this@Register_Activity, "SH_TITLE", "")
        prefs.putString(this@Register_Activity, "SH_DETAILS_SHOWN", "")
        prefs.putString(this@Register_Activity, "SH_OTP", "")
        prefs.putString(this@Register_Activity, "SH_PHOTO", "")
        prefs.putString(this@Register_Activity, "SH_CERTIFIED_COURSE", "")
        prefs.putString(this@Register_Activity, "SH_RESUME", "")

    }

    /**
     * Only results with request code 100 are passed to the Truecaller SDK, and any exception it
     * throws is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            try {
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)

            } catch (e: Exception) {
            }
        }
    }

   /**
    * Handles every fragment callback. mode names the reporting page, map["STATUS"] says what
    * happened, and view is the view the popup anchors to.
    */
   override fun onAction(map: HashMap<String, Any>, mode: String, view: View) {

       // The keyboard is hidden in a posted message, after the current event finishes. If the
       // calling thread has no Looper, this step is skipped.
       val looper = Looper.myLooper()
       if (looper != null) {
           Handler(looper).post {
               val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
               imm.hideSoftInputFromWindow(view.windowToken, 0)
           }
       }

       // Runs before the switch below, so the title refreshed is that of the page that reported.
       updatePageTitle(binding.titlePager.currentItem)

        val g = genderData

        val p = personalInfoData

        val w = workData

        val e = educationData

        val c = jobCategoryData

        // Every map must carry STATUS as a String, including LANGUAGE_CHANGE; otherwise this cast
        // throws.
        AppLogger.i("TRUECALLERRRR1fSTATUS", map["STATUS"] as String)
        AppLogger.i("TRUECALLERRRR1fpage", mode)

        when (mode) {

            "MOBILE_NUMBER_PAGE" -> {

                AppLogger.i("TRUECALLERRRR1fSTATUS", map["STATUS"] as String)

                // Asks for the Truecaller profile again, and trueCallerCallback receives the
                // result.
                if (map["STATUS"] == "TRUECALLER_LOGIN_SHOW") {

                    if (TruecallerSDK.getInstance().isUsable) {

                        TruecallerSDK.getInstance().getUserProfile(this)

                    }

                } else if (map["STATUS"] == "TRUECALLER_LOGIN") {
                    // The fragment provided the Truecaller data, so it is stored as in the
                    // callback, and sendOtp runs with move_next false.
                    showLoading()

                    verificationState = "1"

                    truecallerSignature = map["truecaller_signature"].toString()
                    truecallerEmail = map["email"].toString()
                    truecallerSignAlgorithm = map["sign_algorithm"].toString()

                    sendOtp(
                        map["mobile_no"].toString(),
                        intentExtras["status"].toString(),
                        false
                    )

                } else if (map["STATUS"] == "SEND_OTP") {

                    // A plain OTP send with move_next true: a "success" reply moves the pager one
                    // page forward.
                    showLoading()

                    sendOtp(
                        map["mobile_no"].toString(), intentExtras["status"].toString(), true
                    )

                }

            }

            "WORK_PAGE" -> {

                // Both SUCCESS and SKIP store the map and jump to page 6. GO_BACK returns to page
                // 4.
                if (map["STATUS"] == "SUCCESS") {

                    w.clear()
                    w.putAll(map)

                    binding.viewPager.currentItem = 6

                } else if (map["STATUS"] == "GO_BACK") {

                    binding.viewPager.currentItem = 4

                } else if (map["STATUS"] == "SKIP") {

                    w.clear()
                    w.putAll(map)

                    binding.viewPager.currentItem = 6

                } else if (map["STATUS"] == "LOADING_SHOW") {

                    showLoading()

                } else if (map["STATUS"] == "LOADING_DISMISS") {

                    hideLoading()

                }

            }

            "EDUCATION_PAGE" -> {

                // SUCCESS stores the map and moves to page 4. GO_BACK moves to page 2.
                if (map["STATUS"] == "SUCCESS") {

                    e.clear()
                    e.putAll(map)

                    binding.viewPager.currentItem = 4

                } else if (map["STATUS"] == "GO_BACK") {

                    binding.viewPager.currentItem = 2

                }

            }

            "GENDER_PAGE" -> {

                // SUCCESS stores the map and moves to page 2.
                if (map["STATUS"] == "SUCCESS") {

                    g.clear()
                    g.putAll(map)

                    binding.viewPager.currentItem = 2

                } else if (map["STATUS"] == "LOADING_DISMISS") {

                    hideLoading()

                } else if (map["STATUS"] == "OTHER_MOBILE_NUMBER") {

                    // Starts over with a new adapter that holds only the mobile-number fragment,
                    // and clears the old adapter's list first.
                    binding.viewPager.currentItem = 0

                    getAdapter().fragments.clear()

                    adapter = PagerFragmentAdapter(this)
                    getAdapter().addFragment(0, MobileNumberFragment(this, this), false)

                    binding.viewPager.adapter = getAdapter()

                }

            }

            "OTP_PAGE" -> {

                if (map["STATUS"] == "EDIT_MOBILE_NUMBER") {

                    // Returns to page 0 and calls clearNextPages on the adapter, then notifies it
                    // so the pager redraws.
                    binding.viewPager.currentItem = 0

                    getAdapter().clearNextPages()
                    getAdapter().notifyDataSetChanged()

                } else if (map["STATUS"] == "RESEND_OTP") {
                    // Resends to the same number as a plain OTP send, not a Truecaller one, with
                    // move_next true.
                    showLoading()

                    verificationState = "0"

                    getAdapter().clearNextPages()

                    sendOtp(
                        map["MOBILE_NUMBER"].toString(),
                        intentExtras["status"].toString(),
                        true
                    )

                } else if (map["STATUS"] == "SUCCESS") {

                    // Sets sh_otp_successNew before the server replies, then sends status
                    // "verify_otp", so a "success" reply sets it again and moves one page forward.
                    if (intentExtras.containsKey("status")) {
                        verificationState = "0"

                        prefs.putBoolean(this, "sh_otp_successNew", true)

                        sendOtp(map["MOBILE_NUMBER"].toString(), "verify_otp", true)

                    }

                } else if (map["STATUS"] == "LOADING_DISMISS") {

                    hideLoading()

                }

            }

            "LANGUAGE_CHANGE" -> {

                // Shows a two-row popup under view. Tapping the first row (English) sets
                // register_language to true, and tapping the second (Tamil) sets it to false.
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.popup_language, null)


                val popupWindow = PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )


                val payment_details = popupView.findViewById<LinearLayout>(R.id.payment_details)
                val payment_history = popupView.findViewById<LinearLayout>(R.id.payment_history)
                val txt1 = popupView.findViewById<TextView>(R.id.txt1)
                val txt2 = popupView.findViewById<TextView>(R.id.txt2)

                txt1.text = "  English  "
                txt2.text = "  தமிழ்  "

                // Looks up the fragment at the title pager's position when the popup opens. The
                // adapter's fragment list must have an entry at that index.
                val f = getAdapter().fragments[binding.titlePager.currentItem]

                payment_details.setOnClickListener {

                    popupWindow.dismiss()

                    prefs.putBoolean(this, "register_language", true)

                    // Detaching and re-attaching rebuilds the fragment's view, so it redraws in
                    // the chosen language.
                    supportFragmentManager.beginTransaction().detach(f).attach(f).commit()

                    updatePageTitle(binding.titlePager.currentItem)

                }

                payment_history.setOnClickListener {

                    popupWindow.dismiss()

                    prefs.putBoolean(this, "register_language", false)

                    supportFragmentManager.beginTransaction().detach(f).attach(f).commit()

                    updatePageTitle(binding.titlePager.currentItem)

                }


                // On older API levels, a PopupWindow closes on an outside touch only when it has a
                // background. A blank 1×1 bitmap provides one.
                popupWindow.setBackgroundDrawable(
                    BitmapDrawable(resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
                )

                popupWindow.isOutsideTouchable = true


                if (!isFinishing) {

                    popupWindow.showAsDropDown(view)

                }

            }

            "PERSONAL_INFO_PAGE" -> {

                // SUCCESS stores the map and moves to page 3. GO_BACK moves to page 1.
                if (map["STATUS"] == "SUCCESS") {

                    p.clear()
                    p.putAll(map)

                    binding.viewPager.currentItem = 3

                } else if (map["STATUS"] == "GO_BACK") {

                    binding.viewPager.currentItem = 1

                }

            }

            "JOB_CATEGORY_PAGE" -> {

                // GO_BACK moves to page 3. SUCCESS stores the map and moves to page 5.
                if (map["STATUS"] == "GO_BACK") {

                    binding.viewPager.currentItem = 3

                } else if (map["STATUS"] == "SUCCESS") {

                    c.clear()
                    c.putAll(map)

                    binding.viewPager.currentItem = 5

                } else if (map["STATUS"] == "LOADING_SHOW") {

                    showLoading()

                } else if (map["STATUS"] == "LOADING_DISMISS") {

                    hideLoading()

                }

            }

            "JOB_LOCATION_PAGE" -> {

                // GO_BACK moves to page 5. SUCCESS merges all the pages and posts them.
                if (map["STATUS"] == "GO_BACK") {

                    binding.viewPager.currentItem = 5

                } else if (map["STATUS"] == "SUCCESS") {


                    jobLocationData.clear()
                    jobLocationData.putAll(map)

                    // Later maps overwrite earlier ones on shared keys, in the order gender,
                    // personal, education, work, category, location. For example, STATUS ends up
                    // with the location page's "SUCCESS".
                    combinedSubmitData.clear()
                    combinedSubmitData.putAll(g)
                    combinedSubmitData.putAll(p)
                    combinedSubmitData.putAll(e)
                    combinedSubmitData.putAll(w)
                    combinedSubmitData.putAll(c)
                    combinedSubmitData.putAll(jobLocationData)

                    showLoading()

                    // Closes the loading dialog first, then stores the reply. A reply that is not
                    // JSON is logged and nothing is stored.
                    val listener = Response.Listener<String> { response ->

                        hideLoading()

                        try {
                            storeProfileJson(JSONObject(response))
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }

                    }

                    val errorListener = Response.ErrorListener { hideLoading() }

                    // Sends the merged map. An error closes the loading dialog and leaves the page
                    // unchanged.
                    val request = SubmitProfileRequest(this, combinedSubmitData, listener, errorListener)

                    RequestManager.getInstance(this).addToRequestQueue(request)

                }

            }

        }

    }


}
