/*
 * Fills the activity's time list and the given spinner from the server's rows when a time request
 * answers. A failed call logs and toasts without touching either.
 */
package listeners;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The times a request can ask blood for: kept in the screen's time list and offered after "Choose Time". */
public final class TimeCallback implements Callback<ArrayList<HashMap<String, String>>> {
    private final Blood_Donor_MainActivity activity;
    private final Spinner spinner;

    public TimeCallback(Blood_Donor_MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, String>>> call, Response<ArrayList<HashMap<String, String>>> response) {
        // An unsuccessful reply or an empty body leaves the old list and the spinner's adapter in
        // place.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        activity.getTime_list().clear();
        List<String> items = new ArrayList<>();
        // The prompt takes spinner position 0, so spinner position p matches getTime_list() index
        // p - 1. For example, the first time sits at position 1 and at index 0.
        items.add("Choose Time");
        for (HashMap<String, String> row : response.body()) {
            // A row without a time goes into neither list, which keeps that offset exact.
            if (row.get("time") != null) {
                activity.getTime_list().add(row);
                items.add(row.get("time"));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, String>>> call, Throwable t) {
        Log.e("TimeCallback", "Loading times failed", t);
        Toast.makeText(activity, "Could not load times", Toast.LENGTH_SHORT).show();
    }
}
