package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

/**
 * A single shared stateless instance for the fourth full-view fragment's dialogs. Clicking runs no
 * action of its own.
 */
public final class NoOpDialogListenerFourth implements DialogInterface.OnClickListener {
    public static final NoOpDialogListenerFourth INSTANCE = new NoOpDialogListenerFourth();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the fragment's static field; nothing else happens on click.
        int c = Mat_Fourth_full_view_fragment.DEFAULT_VALUE;
    }
}
