/*
 * When the stored "permission" value is 2, opens this app's system details settings screen.
 * Otherwise it requests WRITE_EXTERNAL_STORAGE at runtime with request code 153, which comes back
 * in Main_Reg2's permission result callback. The dialog is dismissed in both cases.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

import sytaria.Main_Reg2;

public class RequestStoragePermissionClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Main_Reg2 reg;

    public RequestStoragePermissionClickListener(Main_Reg2 reg, Dialog dialog) {
        this.reg = reg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (reg.preference.getInt2(reg, "permission") == 2) {
            Intent intent = StringUtils.newViewIntent(268435456, "android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package: URI holding the app's own package name picks which app's details page
            // opens.
            Uri fromParts = Uri.fromParts("package", reg.getPackageName(), null);
            intent.setData(fromParts);
            reg.startActivity(intent);
        } else {
            reg.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
        }

        dialog.dismiss();
    }
}
