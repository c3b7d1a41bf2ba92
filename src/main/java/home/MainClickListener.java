/*
 * Click handler whose which value picks the screen: 0 starts the privacy policy activity, 1 starts
 * the astrologer activity, and any other value does nothing.
 */
package home;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.jodhidar;

/** 0 the privacy policy from the feedback form, 1 the astrologer questions. */
public class MainClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public MainClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // which is fixed at construction, so one instance always opens the same screen. Neither
        // case finishes the home activity.
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Main_policy.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, jodhidar.class));
                break;
        }
    }
}
