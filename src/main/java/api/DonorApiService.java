/*
 * Both calls post form fields to the same page, so only the field map tells requests apart; the
 * declared return type only sets how each reply is read.
 */
package api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.DonorRequest;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The blood donor API as the "my requests" screen calls it. */
public interface DonorApiService {
    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<DonorRequest>> getRegisteredDonors(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("blood_donor_api.php")
    Call<ArrayList<HashMap<String, String>>> sendAction(@FieldMap Map<String, String> fields);
}
