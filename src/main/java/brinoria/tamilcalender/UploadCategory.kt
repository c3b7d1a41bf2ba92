/*
 * Lets the user choose a preferred subcategory from a server-supplied master list and save it to
 * their profile. onCreate reads the stored user info to fill savedCategoryIds and fetches the
 * master list through DynamicViewModel. Each master response calls renderCategories, which
 * rebuilds one block per category with a chip per subcategory and fills the parallel selectedNames
 * and selectedIds lists as it marks chips. Tapping a chip replaces the selection with that chip
 * alone, and tapping the check-all box re-renders the chips. The save button sends selectedIds
 * through userUpdateApi, and the updateUser observer stores the returned profile and finishes with
 * RESULT_OK.
 */
package brinoria.tamilcalender

import com.google.android.flexbox.FlexboxLayout

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import databinding.CategoryBinding

import solrevia.mvvm.DynamicRequestParams
import solrevia.mvvm.DynamicViewModel
import solrevia.mvvm.DynamicViewModelFactory
import solrevia.support.CommonString

import java.util.Calendar

import model.MasterResponse.Category
import model.HomeMap

import my.Constants
import my.PrefsHelper

import network.ApiInterface
import network.HttpClientBuilder

import popup.PopupStateHolder

/**
 * Holds the selection state only in memory; every render and every chip tap rebuilds selectedNames
 * and selectedIds from scratch.
 */
class UploadCategory : AppCompatActivity() {
    lateinit var binding: CategoryBinding
    lateinit var sharedPreference: PrefsHelper
    private val categories = ArrayList<Category>()
    lateinit var viewModel: DynamicViewModel
    /**
     * Kept in step with selectedIds: both get an entry for the same subcategory in the same
     * branch, and the save button checks this list while the request sends the other.
     */
    private val selectedNames: ArrayList<String> = ArrayList()
    private val selectedIds: ArrayList<String> = ArrayList()
    /**
     * Ids of the chips rendered so far in the current pass, so during renderCategories it grows
     * one id at a time rather than holding the full list up front.
     */
    private val allIds = ArrayList<String>()
    private var selectedCategory = ""
    private var selectedSubCategory = ""
    private var selectedParent = ""
    private var userCategoryId = ""
    private var userCategoryName = ""
    /**
     * Ids from the stored profile's comma-separated category id; an empty list sends
     * renderCategories down its no-saved-ids branch.
     */
    private var savedCategoryIds = ArrayList<String>()
    private var userInfoJson = ""
    /**
     * No code shown here assigns another value, so the other-mode branches in renderCategories are
     * reached only if this changes.
     */
    private var selectionMode = MODE_SINGLE
    /**
     * Once set by a tap on the check-all box it stays true for the life of the activity, so
     * renderCategories stops recomputing the box from the saved ids.
     */
    private var checkAllTapped = false

