package app.matrimony.listeners;

import brinoria.matrimony_lib.Mat_My_Profile;

public final class VerifyMailErrorListener implements p.a.d.p_2.a_2 {
    public final Mat_My_Profile activity;

    public VerifyMailErrorListener(Mat_My_Profile activity) {
        this.activity = activity;
    }

    /**
     * After a failed request, verify_mail becomes clickable again so the user can retry sending.
     */
    @Override
    public final void onErrorResponse(p.a.d.u_2 volleyError) {
        Mat_My_Profile mat_My_Profile = this.activity;
        System.out.println("rrrrr -- error rr " + volleyError);
        mat_My_Profile.verify_mail.setClickable(true);
    }
}
