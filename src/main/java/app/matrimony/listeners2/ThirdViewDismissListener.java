package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;

public final class ThirdViewDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public ThirdViewDismissListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        int i = Mat_Third_full_view_fragment.defaultCode;
        dialog2.dismiss();
    }
}
