/*
 * Runnable whose run() shows the already-registered toast on the owner of a change-number task,
 * read from the task when it runs.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.Main_otpcheck;

public class NumberRegisteredRunnable implements Runnable {
    public final Main_otpcheck.ChangeNumberTask source;

    public NumberRegisteredRunnable(Main_otpcheck.ChangeNumberTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.source.owner, "Number already registered");
    }
}
