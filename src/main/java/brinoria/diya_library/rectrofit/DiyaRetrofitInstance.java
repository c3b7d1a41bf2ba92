package brinoria.diya_library.rectrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop's two Retrofit clients: the store API and the payment API, each made once. The
 * callbacks touch views: they run on the main thread, as Retrofit gives them on a device.
 */
public class DiyaRetrofitInstance {
    public static final String BASE_URL = "https://shop.example/api/";
    public static final String PAYMENT_URL = "https://shop.example/payment/";

    private static Retrofit retrofit, retrofitPayment;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofit;
    }

    public static synchronized Retrofit getInstancePayment() {
        if (retrofitPayment == null) {
            retrofitPayment = new Retrofit.Builder().baseUrl(PAYMENT_URL).addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofitPayment;
    }
}
