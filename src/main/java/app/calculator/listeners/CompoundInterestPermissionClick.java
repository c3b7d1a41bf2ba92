/*
 * Decides what a tap on the compound interest screen's PDF control does, based on the storage
 * write permission. On releases before Android M, or once the permission is granted, it calls the
 * activity's CreatePdf at once. Otherwise it builds a themed dialog and fills in one of two
 * messages, picked by the activity's stored "permission" value. It then gives the dialog's OK
 * button to CompoundInterestPermissionDialogClick, which reads the same stored value to choose
 * between the settings page and a permission request.
 */
package app.calculator.listeners;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.content.pm.PackageManager;

import app.callbacks.CalendarUtils;

import androidx.core.content.ContextCompat;

import interest.gst.emi.calculator.CompoundInterest;

import brinoria.tamilcalender.R;

public class CompoundInterestPermissionClick implements View.OnClickListener{
    public final CompoundInterest activity;
    @Override
    public void onClick(View v){
        // Runtime permissions only exist from M onward, so older releases skip the check and go
        // straight to PDF creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            activity.CreatePdf();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.permission_dialog_layout);
            TextView Ok = (TextView) dialog.findViewById(R.id.permission_ok);
            TextView txt = (TextView) dialog.findViewById(R.id.txt);
            TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
            // The header strip takes the theme colour from CalendarUtils so the dialog matches the
            // calling screen.
            txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this.activity));
            // The branch must agree with CompoundInterestPermissionDialogClick: a stored 2 pairs
            // this message with the settings action there, and any other value pairs the other
            // message with the in-app request.
            if (this.activity.pstore.getInt2(this.activity, "permission") == 2) {
                txt.setText("\u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0b95\u0bb5\u0bb2\u0bc8 \u0baa\u0b95\u0bbf\u0bb0 settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 storage permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd");
            } else {
                txt.setText("\u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0b95\u0bb5\u0bb2\u0bc8 \u0baa\u0b95\u0bbf\u0bb0 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bb3\u0bc8 (Permission) \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
            }

            // The OK button opens the app settings or asks for the permission
            Ok.setOnClickListener(new CompoundInterestPermissionDialogClick(activity, dialog));
            dialog.show();

        } else {
            activity.CreatePdf();
        }
    }


    public CompoundInterestPermissionClick(CompoundInterest activity){
        this.activity = activity;
    }
}
