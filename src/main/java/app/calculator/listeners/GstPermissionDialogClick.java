/*
 * Handles the OK button of the GST permission dialog. When the activity's stored "permission"
 * value is 2 it opens this app's details page in system settings; otherwise it requests storage
 * write permission with code 153. The dialog is dismissed after either branch.
 */
package app.calculator.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import interest.gst.emi.calculator.GstCalulation;

public class GstPermissionDialogClick implements View.OnClickListener{

    public final Dialog dialog;

    public final GstCalulation activity;

    @Override
    public void onClick(View v){

        if (this.activity.preferences.getInt2(this.activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package" URI names this app, so the settings screen opens on its details rather
            // than a general list.
            intent.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null));
            this.activity.startActivity(intent);
        } else {
            // The grant or denial comes back through the activity's permission result callback
            // with request code 153.
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        this.dialog.dismiss();
    }


    public GstPermissionDialogClick(GstCalulation activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
}
