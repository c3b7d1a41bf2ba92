package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * A single shared instance, since the listener is stateless; the click runs no action of its
     * own.
     */
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = Mat_Blocked_full_view_fragment.defaultIndex;
    }
}
