/*
 * Click listener that dismisses the dialog it was built with. The Temp_date_2 argument is not
 * stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Temp_date_2;

public class TempDateDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public TempDateDismissListener(Temp_date_2 temp_date_2, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
