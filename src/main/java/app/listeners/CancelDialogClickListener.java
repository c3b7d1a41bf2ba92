/*
 * Click handler that dismisses the dialog passed to its constructor on every click and has no
 * other effect.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import maraige_service.ActivityNumberReg;

public class CancelDialogClickListener implements View.OnClickListener {
    /**
     * The one dialog closed by each click; set once at construction.
     */
    public final Dialog dialog;

    public CancelDialogClickListener(ActivityNumberReg activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
