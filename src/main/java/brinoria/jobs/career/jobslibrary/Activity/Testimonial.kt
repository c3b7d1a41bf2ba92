/*
 * Lists user testimonials fetched from a remote endpoint and lets the user submit a new one
 * through a two-stage form dialog. In onCreate, loadDistricts requests the district list. Once it
 * is parsed, loadTestimonialJSON runs after a 1500 ms delay, and showTestimonialJSON fills a
 * RecyclerView whose rows render each text in one of four HTML quote templates. The floating
 * button opens FillTestimonial. That dialog binds its widgets into activity properties, gets a
 * photo through CropImageActivity and resultLauncher, copies the form values into plain string
 * fields, and then calls sendTestimonial. Its getParams reads those fields only when Volley builds
 * the request body. The fields namestr, distrStr, photo, photoUri, appDuration and flip are
 * therefore shared state between the dialog callbacks, the crop result and the upload request.
 */
package brinoria.jobs.career.jobslibrary.Activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import jobs.Utils.EndlessRecyclerViewScrollListener

import registry.AppRegistry
import databinding.TestimonialBinding
import app.paging.RequestManager

import hv.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.math.floor

import brinoria.jobs.career.jobslibrary.employee.cropper.CropImageActivity
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore as PrefsHelper
import com.jsibbold.zoomage.ZoomageView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Single screen that owns the list, the submit form, the district picker and the photo picker. The
 * dialogs write into the same properties that the network requests read.
 */
class Testimonial : AppCompatActivity() {

