package brinoria.jobs.career.placement.activity

import android.util.Log

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logs the server's reply to a job status call.
 */
class JobStatusCallback : Callback<ArrayList<HashMap<String, String>>> {

    override fun onResponse(
        call: Call<ArrayList<HashMap<String, String>>>,
        response: Response<ArrayList<HashMap<String, String>>>
    ) {
        if (response.isSuccessful()) {
            // On success the body may be null or empty, or its first map may lack
            // "status". Then nothing is logged here.
            response.body()?.firstOrNull()?.get("status")?.let { Log.e("JOBS_LIB_CALL_RESPONCE", it) }
        }

        // Runs whether or not the call succeeded. The body may be null.
        Log.e("JOBS_LIB_CALL_RESPONCE", "${response.body()}")
    }

    override fun onFailure(call: Call<ArrayList<HashMap<String, String>>>, t: Throwable) {
        Log.e("TAG", "Got error : " + t.localizedMessage)
    }
}
