/*
 * Shows a profile form over a transparent window and loads its option data from the server before
 * the user fills it in. onCreate wires the layout, the back-press handler, the toolbar and the
 * click listeners, then builds a DynamicViewModel. It registers observers for the master-data,
 * update-user and error streams before calling getMaster, so the first response reaches those
 * observers. Two preference values, the app-open count for this version and a compulsory-dialog
 * flag, decide whether the skip and close controls are shown. The same pair decides when back
 * presses hide the keyboard.
 */
package brinoria.tamilcalender.solrevia.user_register

import actions.CityClickListener
import actions.RaasiClickListener
import actions.StarClickListener
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.q0_2
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import api.ApiInterface
import callbacks.MasterCallback
import clicks.ContinueClickListener
import databinding.ActivityUserProfileBinding
import solrevia.mvvm.DynamicRequestParams
import solrevia.mvvm.DynamicViewModel
import solrevia.mvvm.DynamicViewModelFactory
import solrevia.support.CommonString
import solrevia.user_register.UpdateUserObserver
import handlers.DistrictClickListener
import java.util.Calendar
import java.util.HashMap
import models.District
import models.OptionItem
import models.Rasi
import brinoria.tamilcalender.R
import observers.ErrorObserver
import state.PopupStateHolder
import utils.Constants
import utils.PrefsHelper

class ActivityUserProfile2 : AppCompatActivity(){

    private val prefs = PrefsHelper()
    private val dayItems = ""
    private var monthItems = ""
    private var yearItems = ""
    private var cityItems = ""
    private var districtItems = ""
    private var raasiItems = ""
    private var starItems = ""
    private var genderItems = ""
    private val raasiList = ArrayList<District>()
    private val cityList = ArrayList<OptionItem>()
    private val starList = ArrayList<Rasi>()
    private val districtList = ArrayList<OptionItem>()
    private var appOpenCount = 0




    /**
     * Builds today's date as day-month-year with two-digit day and month. Calendar.MONTH is
     * zero-based, so one is added before padding. For example, day 5 and month index 2 give
     * "05-03-" followed by the four-digit year. The result forms the per-day preference key read
     * in onCreate.
     */
    val curday: String
        get() {
            var month = Calendar.getInstance()
            val year = month[Calendar.YEAR]
            month = Calendar.getInstance()
            val monthinsert = month[Calendar.MONTH]
            month = Calendar.getInstance()
            var day = month[Calendar.DAY_OF_MONTH]
            var dayItems = day.toString()
            dayItems = if (dayItems.length == 1) "0$dayItems" else dayItems
            day = monthinsert + 1
            var mon = day.toString()
            mon = if (mon.length == 1) "0$mon" else mon
            return "$dayItems-$mon-$year"
        }



    /**
     * Shows the loading layout and hides the data layout, then sends a request whose only
     * parameter is the action name. The reply comes back through the getMaster LiveData observed
     * in onCreate, not through a return value. The viewModel must therefore be assigned before
     * this runs.
     */
    fun getMaster() {

        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutData.visibility = View.GONE

        val input = HashMap<String, String>()

        input["action"] = "getMasterArray"


        println("-- retrofit input : $input")
        viewModel.getMaster(input)




    }

