/*
 * Click listener that dismisses the dialog passed in; the Set_Fragment argument is accepted but
 * not stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Set_Fragment;

// Set_Fragment Close Listener (Dismiss Dialog)
public class SetFragmentCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public SetFragmentCloseListener(Set_Fragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
