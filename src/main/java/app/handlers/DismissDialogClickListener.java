/*
 * Click listener that dismisses the dialog given at construction on every click, so a view on the
 * order list screen can close that dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import grocery_store.Common_Order_list_Activity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(Common_Order_list_Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
