package hp;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** "Agree and continue" of the privacy notice: remembered, so the notice shows once. */
public class DialogActionClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;
    public final int id;

    public DialogActionClickListener(Main_open_new activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Main_open_new.prefs.putInt(activity, "policy_dia_open", 1);
        dialog.dismiss();
    }
}
