package toasts;

import android.app.Activity;

import utils.WebViewUtils;

/** A message from the plans page shows as a toast. */
public final class ShowToastRunnable implements Runnable {
    public final String message;
    public final Activity activity;
    public final int id;

    public ShowToastRunnable(String message, Activity activity, int id) {
        this.message = message;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        WebViewUtils.showToast(0, activity, message);
    }
}
