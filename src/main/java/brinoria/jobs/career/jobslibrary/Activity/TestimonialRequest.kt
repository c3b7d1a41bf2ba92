/*
 * Builds the same testimonial POST as the paged request but always sends load=0, so it fetches the
 * first page; the parameters map is rebuilt and logged on each getParams call.
 */
package brinoria.jobs.career.jobslibrary.Activity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import brinoria.jobs.career.jobslibrary.helper.AppLogger

class TestimonialRequest(listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(Request.Method.POST, "https://careerportal.example/admin/getdata.php", listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["action"] = "gettestimonial"
        params["load"] = "0"
        AppLogger.e("paramsresponse", "$params")
        return params
    }


}
