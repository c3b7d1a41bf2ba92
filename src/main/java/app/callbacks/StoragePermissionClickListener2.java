/*
 * Handles the button of a storage-permission dialog in Main_others. When the stored permission
 * value equals 2, it opens the system app-details settings for this package in a new task.
 * Otherwise it requests WRITE_EXTERNAL_STORAGE. The dialog is dismissed on both paths.
 */
package app.callbacks;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import brinoria.tamilcalender.Main_others;

public class StoragePermissionClickListener2 implements View.OnClickListener {
    public final Main_others activity;
    public final Dialog dialog;

    public StoragePermissionClickListener2(Main_others mainOthers, Dialog dialog) {
        this.activity = mainOthers;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (activity.settings.getInt(activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package:" Uri with the app's package name tells the app-details settings screen
            // which app to show.
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            // Request code 153 comes back in the activity's permission result callback and
            // identifies this request there.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();

    }
}
