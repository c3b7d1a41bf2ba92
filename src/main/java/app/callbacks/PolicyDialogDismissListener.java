/*
 * Closes the policy dialog on Temp_date_2 and records "policy_dia_open" = 1 in preferences.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Temp_date_2;

public class PolicyDialogDismissListener implements View.OnClickListener {
    public final Temp_date_2 activity;
    public final Dialog dialog;

    public PolicyDialogDismissListener(Temp_date_2 temp_date_2, Dialog dialog2) {
        this.activity = temp_date_2;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // Written before dismiss, and commit returns only after the value is saved.
        activity.prefs.putInt2(activity, "policy_dia_open", 1);
        dialog.dismiss();
    }
}
