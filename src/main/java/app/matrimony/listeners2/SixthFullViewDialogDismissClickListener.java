/*
 * Dismisses the dialog captured at construction when the attached view is clicked; the clicked
 * view itself is ignored.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;


public final class SixthFullViewDialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }

    public SixthFullViewDialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
