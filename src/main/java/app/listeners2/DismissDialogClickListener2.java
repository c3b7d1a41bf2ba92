/*
 * Click listener that dismisses the dialog passed to its constructor when any view is clicked.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import sytaria.num_reg;

public class DismissDialogClickListener2 implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener2(num_reg activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
