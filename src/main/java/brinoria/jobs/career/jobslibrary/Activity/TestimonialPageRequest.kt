/*
 * Builds a POST request for one page of testimonials: the form body sets action=gettestimonial and
 * load to the page number as text, so page 2 sends load=2, and the parameters are logged on each
 * call.
 */
package brinoria.jobs.career.jobslibrary.Activity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import brinoria.jobs.career.jobslibrary.helper.AppLogger

class TestimonialPageRequest(private val page: Int, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(Request.Method.POST, "https://careerportal.example/admin/getdata.php", listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params = hashMapOf("action" to "gettestimonial")
        params["load"] = page.toString()
        AppLogger.e("paramsresponse", "$params")
        return params
    }


}
