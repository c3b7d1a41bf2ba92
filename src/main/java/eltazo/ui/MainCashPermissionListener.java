/*
 * Handles the storage permission prompt for Main_cash: a stored "permission" preference of 2 sends
 * the user to this app's settings page, any other value requests write access to external storage,
 * and either way the dialog then closes.
 */
package eltazo.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;
import eltazo.Main_cash;

/**
 * OnClickListener for storage permission requests in Main_cash.
 */
public class MainCashPermissionListener implements View.OnClickListener {

    public final Main_cash activity;
    public final Dialog dialog;

    public MainCashPermissionListener(Main_cash activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getInt(activity, "permission") == 2) {
            Intent i = StringUtils.newViewIntent(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's package name points the settings action at this
            // app's details screen.
            i.setData(Uri.fromParts(
                    "package",
                    activity.getApplicationContext().getPackageName(),
                    null));
            activity.startActivity(i);
        } else {
            // The result comes back through the activity's onRequestPermissionsResult under
            // request code 153.
            activity.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    153);
        }
        dialog.dismiss();
    }
}
