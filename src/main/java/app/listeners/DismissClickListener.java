/*
 * Click handler that only closes the given dialog. The activity passed to its constructor is not
 * kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import maraige_service.ActivityNumberReg;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(ActivityNumberReg activity, Dialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
