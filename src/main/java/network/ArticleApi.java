package network;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.DynamicResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The apps server's feedback endpoint (under its /apps/ base), and the profile server's content
 * lists (under CommonString's base), which carry the device's details as headers; the calendar's
 * JSON requests: the notification filter's topic or district list and the chosen ids, a
 * category's stories, the astrologer's answered questions.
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

    /** Base …/apps/gcmdata/: the list for {"action": "topics" | other}. */
    @POST("api.php")
    Call<JsonArray> getFilters(@Body Map<String, String> body);

    /** Base …/appgcm/gcmcalendar/: {"email", "topicid"}. */
    @POST("topicupdate.php")
    Call<JsonArray> updateTopics(@Body Map<String, String> body);

    /** Base …/appgcm/gcmcalendar/: {"email", "districtid"}. */
    @POST("districtupdate.php")
    Call<JsonArray> updateDistricts(@Body Map<String, String> body);

    /** Base …/apps/calarticles/: {"type": "article", "id" (the last one had), "order", "catid"}. */
    @POST("getarticles.php")
    Call<ArrayList<Map<String, String>>> getArticles(@Body Map<String, String> body);

    /** Base …/apps/calqa/: {"id"}, the answered questions after that id. */
    @POST("getqa.php")
    Call<ArrayList<HashMap<String, Object>>> getAnswers(@Body Map<String, Object> body);
}
