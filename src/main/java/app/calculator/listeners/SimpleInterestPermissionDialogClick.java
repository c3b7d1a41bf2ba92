/*
 * Handles the OK button of the simple interest permission dialog. A stored "permission" value of 2
 * opens this app's page in system settings through a new-task intent; any other value requests
 * storage write permission with code 153. The dialog is closed in both cases.
 */
package app.calculator.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;

import interest.gst.emi.calculator.SimpleInterestActivity;

public class SimpleInterestPermissionDialogClick implements View.OnClickListener{
    public final SimpleInterestActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View v){

        if (this.activity.preferences.getInt2(this.activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package-scheme URI carrying this app's package name points the settings screen
            // at this app's own details page.
            intent.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null));
            this.activity.startActivity(intent);
        } else {
            // The activity receives the outcome in its permission result callback under request
            // code 153.
            this.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        this.dialog.dismiss();
    }


    public SimpleInterestPermissionDialogClick(SimpleInterestActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
}
