package common;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** "Set the date": opens the system date settings, since today's date has no calendar row. */
public class InfoDialogOkListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;

    public InfoDialogOkListener(Main_open_new activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
    }
}
