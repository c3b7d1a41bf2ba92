/*
 * Declares the shop's server calls for Retrofit. Each method form-encodes the caller's map as the
 * POST body, and Gson turns the JSON array in the answer into a list of the named type. The paths
 * are relative, so the server a call reaches depends on the Retrofit instance that builds the
 * service; DiyaRetrofitInstance keeps one client for each base URL. Nothing is sent until the
 * caller enqueues or executes the returned Call, and a Call can run only once.
 */
package brinoria.diya_library.rectrofit;

import java.util.List;
import java.util.Map;

import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaGetPayment;
import brinoria.diya_library.pojo.DiyaHome;
import brinoria.diya_library.pojo.DiyaLanguage;
import brinoria.diya_library.pojo.DiyaMyAddress;
import brinoria.diya_library.pojo.DiyaOrderDetails;
import brinoria.diya_library.pojo.DiyaOrderList;
import brinoria.diya_library.pojo.DiyaOtp;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.pojo.DiyaSingleProduct;
import brinoria.diya_library.pojo.DiyaStateList;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop's API: each call posts its form (with its "action") to the store's one endpoint; the
 * order for a UPI payment goes to the payment endpoint.
 */
public interface DiyaAPIInterface {
    /**
     * The map's entries become the form fields, so the caller's map must carry every field the
     * server needs, such as the action. Retrofit rejects a null key or value in a field map when
     * it builds the request.
     */
    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaHome>> getHome(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaLanguage>> getDiyaLanguage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaProduct>> getProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaSingleProduct>> getSingleProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaCartWishlist>> getCartWishlist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaCartList>> getCartList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaOrderList>> getOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaOrderDetails>> getOrderDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaOtp>> sendOtp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaOtpCheck>> checkOtp(@FieldMap Map<String, String> params);

    /**
     * The answer is read as a list of the user type nested in DiyaOtpCheck, not as DiyaOtpCheck
     * itself.
     */
    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaOtpCheck.UserDtail>> addUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaMyAddress>> getMyAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("diya_api.php")
    Call<List<DiyaStateList>> getStateList(@FieldMap Map<String, String> params);

    /**
     * This is the only path that differs. When the service is built on the payment client, the
     * path resolves beneath PAYMENT_URL rather than the store's URL.
     */
    @FormUrlEncoded
    @POST("upi_order.php")
    Call<List<DiyaGetPayment>> getPaymentDetails(@FieldMap Map<String, String> params);
}
