package home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Opens the app's store page to rate it, then leaves. */
public class RateDialogClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;
    public final int id;

    public RateDialogClickListener(Main_open_new activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.putInt(activity, "ratecheckval", 1);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
