/*
 * Click handler for a storage-permission dialog. Depending on the permission state the activity
 * stored, it either opens this app's system settings page or asks for write-external-storage
 * access, and it closes the dialog afterwards.
 */
package app.calendar;

import age.age_diff;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;

public class StoragePermissionClickListener implements View.OnClickListener {

    public final age_diff activity;
    public final Dialog dialog;

    public StoragePermissionClickListener(age_diff activity, Dialog d) {
        this.activity = activity;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // A stored permission state of 2 opens the app settings, otherwise storage access is requested.
        if (activity.prefHelper.getInt(activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The URI is built from the app's own package name, so the settings screen shows this
            // app's details.
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            // The result comes back to the activity under request code 153.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();
    }
}
