/*
 * Acts on the share dialog's radio buttons, checked in the order today, horoscope, app. Today and
 * horoscope open app screens by class name; app sends a store link for this package through the
 * chooser.
 */
package sharing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import brinoria.tamilcalender.Main_open_new;

/** Shares today's calendar, today's horoscope page or the app, as chosen. */
public class ShareOptionSendListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final RadioButton today;
    public final RadioButton horoscope;
    public final RadioButton app;
    public final Dialog dialog;

    public ShareOptionSendListener(Main_open_new activity, RadioButton today, RadioButton horoscope, RadioButton app, Dialog dialog) {
        this.activity = activity;
        this.today = today;
        this.horoscope = horoscope;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (today.isChecked()) {
            // The date is stored under "share_date" before the share screen starts.
            Main_open_new.prefs.putString(activity, "share_date", activity.getTodayDate());
            activity.startActivity(new Intent().setClassName(activity, "brinoria.tamilcalender.Date_Sahre_Activity"));
        } else if (horoscope.isChecked()) {
            activity.startActivity(new Intent().setClassName(activity, "brinoria.tamilcalender.Main_rasipalan"));
        } else if (app.isChecked()) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(send, "Share"));
        } else {
            // With nothing ticked the dialog stays open and nothing starts.
            return;
        }
        // Reached only after one of the three actions has started.
        dialog.dismiss();
    }
}
