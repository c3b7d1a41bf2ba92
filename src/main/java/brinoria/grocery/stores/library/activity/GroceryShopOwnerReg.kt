/*
 * Runs the registration form for a grocery shop owner. On creation it builds a shared Retrofit
 * client if none exists, binds the form views and then branches: when the stored "mode" preference
 * is "edit" it fills every field from saved profile preferences, otherwise it only stamps today's
 * date as the price-list date. Click and check listeners are separate classes, and each is handed
 * this activity, so its public fields and methods are what they work on. A photo goes through a
 * permission result (code 153), the crop screen (code 203), a copy into a private folder named by
 * imageIndex and an upload thread. District data loads into districts, and pendingAction decides
 * whether the district picker or the city picker opens afterwards.
 */
package brinoria.grocery.stores.library.activity

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import brinoria.grocery.stores.library.R
import brinoria.grocery.stores.library.crop_image.CropImage
import brinoria.grocery.stores.library.crop_image.CropImageActivity
import brinoria.grocery.stores.library.crop_image.CropImageOptions
import brinoria.grocery.stores.library.crop_image.CropImageView
import actions.ImageClickListener
import actions.PurchaseListClickListener
import actions.RemoveImageClickListener
import api.ApiClient
import api.ApiService
import api.RequestInterceptor
import base.WindowHelper
import common.AppConstants
import common.AppUtils
import dialog.SearchableListDialog
import dto.DistrictResponse
import events.NavigationClickListener
import events.OrderDetailsListener
import events.RemovePhotoClickListener
import handlers.SpinnerClickListener
import helper.PrefsHelper
import helper.ProgressHelper
import listener.ImageUploadHandler
import listener.ImageUploadThread
import listener.RefreshListener
import listener.ShopRegClickListener
import model.LocationItem
import popup.DialogClickListener
import selection.DistrictSelectListener
import selection.PhotoClickListener
import selection.RateClickListener
import support.CitySelectListener
import support.FileUtils

class GroceryShopOwnerReg : AppCompatActivity() {
    /**
     * Stays null until onCreate creates it; loadDistricts calls it through a safe call, so no
     * request is sent while it is null.
     */
    var apiService: ApiService? =null

    companion object {
        const val TYPE_ITEM = 0
    }
    lateinit var toolbar: Toolbar
    lateinit var districtText: TextView
    lateinit var talukText: TextView
    var prefs = PrefsHelper()
    lateinit var shopNameEdit: EditText
    lateinit var shopOwnerEdit: EditText
    lateinit var shopAddressEdit: EditText
    lateinit var shopPincodeEdit: EditText
    lateinit var shopPhoneEdit: EditText
    lateinit var ownerPhoneText: TextView
    lateinit var purchaseListText: TextView
    lateinit var minAmountEdit: EditText
    lateinit var offerEdit: EditText
    lateinit var malikaiCheck: CheckBox
    lateinit var vegCheck: CheckBox
    lateinit var fruitCheck: CheckBox
    lateinit var submitButton: Button
    lateinit var districtLayout: LinearLayout
    lateinit var talukLayout: LinearLayout
    lateinit var yesDeliveryLayout: LinearLayout
    lateinit var yesRadio: RadioButton
    lateinit var noRadio: RadioButton
    lateinit var numShownCheck: CheckBox
    lateinit var dateLayout: LinearLayout
    lateinit var fromDateText: TextView
    lateinit var toDateText: TextView
    var shopImagePath: String? = null
    var shopImageUrl: String? = null
    lateinit var progressHelper: ProgressHelper
    /**
     * Picks the photo slot file user_image_<imageIndex>.jpg. It must still hold the slot's index
     * when the crop result arrives, because both the copy destination and imagePath read it at
     * that moment; onDestroy removes slots 0 and 1.
     */
    var imageIndex = 0
    lateinit var image1: ImageView
    lateinit var image2: ImageView
    lateinit var image1Remove: ImageView
    lateinit var image2Remove: ImageView
    /**
     * Date parts of the offer period. In edit mode they come from the "profile_start" and
     * "profile_end" preferences, and all three parts at zero means no date is shown.
     */
    var fromDay = 0
    var fromMonth = 0
    var fromYear = 0
    var toDay = 0
    var toMonth = 0
    var toYear = 0
    /**
     * Holds "1" when the owner's number is hidden, so it is always the inverse of numShownCheck as
     * set in edit mode.
     */
    var isDnd = "0"
    /**
     * Stored image URLs for the two photo slots, loaded in edit mode; the default is an empty
     * string.
     */
    var image1Url: String? = ""
    var image2Url: String? = ""
    /**
     * In create mode priceListDate becomes today's date as year-month-day with zero padding, and
     * priceList becomes empty.
     */
    var priceList: String? = ""
    var priceListDate: String? = ""
    var unusedText1 = ""
    var unusedText2 = ""
    var unusedText3 = ""
    var unusedText4 = ""

