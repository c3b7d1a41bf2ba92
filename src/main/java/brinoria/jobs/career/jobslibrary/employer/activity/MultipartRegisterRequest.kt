/*
 * Builds the multipart POST used for company registration. Each form value goes either into the
 * text params or into the file parts. A value is sent as a file only when its field is a
 * FileUpload, its value is not blank and does not start with "https". getParams and getByteData
 * use that same test, so every value is sent exactly once. Headers are rebuilt from stored
 * preferences and the register activity each time Volley asks for them.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import app.callbacks.PreferenceStore
import com.android.volley.Response
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import brinoria.jobs.career.jobslibrary.helper.MultipartRequest

class MultipartRegisterRequest(
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
    url: String,
    private val values: HashMap<String, String>,
    private val register: Employer_Company_Register
) : MultipartRequest(
    // POST
    1, url, errorListener, listener
) {

    override fun getByteData(): Map<String, MultipartRequest.DataPart> {
        val params: MutableMap<String, MultipartRequest.DataPart> = HashMap()
        for (field in register.formFields) {
            if (field["fieldType"] == "FileUpload" && values.containsKey(field["name"]) && "${values[field["name"]]}".trim().isNotEmpty() && !"${values[field["name"]]}".startsWith("https", false)) {
                // The part name is the text after the last '/'. For example,
                // "/sdcard/Download/logo.png" gives "logo.png". A path with no slash gives
                // lastIndexOf -1 + 1 = 0, so the whole string is used.
                params[field["name"].toString()] = MultipartRequest.DataPart("${values[field["name"]]}".substring("${values[field["name"]]}".lastIndexOf('/') + 1), AppUtils.fileToByteArray("${values[field["name"]]}"))
            }
        }
        AppLogger.e("register=====file",params.toString())
        return params
    }

    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()

        // The token is read from preferences on every call, so a token stored after this request
        // was built is still picked up.
        headers["Authorization"] = "Bearer " + PreferenceStore().getString(register, "employer_token")
        headers["package"] = register.packageName
        headers["referrer"] = PreferenceStore().getString(register, "referrer")
        headers["android_id"] = AppUtils.getAndroidId(register)
        headers["fcmId"] = PreferenceStore().getString(register, "regId")
        headers["vcode"] = "${AppUtils.versioncode_get(register)}"


        // The bearer token is left out of the log
        AppLogger.e("=========TKM",(headers - "Authorization").toString())
        return headers

    }

    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap<String, String>()
        // Every value starts out as a text param. The loop then removes the fields that
        // getByteData sends as file parts.
        params.putAll(values)
        for (field in register.formFields) {
            if (field["fieldType"] == "FileUpload" && values.containsKey(field["name"]) && "${values[field["name"]]}".trim().isNotEmpty() && !"${values[field["name"]]}".startsWith("https", false)) {
                params.remove(field["name"].toString())
            }
        }
        AppLogger.e("register=====",params.toString())
        return params
    }
}
