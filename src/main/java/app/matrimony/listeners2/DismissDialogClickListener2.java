/*
 * Dismisses the dialog passed at construction on each click. The listener keeps no other state, so
 * one instance belongs to one dialog.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = Mat_Interest_by_me_full_view_fragment.DEFAULT_POS;
        dialog.dismiss();
    }
}
