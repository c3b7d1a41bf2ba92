/*
 * Handles the confirm button of a storage permission dialog owned by DateDetailFragment. If the
 * stored "permission" flag is 2, it opens the app's system settings page so the user can grant
 * access there; otherwise it asks for the write-storage permission again. Either way the dialog is
 * then dismissed.
 */
package app.calendar2;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;

public class PermissionDialogClickListener implements View.OnClickListener {
    public final DateDetailFragment fragment;
    public final Dialog dialog;

    public PermissionDialogClickListener(DateDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (fragment.preferences.getInt2(fragment.getActivity(), "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI built from this app's package name points the settings screen at
            // this app's own details page.
            Uri uri = Uri.fromParts("package", fragment.getActivity().getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            fragment.startActivity(intent);
        } else {
            // The result returns to the fragment's permission callback with request code 153.
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();
    }
}
