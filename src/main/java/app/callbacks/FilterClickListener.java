/*
 * When a network connection is available, stores "district" under filters_action and opens
 * Filter_Activity; otherwise it shows a centered toast and stays on the current screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Filter_Activity;
import brinoria.tamilcalender.Main_open_new;

public class FilterClickListener implements View.OnClickListener {

    public final Main_open_new activity;

    public FilterClickListener(Main_open_new mainOpen) {
        this.activity = mainOpen;
    }

    @Override
    public void onClick(View view) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            // The value is written before startActivity, so it is already stored when the new
            // activity launches.
            Main_open_new.prefs.putString2(activity, "filters_action", "district");
            Intent intent = new Intent(activity, Filter_Activity.class);
            activity.startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }

    }
}
