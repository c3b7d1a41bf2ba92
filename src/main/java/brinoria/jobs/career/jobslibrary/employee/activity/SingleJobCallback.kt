/*
 * A Retrofit callback that only logs: a failure logs the throwable's message, and any response
 * logs its body. On a successful response it first reads "status" from the first map, which throws
 * if the body is null, empty or lacks that key.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.jobs.career.jobslibrary.helper.AppLogger

class SingleJobCallback : Callback<ArrayList<HashMap<String, String>>> {
    override fun onFailure(call: Call<ArrayList<HashMap<String, String>>>, t: Throwable) {
        AppLogger.e("TAG", "Got error : " + t.localizedMessage)
    }

    override fun onResponse(
        call: Call<ArrayList<HashMap<String, String>>>,
        response: Response<ArrayList<HashMap<String, String>>>
    ) {
        val body = response.body()
        if (response.isSuccessful){
            val status: String = body!![0]["status"]!!
            AppLogger.e("JOBS_LIB_CALL_RESPONCE", status)


        }
        AppLogger.e("JOBS_LIB_CALL_RESPONCE", "$body")

    }
}
