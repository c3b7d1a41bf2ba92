/*
 * Stateless dialog click listener kept as one shared instance; a click reaches it, and it takes no
 * action of its own.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

public final class RegistrationDialogClickListener implements DialogInterface.OnClickListener {

    public static final RegistrationDialogClickListener instance = new RegistrationDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally does nothing.
    }
}
