/*
 * Runs when its dialog is dismissed and copies the checked state of the checkbox passed at
 * construction onto the activity's termsCheckBox. The choice made on that checkbox is then carried
 * back to the Main_num_reg screen however the dialog closes.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import grocery_store.Main_num_reg;

public class MainNumRegDismissListener implements DialogInterface.OnDismissListener {
    public final Main_num_reg activity;
    public final AppCompatCheckBox checkBox;

    public MainNumRegDismissListener(Main_num_reg activity, AppCompatCheckBox termsCheckBox) {
        this.activity = activity;
        checkBox = termsCheckBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.termsCheckBox.setChecked(checkBox.isChecked());
    }
}
