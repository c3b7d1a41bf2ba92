/*
 * Rebuilds the place dialog's district rows when a state is picked. The state id comes from the
 * first place model's district list at the spinner position, and each entry in taluks with that
 * state id becomes a row map. Each row counts how many of its taluks are already among the
 * selected taluk ids. The adapter, if one is set, is then told to redraw.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

import java.util.HashMap;

import models.PlaceModel;

/** The state chosen in the place dialog: its districts are listed, with the taluks already ticked counted. */
public final class DistrictSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final Blood_Donor_MainActivity activity;

    public DistrictSpinnerListener(Blood_Donor_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PlaceModel places = activity.getPlace_model().get(0);
        // Spinner positions are used directly as indexes into places.district, so the spinner's
        // list must keep the same order.
        String stateId = places.district.get(position).state_id;
        activity.getDistrict_List().clear();
        for (PlaceModel.District district : places.taluks) {
            if (stateId.equals(district.state_id)) {
                int ticked = 0;
                for (PlaceModel.Taluk taluk : district.taluk_array) {
                    if (activity.getSelected_taluk_ids().contains(taluk.taluk_id)) {
                        ticked++;
                    }
                }
                HashMap<String, String> row = new HashMap<>();
                row.put("id", district.district_id);
                row.put("district_name", district.district);
                row.put("isselected_position", "0");
                // A district is ticked only when all its taluks are chosen and it has at least
                // one: 3 of 3 gives "1", while 2 of 3 or 0 of 0 gives "0".
                row.put("ischecked", ticked == district.taluk_array.size() && ticked > 0 ? "1" : "0");
                row.put("selected_taluk", String.valueOf(ticked));
                row.put("total_taluk", String.valueOf(district.taluk_array.size()));
                activity.getDistrict_List().add(row);
            }
        }
        if (activity.getStateDistrictAdapter() != null) {
            activity.getStateDistrictAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
