/*
 * Runs when the launch screen ends: it removes the dialog and shows the main activity's parentLay
 * layout.
 */
package launch;

import android.app.Dialog;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * Ends the launch screen: the dialog goes and the agreement panel under it shows.
 */
public final class LaunchRunnable implements Runnable {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int id;

    public LaunchRunnable(MainActivity activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void run() {
        // If the activity is already closing, neither the dialog nor the layout is touched.
        if (activity.isFinishing()) {
            return;
        }
        // dismiss can throw if the dialog's window is no longer attached. Any such exception is
        // swallowed, so the layout is still shown.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        activity.getBinding().parentLay.setVisibility(View.VISIBLE);
    }
}
