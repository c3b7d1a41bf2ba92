/*
 * Builds a POST request to a fixed endpoint whose form body carries only action=district_test, and
 * logs the parameters each time Volley asks for them; the response string goes to the listener
 * passed in.
 */
package brinoria.jobs.career.jobslibrary.Activity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import brinoria.jobs.career.jobslibrary.helper.AppLogger

class TestimonialDistrictRequest(listener: Response.Listener<String>, errorListener: Testimonial.NoOpErrorListener) :
    StringRequest(
        Request.Method.POST, "https://careerportal.example/admin/api/emp_index_web_v2.php",
        listener, errorListener
    ) {
    override fun getParams(): MutableMap<String, String> {
        val params = hashMapOf("action" to "district_test")
        AppLogger.e("paramsresponse", "$params")
        return params
    }


}
