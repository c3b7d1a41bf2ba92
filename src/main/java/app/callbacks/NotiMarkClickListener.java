/*
 * On click, closes the dialog and starts Noti_Mark's storage permission check with argument 0 when
 * the device is online. Offline, it shows a centred Tamil toast and leaves the dialog open so the
 * user can retry.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Noti_Mark;

public class NotiMarkClickListener implements View.OnClickListener {
    public final Noti_Mark activity;
    public final Dialog dialog;

    public NotiMarkClickListener(Noti_Mark noti_Mark, Dialog dialog2) {
        this.activity = noti_Mark;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            dialog.dismiss();
            activity.checkStoragePermission(0);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
