package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

/**
 * Closes the dialog it was built with.
 */
public final class SixthFullViewDialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = Mat_Sixth_full_view_fragment.ZERO;
        dialog.dismiss();
    }

    public SixthFullViewDialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
