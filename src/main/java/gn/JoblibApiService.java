/*
 * Retrofit interface whose methods each send a form-encoded POST built from the caller's field
 * map. All methods but lastLogin go to the same endpoint, so the fields sent decide which list the
 * server returns. The declared return type only decides what Gson tries to parse the reply into.
 */
package gn;

import java.util.Map;

import jn.JobListResponse;
import model.Category;
import model.District;
import model.Experience;
import model.FilterList;
import model.JobType;
import model.Qualification;
import model.QualificationCourse;
import model.Skill;
import model.Workmode;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The placement library's calls: job lists and the filter's lists from the jobs API (the "action"
 * field picks the list) and the daily last-login report.
 */
public interface JoblibApiService {
    /**
     * The job list call; Gson parses the reply into a JobListResponse.
     */
    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<JobListResponse> postAction(@FieldMap Map<String, String> fields);

    /**
     * lastLogin posts to a separate script and hands back the raw body unparsed, leaving the
     * caller to read it.
     */
    @FormUrlEncoded
    @POST("getdata.php")
    Call<ResponseBody> lastLogin(@FieldMap Map<String, String> fields);

    /**
     * This and the filter calls below differ only in the element type of FilterList built from the
     * reply. The caller must send fields for which the server answers in that shape.
     */
    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<Category>> getCategories(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<District>> getDistricts(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<JobType>> getJobTypes(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<Skill>> getSkills(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<Experience>> getExperiences(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<Workmode>> getWorkmodes(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<Qualification>> getQualifications(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/index_v4_3.php")
    Call<FilterList<QualificationCourse>> getCourses(@FieldMap Map<String, String> fields);
}
