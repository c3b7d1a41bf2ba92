/*
 * Click handler that dismisses the Dialog passed to its constructor when the bound view is tapped;
 * the field is final, so each instance serves one dialog.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class DialogDismissClickListener implements View.OnClickListener
{
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final Dialog dialog = this.dialog;
        int c = Mat_Intrest_Activity.NO_FLAG;
        dialog.dismiss();
    }
}
