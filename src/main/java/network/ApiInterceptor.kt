package network

import okhttp3.Interceptor
import okhttp3.Response

/** The payment client's interceptor: logs each call's URL and passes it on unchanged. */
object ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        println("==== api : " + chain.request().url)
        return chain.proceed(chain.request())
    }
}
