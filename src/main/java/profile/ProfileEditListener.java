package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The add button of the preferred locations: the districts open to pick from.
 */
public final class ProfileEditListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public ProfileEditListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.showFilterDialog("Preferred districts", activity.districtItems, activity.selectedDistricts, "DISTRICT_SELECT");
    }
}
