package actions;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The change-mobile button of the profile: the sign-up with OTP opens for the new number.
 */
public final class ContainerClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public ContainerClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.intentLauncher.launch(new android.content.Intent(activity,
                brinoria.jobs.career.jobslibrary.employee.activity.RegistrationActivity.class));
    }
}
