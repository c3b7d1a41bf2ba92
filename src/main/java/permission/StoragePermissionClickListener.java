/*
 * Handles the button of a dialog in Bmirange that asks for storage access: depending on the stored
 * "permission" state, it either opens this app's page in system settings or requests
 * WRITE_EXTERNAL_STORAGE, and in both cases it then dismisses the dialog.
 */
package permission;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;

import bmi.Bmirange;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final Bmirange activity;
    public final Dialog dialog;

    public StoragePermissionClickListener(Bmirange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A stored state of 2 sends the user to the app's system settings instead of asking again
        if (activity.prefs.getInt2(activity, "permission") == 2) {

            Intent del = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI makes the settings screen open on this app's details.
            del.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
            activity.startActivity(del);

        } else {
            // 153 comes back as the request code in the activity's permission result.
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        dialog.dismiss();
    }
}
