/*
 * Collects a profile for the type stored under "sytaria_type" and posts it as a multipart form,
 * filling every field from per-type preferences when the stored mode equals "edit_profile". At
 * startup it requests the categories and turns them into checkboxes. Districts, each with its
 * cities, load only on the first tap of a location field, and proofMode picks which list opens
 * once they arrive. Each of the four photo slots sets userImageIndex, shows a notice and starts a
 * crop; onActivityResult then copies and decodes the result into that slot. submitProfile reads
 * the path and string fields these steps leave behind and picks, per slot, between a file part and
 * a text field.
 */
package brinoria.calendar.services.library.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import kl.ApiService
import kl.LoggerHolder
import kl.RetrofitProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.GsonBuilder
import data.CategoryResponse
import models.DistrictModel
import dialogs.SearchListDialog
import model.CategoryItem
import filters.FilterOption
import brinoria.calendar.services.library.R
import com.canhub.cropper.CropImage
import cropping.CropImageRequest
import okhttp3.OkHttpClient
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ol.AppConfig
import app.callbacks.CalendarUtils
import util.ItemAdapter
import brinoria.localads_lib.MultipartUtility
import app.callbacks.PreferenceStore
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * This screen registers a profile, or edits it in edit mode, for the type stored under
 * "sytaria_type".
 */
