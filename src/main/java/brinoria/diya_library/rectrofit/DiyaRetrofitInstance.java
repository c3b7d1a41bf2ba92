package brinoria.diya_library.rectrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop's two Retrofit clients: the store API and the payment API, each made once.
 */
public class DiyaRetrofitInstance {
    public static final String BASE_URL = "https://shop.example/api/";
    public static final String PAYMENT_URL = "https://shop.example/payment/";

    private static Retrofit retrofit, retrofitPayment;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    public static synchronized Retrofit getInstancePayment() {
        if (retrofitPayment == null) {
            retrofitPayment = new Retrofit.Builder().baseUrl(PAYMENT_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofitPayment;
    }
}
