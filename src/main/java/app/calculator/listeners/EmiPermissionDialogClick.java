/*
 * Handles the OK button of the EMI permission dialog. When the activity's stored "permission"
 * value is 2 it opens this app's page in system settings; otherwise it requests storage write
 * permission with code 153. After either path it dismisses the dialog it was built with.
 */
package app.calculator.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import interest.gst.emi.calculator.EMICalulcation;

public class EmiPermissionDialogClick implements View.OnClickListener{

    public final EMICalulcation activity;
    public final Dialog dialog;
    @Override
    public void onClick(View v){

        if (this.activity.preferences.getInt2(this.activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // Building the URI from the app's own package name makes settings open on this app's
            // details page.
            intent.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null));
            this.activity.startActivity(intent);
        } else {
            // The result is delivered to the activity's permission result callback with request
            // code 153.
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        this.dialog.dismiss();
    }


    public EmiPermissionDialogClick(EMICalulcation activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
}
