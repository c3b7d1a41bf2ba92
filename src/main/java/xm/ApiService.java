package xm;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import models.DistrictResponse;
import models.ShopItem;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The grocery library's API: one form post to data.php, the "action" field picks the job. */
public interface ApiService {
    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<ShopItem>> getShopList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<DistrictResponse>> getDistricts(@FieldMap Map<String, String> params);

    /** check_user (shop owner) or buyer_check (buyer): the number's account and the OTP sent to it. */
    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<JsonObject>> checkUser(@FieldMap Map<String, String> params);
}
