/*
 * Handles the storage permission prompt for Main_cash1: when the stored "permission" preference
 * equals 2 it opens this app's page in system settings, otherwise it asks for write access to
 * external storage, and in both cases it closes the dialog.
 */
package eltazo.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;
import eltazo.Main_cash1;

/**
 * OnClickListener for storage permission requests in Main_cash1.
 */
public class MainCash1PermissionListener implements View.OnClickListener {

    public final Main_cash1 activity;
    public final Dialog dialog;

    public MainCash1PermissionListener(Main_cash1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getInt(activity, "permission") == 2) {
            Intent i = StringUtils.newViewIntent(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI carrying this app's package name makes the settings action open this
            // app's details screen.
            i.setData(Uri.fromParts(
                    "package",
                    activity.getApplicationContext().getPackageName(),
                    null));
            activity.startActivity(i);
        } else {
            // Android delivers the answer to the activity's onRequestPermissionsResult with
            // request code 153.
            activity.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    153);
        }
        dialog.dismiss();
    }
}
