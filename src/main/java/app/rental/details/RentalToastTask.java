/*
 * Runnable that shows a fixed Tamil toast, centred, on the activity of the RentalPostFragment held
 * by the RentPostTask.
 */
package app.rental.details;

import app.callbacks.CalendarUtils;

public class RentalToastTask implements Runnable {
    public final RentalPostFragment.RentPostTask owner;

    public RentalToastTask(RentalPostFragment.RentPostTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.owner.owner.getActivity(), "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
