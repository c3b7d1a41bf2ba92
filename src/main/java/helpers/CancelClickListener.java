/*
 * Handles the OTP screen's confirm tap using fields of Mat_Mobile_Otp: otp, no (the mobile
 * number), profile and helper (stored values). A match stores the verified flag and the number,
 * may schedule a reminder alarm, and opens the next screen. It then finishes the OTP screen, so
 * Back does not return to it.
 */
package helpers;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Mobile_Otp;
import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver;
import brinoria.matrimony_lib.Notification_Reciver.Mat_Otp_Alaram_Receiver;
import brinoria.matrimony_lib.R;

/**
 * Sign in on the OTP screen: the typed code must be the one the server issued. A new profile then
 * goes to registration (arming the "finish profile" reminder), a known one to the home (arming
 * the "see matches" reminder once).
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Mat_Mobile_Otp activity;
    public final EditText otpEt;

    public CancelClickListener(Mat_Mobile_Otp activity, EditText otpEt) {
        this.activity = activity;
        this.otpEt = otpEt;
    }

    @Override
    public void onClick(View view) {
        Mat_Mobile_Otp a = activity;
        // A null or empty otp also fails, so no typed text can match before a code has been set.
        if (a.otp == null || a.otp.isEmpty() || !a.otp.equals(otpEt.getText().toString())) {
            MaterialToast.makeColoredToast(a, a.getString(R.string.mat_wrong_otp), Toast.LENGTH_SHORT, null, false).show();
            return;
        }
        a.helper.putString(a, "otp_verify", "yes");
        a.helper.putString(a, "mobile_number", a.no);
        Intent next;
        if ("new_profile".equals(a.profile)) {
            // The day counter and the five-day alarm start only while profile_verify is not "yes".
            if (!a.helper.getString(a, "profile_verify").equals("yes")) {
                a.helper.putInt(a, "day", 1);
                new Mat_Otp_Alaram_Receiver().scheduleFiveDaysAlarm(a, 1);
            }
            next = new Intent(a, Mat_Registration_New.class);
        } else {
            // Setting match_alarm to "yes" before scheduling makes later logins skip this step,
            // because the value no longer equals the empty string.
            if (a.helper.getString(a, "profile_verify").equals("yes") && a.helper.getString(a, "match_alarm").equals("")) {
                a.helper.putString(a, "match_alarm", "yes");
                new Mat_Match_Alaram_Receiver().scheduleMatchAlarm(a, "tomo");
            }
            next = new Intent(a, Mat_Match_List.class);
        }
        a.startActivity(next);
        a.finish();
    }
}
