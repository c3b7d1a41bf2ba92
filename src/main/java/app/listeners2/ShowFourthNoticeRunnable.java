/*
 * Shows a centered Tamil toast reporting an error and asking the user to retry, on the activity of
 * the fragment held by the DndUpdateTask.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

public class ShowFourthNoticeRunnable implements Runnable {

    public final ProfileFragment.DndUpdateTask holder;

    public ShowFourthNoticeRunnable(ProfileFragment.DndUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
       CalendarUtils.showCenteredToast(holder.fragment.getActivity(), "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்.");
    }
}
