package helpers;

import app.callbacks.CalendarUtils;

/** Closes the download's progress dialog once the download is over. */
public final class ShareReceiver implements Runnable {
    public static final ShareReceiver INSTANCE = new ShareReceiver();

    @Override
    public void run() {
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog.isShowing()) {
            CalendarUtils.progressDialog.dismiss();
        }
    }
}
