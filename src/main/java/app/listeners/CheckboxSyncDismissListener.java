/*
 * On dialog dismissal, copies the checked state of the checkbox given at construction onto the
 * activity's numberCheckBox, so the two agree once the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import maraige_service.ActivityNumberReg;

public class CheckboxSyncDismissListener implements DialogInterface.OnDismissListener {
    public final AppCompatCheckBox checkBox;
    public final ActivityNumberReg activity;

    public CheckboxSyncDismissListener(ActivityNumberReg activity, AppCompatCheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The state is read at dismissal time, so changes made while the dialog was open are
        // carried over; a cancelled dialog also reaches this, since cancelling dismisses it.
        activity.numberCheckBox.setChecked(checkBox.isChecked());
    }
}
