/*
 * Dismisses the dialog given at construction when the bound view is clicked.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

public final class FilterDismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // unused read of the fragment's static field
        int zero = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
        dialog.dismiss();
    }

    /**
     * Each instance is tied to one dialog, which must not be null, since onClick dismisses it
     * without a check.
     */
    public FilterDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    public final Dialog dialog;
}
