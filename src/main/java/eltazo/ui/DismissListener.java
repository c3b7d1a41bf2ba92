/*
 * Closes the given dialog when the clicked view fires; the constructor keeps only the dialog, not
 * the fragment.
 */
package eltazo.ui;

import android.app.Dialog;
import android.view.View;

import eltazo.CashList_Fragment;

/**
 * OnClickListener that simply dismisses a Dialog.
 */
public class DismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissListener(CashList_Fragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
