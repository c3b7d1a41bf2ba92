package kl;

import retrofit2.Retrofit;

/** The calendar-services library's one Retrofit instance: the first screen that needs it builds it. */
public final class RetrofitProvider {
    public static Retrofit retrofit;
}
