/*
 * Starts an activity chosen by which: 0 starts Noti_Fragment and 2 starts age_diff. There is no
 * case 1, so 1 and any other value leave the click without effect.
 */
package hp;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** 0 the notification inbox, 2 the age calculator. */
public class TrackerPlanClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public TrackerPlanClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0:
                // Noti_Fragment is started as an activity through an explicit intent.
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Noti_Fragment.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, age.age_diff.class));
                break;
        }
    }
}
