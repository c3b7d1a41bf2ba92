/*
 * Runs after a Drive backup upload succeeds. It closes the shared progress dialog and shows a
 * one-button dialog with the backup name stored under the "dropbox_name" preference.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import android.app.Dialog;
import android.widget.TextView;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Set_Fragment;

public final class BackupCompleteListener implements OnSuccessListener {
    public final Set_Fragment fragment;

    public BackupCompleteListener(Set_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        Set_Fragment f = this.fragment;
        // The progress dialog is a static field in CalendarUtils, so it is closed here rather than
        // by the fragment.
        CalendarUtils.progressDialog.dismiss();
        final Dialog dialogBox = new Dialog(f, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialogBox.setContentView(R.layout.permission_dialog_layout);
        TextView tv = (TextView) dialogBox.findViewById(R.id.permission_ok);
        TextView tv1 = (TextView) dialogBox.findViewById(R.id.txt);
        ((TextView) dialogBox.findViewById(R.id.txtfd)).setText("Backup / Restore");
        // This is the same preference value that DriveSignInListener passes as the name of the
        // uploaded backup.
        tv1.setText("Your data successfully Backuped to Google drive, The name is '" + f.prefs.getString2(f, "dropbox_name") + "'");
        // The OK view closes the dialog through SetFragmentCloseListener.
        tv.setOnClickListener(new SetFragmentCloseListener(f, dialogBox));
        dialogBox.show();
    }
}
