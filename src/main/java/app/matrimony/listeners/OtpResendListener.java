/*
 * Resend button handler for Mat_Mobile_Otp. Without network it shows a colored toast. With network
 * it requests a new OTP through send_number(), but only while the resend view's text equals
 * "RESEND OTP".
 */
package app.matrimony.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Mobile_Otp;
import brinoria.matrimony_lib.Mat_Utils;

public final class OtpResendListener implements View.OnClickListener {

    public final Mat_Mobile_Otp otpActivity;

    public OtpResendListener(Mat_Mobile_Otp otpActivity) {
        this.otpActivity = otpActivity;
    }


    @Override
    public final void onClick(View view) {
        Mat_Mobile_Otp otpActivity = this.otpActivity;
        if (!Mat_Utils.isNetworkAvailable(otpActivity)) {
            app.toast.MaterialToast.makeColoredToast(otpActivity, "இணையதள சேவையை சரிபார்க்கவும் ", Toast.LENGTH_SHORT, null, false).show();
        } else if (StringUtils.textEquals(otpActivity.resend, "RESEND OTP")) {
            otpActivity.send_number();
        }
    }
}
