/*
 * Click handler that, depending on a stored value, either opens this app's system settings page or
 * asks for storage write permission, and closes the dialog in both cases.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import maraige_service.ActivityMarriageServicePreview;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final ActivityMarriageServicePreview activity;
    public final Dialog dialog;

    public StoragePermissionClickListener(ActivityMarriageServicePreview activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the "permission" value read through permissionHelper equals 2, no runtime request
        // is made and the app details settings page for this package opens instead.
        if (activity.permissionHelper.getInt2(activity, "permission") == 2) {
            Intent myAppSettings = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
            myAppSettings.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
            activity.startActivity(myAppSettings);
        } else {
            String[] requestingPerms = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 153 is the request code returned with the result to the activity's permission
            // callback.
            activity.requestPermissions(requestingPerms, 153);
        }
        dialog.dismiss();
    }
}
