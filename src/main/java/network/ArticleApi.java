package network;

import java.util.Map;

import model.DynamicResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The apps server's feedback endpoint (under its /apps/ base), and the profile server's content
 * lists (under CommonString's base), which carry the device's details as headers.
 */
public interface ArticleApi {
    @FormUrlEncoded
    @POST("appfeedback.php")
    Call<ResponseBody> postFeedback(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(".")
    Call<DynamicResponse> fetchList(@Header("device-id") String deviceId, @Header("version-code") String versionCode,
                                    @Header("app-name") String appName, @Header("language") String language,
                                    @Header("country") String country, @Header("add-remove") String addRemove,
                                    @FieldMap Map<String, String> fields);
}
