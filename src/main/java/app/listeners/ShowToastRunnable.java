/*
 * Runnable that shows one fixed error message as a centered toast on the activity held by the
 * validation helper.
 */
package app.listeners;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityMarriageServiceAdd;

public class ShowToastRunnable implements Runnable {
    /**
     * Only its activity is read, as the context for the toast.
     */
    public final ActivityMarriageServiceAdd.ValidationHelper holder;

    public ShowToastRunnable(ActivityMarriageServiceAdd.ValidationHelper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
