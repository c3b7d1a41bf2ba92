/*
 * Closes the loading dialog first. A reply whose status isn't true shows its message centred and
 * stops there. A good reply is loaded into the activity, and only then are the seven wizard pages
 * built from the loaded values. A parse failure also stops before any page is added, so the wizard
 * stays empty.
 */
package responses;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_Edit_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import fragments.EducationFragment;
import fragments.ExtraDetailOneFragment;
import fragments.ExtraDetailTwoFragment;
import fragments.JobCategoryFragment;
import fragments.JobLocationFragment;
import fragments.PersonalInfoFragment;
import fragments.WorkFragment;

/**
 * The fetched profile for the profile wizard: stored, then the wizard's seven pages are made,
 * each filled from it.
 */
public final class ProfileResponseListener implements Response.Listener<String> {
    public final Profile_Edit_Activity activity;
    public final int id;

    public ProfileResponseListener(Profile_Edit_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoadingDialog();
        try {
            JSONObject json = new JSONObject(response);
            // optBoolean treats a missing status as false, so such replies take the message path.
            if (!json.optBoolean("status")) {
                AppUtils.toast_center(activity, json.optString("message"), 1);
                return;
            }
            // getJSONObject throws when profile is absent; the catch then returns before any page
            // exists.
            activity.loadProfileJson(json.getJSONObject("profile"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Profile_Edit_Activity a = activity;
        // Each page gets the activity twice plus the values loaded above. The pages go in at
        // indexes 0 to 6 with false, and one notifyDataSetChanged follows all seven.
        a.getAdapter().addFragment(0, new PersonalInfoFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().addFragment(1, new EducationFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().addFragment(2, new JobCategoryFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().addFragment(3, new WorkFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().addFragment(4, new JobLocationFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().addFragment(5, new ExtraDetailOneFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().addFragment(6, new ExtraDetailTwoFragment(a, a, a.getProfileValues()), false);
        a.getAdapter().notifyDataSetChanged();
    }
}
