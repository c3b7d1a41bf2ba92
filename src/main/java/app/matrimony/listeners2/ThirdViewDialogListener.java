/*
 * Dialog button listener shared through one static instance. Its click handler is empty, so a
 * press runs no code here.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;


public final class ThirdViewDialogListener implements DialogInterface.OnClickListener {

    public static final app.matrimony.listeners2.ThirdViewDialogListener instance = new app.matrimony.listeners2.ThirdViewDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
