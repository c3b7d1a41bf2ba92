/*
 * Shows an employer company registration form that is built at run time from a list of field maps.
 * onCreate queues a request for the form at the "url" extra. renderFormFields turns each entry of
 * formFields into a view chosen by its fieldType and attaches listeners; text watchers, the filter
 * dialog (through onAction) and the crop launcher then write user input back into those same maps.
 * countValidFields works out from the maps whether every required field is satisfied and recolours
 * the register button. The language radio buttons pick index 0 or 1 from the per-language JSON
 * arrays used for labels, hints and dialog text. A back press goes through showConfirmDialog,
 * which either shows an HTML confirmation or posts the flattened name-to-id map with submitForm.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.AuthFailureError
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import com.canhub.cropper.CropImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import app.callbacks.PreferenceStore
import app.paging.RequestManager
import brinoria.jobs.career.jobslibrary.R
import registry.AppRegistry
import utils.CommonUtils
import utils.UiHelper
import actions.EditCardClickListener
import actions.UploadClickListener
import adapters.FilterListAdapter
import addactions.MultiAddClickListener
import chipactions.MoreClickListener
import z8.ChipItemBinding
import clicks.DraftClickListener
import clicks.HeaderClickListener
import clicks.RegisterClickListener
import databinding.ActivityEmployerCompanyRegisterBinding
import databinding.DynamicCheckboxBinding
import databinding.DynamicChildCheckboxBinding
import databinding.DynamicEdittextBinding
import databinding.DynamicFileUploadViewBinding
import databinding.DynamicGroupCheckboxBinding
import databinding.DynamicGroupEdittextBinding
import databinding.DynamicInfoviewBinding
import databinding.DynamicMultiAddviewBinding
import databinding.DynamicMultiSpinnerBinding
import databinding.DynamicSpinnerBinding
import databinding.DynamicTextviewBinding
import databinding.DynamicVerifyViewBinding
import databinding.FilterDialogBinding
import events.AppStateBus
import filteractions.FilterDoneClickListener
import filterclear.FilterClearClickListener
import formload.FormResponseListener
import handlers.CheckBoxClickListener
import handlers.MultiSpinnerClickListener
import handlers.SubmitResponseListener
import listeners.ActionListener
import handlers.SubmitErrorListener
import registerform.CheckChipClickListener
import registerform.ConfirmOkClickListener
import registerform.ConfirmWebViewClient
import registerform.CroppedImageTask
import registerform.FilterDismissListener
import registerform.FilterListListener
import registerform.FilterSearchWatcher
import registerform.FormRequest
import registerform.RemoveOptionClickListener
import registerform.SelectAllClickListener
import registerform.VerifyClickListener
import removeactions.RemoveItemClickListener
import spinners.SpinnerClickListener
import uilisteners.AddLayClickListener
import uilisteners.FormErrorListener

/**
 * Implements ActionListener so that the filter dialog's adapter, which is given this activity as
 * its listener, can hand picks back through onAction.
 */
class Employer_Company_Register : AppCompatActivity(), ActionListener {

    /**
     * Reset to false each time showFilterDialog opens a dialog, and set to true by onAction when a
     * pick arrives while that dialog is showing.
     */
    var filterChanged = false
    lateinit var binding: ActivityEmployerCompanyRegisterBinding

    /**
     * Replaced by a new Dialog on every showFilterDialog call; onAction checks isInitialized
     * first, because it can be called before any filter dialog has been opened.
     */
    lateinit var filter_dialog: Dialog

    /**
     * One map per form field. Keys read here include fieldType, name, id, value, required,
     * minLength, language, label, hint, string-array and field, and renderFormFields adds "view".
     * Values are typed Any because "field" can hold a JSONArray and "view" a View, so every read
     * goes through toString().
     */
    val formFields: ArrayList<HashMap<String, Any>> = ArrayList()
    /**
     * onAction applies a filter pick only to the entry whose "name" equals this value, so it has
     * to be set to the field being edited before its dialog sends a choice.
     */
    var currentFieldName: String = ""

    /**
     * Read from the intent in onCreate. draftUrl and registerUrl stay empty until renderFormFields
     * reads buttonConfig entries 0 and 1, and showConfirmDialog posts to whichever one matches its
     * magic value.
     */
    var formUrl: String = ""
    var draftUrl = ""
    var registerUrl = ""
    /**
     * The back handler reads minRequired and the leave dialog from entry 0, and the draft
     * confirmation dialog from entry 1 when that entry exists.
     */
    var contentConfig: JSONArray = JSONArray()

    /**
     * Only entries 0 (draft button) and 1 (register button) are read by renderFormFields; any
     * later entries are ignored.
     */
    var buttonConfig: JSONArray = JSONArray()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds this activity to the shared AppRegistry list; onDestroy removes it again, so each
        // instance appears there only while it is alive.
        AppRegistry.activities.add(this)

        // backPressedCallback is a property, so it already exists when onCreate runs. Registering
        // it with this activity as owner ties it to the lifecycle, and it is enabled from the
        // start.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        binding = ActivityEmployerCompanyRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starting state: the form area is shown, the no-data view is hidden, and the register
        // card stays hidden until renderFormFields applies buttonConfig's visible flag.
        binding.mainLay.visibility = View.VISIBLE
        binding.noDataLay.visibility = View.GONE
        binding.registerCrd.visibility = View.GONE

        // The "url" extra has to be a String; if it is missing or of another type, this cast
        // throws and creation fails.
        formUrl = intent.getSerializableExtra("url") as String

        AppStateBus.getInstance().post(true)

        // Clears the refresh flag on entry. The leave paths in showConfirmDialog and the back
        // handler set it to true before finishing, except when this is the task root.
        PreferenceStore().putBoolean(this@Employer_Company_Register, "ACTIVITY_REFRESH", false)

        // A stored 0 selects the first language and any other value selects the second. This
        // happens before the listener below is attached, so the initial check writes no preference
        // and triggers no re-render.
        if (PreferenceStore().getInt(this@Employer_Company_Register, "employer_language") == 0) {
            binding.firstLanguageRb.isChecked = true
        } else {
            binding.secondLanguageRb.isChecked = true
        }

        // Only the first button has a listener, so choosing the second button is seen here as the
        // first button becoming unchecked, which stores 1. This depends on the two buttons
        // unchecking each other.
        binding.firstLanguageRb.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->

