/*
 * Five methods declare the same form-encoded POST to data.php and differ only in name. The field
 * map decides what the server does.
 */
package lp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The rental API: one address, the "action" field picks the job; every answer is a list of rows. */
public interface ApiService {
    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<HashMap<String, String>>> getListView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<HashMap<String, String>>> getDistrictTaluk(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<HashMap<String, String>>> getProperty(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<HashMap<String, String>>> sendAction(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("data.php")
    Call<ArrayList<HashMap<String, String>>> request(@FieldMap Map<String, String> params);
}
