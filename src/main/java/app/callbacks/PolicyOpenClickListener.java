/*
 * Opens the Main_policy screen from Main_open_new only when CalendarUtils reports a network
 * connection. Otherwise it shows a centered Tamil toast and stays on the current screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Main_policy;

public class PolicyOpenClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public PolicyOpenClickListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The check runs on every click, so connectivity is judged at the moment of the tap.
        if (CalendarUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, Main_policy.class);
            activity.startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
