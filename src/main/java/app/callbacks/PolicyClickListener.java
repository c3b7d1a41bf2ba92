/*
 * Opens the policy screen when a network connection is present; otherwise shows a centered toast
 * asking the user to check the internet service.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Main_policy;

// Policy Click Listener
public class PolicyClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public PolicyClickListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, Main_policy.class);
            activity.startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
