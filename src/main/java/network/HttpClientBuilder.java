package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/** A plain Retrofit client for one base URL; the callers read the raw reply on the main thread. */
public final class HttpClientBuilder {
    private HttpClientBuilder() {
    }

    public static Retrofit baseUrl(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(url).callbackExecutor(main::post).build();
    }
}
