/*
 * Click listener that, when online, stores "topics" under filters_action in the shared prefs and
 * opens Filter_Activity. Offline, it only shows a centred toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Filter_Activity;
import brinoria.tamilcalender.Main_open_new;

public class FiltersClickListener implements View.OnClickListener {
    /**
     * Reference to the calendar activity
     */
    public final Main_open_new activity;

    public FiltersClickListener(Main_open_new main_open) {
        this.activity = main_open;
    }

    @Override
    public void onClick(View v) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            // The preference is written before startActivity, so its value is already stored when
            // Filter_Activity is launched.
            Main_open_new.prefs.putString(activity, "filters_action", "topics");
            Intent intent = new Intent(activity, Filter_Activity.class);
            activity.startActivity(intent);
        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
