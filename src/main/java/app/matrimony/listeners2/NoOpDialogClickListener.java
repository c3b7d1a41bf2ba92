/*
 * Dialog button handler that does nothing, so pressing the button only has the dialog's own
 * default effect. A single shared INSTANCE covers every use.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;


public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
