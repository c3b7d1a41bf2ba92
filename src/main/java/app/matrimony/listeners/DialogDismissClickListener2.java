/*
 * Dismisses the dialog it was built with when the attached view is clicked, after reading a static
 * value from the interest activity.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class DialogDismissClickListener2
implements View.OnClickListener {
    /**
     * The dialog to close; it must not be null, because onClick calls dismiss on it directly.
     */
    public final Dialog dialog;

    public DialogDismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int noFlag = Mat_Intrest_Activity.NO_FLAG;
        dialog.dismiss();
    }
}
