/*
 * Retrofit declaration of the calendar-services calls. Each method posts the given map as form
 * fields to calendar_services.php and reads the reply as a JSON list of its own model type, so
 * which job the server does depends only on the map's action field.
 */
package kl;

import java.util.ArrayList;
import java.util.Map;

import jl.FeedbackItem;
import data.CategoryResponse;
import models.DistrictModel;
import models.RegistrationResponse;
import models.ServiceItem;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The calendar-services API: one form post, the "action" field picks the job. */
public interface ApiService {
    /**
     * The map entries become the form fields one for one, so the map must hold every field the
     * action needs.
     */
    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<jl.ServiceItem>> fetchCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<model.Category>> getOtherServices(@FieldMap Map<String, String> params);

    /**
     * Its ServiceItem is the models one; fetchCategories above reads the jl class of the same
     * name.
     */
    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<ServiceItem>> getServices(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<DistrictModel>> getDistricts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<CategoryResponse>> getCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<CategoryResponse.Category>> getCategoryList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<RegistrationResponse>> postRequest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<RegistrationResponse>> changeNumber(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calendar_services.php")
    Call<ArrayList<FeedbackItem>> postFeedback(@FieldMap Map<String, String> params);
}
