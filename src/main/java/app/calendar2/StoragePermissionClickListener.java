/*
 * Button handler for a dialog shown from DayFragment. When the "permission" preference equals 2,
 * it opens this app's details page in system settings. Otherwise it asks for
 * WRITE_EXTERNAL_STORAGE through the fragment. In both cases the dialog is then dismissed.
 */
package app.calendar2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final DayFragment fragment;
    public final Dialog dialog;

    public StoragePermissionClickListener(DayFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (fragment.prefs.getInt2(fragment.getActivity(), "permission") == 2) {
            // Open application settings
            Intent intent = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI built from the application's package name makes the settings screen
            // open this app's own entry.
            Uri uri = Uri.fromParts("package", fragment.getActivity().getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            fragment.startActivity(intent);
        } else {
            // Request permission
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            // Because the request goes through the fragment, the result is delivered to the
            // fragment's onRequestPermissionsResult with request code 153.
            fragment.requestPermissions(permissions, 153);
        }
        // Dismissed after either branch, so the dialog closes whether settings opened or the
        // permission prompt started.
        dialog.dismiss();
    }
}
