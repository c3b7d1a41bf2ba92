/*
 * Shows a centered Tamil toast saying the user's information will be shown, on the activity of the
 * fragment held by the DndUpdateTask.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

public class ShowFirstNoticeRunnable implements Runnable {

    public final ProfileFragment.DndUpdateTask holder;

    public ShowFirstNoticeRunnable(ProfileFragment.DndUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
      CalendarUtils.showCenteredToast(holder.fragment.getActivity(), "உங்களது தகவல் பயனாளருக்கு காண்பிக்கப்படும்.");
    }
}
