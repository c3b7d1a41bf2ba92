/*
 * Click listener that closes its dialog; the activity argument isn't kept.
 */
package app.sms;

import android.app.Dialog;
import android.view.View;

import sms.Main_sms_view;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Main_sms_view activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
