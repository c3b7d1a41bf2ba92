/*
 * Handles the response to an OTP send request for Mat_Mobile_Otp. It dismisses the progress dialog
 * and parses the body as a JSON array. For each element whose status is "new" or "exist", it hides
 * the keyboard, resets counter, starts Mat_Mobile_Otp$3 with 90000 and 1000, and stores the
 * element's otp in otp_num, which OtpVerifyClickListener later compares against the user's input.
 * Any other status, or a parse failure, shows a colored error toast.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Mobile_Otp;
import brinoria.matrimony_lib.Mat_Mobile_Otp$3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OtpResponseListener implements p.a.d.p_2.b_2 {

    public final Mat_Mobile_Otp activity;
    public final ProgressDialog progressDialog;

    public OtpResponseListener(Mat_Mobile_Otp activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object response) {
        Mat_Mobile_Otp activity = this.activity;
        progressDialog.dismiss();
        String strResponse = (String) response;
        // Only whether a body arrived is logged, never its text, since that text carries the otp.
        StringUtils.printConcat("rrrr ", strResponse != null ? "received" : null, System.out);

        try {
            JSONArray jsonArray = new JSONArray(strResponse);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                JSONObject jobj = jsonArray.getJSONObject(i1);
                if (jobj.getString("status").equals("new") || jobj.getString("status").equals("exist")) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(activity.resend.getWindowToken(), 0);
                    }
                    // counter is set to 90 before the timer starts, which matches its 90000 ms
                    // span at 1000 ms per tick.
                    activity.counter = 90;
                    // Resend countdown: 90 seconds, ticking every second
                    new Mat_Mobile_Otp$3(activity, 90000L, 1000L).start();

                    // With several matching elements, each one starts another timer and the last
                    // element's otp is the one kept.
                    activity.otp_num = jobj.getString("otp");
                } else {
                    x0.a_2.d(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT, null, false).show();
                }
            }

        } catch (JSONException e) {
            progressDialog.dismiss();
            x0.a_2.d(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT, null, false).show();
        }
    }
}
