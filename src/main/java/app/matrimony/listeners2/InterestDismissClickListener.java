/*
 * Closes the dialog passed to the constructor when the bound view is clicked.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

public final class InterestDismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // unused read of the fragment's static field
        int defaultPos = Mat_Interest_by_me_full_view_fragment.DEFAULT_POS;
        dialog.dismiss();
    }

    /**
     * The dialog is stored as is and must be non-null, since onClick dismisses it without a check.
     */
    public InterestDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    public final Dialog dialog;
}
