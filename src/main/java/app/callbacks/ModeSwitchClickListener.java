/*
 * Swaps between two dialogs on click and records pendingRequest as 1 on the activity, where later
 * code can read it. The given dialog is shown before the other one is dismissed.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/**
 * Marks the pending request, shows the first dialog and dismisses the second.
 */
public class ModeSwitchClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;
    public final Dialog otherDialog;

    public ModeSwitchClickListener(Main_open_new activity, Dialog dialog, Dialog otherDialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.otherDialog = otherDialog;
    }

    @Override
    public void onClick(View v) {
        activity.pendingRequest = 1;
        dialog.show();
        otherDialog.dismiss();
    }
}
