/*
 * Reports the outcome of a blood request submission. Success needs a 2xx reply with a non-empty
 * body whose first map has status "success". In that case the request's mobile number is saved
 * under BLOOD_NEEDES_MOBILE_NO and a confirmation toast is shown. Any other reply, and any network
 * failure, shows the same fixed failure toast.
 */
package listeners;

import android.widget.Toast;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The reply to a request for blood: told to the user; the number it was sent from finds it under "my requests". */
public final class NeedDonorCallback implements Callback<ArrayList<HashMap<String, String>>> {
    private final Blood_Donor_MainActivity activity;
    /**
     * The submitted form values; only the "mobile" entry is read here.
     */
    private final HashMap<String, String> request;

    public NeedDonorCallback(Blood_Donor_MainActivity activity, HashMap<String, String> request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()
                && "success".equals(response.body().get(0).get("status"))) {
            // The number is saved only on success, so a failed submission leaves any earlier
            // stored number in place.
            new PreferenceStore().putString(activity, "BLOOD_NEEDES_MOBILE_NO", request.get("mobile"));
            Toast.makeText(activity, "உங்கள் இரத்த தேவை பதிவு செய்யப்பட்டது.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        Toast.makeText(activity, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்..", Toast.LENGTH_SHORT).show();
    }
}
