/*
 * Builds one Retrofit ApiService lazily behind a synchronized getter, so every caller shares the
 * same instance.
 */
package lp;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The rental library's Retrofit client (the rental API's data.php); replies reach the screens on the main thread. */
public final class ApiClient {
    static final String BASE_URL = "https://www.rental-host.example/rental/api/lib/";

    private static ApiClient client;

    private final ApiService apiService;

    private ApiClient() {
        Handler main = new Handler(Looper.getMainLooper());
        // Callbacks are posted through a main-looper Handler, so onResponse and onFailure can
        // touch views directly. Retrofit needs the base URL to end with a slash for data.php to
        // resolve under it.
        apiService = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post).build().create(ApiService.class);
    }

    public static synchronized ApiClient getClient() {
        if (client == null) {
            client = new ApiClient();
        }
        return client;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
