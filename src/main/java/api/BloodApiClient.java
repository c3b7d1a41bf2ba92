/*
 * One Retrofit client is built on the first getInstance call, and its constructor puts the same
 * BloodApiService in both static service fields, so those fields stay null until getInstance has
 * run once.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the blood donor API; replies reach the screens on the main thread. */
public final class BloodApiClient {
    static final String BASE_URL = "https://api.example/blood_donor/";

    private static BloodApiClient instance;
    public static BloodApiService mBloodlibApiServices;
    public static BloodApiService mBloodlibApiServices_getdata;

    final Retrofit retrofit;

    private BloodApiClient() {
        Handler main = new Handler(Looper.getMainLooper());
        // Retrofit hands each call's callback to this executor, which posts it onto the main
        // looper's Handler.
        retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post).build();
        mBloodlibApiServices = retrofit.create(BloodApiService.class);
        mBloodlibApiServices_getdata = mBloodlibApiServices;
    }

    /**
     * Synchronized so two threads cannot both find instance null and build two clients.
     */
    public static synchronized BloodApiClient getInstance() {
        if (instance == null) {
            instance = new BloodApiClient();
        }
        return instance;
    }

    public BloodApiService getNeedDonorService() {
        return mBloodlibApiServices;
    }
}
