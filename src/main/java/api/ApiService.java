package api;

import java.util.List;
import java.util.Map;

import model.FullProfile;
import model.HomeTab;
import model.LoginReply;
import model.MatchProfile;
import model.ProfileData;
import model.RegistrationData;
import model.ReportOption;
import model.RequestStatus;
import model.ShareDetails;
import models.Option;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The matrimony API as the newer screens call it: the same action-driven endpoint as the older
 * screens, with the API version, key, app version and device in the headers.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<ShareDetails>> getShare(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                      @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<RequestStatus>> request(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                      @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<ReportOption>> getReportOptions(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                              @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<RequestStatus>> reportUser(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                         @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<RequestStatus>> fetch(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                    @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<ReportOption>> fetchDeleteOptions(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                                @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<LoginReply>> login(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                 @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<HomeTab>> getFragments(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                     @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<RequestStatus>> postAction(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                         @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<MatchProfile>> getMatches(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                        @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<MatchProfile>> fetchMatches(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                          @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<FullProfile>> getFullView(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                        @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<MatchProfile>> getBlockedProfiles(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                                @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<MatchProfile>> fetchProfiles(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                           @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<List<Option>> fetch(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<RegistrationData>> getImage(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                          @Header("device") String device, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("matrimony/admin/api/mapi_v1.php")
    Call<List<ProfileData>> post(@Header("version") int version, @Header("apikey") String apiKey, @Header("v_code") String vCode,
                                 @Header("device") String device, @FieldMap Map<String, String> params);
}
