package api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.BloodGroupModel;
import models.DonorModel;
import models.NeederModel;
import models.PlaceModel;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The blood donor API: one page, the "action" field says what is asked. */
public interface BloodApiService {
    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<BloodGroupModel>> getBloodGroups(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<DonorModel>> searchDonors(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<NeederModel>> getNeedDonors(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<PlaceModel>> getAllPlaces(@FieldMap Map<String, String> fields);

    /** Actions answered with plain rows (request timings, posting a request, signing in). */
    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<HashMap<String, String>>> needDonorAction(@FieldMap Map<String, String> fields);
}
