/*
 * Builds the Retrofit ArticleApi on the first call and caches it. Every request passes through
 * AuthInterceptor, which is given the application context so no activity is held.
 */
package api

import android.content.Context
import forumapi.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The article API's client (one for the app), telling the server who asks. */
object ApiClientImpl {
    private var api: ArticleApi? = null

    @JvmStatic
    fun getInstance(context: Context): ArticleApi {
        // Later calls return the cached api, whatever context they pass.
        return api ?: Retrofit.Builder().baseUrl("https://jobs-api.example/api/")
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(context.applicationContext)).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(ArticleApi::class.java).also { api = it }
    }
}
