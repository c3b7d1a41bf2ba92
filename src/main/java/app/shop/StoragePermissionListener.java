/*
 * Confirm button of a storage-permission dialog in Preview_Activity. When the stored "permission"
 * value is 2, it opens this app's page in the system settings. Otherwise it asks for
 * WRITE_EXTERNAL_STORAGE with request code 153, whose result comes back to the activity's
 * permission callback. The dialog closes in both cases.
 */
package app.shop;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import shoplist.Preview_Activity;

public class StoragePermissionListener implements View.OnClickListener {
    public final Dialog dialog;

    public final Preview_Activity activity;

    public StoragePermissionListener(Preview_Activity previewActivity, Dialog dialog) {
        this.activity = previewActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getInt(activity, "permission") == 2) {
            Intent appSettingsIntent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
            appSettingsIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
            activity.startActivity(appSettingsIntent);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();
    }
}
