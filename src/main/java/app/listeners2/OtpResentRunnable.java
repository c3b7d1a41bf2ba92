/*
 * Runnable whose run() shows a centered toast saying that the OTP was resent, on the check-user
 * task's owner.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.Main_otpcheck;

public class OtpResentRunnable implements Runnable {
    public final Main_otpcheck.CheckUserTask source;

    public OtpResentRunnable(Main_otpcheck.CheckUserTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.source.owner, "OTP has been resent");
    }
}
