package network;

import java.util.Map;

import model.HomeMap;
import model.MasterResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The profile server (CommonString's base URL): each form names its request in "action". */
public interface ApiInterface {
    @FormUrlEncoded
    @POST(".")
    Call<MasterResponse> getMaster(@FieldMap Map<String, String> input);

    @FormUrlEncoded
    @POST(".")
    Call<HomeMap> updateUser(@FieldMap Map<String, String> input);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> getSingleContentWithRelatedPost(@FieldMap Map<String, String> input);
}
