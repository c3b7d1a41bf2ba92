/*
 * Opens the Main_policy screen from Temp_month_1 only when CalendarUtils reports a network
 * connection. Otherwise it shows a centered Tamil toast and stays put.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_policy;
import brinoria.tamilcalender.Temp_month_1;

public class TempMonthPolicyOpenListener implements View.OnClickListener {
    public final Temp_month_1 activity;

    public TempMonthPolicyOpenListener(Temp_month_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked on each click rather than once, so it reflects the state at the
        // moment of the tap.
        if (CalendarUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, Main_policy.class);
            activity.startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
