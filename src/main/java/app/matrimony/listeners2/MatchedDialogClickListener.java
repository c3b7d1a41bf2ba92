package app.matrimony.listeners2;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog button using it.
 */
public final class MatchedDialogClickListener implements DialogInterface.OnClickListener {
    public static final MatchedDialogClickListener instance = new MatchedDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes on its own.
    }
}
