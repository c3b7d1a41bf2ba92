package forumapi

import android.content.Context
import app.callbacks.PreferenceStore
import okhttp3.Interceptor
import okhttp3.Response
import android.provider.Settings

/**
 * Tells the forum API who asks: the signed-in employee's id and the device id go with every
 * request as query fields.
 */
class AuthInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val employeeId = PreferenceStore().getString(context, "employee_id")
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val url = chain.request().url.newBuilder()
            .addQueryParameter("employee_id", employeeId)
            .addQueryParameter("android_id", androidId)
            .build()
        val request = chain.request().newBuilder().url(url).build()
        return chain.proceed(request)
    }
}
