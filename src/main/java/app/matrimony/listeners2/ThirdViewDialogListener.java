package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;

/**
 * Shared stateless instance. The button handler reads a static code field and takes no other
 * action.
 */
public final class ThirdViewDialogListener implements DialogInterface.OnClickListener {

    public static final app.matrimony.listeners2.ThirdViewDialogListener instance = new app.matrimony.listeners2.ThirdViewDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultCode = Mat_Third_full_view_fragment.defaultCode;
    }
}
