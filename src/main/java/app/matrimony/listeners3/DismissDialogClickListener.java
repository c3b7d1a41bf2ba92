/*
 * Click handler that closes the Dialog passed to its constructor whenever the view it is attached
 * to is tapped, and it dismisses the same dialog instance on every tap.
 */
package app.matrimony.listeners3;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Mat_SharedPreference sp = Mat_Blocked_Adapter.sp;
        dialog.dismiss();
    }
}
