/*
 * Shows a registration form for name, mobile, birth date, district and city, rasi and star, gender
 * and marriage status, and copies each choice into static fields on ActivityUserReg. In
 * onCreateView it prefills the views from a profile saved as JSON under "TC_USER_INFO", wires
 * click handlers, and calls initViewModel, which observes DynamicViewModel and fetches master
 * lists with the "getMasterArray" action. The observer fills the district and rasi lists and
 * builds the gender and marriage radio buttons. City and star pickers are filtered by the id kept
 * in the parent view's tag. The birth date comes from three popups, and DobPopupItemListener
 * checks the date and the minimum age from AgeSettings once all three parts are set.
 */
package solrevia.fragment

import adapter.DobAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settings.AgeSettings
import databinding.ActivityUserCategoryBinding
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat
import solrevia.mvvm.DynamicRequestParams
import solrevia.mvvm.DynamicViewModel
import solrevia.mvvm.DynamicViewModelFactory
import solrevia.support.CommonString
import solrevia.user_register.ActivityUserReg
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import model.MasterResponse.District
import model.HomeMap
import model.MasterResponse
import model.OptionItem
import model.Rasi
import network.ApiInterface
import network.HttpClientBuilder
import brinoria.tamilcalender.R
import org.json.JSONException
import my.Constants
import my.PrefsHelper

/**
 * Needs an AppCompatActivity host, because fragmentActivity is assigned only in onAttach and
 * onCreateView reads it straight away.
 */
class FragmentDynamicUserReg : Fragment() {

