/*
 * Closes the dialog on every click. In mode 2 it also flips the active_desh checkbox on
 * Post_Details; mode 1 and any other mode only dismiss.
 */
package ads.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.localads_lib.Post_Details;

public final class DialogCheckClick implements View.OnClickListener {

    public final Post_Details details;
    public final Dialog dialog;
    public final int mode;

    public DialogCheckClick(Post_Details details, Dialog dialog, int mode) {
        this.details = details;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes before the mode check, so it happens even for unknown modes.
        dialog.dismiss();
        if (mode == 1) {
            // no-op
        } else if (mode == 2) {
            boolean isChecked = details.active_desh.isChecked();
            details.active_desh.setChecked(!isChecked);
        }
    }
}
