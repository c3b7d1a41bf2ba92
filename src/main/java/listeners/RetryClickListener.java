/*
 * Reads the ticked taluk ids from the activity and looks up their names in the first place model's
 * districts. It then writes the filter, the place label and the paging state back to the activity,
 * and asks for the loaded list again. The activity's check_loaded value decides which list is
 * reset and reloaded.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

import java.util.ArrayList;
import java.util.List;

import models.PlaceModel;

/**
 * OK in the place dialog: the ticked taluks become the place filter (city_id, their ids joined
 * by commas; none means everywhere), shown on the place line, and the list reloads from page one.
 */
public final class RetryClickListener implements View.OnClickListener {
    private final Blood_Donor_MainActivity activity;
    private final Dialog dialog;

    public RetryClickListener(Blood_Donor_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<String> ids = activity.getSelected_taluk_ids();
        List<String> names = new ArrayList<>();
        // Only the first place model is searched. Names follow the district and taluk order of
        // that model, not the order of ticking. An id with no matching taluk adds no name.
        for (PlaceModel.District district : activity.getPlace_model().get(0).taluks) {
            for (PlaceModel.Taluk taluk : district.taluk_array) {
                if (ids.contains(taluk.taluk_id)) {
                    names.add(taluk.taluk);
                }
            }
        }
        // The ids are joined even when no name matched, so ids 12 and 15 give "12,15". An empty
        // selection gives an empty string.
        activity.setCity_area_id(String.join(",", ids));
        if (!names.isEmpty()) {
            activity.location_txt.setText(String.join(", ", names));
        } else {
            // With no names, the line shows one of two fixed placeholder texts, picked by which
            // list is loaded.
            activity.location_txt.setText("Search_Donors".equals(activity.getCheck_loaded()) ? "இரத்தம் தேட விரும்பும் இடம்" : "இரத்தம் தேவைப்படுபவர் இடம்");
        }
        if ("Search_Donors".equals(activity.getCheck_loaded())) {
            activity.setLast_id("0");
            // The cursor goes back to 0 and the rows are cleared, so the request starts from the
            // first page and does not append to the old results.
            activity.getBlood_donors_list_array().clear();
            activity.getBloodDonorsList();
        } else {
            activity.setNeeders_last_id("0");
            activity.getBlood_needers_list_array().clear();
            activity.get_blood_needers();
        }
        dialog.dismiss();
    }
}
