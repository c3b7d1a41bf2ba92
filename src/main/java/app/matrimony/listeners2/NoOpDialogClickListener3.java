/*
 * Shared dialog button listener, reached through INSTANCE, whose onClick does nothing. Since it
 * holds no state, one object serves every caller.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;


public final class NoOpDialogClickListener3 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener3 INSTANCE = new NoOpDialogClickListener3();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
