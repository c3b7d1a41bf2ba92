/*
 * Shows a centered "Number already registered" toast on the activity held by the given
 * num_reg.EditMobileTask, as a Runnable that can be posted to the UI thread.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.num_reg;

public class ShowAlreadyRegisteredRunnable implements Runnable {

    public final sytaria.num_reg.EditMobileTask holder;

    public ShowAlreadyRegisteredRunnable(sytaria.num_reg.EditMobileTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.activity, "Number already registered");
    }
}
