/*
 * Temp_month_1 version of policy acceptance. It stores policy_dia_open = 1 through the activity's
 * prefs, then closes the dialog. PolicyDialogAcceptListener writes the same key.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Temp_month_1;

public class TempMonthPolicyAcceptListener implements View.OnClickListener {
    public final Temp_month_1 activity;
    public final Dialog dialog;

    public TempMonthPolicyAcceptListener(Temp_month_1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.prefs.putInt(activity, "policy_dia_open", 1);
        dialog.dismiss();
    }
}
