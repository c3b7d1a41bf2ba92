package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * On request failure, logs the error and stops the profile list's spinner.
 */
public final class InterestByMeProfileErrorListener implements p_2.a_2 {
    public final Mat_Interest_by_me_profile profile;

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        Mat_Interest_by_me_profile profile = this.profile;

                System.out.println("rrrr " + volleyError);
                // 8 is View.GONE.
                profile.progressBar.setVisibility(8);


    }

    public InterestByMeProfileErrorListener(Mat_Interest_by_me_profile profile) {
        this.profile = profile;
    }
}
