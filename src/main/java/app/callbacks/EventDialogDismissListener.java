/*
 * Click listener that only closes the given dialog. The MainEvent argument is accepted by the
 * constructor but not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.MainEvent;

public class EventDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public EventDialogDismissListener(MainEvent owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
