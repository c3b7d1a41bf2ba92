/*
 * Runnable tied to a Main_otp_shop.CheckUserTask that shows a centered toast on the task's
 * activity saying the OTP was resent.
 */
package app.handlers;

import grocery_store.Main_otp_shop;

import app.callbacks.CalendarUtils;

public class MainOtpShopResendNoticeRunnable implements Runnable {
    public final Main_otp_shop.CheckUserTask host;

    public MainOtpShopResendNoticeRunnable(Main_otp_shop.CheckUserTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "OTP has been resent");
    }
}
