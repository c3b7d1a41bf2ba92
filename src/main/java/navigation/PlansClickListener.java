/*
 * Starts the plans activity from the number registration screen, but only when CalendarUtils
 * reports a network connection.
 */
package navigation;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServiceActivityPlan;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;

/** The number screen's plans button opens the plans page. */
public class PlansClickListener implements View.OnClickListener {
    public final CalendarServiceNumberReg activity;

    public PlansClickListener(CalendarServiceNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The connection check gates the launch: when offline, no activity starts and the user
        // only sees a toast on the current screen.
        if (CalendarUtils.isNetworkConnected(activity)) {
            activity.startActivity(new Intent(activity, CalendarServiceActivityPlan.class));
        } else {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
