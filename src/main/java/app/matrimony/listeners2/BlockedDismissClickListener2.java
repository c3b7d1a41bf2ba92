package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;

/**
 * Dismisses the dialog it was built with and changes no other state of the blocked view.
 */
public final class BlockedDismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public BlockedDismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = Mat_Blocked_full_view_fragment.c;
        this.dialog.dismiss();
    }
}