    companion object {

        const val MODE_SINGLE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Gives the window a fully transparent background, since colour 0 has zero alpha.
        window.setBackgroundDrawable(0.toDrawable())
        binding = CategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PrefsHelper()

        // The flag is keyed by today's date, so only the first creation that finds it true on a
        // given day reports true; it is then written back as false.
        if (sharedPreference.getBoolean(this, "InAppMessageFalg" + curday)) {
            PopupStateHolder.getInstance().setState(true)
            sharedPreference.putBoolean(this, "InAppMessageFalg" + curday, false)
        } else {
            PopupStateHolder.getInstance().setState(false)
        }

        // Tints the save button's background with txtColor99 using SRC_IN, which keeps the
        // drawable's shape and replaces its colours.
        binding.linearLaySave.background = ContextCompat.getDrawable(
            this, R.drawable.tcnew_search_item_back
        )?.apply {
            setColorFilter(
                ContextCompat.getColor(this@UploadCategory, R.color.txtColor99), PorterDuff.Mode.SRC_IN
            )
        }

        binding.linearLaySave.setOnClickListener {
            // Saving needs at least one chosen subcategory; otherwise a centred toast asks for a
            // choice and no request is made.
            if (selectedNames.isNotEmpty()) {
                if (Constants.isInternetAvailable(this))
                    userUpdateApi()
                else
                    Constants.networkError(this).show()

            } else {
                val toast = Toast.makeText(this, "பிடித்த தேர்வு செய்யுங்கள்.", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }

        userInfoJson = sharedPreference.getString(this, "TC_USER_INFO")

        if (userInfoJson.isNotEmpty()) {
            val type = object : TypeToken<HomeMap>() {}.type
            // Parses the stored profile JSON into HomeMap; the !! on the next lines throws a
            // NullPointerException if the profile has no category or the category lacks an id or
            // name.
            val homeMap: HomeMap = Gson().fromJson(userInfoJson, type)

            userCategoryId = homeMap.category!!.id!!
            userCategoryName = homeMap.category!!.name!!

            // Split into lists; a single id gives a one-item list
            if (userCategoryId.isNotEmpty()) {
                // For a stored id such as "3,7" this gives ["3","7"]; pieces are not trimmed, so
                // "3, 7" would give " 7", which never matches a chip id.
                savedCategoryIds = ArrayList(userCategoryId.split(","))
                val savedCategoryNames = ArrayList(userCategoryName.split(","))
            }
        }

        // A click on the checkbox toggles isChecked before this listener runs, so renderCategories
        // sees the new state and, with checkAllTapped set, keeps it instead of recomputing it.
        binding.checkBoxAll.setOnClickListener {
            checkAllTapped = true
            allIds.clear()

            selectedNames.clear()
            selectedIds.clear()
            renderCategories()
        }

        binding.linearLayDismiss.setOnClickListener { finish() }

        // The loading view stays up until renderCategories finishes building the chips.
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutMenu.visibility = View.GONE

        val baseUrl = CommonString.INSTANCE.baseUrl
        val apiService = HttpClientBuilder.baseUrl(baseUrl).create(ApiInterface::class.java)
        // the device details every profile request carries, as the content lists send them
        val deviceId = Constants.getDeviceId(this)
        val versionCode = Constants.getVersionCode(this)
        val appName = Constants.getAppName(this)
        val language = Constants.getLanguage()
        val country = Constants.getCountry()
        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        // Sent as the string "1" or "0" with every request the view model makes.
        val add_remove = if (pref.getBoolean("add_remove", false)) 1 else 0

        val dynamicFactory = DynamicViewModelFactory(
            DynamicRequestParams(
                apiService, deviceId, "$versionCode", appName, language, country, "$add_remove"
            )
        )

        viewModel = ViewModelProvider(
            this, dynamicFactory
        ).get(DynamicViewModel::class.java)

        val inputMap = hashMapOf(
            "action" to "getMasterArray",
        )
        println("-- retrofit input : $inputMap")

        // The request is made before the observer is attached; the observer then receives the
        // response when it arrives and renders the chips.
        viewModel.getMaster(inputMap)

        viewModel.getMaster.observe(this) { response ->
            val jsonString = Gson().toJson(response.category)
            // Caches the raw category list as JSON under "tc_user_category" before the list is
            // copied in and rendered.
            sharedPreference.putString(this, "tc_user_category", jsonString)

            categories.clear()
            categories.addAll(response.category!!)

            renderCategories()

        }

        viewModel.updateUser.observe(this) {
            if (Constants.loadingDialog.isShowing) Constants.loadingDialog.dismiss()
            // Only a "success" status stores the returned profile, reports RESULT_OK and closes;
            // any other status just dismisses the loading dialog and leaves the screen open.
            if (it.status == "success") {
                val jsonString = Gson().toJson(it)
                sharedPreference.putString(this, "TC_USER_INFO", jsonString)
                val toast = Toast.makeText(
                    this,
                    "உங்கள் விருப்பமான தலைப்புகள் வெற்றிகரமாக புதுப்பிக்கப்பட்டன",
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                setResult(RESULT_OK, Intent())
                finish()
            }
        }

        viewModel.errorMessage.observe(this) { msg ->
            if (Constants.loadingDialog.isShowing) Constants.loadingDialog.dismiss()
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }


    }

    /**
     * Sends the chosen subcategories (their ids joined by commas) as the user's category, behind
     * the loading dialog that the update observer dismisses.
     */
    private fun userUpdateApi() {
        Constants.createLoadingDialog(this, CommonString.INSTANCE.messageLoading).show()
        val inputMap = hashMapOf(
            "action" to "userDetailsUpdate",
            "user_id" to sharedPreference.getString(this, "TC_USER_ID"),
            "mobile" to sharedPreference.getString(this, "TC_USER_MOBILE"),
            "category" to selectedIds.joinToString(","),
        )
        println("-- retrofit input : $inputMap")
        viewModel.updateUser(inputMap)
    }

    /**
     * Rebuilds every category block and chip from categories, clearing the selection first and
     * re-deriving it chip by chip from savedCategoryIds and the check-all box.
     */
    private fun renderCategories() {
        allIds.clear()
        selectedNames.clear()
        selectedIds.clear()
        val inflater: LayoutInflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Removing the old blocks matters because chip clicks walk every child of linearCategory;
        // stale blocks would be walked too.
        binding.linearCategory.removeAllViews()

        for (i in categories.indices) {
            val catView: View = inflater.inflate(R.layout.category_dynamic, null)
            val tv = catView.findViewById<AppCompatTextView>(R.id.textViewCategoryTitle)

            // Get your FlowLayout instance
            val flowLayout = catView.findViewById<FlexboxLayout>(R.id.categoryList)
            tv.text = "" + categories[i].category

            // Throws a NullPointerException if a category arrives with a null subCategory list.
            for (j in categories[i].subCategory!!.indices) {
                val innerView: View =
                    inflater.inflate(R.layout.subcat_dynamic, null)
                val heading =
                    innerView.findViewById<AppCompatTextView>(R.id.textViewCatogoryText)
                val bg = innerView.findViewById<LinearLayout>(R.id.linearSubCat)
                val img = innerView.findViewById<ImageView>(R.id.imageViewRemove)


                val sub = categories[i].subCategory!![j]
                heading.text = sub.category!!


                // Added before the checks below, so the current chip's id is always in allIds when
                // they run.
                allIds.add("${sub.id!!}")

                if (savedCategoryIds.isNotEmpty()) {

                    if (selectionMode == MODE_SINGLE && !checkAllTapped) {
                        // Because allIds holds only the chips seen so far, the box tracks a
                        // prefix: with saved ids ["1","2"] and chips 1, 2, 3, the box is checked
                        // for chips 1 and 2, so both are selected, then turns unchecked at chip 3,
                        // which is drawn unselected.
                        binding.checkBoxAll.isChecked = savedCategoryIds.containsAll(allIds)
                    } else {
                        // Other modes, and renders after a tap on the box, keep the current check state
                        binding.checkBoxAll.isChecked = binding.checkBoxAll.isChecked
                    }

                    // A checked box selects the chip whether or not its id was saved.
                    if (binding.checkBoxAll.isChecked) {
                        selectedNames.add(sub.category!!)
                        selectedIds.add("${sub.id!!}")
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )?.apply {
                            setColorFilter(
                                ContextCompat.getColor(this@UploadCategory, R.color.txtColor99),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        heading.setTextColor(resources.getColor(R.color.white))
                        img.visibility = View.VISIBLE
                    } else if (savedCategoryIds.contains("${sub.id!!}")) {

                        if (selectionMode == MODE_SINGLE) {
                            selectedNames.add(sub.category!!)
                            selectedIds.add("${sub.id!!}")
                            bg.background = ContextCompat.getDrawable(
                                this, R.drawable.tcnew_search_item_back
                            )?.apply {
                                setColorFilter(
                                    ContextCompat.getColor(this@UploadCategory, R.color.txtColor99),
                                    PorterDuff.Mode.SRC_IN
                                )
                            }
                            heading.setTextColor(resources.getColor(R.color.white))
                            img.visibility = View.VISIBLE
                        } else {
                            // Clears every name and id gathered so far, not just this chip's, so
                            // any earlier selections in the pass are lost.
                            selectedNames.clear()
                            selectedIds.clear()
                            bg.background = ContextCompat.getDrawable(
                                this, R.drawable.tcnew_search_item_back
                            )
                            heading.setTextColor(resources.getColor(R.color.black))
                            img.visibility = View.GONE
                        }
                    } else if (!savedCategoryIds.contains("${sub.id!!}")) {
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )
                        heading.setTextColor(resources.getColor(R.color.black))
                        img.visibility = View.GONE
                    } else {
                        selectedNames.clear()
                        selectedIds.clear()
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )
                        heading.setTextColor(resources.getColor(R.color.black))
                        img.visibility = View.GONE
                    }
                }else{

                    // With no saved ids, allIds always holds this id, so the box alone decides;
                    // every chip then shares one state and the pass ends with all chips selected
                    // or none.
                    if (allIds.contains("${sub.id!!}") && binding.checkBoxAll.isChecked) {
                        selectedNames.add(sub.category!!)
                        selectedIds.add("${sub.id!!}")
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )?.apply {
                            setColorFilter(
                                ContextCompat.getColor(this@UploadCategory, R.color.txtColor99),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        heading.setTextColor(resources.getColor(R.color.white))
                        img.visibility = View.VISIBLE
                    } else {
                        // When the box is unchecked this runs for each chip, so the pass ends with
                        // both lists empty and saving shows the choose-a-topic toast.
                        selectedNames.clear()
                        selectedIds.clear()
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )
                        heading.setTextColor(resources.getColor(R.color.black))
                        img.visibility = View.GONE
                    }
                }

                // Single select: the loop marks isSelected on the clicked subcategory only and
                // leaves exactly one name and one id in the selection lists. Every chip is reset to
                // the unselected look, then this chip is redrawn as selected.
                bg.setOnClickListener {
                    // Single select logic
                    val clicked = categories[i].subCategory!![j]
                    selectedNames.clear()
                    selectedIds.clear()

                    // Clears isSelected on every other subcategory in every category, so the model
                    // flags show the tapped chip alone.
                    categories.forEachIndexed { catIndex, category ->
                        category.subCategory?.forEach { subcat ->
                            subcat.isSelected = catIndex == i && subcat.id == clicked.id
                            if (catIndex == i && subcat.id == clicked.id) {
                                selectedNames.add(subcat.category!!)
                                selectedIds.add("${subcat.id}")
                            }
                        }
                    }
                    // Relies on the structure built below: each child of linearCategory holds a
                    // categoryList FlexboxLayout whose children are subcat_dynamic chips.
                    for (c in 0 until binding.linearCategory.childCount) {
                        val flow = binding.linearCategory.getChildAt(c)
                            .findViewById<FlexboxLayout>(R.id.categoryList)
                        for (k in 0 until flow.childCount) {
                            val chip = flow.getChildAt(k)
                            chip.findViewById<LinearLayout>(R.id.linearSubCat).background =
                                ContextCompat.getDrawable(this, R.drawable.tcnew_search_item_back)
                            chip.findViewById<AppCompatTextView>(R.id.textViewCatogoryText)
                                .setTextColor(getColor(R.color.black))
                            chip.findViewById<ImageView>(R.id.imageViewRemove).visibility = View.GONE
                        }
                    }
                    // The loop above always adds the tapped subcategory's name, so this branch
                    // redraws the tapped chip as selected after the reset.
                    if (selectedNames.contains(clicked.category)) {
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )?.apply {
                            setColorFilter(
                                ContextCompat.getColor(this@UploadCategory, R.color.txtColor99),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        heading.setTextColor(getColor(R.color.white))
                        img.visibility = View.VISIBLE
                    } else {
                        bg.background = ContextCompat.getDrawable(
                            this, R.drawable.tcnew_search_item_back
                        )
                        heading.setTextColor(getColor(R.color.black))
                        img.visibility = View.GONE
                    }
                }

                // Attaching the chip to its category's flex layout is what lets the click handler
                // above find and reset it.
                flowLayout.addView(innerView) // add to FlowLayout
            }

            // Blocks are added in the order of the categories list, matching the catIndex the
            // click handler compares against.
            binding.linearCategory.addView(catView)
        }
        // Swaps the loading view for the menu after the first render; later renders just set the
        // same states again.
        binding.layoutLoading.visibility = View.GONE
        binding.layoutMenu.visibility = View.VISIBLE
    }



    /**
     * Recomputed on each read and formatted day-month-year with two-digit day and month, so the
     * preference key changes daily.
     */
    val curday: String
        get() {
            val calendar = Calendar.getInstance()
            val mon = calendar[Calendar.MONTH]
            val yr = calendar[Calendar.YEAR]
            val dd = calendar[Calendar.DAY_OF_MONTH]

            // Zero-pad day and month to two digits
            var str1 = "" + dd
            val day = if (str1.length == 1) "0$str1" else str1
            // Calendar.MONTH is zero-based, so month index 2 becomes "03" and day 5 becomes "05",
            // giving "05-03-" followed by the year.
            str1 = "" + (mon + 1)
            val month = if (str1.length == 1) "0$str1" else str1

            return "$day-$month-$yr"
        }
}
