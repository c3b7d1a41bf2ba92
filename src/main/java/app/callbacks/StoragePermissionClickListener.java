/*
 * Handles a click on the storage permission dialog. It chooses between the system app-details
 * settings page and a fresh runtime permission request, based on the stored permission value. The
 * dialog is dismissed on both paths.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.tamilcalender.Main_viratha;
import app.util.StringUtils;

/**
 * Opens the app's settings page if the storage permission was denied for good,
 * otherwise asks for the permission again.
 */
public class StoragePermissionClickListener implements View.OnClickListener {
    public final Main_viratha activity;
    public final Dialog dialog;

    public StoragePermissionClickListener(Main_viratha activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Main_viratha activity = this.activity;
        // Only the stored value 2 leads to the settings page. Any other value, including an unset
        // one, requests the permission again.
        if (activity.prefs.getInt2(activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI names this app, so the settings screen opens on its own details
            // page.
            intent.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null));
            this.activity.startActivity(intent);
        } else {
            // Request code 153 is what the activity's permission result callback receives for this
            // request.
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        dialog.dismiss();
    }
}
