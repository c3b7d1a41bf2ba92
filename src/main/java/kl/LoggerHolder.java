package kl;

import okhttp3.Interceptor;

/** The calendar-services library's request logger: prints each request's method and address. */
public final class LoggerHolder {
    public static final Interceptor interceptor = chain -> {
        System.out.println("== " + chain.request().method() + " " + chain.request().url());
        return chain.proceed(chain.request());
    };
}
