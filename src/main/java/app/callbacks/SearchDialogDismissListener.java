/*
 * Click listener that only dismisses the given dialog. The Noti_Search argument is accepted by the
 * constructor but not stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Noti_Search;

public class SearchDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SearchDialogDismissListener(Noti_Search search, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
