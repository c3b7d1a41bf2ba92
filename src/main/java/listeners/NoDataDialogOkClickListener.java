/*
 * Closes the dialog and reloads the requests from the start. Clearing the list and resetting
 * lastId to "0" must come before loadDonorRequests, or the fetch would continue after the old last
 * id and add to stale rows.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_My_Request_Activity;

/** "Try again" in the no-requests dialog: reads the requests again. */
public final class NoDataDialogOkClickListener implements View.OnClickListener {
    private final Blood_Donor_My_Request_Activity activity;
    private final Dialog dialog;

    public NoDataDialogOkClickListener(Blood_Donor_My_Request_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestList.clear();
        activity.lastId = "0";
        activity.loadDonorRequests();
    }
}
