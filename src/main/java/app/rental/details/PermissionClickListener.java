/*
 * Click handler for a storage-permission dialog. Based on the stored "permission" preference, it
 * either opens this app's page in system settings or asks Android for write-storage permission,
 * and it closes the dialog on both paths.
 */
package app.rental.details;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;
import rental.Post_Activity;

public class PermissionClickListener implements View.OnClickListener {
    public final Post_Activity activity;
    public final Dialog dialog;

    public PermissionClickListener(Post_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A stored value of 2 means the permission was permanently denied, so open the app settings instead
        if (Post_Activity.prefs.getInt2(this.activity, "permission") == 2) {
            // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK
            Intent i = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package" URI with this app's own package name points the settings screen at
            // this app's details page, with no fragment after it.
            i.setData(Uri.fromParts("package", this.activity.getApplicationContext().getPackageName(), (String) null));
            this.activity.startActivity(i);
        } else {
            // 153 is the request code that comes back to the activity's permission-result
            // callback, so that callback must check for the same number.
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        // Runs after either branch, so the dialog never stays open once a choice is made.
        this.dialog.dismiss();
    }
}
