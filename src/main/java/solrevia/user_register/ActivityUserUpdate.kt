/*
 * Collects one missing piece of the stored user profile and sends it to the server, with the piece
 * chosen by the "update_type" intent extra. onCreate reads the stored user record from preferences
 * to prefill views, shows the section for that type, and loads its option list from JSON cached in
 * preferences. When a picker has no data, getMaster asks the view model for master data, and the
 * observer registered in initViewModel fills the lists. Picks land in the input_user_* fields and
 * the DOB day/month/year fields. updateUser validates and sends them. A success response is stored
 * back as the user record before the activity closes.
 */
package solrevia.user_register

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import adapter.DobAdapter
import databinding.ActivityUserUpdateBinding
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import solrevia.mvvm.DynamicRequestParams
import solrevia.mvvm.DynamicViewModel
import solrevia.mvvm.DynamicViewModelFactory
import solrevia.support.CommonString

import fragment.Home_Fragment_new

import popup.PopupStateHolder
import model.MasterResponse.District
import model.Rasi
import model.HomeMap
import model.MasterResponse
import model.OptionItem
import network.ApiInterface
import network.HttpClientBuilder
import brinoria.tamilcalender.R
import org.json.JSONException
import settings.AgeSettings
import my.Constants
import my.PrefsHelper

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Runs with a transparent window background and no title, and does not finish on outside touches.
 * An instance handles the single update_type read in onCreate for its whole lifetime.
 */
class ActivityUserUpdate : AppCompatActivity() {

    /**
     * Inflated in onCreate before any listener, observer or helper reads it.
     */
    lateinit var binding : ActivityUserUpdateBinding

    /**
     * Assigned in initViewModel, which onCreate calls before attaching the click listeners that
     * lead to getMaster and updateUser.
     */
    lateinit var viewModel: DynamicViewModel
    /**
     * Holds the user id, mobile, the user record JSON, the cached option lists, the daily message
     * flag and the per-type skip flags, each under the string keys used below.
     */
    val sharedPreference = PrefsHelper()
    /**
     * Stays empty when the intent has no extras. A value matched by no when branch shows no extra
     * section, and updateUser then sends only action, user_id and mobile.
     */
    var update_type = ""
    /**
     * Read from preferences in onCreate; updateUser adds user_id and mobile only when they are
     * non-empty.
     */
    var input_user_id = ""
    var input_user_name = ""
    var input_user_mobile = ""
    /**
     * Year-month-day form sent as "dob". It comes from the stored dd/MM/yyyy date in onCreate, or
     * from the three popup picks in updateUser.
     */
    var input_user_dob = ""
    /**
     * 0 means the DOB passed validation or was never checked, and 1 means it is invalid or below
     * the minimum age. The update button refuses to call updateUser while it is nonzero. Because
     * it starts at 0, update types other than DOB pass this check.
     */
    private var userDobFlag = 0
    /**
     * Ids from the pickers or the stored record. updateUser sends each only under its own
     * update_type.
     */
    var input_user_district_id = ""
    var input_user_district_title = ""
    var input_user_city_id = ""
    var input_user_city_title = ""
    var input_user_gender_id = ""
    var input_user_gender_title = ""
    var input_user_marriage_status_id = ""
    var input_user_marriage_status_title = ""
    var input_user_rasi_id = ""
    var input_user_rasi_title = ""
    var input_user_star_id = ""
    var input_user_star_title = ""
    /**
     * Values from the stored record. loadGender and loadMarriageStatus compare them with option
     * ids to pre-check a radio button.
     */
    private var userGenderId = ""
    private var userGenderName = ""
    private var userMarriageStatusId = ""
    private var userMarriageStatusName = ""
    /**
     * userDobShow is the stored date text shown as-is. The day, month and year fields are
     * two-digit (four-digit for year) strings set from that date or from the popups.
     */
    private var userDobShow = ""
    private var userDobDay = ""
    private var userDobMonth = ""
    private var userDobYear = ""
    /**
     * Popup item lists, cleared and rebuilt on each click of their layout.
     */
    val dayMaster: ArrayList<String> = ArrayList()
    val monthMaster: ArrayList<String> = ArrayList()
    val yearMaster: ArrayList<String> = ArrayList()
    /**
     * Full district records with their nested cities, taken from the preference cache or from
     * master data. When it is non-empty, the district and city clicks open dialogs instead of
     * requesting master data.
     */
    private var districtCityList = ArrayList<District>()
    /**
     * District options only (id, title), rebuilt by loadDistrict; cityList reads cities from
     * districtCityList instead.
     */
    private val districtList = ArrayList<OptionItem>()
    /**
     * Rasi records with nested stars, plus the flat rasi option list built by loadRasiSart; they
     * mirror the district/city pair.
     */
    private var rasiStarList = ArrayList<Rasi>()
    private val rasiList = ArrayList<OptionItem>()


