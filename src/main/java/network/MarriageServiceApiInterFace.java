package network;

import java.util.List;
import java.util.Map;

import model.UpiOrderResponse;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The marriage-service payment API (base .../thirumanam/paytm/). */
public interface MarriageServiceApiInterFace {
    /** Creates the UPI order of a plan: userid, planid, st, sid, from_app, payment_type. */
    @FormUrlEncoded
    @POST("upi_order.php")
    Call<List<UpiOrderResponse>> getUpiOrder(@FieldMap Map<String, String> fields);
}
