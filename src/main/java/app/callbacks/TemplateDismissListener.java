/*
 * Click listener that dismisses the dialog it holds. The Temp_month_1 argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Temp_month_1;

public class TemplateDismissListener implements View.OnClickListener {
    /**
     * Dialog dismissed on click
     */
    public final Dialog dialog;

    public TemplateDismissListener(Temp_month_1 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
