package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_Edit_Activity;
import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The edit button of the profile: the profile editor opens; the profile is fetched again when it
 * reports a change.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public NextButtonListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("from", "PROFILE");
        params.put("employee_id", activity.getPrefs().getString(activity, "employee_id"));
        activity.intentLauncher.launch(new android.content.Intent(activity, Profile_Edit_Activity.class).putExtra("hashMap", params));
    }
}
