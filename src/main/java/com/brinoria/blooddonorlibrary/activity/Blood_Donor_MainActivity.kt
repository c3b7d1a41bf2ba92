/*
 * Runs one screen that switches among three modes held in check_loaded: searching registered
 * donors, listing people who need blood, and a form for registering a blood need. Blood groups,
 * places and time slots come from BloodApiService calls enqueued through Retrofit, and their
 * responses fill the HashMap lists shown by ItemListAdapter instances and ArrayAdapter spinners.
 * Taps on a blood group, a district or a taluk return through the DonorRequestCallback methods,
 * which update the shared selection state and reload the current list. onCreate must assign the
 * three services before getOtherThingInitialization runs, and place_model must be loaded before
 * any spinner listener or the place dialog indexes into it.
 */
package com.brinoria.blooddonorlibrary.activity

import adapter.ItemListAdapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import api.BloodApiClient
import api.BloodApiService

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brinoria.blooddonorlibrary.R

import helper.DialogWindowHelper

import interfaces.DonorRequestCallback

import listeners.BloodGroupCallback
import listeners.DialogCancelListener
import listeners.DistrictSpinnerListener
import listeners.EditClickListener
import listeners.NeedDonorCallback
import listeners.OkClickListener
import listeners.RetryClickListener
import listeners.ScrollListener
import listeners.TimeCallback

import models.BloodGroupModel
import models.DonorModel
import models.NeederModel
import models.PlaceModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.callbacks.PreferenceStore
import utils.UiHelper

/**
 * Implements DonorRequestCallback and passes itself as the callback argument to every
 * ItemListAdapter it builds, so the blood group, district and taluk handlers below act on this
 * activity's shared fields.
 */
class Blood_Donor_MainActivity : AppCompatActivity(), DonorRequestCallback {

    lateinit var main_search_view: LinearLayout
    lateinit var blood_need_register: LinearLayout
    lateinit var need_blood_reg_lay: LinearLayout
    lateinit var need_blood_lay: LinearLayout
    lateinit var register_donate: TextView
    lateinit var need_blood_reg_txt: TextView
    lateinit var need_blood_txt: TextView
    lateinit var location_txt: TextView
    lateinit var search_txt: TextView
    lateinit var toolbar_title: TextView
    lateinit var toolbar_nav: TextView
    lateinit var donate_arrow_img: ImageView
    lateinit var my_requests: ImageView
    lateinit var toolbar_top: Toolbar
    lateinit var bloodlist: RecyclerView//blood group list
    /**
     * Used only by the FAB handler, which replaces a stored BLOOD_DONOR_LOGIN_STATUS of
     * CHANGE_NUMBER with SUCCESS before opening the login screen.
     */
    lateinit var sp: PreferenceStore
    lateinit var district_recyclerview: RecyclerView
    lateinit var taluk_list: RecyclerView
    lateinit var blood_donors_list: RecyclerView
    lateinit var register_fab: FloatingActionButton
    lateinit var register_scrollView: ScrollView

    lateinit var name_txt: TextView
    lateinit var number_txt: TextView
    lateinit var blood_txt: TextView
    lateinit var blood_unit_txt: TextView
    lateinit var required_time_txt: TextView
    lateinit var state_txt: TextView
    lateinit var district_txt: TextView
    lateinit var city_txt: TextView

    lateinit var unit_one_txt: TextView
    lateinit var unit_two_txt: TextView
    lateinit var unit_three_txt: TextView
    lateinit var unit_four_txt: TextView
    lateinit var unit_five_txt: TextView
    lateinit var unit_one_crd: CardView
    lateinit var unit_two_crd: CardView
    lateinit var unit_three_crd: CardView
    lateinit var unit_four_crd: CardView
    lateinit var unit_five_crd: CardView

    lateinit var state_spinner: Spinner

    lateinit var no_data: RelativeLayout

    lateinit var linearlayoutmanager: LinearLayoutManager
    /**
     * Assigned in onCreate. ApiService serves blood groups and donor search, Place_ApiService
     * serves the place tree, and Need_Donor_ApiService serves time slots, need registration and
     * the needers list.
     */
    lateinit var ApiService: BloodApiService
    lateinit var Place_ApiService: BloodApiService
    lateinit var Need_Donor_ApiService: BloodApiService
    /**
     * Several of these adapters are rebuilt rather than reused, and each call site attaches the
     * new instance to its RecyclerView, so each field tracks whichever adapter was attached last.
     */
    var bloodGroupAdapter: ItemListAdapter? = null
    var donorsListAdapter: ItemListAdapter? = null
    var needersListAdapter: ItemListAdapter? = null
    var stateDistrictAdapter: ItemListAdapter? = null
    /**
     * Created only when the place dialog opens. onDistrictClick and onTalukClick notify it without
     * a null check, so those callbacks rely on the dialog having been shown first.
     */
    lateinit var Taluk_Adapter: ItemListAdapter

    /**
     * getAllLocations replaces this list wholesale. Every lookup reads only element 0, whose
     * district list supplies the states and whose taluks entries carry state, district and taluk
     * names and ids.
     */
    var place_model = ArrayList<PlaceModel>()//<place_model> arraylist

    /**
     * Rows of the place dialog's district list. Each map holds id, district_name,
     * isselected_position, ischecked, selected_taluk and total_taluk, all as strings, and the rows
     * are built once, on the dialog's first opening.
     */
    var District_List = ArrayList<HashMap<String, String>>()
    /**
     * Filled by showLocationList. Every row carries the current group's id under select_id, and
     * onBloodGroupClick rewrites it on each tap.
     */
    var Blood_Group_List = ArrayList<HashMap<String, String>>()
    /**
     * Rows of the taluks shown for one district in the place dialog. onDistrictClick edits it in
     * place, so the list object must stay the one Taluk_Adapter wraps.
     */
    var Taluk_List = ArrayList<HashMap<String, String>>()

    /**
     * Index in District_List of the district tapped last. onTalukClick writes its selection count
     * into that row.
     */
    var District_Position = 0
    /**
     * The value "0" means no group is chosen, and the register form refuses to submit while it
     * holds that value.
     */
    var select_blood_id = "0"
    /**
     * Paging cursor sent as lastid for donor search. With "0" the response clears the list and
     * attaches a fresh adapter.
     */
    var last_id = "0"
    /**
     * Sent as city_id in both list requests, and every mode switch resets it to empty.
     */
    var city_area_id = ""
    /**
     * Paging cursor for the needers list, and "0" clears the list when the response arrives.
     */
    var needers_last_id = "0"
    /**
     * The current mode string: Search_Donors, Blood_Needers or Blood_Register. It is empty until
     * onCreate sets Search_Donors, and the FAB, back, search and blood group handlers branch on
     * it.
     */
    var check_loaded = ""

    /**
     * Set false after a list fetch appends rows and true when a fetch yields none. The mode
     * switches also assign it.
     */
    var needners: Boolean = false
    /**
     * Set each time the place dialog opens, to whether any taluk ids are selected at that moment.
     */
    var expand_textview_already_expanded = false
    /**
     * While true, the bloodlist layout-animation listener replays the placeholder animation.
     * showLocationList sets it false once the real groups arrive.
     */
    var show_full_count = true

    var blood_donors_list_array = ArrayList<HashMap<String, String>>()
    var blood_needers_list_array = ArrayList<HashMap<String, String>>()
    /**
     * The register submit handler reads it at the time spinner position minus one. Times are
     * requested only while this list is empty.
     */
    var time_list = ArrayList<HashMap<String, String>>()
    /**
     * Taluk ids chosen in the place dialog across all districts. It outlives the row maps, so
     * marks survive switching districts, and mode switches clear it.
     */
    var selected_taluk_ids = ArrayList<String>()

