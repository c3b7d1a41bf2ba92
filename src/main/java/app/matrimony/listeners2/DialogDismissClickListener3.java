package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when the view it is attached to is tapped.
 */
public final class DialogDismissClickListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        // Uses dismiss() rather than cancel(), so a cancel listener on the dialog does not run.
        dialog.dismiss();
    }
}
