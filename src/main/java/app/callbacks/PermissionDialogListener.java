/*
 * Handles the confirm button of a storage permission dialog on Main_Theme. Depending on the stored
 * "permission" state, it either opens this app's system settings page or asks for
 * WRITE_EXTERNAL_STORAGE, and it dismisses the dialog in both cases.
 */
package app.callbacks;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;
import brinoria.tamilcalender.Main_Theme;

public class PermissionDialogListener implements View.OnClickListener {
    public final Main_Theme activity;
    public final Dialog dialog;

    public PermissionDialogListener(Main_Theme theme, Dialog dialog2) {
        this.activity = theme;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // A state of 2 sends the user to settings; any other value, including the default 0, asks
        // for the permission directly.
        if (activity.prefs.getInt2(activity, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package:" URI with this app's package name opens this app's details page.
            intent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), (String) null));
            activity.startActivity(intent);
        } else {
            // The result comes back to the activity with request code 152.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 152);
        }
        dialog.dismiss();
    }
}
