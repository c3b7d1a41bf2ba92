package prompt;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Rating question answered "not yet": asks once more in the next dialog. */
public class RateDialogSwitchListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog current;
    public final Dialog next;

    public RateDialogSwitchListener(Main_open_new activity, Dialog current, Dialog next) {
        this.activity = activity;
        this.current = current;
        this.next = next;
    }

    @Override
    public void onClick(View v) {
        // the dialog that hands over must not close the app on its way out
        current.setOnDismissListener(null);
        current.dismiss();
        next.show();
    }
}
