/*
 * Click handler for a permission dialog in Market_Material. It records permission state 1 in the
 * activity's preferences, closes the dialog, and requests the given permissions only when
 * CalendarUtils.hasPermissions returns false.
 */
package app.print.share;

import android.app.Dialog;
import android.view.View;

import app.callbacks.CalendarUtils;

import market.activity.Market_Material;

public class MaterialPermissionClickListener implements View.OnClickListener {

    public final Market_Material activity;
    public final String[] permissions;
    public final Dialog dialog;

    public MaterialPermissionClickListener(Market_Material activity, Dialog d, String[] p) {
        this.activity = activity;
        dialog = d;
        permissions = p;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.putInt(activity, "permission", 1);
        dialog.dismiss();
        if (!CalendarUtils.hasPermissions(activity, permissions)) {
            // The result reaches the activity under its permissionRequestCode.
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, activity.permissionRequestCode);
        }
    }
}
