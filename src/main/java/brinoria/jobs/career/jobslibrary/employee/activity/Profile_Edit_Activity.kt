/*
 * Hosts a multi-page profile form: on creation it queues a profile fetch for the stored mobile
 * number, and loadProfileJson, when given a profile JSON object, copies its fields into
 * preferences and profileValues. Pages report back through onAction with a source tag and a
 * "STATUS" value. onAction moves the non-swipeable main ViewPager2, keeps the last map each page
 * submitted, and on the final page's SUCCESS merges them into allValues and queues an update
 * request. A second title pager follows the main pager's position, and eight tab labels are
 * restyled so that only the current one is highlighted. Back presses are intercepted for
 * confirmation, and one shared loading dialog is shown and hidden around requests.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import common.CommonUtils
import common.PopupClickListener

import brinoria.jobs.career.jobslibrary.R
import app.callbacks.PreferenceStore

import org.json.JSONObject

import databinding.ProfileEditBinding

import media.MediaUtils

import android.webkit.WebViewClient

import tasks.ProfileFetcher

import profile.ProfileUpdateRequest

import responses.ProfileResponseListener

import errors.ProfileErrorListener

import ads.InterstitialAdListener

import callbacks.ResponseListener

import listeners.ActionListener

import state.PopupStateHolder

import app.paging.RequestManager

/**
 * Implements ActionListener so the activity itself can be handed to JobListAdapter as its
 * listener; all routing of page events happens in onAction.
 */
class Profile_Edit_Activity : AppCompatActivity(), ActionListener {

    /**
     * Assigned in onCreate before any other member reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileEditBinding
    lateinit var adapter: PagerFragmentAdapter
    /**
     * Replaced by every showLoadingDialog call, so it always refers to the newest loading dialog;
     * hideLoadingDialog checks isInitialized before using it.
     */
    lateinit var loadingDialog: Dialog
    var status_code = "0"

    val draft_name = ""
    val draft_mobile = ""
    val draft_email = ""
    /**
     * Holds the raw string for each JSON key present in loadProfileJson's input, keyed by the JSON
     * name rather than the preference name, e.g. "is-profile-submitted" rather than
     * "profile_submitted".
     */
    val profileValues : HashMap<String, Any> = HashMap()
    /**
     * Each per-page map holds the whole data map from that page's latest SUCCESS report (or SKIP,
     * for the work page), replaced by clear plus putAll, so a page that resubmits drops keys it no
     * longer sends.
     */
    val genderValues : HashMap<String, Any> = HashMap()
    val personalInfoValues : HashMap<String, Any> = HashMap()
    val educationValues : HashMap<String, Any> = HashMap()
    val workValues : HashMap<String, Any> = HashMap()
    val categoryValues : HashMap<String, Any> = HashMap()
    val locationValues : HashMap<String, Any> = HashMap()
    val extraDetailOneValues : HashMap<String, Any> = HashMap()
    val extraDetailTwoValues : HashMap<String, Any> = HashMap()
    /**
     * Rebuilt from the eight per-page maps only when the last page reports SUCCESS; it is the
     * payload of ProfileUpdateRequest.
     */
    val allValues : HashMap<String, Any> = HashMap()


