/*
 * Handles a failed backup upload. It logs the exception, closes the static progress dialog in
 * CalendarUtils, and then shows an alert built from permission_dialog_layout with a backup-failed
 * message. The alert's OK view is wired to DismissClickListener, which gets both the fragment and
 * the new dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Set_Fragment;

import com.google.android.gms.tasks.OnFailureListener;

public final class BackupFailureListener2 implements OnFailureListener {
    public final Set_Fragment fragment;

    public BackupFailureListener2(Set_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("TAG", "Unable to save file via REST.", e);
        // The static progress dialog must already be assigned, or this line throws
        // NullPointerException before the alert is built.
        CalendarUtils.progressDialog.dismiss();
        // Set_Fragment is passed as the Context here, so it has to be a Context subclass whatever
        // its name suggests.
        Dialog dialog = new Dialog(fragment, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.permission_dialog_layout);
        TextView txt1 = dialog.findViewById(R.id.permission_ok);
        TextView txt = dialog.findViewById(R.id.txt);
        TextView txtfd = dialog.findViewById(R.id.txtfd);
        txtfd.setText("Alert");
        txt.setText("Backup Failed! Try Again...");
        txt1.setOnClickListener(new DismissClickListener(fragment, dialog));
        dialog.show();
    }
}
