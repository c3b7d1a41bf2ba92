package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;

/**
 * A single shared stateless instance. Clicking a dialog button runs no action of its own.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the fragment's static field; nothing else happens on click.
        int c = Mat_Second_full_view_fragment.DEFAULT_POS;
    }
}
