/*
 * Dialog click listener whose onClick does nothing; the single static instance is shared wherever
 * such a listener is needed.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;


public final class ThirdViewNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final ThirdViewNoOpDialogListener instance = new ThirdViewNoOpDialogListener();

    @Override
    // No action on click
    public void onClick(DialogInterface dialog, int which) {
    }
}
