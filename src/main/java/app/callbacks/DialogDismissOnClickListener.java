/*
 * Dialog button listener that dismisses whichever dialog invoked it, ignoring which button was
 * pressed; the Temp_month_1 argument is not used.
 */
package app.callbacks;

import android.content.DialogInterface;

import brinoria.tamilcalender.Temp_month_1;

public class DialogDismissOnClickListener implements DialogInterface.OnClickListener {
    public DialogDismissOnClickListener(Temp_month_1 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
