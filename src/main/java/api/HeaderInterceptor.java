package api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each grocery request's URL, as the screens log their maps, and passes it on. */
public final class HeaderInterceptor implements Interceptor {
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        System.out.println("== request : " + chain.request().url());
        return chain.proceed(chain.request());
    }
}
