/*
 * Click listener for the restore confirmation. It closes the dialog, then either shows a centered
 * network toast or, when a network is available, starts the storage permission check with argument
 * 1.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Noti_Mark;

/**
 * Dismisses the dialog and, when the network is available, asks for the storage permission.
 */
public class RestoreConfirmClickListener implements View.OnClickListener {

    public final Noti_Mark activity;
    public final Dialog dialog;

    public RestoreConfirmClickListener(Noti_Mark activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Without a network the flow stops after the toast, so no permission is requested.
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showCenteredToast(activity,
                    "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd "); // "Check internet service"
            return;
        }
        dialog.dismiss();
        activity.checkStoragePermission(1);
    }
}
