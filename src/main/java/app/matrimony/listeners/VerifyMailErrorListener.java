/*
 * When a verify-email request fails, prints the error and makes the profile screen's verify_mail
 * view clickable again; it holds no progress dialog to close.
 */
package app.matrimony.listeners;

import brinoria.matrimony_lib.Mat_My_Profile;

public final class VerifyMailErrorListener implements com.android.volley.Response.ErrorListener {
    public final Mat_My_Profile activity;

    public VerifyMailErrorListener(Mat_My_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Mat_My_Profile mat_My_Profile = this.activity;
        System.out.println("rrrrr -- error rr " + volleyError);
        mat_My_Profile.verify_mail.setClickable(true);
    }
}
