/*
 * Click listener that closes the dialog it was built with; the Main_open_new argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class DialogDismissClickListener3 implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener3(Main_open_new main_open, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