            if (isChecked) {
                PreferenceStore().putInt(
                    this@Employer_Company_Register,
                    "employer_language",
                    0
                )
            } else {
                PreferenceStore().putInt(this@Employer_Company_Register, "employer_language", 1)
            }
            // Only maps that already carry a language key are updated. The value is stored as the
            // string "0" or "1" and is later parsed with toInt as an index into label and hint
            // arrays; for example, with language "1" a label ["A","B"] shows "B".
            for (field in formFields) {
                if (field.containsKey("language")) {
                    field["language"] = if (isChecked) "0" else "1"
                }
            }
            // Every view is rebuilt from formFields, so after the switch only input that has
            // already been written back into the maps is still shown.
            renderFormFields()
        }
        binding.headerBtn.setOnClickListener(HeaderClickListener(this, 29))
        binding.registerCrd.setOnClickListener(RegisterClickListener(this, 29))
        binding.draftCrd.setOnClickListener(DraftClickListener(this, 27))
        binding.mobileTxt.text = PreferenceStore().getString(this@Employer_Company_Register, "SH_EMP_MOBILE")

        // Queues the form request on the shared RequestManager queue, with this activity passed to
        // both listeners. No views are built here; renderFormFields must run once formFields and
        // buttonConfig hold the loaded form.
        RequestManager.getInstance(this@Employer_Company_Register).addToRequestQueue(
            FormRequest(
                this,
                formUrl,
                FormResponseListener(this, 8),
                FormErrorListener(this, 2)
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes each entry directly inside the app-private Northwind folder under filesDir.
        // File.delete removes a subfolder only when it is empty, and no deletion goes deeper than
        // the top level.
        val dir: String = filesDir.absolutePath + "/Northwind"
        val file = File(dir)
        if (file.isDirectory) {
            val children = file.list()
            for (i in children.indices) {
                File(file, children[i]).delete()
            }
        }
        // Matches the add in onCreate, so AppRegistry.activities does not keep a reference to a
        // destroyed instance.
        AppRegistry.activities.remove(this)
        AppLogger.Companion.e("_+_+_+_++_+_", "ondestroy post")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super discards everything the framework saved, including view
        // state. A recreated activity therefore starts with an empty bundle and reloads the form
        // from the "url" extra.
        outState.clear()
    }


    /**
     * Fills a group checkbox field with one chip per option, taking colours from the field's
     * selectionColor and setTextColor entries. It is called from renderFormFields, and the same
     * checks list and groupBinding are passed to every chip's click listener, which lets that
     * listener redraw the group.
     */
    fun populateCheckBoxes(
        groupBinding: DynamicGroupCheckboxBinding,
        view_list_text_value_isSelect: HashMap<String, String>,
        checks: ArrayList<HashMap<String, String>>?
    ) {
        val llFields: Job_lib_FlexboxLayout = groupBinding.checkLay
        // Clearing first means the method can be called again on the same group without chips
        // piling up.
        llFields.removeAllViews()
        // The group starts with the job_lib_ll background and switches to job_lib_whatsapp as soon
        // as any option has isselect "1"; it is never switched back within one call.
        llFields.background = CommonUtils.getDrawable(this, R.color.job_lib_ll)
        // A null list throws here. renderFormFields always passes a list, which may be empty; an
        // empty list leaves an empty group with the plain background.
        for (_check in checks!!) {

            val _binding = DynamicChildCheckboxBinding.inflate(layoutInflater, llFields)
            val chipView = _binding.chipLay
            // The option id becomes the chip's tag, so the chip can be matched back to its option.
            chipView.tag = _check["id"].toString()

            // The small checkbox inside each chip is shown only when the field's checkBoxVisible
            // is exactly "1".
            if (view_list_text_value_isSelect["checkBoxVisible"] == "1") {
                _binding.checkBox.visibility = View.VISIBLE
            } else {
                _binding.checkBox.visibility = View.GONE
            }
            val card = _binding.card
            // Selected and unselected chips swap the two colours. For example, with selectionColor
            // #00AA00 and setTextColor #FFFFFF, a selected chip has a #00AA00 card with white text
            // and an unselected chip has a white card with #00AA00 text. A missing or badly
            // formatted colour throws at parseColor or at the !!.
            if (_check["isselect"] == "1") {
                llFields.background = CommonUtils.getDrawable(this, R.color.job_lib_whatsapp)
                card.setCardBackgroundColor(Color.parseColor(view_list_text_value_isSelect["selectionColor"]!!))
                // The chosen colours are written into the option map itself, so setViewData and
                // the click listener read the same values.
                _check["setTextColor"] = view_list_text_value_isSelect["setTextColor"].toString()
                _check["buttonTint"] = view_list_text_value_isSelect["setTextColor"].toString()
            } else {
                card.setCardBackgroundColor(Color.parseColor(view_list_text_value_isSelect["setTextColor"]!!))
                _check["setTextColor"] =
                    view_list_text_value_isSelect["selectionColor"].toString()
                _check["buttonTint"] = view_list_text_value_isSelect["selectionColor"].toString()
            }

            chipView.setOnClickListener(CheckChipClickListener(
                checks, _binding, view_list_text_value_isSelect, this@Employer_Company_Register, groupBinding
            )
            )
            _binding.setColor(_check["setTextColor"])
            _binding.setViewData(_check)

            llFields.addView(chipView)
        }
    }

    fun showFilterDialog(
        title: String,
        listViewType: String,
        checks: ArrayList<HashMap<String, Any>>,
        view_list_text_value_isSelect: HashMap<String, String>

    ) {
        // Starts each dialog with no change recorded; onAction flips this flag when a pick
        // arrives.
        filterChanged = false
        val bindingdi =
            FilterDialogBinding.inflate(layoutInflater)
        // A new Dialog is built on each call and stored in filter_dialog, which is the instance
        // onAction checks and dismisses.
        filter_dialog = Dialog(
            this@Employer_Company_Register,
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        filter_dialog.setContentView(bindingdi.root)
        filter_dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Only MULTISPINNER shows the Done button. For other list types, onAction closes the
        // dialog on the first pick.
        val isMultiSelect = listViewType == "MULTISPINNER"
        bindingdi.doneBtn.visibility =
            if (isMultiSelect) View.VISIBLE else View.GONE
        // The select-all row appears only when selectAllVisible is present and equal to "1".
        if (view_list_text_value_isSelect.containsKey("selectAllVisible") && view_list_text_value_isSelect["selectAllVisible"] == "1") {
            bindingdi.selectAllLay.visibility =
                View.VISIBLE
        } else {
            bindingdi.selectAllLay.visibility = View.GONE
        }
        bindingdi.titleTxt.text = title
        val layoutManager = LinearLayoutManager(this)
        bindingdi.recyclerView.layoutManager = layoutManager
        bindingdi.recyclerView.itemAnimator = DefaultItemAnimator()
        // The activity is passed both as context and as the action listener, so picks in the list
        // come back through onAction.
        val adapter = FilterListAdapter(
            this,
            checks,
            listViewType,
            this
        )
        bindingdi.recyclerView.adapter = adapter

        // The select-all box starts checked only when every option has is_shown "1". For example,
        // 3 of 3 options gives checked and 2 of 3 gives unchecked; an empty list gives 0 == 0,
        // which is checked.
        var count = 0
        for (m in checks) {
            if (m["is_shown"] == "1") {
                count++
            }
        }
        bindingdi.selectAllChk.isChecked = count == checks.size
        var filteredChecks = ArrayList<HashMap<String, Any>>()
        filteredChecks.clear()
        // filteredChecks starts as a copy of all options. The scroll listener, the dismiss
        // listener and the search watcher all share this one list object, so a search that narrows
        // it is seen by the others.
        filteredChecks.addAll(checks)
        bindingdi.recyclerView.addOnScrollListener(
            FilterListListener(
                checks,
                filteredChecks,
                bindingdi
            )
        )

        bindingdi.selectAllChk.setOnClickListener(SelectAllClickListener(bindingdi, 0))
        bindingdi.clearBtn.setOnClickListener(
            FilterClearClickListener(this, checks, bindingdi, adapter, view_list_text_value_isSelect)
        )
        bindingdi.doneBtn.setOnClickListener(
            FilterDoneClickListener(
                this,
                view_list_text_value_isSelect, 4
            )
        )
        // On dismiss, the listener gets both the full and the filtered option lists along with the
        // field's map.
        filter_dialog.setOnDismissListener(
            FilterDismissListener(
                this,
                checks,
                filteredChecks,
                view_list_text_value_isSelect
            )
        )
        val searchTextWatcher = FilterSearchWatcher(
            checks, filteredChecks, adapter
        )
        bindingdi.searchEdt.addTextChangedListener(searchTextWatcher)
        // The dialog was created in this call, so this check is always true and the dialog is
        // shown.
        if (!filter_dialog.isShowing) {
            filter_dialog.show()
        }

    }

    /**
     * Rebuilds the chips for a MultiAddView field: one chip with a close button per entry.
     * isSelect is the field name that renderFormFields passes, and it is handed to each chip's
     * remove listener. For example, an id of "a,b" gives two chips.
     */
    fun showSelectedNames(
        flexboxLayout: Job_lib_FlexboxLayout,
        list: Array<String>,
        isSelect: String
    ) {
        // Clearing first lets the method be called again on the same layout without duplicating
        // chips.
        flexboxLayout.removeAllViews()
        try {
            for (name2 in list) {
                val itemBinding = ChipItemBinding.inflate(LayoutInflater.from(this))
                itemBinding.chipText.text = name2
                itemBinding.closeImage.visibility = View.VISIBLE
                itemBinding.closeImage.setOnClickListener(RemoveItemClickListener(this, isSelect, itemBinding, 3))
                flexboxLayout.addView(itemBinding.root)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }


    /**
     * Draws the chips for a MultiSpinner field's selected ids, with each id shown as its option's
     * title. The close button on each chip goes to RemoveOptionClickListener together with the
     * full id list and the field map.
     */
    fun showSelectedOptions(
        linearLayout: Job_lib_FlexboxLayout,
        list: Array<String>,
        allOptions: ArrayList<HashMap<String, String>>,
        view_list_text_value_isSelect: HashMap<String, String>


    ) {
        linearLayout.removeAllViews()

        for (i in list.indices) {
            try {
                val itemBinding = ChipItemBinding.inflate(LayoutInflater.from(this))
                // Finds the option whose id equals the selected id. If no option matches, the chip
                // keeps the layout's default text.
                for (option in allOptions) {
                    if (option["id"].toString() == list[i]) {
                        itemBinding.chipText.text = option["title"]
                        break
                    }
                }
                // Only the first five selections get their own chip; the rest collapse into a "+N More" chip
                if (i > 4) {
                    itemBinding.closeImage.visibility = View.GONE
                    itemBinding.chipText.setTextColor(
                        ContextCompat.getColor(this, R.color.job_lib_text_red)
                    )
                    // For example, with 8 selected ids the loop adds chips for indexes 0 to 4,
                    // then at i = 5 adds a "+3 More" chip and returns. At most six chips are ever
                    // added.
                    itemBinding.chipText.text = "+" + (list.size - i) + " More"
                    itemBinding.chipCard.setCardBackgroundColor(
                        ContextCompat.getColor(this, R.color.job_lib_white)
                    )
                    linearLayout.addView(itemBinding.root)
                    itemBinding.chipText.setOnClickListener(MoreClickListener(itemBinding, linearLayout, 8))
                    return
                }
                itemBinding.closeImage.visibility = View.VISIBLE
                // The tag records the chip's index in list, which the remove listener receives
                // along with the list.
                itemBinding.closeImage.tag = i
                itemBinding.closeImage.setOnClickListener(
                    RemoveOptionClickListener(this, view_list_text_value_isSelect, itemBinding, list, 0)
                )
                linearLayout.addView(itemBinding.root)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Created as a property initialiser, so registerForActivityResult runs while the activity is
     * being constructed. The Activity Result API requires registration before the activity is
     * started.
     */
    val cropImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // The crop result is read from the "CROP_IMAGE_EXTRA_RESULT" extra. If the extra
                // or its uriContent is missing, the !! below throws even though the result code
                // was OK.
                val croppedImageUri: CropImage.ActivityResult? =
                    result.data?.getParcelableExtra<CropImage.ActivityResult>(
                        "CROP_IMAGE_EXTRA_RESULT"
                    )

                if (result.resultCode == RESULT_OK) {
                    val uriContent = croppedImageUri!!.uriContent!!
                    AppLogger.Companion.e(
                        "====croppedImageUri",
                        "" + uriContent.path
                    )
                    val path = uriContent.path.toString()
                    // The cropped image path is handled by CroppedImageTask on an IO dispatcher,
                    // away from the main thread. The task receives this activity.
                    GlobalScope.launch(Dispatchers.IO) {
                        CroppedImageTask(
                            this@Employer_Company_Register,
                            path
                        ).run()
                    }
                }
            }
        }

    // Counts the filled fields and colours the register button by whether every required field is valid
    fun countValidFields(): Int {
        // validCount counts each satisfied required field plus each non-empty GroupEditText
        // sub-field, whether or not that sub-field is required. Any failed required check sets
        // required_completed to false. Maps without fieldType, and types such as TextView or
        // InfoView, are skipped. The "visible" key is never read here.
        var validCount = 0

        var required_completed = true
        for (m in formFields) {
            if (m.containsKey("fieldType")) {
                val fieldType = m["fieldType"].toString().trim()

                when (fieldType) {
                    "FileUpload" -> {
                        if (m["required"] == "1") {
                            // Because fieldType is FileUpload in this branch, the first comparison
                            // is always true, so the test reduces to: id is empty or shorter than
                            // minLength. For example, with minLength "1" an empty id leaves the
                            // form incomplete. minLength must parse as an Int.
                            if (m["fieldType"].toString() != "EditText" && m["id"].toString().trim().isEmpty()
                                || m["id"].toString().trim().length < m["minLength"].toString().toInt()
                            ) {
                                required_completed = false
                            } else {
                                validCount++
                            }
                        }
                    }

                    "Spinner", "MultiAddView", "EditText" -> {
                        if (m["required"] == "1") {
                            var isValid = false
                            // Spinner and MultiAddView need a non-empty value at least minLength
                            // characters long. For EditText an empty value can pass this outer
                            // test when minLength is "0", but the inner branches still need a
                            // non-empty value.
                            if ((m["fieldType"].toString() == "EditText" || m["value"].toString().trim().isNotEmpty())
                                && m["value"].toString().trim().length >= m["minLength"].toString().toInt()
                            ) {
                                if (m["fieldType"].toString() != "EditText") {
                                    isValid = true
                                } else if (m["inputType"].toString() == "textMultiLine"
                                    && CommonUtils.cleanText(m["value"].toString()).trim().isEmpty()
                                ) {
                                    isValid = false
                                } else if (CommonUtils.cleanText(m["value"].toString()).trim().length >= m["minLength"].toString().toInt()
                                    && m["value"].toString().trim().isNotEmpty()
                                    && m["value"].toString().trim().length >= m["minLength"].toString().toInt()
                                ) {
                                    isValid = true
                                }
                            }
                            if (isValid) {
                                validCount++
                            } else {
                                required_completed = false
                            }
                        }
                    }

                    "GroupCheckBox", "CheckBox" -> {
                        if (m["required"] == "1") {
                            // A required checkbox or checkbox group counts as done when its value
                            // is not blank.
                            if (m["value"].toString().trim().isEmpty()) {
                                required_completed = false
                            } else {
                                validCount++
                            }
                        }
                    }

                    "GroupEditText" -> {
                        // The "field" value may be the original JSON text or a JSONArray stored by
                        // the text watchers; toString turns either into JSON text that parses the
                        // same way. This type has no required check of its own, and each
                        // sub-field's required must be the string "1".
                        val json_array = JSONArray(m["field"].toString())
                        val n = json_array.length()
                        for (i1 in 0 until n) {
                            val jsonobject = json_array.getJSONObject(i1)
                            if (jsonobject.get("value").toString().trim().isNotEmpty()) {
                                validCount++
                            }
                            if (jsonobject.get("required") == "1") {
                                for (key in jsonobject.keys()) {
                                    when (key) {
                                        "validationRangeText", "validationText", "error" -> {
                                            // The key loop only checks keys that are present.
                                            // "error" fails an empty value. "validationText" fails
                                            // a value shorter than minLength or numerically below
                                            // minValue. Once required_completed is false, further
                                            // checks are skipped.
                                            if (required_completed && (key == "error"
                                                        && jsonobject.get("value").toString().trim().isEmpty()
                                                        || key == "validationText"
                                                        && (jsonobject.get("value").toString().trim().length < jsonobject.get("minLength").toString().toInt()
                                                        || jsonobject.get("value").toString().toInt() < jsonobject.get("minValue").toString().toInt()))
                                            ) {
                                                required_completed = false
                                            } else if (required_completed && key == "validationRangeText"
                                                && jsonobject.get("value").toString().trim().isNotEmpty()
                                                && i1 == 1
                                                && json_array.getJSONObject(0).get("value").toString().trim().isNotEmpty()
                                                && json_array.getJSONObject(0).get("value").toString().toInt() > jsonobject.get("value").toString().toInt()
                                            ) {
                                                required_completed = false
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    "MultiSpinner" -> {
                        if (m["required"] == "1") {
                            // id is a comma-separated list, and minLength is compared with its
                            // character count, not the number of items. For example, "12,7" has
                            // length 4.
                            if (m["id"].toString().trim().isEmpty()
                                || m["id"].toString().trim().length < m["minLength"].toString().toInt()
                            ) {
                                required_completed = false
                            } else {
                                validCount++
                            }
                        }
                    }

                    "VerifyView" -> {
                        if (m["required"] == "1") {
                            // A required VerifyView needs a non-empty value that matches its
                            // pattern and a clickable value other than "0".
                            if (m["value"].toString().trim().isEmpty()) {
                                required_completed = false
                            } else if (!CommonUtils.matchesPattern(m["pattern"].toString(), m["value"].toString())
                                || m["clickable"].toString() == "0"
                            ) {
                                required_completed = false
                            } else {
                                validCount++
                            }
                        }
                    }

                }
            }
        }


        // The register card is coloured job_lib_whatsapp only when every required check passed,
        // and requiredDoneLay is shown in the same case.
        UiHelper.setCardColor(
            this,
            binding.registerCrd,
            if (required_completed) R.color.job_lib_whatsapp else R.color.job_lib_divider
        )
        binding.requiredDoneLay.visibility = if (required_completed) View.VISIBLE else View.GONE

        // The back handler compares this count with contentConfig's minRequired.
        return validCount
    }

    // Builds one view per form field and applies the draft/register button settings
    fun renderFormFields() {
        // All field views are removed and rebuilt on every call, and their listeners are attached
        // again. The rebuilt views show only what is stored in formFields.
        binding.fieldsLay.removeAllViews()
        for (field in formFields) {
            // Maps without fieldType, and any fieldType not listed below, produce no view.
            if (field.containsKey("fieldType")) {
                val fieldType = field["fieldType"].toString().trim()

                when (fieldType) {
                    "TextView" -> {
                        val textBinding = DynamicTextviewBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            viewData[key] = field[key].toString()
                            // When the field has a value key, that value is replaced in formFields
                            // by the label entry for the current language index.
                            if (field.containsKey("value")) {
                                field["value"] = JSONArray(field["label"].toString())
                                    .get(field["language"].toString().toInt())
                            }
                        }
                        textBinding.setColor(viewData["setTextColor"])
                        textBinding.setViewData(viewData)
                        textBinding.valueTxt.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {}

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                            // Typed text is trimmed and stored as both value and id in every
                            // formFields entry with the same name.
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                for (item in formFields) {
                                    if (item["name"] == viewData["name"]) {
                                        item["value"] = s.toString().trim()
                                        item["id"] = s.toString().trim()
                                    }
                                }
                            }
                        })
                        binding.fieldsLay.addView(textBinding.root)
                        // Storing the root under "view" lets other code find the view for this
                        // field.
                        field["view"] = textBinding.root
                    }

                    "FileUpload" -> {
                        val uploadBinding = DynamicFileUploadViewBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            // A non-empty id is where the image is. An id starting with "https" is
                            // loaded as a remote URL; anything else is treated as a local file
                            // path. Disk and memory caching are turned off, so a new crop saved at
                            // the same path is not hidden by a cached copy.
                            if (key == "id" && field[key].toString().trim().isNotEmpty()) {
                                if (field[key].toString().startsWith("https")) {
                                    Glide.with(this).asBitmap().load(field[key].toString()).placeholder(R.drawable.user)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop()
                                        .into(object : BitmapImageViewTarget(uploadBinding.uploadImg) {
                                            override fun setResource(resource: Bitmap?) {
                                                // The bitmap is shown as a circle through
                                                // RoundedBitmapDrawable. In this remote branch any
                                                // exception while building the drawable is caught
                                                // and ignored, which leaves the placeholder on
                                                // screen.
                                                try {
                                                    val circularDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                                                    circularDrawable.isCircular = true
                                                    uploadBinding.uploadImg.setImageDrawable(circularDrawable)
                                                } catch (e: Exception) {
                                                }
                                            }
                                        })
                                } else {
                                    Glide.with(this).asBitmap().load(Uri.fromFile(File(field[key].toString())))
                                        .placeholder(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop()
                                        .into(object : BitmapImageViewTarget(uploadBinding.uploadImg) {
                                            override fun setResource(resource: Bitmap?) {
                                                val circularDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                                                circularDrawable.isCircular = true
                                                uploadBinding.uploadImg.setImageDrawable(circularDrawable)
                                            }
                                        })
                                }
                            }
                            viewData[key] = field[key].toString()
                            if (field.containsKey("value")) {
                                field["value"] = JSONArray(field["label"].toString())
                                    .get(field["language"].toString().toInt())
                            }
                        }
                        uploadBinding.setColor(viewData["setTextColor"])
                        uploadBinding.setViewData(viewData)
                        // Tapping the image goes to UploadClickListener with this field's viewData
                        // and binding.
                        uploadBinding.uploadImg.setOnClickListener(UploadClickListener(this, viewData, uploadBinding, 3))
                        binding.fieldsLay.addView(uploadBinding.root)
                        field["view"] = uploadBinding.root
                    }

                    "Spinner" -> {
                        val spinnerBinding = DynamicSpinnerBinding.inflate(layoutInflater, binding.fieldsLay)
                        spinnerBinding.spinnerLay.background = CommonUtils.getDrawable(this, R.color.job_lib_ll)
                        val viewData = HashMap<String, String>()
                        val options = ArrayList<HashMap<String, String>>()
                        for (key in field.keys) {
                            // Each option in string-array becomes a map of strings, with its index
                            // stored as "position" and the field's resetField copied in. onAction
                            // later reads resetField from the picked item to clear dependent
                            // fields.
                            if (key == "string-array") {
                                val array = JSONArray(field[key].toString())
                                for (i in 0 until array.length()) {
                                    val jsonObject = array.getJSONObject(i)
                                    val option = HashMap<String, String>()
                                    for (optionKey in jsonObject.keys()) {
                                        option[optionKey] = jsonObject.get(optionKey).toString()
                                    }
                                    option["position"] = i.toString()
                                    if (field.containsKey("resetField")) {
                                        option["resetField"] = field["resetField"].toString()
                                    }
                                    options.add(option)
                                }
                            } else {
                                viewData[key] = field[key].toString()
                                if (field.containsKey("label")) {
                                    viewData["text"] = JSONArray(field["label"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }
                                // A non-empty current value is shown in place of the hint.
                                // Otherwise the hint for the current language is used.
                                // SpinnerTitle always comes from the hint array, so a Spinner
                                // field without a hint key fails to parse.
                                if (field.containsKey("value") && field["value"].toString().length > 0) {
                                    viewData["hint"] = field["value"].toString()
                                } else if (field.containsKey("hint")) {
                                    viewData["hint"] = JSONArray(field["hint"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }
                                viewData["SpinnerTitle"] = JSONArray(field["hint"].toString())
                                    .get(field["language"].toString().toInt()).toString()
                            }
                        }
                        // The box turns job_lib_whatsapp once a value is set. A field with no
                        // value key gives the string "null" here, whose length is 4, so it also
                        // gets the selected colour.
                        spinnerBinding.spinnerLay.background = CommonUtils.getDrawable(
                            this,
                            if (viewData["value"].toString().length == 0) R.color.job_lib_ll
                            else R.color.job_lib_whatsapp
                        )
                        spinnerBinding.setColor(viewData["setTextColor"])
                        spinnerBinding.setViewData(viewData)
                        // Picks from the spinner go to SpinnerClickListener together with the
                        // built options.
                        spinnerBinding.spinnerTxt.setOnClickListener(SpinnerClickListener(viewData, this, options, 2))
                        binding.fieldsLay.addView(spinnerBinding.root)
                        field["view"] = spinnerBinding.root
                    }

                    "GroupCheckBox" -> {
                        val groupBinding = DynamicGroupCheckboxBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        val checks = ArrayList<HashMap<String, String>>()
                        for (key in field.keys) {
                            if (key != "string-array") {
                                viewData[key] = field[key].toString()
                                if (field.containsKey("label")) {
                                    viewData["text"] = JSONArray(field["label"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }
                            } else {
                                val array = JSONArray(field[key].toString())
                                for (i in 0 until array.length()) {
                                    val jsonObject = array.getJSONObject(i)
                                    val option = HashMap<String, String>()
                                    for (optionKey in jsonObject.keys()) {
                                        option[optionKey] = jsonObject.get(optionKey).toString()
                                    }
                                    // Options whose id appears in the field's comma-separated id
                                    // get isselect "1" and all others get "0". For example, id
                                    // "3,7" marks the options with ids 3 and 7.
                                    val selectedIds = field["id"].toString().split(",").toTypedArray()
                                    option["isselect"] = "0"
                                    for (selectedId in selectedIds) {
                                        if (selectedId == option["id"].toString()) {
                                            option["isselect"] = "1"
                                        }
                                    }
                                    checks.add(option)
                                }
                            }
                        }
                        groupBinding.setViewData(viewData)
                        populateCheckBoxes(groupBinding, viewData, checks)
                        binding.fieldsLay.addView(groupBinding.root)
                        field["view"] = groupBinding.root
                    }

                    "GroupEditText" -> {
                        val groupEditBinding = DynamicGroupEdittextBinding.inflate(layoutInflater, binding.fieldsLay)
                        groupEditBinding.groupLay.background = CommonUtils.getDrawable(this, R.color.job_lib_ll)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            if (key != "field") {
                                viewData[key] = field[key].toString()
                                if (field.containsKey("label")) {
                                    viewData["text"] = JSONArray(field["label"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }
                            } else {
                                // Sub-field keys are flattened into viewData with the index
                                // appended, and hints are resolved to the current language. For
                                // example, two sub-fields named "from" and "to" give name0 "from"
                                // and name1 "to", along with minValue0, required1 and so on.
                                val array = JSONArray(field[key].toString())
                                for (i in 0 until array.length()) {
                                    val jsonObject = array.getJSONObject(i)
                                    for (subKey in jsonObject.keys()) {
                                        viewData[subKey + i] = jsonObject.get(subKey).toString()
                                        if (subKey == "hint") {
                                            viewData[subKey + i] = JSONArray(jsonObject.get(subKey).toString())
                                                .get(field["language"].toString().toInt()).toString()
                                        }
                                    }
                                }
                            }
                        }
                        AppLogger.Companion.e("=========idddH", viewData["name0"].toString())
                        groupEditBinding.setColor(viewData["setTextColor0"])
                        groupEditBinding.setSecondColor(viewData["setTextColor1"])
                        groupEditBinding.setViewData(viewData)
                        groupEditBinding.firstEdt.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {}

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                for (item in formFields) {
                                    if (item.containsKey("field")) {
                                        // Finds the formFields entry that has the same fieldType
                                        // and whose first sub-field name equals name0. It then
                                        // rebuilds the array with every value turned into a string
                                        // and stores the first box's trimmed text, URL-encoded, as
                                        // both value and id.
                                        val fieldArray = JSONArray(item["field"].toString())
                                        if (item["fieldType"] == viewData["fieldType"]
                                            && fieldArray.getJSONObject(0).get("name").toString() == viewData["name0"].toString()
                                        ) {
                                            val updatedArray = JSONArray()
                                            for (j in 0 until fieldArray.length()) {
                                                val source = fieldArray.getJSONObject(j)
                                                val copy = JSONObject()
                                                for (sourceKey in source.keys()) {
                                                    copy.put(sourceKey, source.get(sourceKey).toString())
                                                }
                                                if (j == 0) {
                                                    copy.put("value", URLEncoder.encode(s.toString().trim(), "UTF-8"))
                                                    copy.put("id", URLEncoder.encode(s.toString().trim(), "UTF-8"))
                                                }
                                                updatedArray.put(copy)
                                            }
                                            item["field"] = updatedArray
                                        }
                                    }
                                }
                                // When the first box is required, it shows red if its number is
                                // below minValue0 or greater than a filled second box,
                                // job_lib_whatsapp if it is non-empty and in range, and job_lib_ll
                                // if it is empty. For example, with minValue0 "18": "16" is red,
                                // "20" with "30" is green, and "40" with "30" is red.
                                if (viewData["required0"] == "1") {
                                    val firstEdt = groupEditBinding.firstEdt
                                    val secondEdt = groupEditBinding.secondEdt
                                    val groupLay = groupEditBinding.groupLay
                                    if (firstEdt.text.toString().trim().isEmpty()
                                        || firstEdt.text.toString().toInt() >= viewData["minValue0"].toString().toInt()
                                    ) {
                                        if (secondEdt.text.toString().trim().isEmpty()
                                            || firstEdt.text.toString().trim().isEmpty()
                                            || firstEdt.text.toString().toInt() <= secondEdt.text.toString().toInt()
                                        ) {
                                            if (firstEdt.text.toString().trim().isNotEmpty()) {
                                                groupLay.background = CommonUtils.getDrawable(
                                                    this@Employer_Company_Register, R.color.job_lib_whatsapp
                                                )
                                            } else {
                                                groupLay.background = CommonUtils.getDrawable(
                                                    this@Employer_Company_Register, R.color.job_lib_ll
                                                )
                                            }
                                        } else {
                                            groupLay.background = CommonUtils.getDrawable(
                                                this@Employer_Company_Register, R.color.job_lib_text_red
                                            )
                                        }
                                    } else {
                                        groupLay.background = CommonUtils.getDrawable(
                                            this@Employer_Company_Register, R.color.job_lib_text_red
                                        )
                                    }
                                    // The submit button's state is refreshed only when this
                                    // sub-field is required.
                                    countValidFields()
                                }
                            }
                        })
                        groupEditBinding.secondEdt.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {}

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                for (item in formFields) {
                                    if (item.containsKey("field")) {
                                        // Same lookup as for the first box, but it matches on the
                                        // second sub-field's name and stores the second box's
                                        // trimmed text without URL encoding.
                                        val fieldArray = JSONArray(item["field"].toString())
                                        if (item["fieldType"] == viewData["fieldType"]
                                            && fieldArray.getJSONObject(1).get("name").toString() == viewData["name1"].toString()
                                        ) {
                                            val updatedArray = JSONArray()
                                            for (j in 0 until fieldArray.length()) {
                                                val source = fieldArray.getJSONObject(j)
                                                val copy = JSONObject()
                                                for (sourceKey in source.keys()) {
                                                    copy.put(sourceKey, source.get(sourceKey).toString())
                                                }
                                                if (j == 1) {
                                                    copy.put("value", s.toString().trim())
                                                    copy.put("id", s.toString().trim())
                                                }
                                                updatedArray.put(copy)
                                            }
                                            item["field"] = updatedArray
                                        }
                                    }
                                }
                                if (viewData["required1"] == "1") {
                                    val firstEdt = groupEditBinding.firstEdt
                                    val secondEdt = groupEditBinding.secondEdt
                                    val groupLay = groupEditBinding.groupLay
                                    // The second box shows red if its number is below minValue1,
                                    // or if a filled first box holds a larger number. Otherwise it
                                    // shows job_lib_whatsapp when filled and job_lib_ll when
                                    // empty.
                                    if (secondEdt.text.toString().trim().isNotEmpty()
                                        && (secondEdt.text.toString().toInt() < viewData["minValue1"].toString().toInt()
                                                || firstEdt.text.toString().trim().isNotEmpty()
                                                && firstEdt.text.toString().toInt() > secondEdt.text.toString().toInt())
                                    ) {
                                        groupLay.background = CommonUtils.getDrawable(
                                            this@Employer_Company_Register, R.color.job_lib_text_red
                                        )
                                    } else if (secondEdt.text.toString().trim().isNotEmpty()) {
                                        groupLay.background = CommonUtils.getDrawable(
                                            this@Employer_Company_Register, R.color.job_lib_whatsapp
                                        )
                                    } else {
                                        groupLay.background = CommonUtils.getDrawable(
                                            this@Employer_Company_Register, R.color.job_lib_ll
                                        )
                                    }
                                    countValidFields()
                                }
                            }
                        })
                        binding.fieldsLay.addView(groupEditBinding.root)
                        field["view"] = groupEditBinding.root
                    }

                    "InfoView" -> {
                        val infoBinding = DynamicInfoviewBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            viewData[key] = field[key].toString()
                            // As with TextView, the field's value is replaced by the label entry
                            // for the current language.
                            if (field.containsKey("value")) {
                                field["value"] = JSONArray(field["label"].toString())
                                    .get(field["language"].toString().toInt())
                            }
                        }
                        infoBinding.setColor(viewData["setTextColor"])
                        infoBinding.setViewData(viewData)
                        // The icon is loaded from infoIcon with disk and memory caching turned
                        // off.
                        Glide.with(this).asBitmap().load(viewData["infoIcon"]).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .into(infoBinding.infoImg)
                        binding.fieldsLay.addView(infoBinding.root)
                        field["view"] = infoBinding.root
                    }

                    "MultiSpinner" -> {
                        val multiBinding = DynamicMultiSpinnerBinding.inflate(layoutInflater, binding.fieldsLay)
                        multiBinding.spinnerLay.background = CommonUtils.getDrawable(this, R.color.job_lib_ll)
                        val viewData = HashMap<String, String>()
                        val options = ArrayList<HashMap<String, String>>()
                        for (key in field.keys) {
                            if (key == "string-array") {
                                val array = JSONArray(field[key].toString())
                                for (i in 0 until array.length()) {
                                    val jsonObject = array.getJSONObject(i)
                                    val option = HashMap<String, String>()
                                    for (optionKey in jsonObject.keys()) {
                                        option[optionKey] = jsonObject.get(optionKey).toString()
                                    }
                                    option["position"] = i.toString()
                                    // Options whose id appears in the field's id list get is_shown
                                    // "1". Each option also carries maxLength, validationText,
                                    // language and select_count. For example, id "4,9" gives
                                    // select_count "2" and marks options 4 and 9 as shown; an
                                    // empty id gives "0".
                                    if (field["id"].toString().split(",").toTypedArray()
                                            .contains(jsonObject.get("id").toString())
                                    ) {
                                        option["is_shown"] = "1"
                                    } else {
                                        option["is_shown"] = "0"
                                    }
                                    option["maxLength"] = field["maxLength"].toString()
                                    option["validationText"] = field["validationText"].toString()
                                    option["language"] = field["language"].toString()
                                    if (field.containsKey("resetField")) {
                                        option["resetField"] = field["resetField"].toString()
                                    }
                                    if (field["id"].toString().trim().isNotEmpty()) {
                                        option["select_count"] =
                                            field["id"].toString().split(",").toTypedArray().size.toString()
                                    } else {
                                        option["select_count"] = "0"
                                    }
                                    options.add(option)
                                }
                            } else {
                                viewData[key] = field[key].toString()
                                if (field.containsKey("label")) {
                                    viewData["text"] = JSONArray(field["label"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }
                                if (field.containsKey("value") && field["value"].toString().length > 0) {
                                    viewData["hint"] = field["value"].toString()
                                } else if (field.containsKey("hint")) {
                                    viewData["hint"] = JSONArray(field["hint"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }
                                viewData["SpinnerTitle"] = JSONArray(field["hint"].toString())
                                    .get(field["language"].toString().toInt()).toString()
                            }
                        }
                        val dynamicAddLay = multiBinding.dynamicAddLay
                        // Chips are drawn only when some ids are selected; showSelectedOptions
                        // limits the chips it draws.
                        if (viewData["id"].toString().length > 0) {
                            val selectedIds = viewData["id"].toString().split(",").toTypedArray()
                            showSelectedOptions(dynamicAddLay, selectedIds, options, viewData)
                        }
                        multiBinding.spinnerLay.background = CommonUtils.getDrawable(
                            this,
                            if (viewData["id"].toString().length == 0) R.color.job_lib_ll
                            else R.color.job_lib_whatsapp
                        )
                        multiBinding.setColor(viewData["setTextColor"])
                        multiBinding.setViewData(viewData)
                        dynamicAddLay.setOnClickListener(AddLayClickListener(multiBinding, 9))
                        // MultiSpinnerClickListener gets this field's viewData and options.
                        multiBinding.spinnerTxt.setOnClickListener(MultiSpinnerClickListener(this, viewData, options, 4))
                        binding.fieldsLay.addView(multiBinding.root)
                        field["view"] = multiBinding.root
                    }

                    "VerifyView" -> {
                        val verifyBinding = DynamicVerifyViewBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            // validationText, hint and error are resolved to the current language.
                            // Each btnAction key is flattened with "btnAction" appended, so its
                            // label becomes labelbtnAction. label is stored under "text", and
                            // every other key is copied as it is.
                            when (key) {
                                "validationText", "hint", "error" -> {
                                    viewData[key] = JSONArray(field[key].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }

                                "btnAction" -> {
                                    val actionObject = JSONObject(field[key].toString())
                                    for (actionKey in actionObject.keys()) {
                                        when (actionKey) {
                                            "validationText", "hint", "error", "label" -> {
                                                viewData[actionKey + key] = JSONArray(actionObject.get(actionKey).toString())
                                                    .get(field["language"].toString().toInt()).toString()
                                            }

                                            else -> {
                                                viewData[actionKey + key] = actionObject.get(actionKey).toString()
                                            }
                                        }
                                    }
                                }

                                "label" -> {
                                    viewData["text"] = JSONArray(field["label"].toString())
                                        .get(field["language"].toString().toInt()).toString()
                                }

                                else -> {
                                    viewData[key] = field[key].toString()
                                }
                            }
                        }
                        // When the field is clickable "1" and has btnText, that text replaces any
                        // label taken from btnAction.
                        if (field.containsKey("btnText") && field["clickable"] == "1") {
                            viewData["labelbtnAction"] = JSONArray(field["btnText"].toString())
                                .get(field["language"].toString().toInt()).toString()
                        }
                        verifyBinding.setColor(viewData["setTextColor"])
                        verifyBinding.setViewData(viewData)
                        // The verify button and the value watcher get the live field map, so they
                        // can change this entry of formFields directly.
                        verifyBinding.verifyBtn.setOnClickListener(VerifyClickListener(viewData, field, verifyBinding, this))
                        verifyBinding.valueEdt.addTextChangedListener(VerifyFieldWatcher(field, viewData, verifyBinding, this))
                        binding.fieldsLay.addView(verifyBinding.root)
                        field["view"] = verifyBinding.root
                    }

                    "MultiAddView" -> {
                        val addBinding = DynamicMultiAddviewBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        ArrayList<HashMap<String, String>>()
                        for (key in field.keys) {
                            // validationText is stored in viewData under "validation". label, hint
                            // and error are resolved to the current language and overwrite the
                            // copied raw arrays.
                            viewData[key] = field[key].toString()
                            val language = field["language"].toString().toInt()
                            if (field.containsKey("label")) {
                                viewData["text"] = JSONArray(field["label"].toString()).get(language).toString()
                            }
                            if (field.containsKey("hint")) {
                                viewData["hint"] = JSONArray(field["hint"].toString()).get(language).toString()
                            }
                            if (field.containsKey("error")) {
                                viewData["error"] = JSONArray(field["error"].toString()).get(language).toString()
                            }
                            if (field.containsKey("validationText")) {
                                viewData["validation"] =
                                    JSONArray(field["validationText"].toString()).get(language).toString()
                            }
                        }
                        val addLay = addBinding.addLay
                        // The comma-separated id is shown as one chip per name, and the box turns
                        // job_lib_whatsapp when at least one name is present.
                        if (viewData["id"].toString().length > 0) {
                            val addedNames = viewData["id"].toString().split(",").toTypedArray()
                            showSelectedNames(addBinding.dynamicAddLay, addedNames, viewData["name"].toString())
                            addLay.background = CommonUtils.getDrawable(this, R.color.job_lib_whatsapp)
                        } else {
                            addLay.background = CommonUtils.getDrawable(this, R.color.job_lib_ll)
                        }
                        addBinding.setColor(viewData["setTextColor"])
                        addBinding.setViewData(viewData)
                        addBinding.addBtn.setOnClickListener(MultiAddClickListener(this, viewData, 15))
                        binding.fieldsLay.addView(addBinding.root)
                        field["view"] = addBinding.root
                    }

                    "CheckBox" -> {
                        val checkBinding = DynamicCheckboxBinding.inflate(layoutInflater, binding.fieldsLay)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            viewData[key] = field[key].toString()
                            if (field.containsKey("label")) {
                                viewData["text"] = JSONArray(field["label"].toString())
                                    .get(field["language"].toString().toInt()).toString()
                            }
                        }
                        // CheckBoxClickListener gets this checkbox's binding and viewData.
                        checkBinding.checkBox.setOnClickListener(CheckBoxClickListener(checkBinding, this, viewData, 2))
                        checkBinding.setColor(viewData["setTextColor"])
                        checkBinding.setViewData(viewData)
                        binding.fieldsLay.addView(checkBinding.root)
                        field["view"] = checkBinding.root
                    }

                    "EditText" -> {
                        val editBinding = DynamicEdittextBinding.inflate(layoutInflater, binding.fieldsLay)
                        editBinding.editLay.background = CommonUtils.getDrawable(this, R.color.job_lib_ll)
                        val viewData = HashMap<String, String>()
                        for (key in field.keys) {
                            viewData[key] = field[key].toString()
                            if (field.containsKey("label")) {
                                viewData["text"] = JSONArray(field["label"].toString())
                                    .get(field["language"].toString().toInt()).toString()
                            }
                            if (field.containsKey("hint")) {
                                viewData["hint"] = JSONArray(field["hint"].toString())
                                    .get(field["language"].toString().toInt()).toString()
                            }
                        }
                        editBinding.setColor(viewData["setTextColor"])
                        // The stored value is URL-decoded and passed through cleanText before
                        // display, and viewData's id is set to the same text. This changes only
                        // viewData; the formFields entry is left as it was.
                        val decoded = URLDecoder.decode(viewData["value"].toString(), "UTF-8")
                        viewData["value"] = CommonUtils.cleanText(decoded)
                        viewData["id"] = viewData["value"].toString()
                        editBinding.setViewData(viewData)
                        // RequiredFieldWatcher gets the live field map along with the binding and
                        // viewData.
                        editBinding.valueEdt.addTextChangedListener(RequiredFieldWatcher(field, editBinding, this, viewData))
                        binding.fieldsLay.addView(editBinding.root)
                        field["view"] = editBinding.root
                    }
                }
            }
        }

        // Entry 0 sets up the draft button and entry 1 the register button: title, visibility, a
        // tag holding the dialogue JSON, and the URL later used by showConfirmDialog. The title
        // language comes from the stored preference, not from each field's language key.
        for (i in 0 until buttonConfig.length()) {

            var content_jsonobject = buttonConfig.getJSONObject(i)

            if (i == 0) {
                val title: String = JSONArray(
                    content_jsonobject.getString("title")
                ).get(PreferenceStore().getInt(this@Employer_Company_Register, "employer_language")).toString()
                AppRegistry.setText(binding.draftTxt, title)
                binding.draftCrd.setCardBackgroundColor(Color.parseColor(content_jsonobject.getString("bgColor")))
                binding.draftCrd.visibility = if (content_jsonobject.getString("visible") == "1") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.draftCrd.tag = content_jsonobject.getString("dialogue")
                draftUrl = (content_jsonobject.getString("url"))
            } else if (i == 1) {
                val title: String = JSONArray(
                    content_jsonobject.getString("title")
                ).get(PreferenceStore().getInt(this@Employer_Company_Register, "employer_language")).toString()


                AppRegistry.setText(binding.registerTxt, title)
                binding.registerCrd.visibility = if (content_jsonobject.getString("visible") == "1") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.registerCrd.tag = content_jsonobject.getString("dialogue")
                registerUrl = (content_jsonobject.getString("url"))
            }
        }
        // After the rebuild, the register button's colour and requiredDoneLay are brought in line
        // with the current values.
        countValidFields()
    }


    /**
     * dialog is JSON with per-language arrays for content, positive and negative, plus a show
     * flag. magic decides the action: "draft" and "register" post map to draftUrl or registerUrl,
     * and any other value leaves the screen. The dialog is always built, but it is displayed only
     * when show is "1", and in that case the buttons act.
     */
    fun showConfirmDialog(dialog: String, magic: String, map: HashMap<String, String>) {
        val jsonObject1 = JSONObject(dialog)
        val ok_message = jsonObject1.get("content").toString()
        // The language index is 0 when the first radio button is checked and 1 otherwise.
        val message =
            JSONArray(ok_message).get(if (!binding.firstLanguageRb.isChecked) 1 else 0).toString()

        val yes = JSONArray(jsonObject1.get("positive").toString()).get(
            if (!binding.firstLanguageRb.isChecked) 1 else 0
        ).toString()
        val no = JSONArray(jsonObject1.get("negative").toString()).get(
            if (!binding.firstLanguageRb.isChecked) 1 else 0
        ).toString()
        val show = jsonObject1.get("show").toString()
        // The dialog JSON must contain minRequired, because JSONObject.get throws JSONException
        // for a missing key.
        jsonObject1.get("minRequired").toString()


        val isNew = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        isNew.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isNew.setContentView(R.layout.employee_mobile_no_confirm_dialog)
        val contentView: WebView = isNew.findViewById(R.id.content_view)
        val edit_crd: CardView = isNew.findViewById(R.id.edit_crd)
        val ok_crd: CardView = isNew.findViewById(R.id.ok_crd)

        val cancel: TextView = isNew.findViewById(R.id.cancel)
        val ok_txt: TextView = isNew.findViewById(R.id.ok_txt)
        AppRegistry.setText(ok_txt, yes)
        AppRegistry.setText(cancel, no)

        // The message is rendered as HTML with an empty base URL, and ConfirmWebViewClient handles
        // navigation inside the WebView.
        contentView.loadDataWithBaseURL(
            "",
            message,
            "text/html",
            "utf-8",
            null
        )

        // Returning true consumes long presses, so the WebView's own text selection never starts.
        contentView.setOnLongClickListener { true }

        contentView.webViewClient = ConfirmWebViewClient(this)
        edit_crd.setOnClickListener(EditCardClickListener(isNew, magic, this, 3))
        // The OK button gets magic and map, so it can carry out the same action that the code
        // below performs when no dialog is shown.
        ok_crd.setOnClickListener(ConfirmOkClickListener(this, magic, map, isNew, 0))

        if (show == "1") {
            isNew.show()
        } else if (magic == "draft") {


            submitForm(
                map,
                draftUrl
            )
        } else if (magic == "register") {


            submitForm(
                map,
                registerUrl
            )
        } else {

                // Sets the refresh flag before leaving. If this is the last activity in the task,
                // the flag is cleared again and the screen named by employer_activity is started
                // with employer_url, so the task does not end. Class.forName throws if the stored
                // class name cannot be found.
                PreferenceStore().putBoolean(this@Employer_Company_Register, "ACTIVITY_REFRESH", true)
                if (isTaskRoot) {
                    PreferenceStore().putBoolean(this@Employer_Company_Register, "ACTIVITY_REFRESH", false)
                    finish()
                    val intent1 =
                        Intent(
                            this,
                            Class.forName(
                                PreferenceStore().getString(this@Employer_Company_Register, "employer_activity")
                            )
                        )
                    intent1.putExtra("url", PreferenceStore().getString(this@Employer_Company_Register, "employer_url"))
                    startActivity(intent1)
                } else {
                    finish()
                }

        }
    }

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            // With no content config, the screen is left straight away. Otherwise, once
            // countValidFields reaches entry 0's minRequired, the filled values are offered as a
            // draft through entry 1's dialog, or entry 0's dialog is shown if there is no entry 1.
            // For example, minRequired "3" with 2 valid fields shows entry 0's leave dialog.
            if (contentConfig.length() > 0) {
                // countValidFields also recolours the register button, so pressing back refreshes
                // that state as a side effect.
                if (contentConfig.getJSONObject(0).get("minRequired").toString().toInt() <= countValidFields()) {

                    var map = hashMapOf<String, String>()
                    // Each GroupEditText adds one name-to-id pair per sub-field, and every field
                    // adds its own name-to-id pair. A field without a name ends up under the key
                    // "null".
                    for (m in formFields) {
                        if (m.containsKey("fieldType")
                            && m["fieldType"].toString().trim() == "GroupEditText"
                        ) {
                            val json_array = JSONArray(m["field"].toString())
                            val n = json_array.length()

                            for (i1 in 0 until n) {
                                val jsonobject = json_array.getJSONObject(i1)

                                map[jsonobject.get("name").toString()] =
                                    jsonobject.get("id").toString()
                            }
                        }
                        map[m["name"].toString()] = m["id"].toString()
                    }


                    if (contentConfig.length() > 1) {
                        val jo: String = contentConfig.getJSONObject(1).toString()
                        showConfirmDialog(jo, "draft", map)
                    } else {
                        val jo: String = contentConfig.getJSONObject(0).toString()
                        showConfirmDialog(jo, "back", hashMapOf())
                    }
                } else {
                    val jo: String = contentConfig.getJSONObject(0).toString()
                    showConfirmDialog(jo, "back", hashMapOf())
                }
            } else {
                // Same leave path as the one at the end of showConfirmDialog.
                PreferenceStore().putBoolean(this@Employer_Company_Register, "ACTIVITY_REFRESH", true)
                if (isTaskRoot) {
                    PreferenceStore().putBoolean(this@Employer_Company_Register, "ACTIVITY_REFRESH", false)
                    finish()
                    val intent1 =
                        Intent(
                            this@Employer_Company_Register,
                            Class.forName(
                                PreferenceStore().getString(this@Employer_Company_Register, "employer_activity")
                            )
                        )
                    intent1.putExtra("url", PreferenceStore().getString(this@Employer_Company_Register, "employer_url"))
                    startActivity(intent1)
                } else {
                    finish()
                }
            }

        }
    }

    fun submitForm(view_list_text_value_isSelect: HashMap<String, String>, sendUrl: String) {
        // The progress indicator is shown before the POST is queued, and the response and error
        // listeners receive this activity.
        AppRegistry.showProgress(this@Employer_Company_Register)
        val end_url: StringRequest = object : StringRequest(
            Method.POST,
            sendUrl,
            SubmitResponseListener(this@Employer_Company_Register, 7),
            SubmitErrorListener(this@Employer_Company_Register)
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                // Volley calls getParams when it builds the body, so the form parameters are
                // copied from the map at that point, not when submitForm is called.
                val map = java.util.HashMap<String, String>()
                map.putAll(view_list_text_value_isSelect)
                return map
            }
        }
        RequestManager.getInstance(this@Employer_Company_Register)
            .addToRequestQueue(end_url)
    }

    // Applies a choice made in the filter dialog to the field currently being edited
    override fun onAction(item: HashMap<String, Any>, type: String, view: View) {
        // Picks are applied only while a filter dialog exists and is showing.
        if (this::filter_dialog.isInitialized && filter_dialog.isShowing) {
            var isupdate = true
            filterChanged = true
            // Single-choice lists close on the first pick, while MULTISPINNER stays open for
            // further picks.
            if (item["VIEW_TYPE"] != "MULTISPINNER") {
                filter_dialog.dismiss()
            }
            for (m in formFields) {
                if (m.containsKey("name") && m["name"] == currentFieldName) {
                    // value receives the tapped title even for a MultiSpinner, where it then holds
                    // the last tapped option's title.
                    m["value"] = item["TITLE"].toString()
                    if (m["fieldType"].toString() == "MultiSpinner") {
                        // Tapping a selected option removes it, any other option is appended up to maxLength
                        val ids = m["id"].toString().split(",").toMutableList()
                        // For example, with id "3,5", tapping 5 leaves "3". Tapping 7 with
                        // maxLength "3" turns "3,5" into "3,5,7". An empty id splits into one
                        // empty string, which the count below ignores.
                        val removed = ids.remove(item["ID"].toString())
                        m["id"] = ids.joinToString(",")
                        if (!removed) {
                            // The append is refused when the list already holds maxLength
                            // entries. That path returns at once, so later fields get no
                            // resetField clearing and nothing is re-rendered.
                            if (ids.count { it.isNotEmpty() } >= m["maxLength"].toString().toInt()) {
                                return
                            }
                            val newId = if (m["id"].toString().length > 0) {
                                "" + m["id"] + "," + item["ID"]
                            } else {
                                item["ID"].toString()
                            }
                            m["id"] = newId
                        }
                        // MultiSpinner picks do not trigger the re-render at the end of this
                        // method.
                        isupdate = false
                    } else {
                        m["id"] = item["ID"].toString()
                    }
                    if (m["fieldType"].toString() == "Spinner") {
                        // After a Spinner pick, each other field may take the picked option's
                        // autoReflectKey value as its value and id, when this field names it as
                        // autoReflectField. The field-level visibleItem, hideItem, requiredItem
                        // and nonRequiredItem lists then change its visible and required flags.
                        for (other in formFields) {
                            if (m.containsKey("autoReflectField") && m["autoReflectField"] == other["name"]
                                && m["id"].toString().length > 0
                            ) {
                                val array = JSONArray(m["string-array"].toString())
                                for (i in 0 until array.length()) {
                                    val jsonObject = array.getJSONObject(i)
                                    if (jsonObject.get("id").toString() == m["id"].toString()) {
                                        other["value"] =
                                            jsonObject.get(m["autoReflectKey"].toString()).toString().trim()
                                        other["id"] =
                                            jsonObject.get(m["autoReflectKey"].toString()).toString().trim()
                                        break
                                    }
                                }
                            }
                            if (m["visibleItem"].toString().split(",").contains(other["name"])) {
                                other["visible"] = "1"
                            }
                            if (m["hideItem"].toString().split(",").contains(other["name"])) {
                                other["visible"] = "0"
                            }
                            if (m["requiredItem"].toString().split(",").contains(other["name"])) {
                                other["required"] = "1"
                            }
                            if (m["nonRequiredItem"].toString().split(",").contains(other["name"])) {
                                other["required"] = "0"
                            }
                        }
                        // The picked option's own visibility and required lists are applied after
                        // the field-level ones, so they take precedence. An option that has
                        // visibleItem must also have hideItem, requiredItem and nonRequiredItem,
                        // since JSONObject.get throws for a missing key.
                        val array = JSONArray(m["string-array"].toString())
                        for (i in 0 until array.length()) {
                            val jsonObject = array.getJSONObject(i)
                            if (jsonObject.get("id").toString() == m["id"].toString()) {
                                if (jsonObject.has("visibleItem")) {
                                    for (other in formFields) {
                                        if (jsonObject.get("visibleItem").toString().split(",").contains(other["name"])) {
                                            other["visible"] = "1"
                                        }
                                        if (jsonObject.get("hideItem").toString().split(",").contains(other["name"])) {
                                            other["visible"] = "0"
                                        }
                                        if (jsonObject.get("requiredItem").toString().split(",").contains(other["name"])) {
                                            other["required"] = "1"
                                        }
                                        if (jsonObject.get("nonRequiredItem").toString().split(",").contains(other["name"])) {
                                            other["required"] = "0"
                                        }
                                    }
                                }
                                break
                            }
                        }
                    }
                }
                // Any field whose name is contained in the picked item's resetField is cleared,
                // using a case-sensitive substring test and not a split list. For example,
                // "city,area" clears fields named "city" and "area", and also one named "are".
                if (item.containsKey("resetField") && m.containsKey("name")
                    && item["resetField"].toString().contains(m["name"].toString(), false)
                ) {
                    m["value"] = ""
                    m["id"] = ""
                }
            }
            // For picks that are not MultiSpinner, the form is rebuilt so the new values,
            // visibility and required flags appear, and countValidFields runs at the end of that
            // rebuild.
            if (isupdate) {
                renderFormFields()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
