package common;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/**
 * The camera notice's OK: asks for the camera (request 154 for the torch, 155 for the scanner),
 * or opens the app's settings once the user has refused for good (C_permission 2).
 */
public class PermissionOkListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int mode;
    public final Dialog dialog;
    public final int id;

    public PermissionOkListener(Main_open_new activity, int mode, Dialog dialog, int id) {
        this.activity = activity;
        this.mode = mode;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (Main_open_new.prefs.getInt(activity, "C_permission") == 2) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, mode == 4 ? 154 : 155);
        }
    }
}
