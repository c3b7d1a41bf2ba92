/*
 * Dismisses its dialog on click, with the same behaviour as SetFragmentCloseListener; the fragment
 * argument is not stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Set_Fragment;

// Set_Fragment Click Listener (Dismiss Dialog)
public class SetFragmentDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SetFragmentDismissListener(Set_Fragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
