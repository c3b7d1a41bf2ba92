/*
 * Click handler that dismisses the dialog passed to its constructor on each click and does nothing
 * else.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import maraige_service.ActivityMarriageServiceAdd;

public class DismissDialogClickListener implements View.OnClickListener {
    /**
     * The one dialog this listener closes; fixed at construction.
     */
    public final Dialog dialog;

    public DismissDialogClickListener(ActivityMarriageServiceAdd fullImageDialog, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
