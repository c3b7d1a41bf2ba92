/*
 * Dismisses the stored dialog when the bound view is clicked.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;

public final class MatchDismissClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // unused read of the fragment's static field
        int defaultPos = Mat_Match_full_view_fragment.ZERO_VALUE;
        // dismiss() does not count as a cancel, so an OnCancelListener on the dialog is not
        // called.
        dialog.dismiss();
    }

    /**
     * One instance serves one dialog; a null dialog would make onClick throw NullPointerException.
     */
    public MatchDismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
    public final Dialog dialog;
}
