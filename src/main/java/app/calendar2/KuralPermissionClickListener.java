/*
 * Handles the button of a storage-permission dialog shown by DayFragment2. If the stored
 * "permission" preference equals 2, it opens this app's system details page in a new task instead
 * of asking again. Otherwise it requests write-external-storage access with request code 153, and
 * the result goes to the fragment's permission callback. The dialog is dismissed on either path.
 */
package app.calendar2;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.StringUtils;

public class KuralPermissionClickListener implements View.OnClickListener {
    public final DayFragment2 fragment;
    public final Dialog dialog;

    public KuralPermissionClickListener(DayFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (fragment.prefs.getInt2(fragment.getActivity(), "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", fragment.getActivity().getApplicationContext().getPackageName(), null));
            fragment.startActivity(intent);
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();
    }
}
