/*
 * Click handler that dismisses the given dialog and then finishes the owning activity, so the
 * screen closes right after the dialog.
 */
package app.event.handlers;

import android.app.Dialog;
import android.view.View;

import today.event.Main_Add;

public class DismissAndFinishClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Main_Add activity;

    public DismissAndFinishClickListener(Main_Add activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
