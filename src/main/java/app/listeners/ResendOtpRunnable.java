/*
 * Runs after an OTP resend: shows a confirmation toast, empties the six OTP fields and puts the
 * cursor back in the first one.
 */
package app.listeners;

import app.callbacks.CalendarUtils;

import maraige_service.AcitivtyOtpVerification;

public class ResendOtpRunnable implements Runnable {
    public final AcitivtyOtpVerification.OtpResendHolder holder;

    public ResendOtpRunnable(AcitivtyOtpVerification.OtpResendHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.activity, "OTP has been resent");
        holder.activity.otp1.setText("");
        holder.activity.otp2.setText("");
        holder.activity.otp3.setText("");
        holder.activity.otp4.setText("");
        holder.activity.otp5.setText("");
        holder.activity.otp6.setText("");

        // All six fields lose focus before otp1 asks for it, so entry restarts at the first digit
        // whichever field was active.
        holder.activity.otp1.clearFocus();
        holder.activity.otp2.clearFocus();
        holder.activity.otp3.clearFocus();
        holder.activity.otp4.clearFocus();
        holder.activity.otp5.clearFocus();
        holder.activity.otp6.clearFocus();

        holder.activity.otp1.requestFocus();
    }
}
