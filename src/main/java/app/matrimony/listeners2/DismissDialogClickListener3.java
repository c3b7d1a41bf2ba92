/*
 * Click handler that dismisses the Dialog it was constructed with, so each instance closes exactly
 * one dialog.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;


public final class DismissDialogClickListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
