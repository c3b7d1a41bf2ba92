/*
 * When the dialog is dismissed, copies the checked state of the given checkbox onto the activity's
 * termsCheckBox. The activity then keeps the choice made before the dialog closed, however the
 * dialog was dismissed.
 */
package app.listeners2;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import sytaria.num_reg;

public class SyncCheckBoxOnDismissListener implements DialogInterface.OnDismissListener {

    public final num_reg activity;
    public final AppCompatCheckBox checkBox;

    public SyncCheckBoxOnDismissListener(num_reg activity, AppCompatCheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.termsCheckBox.setChecked(checkBox.isChecked());
    }
}
