/*
 * On tap, closes the notice and then opens the filter screen, doing the same for every notice
 * type.
 */
package handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** The district or topic notice: opens the filter screen where they are chosen. */
public class InfoDialogClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int type;
    public final Dialog dialog;
    public final int id;

    public InfoDialogClickListener(Main_open_new activity, int type, Dialog dialog, int id) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so the notice isn't still showing over the activity when
        // the user comes back from the filter screen.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, brinoria.tamilcalender.Filter_Activity.class));
    }
}
