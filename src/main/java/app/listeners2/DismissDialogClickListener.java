/*
 * Dismisses the held dialog when the view is clicked. Only the dialog is stored; the Preview_progi
 * argument is not kept.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import sytaria.Preview_progi;

public class DismissDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissDialogClickListener(Preview_progi preview_progi, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
