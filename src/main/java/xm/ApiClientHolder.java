package xm;

import retrofit2.Retrofit;

/** The grocery library's one Retrofit instance: the first screen that needs it builds it. */
public final class ApiClientHolder {
    public static Retrofit retrofit;
}
