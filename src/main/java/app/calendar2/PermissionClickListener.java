/*
 * Handles the button of a permission dialog shown by DayFragment4. When the stored "permission"
 * value is 2, it opens this app's details screen in the system settings. Otherwise it asks for
 * write access to external storage with request code 153. Either way it closes the dialog.
 */
package app.calendar2;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

public class PermissionClickListener implements View.OnClickListener {
    public final DayFragment4 owner;

    public final Dialog dialog;

    public PermissionClickListener(DayFragment4 s, Dialog s2) {
        this.owner=s;
        this.dialog=s2;
    }

    @Override
    public void onClick(View view) {
        DayFragment4 owner=this.owner;
        if (owner.sp.getInt2(owner.getActivity(), "permission") == 2) {
            Intent in = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", this.owner.getActivity().getApplicationContext().getPackageName(), null);
            in.setData(uri);
            this.owner.startActivity(in);
        } else {
            this.owner.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        }
        dialog.dismiss();
    }
}
