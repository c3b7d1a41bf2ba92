/*
 * Click handler that cancels the dialog it was built with; cancel, unlike dismiss, also runs the
 * dialog's cancel listener if one is set.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import brinoria.matrimony_lib.Mat_Match_List;

/** Cancels the dialog. */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogClickListener(Dialog dialog) { this.dialog = dialog; }

    @Override public void onClick(View v) {
        ArrayList<String> name = Mat_Match_List.name;
        dialog.cancel();
    }
}
