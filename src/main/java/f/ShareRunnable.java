/*
 * A task that closes the shared progress dialog if it is still showing, then offers the activity's
 * shareURL as plain text through a chooser titled Share.
 */
package f;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;

/** Shares the previewed provider's page link through the share chooser. */
public class ShareRunnable implements Runnable {
    public final View layout;
    public final CalendarServicesPreview activity;

    public ShareRunnable(View layout, CalendarServicesPreview activity) {
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // progressDialog is a static field; any error while closing it is swallowed so the
            // chooser still opens.
            if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is whatever shareURL holds when the task runs, not when it was made.
        share.putExtra(Intent.EXTRA_TEXT, activity.shareURL);
        activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
