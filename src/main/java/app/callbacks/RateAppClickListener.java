/*
 * Sends the user to the store page for this app's package, then closes the dialog and finishes the
 * activity.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/**
 * Opens the app's store page, closes the dialog and finishes the activity.
 */
public class RateAppClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;

    public RateAppClickListener(Main_open_new activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String packageName = activity.getPackageName();
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + packageName));
            activity.startActivity(intent);
        } catch (Exception e) {
            System.out.println();
        }
        dialog.dismiss();
        activity.finish();
    }
}
