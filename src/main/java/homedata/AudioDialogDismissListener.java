package homedata;

import android.content.DialogInterface;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The spoken-help dialog closed: the player and its progress loop stop, and the day's count of
 * listens (kept under the yyyyMMdd date) goes up by one.
 */
public final class AudioDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Dynamic_Home_Activity activity;
    public final String date;

    public AudioDialogDismissListener(Dynamic_Home_Activity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.handler.removeCallbacks(activity.getProgressRunnable());
        try {
            activity.mediaPlayer.release();
        } catch (Exception ignored) {
        }
        activity.getPreferences().putInt(activity, date, activity.getPreferences().getInt(activity, date) + 1);
    }
}
