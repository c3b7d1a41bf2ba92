/*
 * Runnable that shows a fixed Tamil toast, centred, on the activity of the fragment behind the
 * held RentPostTask.
 */
package app.rental.details;

import app.callbacks.CalendarUtils;

public class PostToastTask implements Runnable {
    public final AdditionalDetailsFragment.RentPostTask owner;

    public PostToastTask(AdditionalDetailsFragment.RentPostTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.owner.owner.getActivity(), "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
