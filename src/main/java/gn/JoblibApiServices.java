package gn;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The placement library's Retrofit clients of the jobs server (admin/): one for the job lists and
 * one (mJoblibApiServices_getdata) for the data calls; answers come on the main thread, as
 * Retrofit gives them on Android.
 */
public final class JoblibApiServices {
    public static final String BASE_URL = "https://api.example/admin/";
    public static JoblibApiServices instance;
    public static JoblibApiService mJoblibApiServices_getdata;
    public final JoblibApiService service;

    JoblibApiServices() {
        service = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build()
                .create(JoblibApiService.class);
    }

    public JoblibApiService service() {
        return service;
    }

    public static final class Companion {
        private Companion() {
        }

        public static synchronized JoblibApiServices get() {
            if (instance == null) {
                instance = new JoblibApiServices();
                mJoblibApiServices_getdata = instance.service;
            }
            return instance;
        }
    }
}
