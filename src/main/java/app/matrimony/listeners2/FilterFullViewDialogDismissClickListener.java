/*
 * Dismisses the dialog captured at construction whenever the attached view is clicked; the clicked
 * view itself is ignored.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

public final class FilterFullViewDialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
        dialog.dismiss();
    }

    /**
     * The dialog must be non-null, because onClick calls dismiss on it directly.
     */
    public FilterFullViewDialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
