/*
 * Opens the system date settings screen for a Main_open_new dialog and then dismisses that dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class DateSettingsClickListener implements View.OnClickListener {

    public final Main_open_new activity;
    public final Dialog dialog;

    public DateSettingsClickListener(Main_open_new activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        // Because it is started for a result with request code 0, the activity's onActivityResult
        // is called when the user comes back from settings.
        activity.startActivityForResult(intent, 0);
        this.dialog.dismiss();
    }
}
