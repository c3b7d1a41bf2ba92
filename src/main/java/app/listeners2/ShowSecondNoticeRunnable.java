/*
 * Shows a centered Tamil toast saying the user's details will not be shown for 2 days, through the
 * fragment held by the DndUpdateTask.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

public class ShowSecondNoticeRunnable implements Runnable {

    public final ProfileFragment.DndUpdateTask holder;

    public ShowSecondNoticeRunnable(ProfileFragment.DndUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.fragment.getActivity(), "உங்களது தகவல்கள் 2 நாட்களுக்கு பயனாளருக்கு காண்பிக்கப்படாது.");
    }
}
