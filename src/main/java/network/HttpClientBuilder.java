package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A Retrofit client for one base URL (raw or Gson replies), answering on the main thread. */
public final class HttpClientBuilder {
    private HttpClientBuilder() {
    }

    public static Retrofit baseUrl(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(main::post).build();
    }

    /** The same client, under the name the filter, stories and answers screens call. */
    public static Retrofit build(String url) {
        return baseUrl(url);
    }
}
