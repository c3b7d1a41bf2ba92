/*
 * Closes the given bottom sheet dialog when the view it is attached to is clicked; the clicked
 * view itself is ignored.
 */
package cashbook.expense.listeners;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DismissClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View ignored) {
        this.dialog.dismiss();
    }
}
