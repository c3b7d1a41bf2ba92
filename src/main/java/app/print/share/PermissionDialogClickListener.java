/*
 * Click handler for a permission dialog in Market1. It stores permission state 1 through
 * activity.s, closes the dialog, and requests the given permissions only when
 * CalendarUtils.hasPermissions, checked against the application context, returns false.
 */
package app.print.share;

import android.app.Dialog;
import android.view.View;

import app.callbacks.CalendarUtils;

import market.activity.Market1;

public class PermissionDialogClickListener implements View.OnClickListener {

    public final Market1 activity;
    public final String[] permissions;
    public final Dialog dialog;

    public PermissionDialogClickListener(Market1 activity, Dialog d, String[] p) {
        this.activity = activity;
        dialog = d;
        permissions = p;
    }

    @Override
    public void onClick(View v) {
        activity.s.putInt2(activity.getApplicationContext(), "permission", 1);
        dialog.dismiss();
        if (!CalendarUtils.hasPermissions(activity.getApplicationContext(), permissions)) {
            // The result reaches the activity under its mPERMISSION request code.
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, activity.mPERMISSION);
        }
    }
}
