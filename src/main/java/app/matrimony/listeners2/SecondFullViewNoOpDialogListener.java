/*
 * A dialog button listener for the second full view that does nothing when pressed. It keeps no
 * state, so one shared INSTANCE is enough.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

public final class SecondFullViewNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final SecondFullViewNoOpDialogListener INSTANCE = new SecondFullViewNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No action needed.
    }
}
