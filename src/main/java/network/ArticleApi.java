package network;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The calendar's JSON requests: the notification filter's topic or district list and the chosen
 * ids; a category's stories; the astrologer's answered questions.
 */
public interface ArticleApi {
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
