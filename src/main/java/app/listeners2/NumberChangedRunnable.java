/*
 * Runnable whose run() shows a centered toast confirming the number change on the change-number
 * task's owner.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.Main_otpcheck;

public class NumberChangedRunnable implements Runnable {
    public final Main_otpcheck.ChangeNumberTask source;

    public NumberChangedRunnable(Main_otpcheck.ChangeNumberTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.source.owner, "Your Mobile Number has been changed");
    }
}
