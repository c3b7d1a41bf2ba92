/*
 * Dialog button listener that does nothing when clicked.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

public final class InterestByMeDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final InterestByMeDialogClickListener INSTANCE = new InterestByMeDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No action needed on click.
    }
}
