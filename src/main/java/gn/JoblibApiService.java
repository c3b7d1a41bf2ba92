package gn;

import java.util.Map;

import jn.JobListResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The placement library's calls: job lists from the jobs API (the "action" field picks the list)
 * and the daily last-login report.
 */
public interface JoblibApiService {
    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<JobListResponse> postAction(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getdata.php")
    Call<ResponseBody> lastLogin(@FieldMap Map<String, String> fields);
}