    /**
     * districts is refilled by each loadDistricts response; cities is rebuilt from one district's
     * city list by showDistrictCityPicker.
     */
    var districts: ArrayList<LocationItem> = ArrayList()
    var cities: ArrayList<LocationItem> = ArrayList()

    // 0 opens the district picker after loading, any other value the city picker
    var pendingAction = 0
    /**
     * Parallel lists indexed by row position. The adapter takes its count from itemNames and reads
     * itemQuantities at the same index, so both must have the same length.
     */
    var itemNames: MutableList<String> = mutableListOf()
    var itemQuantities: MutableList<String> = mutableListOf()

    /**
     * Binds one editable row per itemNames entry. getView inflates a fresh row on every call,
     * without reusing convertView, so each bound row gets its own watchers; the four lateinit
     * fields only point at the row bound most recently.
     */
    inner class ShopItemAdapter : BaseAdapter() {
        lateinit var itemEdit: AppCompatEditText
        lateinit var qtyEdit: AppCompatEditText
        lateinit var countText: TextView
        lateinit var deleteImage: ImageView

        // Writes every text change straight into itemNames at the position captured when the row
        // was bound, for as long as that row view lives.
        inner class ItemNameWatcher(private val reg: GroceryShopOwnerReg, private val position: Int) : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                reg.itemNames[position] = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable) {
            }
        }
        // Same as ItemNameWatcher, but it writes into itemQuantities.
        inner class QuantityWatcher(private val reg: GroceryShopOwnerReg, private val position: Int) : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                reg.itemQuantities[position] = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable) {
            }
        }

        override fun getCount(): Int = itemNames.size
        // Returns the position itself, not the item name.
        override fun getItem(position: Int): Any = position
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = inflater.inflate(R.layout.grocery_layout_shop_list_row_owner, null)
            itemEdit = itemView.findViewById(R.id.items)
            qtyEdit = itemView.findViewById(R.id.qts)
            countText = itemView.findViewById(R.id.count)
            deleteImage = itemView.findViewById(R.id.del_img)
            // The stored values are filled in before the watchers are attached further down, so
            // loading a row does not write back into the lists.
            itemEdit.setText("" + itemNames[position])
            qtyEdit.setText("" + itemQuantities[position])
            deleteImage.visibility = View.VISIBLE
            // Shows a one-based number, e.g. position 0 becomes "1.".
            countText.text = "${(position + 1)}."
            // Only the last row asks for focus; with three items that is the row at position 2.
            if (position == itemNames.size - 1) {
                itemEdit.requestFocus()
            }
            itemEdit.addTextChangedListener(ItemNameWatcher(this@GroceryShopOwnerReg, position))
            qtyEdit.addTextChangedListener(QuantityWatcher(this@GroceryShopOwnerReg, position))
            // Returning true consumes every keyboard editor action, so the keyboard's action key
            // does not move focus on its own.
            itemEdit.setOnEditorActionListener { _, _, _ -> true }
            qtyEdit.setOnEditorActionListener { _, _, _ -> true }
            // The delete icon's listener receives the activity, this row's position and the
            // adapter.
            deleteImage.setOnClickListener(OrderDetailsListener(this@GroceryShopOwnerReg, position,this))
            return itemView
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_shop_owner_reg)

        // Two-minute connect and read timeouts plus the request interceptor. The client is built
        // on every onCreate but is only used when the shared Retrofit instance does not exist yet.
        val client = OkHttpClient.Builder()
            .apply {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            }
            .addInterceptor(RequestInterceptor)
            .build()

        // Lenient Gson accepts JSON that strict parsing would reject.
        val gson = GsonBuilder().setLenient().create()
        // ApiClient.retrofit is shared, so whichever screen creates it first fixes the client and
        // the base URL for every later caller.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        // retrofit is non-null here because of the check just above.
        apiService = ApiClient.retrofit!!.create(ApiService::class.java)
        toolbar = findViewById(R.id.toolbar)
        shopNameEdit = findViewById(R.id.shop_name_edit)
        shopOwnerEdit = findViewById(R.id.shop_owner_edit)
        shopAddressEdit = findViewById(R.id.shop_address_edit)
        shopPincodeEdit = findViewById(R.id.shop_pincode_edit)
        talukText = findViewById(R.id.shop_taluk_edit)
        districtText = findViewById(R.id.shop_districk_edit)
        shopPhoneEdit = findViewById(R.id.shop_phno_edit)
        ownerPhoneText = findViewById(R.id.shop_ownerphno_edit)
        purchaseListText = findViewById(R.id.shop_purchase_list)
        minAmountEdit = findViewById(R.id.shop_minamount_txt)
        offerEdit = findViewById(R.id.offer_txt)
        districtLayout = findViewById(R.id.shop_districk_lay)
        talukLayout = findViewById(R.id.shop_taluk_lay)
        malikaiCheck = findViewById(R.id.malikai_chk)
        vegCheck = findViewById(R.id.veg_chk)
        fruitCheck = findViewById(R.id.fruit_chk)
        submitButton = findViewById(R.id.submit_btn)
        yesRadio = findViewById(R.id.yes_rdo)
        noRadio = findViewById(R.id.no_rdo)
        yesDeliveryLayout = findViewById(R.id.yes_delivery_lay)
        dateLayout = findViewById(R.id.date_lay)
        numShownCheck = findViewById(R.id.num_shown)
        progressHelper = ProgressHelper(this@GroceryShopOwnerReg)

        setSupportActionBar(toolbar)
        toolbar.title = "விற்பவர் பதிவு"
        supportActionBar!!.title = "விற்பவர் பதிவு"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // The submit button and the toolbar take the same theme colour from AppUtils.
        submitButton.setBackgroundColor(AppUtils.getThemeColor(this@GroceryShopOwnerReg))
        toolbar.setBackgroundColor(AppUtils.getThemeColor(this@GroceryShopOwnerReg))

        fromDateText = findViewById(R.id.from_date)
        toDateText = findViewById(R.id.to_date)
        image1 = findViewById(R.id.img1)
        image2 = findViewById(R.id.img2)
        image2Remove = findViewById(R.id.img2_r)
        image1Remove = findViewById(R.id.img1_r)
        // Both remove icons start hidden; edit mode shows one only when its slot has a stored
        // image URL.
        image1Remove.visibility = View.GONE
        image2Remove.visibility = View.GONE

        val fromCard = findViewById<CardView>(R.id.from_card)
        val toCard = findViewById<CardView>(R.id.to_card)

        // This value is overwritten by "profile_owner_mobile" when the screen is in edit mode.
        ownerPhoneText.text = "" + prefs.getString(
            this@GroceryShopOwnerReg, "shop_reg_phone"
        )

        // Edit mode: every field is filled from saved profile preferences.
        if (prefs.getString(this@GroceryShopOwnerReg, "mode") == "edit") {
            shopNameEdit.setText(
                "" + prefs.getString(
                    this@GroceryShopOwnerReg, "profile_shop_name"
                )
            )
            shopOwnerEdit.setText(
                "" + prefs.getString(
                    this@GroceryShopOwnerReg, "profile_owner_name"
                )
            )
            shopAddressEdit.setText(
                "" + prefs.getString(
                    this@GroceryShopOwnerReg, "profile_address"
                )
            )
            shopPincodeEdit.setText("" + prefs.getString(this@GroceryShopOwnerReg, "profile_pincode"))
            talukText.text = "" + prefs.getString(
                this@GroceryShopOwnerReg, "profile_cityname"
            )
            // The tag keeps the id while the text keeps the name; showDistrictCityPicker compares
            // districtText.tag against district ids.
            talukText.tag = prefs.getString(this@GroceryShopOwnerReg, "profile_city")
            districtText.text = "" + prefs.getString(
                this@GroceryShopOwnerReg, "profile_districtname"
            )
            districtText.tag = prefs.getString(this@GroceryShopOwnerReg, "profile_district")
            shopPhoneEdit.setText("" + prefs.getString(this@GroceryShopOwnerReg, "profile_shop_mobile"))
            ownerPhoneText.text = "" + prefs.getString(
                this@GroceryShopOwnerReg, "profile_owner_mobile"
            )
            minAmountEdit.setText(
                "" + prefs.getString(
                    this@GroceryShopOwnerReg, "profile_min_order_amt"
                )
            )
            // Each digit is checked separately as a substring, so a stored type such as "1,3"
            // ticks the malikai and fruit boxes and leaves veg unticked.
            if (prefs.getString(this@GroceryShopOwnerReg, "profile_shop_type")!!
                    .contains("1")
            ) {
                malikaiCheck.isChecked = true
            }
            if (prefs.getString(this@GroceryShopOwnerReg, "profile_shop_type")!!
                    .contains("2")
            ) {
                vegCheck.isChecked = true
            }
            if (prefs.getString(this@GroceryShopOwnerReg, "profile_shop_type")!!.contains("3")) {
                fruitCheck.isChecked = true
            }
            // Any "1" in the value selects yes and shows the delivery section; every other value
            // selects no and hides it.
            if (prefs.getString(this@GroceryShopOwnerReg, "profile_door_delivery")!!
                    .contains("1")
            ) {
                yesRadio.isChecked = true
                yesDeliveryLayout.visibility = View.VISIBLE
            } else {
                noRadio.isChecked = true
                yesDeliveryLayout.visibility = View.GONE
            }
            if (prefs.getString(this@GroceryShopOwnerReg, "profile_is_dnd")!!.contains("1")) {
                isDnd = "1"
                numShownCheck.isChecked = false
            } else {
                isDnd = "0"
                numShownCheck.isChecked = true
            }
            priceList = prefs.getString(this@GroceryShopOwnerReg, "profile_pricelist")
            println("profile_pricelist : " + prefs.getString(this@GroceryShopOwnerReg, "profile_pricelist"))
            priceListDate = prefs.getString(this@GroceryShopOwnerReg, "profile_pricelistdate")
            offerEdit.setText("" + prefs.getString(this@GroceryShopOwnerReg, "profile_offer"))

            // The date section follows the offer text, the same rule the offer watcher applies
            // while the user types.
            if (offerEdit.text.isNotEmpty()) {
                dateLayout.visibility = View.VISIBLE
            } else {
                dateLayout.visibility = View.GONE
            }

            // Both values are split on "-" as year, month and day, so index 0 is the year and
            // index 2 is the day; "0000-00-00" gives three zeros.
            val dateFrom = prefs.getString(this@GroceryShopOwnerReg, "profile_start")!!
                .split("-")
            val dateTo = prefs.getString(this@GroceryShopOwnerReg, "profile_end")!!
                .split("-")
            fromDay = dateFrom[2].toInt()
            fromMonth = dateFrom[1].toInt()
            fromYear = dateFrom[0].toInt()
            toDay = dateTo[2].toInt()
            toMonth = dateTo[1].toInt()
            toYear = dateTo[0].toInt()

            // All three parts at zero means no start date, so the text stays blank.
            if (fromDay == 0 && fromMonth == 0 && fromYear == 0) {
                fromDateText.text = ""
            } else {
                // Day and month are padded to two digits, e.g. day 7 and month 3 become "07/03/"
                // followed by the year.
                fromDateText.text = "" + ("" + fromDay).let { if (it.length == 1) "0$it" else it } + "/" + ("" + fromMonth).let { if (it.length == 1) "0$it" else it } + "/" + fromYear
            }
            if (toDay == 0 && toMonth == 0 && toYear == 0) {
                toDateText.text = ""
            } else {
                toDateText.text = "" + ("" + toDay).let { if (it.length == 1) "0$it" else it } + "/" + ("" + toMonth).let { if (it.length == 1) "0$it" else it } + "/" + toYear
            }
            println("img1 : " + prefs.getString(this@GroceryShopOwnerReg, "profile_img1"))
            println("img2 : " + prefs.getString(this@GroceryShopOwnerReg, "profile_img2"))
            image1Url = prefs.getString(this@GroceryShopOwnerReg, "profile_img1")
            image2Url = prefs.getString(this@GroceryShopOwnerReg, "profile_img2")
            // Only a value longer than four characters is treated as a real image URL; shorter
            // values, including empty ones, show the placeholder drawable.
            if (prefs.getString(this@GroceryShopOwnerReg, "profile_img1")!!.length > 4) {
                image1Remove.visibility = View.VISIBLE
                // Memory and disk caching are both skipped, so a new image uploaded to the same
                // URL is shown instead of a cached copy.
                Glide
                    .with(this@GroceryShopOwnerReg)
                    .load(prefs.getString(this@GroceryShopOwnerReg, "profile_img1"))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(image1)
            } else {
                image1.setImageResource(R.drawable.grocery_image_shop_profile)
            }

            if (prefs.getString(this@GroceryShopOwnerReg, "profile_img2")!!.length > 4) {
                image2Remove.visibility = View.VISIBLE
                Glide
                    .with(this@GroceryShopOwnerReg)
                    .load(prefs.getString(this@GroceryShopOwnerReg, "profile_img2"))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(image2)
            } else {
                image2.setImageResource(R.drawable.grocery_image_shop_profile)
            }
        } else {
            // Create mode: only the price-list date is prepared, from the device clock.
            val c = Calendar.getInstance()
            val dayOfMonth = c[Calendar.DAY_OF_MONTH]
            // Calendar.MONTH counts from zero, so 1 is added; month index 2 gives "03" after
            // padding.
            val month = (c[Calendar.MONTH] + 1)
            val year = c[Calendar.YEAR]
            priceListDate = year.toString() + "-" + ("" + month).let { if (it.length == 1) "0$it" else it } + "-" + dayOfMonth.toString()
                .let { if (it.length == 1) "0$it" else it }
            priceList = ""
        }

        // Shows the date section while the offer field has text and hides it when the field is
        // empty.
        offerEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                dateLayout.visibility = if (offerEdit.text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The same listener class is used for the number-shown box (0) and the yes radio button
        // (1); the int selects which behaviour runs.
        numShownCheck.setOnCheckedChangeListener(RefreshListener(this@GroceryShopOwnerReg,0))

        fromCard.setOnClickListener(
            SpinnerClickListener(
                this@GroceryShopOwnerReg
            )
        )

        toCard.setOnClickListener(
            RateClickListener(
                this@GroceryShopOwnerReg
            )
        )

        purchaseListText.setOnClickListener(PurchaseListClickListener(this@GroceryShopOwnerReg))

        image1.setOnClickListener(
            ImageClickListener(
                this@GroceryShopOwnerReg
            )
        )

        image2.setOnClickListener(
            PhotoClickListener(
                this@GroceryShopOwnerReg
            )
        )

        image1Remove.setOnClickListener(RemoveImageClickListener(this@GroceryShopOwnerReg))

        image2Remove.setOnClickListener(RemovePhotoClickListener(this@GroceryShopOwnerReg))

        yesRadio.setOnCheckedChangeListener(RefreshListener(this@GroceryShopOwnerReg,1))

        // ShopRegClickListener serves both the submit button (1) and the district row (0), told
        // apart by the int.
        submitButton.setOnClickListener(ShopRegClickListener(this@GroceryShopOwnerReg,1))

        districtLayout.setOnClickListener(ShopRegClickListener(this@GroceryShopOwnerReg,0))

        talukLayout.setOnClickListener(
            NavigationClickListener(
                this@GroceryShopOwnerReg
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 203 is the request code openCropper starts the crop screen with.
        if (requestCode == 203) {
            // The result is read before resultCode is checked, so the error branch can also use
            // it.
            val result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
            if (resultCode == RESULT_OK) {
                val resultUri = result?.uri
                val sourceFilename: String? = resultUri?.path
                // The folder sits in private app storage; mkdirs does nothing when it already
                // exists.
                val fileDirectory =
                    File(this@GroceryShopOwnerReg.filesDir.toString() + "/Acme/Grocery Stores/")
                fileDirectory.mkdirs()
                // The destination is named by imageIndex, so a new crop for the same slot replaces
                // the earlier file.
                val certDestinationFile1 = FileUtils.childPath(
                    fileDirectory, "user_image_" + imageIndex + ".jpg"
                )
                // Copies the cropped file in 1024-byte chunks; FileOutputStream with false
                // truncates the target first, and use closes both streams even when an exception
                // is thrown.
                try {
                    BufferedInputStream(FileInputStream(sourceFilename)).use { inputStream ->
                        BufferedOutputStream(
                            FileOutputStream(
                                certDestinationFile1, false
                            )
                        ).use { fos ->
                            val buf = ByteArray(1024)
                            var read = inputStream.read(buf)
                            while (read != -1) {
                                fos.write(buf, 0, read)
                                read = inputStream.read(buf)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A failed copy shows a toast and returns before any upload starts.
                    e.printStackTrace()
                    AppUtils.showToast(this@GroceryShopOwnerReg, "Try again...")
                    return
                }
                // imagePath is built from the same folder and the same imageIndex as the copy
                // target above.
                val imgPath = imagePath
                // The handler is bound to the main looper, so messages from the upload thread are
                // handled on the UI thread.
                val uploadHandler = ImageUploadHandler(this@GroceryShopOwnerReg, mainLooper)
                ImageUploadThread(this@GroceryShopOwnerReg, imgPath, uploadHandler).start()
            } else if (resultCode == 204) {
                AppUtils.showToast(
                    this@GroceryShopOwnerReg, "Cropping failed: " + result!!.error
                )
            }
        }
    }

    /**
     * Only request 153 is handled, and only the first permission's outcome is read. The stored
     * "permission" value becomes 1 when granted, 2 when denied with no rationale to show, and 0
     * when WRITE_EXTERNAL_STORAGE was denied but can be asked for again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 153) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt(this@GroceryShopOwnerReg, "permission", 1)
                // When permission is granted, the crop screen opens at once.
                openCropper()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt(this@GroceryShopOwnerReg, "permission", 2)
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permissions[0]) {
                    prefs.putInt(this@GroceryShopOwnerReg, "permission", 0)
                }
            }
        }
    }

    /**
     * Starts the crop screen with guidelines turned on and a null source inside the extras bundle;
     * its result comes back to onActivityResult under request code 203.
     */
    fun openCropper() {
        try {
            val cropOptions = CropImageOptions()
            cropOptions.guidelines = CropImageView.Guidelines.ON
            cropOptions.validate()
            cropOptions.validate()
            val intent = Intent()
            intent.setClass(this@GroceryShopOwnerReg, CropImageActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            startActivityForResult(intent, 203)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.showToast(this@GroceryShopOwnerReg, "Try again...")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow closes the screen; the call still falls through to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows a full-screen yes/no dialog asking to delete a photo. The yes button gets
     * OrderDetailsListener with the position, this activity and the dialog, and the no button gets
     * DialogClickListener with code 4.
     */
    fun showConfirmDialog(pos: Int) {
        val mDialog =
            Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        mDialog.setContentView(R.layout.grocery_layout_nodate_dia)
        mDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The background is applied after the window has been sized to fill the screen.
        if (mDialog.window != null) WindowHelper.applyBackground(mDialog.window!!, 0)
        val buttonok = mDialog.findViewById<Button>(R.id.btnSet)
        val buttoncancel = mDialog.findViewById<Button>(R.id.btnok)
        val title = mDialog.findViewById<AppCompatTextView>(R.id.head_txt)
        val content = mDialog.findViewById<AppCompatTextView>(R.id.editText1)
        buttonok.text = "ஆம்"
        buttoncancel.text = "இல்லை"
        title.visibility = View.GONE
        content.text = "இந்த புகைப்படத்தை நீக்க வேண்டுமா?"
        buttonok.setBackgroundColor(AppUtils.getThemeColor(this@GroceryShopOwnerReg))
        buttoncancel.setBackgroundColor(AppUtils.getThemeColor(this@GroceryShopOwnerReg))
        buttonok.setOnClickListener(OrderDetailsListener(pos,this, mDialog))
        buttoncancel.setOnClickListener(DialogClickListener(mDialog, 4))
        mDialog.show()
    }

    /**
     * Shows the shared loading dialog owned by GroceryHomePage and sends the "get_district"
     * action. Every path, whether success, an HTTP error or a failure, dismisses that dialog if it
     * is still showing.
     */
    fun loadDistricts() {
        GroceryHomePage.showLoadingDialog(this@GroceryShopOwnerReg, "காத்திருக்கவும்...",false).show()
        val params: MutableMap<String, String> = HashMap()
        params["action"] = "get_district"
        println("== map : $params")
        val call = apiService?.getDistricts(params)
        call?.enqueue(object : Callback<ArrayList<DistrictResponse>> {
            override fun onResponse(call: Call<ArrayList<DistrictResponse>>, response: Response<ArrayList<DistrictResponse>>) {
                if (response.isSuccessful) {
                    println("=== onResponse : $response")
                    // Clearing first means repeated loads replace the list instead of appending
                    // duplicates.
                    districts.clear()
                    for (i in 0 until response.body()!!.size) {
                        // Each response entry becomes a LocationItem made of the district id, the
                        // district name and that district's city list.
                        val item = LocationItem(
                            response.body()!![i].district_id,
                            response.body()!![i].district_name,
                            response.body()!![i].city
                        )
                        districts.add(item)
                    }
                    if (GroceryHomePage.loadingDialog.isShowing) {
                        GroceryHomePage.loadingDialog.dismiss()
                    }
                    // pendingAction routes the finished load: 0 opens the district picker, any
                    // other value opens the city picker. Neither opens when the list came back
                    // empty.
                    if (pendingAction == 0) {
                        if (districts.size != 0) showDistrictPicker()
                    } else {
                        if (districts.size != 0) showDistrictCityPicker()
                    }
                } else {
                    if (GroceryHomePage.loadingDialog.isShowing) {
                        GroceryHomePage.loadingDialog.dismiss()
                    }
                    AppUtils.showToast(
                        this@GroceryShopOwnerReg,
                        "Something went wrong. Please try after some time"
                    )
                }
            }
            override fun onFailure(call: Call<ArrayList<DistrictResponse>>, t: Throwable) {
                println("=== onFailure : $t")
                // Cancels the failed call before the dialog is dismissed and the error toast is
                // shown.
                call.cancel()
                if (GroceryHomePage.loadingDialog.isShowing) {
                    GroceryHomePage.loadingDialog.dismiss()
                }
                AppUtils.showToast(
                    this@GroceryShopOwnerReg,
                    "Something went wrong. Please try after some time"
                )
            }
        })
    }

    /**
     * Opens a searchable dialog over districts, with DistrictSelectListener handling the choice;
     * it does nothing when the list is empty.
     */
    fun showDistrictPicker() {
        if (districts.isNotEmpty()) {
            val cList = SearchableListDialog(
                this@GroceryShopOwnerReg,
                "மாவட்டத்தை தேர்வு செய்க ",
                "மாவட்டத்தை தேட",
                null,
                districts,
                DistrictSelectListener(this@GroceryShopOwnerReg)
            )
            cList.show()
        }
    }

     /**
      * Finds the first district whose id equals the text of districtText.tag, rebuilds cities from
      * that district's city list and stops at the first match. The picker then opens only if
      * cities is not empty.
      */
     fun showDistrictCityPicker() {
        for (i in districts.indices) {
            if (districts[i].id == "" + districtText.tag) {
                cities.clear()
                for (j in 0 until districts[i].city!!.size) {
                    // Each city item gets its id plus its name, with the name passed in both the
                    // second and the third position.
                    val item = LocationItem(
                        districts[i].city!![j].city_id,
                        districts[i].city!![j].city_name!!,
                        districts[i].city!![j].city_name
                    )
                    cities.add(item)
                }
                break
            }
        }
        if (cities.isNotEmpty()) {
            val cList = SearchableListDialog(
                this@GroceryShopOwnerReg,
                "நகரத்தை தேர்வு செய்க ",
                "நகரத்தை தேட",
                null,
                cities,
                CitySelectListener(
                    this@GroceryShopOwnerReg
                )
            )
            cList.show()
        }
    }

    /**
     * Clears focus from the seven text inputs, checking each one; the row editors in the adapter
     * are not touched.
     */
    fun clearFocusAll() {
        if (shopNameEdit.isFocused) shopNameEdit.clearFocus()
        if (shopOwnerEdit.isFocused) shopOwnerEdit.clearFocus()
        if (shopAddressEdit.isFocused) shopAddressEdit.clearFocus()
        if (shopPincodeEdit.isFocused) shopPincodeEdit.clearFocus()
        if (shopPhoneEdit.isFocused) shopPhoneEdit.clearFocus()
        if (minAmountEdit.isFocused) minAmountEdit.clearFocus()
        if (offerEdit.isFocused) offerEdit.clearFocus()
    }

    /**
     * Recomputed on every read: it creates the folder if needed and returns the file path for the
     * current imageIndex, e.g. index 1 gives a path ending in user_image_1.jpg.
     */
    val imagePath: String
        get() {
            val folder = File(this@GroceryShopOwnerReg.filesDir.path, "Acme/Grocery Stores/")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder.absolutePath + "/" + "user_image_" + imageIndex + ".jpg"
        }

    /**
     * Compresses as WEBP at quality 100 and returns Base64 text; Base64.DEFAULT inserts line
     * breaks into long output.
     */
    fun encodeBitmap(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream)

        return Base64.encodeToString(
            byteArrayOutputStream.toByteArray(), Base64.DEFAULT
        )
    }

    /**
     * Deletes one slot's file if it exists; a missing file is ignored, and any exception is only
     * printed.
     */
    fun deleteImageFile(index: Int) {
        try {
            val file =
                File(this@GroceryShopOwnerReg.filesDir.path, "Acme/Grocery Stores/user_image_$index.jpg")
            if (file.exists()) {
                file.delete()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Removes the files for both photo slots, 0 and 1, when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteImageFile(0)
        deleteImageFile(1)
    }
}
