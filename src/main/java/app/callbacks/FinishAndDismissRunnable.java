/*
 * Runnable that finishes Main_open_new and then dismisses its dialog. Any exception from the
 * dismiss, such as one from a null dialog, is printed and ignored.
 */
package app.callbacks;

import brinoria.tamilcalender.Main_open_new;

public class FinishAndDismissRunnable implements Runnable {

    public final Main_open_new activity;

    public FinishAndDismissRunnable(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        try {
            activity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
