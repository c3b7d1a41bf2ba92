/*
 * Click listener that dismisses the dialog it was built with; the activity argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

// Dialog Dismiss Listener
public class DialogDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener2(Main_open_new activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