    /**
     * These widget properties are bound only inside FillTestimonial. Code that touches them
     * earlier, such as CompressResizeImage, setImage or the success dialog's use of name, needs
     * the form dialog to have been opened first. Otherwise lateinit throws.
     */
    lateinit var edtMobile: EditText
    lateinit var edtCompany: EditText
    lateinit var edtAddress: EditText
    lateinit var edtDesignation: EditText
    lateinit var date: TextView
    lateinit var photoImg: ImageView
    lateinit var spinnerLay: LinearLayout
    lateinit var appDurationSpinner: Spinner
    /**
     * File written by the cropper for the current photo. The previous one is deleted when a new
     * crop replaces it, and this one is deleted after a successful upload.
     */
    var imageFile: File? = null
    lateinit var name: EditText
    lateinit var listview: ListView
    lateinit var titleadapter: DistrictAdapter
    /**
     * Filled by loadDistricts and passed by reference into DistrictAdapter, whose filter clears
     * and refills this same list.
     */
    var districts = ArrayList<District>()
    lateinit var district: TextView
    lateinit var userInput: EditText
    /**
     * Snapshot of the form taken on submit. sendTestimonial's getParams reads these later on
     * Volley's thread, so they must be assigned before sendTestimonial is called. distrStr holds
     * the chosen district id as text, photo holds the base64 image or is empty, and appDuration is
     * empty when the spinner's first row is selected.
     */
    var namestr = ""
    var distrStr = ""
    var description = ""
    var mobileNo = ""
    var selectedCompany = ""
    var selectedDate = ""
    var selectedCompanyaddress = ""
    var designation = ""
    var photo = ""
    var photoUri = ""
    var appDuration = ""
    lateinit var pref: PrefsHelper
    var mAdapter: TestimonialAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * The same ArrayList instance is handed to TestimonialAdapter in onCreate and again through
     * addAll. Clearing or filling it changes the adapter's data directly.
     */
    var VTestimonialList = ArrayList<JobItem>()
    lateinit var adLayout: LinearLayout
    /**
     * 0 means no picture is shown, so tapping the photo opens the cropper at once. 1 means a
     * picture exists, so the tap offers the reselect menu. It is set by setImage, by a successful
     * crop and by "Remove Picture".
     */
    var flip = 0
    /**
     * Design index cycled 0,1,2,3,0,… across parsed items. It is never reset between loads, so a
     * reload continues the cycle. For example, after five items it holds 1, and the next list
     * starts with design 1.
     */
    var designFlag = 0
    lateinit var binding: TestimonialBinding
    /**
     * DatePicker months are zero-based, hence month + 1. For example, month index 0 is written
     * through AppUtils.s2d(1), and the text is joined as day-month-year with dashes.
     */
    var ondate = DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, day: Int ->
        date.setText(AppUtils.s2d(day) + "-" + AppUtils.s2d(month + 1) + "-" + year)
    }

    /**
     * Back simply finishes the activity, the same as the toolbar back button wired at the end of
     * onCreate.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires. Both the photo tap and "Choose from Gallery" launch it.
     */
    var resultLauncher= registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The `as` cast to a non-null type means a RESULT_OK reply must carry the
            // CROP_IMAGE_EXTRA_RESULT extra. A missing extra throws here.
            val croppedImageUri = result.data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT") as CropImage.ActivityResult
            if (result.resultCode == RESULT_OK) {
                croppedImageUri.uriContent?.let { uri ->
                    AppLogger.e("====croppedImageUri", "" + uri.path)
                }
                // The old crop file is removed before imageFile is pointed at the new one, so only
                // the latest crop stays on disk.
                imageFile?.let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
                // The content URI's path is used as a plain file path, so photoUri and imageFile
                // both name the cropped file.
                croppedImageUri.uriContent?.let {
                    imageFile = File(it.path)
                    photoUri = it.path.toString()
                }
                // compressImage must return a bitmap, because of !!. CompressResizeImage then
                // rescales it to photoImg's width, and getStringImage turns the result into the
                // base64 WEBP string kept in photo.
                val bitmap = AppUtils.compressImage(this, photoUri)
                val compressReszedImage = CompressResizeImage(bitmap!!)
                photo = if (compressReszedImage != null) getStringImage(compressReszedImage) else ""
                flip = 1
                // Both caches are off, so a newly written crop file at a path seen before is read
                // again instead of being served from Glide's cache.
                croppedImageUri.uriContent?.let {
                    Glide.with(this)
                        .asBitmap()
                        .load(Uri.fromFile(File(it.path)))
                        .placeholder(R.drawable.user)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(TestimonialPhotoTarget(this, photoImg))
                }
            }
        }
    }

    companion object {
        private const val SELECT_PICTURE = 1
    }

    /**
     * Builds the full-screen submit form. The first stage collects name, district and the
     * testimonial text. After they validate, the same button reveals a second stage of optional
     * details, and its next tap snapshots every field and uploads. The skip control uploads from
     * the first stage with only name and description refreshed. The other snapshot fields keep
     * whatever they held from earlier.
     */
    private fun FillTestimonial() {
        val dialog = Dialog(this@Testimonial, R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.testimonial)
        val window = dialog.window
        // The soft keyboard stays hidden when the dialog opens. The dialog's window exists once
        // the Dialog is constructed, which the !! relies on.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val title = dialog.findViewById<TextView>(R.id.title)
        val text = dialog.findViewById<TextView>(R.id.text)
        title.typeface =
            Typeface.createFromAsset(assets, "fonts/roboto-medium.ttf")
        name = dialog.findViewById(R.id.name)
        district = dialog.findViewById(R.id.district)
        // Opens the searchable district list. Picking a row writes the name into this TextView and
        // the id into distrStr.
        district.setOnClickListener { v: View? ->
            ShowDistricts()
        }
        userInput = dialog.findViewById(R.id.user_input)
        edtMobile = dialog.findViewById(R.id.Mobileno)
        edtCompany = dialog.findViewById(R.id.companyname)
        edtAddress = dialog.findViewById(R.id.companyAddress)
        edtDesignation = dialog.findViewById(R.id.designation)
        date = dialog.findViewById(R.id.selectedDate)
        photoImg = dialog.findViewById(R.id.photoImg)
        spinnerLay = dialog.findViewById(R.id.spinnerLay)
        appDurationSpinner = dialog.findViewById(R.id.appDurationSpinner)
        // Index 0 is treated as "no choice" by the selection listener below. Indexes 1 to 6 are
        // sent verbatim; for example, index 2 sends "1 - 15 Days".
        val items = arrayOf(
            "\u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0baf \u0b95\u0bbe\u0bb2\u0bae\u0bcd",
            "1 Day",
            "1 - 15 Days",
            "15 -  30 Days",
            "1 - 3 Months",
            "3 - 6 Months",
            "Above 6 Months"
        )

        val aa = ArrayAdapter(
            this@Testimonial, R.layout.spinner_textview,
            items
        )
        // The closed spinner uses the app's text layout, while the open list uses the platform's
        // simple dropdown row.
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        appDurationSpinner.adapter = aa
        appDurationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // The spinner also reports its initial position 0 after layout. Each newly opened
                // form therefore starts with appDuration empty.
                appDuration = if (p2 == 0) {
                    ""
                } else {
                    items[p2]
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }

        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
        // after the keyboard is hidden.
        appDurationSpinner.setOnTouchListener { v: View, event: MotionEvent? ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            //Hide the keyboard
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            false
        }
        // The calendar icon and the date text both hide the keyboard and open the same picker,
        // whose callback is ondate.
        dialog.findViewById<ImageView>(R.id.cal).setOnClickListener { v: View ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            //Hide the keyboard
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            showDatePicker()
        }
        date.setOnClickListener { v: View ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            //Hide the keyboard
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            showDatePicker()
        }
        // Runs before the click listener is attached so that flip already reflects whether a
        // stored profile photo is shown.
        setImage()
        photoImg.setOnClickListener {
            if (flip == 0) {

                // The source is left null and guidelines are turned on. The bundle keys must match
                // what CropImageActivity reads, and the result comes back through resultLauncher.
                val cropImageOptions = CropImageOptions()
                cropImageOptions.guidelines = CropImageView.Guidelines.ON

                val intent = Intent()
                intent.setClass(this@Testimonial, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                resultLauncher.launch(intent)
            } else {
                reselectimg()
            }
        }

        // Hides the keyboard and snapshots name and description only. It uploads when a network is
        // available, and otherwise just closes without a message.
        dialog.findViewById<TextView>(R.id.skip).setOnClickListener { view: View ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            namestr = name.text.toString()
            description = userInput.text.toString()
            if (AppUtils.isNetworkAvailable(this@Testimonial)) {
                sendTestimonial()
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
        }
        val first = dialog.findViewById<LinearLayout>(R.id.first_lay)
        val second = dialog.findViewById<LinearLayout>(R.id.second_lay)
        // The form always opens on the first stage, so the button label starts as "Submit".
        first.visibility = View.VISIBLE
        second.visibility = View.GONE
        val submit_btn = dialog.findViewById<TextView>(R.id.submitBtn)
        if (first.visibility == View.VISIBLE) {
            submit_btn.text = "Submit"
        } else if (second.visibility == View.VISIBLE) {
            submit_btn.text = "Finish"
        }
        // The stage is decided by which layout is visible. Offline taps only show a toast, and
        // nothing is validated or sent.
        submit_btn.setOnClickListener { v: View? ->
            if (AppUtils.isNetworkAvailable(this@Testimonial)) {
                if (first.visibility == View.VISIBLE) {
                    // trim { it <= ' ' } strips spaces and control characters, so input made only
                    // of blanks, such as "   ", counts as empty.
                    if (name.text.toString().trim { it <= ' ' }.length == 0) {
                        name.error = resources.getString(R.string.nametype)
                        name.requestFocus()
                    } else if (district.text.toString().trim { it <= ' ' }.length == 0) {
                        AppUtils.toast_center(
                            applicationContext,
                            "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd."
                            , 1
                        )
                    } else if (userInput.text.toString().trim { it <= ' ' }.length == 0) {
                        AppUtils.toast_center(
                            applicationContext,
                            resources.getString(R.string.type_jobslib)
                            , 1
                        )
                    } else {
                        // Switching stages hides the first layout and the heading texts. The next
                        // tap then falls into the second-visible branch and submits.
                        submit_btn.text = "finish"
                        first.visibility = View.GONE
                        second.visibility = View.VISIBLE
                        text.visibility = View.GONE
                        title.visibility = View.GONE
                    }
                } else if (second.visibility == View.VISIBLE) {
                    // Every form value is copied right before sendTestimonial, because getParams
                    // reads these properties later, when the request body is built.
                    namestr = name.text.toString()
                    description = userInput.text.toString()
                    mobileNo = edtMobile.text.toString()
                    selectedCompany = edtCompany.text.toString()
                    selectedDate = date.text.toString()
                    selectedCompanyaddress = edtAddress.text.toString()
                    designation = edtDesignation.text.toString()
                    sendTestimonial()
                    // The form closes immediately. The upload's outcome is reported by
                    // sendTestimonial's own dialog or toast.
                    dialog.dismiss()
                }
            } else {
                AppUtils.toast_center(
                    this@Testimonial,
                    "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
                    3
                )
            }
        }
        dialog.show()
    }

    /**
     * Posts the snapshot fields with action "gettestimonial" while a progress dialog is shown.
     * Each listener branch dismisses that progress through AppUtils.mProgress: success,
     * non-success status, JSON parse failure and network error.
     */
    private fun sendTestimonial() {
        AppUtils.mProgress(this@Testimonial, "Uploading...", false).show()
        val StrReq: StringRequest = object : StringRequest(
            Request.Method.POST,
            "https://jobs.example/admin/getdata.php",
            Response.Listener<String> { response: String ->
                AppLogger.e("testiresponse", "" + response)
                try {
                    // The reply must be a JSON array whose first object has "status". An empty
                    // array or any other shape throws JSONException and ends in the toast below.
                    val jsonArray = JSONArray(response)
                    if (jsonArray.getJSONObject(0).getString("status") == "success") {
                        AppUtils.mProgress.dismiss()
                        val builder = androidx.appcompat.app.AlertDialog.Builder(this@Testimonial)
                        builder.setMessage("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1 \u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bb0\u0bae\u0bbe\u0b95 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0bae\u0bc7\u0bb2\u0bc1\u0bae\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b95\u0bc1\u0bb4\u0bc1\u0bb5\u0bbe\u0bb2\u0bcd \u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b95\u0bbe\u0ba3\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd.")
                        builder.setCancelable(false)
                        // The OK button hides the keyboard using name's window token, so the
                        // form's widgets must have been bound.
                        builder.setPositiveButton(
                            "\u0b9a\u0bb0\u0bbf"
                        ) { dialogInterface: DialogInterface, which: Int ->
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(name.windowToken, 0)
                            dialogInterface.dismiss()
                        }
                        val dialog = builder.create()
                        dialog.show()
                        // After a successful upload the cropped file is deleted. photoUri and
                        // photo are left as they are.
                        if (imageFile != null && imageFile!!.exists()) {
                            (imageFile as File).delete()
                        }
                    } else {
                        AppUtils.mProgress.dismiss()
                        AppUtils.toast_center(this@Testimonial, "Please try again", 1)
                    }
                } catch (e: JSONException) {
                    AppUtils.toast_center(this@Testimonial, e.message,1)
                    AppUtils.mProgress.dismiss()
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                AppUtils.toast_center(this@Testimonial, error.message,1)
                AppUtils.mProgress.dismiss()
            }) {
            // Runs on Volley's thread while the body is built. Volley form-encodes each value
            // again, so name and description reach the server still URL-encoded once.
            // onBindViewHolder decodes the name for display. An encoding failure for the
            // description sends an empty string.
            override fun getParams(): MutableMap<String?, String?>? {

                var Description: String
                Description = try {
                    URLEncoder.encode(description, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    ""
                }
                val params = HashMap<String?, String?>()
                params["action"] = "gettestimonial"
                params["mobile_number"] = mobileNo
                params["name"] = URLEncoder.encode(namestr, "UTF-8")
                params["dist_id"] = distrStr
                params["selected_company"] = selectedCompany
                params["selected_date"] = selectedDate
                params["selected_company_address"] = selectedCompanyaddress
                params["selected_designation"] = designation
                params["app_use_duration"] = appDuration
                params["description"] = Description
                // A stored profile photo wins over a cropped one when it can be fetched. When the
                // "photo" preference is non-empty it is downloaded and re-encoded here, and the
                // cropped photo field is sent when that preference is empty or the download gives
                // no bitmap. Volley calls getParams
                // while building the body on its dispatcher thread, so this blocking download is
                // not on the UI thread.
                if (pref.getString(this@Testimonial, "photo")!!.isNotEmpty()) {
                    // The stored value is prefixed with the API base only when startsWith returns
                    // false for it against "https". Otherwise it is fetched as it is.
                    val bitmap =
                        if (!pref.getString(this@Testimonial, "photo")!!.startsWith("https", false)) getBitmapFromURL("https://jobs.example/admin/api/" + pref.getString(
                            this@Testimonial, "photo"
                        )) else getBitmapFromURL(
                            pref.getString(this@Testimonial, "photo")
                        )
                    params["profile_photo"] = if (bitmap != null) getStringImage(bitmap) else photo
                    AppLogger.e("profile_photo", "foto" + params["profile_photo"])
                } else {
                    params["profile_photo"] = photo
                    AppLogger.e("profile_photo", "foto" + photo)
                }
                // Both values use !!, so a missing employee id preference or a null android id
                // throws while the body is built.
                params["emp_id"]=pref.getString(this@Testimonial, "SH_EMPLOYEE_ID")!!
                params["androidid"] = AppUtils.getAndroidId(this@Testimonial)!!
                return params
            }
        }
        // Queued on the shared RequestManager queue. The call returns at once, and the listeners
        // above run later on the main thread.
        RequestManager.getInstance(this@Testimonial).addToRequestQueue(StrReq)
    }

    /**
     * Passes today's year, month and day as fragment arguments and registers ondate as the
     * callback, so the chosen date lands in the form's date TextView.
     */
    private fun showDatePicker() {
        val date: DialogFragment = DatePickerFragment()
        val args = Bundle()
        args.putInt("year", Calendar.getInstance().get(Calendar.YEAR))
        args.putInt("month", Calendar.getInstance().get(Calendar.MONTH))
        args.putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        date.arguments = args
        (date as DatePickerFragment).setCallBack(ondate)
        date.show(supportFragmentManager, "Date Picker")
    }

    /**
     * Rebuilds the list from the response. Because the adapter holds the same ArrayList as
     * VTestimonialList, clearing it here already empties the adapter. The recycled view pool is
     * also cleared so no old WebView rows are reused.
     */
    private fun showTestimonialJSON(response: String) {
        AppLogger.e("showresponse", "" + response)
        VTestimonialList.clear()
        mAdapter!!.clear()
        binding.mRecyclerView.recycledViewPool.clear()
        mAdapter!!.notifyDataSetChanged()
        println("Data string :$response")

        try {
            // Expects an object with a "list" array. A missing key in any entry jumps to the
            // catch, and the addAll and notify after the loop are skipped for that response.
            val jsonRootObject = JSONObject(response)

            //Get the instance of JSONArray that contains JSONObjects
            val jsonArray = jsonRootObject.getJSONArray("list")
            // An empty array leaves the list cleared and shows nothing.
            if (jsonArray.length() != 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val jobItem = JobItem()
                    // JobItem fields are reused for testimonial data: jobtitle is the name, jobcat
                    // the designation, employer the company, postedby the company address,
                    // verified the phone number and date the usage duration.
                    jobItem.jobtitle = jsonObject.getString("name")
                    jobItem.image = jsonObject.getString("image")
                    jobItem.description = jsonObject.getString("description")
                    jobItem.posteddate = jsonObject.getString("date")
                    jobItem.jobcat = jsonObject.getString("selected_designation")
                    jobItem.employer = jsonObject.getString("selected_company")
                    jobItem.district = jsonObject.getString("district_name")
                    jobItem.postedby = jsonObject.getString("selected_company_address")
                    jobItem.verified = jsonObject.getString("phonenumber")
                    jobItem.date = jsonObject.getString("app_use_duration")
                    // Assigns the design index and advances the cycle, wrapping from 3 back to 0.
                    // Since designFlag only takes values 0 to 3, every item gets an id that
                    // onBindViewHolder maps to a template.
                    if (designFlag < 3) {
                        jobItem.id = designFlag
                        designFlag++
                    } else if (designFlag == 3) {
                        jobItem.id = designFlag
                        designFlag = 0
                    }
                    VTestimonialList.add(jobItem)
                }
                mAdapter!!.addAll(VTestimonialList)
                binding.mRecyclerView.recycledViewPool.clear()
                mAdapter!!.notifyDataSetChanged()
            }
        } catch (e: JSONException) {
            AppLogger.e("tag", "" + e)
        }
    }

    /**
     * Scales to photoImg's current width while keeping the aspect ratio. For example, with a 300
     * px view and a 1200x900 bitmap, the height is floor(300 / 1200 * 900) = 225. photoImg must
     * already be laid out, because a width of 0 makes createScaledBitmap throw. The result is then
     * round-tripped through a quality-100 JPEG.
     */
    fun CompressResizeImage(bm: Bitmap): Bitmap? {
        val screen_width = photoImg.width
        val screen_height = floor(screen_width.toDouble() / bm.width * bm.height).toInt()
        val bitimageScaled = Bitmap.createScaledBitmap(bm, screen_width, screen_height, true)
        val stream = ByteArrayOutputStream()
        bitimageScaled.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    /**
     * Shows the searchable district picker. A new DistrictAdapter is built over districts on every
     * open, the Done button is hidden because tapping a row commits the choice, and the query is
     * reset on close.
     */
    fun ShowDistricts() {
        val dialog = Dialog(this@Testimonial, R.style.AppTheme)
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.NO_GRAVITY)
        }
        dialog.setContentView(R.layout.searchable_listview)

        dialog.findViewById<Button>(R.id.done).visibility = View.GONE

        val close_btn =
            dialog.findViewById<ImageView>(R.id.close_btn)
        close_btn.setOnClickListener { view: View ->
            dialog.dismiss()
        }
        val searchView =
            dialog.findViewById<SearchView>(R.id.searchview)
        searchView.setIconifiedByDefault(false)
        searchView.isSubmitButtonEnabled = false
        searchView.queryHint = "Search..."
        // The query is cleared before the text listener is attached, so this does not trigger a
        // filter.
        searchView.setQuery("", true)
        listview = dialog.findViewById(R.id.listview)
        titleadapter = DistrictAdapter(
            this@Testimonial,
            R.layout.filter_layout, districts, dialog, searchView
        )
        listview.isTextFilterEnabled = true
        listview.adapter = titleadapter
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                return false
            }

            // Every text change refilters the list, which shrinks or restores districts itself.
            // Exceptions are only logged.
            override fun onQueryTextChange(s: String): Boolean {
                try {
                    titleadapter.filter(s.trim { it <= ' ' })
                } catch (e: Exception) {
                    AppLogger.e("Error", "" + e)
                }
                return true
            }
        })
        // Clearing the query on dismiss calls filter with an empty string, which refills districts
        // from the adapter's original copy. The next open then starts with every district again.
        dialog.setOnDismissListener { dialog1: DialogInterface? -> searchView.setQuery("", true) }
        dialog.show()
    }

    /**
     * list is the activity's districts ArrayList itself, not a copy, while orig is a snapshot
     * taken at construction. filter rebuilds list from orig.
     */
    inner class DistrictAdapter(
        context: Context,
        resource: Int,
        var list: ArrayList<District>,
        var dialog: Dialog,
        var searchView: SearchView
    ) : ArrayAdapter<District>(
        context, resource, list
    ) {
        var inflater: LayoutInflater? = null
        var orig: ArrayList<District>

        init {
            orig = ArrayList()
            orig.addAll(list)
        }

        /**
         * A new row is inflated on every call and convertView is ignored. The district id is
         * stored as the text view's id so the click handler can read it back.
         */
        override fun getView(position: Int, _view: View?, parent: ViewGroup): View {
            var view = _view
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater!!.inflate(R.layout.dialog_list_item, null)
            val checkedTextView = view.findViewById<TextView>(R.id.name)
            view.findViewById<CheckBox>(R.id.checkbox).visibility = View.GONE
            checkedTextView.id = list[position].id
            checkedTextView.text = list[position].item
            // Clears the query first so that districts is refilled before the dialog closes. It
            // then writes the name and id into the form.
            view.setOnClickListener { v: View? ->
                searchView.setQuery("", true)
                district.text = checkedTextView.text.toString()
                distrStr = checkedTextView.id.toString()
                dialog.dismiss()
            }
            return view
        }

        /**
         * Case-insensitive prefix match using the default locale. For example, the query "al"
         * keeps "Alpha" but not "Beta Alpha". Both branches test the same prefix, so an item is
         * added at most once.
         */
        fun filter(charText: String) {
            var charText = charText
            charText = charText.lowercase(Locale.getDefault())
            list.clear()
            // A blank query restores every entry from orig.
            if (charText.trim { it <= ' ' }.length == 0) {
                list.addAll(orig)
            } else {
                for (wp in orig) {
                    val lowerCaseTitle = wp.item.lowercase(Locale.getDefault())
                    if (lowerCaseTitle.startsWith(charText, false)) {
                        list.add(wp)
                    } else {
                        val lowerCaseTitle1 = wp.item.lowercase(Locale.getDefault())
                        if (lowerCaseTitle1.startsWith(charText, false)) {
                            list.add(wp)
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Blocking download that must not run on the main thread. Its only caller is sendTestimonial's
     * getParams. A null or malformed src, an I/O error or an undecodable stream gives null, since
     * MalformedURLException is an IOException and decodeStream returns null on bad data.
     */
    fun getBitmapFromURL(src: String?): Bitmap? {
        return try {
            val url: URL = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                connection.inputStream.use { input ->
                    BitmapFactory.decodeStream(input)
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Encodes as WEBP at quality 80 and returns Base64.DEFAULT text, which contains line breaks. A
     * null bitmap throws at the !!.
     */
    fun getStringImage(bmp: Bitmap?): String {
        val baos = ByteArrayOutputStream()
        bmp!!.compress(Bitmap.CompressFormat.WEBP, 80, baos)
        val imageBytes = baos.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.DEFAULT)
    }

    /**
     * Full-screen zoomable preview. A local crop in photoUri takes priority. Otherwise the stored
     * profile photo is shown, with the same "https" prefix rule used elsewhere. With neither, the
     * view stays empty.
     */
    fun imgviewdia() {
        val dialog = Dialog(this@Testimonial, R.style.AppTheme)
        dialog.setContentView(R.layout.viewimage)
        val imageView =
            dialog.findViewById<ZoomageView>(R.id.img_zview)
        val back = dialog.findViewById<ImageView>(R.id.img_vimgback)
        back.setOnClickListener { p0: View? ->
            dialog.dismiss()
        }
        // The stored "photo" preference must be non-null because of the !!.
        photo = pref.getString(this@Testimonial, "photo")!!
        if (photoUri != "") {
            Glide.with(this@Testimonial)
                .asBitmap()
                .load(photoUri)
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView)
        } else if (photo != "") {
            // Same rule as in sendTestimonial: the API base is prefixed only when startsWith returns
            // false against "https".
            if (!photo.startsWith("https", false)) {
                Glide.with(this@Testimonial)
                    .asBitmap()
                    .load("https://jobs.example/admin/api/" + photo)
                    .placeholder(R.drawable.user)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView)
            } else {
                Glide.with(this@Testimonial)
                    .asBitmap()
                    .load(photo)
                    .placeholder(R.drawable.user)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView)
            }
        }
        dialog.show()
    }

    /**
     * The binding is inflated before super.onCreate and set as content after it. The adapter and
     * layout manager are attached before any request is made, so the responses always find them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = TestimonialBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        // The registry entry added here is removed in onDestroy.
        AppRegistry.activities.add(this)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        pref = PrefsHelper()
        setContentView(binding.root)
        binding.titleLay.visibility = View.GONE
        // Set Background image
        binding.mRecyclerView.setBackgroundResource(R.drawable.front_screen_3)
        binding.mRecyclerView.setHasFixedSize(true)
        VTestimonialList = ArrayList()
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.mRecyclerView.layoutManager = mLayoutManager

        mAdapter = TestimonialAdapter(this, VTestimonialList)
        binding.mRecyclerView.adapter = mAdapter

        // Emptied before loadDistricts refills it. DistrictAdapter later shares this instance.
        districts = ArrayList()

        //set gif for progress dialog
        val transitionOptions = DrawableTransitionOptions.withCrossFade(300)

        // The loading GIF fades in over 300 ms.
        Glide.with(this).asGif().load(R.drawable.loading).transition(transitionOptions).into(binding.imgLoading)

        // Employers get no add button. Other users see the info dialog on each open while the
        // counter is at most 4, and the counter is incremented each time. Starting from 0, the
        // fifth visit shows it and stores 5, and from the sixth visit on it is skipped.
        if (pref.getString(this@Testimonial, "SH_USER_TYPE") == "EMPLOYER") {
            loadDistricts()
            binding.fab.hide()
        } else {
            AppLogger.e("Testimonial", "" + pref.getInt(this@Testimonial, "SH_TESTIMONIAL_INFO_SHOW"))
            if (pref.getInt(this@Testimonial, "SH_TESTIMONIAL_INFO_SHOW") > 4) {
                loadDistricts()
            } else {
                pref.putInt(this@Testimonial,
                    "SH_TESTIMONIAL_INFO_SHOW",
                    pref.getInt(this@Testimonial, "SH_TESTIMONIAL_INFO_SHOW") + 1
                )
                loadDistricts()
                infoDialog()
            }
            binding.fab.show()
        }


        // The form opens only when a network is available. Otherwise a toast is shown.
        binding.fab.setOnClickListener { view: View? ->
            if (AppUtils.isNetworkAvailable(this@Testimonial)) {
                FillTestimonial()
            } else {
                AppUtils.toast_center(
                    this@Testimonial, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 3
                )
            }
        }



        // Set Loading text
        binding.infoTxt.text = "Loading..."
        binding.infoTxt.setTextColor(Color.WHITE)
        binding.infoTxt.visibility = View.VISIBLE

        // Set Title
        val title = findViewById<TextView>(R.id.title)
        title.text = "View Testimonial"

        // Called on every creation, before a scroll listener is added by assignScrollListener
        // after the first successful load.
        EndlessRecyclerViewScrollListener.resetState()

        binding.back.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the add in onCreate so the registry does not keep a finished activity.
        AppRegistry.activities.remove(this)
    }

    override fun onResume() {
        super.onResume()
        // Sends one analytics event each time the screen comes to the foreground.
        AppUtils.Fire_Base_Analytic(this, "JOBS_TESTIMONIAL_PAGE")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything super wrote, including view and fragment state, is discarded, so a recreated
        // activity receives an empty bundle.
        outState.clear()
    }

    /**
     * Shown when a picture already exists (flip == 1). Choices are matched by their label text.
     * "Remove Picture" resets every photo field and flip, so the next tap on the photo goes
     * straight to the cropper.
     */
    fun reselectimg() {
        val items = arrayOf<CharSequence>("View Picture", "Choose from Gallery", "Remove Picture")
        val builder =
            AlertDialog.Builder(
                this@Testimonial
            )
        builder.setTitle("Please Select")
        builder.setItems(items) { dialog: DialogInterface, item: Int ->
            if (items[item] == "View Picture") {
                dialog.dismiss()
                imgviewdia()
            } else if (items[item] == "Choose from Gallery") {

                val cropImageOptions = CropImageOptions()
                cropImageOptions.guidelines = CropImageView.Guidelines.ON

                val intent = Intent()
                intent.setClass(this@Testimonial, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                resultLauncher.launch(intent)
            } else if (items[item] == "Remove Picture") {
                photoImg.setImageResource(R.drawable.user)
                imageFile = null
                photoUri = ""
                photo = ""
                flip = 0
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Shows the stored profile photo as a circle in the form. A stored value not starting with
     * "https", such as a relative path, gets the API base prepended, and a value starting with
     * "https" is loaded as is. flip follows whether the preference is non-empty.
     */
    fun setImage() {
        if (pref.getString(this@Testimonial, "photo") != "") {
            val stored = pref.getString(this@Testimonial, "photo")
            val pro_pick = if (stored != null && !stored.startsWith("https", false)) "https://jobs.example/admin/api/" + stored else stored
            Glide.with(this@Testimonial)
                .asBitmap()
                .load(pro_pick)
                .placeholder(R.drawable.user)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(object : BitmapImageViewTarget(photoImg) {
                    // The bitmap is wrapped in a drawable whose isCircular flag crops it to a
                    // circle before it is set on photoImg.
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(
                                resources,
                                resource
                            )
                        circularBitmapDrawable.isCircular = true
                        photoImg.setImageDrawable(circularBitmapDrawable)
                    }
                })
            flip = 1
        } else {
            flip = 0
        }
    }

    /**
     * Posts action "get_district" and fills districts. Only a parsed success schedules
     * loadTestimonialJSON. A network error goes to NoOpErrorListener and a JSON error is only
     * printed, so in either case the info text stays at "Loading...".
     */
    private fun loadDistricts() {
        val request: StringRequest = object : StringRequest(
            Request.Method.POST,
            "https://jobs.example/admin/getdata.php",
            Response.Listener { response: String ->
                AppLogger.e("showresponse_Districts", "" + response)
                try {
                    val jsonRootObject = JSONObject(response)

                    //Get the instance of JSONArray that contains JSONObjects
                    val jsonArray = jsonRootObject.getJSONArray("list")

                    // Cleared first so that a repeated call does not duplicate entries.
                    districts.clear()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val district = District()
                        district.id = jsonObject.getInt("dist_id")
                        district.item = jsonObject.getString("dist")
                        districts.add(district)
                    }
                    // Volley delivers responses on the main thread, so myLooper is that looper and
                    // is non-null here. The list request starts 1500 ms later.
                    Handler(Looper.myLooper()!!).postDelayed({
                        loadTestimonialJSON()
                    }, 1500)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            NoOpErrorListener()
        ) {
            override fun getParams(): MutableMap<String?, String?>? {
                val params: MutableMap<String?, String?> = HashMap()
                params["action"] = "get_district"
                return params
            }
        }
        RequestManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Posts action "get_testimonial" with the employee id and device id. Success hides the info
     * text, fills the list and adds the scroll listener. Failure turns the info text into a retry
     * button.
     */
    private fun loadTestimonialJSON() {
        val strReq: StringRequest = object : StringRequest(
            Request.Method.POST,
            "https://jobs.example/admin/getdata.php",
            Response.Listener<String> { response: String ->
                binding.infoTxt.visibility = View.GONE
                showTestimonialJSON(response)
                assignScrollListener()
            },
            Response.ErrorListener { _ ->
                binding.infoTxt.text = "Unable to load. Tap to retry."
                // The click listener removes itself before retrying, so repeated taps cannot queue
                // extra requests while one is pending.
                binding.infoTxt.setOnClickListener {
                    binding.infoTxt.text = "Loading..."
                    binding.infoTxt.setOnClickListener(null)
                    loadTestimonialJSON()
                }
            }
        ) {
            override fun getParams(): MutableMap<String?, String?> {
                val params = HashMap<String?, String?>()
                params["emp_id"] = pref.getString(this@Testimonial, "SH_EMPLOYEE_ID")
                params["token"] = AppUtils.getAndroidId(this@Testimonial)!!
                params["action"] = "get_testimonial"
                return params
            }
        }
        //Adding request to the queue
        RequestManager.getInstance(this).addToRequestQueue(strReq)
    }

    /**
     * Attaches a TestimonialScrollListener built on this activity and its layout manager. It is
     * called from each successful list response.
     */
    private fun assignScrollListener() {
        binding.mRecyclerView.addOnScrollListener(
            TestimonialScrollListener(
                this@Testimonial,
                mLayoutManager!!
            )
        )
    }

    /**
     * Row adapter for the testimonial list. list is nullable in its type, but it is always given a
     * list here, and getItemCount relies on that with !!.
     */
    inner class TestimonialAdapter(val mContext: Context, private var list: ArrayList<JobItem>?) :
        RecyclerView.Adapter<TestimonialAdapter.TestimonialViewHolder>() {
        inner class TestimonialViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var name: TextView =
                itemView.findViewById<TextView>(R.id.name)


            /**
             * The typeface is created from assets for each view holder and applied to the name,
             * designation and company texts.
             */
            var font: Typeface? =
                Typeface.createFromAsset(assets, "fonts/roboto-medium.ttf")
            var description: WebView = itemView.findViewById<WebView>(R.id.description)
            var designation: TextView = itemView.findViewById<TextView>(R.id.designation)
            var selectedCompany: TextView =
                itemView.findViewById<TextView>(R.id.selectedCompany)
            var image: ImageView = itemView.findViewById<ImageView>(R.id.image)
            var date: TextView = itemView.findViewById<TextView>(R.id.date)

            init {
                name.typeface = font
                designation.typeface = font
                selectedCompany.typeface = font
            }
        }

        /**
         * Binds one testimonial. The name is URL-decoded, with " , district" appended when a
         * district is present; for example, "A%20B" with district "X" shows "A B , X". The id
         * chooses one of four quote templates, and the image path is loaded relative to the site
         * root.
         */
        override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
            if (list!![position].district.length == 0) {
                holder.name.text = URLDecoder.decode(list!![position].jobtitle, "UTF-8")
            } else {
                holder.name.text =
                    URLDecoder.decode(
                        list!![position].jobtitle + " , " + list!![position].district,
                        "UTF-8"
                    )
            }
            when (list!![position].id) {
                0 -> testimonialDesign1(holder.description, list!![position].description)
                1 -> testimonialDesign2(holder.description, list!![position].description)
                2 -> testimonialDesign3(holder.description, list!![position].description)
                3 -> testimonialDesign4(holder.description, list!![position].description)
            }
            holder.date.text =
                "Posted @ " + list!![position].posteddate

            // Visibility is set both ways because holders are recycled, and a row hidden for one
            // item must be shown again for the next.
            if (list!![position].jobcat.length == 0) {
                holder.designation.visibility = View.GONE
            } else {
                holder.designation.visibility = View.VISIBLE
                holder.designation.text = list!![position].jobcat
            }
            if (list!![position].employer.length == 0) {
                holder.selectedCompany.visibility = View.GONE
            } else {
                holder.selectedCompany.visibility = View.VISIBLE
                holder.selectedCompany.text = list!![position].employer
            }
            // The image path is joined to the site root, not the API base used for profile photos.
            // RESOURCE caching keeps only the decoded result on disk.
            Glide.with(mContext).asBitmap().load("https://jobs.example/admin/" + list!![position].image)
                .placeholder(R.drawable.jobs_rect_logo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(
                    TestimonialAdapterImageTarget(this, holder, holder.image)
                )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.testimonial_item,
                    parent, false
                )
            return TestimonialViewHolder(view)
        }

        private fun timeToDateFormate(time: String): String? {
            val inputFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val outputFormat: DateFormat =
                SimpleDateFormat("dd-MMM-yyyy")
            var date: Date? = null
            var formatted: String? = null
            try {
                date = inputFormat.parse(time)
                formatted = outputFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return formatted
        }

        /**
         * Replaces the reference rather than copying. In this activity the argument is always
         * VTestimonialList, which is the same list the adapter already holds.
         */
        fun addAll(results: ArrayList<JobItem>) {
            list = results
            notifyDataSetChanged()
        }

        /**
         * Removes all rows through a subList view of the shared list and reports the removed
         * range. An empty or null list is left untouched.
         */
        fun clear() {
            if (list != null) {
                val size = list!!.size
                if (size > 0) {
                    list!!.subList(0, size).clear()
                    notifyItemRangeRemoved(0, size)
                }
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount(): Int {
            return list!!.size
        }

        /**
         * Green template with asymmetric rounded corners and quote marks near 80% of the width.
         * The text is inserted raw into the blockquote, and any literal "<font face=bamini>" tag
         * is swapped for a black font tag. The asset base URL makes relative resources resolve
         * under assets/images.
         */
        fun testimonialDesign1(webView: WebView, text: String) {
            val text1 = "<html>    <head>        <meta charset=\"UTF-8\">        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">        <link href=\"https://fonts.googleapis.com/css?family=PT+Sans:700\" rel=\"stylesheet\">        <style>            .borderstyle5{                border: 3px solid #70a456;                border-radius: 50px 0px;                display: block;                padding: 1.5em 1em 1.5em 1em;                margin: 1.5em 0;                position: relative;                word-wrap: break-word;            }            blockquote.style5:before {                content: '\\201C';                position: absolute;                top: -0.4em;                right: 80%;                transform: translate(30%, 30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: #70a456;                text-align: center;            }            blockquote.style5:after {                content: '\\201D';                position: absolute;                bottom: -0.4em;                left: 80%;                transform: translate(-30%, -30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: #70a456;                text-align: center;            }        </style>    </head>    <body>        <blockquote class=\"style5 borderstyle5\">" +
                    text + "        </blockquote>    </body></html>"
            val text_with_format = text1.replace("<font face=bamini>".toRegex(), "<font  color=#000000>")
            val settings = webView.settings
            // The template needs no scripts; user-submitted text must not run any
            settings.javaScriptEnabled = false
            webView.loadDataWithBaseURL(
                "file:///android_asset/images/", text_with_format,
                "text/html", "utf-8", null
            )
        }

        /**
         * Same wrapping as testimonialDesign1, but with an amber square-cornered border and the
         * quote marks at the far edges, closing mark on top.
         */
        fun testimonialDesign2(webView: WebView, text: String) {
            val text1 = "<html>    <head>        <meta charset=\"UTF-8\">        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">        <link href=\"https://fonts.googleapis.com/css?family=PT+Sans:700\" rel=\"stylesheet\">        <style>            .borderstyle2{                border: 3px solid #feb519;               border-radius:   0px 0px;                display: block;                padding: 1.5em 1em 1.5em 1em;                margin: 1.5em 0;                position: relative;                word-wrap: break-word;            }            blockquote.style2:before {                content: '\\201D';                position: absolute;                top: -0.4em;                right: 0%;                transform: translate(30%, 30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: #feb519;                text-align: center;            }            blockquote.style2:after {                content: '\\201C';                position: absolute;                bottom: -0.4em;                left: 0%;                transform: translate(-30%, -30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: #feb519;                text-align: center;            }        </style>    </head>    <body>        <blockquote class=\"style2 borderstyle2\">" +
                    text + "        </blockquote>    </body></html>"
            val text_with_format = text1.replace("<font face=bamini>".toRegex(), "<font  color=#000000>")
            val settings = webView.settings
            // The template needs no scripts; user-submitted text must not run any
            settings.javaScriptEnabled = false
            webView.loadDataWithBaseURL(
                "file:///android_asset/images/", text_with_format,
                "text/html", "utf-8", null
            )
        }

        /**
         * Same wrapping as testimonialDesign1, but with a blue border, 10% corner radius and the
         * quote marks near 20% of the width.
         */
        fun testimonialDesign3(webView: WebView, text: String) {
            val text1 = "<html>    <head>        <meta charset=\"UTF-8\">        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">        <link href=\"https://fonts.googleapis.com/css?family=PT+Sans:700\" rel=\"stylesheet\">        <style>            .borderstyle6{                border: 3px solid #144fb4;                 border-radius: 10%;                display: block;                padding: 1.5em 1em 1.5em 1em;                margin: 1.5em 0;                position: relative;                word-wrap: break-word;            }            blockquote.style6:before {                content: '\\201D';                position: absolute;                top: -0.5em;                right: 20%;                transform: translate(30%, 30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: #144fb4;                text-align: center;            }            blockquote.style6:after {                content: '\\201C';                position: absolute;                bottom: -0.4em;                left: 20%;                transform: translate(-30%, -30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: #144fb4;                text-align: center;            }        </style>    </head>    <body>        <blockquote class=\"style6 borderstyle6\">" +
                    text + "                    </blockquote>    </body></html>"
            val text_with_format = text1.replace("<font face=bamini>".toRegex(), "<font  color=#000000>")
            val settings = webView.settings
            // The template needs no scripts; user-submitted text must not run any
            settings.javaScriptEnabled = false
            webView.loadDataWithBaseURL(
                "file:///android_asset/images/", text_with_format,
                "text/html", "utf-8", null
            )
        }

        /**
         * Same wrapping as testimonialDesign1, but with a red border, 10px corners and the quote
         * marks pinned to the top-left and bottom-right corners.
         */
        fun testimonialDesign4(webView: WebView, text: String) {
            val text1 = "<html>    <head>        <meta charset=\"UTF-8\">        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">        <link href=\"https://fonts.googleapis.com/css?family=PT+Sans:700\" rel=\"stylesheet\">        <style>            .borderstyle1{                border: 3px solid red;                border-radius: 10px;                display: block;                padding: 1.5em 1em 1.5em 1em;                margin: 1.5em 0;                position: relative;                word-wrap: break-word;            }            blockquote.style1:before {                content: '\\201C';                position: absolute;                top: 0em;                left: 0%;                transform: translate(-50%, -50%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: red;                text-align: center;            }            blockquote.style1:after {                content: '\\201D';                position: absolute;                bottom: 0em;                right: 0%;                transform: translate(30%, 30%);                background: #fff;                width: 2rem;                height: 2rem;                font: 4em/1.08em 'PT Sans', sans-serif;                color: red;                text-align: center;            }        </style>    </head>    <body>        <blockquote class=\"style1 borderstyle1\">" +
                    text + "                    </blockquote>    </body></html>"
            val text_with_format = text1.replace("<font face=bamini>".toRegex(), "<font  color=#000000>")
            val settings = webView.settings
            // The template needs no scripts; user-submitted text must not run any
            settings.javaScriptEnabled = false
            webView.loadDataWithBaseURL(
                "file:///android_asset/images/", text_with_format,
                "text/html", "utf-8", null
            )
        }
    }

    /**
     * Ignores every error. loadDistricts uses it, so a failed district request leaves the screen
     * without further feedback.
     */
    class NoOpErrorListener : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {

        }
    }
    /**
     * Closes the given dialog on any click. infoDialog uses it for its OK button.
     */
    class DialogDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Does nothing on dismiss.
     */
    class NoOpDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {

        }
    }

    /**
     * Explains how to add a testimonial, reusing the related-jobs guide layout with its arrow
     * hidden. onCreate shows it only for non-employers during their first five visits.
     */
    private fun infoDialog() {
        val dialog = Dialog(this@Testimonial, R.style.AppTheme)
        dialog.window!!.setGravity(Gravity.NO_GRAVITY)
        dialog.setContentView(R.layout.guide_related_jobs)
        val arrow = dialog.findViewById<ImageView>(R.id.pointingArrow)
        arrow.visibility = View.GONE
        val text = dialog.findViewById<TextView>(R.id.search_text)
        val ok_btn = dialog.findViewById<Button>(R.id.ok_btn)

        text.text = Html.fromHtml("\u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0bae\u0bc2\u0bb2\u0bae\u0bbe\u0b95 \u0baa\u0bb2\u0bb0\u0bcd \u0bb5\u0bc7\u0bb2\u0bc8\u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0baa\u0bc6\u0bb1\u0bcd\u0bb1\u0bc1\u0bb3\u0bcd\u0bb3\u0ba9\u0bb0\u0bcd. \u0b85\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0b92\u0bb0\u0bc1\u0bb5\u0bb0\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd, \u0b95\u0bc0\u0bb4\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 (+) Button-\u0b90 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0bbf\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0baf\u0bc8 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0b9f\u0bae\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.")

        //set textsize to views
        text.textSize = 15f
        // Adds 2 px of extra spacing and doubles the line height.
        text.setLineSpacing(2f, 2f)

        //set text color to views
        text.setTextColor(Color.parseColor("#000000"))
        ok_btn.setTextColor(Color.parseColor("#000000"))

        //set drawable to views
        text.setBackgroundResource(R.drawable.white_card)
        ok_btn.setBackgroundResource(R.drawable.white_card)

        //click listener set to button
        ok_btn.setOnClickListener(DialogDismissClickListener(dialog))
        dialog.setOnDismissListener(NoOpDismissListener())
        dialog.show()
    }
}
