/*
 * Click listener that dismisses the dialog it was constructed with, whichever view was clicked,
 * and keeps no other state.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Noti_Mark;

public class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(Noti_Mark activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
