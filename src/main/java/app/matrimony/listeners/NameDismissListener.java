/*
 * Dialog dismiss listener whose callback ignores each dismissal, so dismissing causes no side
 * effect.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

public final class NameDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Holds no state, so this one shared instance can serve any dialog.
     */
    public static final NameDismissListener instance = new NameDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Intentionally does nothing.
    }
}
