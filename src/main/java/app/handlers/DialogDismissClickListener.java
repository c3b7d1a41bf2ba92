/*
 * Click handler that closes the Dialog passed to its constructor, whichever view it is attached
 * to.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Main_num_reg;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Main_num_reg activity, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