    /**
     * Assigned in initViewModel at the end of onCreateView. getMaster calls it, so getMaster must
     * not run before that point.
     */
    lateinit var viewModel: DynamicViewModel
    /**
     * Assigned first in onCreateView. DobPopupItemListener reaches the views through reg.binding.
     */
    lateinit var binding: ActivityUserCategoryBinding
    val sharedPreference: PrefsHelper = PrefsHelper()
    /**
     * All profile fields start as empty strings, so with no saved profile the views below get
     * empty text and empty tags.
     */
    private var userId = ""
    private var userName = ""
    private var userMobile = ""
    private var userDob = ""
    private var userAge = ""
    private var userGenderId = ""
    private var userGenderName = ""
    private var userMarriageStatusId = ""
    private var userMarriageStatusName = ""
    private var userDistrictId = ""
    private var userDistrictName = ""
    private var userCityId = ""
    private var userCityName = ""
    private var userRasiId = ""
    private var userRasiName = ""
    private var userStarId = ""
    private var userStarName = ""
    /**
     * Day, month and year parts split from a saved slash-separated birth date and kept as strings
     * such as "07".
     */
    private var userDobDay = ""
    private var userDobMonth = ""
    private var userDobYear = ""
    /**
     * Each list is rebuilt on every tap of its layout. The same list object goes to the popup
     * adapter and to DobPopupItemListener, which reads the picked value by position.
     */
    val dayMaster = ArrayList<String>()
    val monthMaster = ArrayList<String>()
    val yearMaster = ArrayList<String>()
    /**
     * Holds the full district records with their nested cities. cityList filters them by the
     * district id in districtText.tag.
     */
    private val districtCityList = ArrayList<District>()
    /**
     * Holds flat id and Tamil-title pairs for the district search dialog. loadDistrict clears and
     * rebuilds it.
     */
    private val districtList = ArrayList<OptionItem>()
    /**
     * Holds the full rasi records with their nested stars. starList filters them by the rasi id in
     * rasiText.tag.
     */
    private val rasiStarList = ArrayList<Rasi>()
    private val rasiList = ArrayList<OptionItem>()

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set only when the host is an AppCompatActivity. Every dialog, toast, preference read and
     * AgeSettings call in this class uses it.
     */
    lateinit var fragmentActivity: AppCompatActivity

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): FragmentDynamicUserReg {
            val fragment = FragmentDynamicUserReg()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Parses an ISO yyyy-MM-dd string and returns the whole years from that date to today. A
     * person born on today's month and day 30 years ago gets 30, and a person born one day later
     * gets 29. The parts must be zero-padded, or LocalDate.parse throws DateTimeParseException.
     */
    fun calculateAge(dobString: String): Int {
        val pattern = "yyyy-MM-dd"
        val dateFormat = DateTimeFormatter.ofPattern(pattern)
        val dob = LocalDate.parse(dobString, dateFormat)
        val today = LocalDate.now()
        val period = Period.between(dob, today)
        return period.years
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AppCompatActivity) {
            fragmentActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ActivityUserCategoryBinding.inflate(inflater, container)
        // An empty string means no saved profile, and the else branch below then only restores the
        // name.
        var tc_user_info = sharedPreference.getString(fragmentActivity, "TC_USER_INFO")
        println("TC_USER_INFO : $tc_user_info")
        if (tc_user_info.isNotEmpty()) {
            val gson = Gson()
            val jsonType = object : TypeToken<HomeMap>() {}.type
            // Gson maps the saved JSON onto HomeMap. Each !! below throws a NullPointerException
            // if that field or nested object is missing. Only the star id falls back to an empty
            // string.
            val resultJSON = gson.fromJson(tc_user_info, jsonType) as HomeMap
            println("TC_USER_INFO : $tc_user_info")
            userId = resultJSON.userid!!
            userName = resultJSON.name!!
            userMobile = resultJSON.mobile!!
            userDob = resultJSON.dob!!
            userAge = resultJSON.age!!
            userGenderId = resultJSON.gender!!.id!!
            userGenderName = resultJSON.gender!!.name!!
            userMarriageStatusId = resultJSON.martialStatus!!.id!!
            userMarriageStatusName = resultJSON.martialStatus!!.name!!
            userDistrictId = resultJSON.district!!.id!!
            userDistrictName = resultJSON.district!!.name!!
            userCityId = resultJSON.city!!.id!!
            userCityName = resultJSON.city!!.name!!
            userRasiId = resultJSON.rasi!!.id!!
            userRasiName = resultJSON.rasi!!.name!!
            userStarId = resultJSON.star!!.id ?: ""
            userStarName = resultJSON.star!!.name!!

            // An empty saved name falls back to the name already held in ActivityUserReg, so text
            // typed earlier is kept. A non-empty saved name is pushed into ActivityUserReg
            // instead.
            if (userName.isNullOrEmpty()) {
                binding.nameInput.setText(ActivityUserReg.input_user_name)
            } else {
                binding.nameInput.setText(userName)
                ActivityUserReg.input_user_name = userName
            }

        } else {
            binding.nameInput.setText(ActivityUserReg.input_user_name)
        }
        // The mobile number is always copied into the activity-level field, even when it is empty.
        binding.mobileInput.setText(userMobile)
        ActivityUserReg.input_user_mobile = userMobile
        binding.districtText.text = userDistrictName
        // The text holds the display name and the tag holds the id. cityList and starList compare
        // record ids against these tags, and the pick handlers overwrite both together.
        binding.districtText.tag = userDistrictId
        binding.cityText.text = userCityName
        binding.cityText.tag = userCityId
        binding.rasiText.text = userRasiName
        binding.rasiText.tag = userRasiId
        binding.starText.text = userStarName
        binding.starText.tag = userStarId
        binding.dobText.text = userDob
        // The minimum age from AgeSettings is put into the note text, which stays visible unless
        // the saved date proves the person is old enough.
        val mIsAdult = AgeSettings.minimumAge(fragmentActivity)
        binding.textViewDobNote.text =
            "*பிறந்த தேதியை சரிபார்க்கவும் (நீங்கள் $mIsAdult வயதை பூர்த்தி அடைந்தவராக இருக்க வேண்டும்)"
        // A saved date in day/month/year order with slashes is rewritten as year-month-day. Its
        // parts are shown as hints, and the month number picks a name from Constants.monthNames:
        // "08" gives 8, which gives index 7.
        if (userDob.contains("/")) {
            val strArray = userDob.split("/").toTypedArray()
            userDob = strArray[2].plus("-").plus(strArray[1]).plus("-").plus(strArray[0])
            userDobDay = strArray[0]
            userDobMonth = strArray[1]
            userDobYear = strArray[2]
            binding.textViewDay.hint = userDobDay
            binding.textViewMonth.hint = Constants.monthNames[userDobMonth.toInt() - 1]
            binding.textViewYear.hint = userDobYear

            // Compares whole years with the minimum age. At or above it, the note is hidden and
            // the age is shown. Below it, the age is cleared and the note is shown. This prefill
            // does not set ActivityUserReg.check_user_dob; only the popup listener does.
            if (calculateAge(userDobYear.plus("-").plus(userDobMonth).plus("-").plus(userDobDay)) >= AgeSettings.minimumAge(
                    fragmentActivity
                )
            ) {
                binding.textViewDobNote.visibility = View.GONE
                binding.textViewAge.text =
                    "வயது : ${calculateAge(userDobYear.plus("-").plus(userDobMonth).plus("-").plus(userDobDay))}"
            } else {
                binding.textViewAge.text = ""
                binding.textViewDobNote.visibility = View.VISIBLE
            }

        }
        val mCalendar = Calendar.getInstance()
        val mYear = mCalendar.get(Calendar.YEAR)
        val mMonth = mCalendar.get(Calendar.MONTH)
        val mDay = mCalendar.get(Calendar.DAY_OF_MONTH)

        //button
        binding.layoutDay.setOnClickListener(View.OnClickListener { view: View? ->
            dayMaster.clear()
            // Builds the days 1 to 31 with zero padding, so 7 becomes "07". Every month offers all
            // 31 days here; a day that does not exist is rejected later by Constants.isValidDate
            // in the popup listener.
            for (i in 1..31) {
                val text =
                    if (i.toString().length < 2) "0$i" else i.toString()
                dayMaster.add(text)
            }
            if (dayMaster.size != 0) {

                showDobPopup(fragmentActivity, binding.textViewDay, dayMaster, "day")

            }
        })
        binding.layoutMonth.setOnClickListener(View.OnClickListener { view: View? ->
            monthMaster.clear()
            // Fills all twelve names from Constants.monthNames in order. The listener turns a
            // picked name back into a padded number with indexOf.
            for (i in 0..11) {
                monthMaster.add(Constants.monthNames.get(i))

            }
            if (monthMaster.size != 0) {

                showDobPopup(fragmentActivity, binding.textViewMonth, monthMaster, "month")

            }
        })
        binding.layoutYear.setOnClickListener(View.OnClickListener { view: View? ->
            yearMaster.clear()
            val year = Calendar.getInstance().get(Calendar.YEAR)

            // Lists the years from AgeSettings.firstYear up to the current year minus the minimum
            // age, then reverses them so the latest year comes first. If the first year is after
            // that limit, the list is empty and no popup opens.
            var startYear = AgeSettings.firstYear(fragmentActivity)
            val adult = year - AgeSettings.minimumAge(fragmentActivity)

            while (startYear <= adult) {
                yearMaster.add(startYear.toString())
                startYear++
            }

            yearMaster.reverse()
            if (yearMaster.size != 0) {

                showDobPopup(fragmentActivity, binding.textViewYear, yearMaster, "year")

            }
        })
        // Opens the dialog from the cached records. If none are loaded yet, it fetches the master
        // data again; the dialog does not open after that fetch, so the user has to tap once more.
        binding.districtLayout.setOnClickListener(View.OnClickListener { view: View? ->
            if (districtCityList.size != 0) {

                districtList()
            } else getMaster()
        })
        // A city can be picked only after a district, because cityList filters by
        // districtText.tag.
        binding.cityLayout.setOnClickListener(View.OnClickListener { view: View? ->
            if (binding.districtText.text.toString().isEmpty()) {
                val messageDistrict = CommonString.INSTANCE.messageDistrict
                val toast = Toast.makeText(
                    fragmentActivity, messageDistrict, Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            else if (districtCityList.size != 0) {

                cityList()
            } else getMaster()
        })
        binding.rasiLayout.setOnClickListener(View.OnClickListener { vieww: View? ->
            if (rasiStarList.size != 0) {

                rasiList()
            } else getMaster()
        })
        // A star can be picked only after a rasi, because starList filters by rasiText.tag.
        binding.starLayout.setOnClickListener(View.OnClickListener { view: View? ->
            if (binding.rasiText.text.toString().isEmpty()) {
                val messageRasi = CommonString.INSTANCE.messageRasi
                val toast = Toast.makeText(
                    fragmentActivity, messageRasi, Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            } else if (rasiStarList.size != 0) {

                starList()
            } else getMaster()
        })

        binding.nameInput.addTextChangedListener(NameTextWatcher())
        // Registers the observers and starts the first master fetch, so the lists begin loading as
        // soon as the view is created.
        initViewModel()
        return binding.root
    }

    /**
     * Both change callbacks write the current text into ActivityUserReg.input_user_name, and an
     * empty string when the field is cleared.
     */
    class NameTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                ActivityUserReg.input_user_name = s.toString()
            } else {
                ActivityUserReg.input_user_name = ""
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                ActivityUserReg.input_user_name = s.toString()
            } else {
                ActivityUserReg.input_user_name = ""
            }
        }
    }

    /**
     * Opens a searchable dialog over districtList. The picked item goes to onDistrictPicked.
     */
    private fun districtList() {
        SimpleSearchDialogCompat(
            fragmentActivity,
            CommonString.INSTANCE.messageDistrict,
            "தேடல்",
            null,
            districtList, this::onDistrictPicked
        ).show()
    }

    /**
     * Picking a district also clears the city text, tag and id, so a city from the previous
     * district cannot stay selected.
     */
    private fun onDistrictPicked(dialog: BaseSearchDialogCompat<*>, item: OptionItem, position: Int) {
        binding.districtText.text = item.title
        binding.districtText.tag = item.id
        binding.cityText.text = ""
        binding.cityText.tag = ""
        ActivityUserReg.input_user_district_id = item.id
        ActivityUserReg.input_user_city_id = ""
        dialog.dismiss()
    }

    private fun cityList() {
        // Collects the cities of the district whose id string matches districtText.tag and shows
        // their Tamil names. If nothing matches, it shows the district prompt as a toast instead
        // of a dialog.
        val cityList = ArrayList<OptionItem>()
        for (i in districtCityList.indices) {
            if (districtCityList[i].id.toString() == binding.districtText.tag.toString()) {
                try {
                    for (j in districtCityList[i].city!!.indices) {
                        cityList.add(
                            OptionItem(
                                districtCityList[i].city!!.get(j).id.toString(),
                                districtCityList[i].city!!.get(j).tamil.toString()
                            )
                        )
                    }

                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }

        if (cityList.isNotEmpty()) {
            val messageCity = CommonString.INSTANCE.messageCity
            SimpleSearchDialogCompat(
                fragmentActivity,
                messageCity,
                "தேடல்",
                null,
                cityList, this::onCityPicked
            ).show()
        } else {
            val messageDistrict = CommonString.INSTANCE.messageDistrict
            val toast = Toast.makeText(
                fragmentActivity, messageDistrict, Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    private fun onCityPicked(dialog: BaseSearchDialogCompat<*>, item: OptionItem, position: Int) {
        binding.cityText.text = item.title
        binding.cityText.tag = item.id
        ActivityUserReg.input_user_city_id = item.id
        dialog.dismiss()
    }

    private fun rasiList() {
        SimpleSearchDialogCompat(
            fragmentActivity, CommonString.INSTANCE.messageRasi,
            "தேடல்",
            null,
            rasiList, this::onRasiPicked
        ).show()
    }

    /**
     * Picking a rasi also clears the star text, tag and id, because each star list belongs to one
     * rasi.
     */
    private fun onRasiPicked(dialog: BaseSearchDialogCompat<*>, item: OptionItem, position: Int) {
        binding.rasiText.text = item.title
        binding.rasiText.tag = item.id
        binding.starText.text = ""
        binding.starText.tag = ""
        ActivityUserReg.input_user_rasi_id = item.id
        ActivityUserReg.input_user_star_id = ""
        dialog.dismiss()
    }

    private fun starList() {
        // Despite its name, this list holds the stars of the selected rasi, matched through
        // rasiText.tag.
        val cityList = ArrayList<OptionItem>()
        for (i in rasiStarList.indices) {
            if (rasiStarList[i].id.toString() == binding.rasiText.tag.toString()) {
                try {
                    for (j in rasiStarList[i].star!!.indices) {
                        cityList.add(
                            OptionItem(
                                rasiStarList[i].star!!.get(j).id.toString(),
                                rasiStarList[i].star!!.get(j).tamil.toString()
                            )
                        )
                    }

                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }

        if (cityList.isNotEmpty()) {
            val messageStar = CommonString.INSTANCE.messageStar
            SimpleSearchDialogCompat(
                fragmentActivity,
                messageStar,
                "தேடல்",
                null,
                cityList, this::onStarPicked
            ).show()
        } else {
            val messageRasi = CommonString.INSTANCE.messageRasi
            val toast = Toast.makeText(
                fragmentActivity, messageRasi, Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    private fun onStarPicked(dialog: BaseSearchDialogCompat<*>, item: OptionItem, position: Int) {
        binding.starText.text = item.title
        binding.starText.tag = item.id
        ActivityUserReg.input_user_star_id = item.id
        dialog.dismiss()
    }

    /**
     * Sends a request map with only the action key. The results come back through
     * viewModel.getMaster or viewModel.errorMessage, which initViewModel observes.
     */
    private fun getMaster() {
        // the observers dismiss this dialog, as on the category step
        Constants.createLoadingDialog(fragmentActivity, CommonString.INSTANCE.messageLoading).show()
        val params =
            hashMapOf(
                "action" to "getMasterArray"
            )
        println("-- retrofit input : $params")
        viewModel.getMaster(params)
    }

    /**
     * Appends the full records to districtCityList and rebuilds the flat id and Tamil-title list
     * used by the search dialog.
     */
    private fun loadDistrict(it: List<District>) {
        districtCityList.addAll(it)
        districtList.clear()
        try {
            for (i in it.indices) {
                districtList.add(OptionItem(it[i].id.toString(), it[i].tamil.toString()))
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Adds one radio button per gender and uses the gender id as the view id, so checkedId in the
     * listener is the gender id itself. The button matching the saved gender is checked before the
     * listener is set, so that preset does not write input_user_gender_id.
     */
    private fun loadGender(it: List<MasterResponse.Gender>) {
        for (i in it.indices) {
            val rdbtn = RadioButton(activity)
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(15, 15, 15, 15)
            rdbtn.layoutParams = layoutParams
            rdbtn.text = it.get(i).gender
            rdbtn.id = it.get(i).id!!
            if ((userGenderId) == (it.get(i).id!!).toString()) {
                rdbtn.isChecked = true
            }
            binding.genderGroup.addView(rdbtn)
        }
        binding.genderGroup.setOnCheckedChangeListener { group, checkedId ->
            println("user gender id : $checkedId")
            ActivityUserReg.input_user_gender_id = checkedId.toString()
        }
    }

    /**
     * Works like loadGender: each button's view id is the marriage status id, and the saved status
     * is checked before the listener is attached.
     */
    private fun loadMarriageStatus(it: List<MasterResponse.MarriageStatus>) {
        for (i in it.indices) {
            val rdbtn = RadioButton(activity)
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(15, 15, 15, 15)
            rdbtn.layoutParams = layoutParams
            rdbtn.text = it.get(i).tamil
            rdbtn.id = it.get(i).id!!
            if ((userMarriageStatusId) == (it.get(i).id!!).toString()) {
                rdbtn.isChecked = true
            }
            binding.marriageStatusGroup.addView(rdbtn)
        }
        binding.marriageStatusGroup.setOnCheckedChangeListener { group, checkedId ->
            println("user marriage status id : $checkedId")
            ActivityUserReg.input_user_marriage_status_id = checkedId.toString()
        }
    }

    /**
     * Appends the full rasi records with their stars and rebuilds the flat id and Tamil-title list
     * for the rasi dialog.
     */
    private fun loadRasiSart(it: List<Rasi>) {
        rasiStarList.addAll(it)
        rasiList.clear()
        try {
            for (i in it.indices) {
                rasiList.add(OptionItem(it[i].id.toString(), it[i].tamil.toString()))
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the request parameters from the session token, version code, device id, language,
     * country and the "add_remove" preference. It creates a fragment-scoped ViewModel through the
     * factory, observes it, and starts the first fetch.
     */
    private fun initViewModel() {
        val apiService = HttpClientBuilder.baseUrl(CommonString.INSTANCE.baseUrl).create(ApiInterface::class.java)
        val jwtToken = Constants.getSessionToken(fragmentActivity)
        val app_version = Constants.getVersionCode(fragmentActivity)
        val deviceId = Constants.getDeviceId(fragmentActivity)
        val language_code = Constants.getLanguage()
        val country_code = Constants.getCountry()
        val sharedPreferences = fragmentActivity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        // Sends the stored boolean as "1" or "0"; a missing key counts as false.
        val is_recipe = if (sharedPreferences.getBoolean("add_remove", false)) 1 else 0
        val requestParams = DynamicRequestParams(
            apiService,
            jwtToken,
            app_version.toString(),
            deviceId,
            "$language_code",
            "$country_code",
            is_recipe.toString()
        )
        val factory = DynamicViewModelFactory(requestParams)
        viewModel = ViewModelProvider(this, factory).get(DynamicViewModel::class.java)
        // Observed with the view lifecycle as owner, so the observer is removed when the view is
        // destroyed.
        viewModel.getMaster.observe(viewLifecycleOwner) {
            // Closes the shared loading dialog that getMaster opened before handling the result.
            if (Constants.loadingDialog.isShowing) {
                Constants.loadingDialog.dismiss()
            }

            // Each list is dereferenced with !!, so a null list throws. An empty list is simply
            // skipped.
            if (it.district!!.isNotEmpty()) {
                loadDistrict(it.district!!)
            }
            if (it.rasi!!.isNotEmpty()) {
                loadRasiSart(it.rasi!!)
            }
            if (it.gender!!.isNotEmpty()) {
                loadGender(it.gender!!)
            }
            if (it.martialStatus!!.isNotEmpty()) {
                loadMarriageStatus(it.martialStatus!!)
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            onViewModelError(it)
        }
        getMaster()
    }

    /**
     * Closes the shared loading dialog, then shows the error text as a centred short toast.
     */
    private fun onViewModelError(message: String) {
        if (Constants.loadingDialog.isShowing) {
            Constants.loadingDialog.dismiss()
        }
        val toast = Toast.makeText(fragmentActivity, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    // Stores the picked day, month or year and re-checks the age once all three are chosen.
    class DobPopupItemListener(
        private val popupWindow: android.widget.PopupWindow,
        private val type: String,
        private val reg: FragmentDynamicUserReg,
        private val array: ArrayList<String>
    ) : RecyclerClickListener.OnItemClickListener {
        /**
         * Closes the popup and stores the tapped value for the field named by type. A month name
         * is stored as its padded number: the third name has index 2, which becomes "3" and then
         * "03".
         */
        override fun onItemClick(view: View, position: Int) {
            popupWindow.dismiss()
            if (type.equals("day")) {
                reg.binding.textViewDay.setText(array[position])
                ActivityUserReg.input_user_dob_day = array[position]
            }
            if (type.equals("month")) {
                reg.binding.textViewMonth.setText(array[position])
                var md = "" + (Constants.monthNames.indexOf(array[position]) + 1)
                if (md.length < 2) {
                    md = "0$md"
                }
                ActivityUserReg.input_user_dob_month = md
            }
            if (type.equals("year")) {
                reg.binding.textViewYear.setText(array[position])
                ActivityUserReg.input_user_dob_year = array[position]

            }
            // The check runs only when all three activity-level parts are non-empty. This class
            // writes them only in this listener, so a prefilled date is not checked here until
            // each part has been picked.
            if (ActivityUserReg.input_user_dob_day.isNotEmpty() and ActivityUserReg.input_user_dob_month.isNotEmpty() and ActivityUserReg.input_user_dob_year.isNotEmpty()) {
                val date =
                    "${ActivityUserReg.input_user_dob_day}-${ActivityUserReg.input_user_dob_month}-${ActivityUserReg.input_user_dob_year}"

                // Constants.isValidDate gets the parts in day-month-year order, while calculateAge
                // needs year-month-day, so the two strings are built separately.
                if (Constants.isValidDate(date)) {
                    println("$date is a valid date.")
                    if (reg.calculateAge(   ActivityUserReg.input_user_dob_year.plus("-").plus(  ActivityUserReg.input_user_dob_month).plus("-").plus( ActivityUserReg.input_user_dob_day)) >= AgeSettings.minimumAge(
                            reg.fragmentActivity
                        )
                    ) {

                        // 0 marks the birth date as accepted and 1 as rejected, both for an age
                        // below the minimum and for an invalid date.
                        ActivityUserReg.check_user_dob = 0
                        reg.binding.textViewDobNote.visibility = View.GONE
                        reg.binding.textViewAge.text =
                            "வயது : ${   reg.calculateAge(      ActivityUserReg.input_user_dob_year.plus("-").plus(  ActivityUserReg.input_user_dob_month).plus("-").plus(  ActivityUserReg.input_user_dob_day))}"

                    } else {
                        ActivityUserReg.check_user_dob = 1
                        reg.binding.textViewAge.text = ""
                        reg.binding.textViewDobNote.visibility = View.VISIBLE
                    }

                } else {
                    ActivityUserReg.check_user_dob = 1
                    println("$date is an invalid date.")
                    reg.binding.textViewAge.text = ""
                    reg.binding.textViewDobNote.visibility = View.VISIBLE
                }

            }


        }


    }

    /**
     * Inflates the tc_new_dob_dd layout into a focusable popup shown as a drop-down under the
     * tapped view. Its RecyclerView lists the values through DobAdapter. Taps are turned into item
     * clicks by RecyclerClickListener and handled by DobPopupItemListener with the same array and
     * type.
     */
    private fun showDobPopup(
        mContext: Context,
        textView: View,
        array: ArrayList<String>,
        type: String,
    ) {

        val inflater =
            fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.tc_new_dob_dd, null)
        val popupWindow = android.widget.PopupWindow(
            view,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.elevation = 50f

        PopupWindowCompat.setWindowLayoutType(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        //εμφάνιση
        PopupWindowCompat.showAsDropDown(popupWindow, textView, 0, 0, Gravity.CENTER)


        val adapter =
            DobAdapter( mContext , array)
        val llm =
            androidx.recyclerview.widget.LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL,false)
        val recyclerView = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewDob)
        recyclerView.layoutManager = llm
        recyclerView.adapter = adapter
        // implement setOnItemClickListener event on item view.
        recyclerView.addOnItemTouchListener(
            RecyclerClickListener(fragmentActivity, recyclerView,
                DobPopupItemListener(popupWindow, type, this,array)
            )
        )
    }

    /**
     * Turns single taps on RecyclerView rows into onItemClick calls with the row view and its
     * adapter position.
     */
    class RecyclerClickListener(
        context: Context,
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        private val mListener: OnItemClickListener?
    ) : androidx.recyclerview.widget.RecyclerView.OnItemTouchListener {

        private val mGestureDetector: GestureDetector

        init {
            mGestureDetector = GestureDetector(context, SingleTapListener())
        }

        override fun onInterceptTouchEvent(
            rv: androidx.recyclerview.widget.RecyclerView,
            e: MotionEvent
        ): Boolean {
            val childView = rv.findChildViewUnder(e.x, e.y)
            // The gesture detector returns true only when a single tap ends, so presses and
            // scrolls pass through. On a tap, the click is reported and the event is consumed.
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(
                    childView,
                    rv.getChildAdapterPosition(childView)
                )
                return true
            }
            return false
        }

        override fun onTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        /**
         * Returning true from onSingleTapUp is what makes onTouchEvent report a completed tap to
         * onInterceptTouchEvent.
         */
        class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }
    }
}
