package profile;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/** The profile's save: the whole profile form (with the edit just made) goes to the server. */
public final class ProfileForm {
    private ProfileForm() {
    }

    public static void post(Profile_View_Activity activity) {
        activity.buildCategoryParams();
        activity.buildEducationParams();
        activity.buildLanguageExperienceParams();
        activity.showLoadingDialog();
        activity.postProfileUpdate(activity.profileData);
    }
}
