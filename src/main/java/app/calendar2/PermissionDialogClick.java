/*
 * Handles a click in a DateFragment's permission dialog: based on a stored preference, it either
 * opens this app's system settings page or requests storage write permission, then dismisses the
 * dialog.
 */
package app.calendar2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

public class PermissionDialogClick implements View.OnClickListener {
    public final DateFragment fragment;
    public final Dialog dialog;

    public PermissionDialogClick(DateFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only a stored value of 2 takes the settings path. Any other value takes the runtime
        // request path.
        if (fragment.prefs.getInt2(fragment.getActivity(), "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", fragment.getActivity().getApplicationContext().getPackageName(), null));
            fragment.startActivity(intent);
        } else {
            // Requested through the fragment, so the result with code 153 arrives in that
            // fragment's permission callback.
            fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }
        dialog.dismiss();
    }
}
