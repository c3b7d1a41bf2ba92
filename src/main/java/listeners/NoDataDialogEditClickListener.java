/*
 * Closes the no-requests dialog and then finishes the "my requests" activity. Dismissing first
 * means the dialog is not left attached to a window that is closing.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_My_Request_Activity;

/** "Exit" in the no-requests dialog: leaves the screen. */
public final class NoDataDialogEditClickListener implements View.OnClickListener {
    private final Blood_Donor_My_Request_Activity activity;
    private final Dialog dialog;

    public NoDataDialogEditClickListener(Blood_Donor_My_Request_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
