/*
 * Runnable tied to a Main_otp_shop.BuyerCheckTask that shows a centered "OTP has been resent"
 * toast on that task's activity.
 */
package app.handlers;

import grocery_store.Main_otp_shop;

import app.callbacks.CalendarUtils;

public class MainOtpShopResendToastRunnable implements Runnable {
    public final Main_otp_shop.BuyerCheckTask host;

    public MainOtpShopResendToastRunnable(Main_otp_shop.BuyerCheckTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "OTP has been resent");
    }
}
