/*
 * Draws the server's master category list as titled groups of tappable subcategory chips under a
 * select-all checkbox, and keeps the user's picks in lists held on the ActivityUserReg companion,
 * where other code can read them. onCreateView wires the views by hand and loads the saved user
 * categories from preferences into userCatIdlist. initViewModel then shows a loading dialog and
 * sends the getMasterArray request. The result is cached to preferences, copied into
 * getCategoryList and drawn by loadCategory, which also seeds the selection lists; chip and
 * checkbox clicks then edit those same shared lists. onAttach must have stored an
 * AppCompatActivity before any of this runs.
 */
package solrevia.fragment

import com.google.android.flexbox.FlexboxLayout
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import views.ViewFinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.CategoryBinding
import solrevia.mvvm.DynamicRequestParams
import solrevia.mvvm.DynamicViewModel
import solrevia.mvvm.DynamicViewModelFactory
import solrevia.support.CommonString
import solrevia.user_register.ActivityUserReg
import java.lang.reflect.Type
import model.MasterResponse.Category
import model.HomeMap
import my.Constants
import my.PrefsHelper
import brinoria.tamilcalender.R
import network.ApiInterface
import network.HttpClientBuilder

class FragmentDynamicFavCategory : Fragment() {
    /**
     * Created in onCreateView and used both to read the saved user record and to cache the fetched
     * category JSON.
     */
    lateinit var sharedPreference: PrefsHelper
    /**
     * Built by hand in onCreateView from the two child views found there; loadCategory and the
     * click handlers read the checkbox state and the category container through it.
     */
    lateinit var binding: CategoryBinding
    /**
     * Set only in onAttach and only when the host is an AppCompatActivity; otherwise the first
     * read, in onCreateView, throws because the lateinit property was never assigned.
     */
    lateinit var fragmentActivity: AppCompatActivity
    /**
     * Assigned in initViewModel, which onCreateView calls before it registers the observers that
     * read this property.
     */
    lateinit var viewModel: DynamicViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host for later calls that need a Context or an activity, such as preferences,
        // drawables, toasts and the loading dialog; the fragment lifecycle runs onAttach before
        // onCreateView.
        if (context is AppCompatActivity) {
            fragmentActivity = context
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_dynamic_fav_category, container, false)
        // id names the view currently being looked up, so the exception at the end can report
        // whichever of the two views was missing.
        var id: Int = R.id.checkBoxAll
        var checkBoxAll: AppCompatCheckBox? =
            ViewFinder.findChildViewById(R.id.checkBoxAll, root) as AppCompatCheckBox?
        if (checkBoxAll != null) {
            // Moved on only once checkBoxAll was found, so a missing container is reported as
            // linearCategory instead.
            id = R.id.linearCategory
            var linearCategory: LinearLayout? =
                ViewFinder.findChildViewById(R.id.linearCategory, root) as LinearLayout?
            if (linearCategory != null) {
                // The root must be a RelativeLayout or this cast throws ClassCastException; the
                // arguments are root, checkbox and category container, in that order.
                binding = CategoryBinding(
                    root as RelativeLayout,
                    checkBoxAll,
                    linearCategory,
                )

                sharedPreference = PrefsHelper()

                // stays 0 until the select-all box is clicked
                ActivityUserReg.Companion.checkclick = 0

                // A CheckBox flips its checked state before its click listener runs, so
                // loadCategory sees the new state; setting checkclick to 1 makes loadCategory keep
                // that state instead of recomputing it from the saved ids.
                binding.checkBoxAll.setOnClickListener(View.OnClickListener {
                    ActivityUserReg.checkclick = 1
                    loadCategory()
                })

                // Reads the saved user record; an empty string skips parsing and leaves the
                // saved-id lists as they were.
                ActivityUserReg.Companion.json = sharedPreference.getString(
                    fragmentActivity,
                    "TC_USER_INFO"
                )
                if (ActivityUserReg.json.length > 0) {
                    val gson = Gson()
                    val homeMapType: Type? = object : TypeToken<HomeMap?>() {
                    }.type
                    // Parses the stored JSON as HomeMap; the !! on category, id and name throw if
                    // any of them is missing from the record.
                    val homeMap: HomeMap = gson.fromJson<HomeMap?>(
                        ActivityUserReg.json,
                        homeMapType
                    ) as HomeMap

                    ActivityUserReg.Companion.userCategoryId =
                        homeMap.category!!.id!!
                    ActivityUserReg.Companion.userCategoryName =
                        homeMap.category!!.name!!
                    // The saved value is split into lists, e.g. "3,7" becomes ["3","7"] and a
                    // single id a one-item list. An empty id leaves userCatIdlist and
                    // userCatNamelist unchanged. Names and ids are split separately and match only
                    // by position.
                    if (ActivityUserReg.userCategoryId.isNotEmpty()) {
                        ActivityUserReg.Companion.userCatIdlist =
                            ArrayList(ActivityUserReg.userCategoryId.split(","))

                        ActivityUserReg.Companion.userCatNamelist =
                            ArrayList(ActivityUserReg.userCategoryName.split(","))

                        println("usercatName == :" + ActivityUserReg.userCatIdlist)
                        println("userCategoryId == :" + ActivityUserReg.userCategoryId)
                        println("newuserCategoryId == :" + ActivityUserReg.newlistofCategoryid)
                    }
                }
                // Must run before the observers below, since they read the lateinit viewModel that
                // this call assigns.
                initViewModel()


                // observes the master category list sent by the server
                viewModel.getMaster.observe(viewLifecycleOwner) {
                    // Closes the dialog that initViewModel opened, checking first in case it is
                    // already gone.
                    if (Constants.loadingDialog.isShowing()) Constants.loadingDialog.dismiss()

                    // The category part of the response is cached as JSON under tc_user_category
                    // before the list is drawn.
                    val json = Gson().toJson(
                        it.category
                    )
                    println("json str ==:" + json)
                    sharedPreference.putString(
                        fragmentActivity,
                        "tc_user_category",
                        json
                    )
                    // Clearing first replaces the shared list instead of appending to it, so a
                    // second delivery does not duplicate the groups; the !! throws if the response
                    // carries no category list.
                    ActivityUserReg.getCategoryList.clear()
                    ActivityUserReg.getCategoryList.addAll(it.category!!)
                    loadCategory()

                }
                // An error message also closes the loading dialog and is shown as a short toast
                // centred on screen.
                viewModel.errorMessage.observe(viewLifecycleOwner) {
                    if (Constants.loadingDialog.isShowing()) Constants.loadingDialog.dismiss()

                    val toast = Toast.makeText(fragmentActivity, it, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
                return binding.root
            }
        }
        // Reached only when one of the two child views is absent; id still holds the one that
        // failed, so the message names it.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }

    /**
     * Rebuilds the whole category view from getCategoryList and recomputes three shared lists:
     * newlistofCategoryid gets every drawn subcategory id, while listofCategory and
     * listofCategoryid hold the names and ids shown as selected, kept at matching positions.
     */
    private fun loadCategory() {
        // Each call starts from an empty selection; the selected state is rebuilt below from the
        // saved ids or from the checkbox.
        ActivityUserReg.newlistofCategoryid.clear()
        ActivityUserReg.listofCategory.clear()
        ActivityUserReg.listofCategoryid.clear()

        val inflater = fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater
        // Old groups are removed so each call redraws from scratch instead of adding a second
        // copy.
        binding.linearCategory.removeAllViews()
        for (i in 0..<ActivityUserReg.getCategoryList.size) {
            // One group view per top-level category, titled with its name; its chips go into the
            // FlexboxLayout, which wraps them onto new lines.
            val view = inflater.inflate(R.layout.category_dynamic, null)
            val textViewCategoryTitle: TextView =
                view.findViewById<View?>(R.id.textViewCategoryTitle) as AppCompatTextView
            val categoryList = view.findViewById<View?>(R.id.categoryList) as FlexboxLayout
            textViewCategoryTitle.text = "" + (ActivityUserReg.getCategoryList.get(i) as Category).category
            // The !! throws if a category has no subcategory list; an empty list just draws a
            // title with no chips.
            for (j in 0..<((ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.size)) {
                val subCatView = inflater.inflate(R.layout.subcat_dynamic, null)
                val textViewCatogoryText =
                    subCatView.findViewById<View?>(R.id.textViewCatogoryText) as AppCompatTextView
                val linearSubCat = subCatView.findViewById<View?>(R.id.linearSubCat) as LinearLayout
                val imageViewRemove =
                    subCatView.findViewById<View?>(R.id.imageViewRemove) as ImageView
                textViewCatogoryText.text = (ActivityUserReg.getCategoryList.get(i) as Category)
                    .subCategory!!.get(j).category!!
                // Added before the checks below, so at this point the list holds only the ids
                // drawn so far, this one included.
                ActivityUserReg.newlistofCategoryid.add(
                    (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                        j
                    ).id!!.toString()
                )
                // Non-empty only when saved user categories were loaded in onCreateView; this
                // decides whether picks start from the saved ids or from the checkbox alone.
                if (!ActivityUserReg.userCatIdlist.isEmpty()) {
                    if (ActivityUserReg.checkclick == 0) {
                        // Because newlistofCategoryid is still growing, this compares against the
                        // ids drawn so far: with saved ids ["3","7"] and chips 3, 7, 9 drawn in
                        // order, the box is true at 3 and 7 and turns false at 9, so 3 and 7 went
                        // through the checked branch.
                        binding.checkBoxAll.isChecked =
                            ActivityUserReg.userCatIdlist.containsAll(ActivityUserReg.newlistofCategoryid)
                    } else {
                        // After a click on the box, the state the user set is kept as it is.
                        binding.checkBoxAll.isChecked = binding.checkBoxAll.isChecked
                    }
                    // A checked box marks this chip as selected: its name and id go into the
                    // selection lists, and it gets the tinted background, white text and a visible
                    // remove icon.
                    if (binding.checkBoxAll.isChecked) {
                        ActivityUserReg.listofCategory.add(
                            (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                j
                            )
                                .category!!
                        )
                        ActivityUserReg.listofCategoryid.add(
                            (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                j
                            ).id!!.toString()
                        )
                        val search_background =
                            ContextCompat.getDrawable(
                                fragmentActivity, R.drawable.tcnew_search_item_back
                            )
                        if (search_background != null) {
                            search_background.setColorFilter(
                                ContextCompat.getColor(
                                    fragmentActivity,
                                    R.color.txtColor99
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                        linearSubCat.background = search_background
                        textViewCatogoryText.setTextColor(resources.getColor(R.color.white))
                        imageViewRemove.visibility = View.VISIBLE
                    } else {
                        // With the box unchecked, a chip whose id is among the saved ids is still
                        // selected on the first draw, while checkclick is 0.
                        if (ActivityUserReg.userCatIdlist.contains((ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                j
                            ).id!!.toString())
                        ) {
                            if (ActivityUserReg.checkclick == 0) {
                                ActivityUserReg.listofCategory.add(
                                    (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                        j
                                    )
                                        .category!!
                                )
                                ActivityUserReg.listofCategoryid.add(
                                    (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                        j
                                    ).id!!.toString()
                                )
                                println("usercatName1 == :" + ActivityUserReg.listofCategoryid)
                                val search_background =
                                    ContextCompat.getDrawable(
                                        fragmentActivity, R.drawable.tcnew_search_item_back
                                    )
                                if (search_background != null) {
                                    search_background.setColorFilter(
                                        ContextCompat.getColor(
                                            fragmentActivity,
                                            R.color.txtColor99
                                        ), PorterDuff.Mode.SRC_IN
                                    )
                                }
                                linearSubCat.background = search_background
                                textViewCatogoryText.setTextColor(resources.getColor(R.color.white))
                                imageViewRemove.visibility = View.VISIBLE
                            } else {
                                // After the user has unchecked the box (checkclick 1), a saved
                                // chip clears the entire selection, not just itself, and is drawn
                                // unselected.
                                ActivityUserReg.listofCategory.clear()
                                ActivityUserReg.listofCategoryid.clear()
                                linearSubCat.background =
                                    ContextCompat.getDrawable(
                                        fragmentActivity, R.drawable.tcnew_search_item_back
                                    )
                                textViewCatogoryText.setTextColor(resources.getColor(R.color.black))
                                imageViewRemove.visibility = View.GONE
                            }
                        } else if (!ActivityUserReg.userCatIdlist.contains((ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                j
                            ).id!!.toString())
                        ) {
                            // An id that is not among the saved ones gets the plain background and
                            // black text and is not added to the selection.
                            linearSubCat.background =
                                ContextCompat.getDrawable(
                                    fragmentActivity, R.drawable.tcnew_search_item_back
                                )
                            textViewCatogoryText.setTextColor(resources.getColor(R.color.black))
                            imageViewRemove.visibility = View.VISIBLE
                        } else {
                            ActivityUserReg.listofCategory.clear()
                            ActivityUserReg.listofCategoryid.clear()
                            linearSubCat.background =
                                ContextCompat.getDrawable(
                                    fragmentActivity, R.drawable.tcnew_search_item_back
                                )
                            textViewCatogoryText.setTextColor(resources.getColor(R.color.black))
                            imageViewRemove.visibility = View.GONE
                        }
                    }
                } else {
                    // With no saved ids, this id was just added to newlistofCategoryid at the top
                    // of the loop, so selection rests on the checkbox: checked selects every chip,
                    // unchecked draws it plain.
                    if (ActivityUserReg.newlistofCategoryid.contains((ActivityUserReg.getCategoryList.get(
                            i
                        ) as Category).subCategory!!.get(j).id!!.toString()) && binding.checkBoxAll.isChecked
                    ) {
                        ActivityUserReg.listofCategory.add(
                            (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                j
                            )
                                .category!!
                        )
                        ActivityUserReg.listofCategoryid.add(
                            (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                j
                            ).id!!.toString()
                        )
                        val search_background =
                            ContextCompat.getDrawable(
                                fragmentActivity, R.drawable.tcnew_search_item_back
                            )
                        if (search_background != null) {
                            search_background.setColorFilter(
                                ContextCompat.getColor(
                                    fragmentActivity,
                                    R.color.txtColor99
                                ), PorterDuff.Mode.SRC_IN
                            )
                        }
                        linearSubCat.background = search_background
                        textViewCatogoryText.setTextColor(resources.getColor(R.color.white))
                        imageViewRemove.visibility = View.VISIBLE
                    } else {
                        // The whole selection is cleared each time a chip in this branch is drawn
                        // unselected.
                        ActivityUserReg.listofCategory.clear()
                        ActivityUserReg.listofCategoryid.clear()
                        linearSubCat.background =
                            ContextCompat.getDrawable(
                                fragmentActivity, R.drawable.tcnew_search_item_back
                            )
                        textViewCatogoryText.setTextColor(resources.getColor(R.color.black))
                        imageViewRemove.visibility = View.GONE
                    }
                }
                // Each listener captures its own i and j, because a Kotlin for loop binds fresh
                // values on every pass, so a tap always refers to the chip it was set on.
                linearSubCat.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            println("subid " + (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                    j
                                ).id!!)
                            println("listsubid " + ActivityUserReg.listofCategoryid)

                            // A tap toggles this subcategory: if its id is in listofCategoryid it
                            // is currently selected and is taken out.
                            if (ActivityUserReg.listofCategoryid.contains(
                                    (ActivityUserReg.getCategoryList.get(
                                        i
                                    ) as Category).subCategory!!.get(j).id!!.toString()
                                )
                            ) {
                                ActivityUserReg.listofCategory.remove(
                                    (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                        j
                                    )
                                        .category!!
                                )
                                ActivityUserReg.listofCategoryid.remove(
                                    (ActivityUserReg.getCategoryList.get(i) as Category).subCategory!!.get(
                                        j
                                    ).id!!.toString()
                                )
                                // Any deselection unchecks select-all; setting isChecked in code
                                // does not fire the click listener, so no redraw follows and
                                // checkclick keeps its value.
                                binding.checkBoxAll.isChecked = false
                                linearSubCat.background =
                                    ContextCompat.getDrawable(
                                        fragmentActivity, R.drawable.tcnew_search_item_back
                                    )
                                textViewCatogoryText.setTextColor(resources.getColor(R.color.black))
                                imageViewRemove.visibility = View.GONE
                            } else {
                                // Name and id are appended to the ends of both lists, so they stay
                                // at matching positions.
                                ActivityUserReg.listofCategory.add(
                                    (ActivityUserReg.getCategoryList.get(
                                        i
                                    ) as Category).subCategory!!.get(j)
                                        .category!!
                                )
                                ActivityUserReg.listofCategoryid.add(
                                    (ActivityUserReg.getCategoryList.get(
                                        i
                                    ) as Category).subCategory!!.get(j).id!!.toString()
                                )

                                println("listsubid new == : " + ActivityUserReg.listofCategoryid)
                                // By the time of a tap the loop has finished, so
                                // newlistofCategoryid holds every drawn id; the box turns on only
                                // when this tap completes the set, e.g. chips 3, 7 and 9 with 3
                                // and 7 already picked turn it on when 9 is tapped.
                                binding.checkBoxAll.isChecked =
                                    ActivityUserReg.listofCategoryid.containsAll(ActivityUserReg.newlistofCategoryid)
                                val search_background =
                                    ContextCompat.getDrawable(
                                        fragmentActivity, R.drawable.tcnew_search_item_back
                                    )
                                if (search_background != null) {
                                    search_background.setColorFilter(
                                        ContextCompat.getColor(
                                            fragmentActivity,
                                            R.color.txtColor99
                                        ), PorterDuff.Mode.SRC_IN
                                    )
                                }
                                linearSubCat.background = search_background
                                textViewCatogoryText.setTextColor(resources.getColor(R.color.white))
                                imageViewRemove.visibility = View.VISIBLE
                            }
                        }
                    })

                categoryList.addView(subCatView)
            }
            binding.linearCategory.addView(view)
        }
    }

    /**
     * Shows the loading dialog, builds the ViewModel with an API client and the user and device
     * details from Constants, then asks it for the master array; the dialog stays up until one of
     * the observers in onCreateView closes it.
     */
    private fun initViewModel() {
        Constants.createLoadingDialog(
            fragmentActivity, CommonString.INSTANCE.messageLoading
        ).show()
        val apiInterface = HttpClientBuilder.baseUrl(CommonString.INSTANCE.baseUrl).create(ApiInterface::class.java)

        // ViewModelProvider scoped to this fragment returns the same ViewModel for as long as the
        // fragment lives, so the factory and its params only take effect when that instance is
        // first created.
        viewModel = ViewModelProvider(
            this,
            DynamicViewModelFactory(
                DynamicRequestParams(
                    apiInterface,
                    Constants.getMobile(fragmentActivity),
                    "" + Constants.getUserId(fragmentActivity),
                    Constants.getUserName(fragmentActivity),
                    "" + Constants.getDeviceId(fragmentActivity),
                    "" + Constants.getDeviceModel(),
                    // 1 when the "add_remove" preference is set, else 0
                    "" + (if (fragmentActivity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                            .getBoolean("add_remove", false)
                    ) 1 else 0)
                )
            )
        ).get(
            DynamicViewModel::class.java
        )

        // The request carries only the action key; its result comes back through
        // viewModel.getMaster and any failure through errorMessage, both observed in onCreateView.
        val stringStringHashMap = HashMap<String?, String?>()
        stringStringHashMap.put("action", "getMasterArray")

        println("-- retrofit input : " + stringStringHashMap)
        viewModel.getMaster(stringStringHashMap)
    }

}
