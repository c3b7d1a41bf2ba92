/*
 * Click listener that dismisses the dialog it was built with. The Noti_Mark argument is not
 * stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Noti_Mark;

public class NotiDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public NotiDialogDismissListener(Noti_Mark noti_Mark, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
