/*
 * Dialog button handler, shared as one static instance, whose click runs no code of its own beyond
 * the dialog's behaviour.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

public final class DeleteAccountDialogListener implements DialogInterface.OnClickListener {
    public static final DeleteAccountDialogListener instance = new DeleteAccountDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action needed on click
    }
}
