/*
 * Runnable whose run() reads the owner from the edit-mobile task only when it executes, and toasts
 * on that owner.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.Main_otpcheck;

/**
 * Same message as NumberRegisteredRunnable, but tied to EditMobileTask's owner.
 */
public class DuplicateNumberRunnable implements Runnable {
    public final Main_otpcheck.EditMobileTask source;

    public DuplicateNumberRunnable(Main_otpcheck.EditMobileTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.source.owner, "Number already registered");
    }
}
