/*
 * Holds the dialog it was built with and dismisses it on tap; no other state of the game is
 * touched.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

/** The show-answer dialog's "no": closes the dialog. */
public final class ConfirmNoListener implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmNoListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
