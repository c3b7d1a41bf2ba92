/*
 * Records acceptance of the policy dialog by storing policy_dia_open = 1 through the static
 * Main_open_new.prefs, then closes the dialog. TempMonthPolicyAcceptListener writes the same key.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class PolicyDialogAcceptListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;

    public PolicyDialogAcceptListener(Main_open_new activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Main_open_new.prefs.putInt(activity, "policy_dia_open", 1);
        dialog.dismiss();
    }
}
