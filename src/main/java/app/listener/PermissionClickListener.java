/*
 * Click handler for a permission dialog: when the stored "permission" preference equals 2 it opens
 * this app's system settings page, otherwise it asks for WRITE_EXTERNAL_STORAGE with request code
 * 153, and either way it then closes the dialog.
 */
package app.listener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import raldatix.porutham_view;

public class PermissionClickListener implements View.OnClickListener {
    public final porutham_view activity;
    public final Dialog dialog;

    public PermissionClickListener(porutham_view porutham_view, Dialog dialog2) {
        this.activity = porutham_view;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        if (porutham_view.prefs.getInt(activity, "permission") == 2) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), null));
            this.activity.startActivity(intent);
        } else {
            // The result comes back to the activity's onRequestPermissionsResult with code 153.
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        this.dialog.dismiss();
    }
}
