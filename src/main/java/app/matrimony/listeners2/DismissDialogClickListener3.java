package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

/**
 * Click handler whose only effect is dismissing the dialog given to its constructor.
 */
public final class DismissDialogClickListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = Mat_Sixth_full_view_fragment.DEFAULT_VALUE;
        dialog.dismiss();
    }
}
