/*
 * Starts Fav_List_Activity when built with which 0. A click with any other which does nothing,
 * since the switch has no other case or default.
 */
package hp;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** Opens the home-button customisation. */
public class HomeSetClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    /**
     * Fixed at construction; it selects the switch case.
     */
    public final int which;

    public HomeSetClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Fav_List_Activity.class));
                break;
        }
    }
}
