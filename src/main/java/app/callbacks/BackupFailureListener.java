/*
 * Failure callback for the backup upload. It logs the error, dismisses the shared progress dialog,
 * and shows an alert dialog saying the backup failed, whose OK button is given a
 * NotiDialogDismissListener for that same dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import brinoria.tamilcalender.Noti_Mark;
import brinoria.tamilcalender.R;

public final class BackupFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final Noti_Mark activity;

    @Override
    public final void onFailure(Exception exception) {
        Log.e("TAG", "Unable to save file via REST.", exception);

        // CalendarUtils.progressDialog is dereferenced without a null check, so it must have been
        // set before the backup task started.
        CalendarUtils.progressDialog.dismiss();

        // Show the backup failed alert
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.permission_dialog_layout);
        TextView okBtn = (TextView) dialog.findViewById(R.id.permission_ok);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
        txtfd.setText("Alert");
        txt.setText("Backup Failed! Try Again...");
        okBtn.setOnClickListener(new NotiDialogDismissListener(activity, dialog));
        dialog.show();
    }

    public BackupFailureListener(Noti_Mark activity) {
        this.activity = activity;
    }
}
