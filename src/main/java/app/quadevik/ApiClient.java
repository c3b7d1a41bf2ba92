/*
 * Builds one Retrofit instance on first use and stores it in the shared ApiHolder.retrofit field.
 * Responses are parsed as JSON with Gson. Each call returns an ApiService proxy created from that
 * stored instance.
 */
package app.quadevik;

import app.network.api.ApiHolder;
import app.network.api.ApiService;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static ApiService getApiService() {

        // Creation is lazy: later calls reuse the stored instance, so the settings below take
        // effect only on the first call.
        if (ApiHolder.retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://shop.example/mirelia/api/index.php/");

            Gson gson = new Gson();
            GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(gsonFactory);
            // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

            ApiHolder.retrofit = builder.build();
        }

        // Every call creates a new service proxy, but all proxies share the one Retrofit instance.
        return ApiHolder.retrofit.create(ApiService.class);
    }
}
