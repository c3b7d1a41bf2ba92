package handlers;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import profile.ProfileForm;

/**
 * The update button of a profile choice dialog: the picked skills, preferred districts or job
 * titles are saved with the rest of the profile.
 */
public final class FilterUpdateListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final String mode;
    public final int id;

    public FilterUpdateListener(Profile_View_Activity activity, String mode, int id) {
        this.activity = activity;
        this.mode = mode;
        this.id = id;
    }

    static String ids(ArrayList<HashMap<String, String>> selected) {
        ArrayList<String> ids = new ArrayList<>();
        for (HashMap<String, String> item : selected) {
            ids.add(item.get("id"));
        }
        return String.join(",", ids);
    }

    @Override
    public void onClick(View view) {
        if ("SKILL".equals(mode)) {
            activity.profileData.put("skills", ids(activity.selectedSkills));
        } else if ("DISTRICT_SELECT".equals(mode)) {
            activity.profileData.put("job-preferred-district", ids(activity.selectedDistricts));
        } else if ("JOBCAT".equals(mode)) {
            // The picks replace the job titles that the fetched profile held.
            activity.profileData.remove("category");
        }
        activity.getFilterDialog().dismiss();
        ProfileForm.post(activity);
    }
}
