/*
 * Retrofit interface with two form-encoded POSTs to index.php. One returns Login_pojo rows and the
 * other sends any field map and returns a list of maps.
 */
package mirelia.retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mirelia.pojo_classes.Login_pojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    @POST("index.php")
    @FormUrlEncoded
    Call<List<Login_pojo>> checkUser(@Field("action") String action, @Field("mobile") String tankapp, @Field("send_otp") String send_otp);

    @POST("index.php")
    @FormUrlEncoded
    Call<ArrayList<HashMap<String, Object>>> Get_product(@FieldMap Map<String, String> params);

}
