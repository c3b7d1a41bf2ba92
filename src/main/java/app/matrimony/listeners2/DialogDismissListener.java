/*
 * Click listener that dismisses the dialog given to its constructor. Each click acts on that same
 * dialog, so one instance belongs to one dialog.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view){
        Dialog dialog = this.dialog;
        int defaultValue = Mat_Fourth_full_view_fragment.DEFAULT_VALUE;
        dialog.dismiss();
    }
}
