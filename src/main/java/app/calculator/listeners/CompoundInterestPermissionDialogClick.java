/*
 * Handles the OK button of the compound interest permission dialog. When the activity's stored
 * "permission" value is 2 it opens the system settings page for this app; otherwise it requests
 * storage write permission with code 153. In both cases the dialog is dismissed afterwards.
 */
package app.calculator.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import interest.gst.emi.calculator.CompoundInterest;

// OK button of the storage permission dialog
public class CompoundInterestPermissionDialogClick implements View.OnClickListener{
    public final CompoundInterest activity;
    public final Dialog dialog;

    @Override
    public void onClick(View v){

        if (this.activity.pstore.getInt2(this.activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package" URI built from this app's package name makes the settings screen open
            // on this app's own details page.
            intent.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null));
            this.activity.startActivity(intent);
        } else {
            // The outcome arrives in the activity's permission result callback under request code
            // 153.
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        this.dialog.dismiss();
    }


    public CompoundInterestPermissionDialogClick(CompoundInterest activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
}
