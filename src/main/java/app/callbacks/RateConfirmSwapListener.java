/*
 * Same confirm action as RateConfirmListener for Main_open_new, with the preference written before
 * pendingRequest is set. The first dialog is then replaced by the second.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class RateConfirmSwapListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog firstDialog;
    public final Dialog secondDialog;

    public RateConfirmSwapListener(Main_open_new main_open, Dialog dialog, Dialog dialog2) {
        this.activity = main_open;
        this.firstDialog = dialog;
        this.secondDialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        Main_open_new.prefs.putInt2(activity.getApplicationContext(), "ratecheckval", 1);
        // Set before firstDialog.dismiss(), so a MainDismissListener on that dialog sees 1 and
        // keeps the activity open.
        activity.pendingRequest = 1;
        firstDialog.dismiss();
        secondDialog.show();
    }
}
