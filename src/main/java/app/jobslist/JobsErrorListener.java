/*
 * Turns a failed request's error object into one of five fixed messages for the jobs screen, shows
 * it through the fragment and then logs the error.
 */
package app.jobslist;

import android.util.Log;

import p.a.d.t_2;
import p.a.d.u_2;

public class JobsErrorListener implements p.a.d.p_2.a_2 {
    public final JobsFragment jobsFragment;

    public JobsErrorListener(JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    @Override
    public void onErrorResponse(u_2 volleyError) {
        String message;
        JobsFragment fragment=jobsFragment;
        // Checks run in order and the first match wins, so an error that is an instance of several
        // of these types gets the earliest message.
        if (volleyError instanceof t_2) {
            message = "Request TimeOut";
        } else if (volleyError instanceof p.a.d.a_2) {

            message = "AuthFailureError";

        } else if (volleyError instanceof p.a.d.s_2) {


            message = "ServerError";

        } else if (volleyError instanceof p.a.d.k_2 || volleyError instanceof p.a.d.m_2) {

            // The same fixed Tamil text covers both of these error types.
            message = "இணைய இணைப்பை சரிபார்க்கவும்";

        } else {
            message = "Something Went Wrong";
        }
        fragment.showMessage(message);
        Log.e("Error", (volleyError + ""));
    }
}
