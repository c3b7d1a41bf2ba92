/*
 * Shows a centered Tamil toast saying an error occurred and asking the user to try again, on the
 * activity of the DeleteUserTask's fragment.
 */
package app.listeners2;

import app.callbacks.CalendarUtils;

public class ShowFifthNoticeRunnable implements Runnable {

    public final ProfileFragment.DeleteUserTask holder;

    public ShowFifthNoticeRunnable(ProfileFragment.DeleteUserTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(holder.fragment.getActivity(), "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்.");
    }
}
