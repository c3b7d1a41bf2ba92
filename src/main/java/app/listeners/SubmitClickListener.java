/*
 * Click handler that, with a network available, closes the dialog and runs the activity's
 * SubmitNumberTask with no arguments; offline it keeps the dialog open and shows a toast.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.callbacks.CalendarUtils;

import maraige_service.ActivityNumberReg;

public class SubmitClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ActivityNumberReg activity;

    public SubmitClickListener(ActivityNumberReg activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            dialog.dismiss();
            // A fresh task instance is made on each click, because an AsyncTask can be executed
            // only once.
            activity.new SubmitNumberTask().execute(new String[0]);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }

    }
}
