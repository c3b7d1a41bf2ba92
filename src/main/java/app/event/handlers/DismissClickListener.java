/*
 * Click handler that only dismisses the stored dialog; the activity argument of the constructor is
 * not stored.
 */
package app.event.handlers;

import android.app.Dialog;
import android.view.View;

import today.event.Main_Add;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Main_Add activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
