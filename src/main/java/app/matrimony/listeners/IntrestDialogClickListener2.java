/*
 * Stateless dialog click listener exposed as one shared instance; its handler ignores the dialog
 * and the button index and performs no action.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

public final class IntrestDialogClickListener2 implements DialogInterface.OnClickListener {

    public static final IntrestDialogClickListener2 instance = new IntrestDialogClickListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally does nothing.
    }
}
