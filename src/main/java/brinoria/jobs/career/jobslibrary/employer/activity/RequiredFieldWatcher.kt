/*
 * Watches one dynamic text field of the company register form. On each edit it writes the
 * URL-encoded text into the matching entry of activity.formFields. For required fields it also
 * colours the field's background: red when the trimmed text is non-empty but shorter than
 * minLength, the whatsapp colour when it is long enough, and neutral when it is empty. It then
 * asks the activity to recount valid fields. Multi-line fields are measured after
 * CommonUtils.cleanText.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.text.Editable
import android.text.TextWatcher
import brinoria.jobs.career.jobslibrary.R
import databinding.DynamicEdittextBinding
import helpers.MapUtils
import java.net.URLEncoder
import utils.CommonUtils

class RequiredFieldWatcher(
    private val field: HashMap<String, Any>,
    private val binding: DynamicEdittextBinding,
    private val activity: Employer_Company_Register,
    private val fieldInfo: HashMap<String, String>,

) :
    TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (field.containsKey("inputType") && field["inputType"] == "number") {
            // A lone "0" in a number field is cleared. setText fires onTextChanged again with
            // empty text, and that second pass does the form update. The return stops "0" from
            // being stored.
            if (binding.valueEdt.text.toString() == "0") {
                binding.valueEdt.setText("")

                return
            }
        }

        for (field1 in activity.formFields) {
            // Every formFields entry whose name matches is updated, not just the first one.
            if (field1["name"] == fieldInfo["name"]) {
                // The value is stored URL-encoded, so "a b&c" becomes "a+b%26c". The id gets the
                // same encoded string.
                field1["value"] = URLEncoder.encode(binding.valueEdt.text.toString(), "UTF-8")
                field1["id"] = "${field1["value"]}"



            }
        }

        if (field["required"] == "1") {
            if (fieldInfo["inputType"] == "textMultiLine") {
                // For example, with minLength 10 the text "hello " trims to 5 characters, so the
                // field turns red.
                if (CommonUtils.cleanText(binding.valueEdt.text.toString()).trim().length > 0 && CommonUtils.cleanText(binding.valueEdt.text.toString()).trim().length < MapUtils.getInt(field, "minLength")) {
                    binding.editLay.background = CommonUtils.getDrawable(
                        activity, R.color.job_lib_text_red
                    )
                } else if (CommonUtils.cleanText(binding.valueEdt.text.toString()).trim().length > 0) {
                    binding.editLay.background = CommonUtils.getDrawable(
                        activity, R.color.job_lib_whatsapp
                    )
                } else {
                    binding.editLay.background = CommonUtils.getDrawable(
                        activity, R.color.job_lib_ll
                    )
                }
            } else {
                if (binding.valueEdt.text.toString()
                        .trim().length > 0 && binding.valueEdt.text.toString().trim().length < MapUtils.getInt(field, "minLength")
                ) {
                    binding.editLay.background = CommonUtils.getDrawable(
                        activity, R.color.job_lib_text_red
                    )
                } else if (binding.valueEdt.text.toString().trim().length > 0) {
                    binding.editLay.background = CommonUtils.getDrawable(
                        activity, R.color.job_lib_whatsapp
                    )
                } else {
                    binding.editLay.background = CommonUtils.getDrawable(
                        activity, R.color.job_lib_ll
                    )
                }
            }


            // The recount runs only for required fields. Edits to optional fields never trigger
            // it.
            activity.countValidFields()


        }

    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
