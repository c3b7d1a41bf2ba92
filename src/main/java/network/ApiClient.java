package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The matrimony API's Retrofit client (the newer matrimony screens); replies reach the screens on the main thread. */
public final class ApiClient {
    public static final String BASE_URL = "https://matrimony.example/";

    private ApiClient() {
    }

    public static Retrofit getAuthClient() {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post).build();
    }
}
