/*
 * Declares one Retrofit endpoint that posts form-encoded fields and expects the response body as a
 * list of string-keyed maps.
 */
package app.network.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /** Sends the given fields to index.php. */
    @FormUrlEncoded
    @POST("index.php")
    Call<ArrayList<HashMap<String, Object>>> fetchRecords(@FieldMap Map<String, String> fields);
}
