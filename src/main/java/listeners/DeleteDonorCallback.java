/*
 * Handles the server's reply after a donor request is deleted or its timing is set. Only a
 * successful reply with a non-empty body whose first map has status "success" makes the activity
 * clear its loaded requests, reset lastId to "0" and fetch the list again from the start. A
 * network failure shows a fixed toast.
 */
package listeners;

import android.widget.Toast;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_My_Request_Activity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A request deleted or its timing set: the list is read again from the start. */
public final class DeleteDonorCallback implements Callback<ArrayList<HashMap<String, String>>> {
    private final Blood_Donor_My_Request_Activity activity;

    public DeleteDonorCallback(Blood_Donor_My_Request_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        // Any other reply, such as an error status, a null body or an empty list, is ignored
        // without a message.
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()
                && "success".equals(response.body().get(0).get("status"))) {
            activity.requestList.clear();
            activity.lastId = "0";
            activity.loadDonorRequests();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        Toast.makeText(activity, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்..", Toast.LENGTH_SHORT).show();
    }
}
