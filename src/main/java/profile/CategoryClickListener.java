package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The add button of the qualification (0): the qualification dialog opens; its update button (1):
 * the picked qualification is saved with the rest of the profile.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public CategoryClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            activity.showEducationDialog();
            return;
        }
        // The dialog's picks replace what the fetched profile held.
        activity.profileData.remove("education");
        ProfileForm.post(activity);
        activity.getEducationDialog().dismiss();
    }
}
