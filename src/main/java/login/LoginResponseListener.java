/*
 * Parses the Volley string reply of the employer sign-in and stores the session under the shared
 * preference keys. It then closes the OTP dialog and timer and hands over to the employer splash.
 * input is the request map the sign-in sent.
 */
package login;

import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Register_Activity;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Splash_Screen;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The OTP (or Truecaller) sign-in answered: a signed-in employer's id, token and number are kept
 * (the keys the library's sign-up keeps) and the employer splash opens the employer's next
 * screen; a refused one shows the server's message.
 */
public final class LoginResponseListener implements Response.Listener<String> {
    public final Employer_Register_Activity activity;
    public final HashMap<String, Object> input;

    public LoginResponseListener(Employer_Register_Activity activity, HashMap<String, Object> input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing status reads as false, so the sign-in counts as refused and nothing is
            // stored.
            if (!json.optBoolean("status")) {
                AppUtils.toast_center(activity, json.optString("message"), 3);
                return;
            }
            PreferenceStore prefs = new PreferenceStore();
            // The number comes from the sent request, not from the reply. A missing entry would be
            // stored as the text null.
            prefs.putString(activity, "SH_MOBILE_NUMBER", String.valueOf(input.get("phonenumber")));
            prefs.putString(activity, "SH_USER_TYPE", "EMPLOYER");
            // optString gives an empty string when the reply has no id or no token.
            prefs.putString(activity, "employer_id", json.optString("id"));
            prefs.putString(activity, "employer_token", json.optString("token"));
            if (activity.getOtpDialog() != null) {
                activity.getOtpDialog().dismiss();
            }
            // The dialog and the countdown are stopped before leaving. finish then removes this
            // screen, so back does not return to the sign-in.
            if (activity.getCountDownTimer() != null) {
                activity.getCountDownTimer().cancel();
            }
            activity.startActivity(new Intent(activity, Employer_Splash_Screen.class));
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.toast_center(activity, "Something went wrong, please try again", 3);
        }
    }
}
