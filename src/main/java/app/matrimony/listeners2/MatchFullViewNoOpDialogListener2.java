/*
 * A second no-action dialog button listener with no state. Its shared INSTANCE fills a button slot
 * that must not trigger any behaviour.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

public final class MatchFullViewNoOpDialogListener2 implements DialogInterface.OnClickListener {
    public static final MatchFullViewNoOpDialogListener2 INSTANCE = new MatchFullViewNoOpDialogListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No action needed.
    }
}
