/*
 * Click handler that dismisses the dialog it was given and has no other effect.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Main_open_new activity, Dialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public void onClick(View view) {
        // Each click calls dismiss on the same stored dialog instance.
        dialog.dismiss();

    }
}