    /**
     * Builds the city options of the district whose id equals the district view's tag. For
     * example, a tag of "5" collects the cities of the record with id 5. If no record matches or
     * it has no cities, the list is empty and no dialog opens.
     */
    private fun cityList() {
        val tmpCityList: ArrayList<OptionItem> = ArrayList()
        val insideClass = this
        for (i in districtCityList.indices) {
            // Both sides go through toString, so the match holds whether the tag was set from the
            // stored record or from a picked OptionItem id.
            if (districtCityList[i].id.toString() == binding.textViewDistrict.tag.toString()) {
                try {
                    for (j in districtCityList[i].city!!.indices) {
                        tmpCityList.add(
                            OptionItem(
                                districtCityList[i].city!![j].id.toString(),
                                districtCityList[i].city!![j].tamil.toString()
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        if (tmpCityList.isNotEmpty()) {
            val cityPopup = SimpleSearchDialogCompat(
                insideClass,
                CommonString.INSTANCE.messageCity,
                CommonString.INSTANCE.messageSearch,
                null,
                tmpCityList
            ) { dialog, item, _ ->
                binding.textViewCity.text = item.title
                binding.textViewCity.tag = item.id

                // This id, not the view text, is what updateUser sends as "city".
                input_user_city_id = item.id
                dialog.dismiss()
            }
            cityPopup.show()
        }
    }

    /**
     * Opens a searchable dialog over districtList, so loadDistrict must have filled it first; an
     * empty list opens an empty dialog.
     */
    private fun districtList() {
        val insideClass = this
        val p = SimpleSearchDialogCompat(
            insideClass,
            CommonString.INSTANCE.messageDistrict,
            CommonString.INSTANCE.messageSearch,
            null,
            districtList
        ) { dialog, item, _ ->
            binding.textViewDistrict.text = item.title
            binding.textViewDistrict.tag = item.id

            // Choosing a district clears the city view, its tag and input_user_city_id. This keeps
            // a city from the previous district from being sent, and updateUser then asks for a
            // city.
            binding.textViewCity.text = ""
            binding.textViewCity.tag = ""

            input_user_district_id = item.id
            input_user_city_id = ""
            dialog.dismiss()
        }

        p.show()
    }

    /**
     * Shows the loading dialog and requests "getMasterArray". The result or error arrives in the
     * observers set up in initViewModel, which dismiss the loading dialog held in Constants. The
     * user has to tap the picker again once the data is in.
     */
    private fun getMaster() {
        Constants.createLoadingDialog(this, CommonString.INSTANCE.messageLoading).show()
        val inputMap: HashMap<String, String?> = HashMap()
        inputMap["action"] = "getMasterArray"
        println("-- retrofit input : $inputMap")
        viewModel.getMaster(inputMap)
    }

    /**
     * Builds the API client, the device and app request parameters and the view model factory,
     * then registers the three LiveData observers against this activity's lifecycle. Must run
     * before getMaster or updateUser is called.
     */
    private fun initViewModel() {

        val retrofit = HttpClientBuilder.baseUrl(CommonString.INSTANCE.baseUrl).create(ApiInterface::class.java)

        // A local PrefsHelper shadowing the field, used only to read the "add_remove" flag for the
        // request parameters.
        val sharedPreference = PrefsHelper()

        // Arguments are positional. The last is "1" when the "add_remove" preference is true and
        // "0" otherwise.
        val requestParam = DynamicRequestParams(
            retrofit,
            Constants.getAndroidId(this),
            "${Constants.getVersionCode(this)}",
            Constants.getVersionName(this),
            "${Constants.type}",
            "${Constants.getDeviceModel()}",
            "${if (sharedPreference.getBoolean(this, "add_remove")) 1 else 0}"
        )

        val dynamicViewmodalFactory: DynamicViewModelFactory = DynamicViewModelFactory(requestParam)

        // ViewModelProvider returns the existing view model for this activity if there is one, so
        // the factory is used only when none exists yet.
        viewModel = ViewModelProvider(this, dynamicViewmodalFactory)[DynamicViewModel::class.java]

        // Master data replaces the district and rasi lists for every update type, so later picker
        // clicks open dialogs directly. Option lists, gender buttons and section visibility are
        // rebuilt only for the current update_type.
        viewModel.getMaster.observe(this) {
            if(Constants.loadingDialog.isShowing){
                Constants.loadingDialog.dismiss()
            }
            // A copy is stored so districtCityList can be replaced without touching the response's
            // list.
            if(it.district!!.isNotEmpty()){
                districtCityList = ArrayList(it.district!!)
                if (update_type == "reminder_user_district_city") loadDistrict(it.district!!)
            }
            if(it.rasi!!.isNotEmpty()){
                rasiStarList = ArrayList(it.rasi!!)
                if (update_type == "reminder_user_raasi_star") loadRasiSart(it.rasi!!)
            }
            // loadGender clears the radio group first, so a repeated master result does not
            // duplicate buttons.
            if(update_type == "reminder_user_gender" && it.gender!!.isNotEmpty()){
                loadGender(it.gender!!)
            }
            // Registration, all-field and category types show no extra section here.
            when (update_type) {
                "reminder_user_gender" -> {
                    binding.layoutGenderSection.isVisible = true
                }
                "reminder_user_marriage_status" -> {
                    binding.layoutMarriageStatusSection.isVisible = true
                }
                "reminder_user_district_city" -> {
                    binding.layoutDistrictSection.isVisible = true
                    binding.layoutCitySection.isVisible = true
                }
                "reminder_user_reg","reminder_user_get_all_filed","reminder_user_category"-> {
                }
                "reminder_user_raasi_star" -> {
                    binding.layoutRasiSection.isVisible = true
                    binding.layoutStarSection.isVisible = true
                }
                "reminder_user_dob" -> {
                    binding.layoutDobSection.isVisible = true
                }
                "reminder_user_name" -> {
                    binding.layoutNameSection.isVisible = true
                    binding.layoutMobileSection.isVisible = true
                }
            }
        }

        // Only a "success" status stores, flags, toasts and closes. Any other status just
        // dismisses the loading dialog and leaves the form open, with no message.
        viewModel.getUpdateUser().observe(this) {
            if(Constants.loadingDialog.isShowing){
                Constants.loadingDialog.dismiss()
            }
            if(it.status == "success"){
                // The whole response is saved under TC_USER_INFO, the key onCreate parses as
                // HomeMap, so the next screen opened reads it back in that shape.
                sharedPreference.putString(
                    this,
                    "TC_USER_INFO",
                    Gson().toJson(it)
                )

                // Sets the static reload flag on Home_Fragment_new to 1 before closing.
                Home_Fragment_new.reloadFlag = 1

                val showMsg = Toast.makeText(
                    this,
                    "${it.msg}",
                    Toast.LENGTH_SHORT
                )
                showMsg.setGravity(Gravity.CENTER, 0, 0)
                showMsg.show()

                finish()

            }
        }

        // Errors keep the activity open so the user can retry after the centered toast.
        viewModel.errorMessage.observe(this) {
            if(Constants.loadingDialog.isShowing){
                Constants.loadingDialog.dismiss()
            }
            val showMsg = Toast.makeText(
                this,
                it,
                Toast.LENGTH_SHORT
            )
            showMsg.setGravity(Gravity.CENTER, 0, 0)
            showMsg.show()
        }
    }

    /**
     * Clears districtList before refilling it, so repeated calls from onCreate and the master
     * observer do not duplicate entries. Each option pairs the district id with its tamil title.
     */
    private fun loadDistrict(district: List<District>) {
        districtList.clear()
        try {
            for (i in district.indices) {
                val tmp = OptionItem(
                    district[i].id.toString(),
                    district[i].tamil.toString()
                )
                districtList.add(tmp)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        binding.layoutDistrictSection.isVisible = true
        binding.layoutCitySection.isVisible = true
    }

    /**
     * Creates one black-tinted RadioButton per gender, with 15-pixel margins. Its view id is set
     * to the gender id, so the checkedId the listener receives is the gender id itself.
     */
    private fun loadGender(gender: List<MasterResponse.Gender>) {
        binding.radioGroupGender.removeAllViews()

        for (i in gender.indices) {

            val radioButton = RadioButton(this)

            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(15, 15, 15, 15)

            radioButton.layoutParams = params
            radioButton.text = gender[i].gender
            radioButton.id = gender[i].id!!

            val colorInt: Int = Color.parseColor("#000000")

            radioButton.buttonTintList = ColorStateList.valueOf(colorInt)
            radioButton.setTextColor(ColorStateList.valueOf(colorInt))

            // String comparison because userGenderId is text. For example, stored "2" checks the
            // button for the gender with id 2 and fills input_user_gender_id with "2".
            radioButton.isChecked = userGenderId == "${gender[i].id!!}"
            if (radioButton.isChecked) input_user_gender_id = userGenderId

            binding.radioGroupGender.addView(radioButton)

        }

        // The listener is attached only after the buttons are added, so a button pre-checked from
        // the stored gender fills input_user_gender_id in the loop above. A user tap replaces it,
        // and updateUser rejects an empty id.
        binding.radioGroupGender.setOnCheckedChangeListener { _, checkedId ->
            val user_gender_id = checkedId

            println("user gender id : $user_gender_id")

            input_user_gender_id = "$user_gender_id"
        }

        binding.layoutGenderSection.isVisible = true
    }

    /**
     * Same steps as loadGender, but the group is not cleared first. It is called only from
     * onCreate, once per launch. ResourceType is suppressed because the view ids come from data.
     */
    @SuppressLint("ResourceType")
    private fun loadMarriageStatus(marriage_status: List<MasterResponse.MarriageStatus>) {

        for (i in marriage_status.indices) {

            val radioButton = RadioButton(this)

            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(15, 15, 15, 15)

            radioButton.layoutParams = params
            radioButton.text = marriage_status[i].tamil
            radioButton.id = marriage_status[i].id!!

            val colorInt: Int = Color.parseColor("#000000")

            radioButton.buttonTintList = ColorStateList.valueOf(colorInt)
            radioButton.setTextColor(ColorStateList.valueOf(colorInt))

            radioButton.isChecked = userMarriageStatusId == "${marriage_status[i].id!!}"
            if (radioButton.isChecked) input_user_marriage_status_id = userMarriageStatusId

            binding.radioGroupMarriageStatus.addView(radioButton)

        }

        // The listener is attached after the buttons are added, as with gender, so a pre-checked
        // stored status fills input_user_marriage_status_id in the loop above.
        binding.radioGroupMarriageStatus.setOnCheckedChangeListener { _, checkedId ->
            val user_marriage_status_id = checkedId

            println("user marriage status id : $user_marriage_status_id")

            input_user_marriage_status_id = "$user_marriage_status_id"
        }

        binding.layoutMarriageStatusSection.isVisible = true
    }

    /**
     * Mirrors loadDistrict for rasi options and shows the rasi and star sections; stars stay
     * nested in rasiStarList for starList.
     */
    private fun loadRasiSart(rasi_star: List<Rasi>) {

        rasiList.clear()

        try {
            for (i in rasi_star.indices) {
                val tmp = OptionItem(
                    rasi_star[i].id.toString(),
                    rasi_star[i].tamil.toString()
                )
                rasiList.add(tmp)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        binding.layoutRasiSection.isVisible = true
        binding.layoutStarSection.isVisible = true
    }

    /**
     * Choosing a rasi clears the star view, its tag and input_user_star_id, in the same way
     * districtList clears the city.
     */
    private fun rasiList() {
        val insideClass = this

        SimpleSearchDialogCompat(
            insideClass,
            CommonString.INSTANCE.messageRasi,
            CommonString.INSTANCE.messageSearch,
            null,
            rasiList
        ) { dialog, item, _ ->
            binding.textViewRasi.text = item.title
            binding.textViewRasi.tag = item.id

            binding.textViewStar.text = ""
            binding.textViewStar.tag = ""

            input_user_rasi_id = item.id
            input_user_star_id = ""
            dialog.dismiss()
        }.show()
    }

    /**
     * Shows a focusable drop-down list under the anchor and records the tapped value into the day,
     * month or year field chosen by drag. Once all three are set, it re-validates the whole date
     * and age, updating userDobFlag and the age and warning views.
     */
    @SuppressLint("InflateParams")
    private fun Context.showDobPopup(anchorView: View, ddayList: ArrayList<String>, drag: String) {

        val inflater = this@ActivityUserUpdate.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.tc_new_dob_dd, null)

        val sddPopup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        sddPopup.elevation = 50f

        PopupWindowCompat.showAsDropDown(sddPopup, anchorView, 0, 0, Gravity.CENTER)

        PopupWindowCompat.setWindowLayoutType(sddPopup, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val itemAdapter = DobAdapter(this, ddayList)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val dobRV = popupView.findViewById<RecyclerView>(R.id.recyclerViewDob)

        dobRV.setLayoutManager(layoutManager)

        dobRV.adapter = itemAdapter

        // Taps are detected by RecyclerItemClickListener, which passes the tapped item's adapter
        // position.
        dobRV.addOnItemTouchListener(RecyclerItemClickListener(this@ActivityUserUpdate, dobRV, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                // The popup is dismissed before the views and fields are updated.
                sddPopup.dismiss()

                if (drag == "day") {
                    binding.textViewDay.text = ddayList[position]
                    userDobDay = ddayList[position]
                }

                if (drag == "month") {
                    binding.textViewMonth.text = ddayList[position]

                    // The month is stored as its one-based position in Constants.monthNames. For
                    // example, the third name gives "3", which is padded to "03".
                    val month = "" + (Constants.monthNames.indexOf(ddayList[position]) + 1)

                    // Padding matters because calculateAge parses with the strict two-digit "MM"
                    // pattern.
                    if (month.length < 2) userDobMonth = "0$month"
                    else userDobMonth = month
                }

                if (drag == "year") {
                    binding.textViewYear.text = ddayList[position]
                    userDobYear = ddayList[position]
                }

                // Validation waits until all three parts are set; before that, userDobFlag keeps
                // its previous value.
                if (userDobDay.isNotEmpty() && userDobMonth.isNotEmpty() && userDobYear.isNotEmpty()) {
                    val date = "$userDobDay-$userDobMonth-$userDobYear"
                    // Constants.isValidDate receives day-month-year, while calculateAge receives
                    // year-month-day built from the same three fields.
                    if (Constants.isValidDate(date)) {
                        println("$date is a valid date.")
                        // The date passes when the number of whole years up to today is at least
                        // the minimum from AgeSettings. In that case the age label is shown and
                        // the warning is hidden.
                        if (calculateAge("$userDobYear-$userDobMonth-$userDobDay") >= AgeSettings.minimumAge(this@ActivityUserUpdate))
                        {
                            userDobFlag = 0
                            binding.layoutDobDetails.isVisible = true
                            binding.textViewDobWarning.isVisible = false

                            binding.textViewAge.isVisible = true
                            binding.textViewAge.text = "வயது : ${calculateAge("$userDobYear-$userDobMonth-$userDobDay")}"
                        }
                        else
                        {
                            // Below the minimum age, the flag blocks the update button and the
                            // warning is shown instead of the age.
                            userDobFlag = 1

                            binding.textViewAge.text = ""
                            binding.textViewAge.isVisible = false

                            binding.layoutDobDetails.isVisible = true
                            binding.textViewDobWarning.isVisible = true
                        }
                    } else {
                        println("$date is an invalid date.")

                        // A date that isValidDate rejects is handled like an underage one.
                        userDobFlag = 1

                        binding.textViewAge.text = ""
                        binding.textViewAge.isVisible = false

                        binding.layoutDobDetails.isVisible = true
                        binding.textViewDobWarning.isVisible = true
                    }

                }
            }
        }))
    }


    /**
     * Mirrors cityList: collects the stars of the rasi whose id equals the rasi view's tag, and
     * opens a dialog only when at least one star is found.
     */
    private fun starList() {
        val tmpStarList: ArrayList<OptionItem> = ArrayList()
        val insideClass = this
        for (i in rasiStarList.indices) {
            if (rasiStarList[i].id.toString() == binding.textViewRasi.tag.toString()) {
                try {
                    for (j in rasiStarList[i].star!!.indices) {
                        tmpStarList.add(
                            OptionItem(
                                rasiStarList[i].star!![j].id.toString(),
                                rasiStarList[i].star!![j].tamil.toString()
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        if (tmpStarList.isNotEmpty()) {
            val cityPopup = SimpleSearchDialogCompat(
                insideClass,
                CommonString.INSTANCE.messageStar,
                CommonString.INSTANCE.messageSearch,
                null,
                tmpStarList
            ) { dialog, item, _ ->
                binding.textViewStar.text = item.title
                binding.textViewStar.tag = item.id

                // This id is what updateUser sends as "star".
                input_user_star_id = item.id
                dialog.dismiss()
            }
            cityPopup.show()
        }
    }
    /**
     * Builds the request map from action, user_id and mobile, plus the fields of the current
     * update_type. The first missing required value shows a centered toast and returns before any
     * request is made. Only a complete map leads to the loading dialog and viewModel.updateUser.
     */
    private fun updateUser() {
        val inputMap: HashMap<String, String?> = HashMap()
        inputMap["action"] = "userDetailsUpdate"

        if (input_user_id.isNotEmpty()) inputMap["user_id"] = input_user_id
        if (input_user_mobile.isNotEmpty()) inputMap["mobile"] = input_user_mobile

        // Types with no branch here, such as registration or all-field, send only action, user_id
        // and mobile.
        when (update_type) {
            "reminder_user_gender" -> {
                if (input_user_gender_id.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageGender, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                if (input_user_gender_id.isNotEmpty()) inputMap["gender"] = input_user_gender_id
            }
            "reminder_user_marriage_status" -> {
                if (input_user_marriage_status_id.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageMarriedStatus, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                // The marriage status id goes out under the key "martial_status".
                if (input_user_marriage_status_id.isNotEmpty()) inputMap["martial_status"] = input_user_marriage_status_id
            }
            "reminder_user_district_city" -> {
                // District is checked before city, so with both missing only the district message
                // appears.
                if (input_user_district_id.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageDistrict, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                if (input_user_city_id.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageCity, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                if (input_user_district_id.isNotEmpty()) inputMap["district"] = input_user_district_id
                if (input_user_city_id.isNotEmpty()) inputMap["city"] = input_user_city_id
            }
            "reminder_user_category" -> {
            }
            "reminder_user_name" -> {
                // The name comes straight from the edit text, trimmed, not from input_user_name.
                // For example, "  abc " is sent as "abc".
                if (binding.editTextName.text.toString().trim().isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageName, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                inputMap["name"] = binding.editTextName.text.toString().trim()
            }
            "reminder_user_raasi_star" -> {
                if (input_user_rasi_id.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageRasi, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                if (input_user_star_id.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageStar, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                if (input_user_rasi_id.isNotEmpty()) inputMap["rasi"] = input_user_rasi_id
                if (input_user_star_id.isNotEmpty()) inputMap["star"] = input_user_star_id
            }
            "reminder_user_dob" -> {
                // If a day was picked, month and year must be picked too, and the three then
                // override the stored date. For example, "07", "03" and "1990" give "1990-03-07".
                // With no day picked, the stored date converted in onCreate is used.
                if (userDobDay.isNotEmpty()) {
                    if (userDobMonth.isEmpty()) {
                        val toast = Toast.makeText(this, CommonString.INSTANCE.messageSelectMonth, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                        return
                    } else if (userDobYear.isEmpty()) {
                        val toast = Toast.makeText(this, CommonString.INSTANCE.messageSelectYear, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                        return
                    } else {
                        input_user_dob = "$userDobYear-$userDobMonth-$userDobDay"
                    }
                }

                // Empty only when no day was picked and the stored date had no "/" to convert.
                if (input_user_dob.isEmpty()) {
                    val toast = Toast.makeText(this, CommonString.INSTANCE.messageDob, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }

                if (input_user_dob.isNotEmpty()) inputMap["dob"] = input_user_dob
            }
        }

        println("-- retrofit input : $inputMap")
        // The loading dialog appears only after every validation has passed, so the early returns
        // never leave it showing.
        Constants.createLoadingDialog(this, CommonString.INSTANCE.messageLoading).show()
        viewModel.updateUser(inputMap)
    }

    /**
     * Returns the whole years between the given date and today, using Period. A birth date one day
     * short of its eighteenth anniversary gives 17. The input must match yyyy-MM-dd exactly, with
     * two-digit month and day.
     */
    fun calculateAge(dateString: String): Int {
        return Period.between(
            LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd")),
            LocalDate.now()
        ).years
    }

    /**
     * Formats today as dd-MM-yyyy, padding day and month to two digits. Calendar months are
     * zero-based, hence the +1. For example, day 5 of the third month gives "05-03-" followed by
     * the year. onCreate uses it as the suffix of a daily preference key.
     */
    fun getCurday(): String {

        val calendar = Calendar.getInstance()
        val mMonth = calendar[Calendar.MONTH]
        val mYear = calendar[Calendar.YEAR]
        val mDay = calendar[Calendar.DAY_OF_MONTH]

        val currDate = StringBuilder()
        var day = "$mDay"
        if (day.length == 1) day = "0$day"
        currDate.append(day).append('-')
        var month = "${mMonth + 1}"
        if (month.length == 1) month = "0$month"
        currDate.append(month).append('-')
        currDate.append(mYear)

        return currDate.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView; both the platform and the
        // AppCompat variants are requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = ActivityUserUpdateBinding.inflate(layoutInflater)

        // Keeps the window open when the user touches outside it.
        setFinishOnTouchOutside(false)

        setContentView(binding.root)

        // Read before anything else in onCreate that depends on the update type.
        intent.extras?.let { update_type = it.getString("update_type")!! }

        println("==tc update_type $update_type")
        // The per-day flag is consumed once: if today's key is true, the holder state becomes true
        // and the key is reset to false. Otherwise the state is set to false.
        if (sharedPreference.getBoolean(this, "InAppMessageFalg" + getCurday())) {
            PopupStateHolder.getInstance().setState(true)
            sharedPreference.putBoolean(this, "InAppMessageFalg" + getCurday(), false)
        } else PopupStateHolder.getInstance().setState(false)

        input_user_id = sharedPreference.getString(this, "TC_USER_ID")
        input_user_mobile = sharedPreference.getString(this, "TC_USER_MOBILE")

        val tmpDetails = sharedPreference.getString(
            this,
            "TC_USER_INFO"
        )

        println("TC_USER_INFO : $tmpDetails")

        // The rest of onCreate runs only when a stored record exists. The record is expected to
        // carry name, district, city, rasi, star, mobile, gender, marital status and date of
        // birth.
        if (tmpDetails.isNotEmpty()) {
            val userInfo: HomeMap = Gson().fromJson(
                tmpDetails,
                object : TypeToken<HomeMap?>() {}.type
            )
            println("TC_USER_INFO : $tmpDetails")

            input_user_name = userInfo.name!!
            // Prefilling these ids lets a district/city update pass validation without new picks.
            // The rasi and star ids are not prefilled, so that update needs both picked in this
            // session.
            input_user_district_id = userInfo.district?.id!!
            input_user_city_id = userInfo.city?.id!!

            binding.textViewDistrict.text = userInfo.district!!.name!!
            // These tags are what cityList and starList match against, so the stored district and
            // rasi already select their sub-lists.
            binding.textViewDistrict.tag = userInfo.district!!.id!!

            binding.textViewCity.text = userInfo.city!!.name!!
            binding.textViewCity.tag = userInfo.city!!.id!!

            binding.textViewRasi.text = userInfo.rasi!!.name!!
            binding.textViewRasi.tag = userInfo.rasi!!.id!!

            binding.textViewStar.text = userInfo.star!!.name!!
            binding.textViewStar.tag = userInfo.star!!.id!!

            binding.editTextName.setText(userInfo.name!!)
            binding.editTextMobile.setText(userInfo.mobile!!)

            userGenderId = userInfo.gender!!.id!!
            userGenderName = userInfo.gender!!.name!!

            userMarriageStatusId = userInfo.martialStatus!!.id!!
            userMarriageStatusName = userInfo.martialStatus!!.name!!

            userDobShow = userInfo.dob!!

            binding.textViewDob.text = userDobShow

            // stored date is day/month/year; the API expects year-month-day
            if (userDobShow.contains("/")) {
                val array: Array<String> = userDobShow.split("/").toTypedArray<String>()
                input_user_dob = "${array[2]}-${array[1]}-${array[0]}"
            }

            // The warning text embeds the minimum age from AgeSettings, so it follows that
            // setting.
            binding.textViewDobWarning.text =
                "*பிறந்த தேதியை சரிபார்க்கவும் (நீங்கள் ${AgeSettings.minimumAge(this)} வயதை பூர்த்தி அடைந்தவராக இருக்க வேண்டும்)"
        }

        // Runs after update_type and the stored record are read, because the master observer
        // branches on update_type.
        initViewModel()

        binding.imageViewIcon.setImageResource(CommonString.INSTANCE.getIcon(update_type))

        // The title is prefixed with a greeting and the name when a stored name exists; otherwise
        // it is only the per-type title.
        if (input_user_name.isNotEmpty()) {
            binding.textViewTitle.text = "வணக்கம், " + input_user_name + "\n\n" +
                "${CommonString.INSTANCE.getTitle(update_type)}"
        } else {
            binding.textViewTitle.text = CommonString.INSTANCE.getTitle(update_type)
        }

        // Each list type reads its options from JSON cached in preferences. Gson returns null for
        // an empty string, so the elvis fallback gives an empty list, and nothing is loaded until
        // master data arrives.
        when (update_type) {
            "reminder_user_gender" -> {

                val gender = sharedPreference.getString(
                    this,
                    "tc_user_gender"
                )

                val userGender: MutableList<MasterResponse.Gender?> =
                    Gson().fromJson<MutableList<MasterResponse.Gender?>>(
                        gender,
                        object : TypeToken<ArrayList<MasterResponse.Gender?>?>() {}.type
                    ) ?: ArrayList()

                if (userGender.isNotEmpty()) {
                    // The cast treats the nullable-element list as non-null elements, as
                    // loadGender expects.
                    loadGender(userGender as List<MasterResponse.Gender>)
                }
            }
            "reminder_user_marriage_status" -> {

                val marriageStatus = sharedPreference.getString(
                    this,
                    "tc_user_married_status"
                )

                val userMarriageStatus: MutableList<MasterResponse.MarriageStatus?> =
                    Gson().fromJson<MutableList<MasterResponse.MarriageStatus?>>(
                        marriageStatus,
                        object : TypeToken<ArrayList<MasterResponse.MarriageStatus?>?>() {}.type
                    ) ?: ArrayList()

                if (userMarriageStatus.isNotEmpty()) {
                    loadMarriageStatus(userMarriageStatus as List<MasterResponse.MarriageStatus>)
                }
            }
            "reminder_user_district_city" -> {

                val district = sharedPreference.getString(
                    this,
                    "tc_user_district_city"
                )

                // Replacing districtCityList here means a district click opens the dialog at once
                // instead of calling getMaster.
                districtCityList = Gson().fromJson<ArrayList<District>>(
                    district,
                    object : TypeToken<ArrayList<District?>?>() {}.type
                ) ?: ArrayList()

                if (districtCityList.isNotEmpty()) {
                    loadDistrict(districtCityList)
                }
            }
            "reminder_user_reg","reminder_user_category" -> {
            }
            "reminder_user_raasi_star" -> {


                val rasiStar = sharedPreference.getString(
                    this,
                    "tc_user_raasi_star"
                )

                rasiStarList = Gson().fromJson<ArrayList<Rasi>>(
                    rasiStar,
                    object : TypeToken<ArrayList<Rasi?>?>() {}.type
                ) ?: ArrayList()

                if (rasiStarList.isNotEmpty()) {
                    loadRasiSart(rasiStarList)
                }

            }
            "reminder_user_dob" -> {
                binding.layoutDobSection.isVisible = true

                // Splits the stored dd/MM/yyyy date into parts and fills the three pickers. The
                // month name is found by index, so "03" gives Constants.monthNames[2]. The same
                // minimum-age check as the popup then sets the flag and views.
                if (userDobShow.contains("/")) {
                    val array: Array<String> =
                        userDobShow.split("/").toTypedArray<String>()
                    input_user_dob = "${array[2]}-${array[1]}-${array[0]}"
                    userDobDay = array[0]
                    userDobMonth = array[1]
                    userDobYear = array[2]

                    binding.textViewDay.text = userDobDay
                    binding.textViewMonth.text = Constants.monthNames[userDobMonth.toInt() - 1]
                    binding.textViewYear.text = userDobYear

                    if (calculateAge("$userDobYear-$userDobMonth-$userDobDay") >= AgeSettings.minimumAge(this))
                    {
                        userDobFlag = 0

                        binding.layoutDobDetails.isVisible = true
                        binding.textViewDobWarning.isVisible = false

                        binding.textViewAge.isVisible = true
                        binding.textViewAge.text = "வயது : ${calculateAge("$userDobYear-$userDobMonth-$userDobDay")}"
                    }
                    else
                    {
                        userDobFlag = 1

                        binding.layoutDobDetails.isVisible = true
                        binding.textViewDobWarning.isVisible = true

                        binding.textViewAge.text = ""
                        binding.textViewAge.isVisible = false
                    }
                }
                else{
                    // With no stored date in slash form, the flag starts at 1 and the details are
                    // hidden, so all three parts must be picked before the update button proceeds.
                    userDobFlag = 1

                    binding.layoutDobDetails.isVisible = false
                    binding.textViewDobWarning.isVisible = true

                    binding.textViewAge.text = ""
                    binding.textViewAge.isVisible = false
                }
            }
            "reminder_user_name" -> {
                // For the name update, only the name field is shown and the mobile section stays
                // hidden.
                binding.layoutNameSection.isVisible = true
                binding.layoutMobileSection.isVisible = false
            }
        }

        // Skip writes false under "<update_type>_skip" and closes without sending anything.
        binding.buttonSkip.setOnClickListener {
            sharedPreference.putBoolean(
                this,
                "${update_type}_skip",
                false
            )
            finish()
        }

        // The network check comes first, then the DOB flag. The flag is checked for every update
        // type, but only the DOB paths set it to 1.
        binding.buttonUpdate.setOnClickListener {
            if (!Constants.isNetworkAvailable(this)) {
                Constants.showMessage(this, CommonString.INSTANCE.messageNetCheck)
            }else if (userDobFlag != 0) {
                Constants.showMessage(this, CommonString.INSTANCE.messageDobCheck)
            } else {
                updateUser()
            }
        }

        val calendar = Calendar.getInstance()
        val cYear = calendar[Calendar.YEAR]
        val cMonth = calendar[Calendar.MONTH]
        val cday = calendar[Calendar.DAY_OF_MONTH]

        // Always offers 01 to 31 whatever the month. A day the month lacks is caught when
        // isValidDate checks the full date.
        binding.layoutDay.setOnClickListener {
            dayMaster.clear()
            for (i in 1..31) {
                var day = "$i"
                if (day.length < 2)
                    day = "0$i"
                else
                    day = "$i"

                dayMaster.add(day)
            }
            if (dayMaster.size != 0)
                showDobPopup(binding.textViewDay, dayMaster, "day")
        }

        binding.layoutMonth.setOnClickListener {
            monthMaster.clear()
            for (i in 0 until 12) {
                monthMaster.add(Constants.monthNames[i])
            }
            if (monthMaster.size != 0)
                showDobPopup(binding.textViewMonth, monthMaster, "month")
        }

        // Offers years from AgeSettings.firstYear up to the current year minus the minimum age,
        // inclusive, reversed so the newest comes first. With a minimum of 18, the last offered
        // year is the current year minus 18. A birthday later in that year is still rejected by
        // the age check.
        binding.layoutYear.setOnClickListener {
            yearMaster.clear()
            val year = Calendar.getInstance()[Calendar.YEAR] - AgeSettings.minimumAge(this)
            for (i in AgeSettings.firstYear(this) until year + 1) {
                yearMaster.add("$i")
            }
            yearMaster.reverse()
            if (yearMaster.size != 0)
                showDobPopup(binding.textViewYear, yearMaster, "year")
        }

        // Without district data cached or loaded, the first click only fetches master data; a
        // second click opens the dialog.
        binding.layoutDistrict.setOnClickListener {
            if (districtCityList.size != 0) {
                districtList()
            } else {
                getMaster()
            }
        }

        binding.layoutCity.setOnClickListener {
            // The district text, not its tag, gates the city picker, so a district shown from the
            // stored record is enough.
            if (binding.textViewDistrict.text.toString().isEmpty()) {
                val toast = Toast.makeText(this, CommonString.INSTANCE.messageDistrict, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                return@setOnClickListener
            }

            if (districtCityList.size != 0) {
                cityList()
            } else {
                getMaster()
            }
        }

        binding.layoutRasi.setOnClickListener {
            if (rasiStarList.size != 0) {
                rasiList()
            } else {
                getMaster()
            }
        }

        binding.layoutStar.setOnClickListener {
            // The rasi text gates the star picker in the same way the district text gates the city
            // picker.
            if (binding.textViewRasi.text.toString().isEmpty()) {
                val toast = Toast.makeText(this, CommonString.INSTANCE.messageRasi, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                return@setOnClickListener
            }

            if (rasiStarList.size != 0) {
                starList()
            } else {
                getMaster()
            }
        }

        // Keeps input_user_name in step with the name field. updateUser reads the field's text
        // directly instead of this copy.
        binding.editTextName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) input_user_name = s.toString()
                else input_user_name = (""
                    )
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) input_user_name = s.toString()
                else input_user_name = (""
                    )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    /**
     * Turns single taps on RecyclerView items into onItemClick calls with the child view and its
     * adapter position. Other touch sequences are left to the RecyclerView, so scrolling still
     * works.
     */
    class RecyclerItemClickListener(context: Context, recyclerView: RecyclerView, private val mListener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        private val mGestureDetector: GestureDetector

        init {
            // onSingleTapUp returning true makes the detector report only the release of a single
            // tap as handled.
            mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }
            })
        }

        /**
         * Each touch event is checked for a child under the touch point and a tap recognised by
         * the detector. Only then is the listener called and the event consumed; everything else
         * returns false so the RecyclerView handles it normally.
         */
        override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {
            val childView = view.findChildViewUnder(motionEvent.x, motionEvent.y)
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(motionEvent)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
                return true
            }
            return false
        }

        /**
         * Left empty because taps are consumed in onInterceptTouchEvent and nothing else needs
         * handling.
         */
        override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}
    }
}
