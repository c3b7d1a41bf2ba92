/*
 * Opens the privacy policy screen from the number registration screen, but only when the device
 * reports a network connection. Otherwise it shows a toast and stays on the screen.
 */
package actions;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServiceMainPolicy;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;

/** The number screen's privacy-policy line opens the policy page. */
public class RateClickListener implements View.OnClickListener {
    public final CalendarServiceNumberReg activity;

    public RateClickListener(CalendarServiceNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked at tap time, so a connection lost since the screen opened is still caught.
        if (CalendarUtils.isNetworkConnected(activity)) {
            activity.startActivity(new Intent(activity, CalendarServiceMainPolicy.class));
        } else {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
