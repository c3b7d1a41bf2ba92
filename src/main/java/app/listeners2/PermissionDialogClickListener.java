/*
 * Handles the button of a storage-permission dialog. A stored "permission" value of 2 opens this
 * app's details page in system settings; any other value requests WRITE_EXTERNAL_STORAGE again.
 * The dialog closes in both cases.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import sytaria.Preview_progi;

public class PermissionDialogClickListener implements View.OnClickListener {
    private final Preview_progi preview;
    private final Dialog dialog;

    public PermissionDialogClickListener(Preview_progi preview, Dialog dialog) {
        this.preview = preview;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (preview.prefs.getInt2(preview, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package" URI built from this app's package name makes the settings screen open
            // on this app.
            Uri uri = Uri.fromParts("package", preview.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            preview.startActivity(intent);
        } else {
            // The result goes to the activity's onRequestPermissionsResult with request code 153.
            preview.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        dialog.dismiss();
    }
}
