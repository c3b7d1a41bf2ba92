/*
 * Fills the request form's blood-group grid from a Retrofit reply. Each returned group that has a
 * name becomes a row map, and every row also carries the group currently selected on the activity.
 * The grid then gets a new ItemListAdapter tagged "BLOOD_GROUP". A failed request only shows a
 * short toast.
 */
package listeners;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.ItemListAdapter;
import models.BloodGroupModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The request form's blood groups: shown in its grid, the group chosen so far marked. */
public final class BloodGroupCallback implements Callback<ArrayList<BloodGroupModel>> {
    private final Blood_Donor_MainActivity activity;
    private final RecyclerView grid;

    public BloodGroupCallback(Blood_Donor_MainActivity activity, RecyclerView grid) {
        this.activity = activity;
        this.grid = grid;
    }

    @Override
    public void onResponse(Call<ArrayList<BloodGroupModel>> call, Response<ArrayList<BloodGroupModel>> response) {
        // A non-2xx status or a null body leaves the grid as it was and shows no message.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        ArrayList<HashMap<String, String>> groups = new ArrayList<>();
        for (BloodGroupModel group : response.body()) {
            // Groups with no blood_group name are skipped, but a kept row may still have a null
            // id.
            if (group.blood_group != null) {
                HashMap<String, String> row = new HashMap<>();
                row.put("id", group.id);
                row.put("blood_group", group.blood_group);
                // Every row gets the same current selection, so the adapter can compare it with
                // that row's own id.
                row.put("select_id", activity.getSelect_blood_id());
                groups.add(row);
            }
        }
        // Each successful reply installs a fresh adapter, replacing any earlier one.
        grid.setAdapter(new ItemListAdapter(groups, activity, "BLOOD_GROUP", activity, 0, false));
    }

    @Override
    public void onFailure(Call<ArrayList<BloodGroupModel>> call, Throwable t) {
        Toast.makeText(activity, "Could not load blood groups", Toast.LENGTH_SHORT).show();
    }
}
