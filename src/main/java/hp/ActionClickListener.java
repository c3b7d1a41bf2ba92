/*
 * Click handler for the home bar buttons, chosen by which: 0 and 1 call the activity's dialog
 * methods, 2 starts the privacy policy activity, and other values do nothing.
 */
package hp;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** The home bar: 0 the info dialog, 1 the share options, 2 the privacy policy. */
public class ActionClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public ActionClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // which is fixed in the constructor, so one instance serves one button.
        switch (which) {
            case 0:
                activity.showShakarDialog();
                break;
            case 1:
                activity.showOptionsDialog();
                break;
            case 2:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Main_policy.class));
                break;
        }
    }
}