class CalendarServiceAdd : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    var prefManager = PreferenceStore()
    lateinit var eduLayout: LinearLayout
    /**
     * Runs parallel to the checkboxes in availCheckLayout: each checkbox's tag is its index in
     * this list. Submit joins the ids of the items whose isSelected is true.
     */
    var categoryItems = ArrayList<CategoryItem>()
    lateinit var nameText: androidx.appcompat.widget.AppCompatEditText
    lateinit var mobileText: androidx.appcompat.widget.AppCompatEditText
    lateinit var emailText: androidx.appcompat.widget.AppCompatEditText
    lateinit var distText: androidx.appcompat.widget.AppCompatEditText
    lateinit var talukText: androidx.appcompat.widget.AppCompatEditText
    lateinit var eduText: androidx.appcompat.widget.AppCompatEditText
    lateinit var expText: androidx.appcompat.widget.AppCompatEditText
    lateinit var fbText: androidx.appcompat.widget.AppCompatEditText
    lateinit var youtubeText: androidx.appcompat.widget.AppCompatEditText
    lateinit var webText: androidx.appcompat.widget.AppCompatEditText
    lateinit var cateLayout: LinearLayout
    lateinit var doorNoText: androidx.appcompat.widget.AppCompatEditText
    lateinit var placeText: androidx.appcompat.widget.AppCompatEditText
    lateinit var oourText: androidx.appcompat.widget.AppCompatEditText
    lateinit var pincodeText: androidx.appcompat.widget.AppCompatEditText
    /**
     * Filled once in onCreate from a string array. The ID proof picker opens only when this list
     * is not empty.
     */
    var idProofItems = ArrayList<FilterOption>()
    lateinit var otherText: androidx.appcompat.widget.AppCompatEditText
    var addressProofItems = ArrayList<FilterOption>()
    /**
     * Stays empty until showDistrictPicker gets a successful response. The district and city click
     * handlers test its emptiness to decide whether to fetch first. Each entry carries its cities
     * as the third FilterOption value, and showCityPicker reads them from there.
     */
    var districtItems = ArrayList<FilterOption>()
    /**
     * Rebuilt by showCityPicker from the district whose id equals distText's tag.
     */
    var cityList = ArrayList<FilterOption>()
    lateinit var distInfo: TextView
    lateinit var gendarMaleRadio: androidx.appcompat.widget.AppCompatRadioButton
    lateinit var gendarFemaleRadio: androidx.appcompat.widget.AppCompatRadioButton
    lateinit var eduRadio1: androidx.appcompat.widget.AppCompatRadioButton
    lateinit var eduRadio2: androidx.appcompat.widget.AppCompatRadioButton
    lateinit var availCheckLayout: LinearLayout
    lateinit var idProofSpinner: TextView
    lateinit var addressProofSpinner: TextView
    lateinit var img1: ImageView
    lateinit var img2: ImageView
    lateinit var img1Result: View
    lateinit var img2Result: View
    /**
     * Names the photo slot the current pick belongs to: 1 for img1, 2 for img2, 3 for imgKycId, 4
     * for imgKycAddress. A tap sets it before the crop starts, and it is read again when the crop
     * result returns. It therefore names both the slot to fill and the user_image_N.jpg file to
     * write.
     */
    var userImageIndex = 0
    /**
     * Set to the crop file path only after a decoded bitmap is shown. Submit treats a length above
     * 5 as a picked photo, so the empty default and the empty value set on delete both count as no
     * photo.
     */
    var photoPath: String = ""
    var otherPhotoPath: String = ""
    /**
     * In edit mode this may hold the stored URL rather than a local path. Submit uploads file2
     * only when this value equals that file's absolute path.
     */
    var idProofPhoto: String = ""
    var addressProofPhoto: String = ""
    /**
     * Sent as image_string in edit mode whenever slot 1 uploads no new file. It keeps this default
     * text unless the delete dialog sets it to an empty string, so the server receives either the
     * default text or an empty value.
     */
    var photoImageString: String = "No_Image_Change"
    var otherImageString: String = "No_Image_Change"
    var idProofImageString: String = "No_Image_Change"
    var addressProofImageString: String = "No_Image_Change"

    // 0 = pick a district after loading, otherwise pick a city
    var proofMode = 0
    lateinit var imgKycId: ImageView
    lateinit var imgKycIdResult: View
    lateinit var imgKycAddress: ImageView
    lateinit var imgKycAddressResult: View

    // comma separated words that must not appear in the entered details
    var districtIdsCsv: String? = null
    var kycStatus = ""
    /**
     * Created from the shared Retrofit instance in onCreate. The network calls reach it through
     * ?., so they are skipped while it is null.
     */
    var apiService: ApiService? = null
    lateinit var adapter: ItemAdapter
    /**
     * Builds the HTTP client and binds every view, then fills the form from preferences in edit
     * mode and wires all listeners. It ends by starting the category request under a progress
     * dialog that the request's callbacks dismiss.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cst_layout_add)
        // These timeouts and the logging interceptor take effect only if the block below creates
        // the shared Retrofit instance. When RetrofitProvider.retrofit already exists, the client
        // built here is not used.
        val client = OkHttpClient.Builder()
        client.connectTimeout(2L, TimeUnit.MINUTES)
        client.readTimeout(2L, TimeUnit.MINUTES)
        client.addInterceptor(LoggerHolder.interceptor)
        val okHttpClient = client.build()
        val gson = GsonBuilder().setLenient().create()

        // RetrofitProvider.retrofit is created only when it is null. The base URL, lenient Gson
        // and callback executor of that first creation therefore hold for every later creation of
        // this activity.
        if (RetrofitProvider.retrofit == null) {
            RetrofitProvider.retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
                .callbackExecutor(Handler(Looper.getMainLooper())::post)
                .build()
        }
        // The !! holds because the block above assigns the instance whenever it is null.
        this.apiService = RetrofitProvider.retrofit!!.create(
            ApiService::class.java
        )
        toolbar =
            findViewById(R.id.app_bar)
        setSupportActionBar(toolbar)
        toolbar.setTitle("சுய விவரம் பதிவு")
        this@CalendarServiceAdd.getSupportActionBar()!!.setTitle("சுய விவரம் பதிவு")
        this@CalendarServiceAdd.getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        this@CalendarServiceAdd.getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        adapter = ItemAdapter(this@CalendarServiceAdd)

        nameText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.name_txt)
        mobileText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.mobile_txt)
        emailText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.email_txt)
        distText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.dist_txt)
        talukText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.taluk_txt)
        eduText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.edu_txt)
        expText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.exp_txt)
        otherText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.other_txt)

        gendarMaleRadio =
            findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.gendar1)
        gendarFemaleRadio =
            findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.gendar2)
        eduRadio1 = findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.edu1)
        eduRadio2 = findViewById<androidx.appcompat.widget.AppCompatRadioButton>(R.id.edu2)
        distInfo = findViewById<TextView>(R.id.dist_info)

        fbText = findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.fb_txt)
        youtubeText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.youtube_txt)
        webText = findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.web_txt)
        doorNoText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.door_no_txt)
        placeText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.place_txt)
        oourText = findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.oour_txt)
        pincodeText =
            findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.pincode_txt)

        availCheckLayout =
            findViewById<LinearLayout>(R.id.avail_check_lay)
        cateLayout = findViewById<LinearLayout>(R.id.cate_lay)
        eduLayout = findViewById<LinearLayout>(R.id.edu_lay)
        img1 = findViewById<ImageView>(R.id.img1)
        img2 = findViewById<ImageView>(R.id.img2)
        imgKycId = findViewById<ImageView>(R.id.img_kyc_id)
        imgKycIdResult = findViewById<View>(R.id.img_kyc_id_r)
        imgKycAddress = findViewById<ImageView>(R.id.img_kyc_address)
        imgKycAddressResult = findViewById<View>(R.id.img_kyc_address_r)

        img2Result = findViewById<View>(R.id.img2_r)
        img1Result = findViewById<View>(R.id.img1_r)
        // The four delete badges start hidden. Each becomes visible only once its slot has an
        // image, either from a saved URL in edit mode or from a finished crop.
        img1Result.setVisibility(View.GONE)
        img2Result.setVisibility(View.GONE)
        imgKycIdResult.setVisibility(View.GONE)
        imgKycAddressResult.setVisibility(View.GONE)
        val eduTitle = findViewById<TextView>(R.id.edu_txt1)
        val cateTitle = findViewById<TextView>(R.id.cate_txt)
        // These TextViews act as pickers: the shown text is the chosen title, and the tag holds
        // the value that submit sends as the proof type.
        idProofSpinner = findViewById<TextView>(R.id.id_proof_spinner)
        addressProofSpinner = findViewById<TextView>(R.id.address_proof_spinner)

        // Every profile preference key is a base name plus the stored "sytaria_type" value, so
        // each type keeps its own set of saved details.
        mobileText.setText("" + prefManager.getString(
            this@CalendarServiceAdd,
            "sytaria_reg_phone" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_type"
            )
        ))

        // Edit mode is chosen by the per-type "prigi_modes" value. equals on a nullable result is
        // false when the value is missing, so a missing mode takes the else branch, which clears
        // the tags.
        if (prefManager.getString(
                this@CalendarServiceAdd,
                "prigi_modes" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            )
                .equals("edit_profile")
        ) {
            // Writes the stored name to standard output only; the form is not affected.
            println(
                ("==== name add " + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_name" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                ))
            )

            // The "" + prefix turns the stored value into text. If getString returns null, the
            // field shows the four letters null.
            nameText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            emailText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_email" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            otherText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_other_details" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            expText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_experience" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            eduText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_education" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            // The district and city fields show the name as text and keep the id as tag. Submit
            // sends only the tag, so text and tag must be restored together.
            distText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_district_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            distText.setTag("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_district" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            talukText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_taluk_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            talukText.setTag("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_taluk" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            // The proof pickers are restored the same way, with the saved name as text and the
            // saved proof tag as tag.
            idProofSpinner.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_id_proof_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            idProofSpinner.setTag("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_id_proof_tag" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            addressProofSpinner.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_address_proof_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            addressProofSpinner.setTag("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_address_proof_tag" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            // The !! throws when no Facebook value is stored. Otherwise the fixed Facebook address
            // prefix is removed, so a saved value of that prefix followed by abc shows as abc.
            // Submit sends the field text as it stands and does not put the prefix back.
            fbText.setText(
                "" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_fb_links" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )!!
                    .replace("https://www.facebook.com/", "")
            )
            // Same handling with the YouTube prefix: only the part after it is shown and sent, and
            // the !! throws when no value is stored.
            youtubeText.setText(
                "" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_youtube_links" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )!!
                    .replace("https://www.youtube.com/", "")
            )
            webText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_web_links" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            pincodeText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_pincode" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            doorNoText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_door_no" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            placeText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_street" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))

            oourText.setText("" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_place_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            ))
            // Returning true consumes long clicks on both location fields in edit mode. Their
            // normal click listeners are still attached further down.
            distText.setOnLongClickListener(View.OnLongClickListener { v: View? -> true })
            talukText.setOnLongClickListener(View.OnLongClickListener { v: View? -> true })

            // A stored value counts as a photo only when its text is longer than 5 characters.
            // toString turns a null into the four-letter text null, which fails the check.
            if (prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_photo" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                ).toString().length > 5
            ) {
                // Memory and disk caching are both turned off, so the image is fetched again each
                // time this screen opens rather than taken from a cache.
                Glide.with(this@CalendarServiceAdd)
                    .load(prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_reg_photo" + prefManager.getString(
                            this@CalendarServiceAdd,
                            "sytaria_type"
                        )
                    ))
                    .placeholder(R.drawable.cst_add_image)
                    .error(R.drawable.cst_add_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img1)

                // Slots 1 and 2 do not copy the stored URL into photoPath or otherPhotoPath. In
                // edit mode submit therefore sends their string fields unless a new crop replaces
                // the image.
                img1Result.setVisibility(View.VISIBLE)
            }

            if (prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_off_photo" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                ).toString().length > 5
            ) {
                Glide.with(this@CalendarServiceAdd)
                    .load(prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_reg_off_photo" + prefManager.getString(
                            this@CalendarServiceAdd,
                            "sytaria_type"
                        )
                    ))
                    .placeholder(R.drawable.cst_add_image)
                    .error(R.drawable.cst_add_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img2)

                img2Result.setVisibility(View.VISIBLE)
            }

            if (prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_id_proof_photo" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                ).toString().length > 5
            ) {
                Glide.with(this@CalendarServiceAdd)
                    .load(prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_reg_id_proof_photo" + prefManager.getString(
                            this@CalendarServiceAdd,
                            "sytaria_type"
                        )
                    ))
                    .placeholder(R.drawable.cst_add_image)
                    .error(R.drawable.cst_add_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgKycId)

                imgKycIdResult.setVisibility(View.VISIBLE)
                // Keeping the URL here makes submit's length > 5 check pass for this slot. An
                // upload then happens only if a new crop replaced this value.
                idProofPhoto = prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_id_proof_photo" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )!!
            }

            if (prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_address_proof_photo" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                ).toString().length > 5
            ) {
                Glide.with(this@CalendarServiceAdd)
                    .load(prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_reg_address_proof_photo" + prefManager.getString(
                            this@CalendarServiceAdd,
                            "sytaria_type"
                        )
                    ))
                    .placeholder(R.drawable.cst_add_image)
                    .error(R.drawable.cst_add_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgKycAddress)

                imgKycAddressResult.setVisibility(View.VISIBLE)
                // Same as the ID proof slot: submit compares this value with file3's path, so the
                // stored URL leads to address_proof_image_string unless a new crop replaces it.
                addressProofPhoto = prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_address_proof_photo" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )!!
            }

            prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_reg_address_proof_name" + prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_type"
                )
            )
            // Gender is restored by comparing the stored value with the same two literal values
            // that submit sends. Any other stored value leaves both buttons unchecked.
            if ((prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_gender" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )
                    .equals("ஆண்"))
            ) {
                gendarMaleRadio.setChecked(true)
                gendarFemaleRadio.setChecked(false)
            } else if ((prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_gender" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )
                    .equals("பெண்"))
            ) {
                gendarMaleRadio.setChecked(false)
                gendarFemaleRadio.setChecked(true)
            } else {
                gendarMaleRadio.setChecked(false)
                gendarFemaleRadio.setChecked(false)
            }


            // The education flag is "1" or "2". Only "1" checks the first button and shows
            // eduLayout; every other value hides it. The radio listeners are attached later, so
            // these setChecked calls do not fire them.
            if ((prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_is_education" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )
                    .equals("1"))
            ) {
                eduRadio1.setChecked(true)
                eduRadio2.setChecked(false)
                eduLayout.setVisibility(View.VISIBLE)
            } else if ((prefManager.getString(
                    this@CalendarServiceAdd,
                    "sytaria_reg_is_education" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )
                    .equals("2"))
            ) {
                eduRadio1.setChecked(false)
                eduRadio2.setChecked(true)
                eduLayout.setVisibility(View.GONE)
            } else {
                eduRadio1.setChecked(false)
                eduRadio2.setChecked(false)
                eduLayout.setVisibility(View.GONE)
            }
        } else {
            // New registrations start with empty tags. Submit then sends empty district, city and
            // proof values until a choice is made, instead of the text null that "" + null would
            // give.
            distText.setTag("")
            talukText.setTag("")
            idProofSpinner.setTag("")
            addressProofSpinner.setTag("")
        }


        // Four fixed type values get fixed labels. Any other type builds both labels from the
        // "fess_title" preference.
        when (prefManager.getString(this@CalendarServiceAdd, "sytaria_type")) {
            "எண்கணிதம்" -> {
                eduTitle.setText("எண் கணித நிபுணர் கல்வி தகுதி / பட்டம்")
                cateTitle.setText("எண் கணிதம் பார்க்கும் முறையை தேர்வு செய்யவும்*")
            }

            "வாஸ்து நிபுணர்" -> {
                eduTitle.setText("வாஸ்து நிபுணர் கல்வி தகுதி / பட்டம்")
                cateTitle.setText("வாஸ்து பார்க்கும் முறையை தேர்வு செய்யவும்*")
            }

            "ஜோதிடர்" -> {
                eduTitle.setText("ஜோதிட கல்வி தகுதி / பட்டம்")
                cateTitle.setText("ஜோதிடம் பார்க்கும் முறையை தேர்வு செய்யவும்*")
            }

            "ஐயர்" -> {
                eduTitle.setText("புரோகிதர் கல்வி தகுதி / பட்டம்")
                cateTitle.setText("பூஜை வகையை தேர்வு செய்யவும்*")
            }

            else -> {
                eduTitle.setText(prefManager.getString(this@CalendarServiceAdd, "fess_title") + " கல்வி தகுதி / பட்டம்")
                cateTitle.setText(prefManager.getString(this@CalendarServiceAdd, "fess_title") + " பார்க்கும் முறையை தேர்வு செய்யவும்*")
            }
        }
        // This key uses "fess_title", not "sytaria_type". The stored value must exist, or the !!
        // throws.
        kycStatus = prefManager.getString(
            this@CalendarServiceAdd,
            "USER_KYC_STATUS_" + prefManager.getString(this@CalendarServiceAdd, "fess_title")
        )!!

        // The proof kinds are the library's lists; each kind is sent by its name.
        for (proof in resources.getStringArray(R.array.cst_id_proofs)) idProofItems.add(FilterOption(proof, proof, proof))
        for (proof in resources.getStringArray(R.array.cst_address_proofs)) addressProofItems.add(FilterOption(proof, proof, proof))
        // Choosing an entry stores its title as text and its id as tag; for proofs both hold the
        // same proof name.
        idProofSpinner.setOnClickListener(View.OnClickListener { v: View? ->
            clearEditFocus()
            if (idProofItems.isNotEmpty()) {
                SearchListDialog(this, "ID Proof", "ID Proof", null, idProofItems) { item: FilterOption ->
                    idProofSpinner.setText(item.title)
                    idProofSpinner.setTag(item.id)
                }.show()
            }
        })
        addressProofSpinner.setOnClickListener(View.OnClickListener { v: View? ->
            clearEditFocus()
            if (addressProofItems.isNotEmpty()) {
                SearchListDialog(this, "Address Proof", "Address Proof", null, addressProofItems) { item: FilterOption ->
                    addressProofSpinner.setText(item.title)
                    addressProofSpinner.setTag(item.id)
                }.show()
            }
        })
        // proofMode is set before a possible fetch because showDistrictPicker's response reads it
        // to decide which list to open.
        distText.setOnClickListener(View.OnClickListener { v: View? ->
            clearEditFocus()
            proofMode = 0
            if (districtItems.isEmpty()) {
                showDistrictPicker()
            } else {
                showDistrictList()
            }
        })
        // Tapping the city field fetches districts first when none are loaded, since cities come
        // from the district entries. The list shown is that of the district whose id matches
        // distText's tag.
        talukText.setOnClickListener(View.OnClickListener { v: View? ->
            clearEditFocus()
            proofMode = 1
            if (districtItems.isEmpty()) {
                showDistrictPicker()
            } else {
                showCityPicker()
            }
        })

        // The two education buttons are kept exclusive by hand: checking one unchecks the other.
        // Unchecking alone changes nothing, so eduLayout follows whichever button was checked
        // last.
        eduRadio1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                eduRadio2.setChecked(false)
                eduLayout.setVisibility(View.VISIBLE)
            }
        }
        eduRadio2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                eduRadio1.setChecked(false)
                eduLayout.setVisibility(View.GONE)
            }
        }
        // The gender buttons use the same exclusion, without any layout change.
        gendarMaleRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                gendarFemaleRadio.setChecked(false)
            }
        }
        gendarFemaleRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                gendarMaleRadio.setChecked(false)
            }
        }

        // Each photo tap records its slot before showing the notice, because the crop result comes
        // back later and is routed by userImageIndex alone. The first argument to showResultDialog
        // is the slot number minus one, so img2 gives index 2 and notice 1.
        img1.setOnClickListener(View.OnClickListener { v: View? ->
            userImageIndex = 1
            clearEditFocus()
            showResultDialog(0, 0)
        })
        img2.setOnClickListener(View.OnClickListener { v: View? ->
            userImageIndex = 2
            clearEditFocus()
            showResultDialog(1, 0)
        })
        imgKycId.setOnClickListener(View.OnClickListener { v: View? ->
            userImageIndex = 3
            clearEditFocus()
            showResultDialog(2, 0)
        })
        imgKycAddress.setOnClickListener(View.OnClickListener { v: View? ->
            userImageIndex = 4
            clearEditFocus()
            showResultDialog(3, 0)
        })
        // Each badge opens a confirmation whose number equals userImageIndex for the same slot, 1
        // to 4.
        img1Result.setOnClickListener(View.OnClickListener { v: View? -> showNoDateDialog(1) })
        img2Result.setOnClickListener(View.OnClickListener { v: View? -> showNoDateDialog(2) })
        imgKycIdResult.setOnClickListener(View.OnClickListener { v: View? -> showNoDateDialog(3) })
        imgKycAddressResult.setOnClickListener(View.OnClickListener { v: View? -> showNoDateDialog(4) })

        val cardBtn = findViewById<CardView>(R.id.but_card)
        val submit = findViewById<Button>(R.id.submit)
        cardBtn.setCardBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))

        // The note under the location fields uses the same edit-mode check as the prefill above.
        distInfo.setText(
            if ((prefManager.getString(
                    this@CalendarServiceAdd,
                    "prigi_modes" + prefManager.getString(
                        this@CalendarServiceAdd,
                        "sytaria_type"
                    )
                )
                    .equals("edit_profile"))
            ) "* மாவட்டம் மற்றும் நகரத்தை தேர்வு செய்ய முடியாது."
            else "* மாவட்டம் மற்றும் நகரம் ஒரு முறை மட்டும் தான் தேர்வு செய்ய முடியும்."
        )

        // Submit builds category as a comma list of the selected ids in list order. For example,
        // items 4 and 9 checked give 4,9, and no selection gives an empty string.
        submit.setOnClickListener(View.OnClickListener { v: View? ->
            clearEditFocus()
            var category = ""
            for (item in categoryItems) {
                if (item.isSelected) {
                    category = if (category.isEmpty()) "" + item.id else category + "," + item.id
                }
            }
            // Gender and education become the same values that the edit-mode prefill compares
            // against, or an empty string when neither button is checked.
            val gender = if (gendarMaleRadio.isChecked) "ஆண்" else if (gendarFemaleRadio.isChecked) "பெண்" else ""
            val isEducation = if (eduRadio1.isChecked) "1" else if (eduRadio2.isChecked) "2" else ""
            // If a word list is set and the other-details text contains one of its words, nothing
            // is sent and the list is shown instead. While districtIdsCsv is null the check is
            // skipped and the form goes straight to submitProfile.
            if (districtIdsCsv != null && !isKeywordAllowed("" + otherText.text)) {
                showResultDialog(0, 1)
            } else {
                // District and city are sent as their tags; every other text field is sent exactly
                // as typed. The two proof types are read from their tags inside submitProfile.
                submitProfile(
                    "" + mobileText.text,
                    "" + prefManager.getString(this@CalendarServiceAdd, "sytaria_type"),
                    category,
                    "" + nameText.text,
                    gender,
                    "" + distText.getTag(),
                    "" + talukText.getTag(),
                    isEducation,
                    "" + eduText.text,
                    "" + expText.text,
                    "" + otherText.text,
                    "" + emailText.text,
                    "" + fbText.text,
                    "" + youtubeText.text,
                    "" + webText.text,
                    "" + doorNoText.text,
                    "" + placeText.text,
                    "" + oourText.text,
                    "" + pincodeText.text
                )
            }
        })


        // Both callbacks below close this dialog through CalendarUtils.progressDialog, whether the
        // call succeeds or fails.
        CalendarUtils.createProgressDialog(
            this@CalendarServiceAdd,
            "ஏற்றுகிறது. காத்திருக்கவும் ",
            false
        ).show()
        // The category list is requested for the current type, with get_category_new as the
        // action.
        val map: HashMap<String, String> = HashMap<String, String>()
        map.put("action", "get_category_new")
        map.put("type", "" + prefManager.getString(this@CalendarServiceAdd, "sytaria_type"))
        println("== map : " + map)

        val call: Call<ArrayList<CategoryResponse>>? = apiService?.getCategories(map)
        call?.enqueue(object : Callback<ArrayList<CategoryResponse>> {
            override fun onFailure(call: Call<ArrayList<CategoryResponse>>, t: Throwable) {
                println("=== onFailure : " + t)
                call.cancel()

                if (CalendarUtils.progressDialog.isShowing()) {
                    CalendarUtils.progressDialog.dismiss()
                }
                CalendarUtils.showToast(
                    this@CalendarServiceAdd,
                    "Something went wrong. Please try after some time"
                )
            }

            override fun onResponse(
                call: Call<ArrayList<CategoryResponse>>,
                response: Response<ArrayList<CategoryResponse>>
            ) {
                if (CalendarUtils.progressDialog.isShowing()) {
                    CalendarUtils.progressDialog.dismiss()
                }
                val body = response.body()
                // Only the first element of the response list is used, and a missing categoryList
                // becomes an empty list, which clears the checkboxes. An unsuccessful or empty
                // response leaves the checkboxes as they were and shows a toast.
                if (response.isSuccessful() && body != null && body.size > 0) {
                    updateCategoryCheckboxes(body[0].categoryList ?: ArrayList())
                } else {
                    CalendarUtils.showToast(
                        this@CalendarServiceAdd,
                        "Something went wrong. Please try after some time"
                    )
                }
            }
        })
    }

    /**
     * Shows a help dialog that cannot be cancelled by back or outside taps. conditionData 0 gives
     * the short text; any other value puts the KYC sentence first. Both texts end with
     * AppConfig.phoneNumber and the support hours.
     */
    fun showInfoDialog(conditionData: Int) {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.cst_layout_info_dialog)
        dialog.setCancelable(false)
        val btnSend: Button = dialog.findViewById<AppCompatButton>(R.id.btnSend)
        val btnCancel: Button = dialog.findViewById<AppCompatButton>(R.id.btncancel)
        val textView: TextView = dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.textt)
        val cancelCard: CardView = dialog.findViewById<CardView>(R.id.cancel_card)
        val okCard: CardView = dialog.findViewById<CardView>(R.id.ok_card)
        val head: TextView = dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.textView1)


        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        head.setBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))

        cancelCard.setVisibility(View.VISIBLE)
        textView.setText(((if (conditionData == 0) "ஏதேனும் சந்தேகம் இருப்பின் " else "ஏற்கனவே உங்கள் KYC ஆவணங்கள் சரிபார்க்கப்பட்டுள்ளன. உங்களுடைய KYC (Know Your Customer) ஆவணங்களை புதுப்பிக்க அல்லது KYC சார்ந்து ஏதேனும் சந்தேகம் இருப்பின் ") + AppConfig.phoneNumber + " என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)"))
        btnSend.setText("அழைக்க")
        btnCancel.setText("வெளியேற")
        head.setText("சேவை மையம்")

        btnSend.setOnClickListener(View.OnClickListener { v: View? ->
            dialog.dismiss()
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.phoneNumber)))
        })
        btnCancel.setOnClickListener(View.OnClickListener { v: View? ->
            dialog.dismiss()
        })

        dialog.show()
    }

    /**
     * Returns false at the first word of districtIdsCsv found anywhere in the text, comparing both
     * in lowercase under the default locale, and true otherwise. Example: with words abc,xy the
     * text Call ABC becomes call abc, which contains abc, so the result is false. Matching is by
     * substring, so xy also matches inside a longer word. An empty word, as from a trailing comma,
     * is contained in every text. The !! needs districtIdsCsv set; the submit handler tests for
     * null first.
     */
    fun isKeywordAllowed(keywordData: String): Boolean {
        val keywords: Array<String> =
            districtIdsCsv!!.split(",".toRegex()).toTypedArray()
        for (keyword in keywords) {
            if (keywordData.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) {
                println("keyword_check : " + keywordData.lowercase(Locale.getDefault()) + "  ==  " + keyword.lowercase(Locale.getDefault()))

                return false
            }
        }
        return true
    }

    /**
     * Rebuilds the category checkboxes from scratch, clearing both the list and the layout first
     * so repeated calls add no duplicates. Each checkbox's tag is the index its CategoryItem gets
     * in categoryItems, so the third category has tag 2. Its listener writes isSelected back
     * through that index.
     */
    fun updateCategoryCheckboxes(categories: List<CategoryResponse.Category>) {
        println(("Update===" + categories))
        categoryItems.clear()
        availCheckLayout.removeAllViews()
        try {
            for (InnerObj in categories) {
                val checkBox = AppCompatCheckBox(this@CalendarServiceAdd, null)
                // The view id and the item id both come from categoryId. The !! and toInt make a
                // missing or non-numeric id throw here.
                checkBox.id = InnerObj.categoryId!!.toInt()
                checkBox.tag = "" + categoryItems.size
                checkBox.text = "" + InnerObj.category
                val categoryItem = CategoryItem()
                categoryItem.title = "" + InnerObj.category
                categoryItem.eng_tit = ""
                categoryItem.id = InnerObj.categoryId!!.toInt()

                // In edit mode the saved category list sets both the item flag and the box state.
                // isChecked is set before the listener is attached, so the two stay in step
                // without a callback.
                if ((prefManager.getString(
                        this@CalendarServiceAdd,
                        "prigi_modes" + prefManager.getString(this@CalendarServiceAdd, "sytaria_type")
                    )
                        .equals("edit_profile"))
                ) {
                    categoryItem.isSelected = isCategorySelected(InnerObj.categoryId.toString())
                    checkBox.isChecked = isCategorySelected(InnerObj.categoryId.toString())
                } else {
                    categoryItem.isSelected = false
                }
                categoryItems.add(categoryItem)


                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    categoryItems[checkBox.tag.toString().toInt()].isSelected = isChecked
                }
                availCheckLayout.addView(checkBox)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            println("JSONException === // $e")
        }
    }

    /**
     * Finds the district whose id equals distText's tag and rebuilds cityList from its cities,
     * with city_id as id and city_name as title. The dialog opens only when cityList is not empty.
     * Picking a city puts its name in talukText's text and its id in the tag.
     */
    fun showCityPicker() {
        for (dist_item in districtItems) {
            println("=== dist_item : " + dist_item.id)
            println(("=== dist_item : " + distText.getTag()))

            if (dist_item.id == "" + distText.getTag()) {
                cityList.clear()
                // The !! on the city list and on each city_name make a district entry without them
                // throw.
                for (acc in dist_item.city!!) {
                    cityList.add(FilterOption(acc.city_id, acc.city_name!!, acc.city_name))
                }
                break
            }
        }

        if (cityList.isNotEmpty()) {
            val cityDialog = SearchListDialog(
                this,
                "நகரத்தை தேர்வு செய்க ",
                "நகரத்தை தேட",
                null,
                cityList
            ) { item: FilterOption ->
                talukText.setText(item.title)
                talukText.setTag(item.id)
            }
            cityDialog.show()
        }
    }

    /**
     * Shows a progress dialog, then builds and sends the multipart form on a new thread. The
     * outcome is posted as a message to a handler on the main looper. That handler dismisses the
     * dialog and then either shows a toast for a null result or closes the screen. Any non-null
     * reply closes the screen; its content is not examined.
     */
    fun submitProfile(
        mobile: String, type: String, category: String, name: String, gender: String,
        district: String, city: String, isEducation: String, education: String, experience: String,
        otherDetails: String, email: String, fbLinks: String, youtubeLinks: String, webLinks: String,
        doorNo: String, street: String, placeName: String, pincode: String
    ) {
        CalendarUtils.createProgressDialog(
            this@CalendarServiceAdd,
            "ஏற்றுகிறது. காத்திருக்கவும்  ...",
            false
        ).show()
        // Runs on the main looper, so it may touch the dialog and finish the activity. The worker
        // thread only hands it a Message whose obj is the reply text or null.
        val handler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (CalendarUtils.progressDialog.isShowing()) {
                    CalendarUtils.progressDialog.dismiss()
                }
                val result = msg.obj as String?
                println("result : " + result)
                if (result == null) {
                    CalendarUtils.showToast(
                        this@CalendarServiceAdd,
                        "Something went wrong. Please try after some time"
                    )
                } else {
                    this@CalendarServiceAdd.finish()
                }
            }
        }
        object : Thread() {
            override fun run() {
                // These four paths match the files that onActivityResult writes: user_image_N.jpg,
                // where N is the slot's userImageIndex.
                val file = File(this@CalendarServiceAdd.getFilesDir().getPath(), "Brinoria/Services/user_image_1.jpg")
                val file1 = File(this@CalendarServiceAdd.getFilesDir().getPath(), "Brinoria/Services/user_image_2.jpg")
                val file2 = File(this@CalendarServiceAdd.getFilesDir().getPath(), "Brinoria/Services/user_image_3.jpg")
                val file3 = File(this@CalendarServiceAdd.getFilesDir().getPath(), "Brinoria/Services/user_image_4.jpg")
                val result: String? = try {
                    // An IOException while building or sending makes the result null. Other
                    // exception types are not caught by this block.
                    val multipart = MultipartUtility(AppConfig.serviceUrl, "UTF-8")
                    // The action field is the stored mode value itself, so edit mode sends
                    // edit_profile and any other mode sends whatever value is stored.
                    multipart.addFormField(
                        "action",
                        prefManager.getString(
                            this@CalendarServiceAdd,
                            "prigi_modes" + prefManager.getString(this@CalendarServiceAdd, "sytaria_type")
                        )
                    )
                    multipart.addFormField(
                        "userid",
                        prefManager.getString(
                            this@CalendarServiceAdd,
                            "sytaria_reg_userid" + prefManager.getString(this@CalendarServiceAdd, "sytaria_type")
                        )
                    )
                    multipart.addFormField("mobileno", "" + mobile)
                    multipart.addFormField("type", "" + type)
                    multipart.addFormField("category", "" + category)
                    multipart.addFormField("name", "" + name)
                    multipart.addFormField("gender", "" + gender)
                    multipart.addFormField("district", "" + district)
                    multipart.addFormField("city", "" + city)
                    multipart.addFormField("is_education", "" + isEducation)
                    multipart.addFormField("education", "" + education)
                    multipart.addFormField("experience", "" + experience)
                    multipart.addFormField("email", "" + email)
                    multipart.addFormField("other_details", "" + otherDetails)
                    multipart.addFormField("fb_links", "" + fbLinks)
                    multipart.addFormField("youtube_links", "" + youtubeLinks)
                    multipart.addFormField("web_links", "" + webLinks)
                    multipart.addFormField("door_no", "" + doorNo)
                    multipart.addFormField("street", "" + street)
                    multipart.addFormField("place_name", "" + placeName)
                    multipart.addFormField("pincode", "" + pincode)
                    multipart.addFormField("id_proof_type", "" + idProofSpinner.getTag())
                    multipart.addFormField("address_proof_type", "" + addressProofSpinner.getTag())
                    multipart.addFormField(
                        "from_app",
                        "" + prefManager.getString(this@CalendarServiceAdd, "calendar_services_tamil_app_source_name")
                    )
                    // In edit mode each slot sends either its file part or its string field, so
                    // the server always gets exactly one of the two per slot.
                    if (prefManager.getString(
                            this@CalendarServiceAdd,
                            "prigi_modes" + prefManager.getString(this@CalendarServiceAdd, "sytaria_type")
                        ).equals("edit_profile")
                    ) {
                        // Slots 1 and 2 upload when the path is longer than 5 characters and the
                        // file exists. Slots 3 and 4 also require the path to equal the file's
                        // path, because in edit mode those fields may hold a stored URL.
                        if (photoPath.length > 5) {
                            println("result : str_img1" + photoPath.length)
                            if (file.exists()) {
                                multipart.addFilePart("image", file)
                            } else {
                                multipart.addFormField("image_string", photoImageString)
                            }
                        } else {
                            multipart.addFormField("image_string", photoImageString)
                        }
                        if (otherPhotoPath.length > 5) {
                            println("result : str_img2" + otherPhotoPath.length)
                            if (file1.exists()) {
                                multipart.addFilePart("other_image", file1)
                            } else {
                                multipart.addFormField("otherimage_string", otherImageString)
                            }
                        } else {
                            multipart.addFormField("otherimage_string", otherImageString)
                        }
                        if (idProofPhoto.length > 5) {
                            println("result : str_img3" + idProofPhoto.length)
                            if (file2.exists() && idProofPhoto == file2.getAbsolutePath()) {
                                multipart.addFilePart("id_proof_image", file2)
                            } else {
                                multipart.addFormField("id_proof_image_string", idProofImageString)
                            }
                        } else {
                            multipart.addFormField("id_proof_image_string", idProofImageString)
                        }
                        if (addressProofPhoto.length > 5) {
                            println("result : str_img4" + addressProofPhoto.length)
                            if (file3.exists() && addressProofPhoto == file3.getAbsolutePath()) {
                                multipart.addFilePart("address_proof_image", file3)
                            } else {
                                multipart.addFormField("address_proof_image_string", addressProofImageString)
                            }
                        } else {
                            multipart.addFormField("address_proof_image_string", addressProofImageString)
                        }
                    } else {
                        // A new profile sends only file parts. A slot sends nothing when its path
                        // is 5 characters or shorter, or when its file is missing.
                        if (photoPath.length > 5) {
                            println("result : str_img1" + photoPath.length)
                            if (file.exists()) {
                                multipart.addFilePart("image", file)
                            }
                        }
                        if (otherPhotoPath.length > 5) {
                            println("result : str_img2" + otherPhotoPath.length)
                            if (file1.exists()) {
                                multipart.addFilePart("other_image", file1)
                            }
                        }
                        if (idProofPhoto.length > 5) {
                            println("result : str_img3" + idProofPhoto.length)
                            if (file2.exists()) {
                                multipart.addFilePart("id_proof_image", file2)
                            }
                        }
                        if (addressProofPhoto.length > 5) {
                            println("result : str_img4" + addressProofPhoto.length)
                            if (file3.exists()) {
                                multipart.addFilePart("address_proof_image", file3)
                            }
                        }
                    }
                    // finish sends the request and returns the reply, whose toString becomes the
                    // result.
                    multipart.finish().toString()
                } catch (e: IOException) {
                    e.printStackTrace()
                    println("result : " + e)
                    null
                }
                // A message is sent even after a failure, so the progress dialog is closed in
                // every case the catch handles.
                val message = Message()
                message.obj = result
                handler.sendMessage(message)
            }
        }.start()
    }

    /**
     * Asks for confirmation before removing a photo. con 1 to 3 clears that slot, and any other
     * value clears the address proof slot. Clearing empties the path, so submit's length test
     * fails, and empties the string, so edit mode sends an empty value instead of No_Image_Change.
     * The cropped file on disk is left in place.
     */
    fun showNoDateDialog(con: Int) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.cst_nodate_dia)
        val btnSend = dialog.findViewById<Button>(R.id.btnSet)
        val btnCancel = dialog.findViewById<Button>(R.id.btnok)
        val cancelCard = dialog.findViewById<CardView>(R.id.card_btnSet)
        // This card is typed as FrameLayout, so it is colored with setBackgroundColor rather than
        // the card color setter used on the other button.
        val okCard: FrameLayout = dialog.findViewById<CardView>(R.id.card_btnok)
        val head: TextView = dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.head_txt)
        val textView: TextView =
            dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.editText1)
        btnSend.setText("ஆம்")
        btnCancel.setText("இல்லை")
        head.setVisibility(View.GONE)
        textView.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?")

        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        okCard.setBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))

        btnSend.setOnClickListener(View.OnClickListener { v: View? ->
            dialog.dismiss()
            when (con) {
                1 -> {
                    photoPath = ""
                    photoImageString = ""
                    img1.setImageResource(R.drawable.cst_add_image)
                    img1Result.setVisibility(View.GONE)
                }

                2 -> {
                    otherPhotoPath = ""
                    otherImageString = ""
                    img2.setImageResource(R.drawable.cst_add_image)
                    img2Result.setVisibility(View.GONE)
                }

                3 -> {
                    idProofPhoto = ""
                    idProofImageString = ""
                    imgKycId.setImageResource(R.drawable.cst_add_image)
                    imgKycIdResult.setVisibility(View.GONE)
                }

                else -> {
                    addressProofPhoto = ""
                    addressProofImageString = ""
                    imgKycAddress.setImageResource(R.drawable.cst_add_image)
                    imgKycAddressResult.setVisibility(View.GONE)
                }
            }
        })

        btnCancel.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })
        dialog.show()
    }

    /**
     * Fetches all districts with get_district as the action and replaces districtItems with them.
     * It then opens the district list when proofMode is 0, or the city picker otherwise.
     */
    fun showDistrictPicker() {
        CalendarUtils.createProgressDialog(
            this@CalendarServiceAdd,
            "ஏற்றுகிறது. காத்திருக்கவும் ",
            false
        ).show()
        val map: MutableMap<String, String> = HashMap<String, String>()
        map.put("action", "get_district")
        println("== map : " + map)
        val call: Call<ArrayList<DistrictModel>>? = apiService?.getDistricts(map)
        call?.enqueue(object : Callback<ArrayList<DistrictModel>> {
            override fun onResponse(
                call: Call<ArrayList<DistrictModel>>,
                response: Response<ArrayList<DistrictModel>>
            ) {
                if (response.isSuccessful()) {
                    println("=== onResponse : " + response)
                    districtItems.clear()

                    // body()!! throws if a successful response has no body. Each district keeps
                    // its city list as the third FilterOption value, which showCityPicker reads.
                    for (acc in response.body()!!) {
                        districtItems.add(
                            (FilterOption(
                                acc.district_id,
                                acc.district_name,
                                acc.city
                            ))
                        )
                    }

                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss()
                    }
                    // proofMode chooses the next step: 0 opens showDistrictList and any other
                    // value opens showCityPicker. Both steps need a non-empty list.
                    if (proofMode == 0) {
                        if (districtItems.size != 0) {
                            showDistrictList()
                            return
                        }
                    } else if (districtItems.size != 0) {
                        showCityPicker()
                        return
                    }
                    // With an empty list the request is made again, under a new progress dialog.
                    showDistrictPicker()
                } else {
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss()
                    }
                    CalendarUtils.showToast(
                        this@CalendarServiceAdd,
                        "Something went wrong. Please try after some time"
                    )
                }
            }

            override fun onFailure(call: Call<ArrayList<DistrictModel>>, t: Throwable) {
                println("=== onFailure : " + t)
                call.cancel()

                if (CalendarUtils.progressDialog.isShowing()) {
                    CalendarUtils.progressDialog.dismiss()
                }
                CalendarUtils.showToast(
                    this@CalendarServiceAdd,
                    "Something went wrong. Please try after some time"
                )
            }
        })
    }

    /**
     * Opens the district dialog only when districtItems has entries.
     */
    fun showDistrictList() {
        if (districtItems.isNotEmpty()) {
            val districtDialog = SearchListDialog(
                this,
                "மாவட்டத்தை தேர்வு செய்க ",
                "மாவட்டத்தை தேட",
                null,
                districtItems
            ) { item: FilterOption ->
                distText.setText(item.title)
                distText.setTag(item.id)
                // Choosing a district clears the city text and tag, so a city from the previous
                // district is not sent with the new district id.
                talukText.setText("")
                talukText.setTag("")
            }
            districtDialog.show()
        }
    }

    /**
     * Removes focus from whichever of eight text fields holds it before a dialog or picker opens.
     * The social link, door number, street, place and pincode fields are not on this list.
     */
    fun clearEditFocus() {
        if (nameText.isFocused()) {
            nameText.clearFocus()
        }
        if (mobileText.isFocused()) {
            mobileText.clearFocus()
        }
        if (emailText.isFocused()) {
            emailText.clearFocus()
        }
        if (distText.isFocused()) {
            distText.clearFocus()
        }
        if (talukText.isFocused()) {
            talukText.clearFocus()
        }
        if (eduText.isFocused()) {
            eduText.clearFocus()
        }
        if (expText.isFocused()) {
            expText.clearFocus()
        }
        if (otherText.isFocused()) {
            otherText.clearFocus()
        }
    }

    /**
     * Creates the Brinoria/Services folder under filesDir when it is missing and returns the file
     * path for the current userImageIndex; index 3 gives user_image_3.jpg in that folder. The
     * result follows userImageIndex, so a caller must read it while the index still names its
     * slot.
     */
    fun getCropPath(): String {
        val f =
            File(this@CalendarServiceAdd.getFilesDir().getPath(), "Brinoria" + "/" + "Services" + "/")
        if (!f.exists()) {
            f.mkdirs()
        }
        return f.getAbsolutePath() + "/" + "user_image_" + userImageIndex + ".jpg"
    }

    /**
     * Closes the screen, and opens CalendarServiceHomePage when the stored Progi_Reg_Click value
     * is 1. The super method is not called, so this finish is what closes the screen on back.
     */
    override fun onBackPressed() {
        val Progi_Reg_Click: Int = prefManager.getInt(
            this@CalendarServiceAdd,
            "Progi_Reg_Click"
        )
        this@CalendarServiceAdd.finish()
        if (Progi_Reg_Click == 1) {
            startActivity(
                Intent(
                    this@CalendarServiceAdd,
                    CalendarServiceHomePage::class.java
                )
            )
        }
    }

  /**
   * The toolbar's up arrow takes the same path as the back button, and the result of super is
   * still returned.
   */
  override  fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            this@CalendarServiceAdd.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Compresses the bitmap as WEBP at quality 100 and returns the bytes as Base64. The DEFAULT
     * flag inserts line breaks into long output.
     */
    fun encodeBitmap(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * Shows a notice dialog that cannot be cancelled by back or outside taps. With removeString 0,
     * the text depends on statusCode (0 to 2, with any other value giving the address proof text)
     * and OK starts the crop. With any other removeString, the cancel card is hidden, the text
     * lists districtIdsCsv, and OK only closes the dialog.
     */
    fun showResultDialog(statusCode: Int, removeString: Int) {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.cst_layout_info_dialog)
        dialog.setCancelable(false)
        val btnSend: Button = dialog.findViewById<AppCompatButton>(R.id.btnSend)
        val btnCancel: Button = dialog.findViewById<AppCompatButton>(R.id.btncancel)
        val textView: TextView = dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.textt)
        val cancelCard: CardView = dialog.findViewById<CardView>(R.id.cancel_card)
        val okCard: CardView = dialog.findViewById<CardView>(R.id.ok_card)
        val head: TextView = dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.textView1)


        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        head.setBackgroundColor(CalendarUtils.getThemeColor(this@CalendarServiceAdd))
        cancelCard.setVisibility(View.VISIBLE)
        btnSend.setText("சரி")
        btnCancel.setText("வெளியேற")

        val msg: String
        if (removeString == 0) {
            msg = when (statusCode) {
                0 -> "தேர்வு செய்யப்படும் புகைப்படம் உங்களுடையதாக இருத்தல் வேண்டும் மற்றும் தெளிவான புகைப்படமாக இருத்தல் வேண்டும், இல்லையெனில் நீக்கப்படும்."
                1 -> "தேர்வு செய்யப்படும் புகைப்படம் தங்களது அலுவலகம் அல்லது தாங்கள் வாடிக்கையாளருக்கு சேவைகள், பரிகாரங்கள் செய்யும் புகைப்படங்கள் மட்டுமே அனுமதிக்கப்படும் மற்றும் தெளிவான புகைப்படமாக இருத்தல் வேண்டும், இல்லையெனில் நீக்கப்படும்."
                2 -> "தேர்வு செய்யப்படும் புகைப்படம் தங்களது சரியான ID Proof மற்றும் தெளிவான புகைப்படமாக இருத்தல் வேண்டும், இல்லையெனில் நீக்கப்படும்."
                else -> "தேர்வு செய்யப்படும் புகைப்படம் தங்களது சரியான Address Proof மற்றும் தெளிவான புகைப்படமாக இருத்தல் வேண்டும், இல்லையெனில் நீக்கப்படும்."
            }
        } else {
            cancelCard.setVisibility(View.GONE)
            msg = "மற்ற விவரங்கள் பகுதியில் பின்வரும் வார்த்தைகள் இடம்பெற கூடாது.\n\n" + districtIdsCsv
        }
        textView.setText(msg)

        btnSend.setOnClickListener(View.OnClickListener { v: View? ->
            dialog.dismiss()
            if (removeString == 0) {
                // The crop result comes back through onActivityResult, where userImageIndex, set
                // by the tap that led here, picks the slot to fill.
                CropImageRequest.newRequest(null).start(this@CalendarServiceAdd)
            }
        })

        btnCancel.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })

        // The dialog is not shown once the activity is finishing.
        if (!this@CalendarServiceAdd.isFinishing()) {
            dialog.show()
        }
    }

    /**
     * Splits the saved comma list and looks for an exact match, so a saved list of 3,12 matches 12
     * but not 1. The !! throws if no category list is saved for the type.
     */
    fun isCategorySelected(catId: String): Boolean {
        val categoryIds: String = prefManager.getString(
            this@CalendarServiceAdd,
            "sytaria_reg_category" + prefManager.getString(
                this@CalendarServiceAdd,
                "sytaria_type"
            )
        )!!
        for (ids in categoryIds.split(",")) {
            println("$ids === $catId")

            if (ids == "" + catId) {
                return true
            }
        }
        return false
    }

    /**
     * Handles request code 203. On RESULT_OK it copies the crop output into the current slot's
     * user_image_N.jpg, decodes it on a new thread and shows it. Result code 204 shows the crop
     * error as a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)

        if (requestCode == 203) {
            val activityResult: CropImage.ActivityResult? =
                result?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
            if (resultCode == RESULT_OK) {
                // Both !! need the result extra and its content URI. The copy below then reads
                // that URI's path as a plain file path.
                val resultUri: Uri = activityResult!!.uriContent!!
                val filePath: String? = resultUri.getPath()
                val mainFolder = File(getFilesDir().toString() + "/Brinoria/Services/")
                mainFolder.mkdirs()
                val file: String =
                    File(mainFolder, "user_image_" + userImageIndex + ".jpg").getAbsolutePath()

                var buffer: BufferedInputStream? = null
                var out: BufferedOutputStream? = null
                // Copies in 1024-byte chunks and overwrites any earlier file for the slot. An
                // IOException is printed, and the code goes on with whatever was written.
                try {
                    buffer = BufferedInputStream(FileInputStream(filePath))
                    out = BufferedOutputStream(FileOutputStream(file, false))
                    val b = ByteArray(1024)
                    var read = buffer.read(b)
                    while (read != -1) {
                        out.write(b, 0, read)
                        read = buffer.read(b)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        buffer?.close()
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // The path is taken now, on the main thread, while userImageIndex still names this
                // slot.
                val cropPath = getCropPath()
                // shows the cropped image once it has been decoded in the background
                val handler = object : Handler(Looper.myLooper()!!) {
                    override fun handleMessage(msg: Message) {
                        // A failed decode leaves the slot unchanged: no path, no image and no
                        // delete badge.
                        val bitmap = msg.obj as Bitmap? ?: return
                        // The path field is set only together with the shown image, so submit only
                        // considers a file the user has seen in the slot.
                        val path = getCropPath()
                        when (userImageIndex) {
                            1 -> {
                                photoPath = path
                                img1.setImageBitmap(bitmap)
                                img1Result.setVisibility(View.VISIBLE)
                            }

                            2 -> {
                                otherPhotoPath = path
                                img2.setImageBitmap(bitmap)
                                img2Result.setVisibility(View.VISIBLE)
                            }

                            3 -> {
                                idProofPhoto = path
                                imgKycId.setImageBitmap(bitmap)
                                imgKycIdResult.setVisibility(View.VISIBLE)
                            }

                            else -> {
                                addressProofPhoto = path
                                imgKycAddress.setImageBitmap(bitmap)
                                imgKycAddressResult.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
                object : Thread() {
                    override fun run() {
                        val message = Message()
                        // decodeFile returns null when the file cannot be decoded, and the handler
                        // treats that as no change.
                        message.obj = BitmapFactory.decodeFile(cropPath)
                        handler.sendMessage(message)
                    }
                }.start()
            } else if (resultCode == 204) {
                CalendarUtils.showToast(this, "Cropping failed: " + activityResult!!.error)
            }
        }
    }
}
