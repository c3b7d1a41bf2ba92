package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A Retrofit client for the given base address, reading and writing JSON with Gson; its callbacks
 * run on the main thread, as Retrofit's own Android default does.
 */
public final class HttpClientBuilder {
    private HttpClientBuilder() {
    }

    public static Retrofit build(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }
}
