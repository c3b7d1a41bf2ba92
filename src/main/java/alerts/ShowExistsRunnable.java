package alerts;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;

/** The new number of a number change is already registered. */
public class ShowExistsRunnable implements Runnable {
    public final CalendarServiceNumberReg activity;

    public ShowExistsRunnable(CalendarServiceNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CalendarUtils.showToast(activity, "Number already registered");
    }
}
