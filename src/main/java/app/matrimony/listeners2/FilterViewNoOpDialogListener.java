package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

/**
 * Shared stateless instance. An AlertDialog button still closes the dialog by default, and this
 * listener adds nothing to that.
 */
public final class FilterViewNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final FilterViewNoOpDialogListener instance = new FilterViewNoOpDialogListener();

    @Override
    // No action on click; only reads the fragment's static field
    public void onClick(DialogInterface dialog, int which) {
        int c = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
    }
}
