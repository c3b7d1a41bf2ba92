/*
 * Opens the Main_policy screen from Temp_date_2 when the device is online; otherwise shows a
 * centred Tamil toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_policy;
import brinoria.tamilcalender.Temp_date_2;

public class PolicyOpenListener implements View.OnClickListener {
    public final Temp_date_2 activity;

    public PolicyOpenListener(Temp_date_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            // An explicit intent to Main_policy, started from the current activity.
            Intent Intent_policy = new Intent(activity, Main_policy.class);
            activity.startActivity(Intent_policy);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
