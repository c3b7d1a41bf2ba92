/*
 * Click listener that dismisses the one dialog it was given. The activity argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class DialogDismissClickListener2 implements View.OnClickListener {
    /**
     * Dialog dismissed on click
     */
    public final Dialog dialog;

    public DialogDismissClickListener2(Main_open_new main_open, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
