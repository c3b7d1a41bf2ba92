/*
 * Volley's failure callback for the OTP send: the employer sees a centred try-again notice.
 */
package registration;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Register_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/** The OTP could not be sent: the employer is told to try again. */
public final class SendOtpErrorListener implements Response.ErrorListener {
    public final Employer_Register_Activity activity;
    public final HashMap<String, Object> input;

    public SendOtpErrorListener(Employer_Register_Activity activity, HashMap<String, Object> input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every kind of VolleyError ends here the same way, with no retry and no change to the
        // screen.
        AppUtils.toast_center(activity, "Try again, after some time", 3);
    }
}
