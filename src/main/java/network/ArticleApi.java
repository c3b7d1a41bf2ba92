package network;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The apps server's feedback endpoint, under its /apps/ base. */
public interface ArticleApi {
    @FormUrlEncoded
    @POST("appfeedback.php")
    Call<ResponseBody> postFeedback(@FieldMap Map<String, String> fields);
}