    /**
     * Registered as enabled in onCreate, so it takes every back press while the activity is
     * started. It only hides the soft keyboard of the name field, and it does not call finish. It
     * hides the keyboard when appOpenCount is at most 3, or when the compulsory flag is not 1.
     * With a count of 4 and a flag of 1, nothing happens.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            val userIncompleteCompulsoryCountPre = prefs.getInt(this@ActivityUserProfile2, "TC_NOT_LOGIN_USER_INCOMPLETE_DIALOG_SHOW_COMPULSORY")

            if (appOpenCount <= 3) {
                binding.appCompatEditTextUserName.let {
                    val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                }
            } else {
                if (userIncompleteCompulsoryCountPre != 1) {
                    binding.appCompatEditTextUserName.let {
                        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                }

            }

        }
    }

    lateinit var binding: ActivityUserProfileBinding
    lateinit var viewModel: DynamicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up window features
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setFinishOnTouchOutside(false)

        // Inflate layout and bind views
        val inflater: LayoutInflater? = layoutInflater
        val view = inflater?.inflate(R.layout.layout_dynamic_user_reg_without_login,null,false)
        // The non-null assertion throws if layoutInflater is null, because the binding would then
        // be null.
        binding = view?.let { ActivityUserProfileBinding.bind(it) }!!
        setContentView(binding.root)

        // Back press dispatcher
        onBackPressedDispatcher.addCallback(this,backPressCallback)

        // Initialize toolbar
        binding.toolbar.visibility = View.GONE
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.o(true)
        supportActionBar!!.p(true)

        // Set state holder based on preferences
        if (prefs.contains(this, "InAppMessageFalg" + curday)) {
            PopupStateHolder.instance.set(true)
            prefs.putBoolean(this, "InAppMessageFalg" + curday, false)
        } else {
            PopupStateHolder.instance.set(false)
        }

        // Set up toolbar title
        val title = HtmlCompat.fromHtml("<b>\u0b9a\u0bc1\u0baf\u0bb5\u0bbf\u0bb5\u0bb0 \u0bb5\u0bbf\u0bb5\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd</b>",HtmlCompat.FROM_HTML_MODE_LEGACY )
        binding.toolbar.title = title
        supportActionBar!!.w(title)

        // Set up back button click listener
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The key includes the app version, so the open count is read separately for each version.
        appOpenCount = prefs.getInt(this@ActivityUserProfile2,"TC_USER_APP_OPEN_" + Constants.getAppVersion())
        val userIncompleteCompulsoryCountPre = prefs.getInt(this@ActivityUserProfile2, "TC_NOT_LOGIN_USER_INCOMPLETE_DIALOG_SHOW_COMPULSORY")

        // Skip and close are hidden only when both conditions hold. A count of 4 with a flag of 1
        // hides them, while a count of 3 or a flag of 0 shows them.
        if (appOpenCount > 3 && userIncompleteCompulsoryCountPre == 1) {
            binding.textViewSkip.visibility = View.GONE
            binding.imageCLose.visibility = View.GONE
        } else {
            binding.textViewSkip.visibility = View.VISIBLE
            binding.imageCLose.visibility = View.VISIBLE
        }
        // Set up click listeners for layout elements
        binding.layoutDistrict.setOnClickListener(DistrictClickListener(this, 23))

        binding.layoutCity.setOnClickListener(CityClickListener(this, 20))

        binding.layoutRaasi.setOnClickListener(RaasiClickListener(this, 16))

        binding.layoutStar.setOnClickListener(StarClickListener(this, 23))

        binding.appCompatEditTextUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()) {
                    charSequence.toString()
                } else {

                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()) {
                    editable.toString()
                } else {
                }
            }
        })

        binding.layoutBottom.visibility = View.VISIBLE
        binding.textViewSkip.setOnClickListener {
            finish()
        }

        binding.imageCLose.setOnClickListener {
            finish()
        }

        binding.textViewContinue.setOnClickListener(ContinueClickListener(this, 17))

        val apiInterface = (q0_2.e(ApiClient, CommonString.baseUrl, ApiInterface::class.java)) as ApiInterface
        val userPrefs = PrefsHelper()
        // The factory receives the API interface and user details as strings. The add_remove
        // preference is turned into "1" or "0". ViewModelProvider is scoped to this activity, so
        // the same DynamicViewModel is returned across configuration changes.
        viewModel = ViewModelProvider(this, DynamicViewModelFactory(DynamicRequestParams(apiInterface, Constants.getUserId(this@ActivityUserProfile2), "${Constants.getUserType(this@ActivityUserProfile2)}", Constants.getUserMobile(this@ActivityUserProfile2), "${Constants.getUserEmail()}", "${Constants.getUserPhoto()}", "${if (userPrefs.getBoolean( this@ActivityUserProfile2, "add_remove")) 1 else 0}"
        ))).get(DynamicViewModel::class.java)


        viewModel.getMaster.observe(
            this,
            FunctionObserver(
                MasterCallback(this@ActivityUserProfile2)
            )        )

        viewModel.updateUser.observe(
            this,
            UpdateUserObserver(
                this@ActivityUserProfile2,
                userPrefs
            )
        )


        viewModel.errorMessage.observe(this, ErrorObserver(this, 3))

        // Called after the three observe calls, so the first reply is delivered to them.
        getMaster()

    }

    /**
     * Adapts MasterCallback to a LiveData Observer by passing each emitted value, which may be
     * null, straight to its invoke.
     */
    class FunctionObserver internal constructor(private val function: MasterCallback) : Observer<Any?> {
        override fun onChanged(o: Any?) {
            function.invoke(o)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null job is skipped. Otherwise the pending request job is cancelled, so it does not
        // keep running after the activity is destroyed.
        if (viewModel.job != null) {
            viewModel.job!!.cancel(null)
        }
    }

    companion object {
        private const val defaultIndex = 0
    }
}
