/*
 * Handles a click by dismissing the one dialog it was built with. It holds no other state, so it
 * can be attached to any view.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = Mat_Second_full_view_fragment.DEFAULT_POS;
        dialog.dismiss();
    }
}
