/*
 * Dismisses the dialog given at construction on each tap of the view it is set on.
 */
package b;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it was given. */
public class CloseClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int id;

    public CloseClickListener(Dialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
