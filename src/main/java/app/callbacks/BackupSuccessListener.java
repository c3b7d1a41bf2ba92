/*
 * When a Google Drive backup task succeeds for Noti_Mark, closes the shared progress dialog and
 * shows a confirmation dialog that names the backup stored under "dropbox_name". The dialog reuses
 * the permission layout with its title replaced, and its OK button gets a NotiMarkDismissListener.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.TextView;

import brinoria.tamilcalender.Noti_Mark;
import brinoria.tamilcalender.R;
import com.google.android.gms.tasks.OnSuccessListener;

public final class BackupSuccessListener implements OnSuccessListener<Object> {
    public final Noti_Mark activity;

    public BackupSuccessListener(Noti_Mark noti_Mark) {
        this.activity = noti_Mark;
    }

    @Override
    public final void onSuccess(Object obj) {
        Noti_Mark noti_Mark = this.activity;
        // CalendarUtils.progressDialog must already be set when the task succeeds, or this line
        // throws.
        CalendarUtils.progressDialog.dismiss();
        Dialog dialog = new Dialog(noti_Mark, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.permission_dialog_layout);
        TextView permissionOk = (TextView) dialog.findViewById(R.id.permission_ok);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        ((TextView) dialog.findViewById(R.id.txtfd)).setText("Backup / Restore");
        // getString2 returns "" for a missing key, so the message then shows an empty name between
        // the quotes.
        txt.setText("Your data successfully Backuped to Google drive, The name is '" + noti_Mark.prefs.getString2(noti_Mark, "dropbox_name") + "'");

        permissionOk.setOnClickListener(new NotiMarkDismissListener(noti_Mark, dialog));
        dialog.show();

    }
}
