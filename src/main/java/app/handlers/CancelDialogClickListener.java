/*
 * Click listener that dismisses the dialog given at construction whenever the view it is attached
 * to is clicked, so a button can close its own dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Main_QShop;

public class CancelDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelDialogClickListener(Main_QShop shop, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
