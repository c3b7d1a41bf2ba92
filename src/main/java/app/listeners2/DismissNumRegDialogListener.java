/*
 * Dismisses the held dialog when the view is clicked. Only the dialog is stored; the num_reg
 * argument is not kept.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import sytaria.num_reg;

public class DismissNumRegDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissNumRegDialogListener(num_reg num_reg, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
