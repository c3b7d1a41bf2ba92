/*
 * Dialog button handler kept as one shared instance. On click it only reads
 * Mat_Fourth_full_view_fragment.DEFAULT_VALUE into a local and changes no state.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

public final class FourthDialogClickListener implements DialogInterface.OnClickListener {
    public static final FourthDialogClickListener INSTANCE = new FourthDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = Mat_Fourth_full_view_fragment.DEFAULT_VALUE;
    }
}