    /**
     * Created enabled, so while it is registered every back press opens this confirmation dialog
     * instead of closing the activity directly.
     */
    val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val activity = this@Profile_Edit_Activity
            val dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
            // ColorDrawable(0) is fully transparent, so only the layout's own shapes are visible
            // around the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(R.layout.employee_mobile_no_confirm_dialog)
            // The !! casts require the dialog layout to contain all five ids; a missing id throws
            // NullPointerException here.
            val webView = dialog.findViewById<View>(R.id.content_view)!! as WebView
            val editCard = dialog.findViewById<View>(R.id.edit_crd)!! as CardView
            val okCard = dialog.findViewById<View>(R.id.ok_crd)!! as CardView
            val cancelTxt = dialog.findViewById<View>(R.id.cancel)!! as TextView
            val okTxt = dialog.findViewById<View>(R.id.ok_txt)!! as TextView
            okTxt.text = "ஆம்"
            cancelTxt.text = "இல்லை"
            // The notice is rendered as HTML inside the WebView: a red bold heading over a
            // horizontal rule and a justified paragraph.
            webView.loadDataWithBaseURL(
                "",
                "<!DOCTYPE html> <html><body><center><font color='#EE0000'><b>அறிவிப்பு</b></font></center><hr><p align=justify style=font-size:15px>சுயவிவர பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?</p></body></html>",
                "text/html", "utf-8", null
            )
            // Returning true consumes long presses, so the WebView shows no text-selection or
            // context actions.
            webView.setOnLongClickListener { true }
            // With a WebViewClient set, any navigation stays inside this WebView instead of being
            // handed to another app.
            webView.webViewClient = WebViewClient()
            // The edit card only closes the dialog and leaves the user on the form; the ok card
            // also finishes the activity, and nothing held in the per-page maps is submitted.
            editCard.setOnClickListener { dialog.dismiss() }
            okCard.setOnClickListener {
                dialog.dismiss()
                activity.finish()
            }
            dialog.show()
        }
    }

    /**
     * Every preference read and write in this activity goes through this store with the activity
     * as context.
     */
    val prefs: PreferenceStore = PreferenceStore()
    var flowMode = "register"
    var intent_hashMap: HashMap<String, String> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy, so MediaUtils.activities holds this activity only
        // while it is alive.
        MediaUtils.activities.add(this)
        // Passing the activity as lifecycle owner ties the callback to its lifecycle, so the
        // dispatcher drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        PopupStateHolder.getInstance().set(true)

        // Both steps read views from binding, so they must run after inflation and setContentView.
        initTabs()
        loadPagerFragments()

        intent_hashMap.clear()
        // The launching Intent must carry a serializable "hashMap" extra; if it is missing,
        // casting null to the non-null HashMap type throws, and the unchecked cast does not verify
        // the element types.
        intent_hashMap = intent.getSerializableExtra("hashMap") as HashMap<String, String>

        // Swiping is disabled on both pagers, so this callback is the single place that keeps the
        // tab highlight and the title pager in step with the main pager; position 7 maps to the
        // eighth tab, which loadPagerFragments hides.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> applyTabStyle(binding.oneTxt)
                    1 -> applyTabStyle(binding.twoTxt)
                    2 -> applyTabStyle(binding.threeTxt)
                    3 -> applyTabStyle(binding.fourTxt)
                    4 -> applyTabStyle(binding.fiveTxt)
                    5 -> applyTabStyle(binding.sixTxt)
                    6 -> applyTabStyle(binding.sevenTxt)
                    7 -> applyTabStyle(binding.eightTxt)
                }

                // The title pager is only ever moved here, so its currentItem equals the main
                // pager's last selected page; updatePagerTitle and the LANGUAGE_CHANGE branch rely
                // on that value.
                binding.titlePager.currentItem = position
                super.onPageSelected(position)
            }
        })

        // The dialog stays up until a hideLoadingDialog call; in onAction that call comes from a
        // LOADING_DISMISS status.
        showLoadingDialog()
        status_code = "0"
        // The fetch is keyed on the "mobile1" preference, which loadProfileJson overwrites from a
        // profile response and clearPreferences resets to an empty string.
        val mobile: String = prefs.getString(this, "mobile1")
        val responseListener = ProfileResponseListener(this, 8)
        val errorListener = ProfileErrorListener(this, 1)
        val request = ProfileFetcher(this, mobile, responseListener, errorListener)
        RequestManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * One map per title page, eight in all; indexes 0 to 6 get HTML title text and a size, index 7
     * gets only the view type.
     */
    val pagerTitles: ArrayList<HashMap<String, Any>> = ArrayList()
    private fun initTabs() {
        pagerTitles.clear()
        // The range 0..7 is inclusive, giving eight entries; this starting set uses English titles
        // for 0, 1 and 3 and non-English titles elsewhere, until updatePagerTitle rewrites an
        // entry.
        for (i in 0..7) {
            val map = HashMap<String, Any>()
            when (i) {
                0 -> {
                    map["title"] = "<b><font color=#ff3a52>Personal </font><font color=#000000>Info</font></b>"
                    map["textSize"] = 15
                }

                1 -> {
                    map["title"] = "<b><font color=#ff3a52>Education </font><font color=#000000>Details</font></b>"
                    map["textSize"] = 15
                }

                2 -> {
                    map["title"] = "<b><font color=#000000>நீங்கள் என்ன வகையான </font><br><font color=#ff3a52>வேலை தேடுகிறீர்கள்?</font></b>"
                    map["textSize"] = 9
                }

                3 -> {
                    map["title"] = "<b><font color=#ff3a52>Experience </font><font color=#000000>Details</font></b>"
                    map["textSize"] = 15
                }

                4 -> {
                    map["title"] = "<b><font color=#000000>உங்கள் மாவட்டம் தவிர்த்து, வேலை </font><br><font color=#ff3a52>தேட விரும்பும் மூன்று மாவட்டங்கள்</font></b>"
                    map["textSize"] = 6
                }

                5 -> {
                    map["title"] = "<b><font color=#ff3a52>உங்களைப் பற்றி </font><font color=#000000>சொல்லுங்களேன்</font></b>"
                    map["textSize"] = 9
                }

                6 -> {
                    map["title"] = "<b><font color=#ff3a52>உங்களைப் பற்றி </font><font color=#000000>சொல்லுங்களேன்</font></b>"
                    map["textSize"] = 9
                }
            }
            // Every entry is tagged "pager_title", including the otherwise empty index 7.
            map["view_type"] = "pager_title"
            pagerTitles.add(map)
        }
        // With user input disabled, the title pager moves only when onPageSelected sets its
        // currentItem.
        binding.titlePager.isUserInputEnabled = false
        binding.titlePager.offscreenPageLimit = 1
        // The list object itself is passed to the adapter; updatePagerTitle edits these maps in
        // place and then calls notifyDataSetChanged.
        val titleAdapter = JobListAdapter(this, pagerTitles, this)
        binding.titlePager.adapter = titleAdapter
    }

    private fun loadPagerFragments() {
        // Swipes are off, so pages change only through the setCurrentItem calls in onAction.
        binding.viewPager.isUserInputEnabled = false
        // A limit of 10 keeps pages up to ten positions from the current one created, so form
        // pages keep their views when the user moves back to them.
        binding.viewPager.offscreenPageLimit = 10
        adapter = PagerFragmentAdapter(this)
        binding.viewPager.adapter = adapter

        // The eighth tab is hidden, leaving seven visible tabs, although applyTabStyle still
        // restyles it.
        binding.eightTxt.visibility = View.GONE
        // Sets the first tab as the highlighted starting state.
        applyTabStyle(binding.oneTxt)
    }

    /**
     * Picks a title and text size for one index from the "register_language" preference: false
     * selects the non-English title and true the English one. English titles default to size "15".
     * Example: index 3 with the preference false gives the non-English text at "10"; with it true,
     * "Experience Details" at "15". Indexes 5 and 6 in English keep the default "Tell us about
     * yourself" at "12".
     */
    fun updatePagerTitle(currentItem: Int) {
        val noApply = !prefs.getBoolean(this, "register_language")
        var title = "<b><font color=#ff3a52>Tell us about </font><font color=#000000>yourself</font></b>"
        var size = "15"

        // Indexes beyond 6, including the hidden index 7, fall to the else branch, which blanks
        // both title and size.
        when (currentItem) {
            0 -> {
                if (noApply) {
                    title = "<b><font color=#ff3a52>சுய </font><font color=#000000>விவரம்</font></b>"
                    size = "12"
                } else {
                    title = "<b><font color=#ff3a52>Personal </font><font color=#000000>Info</font></b>"
                }
            }

            1 -> {
                if (noApply) {
                    title = "<b><font color=#ff3a52>கல்வி </font><font color=#000000>விவரங்கள்</font></b>"
                    size = "12"
                } else {
                    title = "<b><font color=#ff3a52>Education </font><font color=#000000>Details</font></b>"
                }
            }

            2 -> {
                if (noApply) {
                    title = "<b><font color=#000000>நீங்கள் என்ன வகையான </font><br><font color=#ff3a52>வேலை தேடுகிறீர்கள்?</font></b>"
                    size = "9"
                } else {
                    title = "<b><font color=#000000>What kind of work </font><br><font color=#ff3a52>for you looking?</font></b>"
                    size = "12"
                }
            }

            3 -> {
                if (noApply) {
                    title = "<b><font color=#ff3a52>பணி அனுபவ </font><font color=#000000>விவரங்கள்</font></b>"
                    size = "10"
                } else {
                    title = "<b><font color=#ff3a52>Experience </font><font color=#000000>Details</font></b>"
                }
            }

            4 -> {
                if (noApply) {
                    title = "<b><font color=#000000>உங்கள் மாவட்டம் தவிர்த்து, வேலை </font><br><font color=#ff3a52>தேட விரும்பும் மூன்று மாவட்டங்கள்</font></b>"
                    size = "6"
                } else {
                    title = "<b><font color=#000000>Select three districts where you want to </font><br><font color=#ff3a52>get job info except your district</font></b>"
                    size = "12"
                }
            }

            5 -> {
                if (noApply) {
                    title = "<b><font color=#ff3a52>உங்களைப் பற்றி </font><font color=#000000>சொல்லுங்களேன்</font></b>"
                    size = "9"
                } else {
                    size = "12"
                }
            }

            6 -> {
                if (noApply) {
                    title = "<b><font color=#ff3a52>உங்களைப் பற்றி </font><font color=#000000>சொல்லுங்களேன்</font></b>"
                    size = "9"
                } else {
                    size = "12"
                }
            }

            else -> {
                title = ""
                size = ""
            }
        }
        // currentItem must lie in 0..7 because pagerTitles has eight entries; a larger index
        // throws IndexOutOfBoundsException. The entry's map is changed in place.
        pagerTitles[currentItem]["title"] = title
        pagerTitles[currentItem]["textSize"] = size
        binding.titlePager.adapter?.notifyDataSetChanged()
    }

    /**
     * Clearing after super wipes everything super wrote, so a recreated activity gets an empty
     * bundle and onCreate rebuilds the pages and refetches the profile.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        MediaUtils.activities.remove(this)
    }

    /**
     * Event contract: from names the reporting page and data["STATUS"] names the action; an
     * unknown tag or status does nothing beyond the title refresh.
     */
    override fun onAction(
        data: HashMap<String, Any>,
        from: String,
        mRootView: View,
    ) {
        // Runs before the switch below for every event, so it refreshes the title at the title
        // pager's current index, which is still the page shown before this event moves the main
        // pager.
        updatePagerTitle(binding.titlePager.currentItem)
        // Forward moves: gender and personal info go to 1, education to 2, category to 3, work to
        // 4, location to 5, extra one to 6, and extra two submits. Back moves: personal info and
        // education to 0, category to 1, work to 2, location to 3, extra one to 4, extra two to 5.
        when (from) {
            "JOB_LOCATION_PAGE" -> {
                // data["STATUS"] is Any?, and == uses equals, so only a String value with exactly
                // this text matches.
                if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(3)
                } else if (data["STATUS"] == "SUCCESS") {
                    binding.viewPager.setCurrentItem(5)
                    locationValues.clear()
                    locationValues.putAll(data)
                }
            }
            "GENDER_PAGE" -> {
                if (data["STATUS"] == "SUCCESS") {
                    genderValues.clear()
                    genderValues.putAll(data)
                    binding.viewPager.setCurrentItem(1)
                    // Re-applies the same limit of 10 that loadPagerFragments set.
                    binding.viewPager.setOffscreenPageLimit(10)
                } else if (data["STATUS"] == "LOADING_DISMISS") {
                    hideLoadingDialog()
                }
            }

            "WORK_PAGE" -> {
                if (data["STATUS"] == "SUCCESS") {
                    workValues.clear()
                    workValues.putAll(data)
                    binding.viewPager.setCurrentItem(4)
                } else if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(2)
                } else if (data["STATUS"] == "SKIP") {
                    workValues.clear()
                    workValues.putAll(data)
                    binding.viewPager.setCurrentItem(4)
                } else if (data["STATUS"] == "LOADING_SHOW") {
                    showLoadingDialog()
                } else if (data["STATUS"] == "LOADING_DISMISS") {
                    hideLoadingDialog()
                }

            }

            "JOB_CATEGORY_PAGE" -> {
                if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(1)
                } else if (data["STATUS"] == "SUCCESS") {
                    categoryValues.clear()
                    categoryValues.putAll(data)
                    binding.viewPager.setCurrentItem(3)
                } else if (data["STATUS"] == "LOADING_SHOW") {
                    showLoadingDialog()
                } else if (data["STATUS"] == "LOADING_DISMISS") {
                    hideLoadingDialog()
                }
            }

            "PERSONAL_INFO_PAGE" -> {
                if (data["STATUS"] == "SUCCESS") {
                    personalInfoValues.clear()
                    personalInfoValues.putAll(data)
                    binding.viewPager.setCurrentItem(1)
                } else if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(0)
                }
            }

            "EDUCATION_PAGE" -> {
                if (data["STATUS"] == "SUCCESS") {
                    educationValues.clear()
                    educationValues.putAll(data)
                    binding.viewPager.setCurrentItem(2)
                } else if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(0)
                }
            }

            "EXTRA_DETAIL_ONE" -> {
                if (data["STATUS"] == "SUCCESS") {
                    binding.viewPager.setCurrentItem(6)
                    extraDetailOneValues.clear()
                    extraDetailOneValues.putAll(data)
                } else if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(4)
                }
            }

            "EXTRA_DETAIL_TWO" -> {
                // LOADING_SHOW and LOADING_DISMISS from pages drive the shared loading dialog.
                if (data["STATUS"] == "LOADING_SHOW") {
                    showLoadingDialog()
                } else if (data["STATUS"] == "LOADING_DISMISS") {
                    hideLoadingDialog()
                } else if (data["STATUS"] == "GO_BACK") {
                    binding.viewPager.setCurrentItem(5)
                } else if (data["STATUS"] == "SUCCESS") {
                    extraDetailTwoValues.clear()
                    extraDetailTwoValues.putAll(data)

                    // Later putAll calls overwrite earlier ones on the same key. Example: if
                    // personalInfoValues and extraDetailTwoValues both hold "name", the extra two
                    // value is sent, and "STATUS" ends as "SUCCESS" from extraDetailTwoValues. A
                    // page that never reported leaves its map empty and adds nothing.
                    allValues.clear()
                    allValues.putAll(genderValues)
                    allValues.putAll(personalInfoValues)
                    allValues.putAll(educationValues)
                    allValues.putAll(workValues)
                    allValues.putAll(categoryValues)
                    allValues.putAll(locationValues)
                    allValues.putAll(extraDetailOneValues)
                    allValues.putAll(extraDetailTwoValues)
                    // The dialog is shown before the request is queued; nothing in this branch
                    // hides it.
                    showLoadingDialog()
                    val adListener = InterstitialAdListener(this, 5)
                    val responseListener = ResponseListener(this, 0)
                    val request = ProfileUpdateRequest(this, allValues, adListener, responseListener)
                    RequestManager.getInstance(this).addToRequestQueue(request)
                }
            }

            "LANGUAGE_CHANGE" -> {
                // Builds a two-option popup that drops down under the view passed in as mRootView.
                val layoutInflater: LayoutInflater = this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val popupView: View = layoutInflater.inflate(R.layout.popup_language, null)


                val popup = PopupWindow(
                    popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val reg_layout = popupView.findViewById<LinearLayout>(R.id.payment_details)
                val drop_layout = popupView.findViewById<LinearLayout>(R.id.payment_history)
                val txt1 = popupView.findViewById<TextView>(R.id.txt1)
                val txt2 = popupView.findViewById<TextView>(R.id.txt2)
                txt1.text = "  English  "
                txt2.text = "  தமிழ்  "
                // Both option listeners get the fragment that the adapter creates for the title
                // pager's current index, which tracks the main pager's selected page.
                val fragment = adapter.createFragment(binding.titlePager.currentItem)
                reg_layout.setOnClickListener(
                    CommonUtils(
                        popup,
                        this,
                        fragment,
                        3
                    )
                )

                drop_layout.setOnClickListener(
                    PopupClickListener(
                        popup,
                        this,
                        fragment,
                        1
                    )
                )

                // A 1x1 ARGB_8888 bitmap starts transparent, giving the popup a background that is
                // not null but invisible; older Android releases need a background before
                // setOutsideTouchable dismisses the popup on outside touches.
                popup.setBackgroundDrawable(
                    BitmapDrawable(
                        resources,
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    )
                )
                popup.setOutsideTouchable(true)
                // The popup is skipped while the activity is finishing, since showing a window for
                // a finishing activity can fail with a bad-token error.
                if (!isFinishing) {
                    popup.showAsDropDown(mRootView)
                }
            }
        }
    }

    /**
     * Maps one profile JSON object into preferences and profileValues, calling loadProfileField
     * for each known key and loadStringField for four keys kept only in profileValues. Absent keys
     * are skipped and leave earlier preference values as they were.
     */
    fun loadProfileJson(jsonObject: JSONObject) {
        // ── Flat String fields ──
        loadProfileField("otp", "otp", jsonObject)
        loadProfileField("status", "status", jsonObject)
        loadProfileField("employee_id", "employee_id", jsonObject)
        loadProfileField("name", "name", jsonObject)
        loadProfileField("email", "email", jsonObject)
        loadProfileField("mobile1", "mobile1", jsonObject)
        loadProfileField("mobile2", "mobile2", jsonObject)
        loadProfileField("gender", "gender", jsonObject)
        loadProfileField("marital_status", "marital_status", jsonObject)
        loadProfileField("experience_tmp", "experience_tmp", jsonObject)
        loadProfileField("dob", "dob", jsonObject)
        loadProfileField("age", "age", jsonObject)
        loadProfileField("work_status", "work_status", jsonObject)
        loadProfileField("skills", "skills", jsonObject)
        loadProfileField("job-preferred-district", "job-preferred-district", jsonObject)
        loadProfileField("mobile-shown-employer", "show_mobile", jsonObject) // PrefsHelper key differs
        loadProfileField("detail-shown-employer", "show_details", jsonObject) // PrefsHelper key differs
        loadProfileField("native_location", "native_location", jsonObject)
        loadProfileField("skill_string", "skill_names", jsonObject) // PrefsHelper key differs
        loadProfileField("otp-verified", "otp_verified", jsonObject)
        loadProfileField("photo", "photo", jsonObject)
        loadProfileField("resume", "resume", jsonObject)
        loadProfileField("certification_courses", "certification_courses", jsonObject)
        loadProfileField("is-profile-submitted", "profile_submitted", jsonObject) // key differs
        loadProfileField("job_preferred_location_name_tamil", "job_preferred_location_name_tamil", jsonObject)
        loadProfileField("job_preferred_location_name_english", "job_preferred_location_name_english", jsonObject)
        loadProfileField("job_native_city_id", "job_native_city_id", jsonObject)
        loadProfileField("job_native_district_id", "job_native_district_id", jsonObject)
        loadProfileField("native_city_english", "native_city_english", jsonObject)
        loadProfileField("native_city_tamil", "native_city_tamil", jsonObject)
        loadProfileField("native_district_english", "native_district_english", jsonObject)
        loadProfileField("native_district_tamil", "native_district_tamil", jsonObject)
        loadProfileField("language", "language", jsonObject)

        // ── Nested: education  →  comma-joined group / single qualification ids and names ──
        loadProfileField("education", "single_qualification", jsonObject)
        // The education call above passes a prefsKey that its branch never reads, since that
        // branch writes four fixed keys; "experience" has no special branch and is stored verbatim
        // under the same name.
        loadProfileField("experience", "experience", jsonObject)

        // ── Nested: category  →  comma-joined name / id / sub_name / sub_id / final_id ──
        loadProfileField("category", "", jsonObject)

        // ── Fields recorded in profileValues only ──
        loadStringField("from_truecaller", jsonObject)
        // These four values are recorded in profileValues only and never reach preferences.
        loadStringField("truecaller_signature", jsonObject)
        loadStringField("sign_algorithm", jsonObject)
        loadStringField("country_code", jsonObject)
    }

    /**
     * For a present key, stores the raw string in profileValues and then writes preferences. The
     * "education" and "category" values are parsed and written to fixed keys, so prefsKey is
     * ignored for them, which is why the category call passes an empty one. Any other key is
     * stored verbatim under prefsKey.
     */
    fun loadProfileField(jsonKey: String, prefsKey: String, jsonObject: JSONObject) {
        if (!jsonObject.has(jsonKey)) return
        // Stored before any parsing, so profileValues keeps the raw text even if the parsing below
        // throws.
        profileValues[jsonKey] = jsonObject.getString(jsonKey)

        when (jsonKey) {
            // ── education ──
            // group: id/name → group_qualification / group_qualification_name
            // single: id/name → single_qualification / single_qualification_name
            // All stored comma-joined
            "education" -> {
                // The education value must be a JSON object string whose values are themselves
                // JSON objects; anything else makes the JSONObject constructor throw
                // JSONException. An empty or null value is read as an empty object.
                val eduArr = if (jsonObject.isNull(jsonKey) || jsonObject.getString(jsonKey).isEmpty()) JSONObject() else JSONObject(jsonObject.getString(jsonKey).toString())
                // The four lists are deduplicated independently with contains, so ids and names
                // need not line up by position: ids "3" and "4" that both carry the name "BA" give
                // ids "3,4" but names "BA".
                val groupQualIds = ArrayList<String>()
                val groupQualNames = ArrayList<String>()
                val singleQualIds = ArrayList<String>()
                val singleQualNames = ArrayList<String>()

                // Each top-level value must parse as a JSON object. Example:
                // {"a":{"single_qualification":"12","single_qualification_name":"BSc"},"b":{"single_qualification":"12","group_qualification":""}}
                // gives single_qualification "12", single_qualification_name "BSc" and empty group
                // keys.
                for (i in eduArr.keys()) {
                    val eduObj = JSONObject(eduArr.getString(i).toString())
                    for (j in eduObj.keys()) {
                        // Empty-string values are skipped, so they never add an empty element to
                        // the joined lists.
                        if (eduObj.getString(j).toString().isNotEmpty() && j != null) {
                            when (j) {
                                "group_qualification" -> if (!groupQualIds.contains(eduObj.getString(j))) groupQualIds.add(eduObj.getString(j))
                                "group_qualification_name" -> if (!groupQualNames.contains(eduObj.getString(j))) groupQualNames.add(eduObj.getString(j))
                                "single_qualification" -> if (!singleQualIds.contains(eduObj.getString(j))) singleQualIds.add(eduObj.getString(j))
                                "single_qualification_name" -> if (!singleQualNames.contains(eduObj.getString(j))) singleQualNames.add(eduObj.getString(j))
                            }
                        }
                    }
                }

                // Joined with a bare comma; an empty list writes an empty string, overwriting any
                // value from an earlier load.
                prefs.putString(this, "group_qualification", groupQualIds.joinToString(","))
                prefs.putString(this, "group_qualification_name", groupQualNames.joinToString(","))
                prefs.putString(this, "single_qualification", singleQualIds.joinToString(","))
                prefs.putString(this, "single_qualification_name", singleQualNames.joinToString(","))
            }

            // ── category: restore all IDs/names to PrefsHelper in one shot ──
            // Top-level keys are the category ids; nested objects hold the names, sub ids and final ids
            "category" -> {
                // This branch has no isNull check; any non-empty text must parse as an object
                // whose values are objects whose values are objects.
                if (jsonObject.getString(jsonKey).toString().isNotEmpty()) {
                    val catArr = JSONObject(jsonObject.getString(jsonKey).toString())
                    val catNames = ArrayList<String>()
                    val catIds = ArrayList<String>()
                    val subCatNames = ArrayList<String>()
                    val subCatIds = ArrayList<String>()
                    val finalIds = ArrayList<String>()

                    // Every top-level key is taken as a category id. Example:
                    // {"7":{"x":{"id":"71","job_cat_name":"Sales","sub_cat_name":"Retail","final_id":"7_71"}}}
                    // gives category_id "7", category_name "Sales", sub_category_id "71",
                    // sub_category_name "Retail" and final_id "7_71".
                    for (i in catArr.keys()) {
                        catIds.add(i.toString())
                        val catObj = JSONObject(catArr.getString(i).toString())
                        for (subKey in catObj.keys()) {
                            val subObj = JSONObject(catObj.getString(subKey).toString())
                            for (fieldName in subObj.keys()) {
                                if (subObj.getString(fieldName).toString().isNotEmpty() && fieldName != null) {
                                    // A nested "id" goes to the sub-category id list, not to the
                                    // category ids, which come only from the top-level keys.
                                    when (fieldName) {
                                        "job_cat_name" -> if (!catNames.contains(subObj.getString(fieldName))) catNames.add(subObj.getString(fieldName))
                                        "id" -> if (!subCatIds.contains(subObj.getString(fieldName))) subCatIds.add(subObj.getString(fieldName))
                                        "sub_cat_name" -> if (!subCatNames.contains(subObj.getString(fieldName))) subCatNames.add(subObj.getString(fieldName))
                                        "final_id" -> if (!finalIds.contains(subObj.getString(fieldName))) finalIds.add(subObj.getString(fieldName))
                                    }
                                }
                            }
                        }
                    }
                    prefs.putString(this, "category_name", catNames.joinToString(","))
                    prefs.putString(this, "category_id", catIds.joinToString(","))
                    prefs.putString(this, "sub_category_name", subCatNames.joinToString(","))
                    prefs.putString(this, "sub_category_id", subCatIds.joinToString(","))
                    prefs.putString(this, "final_id", finalIds.joinToString(","))
                } else {
                    // An empty category value clears all five keys, so selections stored by an
                    // earlier load do not remain.
                    prefs.putString(this, "category_name", "")
                    prefs.putString(this, "category_id", "")
                    prefs.putString(this, "sub_category_name", "")
                    prefs.putString(this, "sub_category_id", "")
                    prefs.putString(this, "final_id", "")
                }
            }
            // ── Flat / direct string fields ──
            else -> prefs.putString(this, prefsKey, jsonObject.getString(jsonKey))
        }
    }

    /**
     * Unlike loadProfileField, this keeps the value in profileValues only and writes no
     * preference.
     */
    fun loadStringField(jsonKey: String, jsonObject: JSONObject) {
        if (!jsonObject.has(jsonKey)) return
        profileValues[jsonKey] = jsonObject.getString(jsonKey)
    }

    /**
     * Resets all eight labels, the hidden eighth included, to the inactive tint and text colour,
     * then highlights the given one, so one tab ends highlighted whichever was active before.
     */
    fun applyTabStyle(activeTab: TextView) {
        // Inactive tabs
        setBackgroundTint(binding.oneTxt, R.color.job_lib_shade4)
        binding.oneTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.twoTxt, R.color.job_lib_shade4)
        binding.twoTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.threeTxt, R.color.job_lib_shade4)
        binding.threeTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.fourTxt, R.color.job_lib_shade4)
        binding.fourTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.fiveTxt, R.color.job_lib_shade4)
        binding.fiveTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.sixTxt, R.color.job_lib_shade4)
        binding.sixTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.sevenTxt, R.color.job_lib_shade4)
        binding.sevenTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))
        setBackgroundTint(binding.eightTxt, R.color.job_lib_shade4)
        binding.eightTxt.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_black))

        // Active tab
        setBackgroundTint(activeTab, R.color.job_lib_text_red)
        activeTab.setTextColor(ContextCompat.getColor(this, R.color.job_lib_white))
    }

    /**
     * Tints the view's existing background drawable and sets it back; a view with no background
     * makes the assignment to the non-null Drawable type throw NullPointerException.
     */
    fun setBackgroundTint(tv: TextView, colorRes: Int) {
        val background: Drawable = tv.background
        DrawableCompat.setTint(background, ContextCompat.getColor(this, colorRes))
        tv.background = background
    }


    /**
     * Resets most keys that loadProfileField writes, including the five category and four
     * qualification keys, plus session, counter and "SH_" keys: strings to "", booleans to false
     * and ints to 0, except the policy and terms keys, which get "0". Afterwards register_language
     * is false, so updatePagerTitle picks non-English titles, and a later onCreate fetch uses an
     * empty mobile1.
     */
    fun clearPreferences() {
        prefs.putString(this, "mobile1", "")
        prefs.putString(this, "mobile2", "")
        prefs.putString(this, "name", "")
        prefs.putString(this, "email", "")
        prefs.putString(this, "show_mobile", "")
        prefs.putString(this, "gender", "")
        prefs.putString(this, "marital_status", "")
        prefs.putString(this, "dob", "")
        prefs.putString(this, "age", "")
        prefs.putString(this, "work_status", "")
        prefs.putString(this, "skills", "")
        prefs.putString(this, "skill_names", "")
        prefs.putString(this, "show_details", "")
        prefs.putString(this, "photo", "")
        prefs.putString(this, "otp", "")
        prefs.putString(this, "status", "")
        prefs.putString(this, "employee_id", "")
        prefs.putString(this, "job-preferred-district", "")
        prefs.putString(this, "native_location", "")
        prefs.putString(this, "otp_verified", "")
        prefs.putString(this, "resume", "")
        prefs.putString(this, "certification_courses", "")
        prefs.putString(this, "profile_submitted", "")
        prefs.putString(this, "job_preferred_location_name_tamil", "")
        prefs.putString(this, "job_preferred_location_name_english", "")
        prefs.putString(this, "job_native_city_id", "")
        prefs.putString(this, "job_native_district_id", "")
        prefs.putString(this, "native_city_english", "")
        prefs.putString(this, "native_city_tamil", "")
        prefs.putString(this, "native_district_english", "")
        prefs.putString(this, "native_district_tamil", "")
        prefs.putString(this, "language", "")
        prefs.putString(this, "group_qualification", "")
        prefs.putString(this, "group_qualification_name", "")
        prefs.putString(this, "single_qualification", "")
        prefs.putString(this, "single_qualification_name", "")
        prefs.putString(this, "experience", "")
        prefs.putString(this, "category_name", "")
        prefs.putString(this, "category_id", "")
        prefs.putString(this, "sub_category_name", "")
        prefs.putString(this, "sub_category_id", "")
        prefs.putString(this, "final_id", "")
        prefs.putString(this, "completed_json", "")
        prefs.putBoolean(this, "app_restart", false)


        prefs.putBoolean(this, "register_language", false)
        prefs.putBoolean(this, "isprofilecompleted", false)
        prefs.putInt(this, "change_tab", 0)
        prefs.putInt(this, "firsttimetemp_id", 0)
        prefs.putInt(this, "guide_job_click", 0)
        prefs.putInt(this, "personal_notification_count", 0)
        prefs.putInt(this, "unreg_notification_count", 0)
        prefs.putString(this, "notification_suffle_list", "")
        prefs.putInt(this, "interstitial_detail_page", 0)
        prefs.putString(this, "do_not_skill", "")
        prefs.putBoolean(this, "initial_register", false)
        prefs.putString(this, "user_select", "")
        prefs.putInt(this, "skipcount", 0)
        prefs.putInt(this, "app_open", 0)
        prefs.putString(this, "afterfiveday", "")
        prefs.putBoolean(this, "show_dialog", false)
        prefs.putString(this, "SH_PRIVACY_POLICY", "0")
        prefs.putString(this, "SH_TERMS_CONDITIONS", "0")
        prefs.putString(this, "SH_ADDED_SKILLS", "")
        prefs.putString(this, "SH_EMPLOYEE_ID", "")
        prefs.putString(this, "SH_NAME", "")
        prefs.putString(this, "SH_EMAIL", "")
        prefs.putString(this, "SH_MOBILE", "")
        prefs.putString(this, "SH_ALTERNATE_MOBILE", "")
        prefs.putString(this, "SH_MOBILE_SHOWN", "")
        prefs.putString(this, "SH_GENDER", "")
        prefs.putString(this, "SH_MARITAL_STATUS", "")
        prefs.putString(this, "SH_DOB", "")
        prefs.putString(this, "SH_AGE", "")
        prefs.putString(this, "SH_COURSE", "")
        prefs.putString(this, "SH_WORK_STATUS", "")
        prefs.putString(this, "SH_SKILLS", "")
        prefs.putString(this, "SH_JOBLOCATION", "")
        prefs.putString(this, "SH_CATEGORY", "")
        prefs.putString(this, "SH_TITLE", "")
        prefs.putString(this, "SH_DETAILS_SHOWN", "")
        prefs.putString(this, "SH_OTP", "")
        prefs.putString(this, "SH_PHOTO", "")
        prefs.putString(this, "SH_CERTIFIED_COURSE", "")
        prefs.putString(this, "SH_RESUME", "")
    }


    /**
     * Each call inflates a new view and builds a new Dialog that replaces the one in
     * loadingDialog; hideLoadingDialog reaches only the dialog held in that field.
     */
    fun showLoadingDialog() {
        val view: View = layoutInflater.inflate(R.layout.jobs_libs_loading_dialog, null)

        loadingDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        loadingDialog.setContentView(view)
        val mWindow = loadingDialog.window
        mWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        loadingDialog.setCanceledOnTouchOutside(false)
        // Neither back presses nor outside touches close it; only hideLoadingDialog dismisses it.
        loadingDialog.setCancelable(false)

        // The loading layout must contain icon_img, or the img!! below throws
        // NullPointerException.
        val img = loadingDialog.findViewById<ImageView>(R.id.icon_img)

        val loadingUrl = R.drawable.jobs_loading
        // Glide bypasses both its disk and memory caches for this drawable, so it is loaded again
        // on every call, with the same resource as placeholder.
        Glide.with(this).load(loadingUrl).placeholder(loadingUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(img!!)
        loadingDialog.show()
    }

    fun hideLoadingDialog() {
        // The isInitialized check makes a dismiss status that arrives before any show do nothing,
        // and isShowing skips a dialog that is already closed.
        if (::loadingDialog.isInitialized && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

}