    /**
     * Resets and wires the need-registration form: it clears the inputs, requests blood groups for
     * the form's own grid, fills the spinners and installs validation on the FAB. It runs from
     * onCreate and each time the register tab is entered. Every run creates a fresh filterCounter
     * and reattaches all listeners, so only the latest closures hold the chosen unit count.
     */
    fun getOtherThingInitialization() {
        // The chosen number of units, 1 to 5, captured by the five card listeners and the FAB
        // listener below. A value of 0 means none is chosen and blocks submission.
        var filterCounter = 0

        name_txt = findViewById(R.id.name_txt)
        number_txt = findViewById(R.id.number_txt)
        blood_txt = findViewById(R.id.blood_txt)
        blood_unit_txt = findViewById(R.id.blood_unit_txt)
        required_time_txt = findViewById(R.id.required_time_txt)
        state_txt = findViewById(R.id.state_txt)
        district_txt = findViewById(R.id.district_txt)
        city_txt = findViewById(R.id.city_txt)

        unit_one_txt = findViewById(R.id.unit_one_txt)
        unit_two_txt = findViewById(R.id.unit_two_txt)
        unit_three_txt = findViewById(R.id.unit_three_txt)
        unit_four_txt = findViewById(R.id.unit_four_txt)
        unit_five_txt = findViewById(R.id.unit_five_txt)
        unit_one_crd = findViewById(R.id.unit_one_crd)
        unit_two_crd = findViewById(R.id.unit_two_crd)
        unit_three_crd = findViewById(R.id.unit_three_crd)
        unit_four_crd = findViewById(R.id.unit_four_crd)
        unit_five_crd = findViewById(R.id.unit_five_crd)

        state_spinner = findViewById(R.id.state_spinner)

        // A grid separate from bloodlist, used only inside the registration form, so a tap here
        // does not swap the search grid's adapter.
        val bloodlist_recycler: RecyclerView = findViewById(R.id.bloodlist_recycler)

        val time_spinner: Spinner = findViewById(R.id.time_spinner)
        val district_spinner: Spinner = findViewById(R.id.district_spinner)
        val city_spinner: Spinner = findViewById(R.id.city_spinner)

        val name_edt_txt: EditText = findViewById(R.id.name_edt_txt)
        val number_edt_txt: EditText = findViewById(R.id.number_edt_txt)
        val number2_edt_txt: EditText = findViewById(R.id.number2_edt_txt)
        val email_edt_txt: EditText = findViewById(R.id.email_edt_txt)
        val hospital_edt_txt: EditText = findViewById(R.id.hospital_edt_txt)
        val checkbox: CheckBox = findViewById(R.id.checkbox)
        // Clears the unit card highlights and text fields so a re-entered form starts empty,
        // matching the filterCounter of 0 above.
        unselectUnitBackground()
        name_edt_txt.setText("")
        number_edt_txt.setText("")
        number2_edt_txt.setText("")
        email_edt_txt.setText("")
        hospital_edt_txt.setText("")
        checkbox.isChecked = false
        select_blood_id = "0"
        // Eight columns, the same span onCreate gives the main bloodlist grid.
        bloodlist_recycler.layoutManager = GridLayoutManager(this@Blood_Donor_MainActivity, 8)
        bloodlist_recycler.itemAnimator = DefaultItemAnimator()

        val Send_Action = HashMap<String, String>()
        Send_Action["action"] = "get_bloodgroup"
        Log.e("Send_Action_BGroups", Send_Action.toString())
        // BloodGroupCallback handles the response and receives the form's grid. Nothing here waits
        // for the response.
        ApiService.getBloodGroups(Send_Action).enqueue(BloodGroupCallback(this, bloodlist_recycler))

        // Each label pairs Tamil text with an English translation, in the form "Tamil / English".
        UiHelper.setFieldLabel(name_txt, "பெயர் / Name")
        UiHelper.setFieldLabel(number_txt, "தொலைபேசி எண் / Contact Number")
        UiHelper.setFieldLabel(blood_txt, "இரத்த பிரிவு / Blood Group")
        UiHelper.setFieldLabel(blood_unit_txt, "இரத்தம் தேவைப்படும் அளவு / Blood Units Required")
        UiHelper.setFieldLabel(required_time_txt, "இரத்தம் தேவைப்படும் நேரம் / Required Time")
        UiHelper.setFieldLabel(state_txt, "மாநிலம் / State")
        UiHelper.setFieldLabel(district_txt, "மாவட்டம் / District")
        UiHelper.setFieldLabel(city_txt, "நகரம் / City")

        //UNIT 1
        unit_one_crd.setOnClickListener {
            // Each unit card stores its number, clears all five highlights through
            // unselectUnitBackground and then highlights itself, so one card at a time looks
            // chosen. Tapping card 3 leaves filterCounter at 3 until another card is tapped or a
            // submit resets it.
            filterCounter = 1
            unselectUnitBackground()
            unit_one_crd.setCardBackgroundColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_colorPrimary))
            unit_one_txt.setTextColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_white))
        }

        //UNIT 2
        unit_two_crd.setOnClickListener {
            filterCounter = 2
            unselectUnitBackground()
            unit_two_crd.setCardBackgroundColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_colorPrimary))
            unit_two_txt.setTextColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_white))
        }

        //UNIT 3
        unit_three_crd.setOnClickListener {
            filterCounter = 3
            unselectUnitBackground()
            unit_three_crd.setCardBackgroundColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_colorPrimary))
            unit_three_txt.setTextColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_white))
        }

        //UNIT 4
        unit_four_crd.setOnClickListener {
            filterCounter = 4
            unselectUnitBackground()
            unit_four_crd.setCardBackgroundColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_colorPrimary))
            unit_four_txt.setTextColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_white))
        }

        //UNIT 5
        unit_five_crd.setOnClickListener {
            filterCounter = 5
            unselectUnitBackground()
            unit_five_crd.setCardBackgroundColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_colorPrimary))
            unit_five_txt.setTextColor(ContextCompat.getColor(this@Blood_Donor_MainActivity, R.color.blood_donor_lib_white))
        }


        // Locations are requested only while place_model is empty. On later form resets, the state
        // spinner is moved back to its prompt, and if the position changes the listener below
        // clears district and city.
        if (place_model.isEmpty()) {
            getAllLocations()
        } else {
            state_spinner.setSelection(0)
        }
        state_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {

                // Position 0 is the Choose State prompt that getAllLocations adds, so state
                // position p maps to district[p - 1]. For p = 2 the loop reads
                // district[1].state_id and lists the district name of every taluks entry with that
                // state_id.
                if (position > 0) {
                    val district: MutableList<String> = ArrayList()
                    district.add("Choose District")


                    for (j in 0 until place_model[0].taluks.size) {
                        if (place_model[0].taluks[j].state_id == place_model[0].district[position - 1].state_id) {
                            district.add(place_model[0].taluks[j].district)
                        }
                    }
                    val spinnerDataAdapter: ArrayAdapter<String> =
                        ArrayAdapter(this@Blood_Donor_MainActivity, android.R.layout.simple_spinner_item, district)
                    spinnerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)


                    district_spinner.adapter = spinnerDataAdapter
                } else {
                    // On the prompt, both child spinners lose their adapters and the city tag
                    // falls back to 0, the value the submit handler would send as place.
                    district_spinner.adapter = null
                    city_spinner.adapter = null

                    city_spinner.tag = 0

                }

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        district_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                // Matches taluks entries by district name against the spinner's selected string.
                // It then lists every taluk of each match after a Choose City prompt.
                if (position > 0) {
                    val taluq: MutableList<String> = ArrayList()
                    taluq.add("Choose City")
                    for (j in 0 until place_model[0].taluks.size) {
                        if (place_model[0].taluks[j].district == district_spinner.selectedItem) {
                            for (k in 0 until place_model[0].taluks[j].taluk_array.size) {
                                taluq.add(place_model[0].taluks[j].taluk_array[k].taluk)
                            }
                        }
                    }
                    val spinnerDataAdapter: ArrayAdapter<String> =
                        ArrayAdapter(this@Blood_Donor_MainActivity, android.R.layout.simple_spinner_item, taluq)
                    spinnerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)


                    city_spinner.adapter = spinnerDataAdapter
                } else {
                    city_spinner.adapter = null
                    city_spinner.tag = 0

                }

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        city_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                // Looks up the chosen city name under the selected district and stores its
                // taluk_id in the spinner's tag, which the submit handler sends as place. If two
                // taluks share a name, the later one in the list wins.
                if (position > 0) {
                    for (j in 0 until place_model[0].taluks.size) {
                        if (place_model[0].taluks[j].district == district_spinner.selectedItem) {
                            for (k in 0 until place_model[0].taluks[j].taluk_array.size) {
                                if (place_model[0].taluks[j].taluk_array[k].taluk == city_spinner.selectedItem) {
                                    city_spinner.tag =
                                        place_model[0].taluks[j].taluk_array[k].taluk_id
                                }
                            }
                        }
                    }
                } else {
                    city_spinner.tag = 0
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }

        // Time slots are requested only while time_list is empty, and TimeCallback receives the
        // spinner to fill. Otherwise the spinner is moved back to its first entry.
        if (time_list.isEmpty()) {


            val Send_Action = hashMapOf(
                "action" to "get_timeing"
            )
            Log.e("Send_Action_BGroups", Send_Action.toString())
            Need_Donor_ApiService.needDonorAction(Send_Action).enqueue(TimeCallback(this, time_spinner))


        } else {

            time_spinner.setSelection(0)

        }
        time_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }


        // One button serves two roles, chosen at click time by check_loaded. In register mode it
        // validates and submits the form, and in any other mode it opens the login screen.
        // Offline, it only shows a toast.
        register_fab.setOnClickListener {
            if (UiHelper.isNetworkAvailable(this)) {

                when (check_loaded) {
                    "Blood_Register" -> {

                        // Checks run top to bottom and stop at the first failure. Missing choices
                        // show a toast, hide the keyboard and scroll the form up. Empty or
                        // malformed text fields scroll it down and set an error on the field.
                        if (select_blood_id == "0") {
                            Toast.makeText(
                                this@Blood_Donor_MainActivity,
                                "இரத்த பிரிவை தேர்வு செய்யவும்.",
                                Toast.LENGTH_SHORT
                            ).show()
                            UiHelper.hideKeyboard(this, register_fab)
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)

                        } else if (filterCounter == 0) {
                            Toast.makeText(this@Blood_Donor_MainActivity, "இரத்த அளவை தேர்வு செய்யவும்.", Toast.LENGTH_SHORT)
                                .show()
                            UiHelper.hideKeyboard(this, register_fab)
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)

                        } else if (time_spinner.selectedItem == "Choose Time") {
                            Toast.makeText(this@Blood_Donor_MainActivity, "இரத்தம் தேவைப்படும் நேரத்தை தேர்வு செய்யவும்.", Toast.LENGTH_SHORT)
                                .show()
                            UiHelper.hideKeyboard(this, register_fab)
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)

                        } else if (state_spinner.selectedItem == "Choose State") {
                            Toast.makeText(this@Blood_Donor_MainActivity, "மாநிலத்தை தேர்ந்தெடுக்கவும்.", Toast.LENGTH_SHORT).show()
                            UiHelper.hideKeyboard(this, register_fab)
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)

                        } else if (district_spinner.selectedItem == "Choose District") {
                            Toast.makeText(this@Blood_Donor_MainActivity, "மாவட்டத்தை தேர்ந்தெடுக்கவும்.", Toast.LENGTH_SHORT).show()
                            UiHelper.hideKeyboard(this, register_fab)
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)

                        } else if (city_spinner.selectedItem == "Choose City") {
                            Toast.makeText(this@Blood_Donor_MainActivity, "நகரத்தை தேர்ந்தெடுக்கவும்.", Toast.LENGTH_SHORT).show()
                            UiHelper.hideKeyboard(this, register_fab)
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)

                        } else if (name_edt_txt.text.trim().length == 0) {
                            register_scrollView.fullScroll(ScrollView.FOCUS_DOWN)

                            name_edt_txt.error = "பெயரை பதிவு செய்யவும்."
                            name_edt_txt.requestFocus()

                        } else if (number_edt_txt.text.trim().length == 0) {
                            register_scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                            number_edt_txt.error = "தொலைபேசி எண்ணை உள்ளீடு செய்யவும்."
                            number_edt_txt.requestFocus()

                        } else if (number_edt_txt.text.trim().length < 10) {
                            register_scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                            number_edt_txt.error = "தொலைபேசி எண்ணை சரிபார்க்கவும்."
                            number_edt_txt.requestFocus()

                        } else if (number2_edt_txt.text.trim().length in 1..9) {
                            register_scrollView.fullScroll(ScrollView.FOCUS_DOWN)

                            number2_edt_txt.error = "தொலைபேசி எண் 2 ஐ சரிபார்க்கவும்."
                            number2_edt_txt.requestFocus()

                        } else if (number_edt_txt.text.trim() == number2_edt_txt.text.trim()) {
                            register_scrollView.fullScroll(ScrollView.FOCUS_DOWN)

                            number2_edt_txt.error = "இந்த தொலைபேசி எண் ஏற்கனவே பதிவு செய்யப்பட்டுள்ளது."
                            number2_edt_txt.requestFocus()

                        } else if (!checkbox.isChecked) {

                            register_scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                            UiHelper.hideKeyboard(this, number_edt_txt)
                            Toast.makeText(this@Blood_Donor_MainActivity, "உங்களது விவரங்களை தானம் செய்பவர்களுக்கு காண்பிக்கலாமா என்பதை தேர்வு செய்க.", Toast.LENGTH_SHORT)
                                .show()
                        } else {

                            // time reads time_list at the spinner position minus one, because
                            // position 0 is the prompt: position 3 reads time_list[2]. place is
                            // the taluk id kept in the city spinner's tag, and unites is the 1 to
                            // 5 unit count.
                            val register_request_var = hashMapOf(
                                "action" to "need_donor",
                                "name" to name_edt_txt.text.toString(),
                                "mobile" to number_edt_txt.text.toString(),
                                "mobile2" to number2_edt_txt.text.toString(),
                                "time" to time_list[time_spinner.selectedItemPosition - 1]["id"].toString(),
                                "blood_group" to select_blood_id,
                                "place" to city_spinner.tag.toString(),
                                "unites" to filterCounter.toString(),
                                "hospital_name" to hospital_edt_txt.text.toString(),
                                "email_id" to email_edt_txt.text.toString()
                            )

                            Log.e("Send_Action_BRegister", register_request_var.toString())
                            Log.e("Send_Action_BGroups", register_request_var.toString())

                            // The form is cleared right after the call is enqueued, without
                            // waiting for a reply. NeedDonorCallback receives the request map,
                            // which still holds the submitted values.
                            Need_Donor_ApiService.needDonorAction(register_request_var).enqueue(
                                NeedDonorCallback(this@Blood_Donor_MainActivity, register_request_var)
                            )
                            unselectUnitBackground()
                            time_spinner.setSelection(0)
                            state_spinner.setSelection(0)
                            district_spinner.setSelection(0)
                            city_spinner.setSelection(0)
                            select_blood_id = "0"
                            filterCounter = 0
                            name_edt_txt.text.clear()
                            number_edt_txt.text.clear()
                            number2_edt_txt.text.clear()
                            email_edt_txt.text.clear()
                            hospital_edt_txt.text.clear()
                            register_scrollView.fullScroll(ScrollView.FOCUS_UP)
                            checkbox.isChecked = false
                        }
                    }
                    else -> {
                        // Outside register mode, a stored status of CHANGE_NUMBER is replaced with
                        // SUCCESS before the login screen opens. Any other stored value is left as
                        // it is.
                        if (sp.getString(this@Blood_Donor_MainActivity, "BLOOD_DONOR_LOGIN_STATUS") == "CHANGE_NUMBER") {
                            sp.putString(this@Blood_Donor_MainActivity, "BLOOD_DONOR_LOGIN_STATUS", "SUCCESS")
                        }
                        startActivity(Intent(this@Blood_Donor_MainActivity, Blood_Donor_Login_Activity::class.java))
                    }
                }

            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Returns all five unit cards to a white background and the unselected text color. The card
     * listeners call it before highlighting one card, and form resets call it with no card
     * highlighted afterwards.
     */
    fun unselectUnitBackground() {
        UiHelper.setCardColor(this@Blood_Donor_MainActivity, unit_one_crd, R.color.blood_donor_lib_white)
        UiHelper.setCardColor(this@Blood_Donor_MainActivity, unit_two_crd, R.color.blood_donor_lib_white)
        UiHelper.setCardColor(this@Blood_Donor_MainActivity, unit_three_crd, R.color.blood_donor_lib_white)
        UiHelper.setCardColor(this@Blood_Donor_MainActivity, unit_four_crd, R.color.blood_donor_lib_white)
        UiHelper.setCardColor(this@Blood_Donor_MainActivity, unit_five_crd, R.color.blood_donor_lib_white)

        UiHelper.setTextColor(this@Blood_Donor_MainActivity, unit_one_txt, R.color.blood_donor_lib_from)
        UiHelper.setTextColor(this@Blood_Donor_MainActivity, unit_two_txt, R.color.blood_donor_lib_from)
        UiHelper.setTextColor(this@Blood_Donor_MainActivity, unit_three_txt, R.color.blood_donor_lib_from)
        UiHelper.setTextColor(this@Blood_Donor_MainActivity, unit_four_txt, R.color.blood_donor_lib_from)
        UiHelper.setTextColor(this@Blood_Donor_MainActivity, unit_five_txt, R.color.blood_donor_lib_from)

    }

    /**
     * Makes the tapped group current, restarts paging of the list for the current mode and
     * refreshes the grid. In register mode neither list branch matches, so only select_blood_id
     * and the grid change.
     */
    override fun onBloodGroupClick(
        blood_id: String,
        blood_name: String
    ) {

        // This connectivity test repeats in several handlers. On API 23 and later, the active
        // network must report Wi-Fi, cellular, Ethernet or Bluetooth transport, and having no
        // active network counts as offline. Earlier versions use NetworkInfo.isConnected.
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.activeNetwork
            if (networkCapabilities != null) {
                val actNw =
                    connectivityManager.getNetworkCapabilities(networkCapabilities)
                isConnected = actNw != null && (
                        actNw.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) ||
                                actNw.hasTransport(
                                    NetworkCapabilities.TRANSPORT_CELLULAR
                                ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            } else {
                isConnected = false
            }
        } else {
            val nwInfo = connectivityManager.activeNetworkInfo
            isConnected = nwInfo != null && nwInfo.isConnected
        }

        if (isConnected) {
            select_blood_id = blood_id
            // Scrolls to the top before the list is cleared, so the first page is shown from its
            // start.
            blood_donors_list.scrollToPosition(0)
            when (check_loaded) {
                "Search_Donors" -> {
                    last_id = "0"
                    blood_donors_list_array.clear()
                    getBloodDonorsList()
                }
                "Blood_Needers" -> {
                    needers_last_id = "0"
                    blood_needers_list_array.clear()
                    get_blood_needers()
                }
            }

            // Every row receives the same select_id, the new group's id, so each row can see which
            // id is current.
            for (j in 0 until Blood_Group_List.size) {
                Blood_Group_List[j]["select_id"] = select_blood_id

            }
            bloodGroupAdapter?.notifyDataSetChanged()
        } else {
            Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onListItemClick(area_name: String, area_id: HashMap<String, String>) {
    }

    /**
     * Handles a district row tap in the place dialog. With area_name CHECK_BOX, isVisible true
     * selects every taluk of the district and false clears them. Any other area_name only switches
     * which district's taluks are shown. Taluk_List is then rebuilt in place for area_id.
     */
    override fun onDistrictClick(position: Int, area_id: String, area_name: String, isVisible: Boolean) {

        District_Position = position

        // Every row records the tapped position, but only the tapped row changes ischecked. In
        // checkbox mode its selected_taluk becomes total_taluk or 0: tapping the box on row 2 of a
        // 5-taluk district sets ischecked to 1 and selected_taluk to 5.
        for (j in 0 until (District_List.size)) {
            District_List[j]["isselected_position"] = position.toString()
            if (isVisible && j == position) {
                District_List[j]["ischecked"] = "1"
                if (area_name == "CHECK_BOX") {
                    District_List[j]["selected_taluk"] = District_List[j]["total_taluk"].toString()
                }
            } else if (!isVisible && j == position) {
                District_List[j]["ischecked"] = "0"
                if (area_name == "CHECK_BOX") {
                    District_List[j]["selected_taluk"] = "0"
                }
            }
        }


        // Cleared in place rather than replaced, because Taluk_Adapter wraps this list object.
        Taluk_List.clear()


        for (j in 0 until (place_model[0].taluks.size)) {
            if (place_model[0].taluks[j].district_id == area_id) {
                for (k in 0 until (place_model[0].taluks[j].taluk_array.size)) {
                    val map: HashMap<String, String> = HashMap()

                    map["id"] = place_model[0].taluks[j].taluk_array[k].taluk_id
                    map["taluk_name"] = place_model[0].taluks[j].taluk_array[k].taluk

                    // Marks come from selected_taluk_ids, so choices made earlier for this
                    // district reappear after switching away and back.
                    if (selected_taluk_ids.contains(place_model[0].taluks[j].taluk_array[k].taluk_id)) {
                        map["isselected_position"] = "1"
                    } else {
                        map["isselected_position"] = "0"
                    }


                    // Removing before adding keeps each id in the list at most once when a whole
                    // district is selected again.
                    if (area_name == "CHECK_BOX") {
                        if (isVisible) {
                            map["isselected_position"] = "1"
                            selected_taluk_ids.remove(place_model[0].taluks[j].taluk_array[k].taluk_id)
                            selected_taluk_ids.add(place_model[0].taluks[j].taluk_array[k].taluk_id)
                        } else {
                            selected_taluk_ids.remove(place_model[0].taluks[j].taluk_array[k].taluk_id)
                            map["isselected_position"] = "0"
                        }

                    }

                    Taluk_List.add(map)
                }
            }
        }
        Taluk_Adapter.notifyDataSetChanged()
        stateDistrictAdapter?.notifyDataSetChanged()
    }


    /**
     * Toggles one taluk, given its row index as a string and its id, then recounts the selection
     * for District_Position. The second parameter is the id that is added to or removed from
     * selected_taluk_ids.
     */
    override fun onTalukClick(position: String, blood_name: String) {
        var select_count = 0

        // position is compared with each index as text, so "3" matches index 3 only. The count
        // covers every shown taluk whose id is in the selected set, not just the tapped one.
        for (j in 0 until Taluk_List.size) {
            if (j.toString() == position) {
                if (Taluk_List[j]["isselected_position"] == "0") {
                    Taluk_List[j]["isselected_position"] = "1"
                    selected_taluk_ids.add(blood_name)
                } else {
                    Taluk_List[j]["isselected_position"] = "0"
                    selected_taluk_ids.remove(blood_name)
                }
            }
            if (selected_taluk_ids.contains(Taluk_List[j]["id"])) {
                select_count++
            }
        }

        // The count is stored as text and compared with the total_taluk text: with 4 of 4 selected
        // the district row becomes checked, and with 3 of 4 it is unchecked.
        District_List[District_Position]["selected_taluk"] = select_count.toString()

        if (District_List[District_Position]["selected_taluk"] == District_List[District_Position]["total_taluk"]) {
            District_List[District_Position]["ischecked"] = "1"
        } else {
            District_List[District_Position]["ischecked"] = "0"
        }


        stateDistrictAdapter?.notifyDataSetChanged()
        Taluk_Adapter.notifyDataSetChanged()
    }

    /**
     * Back, and the toolbar nav button that calls this method, returns the needers or register
     * mode to donor search. Only in search mode does the default handling close the activity.
     * Offline, the mode stays as it is and a toast is shown.
     */
    override fun onBackPressed() {
        if (check_loaded == "Blood_Needers") {

            if (UiHelper.isNetworkAvailable(this)) {
                blood_need_register.visibility = View.GONE
                main_search_view.visibility = View.VISIBLE
                check_loaded = "Search_Donors"
                location_txt.text = "இரத்தம் தேட விரும்பும் இடம்"
                selected_taluk_ids.clear()
                city_area_id = ""
                last_id = "0"
                blood_donors_list_array.clear()
                needners = true
                // check_loaded is already Search_Donors here, so after the groups load,
                // showLocationList fetches the donor list. The donor fetch's first page then
                // replaces the needers adapter still attached to blood_donors_list.
                showLocationList()

                UiHelper.setBackground(need_blood_lay, R.drawable.blood_donor_bg_white_line)
                UiHelper.setTextColor(this, need_blood_txt, R.color.blood_donor_lib_colorPrimary)

                toolbar_nav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.blood_donor_lib_ic_backspace_24, 0, 0)
                toolbar_nav.text = "பின்செல்"

                toolbar_title.text = "இரத்த தானம் - தேடல்"
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }

        } else if (check_loaded == "Blood_Register") {
            val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = connectivityManager.activeNetwork
                if (networkCapabilities != null) {
                    val actNw =
                        connectivityManager.getNetworkCapabilities(networkCapabilities)
                    isConnected = actNw != null && (
                            actNw.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) ||
                                    actNw.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR
                                    ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                } else {
                    isConnected = false
                }
            } else {
                val nwInfo = connectivityManager.activeNetworkInfo
                isConnected = nwInfo != null && nwInfo.isConnected
            }
            if (isConnected) {
                blood_need_register.visibility = View.GONE
                main_search_view.visibility = View.VISIBLE
                check_loaded = "Search_Donors"
                location_txt.text = "இரத்தம் தேட விரும்பும் இடம்"
                selected_taluk_ids.clear()
                city_area_id = ""
                last_id = "0"
                blood_donors_list_array.clear()
                needners = true
                // placeholder items shown while the blood groups load
                val bloodArray = ArrayList<HashMap<String, String>>()
                // Eight rows keyed only by load, shown through the BLOOD_GROUP_LOAD layout until
                // showLocationList attaches the real groups.
                for (j in 1..8) {
                    val blood_map = HashMap<String, String>()
                    blood_map["load"] = j.toString()
                    bloodArray.add(blood_map)
                }
                bloodGroupAdapter = ItemListAdapter(bloodArray, this, "BLOOD_GROUP_LOAD", this, 0, false)
                bloodlist.adapter = bloodGroupAdapter

                val resId = R.anim.layout_animation_right_to_left
                val animation = AnimationUtils.loadLayoutAnimation(this, resId)
                bloodlist.layoutAnimation = animation
                bloodlist.scheduleLayoutAnimation()

                showLocationList()
                need_blood_reg_lay.setBackgroundResource(R.drawable.blood_donor_bg_white_line)
                need_blood_reg_txt.setTextColor(ContextCompat.getColor(this, R.color.blood_donor_lib_colorPrimary))

                toolbar_nav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.blood_donor_lib_ic_backspace_24, 0, 0)
                toolbar_nav.text = "பின்செல்"

                toolbar_title.text = "இரத்த தானம் - தேடல்"
                register_donate.text = "தானம் செய்ய"
                register_fab.setImageResource(R.drawable.blood_donor_drop)
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Binds the views and wires the tab, search, location and toolbar handlers. It then creates
     * the API services and list managers and starts in donor-search mode: placeholders are shown,
     * blood groups and places are requested, and a dialog appears when the device is offline.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_donor_main)

        main_search_view = findViewById(R.id.main_search_view)
        blood_need_register = findViewById(R.id.blood_need_register)
        need_blood_reg_lay = findViewById(R.id.need_blood_reg_lay)
        need_blood_lay = findViewById(R.id.need_blood_lay)
        need_blood_reg_txt = findViewById(R.id.need_blood_reg_txt)
        register_donate = findViewById(R.id.register_donate)
        need_blood_txt = findViewById(R.id.need_blood_txt)
        donate_arrow_img = findViewById(R.id.donate_arrow_img)
        my_requests = findViewById(R.id.my_requests)
        bloodlist = findViewById(R.id.bloodlist)
        toolbar_top = findViewById(R.id.toolbar_top)
        location_txt = findViewById(R.id.location_txt)
        search_txt = findViewById(R.id.search_txt)
        blood_donors_list = findViewById(R.id.blood_donors_list)
        toolbar_title = findViewById(R.id.toolbar_title)
        toolbar_nav = findViewById(R.id.toolbar_nav)
        register_fab = findViewById(R.id.register_fab)
        register_scrollView = findViewById(R.id.register_scrollView)
        no_data = findViewById(R.id.no_data)

        setSupportActionBar(toolbar_top)

        sp = PreferenceStore()
        // The toolbar button goes through the same mode-aware back logic as the system back
        // action.
        toolbar_nav.setOnClickListener { onBackPressed() }

        UiHelper.startPulseAnimation(donate_arrow_img, "scaleX")
        UiHelper.startPulseAnimation(register_fab, "scaleX")
        UiHelper.startPulseAnimation(register_fab, "scaleY")

        // Opens the requests screen only when the connectivity test passes. Otherwise it shows a
        // toast.
        my_requests.setOnClickListener {
            val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = connectivityManager.activeNetwork
                if (networkCapabilities != null) {
                    val actNw =
                        connectivityManager.getNetworkCapabilities(networkCapabilities)
                    isConnected = actNw != null && (
                            actNw.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) ||
                                    actNw.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR
                                    ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                } else {
                    isConnected = false
                }
            } else {
                val nwInfo = connectivityManager.activeNetworkInfo
                isConnected = nwInfo != null && nwInfo.isConnected
            }

            if (isConnected) {
                startActivity(Intent(this@Blood_Donor_MainActivity, Blood_Donor_My_Request_Activity::class.java))
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        }

        // Restarts the current mode's list from its first page, and does nothing in register mode.
        // The search text stays unclickable until that request's onResponse or onFailure enables
        // it again, so repeated taps cannot stack requests.
        search_txt.setOnClickListener {
            val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = connectivityManager.activeNetwork
                if (networkCapabilities != null) {
                    val actNw =
                        connectivityManager.getNetworkCapabilities(networkCapabilities)
                    isConnected = actNw != null && (
                            actNw.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) ||
                                    actNw.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR
                                    ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                } else {
                    isConnected = false
                }
            } else {
                val nwInfo = connectivityManager.activeNetworkInfo
                isConnected = nwInfo != null && nwInfo.isConnected
            }

            if (isConnected) {
                when (check_loaded) {
                    "Search_Donors" -> {
                        last_id = "0"
                        blood_donors_list_array.clear()
                        search_txt.isClickable = false
                        getBloodDonorsList()
                    }
                    "Blood_Needers" -> {
                        needers_last_id = "0"
                        blood_needers_list_array.clear()
                        search_txt.isClickable = false
                        get_blood_needers()
                    }
                }
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        }

        // The services must be assigned before getOtherThingInitialization and showLocationList
        // run further down, because both use these lateinit fields. The two companion fields are
        // read after getInstance() is called.
        Need_Donor_ApiService = BloodApiClient.getInstance().getNeedDonorService()
        BloodApiClient.getInstance()
        Place_ApiService = BloodApiClient.mBloodlibApiServices_getdata
        BloodApiClient.getInstance()
        ApiService = BloodApiClient.mBloodlibApiServices

        bloodlist.layoutManager = GridLayoutManager(this@Blood_Donor_MainActivity, 8)
        bloodlist.itemAnimator = DefaultItemAnimator()

        // Donors and needers share this one RecyclerView and layout manager. Only the attached
        // adapter changes between modes.
        linearlayoutmanager = LinearLayoutManager(applicationContext)
        blood_donors_list.layoutManager = linearlayoutmanager
        blood_donors_list.itemAnimator = DefaultItemAnimator()
        // The starting adapter wraps blood_donors_list_array itself, so later in-place edits to
        // that list are what it displays.
        donorsListAdapter = ItemListAdapter(blood_donors_list_array, this, "BLOOD_DONORS", this, 0, false)
        blood_donors_list.adapter = donorsListAdapter

        bloodlist.setLayoutAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // While show_full_count is true, each finished pass schedules another, which loops the
            // placeholder animation. Once showLocationList clears the flag, the loop ends after
            // the current pass.
            override fun onAnimationEnd(animation: Animation) {
                // keep replaying the animation until the blood groups have loaded
                if (show_full_count) {
                    bloodGroupAdapter?.notifyDataSetChanged()
                    val resId1 = R.anim.layout_animation_right_to_left
                    val animation1 = AnimationUtils.loadLayoutAnimation(this@Blood_Donor_MainActivity, resId1)
                    bloodlist.layoutAnimation = animation1
                    bloodlist.scheduleLayoutAnimation()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // Switches to register mode only when it is not already active, then resets the form
        // through getOtherThingInitialization, which also reattaches its listeners.
        need_blood_reg_lay.setOnClickListener {
            if (UiHelper.isNetworkAvailable(this)) {
                if (check_loaded != "Blood_Register") {
                    UiHelper.setBackground(need_blood_reg_lay, R.drawable.blood_donor_bg_dummy_line)
                    UiHelper.setBackground(need_blood_lay, R.drawable.blood_donor_bg_white_line)
                    UiHelper.setTextColor(this, need_blood_reg_txt, R.color.blood_donor_lib_white)
                    UiHelper.setTextColor(this, need_blood_txt, R.color.blood_donor_lib_colorPrimary)
                    main_search_view.visibility = View.GONE
                    blood_need_register.visibility = View.VISIBLE

                    toolbar_nav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.blood_donor_home, 0, 0)
                    toolbar_nav.text = "முகப்பு"
                    register_donate.text = "பதிவு செய்ய"
                    toolbar_title.text = "இரத்த தேவை பதிவு"
                    check_loaded = "Blood_Register"
                    register_fab.setImageResource(R.drawable.blood_donor_lib_register)

                    register_scrollView.fullScroll(ScrollView.FOCUS_UP)


                    getOtherThingInitialization()
                }
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        }
        // Switches to needers mode only when it is not already active.
        need_blood_lay.setOnClickListener {
            if (UiHelper.isNetworkAvailable(this)) {
                if (check_loaded != "Blood_Needers") {
                    UiHelper.setBackground(need_blood_lay, R.drawable.blood_donor_bg_dummy_line)
                    UiHelper.setBackground(need_blood_reg_lay, R.drawable.blood_donor_bg_white_line)
                    UiHelper.setTextColor(this, need_blood_txt, R.color.blood_donor_lib_white)
                    UiHelper.setTextColor(this, need_blood_reg_txt, R.color.blood_donor_lib_colorPrimary)

                    toolbar_nav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.blood_donor_home, 0, 0)
                    toolbar_nav.text = "முகப்பு"
                    register_donate.text = "தானம் செய்ய"

                    toolbar_title.text = "இரத்தம் தேவைப்படுபவர்கள்"
                    register_fab.setImageResource(R.drawable.blood_donor_drop)
                    main_search_view.visibility = View.VISIBLE
                    blood_need_register.visibility = View.GONE
                    // A new needers adapter is attached before showLocationList runs, because
                    // get_blood_needers only notifies needersListAdapter and never creates one.
                    needersListAdapter = ItemListAdapter(blood_needers_list_array, this, "BLOOD_NEEDERS", this, 0, false)
                    blood_donors_list.adapter = needersListAdapter
                    check_loaded = "Blood_Needers"
                    location_txt.text = "இரத்தம் தேவைப்படுபவர் இடம்"
                    selected_taluk_ids.clear()
                    city_area_id = ""
                    blood_needers_list_array.clear()
                    needners = false
                    showLocationList()
                }
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        }

        // Opens the place filter dialog once place_model holds a non-empty district list.
        // Otherwise it shows an error toast and requests the locations again.
        location_txt.setOnClickListener {
            val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities = connectivityManager.activeNetwork
                if (networkCapabilities != null) {
                    val actNw =
                        connectivityManager.getNetworkCapabilities(networkCapabilities)
                    isConnected = actNw != null && (
                            actNw.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) ||
                                    actNw.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR
                                    ) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                } else {
                    isConnected = false
                }
            } else {
                val nwInfo = connectivityManager.activeNetworkInfo
                isConnected = nwInfo != null && nwInfo.isConnected
            }

            if (isConnected) {
                if (place_model.isNotEmpty() && place_model[0].district.isNotEmpty()) {
                    val mInflater = layoutInflater
                    val layout = mInflater.inflate(R.layout.blood_donor_lib_place_filter_layout, null)
                    val alertDialog = Dialog(this, R.style.NoobAppTheme_Blood_Donor)

                    alertDialog.setContentView(layout)
                    alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val statespinner = alertDialog.findViewById<Spinner>(R.id.state_spinner)!!
                    district_recyclerview = alertDialog.findViewById(R.id.district_recyclerview)!!
                    taluk_list = alertDialog.findViewById(R.id.taluk_list)!!
                    val retry_txt = alertDialog.findViewById<TextView>(R.id.retry_txt)!!
                    retry_txt.text = " சரி "

                    // Records, at opening time, whether any taluk ids are already selected.
                    expand_textview_already_expanded = selected_taluk_ids.isNotEmpty()
                    // The dialog opens on the first district on first use, matching the taluk list
                    // built below. Later openings keep the district whose taluks are still shown.
                    if (District_List.isEmpty()) District_Position = 0
                    // RetryClickListener and DialogCancelListener handle closing the dialog, and
                    // both receive this activity.
                    retry_txt.setOnClickListener(RetryClickListener(this, alertDialog))
                    alertDialog.setOnCancelListener(DialogCancelListener(this))
                    district_recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    district_recyclerview.itemAnimator = DefaultItemAnimator()
                    district_recyclerview.isNestedScrollingEnabled = false
                    taluk_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    taluk_list.itemAnimator = DefaultItemAnimator()
                    taluk_list.isNestedScrollingEnabled = false


                    // District and taluk rows are built only on the first opening, for the state
                    // of district[0]. Later openings reuse both lists with their selection marks.
                    if (District_List.isEmpty()) {
                        District_List.clear()
                        Taluk_List.clear()

                        //District
                        for (j in 0 until (place_model[0].taluks.size)) {
                            // Each taluks entry whose state_id matches becomes one district row,
                            // with total_taluk set to the size of its taluk_array, for example "7"
                            // for seven taluks.
                            if (place_model[0].taluks[j].state_id == place_model[0].district[0].state_id) {

                                val map: HashMap<String, String> = HashMap()
                                map["id"] = place_model[0].taluks[j].district_id
                                map["district_name"] = place_model[0].taluks[j].district
                                map["isselected_position"] = "0"
                                map["ischecked"] = "0"
                                map["selected_taluk"] = "0"
                                map["total_taluk"] = "" + place_model[0].taluks[j].taluk_array.size
                                District_List.add(map)


                            }
                        }

                        // The taluk list shown first comes from the district of taluks[0]. Its
                        // rows start unmarked, since nothing is selected before the first opening.
                        val check_district = place_model[0].taluks[0].district_id
                        val talukArray = ArrayList<HashMap<String, String>>()
                        talukArray.clear()

                        //Taluk List
                        for (j in 0 until (place_model[0].taluks.size)) {
                            if (place_model[0].taluks[j].district_id == check_district) {
                                for (k in 0 until (place_model[0].taluks[j].taluk_array.size)) {

                                    val map: HashMap<String, String> = HashMap()
                                    map["id"] = place_model[0].taluks[j].taluk_array[k].taluk_id
                                    map["taluk_name"] = place_model[0].taluks[j].taluk_array[k].taluk
                                    map["isselected_position"] = "0"
                                    map["ischecked"] = "0"



                                    talukArray.add(map)


                                }
                            }
                        }
                        // Taluk_List is replaced before Taluk_Adapter is created below, so the
                        // adapter and the later in-place edits share one list.
                        Taluk_List = talukArray
                    }
                    // Both adapters are recreated on every opening, each wrapping the list object
                    // current at that moment.
                    stateDistrictAdapter = ItemListAdapter(District_List, this, "DISTRICT_DUMMY", this, 0, false)
                    district_recyclerview.adapter = stateDistrictAdapter
                    Taluk_Adapter = ItemListAdapter(Taluk_List, this, "TALUK", this, 0, false)
                    taluk_list.adapter = Taluk_Adapter

                    // Unlike the form's state spinner, this one has no prompt entry, so position p
                    // maps directly to district[p].
                    val spinnerData: MutableList<String> = ArrayList()

                    //State
                    for (j in 0 until (place_model[0].district!!.size)) {
                        if (place_model[0].district != null) {
                            spinnerData.add(place_model[0].district[j].state_name)
                        }
                    }
                    val spinnerDataAdapter: ArrayAdapter<String> =
                        ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerData)
                    spinnerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    statespinner.adapter = spinnerDataAdapter
                    // State changes in the dialog go to DistrictSpinnerListener, which receives
                    // this activity.
                    statespinner.onItemSelectedListener = DistrictSpinnerListener(this@Blood_Donor_MainActivity)
                    alertDialog.show()
                } else {
                    Toast.makeText(
                        this@Blood_Donor_MainActivity,
                        "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்..",
                        Toast.LENGTH_SHORT
                    ).show()

                    getAllLocations()
                }
            } else {
                Toast.makeText(this@Blood_Donor_MainActivity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show()
            }
        }
        // The form is set up before check_loaded is assigned, while it is still empty. The FAB
        // reads check_loaded at click time, so later mode changes still steer it.
        getOtherThingInitialization()
        check_loaded = "Search_Donors"
        location_txt.text = "இரத்தம் தேட விரும்பும் இடம்"

        // placeholder items shown while the blood groups load
        val blood_array = ArrayList<HashMap<String, String>>()
        // Eight placeholder rows for the first load, matching the eight-column grid.
        for (j in 1..8) {
            val blood_map = HashMap<String, String>()
            blood_map["load"] = j.toString()
            blood_array.add(blood_map)
        }
        bloodGroupAdapter = ItemListAdapter(blood_array, this, "BLOOD_GROUP_LOAD", this, 0, false)
        bloodlist.adapter = bloodGroupAdapter
        val resId = R.anim.layout_animation_right_to_left
        UiHelper.runLayoutAnimation(this, resId, bloodlist)
        // Runs after check_loaded is set, so the completed group request fetches donors rather
        // than needers.
        showLocationList()
        // place_model is still empty at this point, so the form setup above has already enqueued
        // one get_all request and this line enqueues another. Each successful response replaces
        // place_model and the state spinner adapter.
        getAllLocations()
        // ScrollListener receives this activity for the shared donors and needers list.
        blood_donors_list.addOnScrollListener(ScrollListener(this))
        // Offline at startup, a dialog that cannot be cancelled by touch or back is shown. Its two
        // cards are handled by EditClickListener and OkClickListener.
        if (!UiHelper.isNetworkAvailable(this)) {
            val dialog = Dialog(
                this,
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
            )
            DialogWindowHelper.configure(dialog.window, 0)
            dialog.setContentView(R.layout.blood_donor_lib_mobile_no_internet_dialog)
            val info_text = dialog.findViewById<TextView>(R.id.info_text)!!
            val cancel = dialog.findViewById<TextView>(R.id.cancel)!!
            val send = dialog.findViewById<TextView>(R.id.send)!!
            val edit_crd = dialog.findViewById<CardView>(R.id.edit_crd)!!
            val ok_crd = dialog.findViewById<CardView>(R.id.ok_crd)!!
            val warning_img = dialog.findViewById<ImageView>(R.id.warning_img)!!
            warning_img.visibility = View.VISIBLE

            info_text.text = "இணைய இணைப்பை சரிபார்க்க"
            cancel.text = "வெளியேறு"
            send.text = "மீண்டும் முயற்சி செய்"
            edit_crd.setOnClickListener(EditClickListener(this, dialog))
            ok_crd.setOnClickListener(OkClickListener(this, dialog))

            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Requests the place tree. On success it replaces place_model and refills the form's state
     * spinner with a Choose State prompt followed by one name per entry of
     * place_model[0].district. An unsuccessful response changes nothing, and a failure only logs.
     */
    private fun getAllLocations() {
        val send_action = hashMapOf("action" to "get_all")
        Log.e("Send_Action_BGroups", send_action.toString())
        Place_ApiService.getAllPlaces(send_action).enqueue(object : Callback<ArrayList<PlaceModel>> {
            override fun onResponse(
                call: Call<ArrayList<PlaceModel>>,
                response: Response<ArrayList<PlaceModel>>
            ) {
                if (response.isSuccessful) {
                    place_model.clear()
                    place_model = response.body()!!

                    val spinnerData: MutableList<String> = ArrayList()
                    spinnerData.add("Choose State")
                    //State
                    for (j in 0 until (place_model[0].district.size)) {
                        spinnerData.add(place_model[0].district[j].state_name)
                    }
                    val spinnerDataAdapter =
                        ArrayAdapter(this@Blood_Donor_MainActivity, android.R.layout.simple_spinner_item, spinnerData)
                    spinnerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    state_spinner.adapter = spinnerDataAdapter
                }
            }


            override fun onFailure(
                call: Call<ArrayList<PlaceModel>>,
                t: Throwable
            ) {
                Log.e("TAG", "Got error BGroup: ${t.localizedMessage}")
            }
        })
    }

    /**
     * Fetches one page of donors for the chosen group, city and cursor. Only a non-empty body
     * whose first element has status YesData adds rows, and any other outcome leaves the list
     * unchanged. The empty-state view is then toggled from the list's size.
     */
    fun getBloodDonorsList() {

        val Send_Action = hashMapOf(
            "action" to "search_reg_donor",
            "blood_group_id" to select_blood_id,
            "city_id" to city_area_id,
            "lastid" to last_id
        )
        Log.e("Send_Action_BDonors", Send_Action.toString())
        ApiService.searchDonors(Send_Action).enqueue(object : Callback<ArrayList<DonorModel>> {
            override fun onResponse(
                call: Call<ArrayList<DonorModel>>,
                response: Response<ArrayList<DonorModel>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!.isNotEmpty()) {
                        if (response.body()!![0].status == "YesData") {
                            // A first page replaces what is shown, while later pages append.
                            if (last_id == "0") {
                                blood_donors_list_array.clear()
                            }
                            for (j in 0 until response.body()!!.size) {
                                // Rows without a blood_group are skipped.
                                if (response.body()!![j].blood_group != null) {
                                    val category_map = HashMap<String, String>()
                                    category_map["id"] = response.body()!![j].id
                                    category_map["blood_group"] = response.body()!![j].blood_group
                                    category_map["name"] = response.body()!![j].name
                                    category_map["mobile"] = response.body()!![j].mobile
                                    category_map["place"] = response.body()!![j].place
                                    category_map["dob"] = response.body()!![j].dob
                                    category_map["places"] = response.body()!![j].places
                                    blood_donors_list_array.add(category_map)
                                }
                            }
                            needners = false
                            val resId = R.anim.layout_animation_up_to_down
                            val animation = AnimationUtils.loadLayoutAnimation(this@Blood_Donor_MainActivity, resId)
                            blood_donors_list.layoutAnimation = animation
                            blood_donors_list.scheduleLayoutAnimation()

                            // A first page attaches a new adapter, and later pages only notify the
                            // existing one, which wraps the same blood_donors_list_array.
                            if (last_id == "0") {
                                donorsListAdapter = ItemListAdapter(
                                    blood_donors_list_array,
                                    this@Blood_Donor_MainActivity,
                                    "BLOOD_DONORS",
                                    this@Blood_Donor_MainActivity,
                                    0,
                                    false
                                )
                                blood_donors_list.adapter = donorsListAdapter
                            } else {
                                donorsListAdapter!!.notifyDataSetChanged()
                            }

                        } else {
                            needners = true
                        }
                    } else {
                        needners = true
                    }
                } else {
                    needners = true
                }
                // Re-enables the search text that the search handler disabled. This happens for
                // every response, with or without data.
                search_txt.isClickable = true
                // Shows the no-data view instead of the list whenever the list is empty after this
                // response, including when an earlier search left it empty.
                if (blood_donors_list_array.isEmpty()) {
                    no_data.visibility = View.VISIBLE
                    blood_donors_list.visibility = View.GONE
                } else {
                    no_data.visibility = View.GONE
                    blood_donors_list.visibility = View.VISIBLE
                }
            }


            // A failure only re-enables search. The list and the empty-state view keep their
            // previous state.
            override fun onFailure(call: Call<ArrayList<DonorModel>>, t: Throwable) {
                Log.e("TAG", "Got error BGroup: ${t.localizedMessage}")
                search_txt.isClickable = true
            }
        })
    }

    /**
     * Loads the blood group grid and makes the first returned group current. It then fetches the
     * first page of donors or needers, depending on check_loaded.
     */
    private fun showLocationList() {
        val Send_Action = hashMapOf("action" to "get_bloodgroup")
        Log.e("Send_Action_BGroups", Send_Action.toString())
        ApiService.getBloodGroups(Send_Action).enqueue(object : Callback<ArrayList<BloodGroupModel>> {
            override fun onResponse(
                call: Call<ArrayList<BloodGroupModel>>,
                response: Response<ArrayList<BloodGroupModel>>
            ) {
                if (response.isSuccessful) {
                    Blood_Group_List.clear()
                    java.util.Objects.requireNonNull(response.body()!!)
                    for (j in 0 until response.body()!!.size) {
                        if (response.body()!![j].blood_group != null) {
                            val category_map = HashMap<String, String>()
                            category_map["id"] = response.body()!![j].id
                            category_map["blood_group"] = response.body()!![j].blood_group
                            // Every row's select_id starts as the first group's id, which matches
                            // the select_blood_id set below, so the first group starts as the
                            // current one.
                            category_map["select_id"] = response.body()!![0].id
                            Blood_Group_List.add(category_map)
                        }
                    }
                    select_blood_id = response.body()!![0].id
                    bloodGroupAdapter = ItemListAdapter(
                        Blood_Group_List,
                        this@Blood_Donor_MainActivity,
                        "BLOOD_GROUP",
                        this@Blood_Donor_MainActivity,
                        0,
                        false
                    )
                    bloodlist.adapter = bloodGroupAdapter
                    // The donor cursor restarts so the list fetch below begins from the first
                    // page.
                    last_id = "0"
                    // Ends the looping placeholder animation in the bloodlist listener after its
                    // current pass.
                    show_full_count = false
                    val resId = R.anim.layout_animation_right_to_left
                    val animation = AnimationUtils.loadLayoutAnimation(this@Blood_Donor_MainActivity, resId)
                    bloodlist.layoutAnimation = animation
                    bloodlist.scheduleLayoutAnimation()
                    // Any mode other than Search_Donors loads needers.
                    if (check_loaded == "Search_Donors") {
                        getBloodDonorsList()
                    } else {
                        get_blood_needers()
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<BloodGroupModel>>, t: Throwable) {
                Log.e("TAG", "Got error BGroup: ${t.localizedMessage}")
            }
        })
    }

    /**
     * Fetches one page of needers with the same filters as the donor search, but uses
     * needers_last_id as the cursor. Unlike the donor path it never creates an adapter. It only
     * notifies needersListAdapter, which the needers tab attaches.
     */
    fun get_blood_needers() {

        val Send_Action = hashMapOf(
            "action" to "get_all_need_donor",
            "blood_group_id" to select_blood_id,
            "city_id" to city_area_id,
            "lastid" to needers_last_id
        )
        Log.e("Send_Action_BNeeders", Send_Action.toString())
        Need_Donor_ApiService.getNeedDonors(Send_Action).enqueue(object : Callback<ArrayList<NeederModel>> {
            override fun onResponse(
                call: Call<ArrayList<NeederModel>>,
                response: Response<ArrayList<NeederModel>>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!.isNotEmpty()) {
                        if (response.body()!![0].status == "YesData") {

                            // A first page replaces the shown needers, and later pages append to
                            // them.
                            if (needers_last_id == "0") {
                                blood_needers_list_array.clear()
                            }
                            for (j in 0 until response.body()!!.size) {
                                // Rows without a blood_group are skipped. Each kept row copies all
                                // fourteen response fields as strings.
                                if (response.body()!![j].blood_group != null) {
                                    val category_map = HashMap<String, String>()
                                    category_map["id"] = response.body()!![j].id
                                    category_map["blood_group"] = response.body()!![j].blood_group
                                    category_map["cdate"] = response.body()!![j].cdate
                                    category_map["email_id"] = response.body()!![j].email_id
                                    category_map["hospital_name"] = response.body()!![j].hospital_name
                                    category_map["mobile"] = response.body()!![j].mobile
                                    category_map["name"] = response.body()!![j].name
                                    category_map["otp"] = response.body()!![j].otp
                                    category_map["otp_status"] = response.body()!![j].otp_status
                                    category_map["place"] = response.body()!![j].place
                                    category_map["places"] = response.body()!![j].places
                                    category_map["status"] = response.body()!![j].status
                                    category_map["time"] = response.body()!![j].time
                                    category_map["units"] = response.body()!![j].units
                                    blood_needers_list_array.add(category_map)
                                }
                            }


                            needners = false
                            val resId = R.anim.layout_animation_up_to_down
                            val animation = AnimationUtils.loadLayoutAnimation(this@Blood_Donor_MainActivity, resId)
                            blood_donors_list.layoutAnimation = animation
                            blood_donors_list.scheduleLayoutAnimation()

                            needersListAdapter?.notifyDataSetChanged()


                        } else {
                            needners = true
                        }
                    } else {
                        needners = true
                    }
                } else {
                    needners = true
                }
                // Re-enables the search text on every response. The empty-state view then reflects
                // the needers list rather than the donors list.
                search_txt.isClickable = true
                if (blood_needers_list_array.isEmpty()) {
                    no_data.visibility = View.VISIBLE
                    blood_donors_list.visibility = View.GONE
                } else {
                    no_data.visibility = View.GONE
                    blood_donors_list.visibility = View.VISIBLE
                }
            }

            // As in the donor path, a failure only re-enables search and leaves the shown list as
            // it was.
            override fun onFailure(call: Call<ArrayList<NeederModel>>, t: Throwable) {
                Log.e("TAG", "Got error BGroup: ${t.localizedMessage}")
                search_txt.isClickable = true
            }

        })
    }


}
