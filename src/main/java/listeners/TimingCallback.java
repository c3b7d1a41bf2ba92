/*
 * Builds a picker from the server's timing rows. On a choice it posts an update_timeing action for
 * the request id given at construction, and DeleteDonorCallback gets the reply.
 */
package listeners;

import android.app.AlertDialog;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_My_Request_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The timings a request can take: one is picked and set on the request, then the list is read again. */
public final class TimingCallback implements Callback<ArrayList<HashMap<String, String>>> {
    private final Blood_Donor_My_Request_Activity activity;
    private final String requestId;

    public TimingCallback(Blood_Donor_My_Request_Activity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        // Rows without a time are dropped here, so labels and times share indexes and which picks
        // the matching row.
        List<HashMap<String, String>> times = new ArrayList<>();
        for (HashMap<String, String> row : response.body()) {
            if (row.get("time") != null) {
                times.add(row);
            }
        }
        String[] labels = new String[times.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = times.get(i).get("time");
        }
        new AlertDialog.Builder(activity).setTitle("இரத்தம் தேவைப்படும் நேரம்")
                .setItems(labels, (dialog, which) -> {
                    HashMap<String, String> fields = new HashMap<>();
                    fields.put("action", "update_timeing");
                    fields.put("id", requestId);
                    // The server gets the chosen row's id, not its time label.
                    fields.put("time", times.get(which).get("id"));
                    activity.apiService.sendAction(fields).enqueue(new DeleteDonorCallback(activity));
                }).show();
    }

    /**
     * A failed call shows nothing.
     */
    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
    }
}
