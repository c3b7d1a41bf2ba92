package timers;

import android.os.CountDownTimer;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.fragment.Employee_Otp_Fragment;

/**
 * The OTP page's wait before a new code may be asked for: the seconds left show on the resend
 * text; once over, a tap on it asks the screen to send a new code to the same number.
 */
public final class OtpCountDownTimer extends CountDownTimer {
    public final Employee_Otp_Fragment fragment;

    public OtpCountDownTimer(long millis, Employee_Otp_Fragment fragment) {
        super(millis, 1000L);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.timerRemainingMillis = millisUntilFinished;
        fragment.getViewBinding().resendTxt.setOnClickListener(null);
        fragment.getViewBinding().resendTxt.setText("Resend OTP in " + (millisUntilFinished / 1000) + " s");
    }

    @Override
    public void onFinish() {
        fragment.timerFinished = true;
        fragment.getViewBinding().resendTxt.setText("Resend OTP");
        fragment.getViewBinding().resendTxt.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("STATUS", "RESEND_OTP");
            map.put("MOBILE_NUMBER", fragment.mobileNumber);
            fragment.eventTracker.onAction(map, "OTP_PAGE", v);
        });
    }
}
