/*
 * Shows a centered Tamil toast reporting an error and asking the user to retry, on the activity
 * held by the given sytaria.ServiceLoadTask.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

import sytaria.service_dia_fun;

public class ShowServiceNoticeRunnable implements Runnable {

    public final sytaria.ServiceLoadTask holder;

    public ShowServiceNoticeRunnable(sytaria.ServiceLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
