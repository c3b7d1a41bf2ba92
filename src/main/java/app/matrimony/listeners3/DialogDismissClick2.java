/*
 * Click listener that closes the dialog passed to its constructor on every click. Before
 * dismissing, it copies the shared preference object held by Mat_View_pro_adapter into a local
 * variable.
 */
package app.matrimony.listeners3;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class DialogDismissClick2 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClick2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Mat_SharedPreference sp = Mat_View_pro_adapter.sp;
        dialog.dismiss();
    }
}
