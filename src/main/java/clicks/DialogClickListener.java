/*
 * Closes the dialog, then opens the store listing for this app's own package through a market:
 * intent.
 */
package clicks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * "Update" on the what's-new dialog: it closes and the app's store page opens.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int id;

    public DialogClickListener(MainActivity activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the launch, so it is gone whether or not the launch
        // succeeds.
        dialog.dismiss();
        try {
            // The market: scheme needs a store app to handle it. Without one,
            // ActivityNotFoundException is caught and only logged, and the tap shows nothing
            // further.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
