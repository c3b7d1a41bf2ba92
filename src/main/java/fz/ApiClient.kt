/*
 * Builds a Retrofit client for the payment server. Services declares one form-encoded POST whose
 * fields come from the map, and Gson parses the reply into a list of string maps. apiServices is
 * built once on first use.
 */
package fz

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The rental payment server's client: the payment page's redirect, posted from the app, makes the order. */
class ApiClient {
    interface Services {
        @FormUrlEncoded
        @POST("pgRedirect.php")
        fun sendPayment(@FieldMap params: HashMap<String, Any>): Call<ArrayList<HashMap<String, String>>>
    }

    companion object {
        var instance: ApiClient? = null

        val apiServices: Services by lazy {
            // Retrofit callbacks are posted to the main looper, so an enqueued call's callbacks
            // may touch views directly.
            val main = Handler(Looper.getMainLooper())
            // Retrofit requires the base URL to end in "/" so that "pgRedirect.php" resolves
            // beneath it.
            Retrofit.Builder().baseUrl("https://payments.example/rental/rental_paytm/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { main.post(it) }.build().create(Services::class.java)
        }
    }
}
