/*
 * Watches a text field that has a verify button. Each edit stores the trimmed text as value and id
 * in the matching formFields entry. If the text equals that entry's verifyvalue, the entry is
 * marked clickable "1", the button stops taking clicks and shows its btnText label. Otherwise
 * clickable is reset to "0", the button takes clicks again and its label comes from btnAction.
 * Finally the background is coloured by whether the text matches the field's pattern.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.text.Editable
import android.text.TextWatcher
import brinoria.jobs.career.jobslibrary.R
import databinding.DynamicVerifyViewBinding
import helpers.MapUtils
import org.json.JSONArray
import org.json.JSONObject
import utils.CommonUtils
import views.EditTextUtils

class VerifyFieldWatcher(
    private val field: HashMap<String, Any>,
    private val fieldInfo: HashMap<String, String>,
    private val binding: DynamicVerifyViewBinding,
    private val activity: Employer_Company_Register,

    ) :
    TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (field.containsKey("inputType") && field["inputType"] == "number") {
            if (binding.valueEdt.text.toString() == "0") {
                binding.valueEdt.setText("")

                return
            }
        }

        for (field1 in activity.formFields) {
            if (field1["name"] == fieldInfo["name"]) {
                field1["value"] = charSequence.toString().trim()
                field1["id"] = charSequence.toString().trim()

                // The stored value is trimmed, but this comparison uses the raw text. So "abc "
                // does not match a verifyvalue of "abc", and the field counts as unverified.
                if (MapUtils.length(field1, "verifyvalue") > 0 && field1["verifyvalue"] == charSequence.toString()) {

                    field1["clickable"] = "1"
                    fieldInfo["clickable"] = "1"
                    binding.verifyBtn.isClickable = false

                    if (field1.containsKey("btnText") && field1["clickable"] == "1") {
                        fieldInfo["labelbtnAction"] =
                            JSONArray(field1["btnText"].toString())[field1["language"].toString().toInt()].toString()


                    }
                    CommonUtils.setLabel(binding.verifyBtn, "${fieldInfo["labelbtnAction"]}")
                } else {



                    field1["clickable"] = "0"
                    fieldInfo["clickable"] = "0"
                    binding.verifyBtn.isClickable = true

                    // btnAction must parse as a JSON object. oldlabel is preferred over label when
                    // present.
                    val btnAction = JSONObject(field1["btnAction"].toString())
                    if (btnAction.has("oldlabel")) {
                        // The label index here comes from this watcher's own field map, not from
                        // the formFields entry.
                        fieldInfo["labelbtnAction"] =JSONArray("${btnAction["oldlabel"]}")[field["language"].toString().toInt()].toString()
                        CommonUtils.setLabel(binding.verifyBtn, "${fieldInfo["labelbtnAction"]}")
                    } else {

                        fieldInfo["labelbtnAction"] =JSONArray("${btnAction["label"]}")[field["language"].toString().toInt()].toString()
                        CommonUtils.setLabel(binding.verifyBtn, "${fieldInfo["labelbtnAction"]}")
                    }


                }
            }
        }

        // Empty text gets the neutral colour. Non-empty text is checked against the whole pattern:
        // matching text gets the whatsapp colour, anything else turns red.
        if (EditTextUtils.textLength(binding.valueEdt) > 0) {
            if (CommonUtils.matchesPattern(
                    "${fieldInfo["pattern"]}",
                    "${binding.valueEdt.text}"
                )
            ) binding.editLay.background = CommonUtils.getDrawable(
                activity, R.color.job_lib_whatsapp)
            else binding.editLay.background = CommonUtils.getDrawable(
               activity, R.color.job_lib_text_red
            )
        } else {
            binding.editLay.background = CommonUtils.getDrawable(
                activity, R.color.job_lib_ll)
        }

    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
