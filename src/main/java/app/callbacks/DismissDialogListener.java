/*
 * Click handler for Main_open_new dialogs that closes the dialog it was built with.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/**
 * Listener that dismisses the given dialog.
 */
public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Main_open_new activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing a dialog that is no longer showing has no effect.
        dialog.dismiss();
    }
}
