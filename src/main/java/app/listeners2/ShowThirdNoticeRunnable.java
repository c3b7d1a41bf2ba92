/*
 * Shows a centered Tamil toast saying the user's phone number will not be shown for 2 days,
 * through the fragment held by the DndUpdateTask.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

public class ShowThirdNoticeRunnable implements Runnable {

    public final ProfileFragment.DndUpdateTask holder;

    public ShowThirdNoticeRunnable(ProfileFragment.DndUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.fragment.getActivity(), "உங்கள் தொலைபேசி எண் 2 நாட்களுக்கு பயனாளருக்கு காண்பிக்கப்படாது.");
    }
}
