/*
 * Click listener on the filter screen: it checks the network, resets the screen's filter mode to
 * its default and calls fetchDistricts.
 */
package click;

import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's district field: loads the districts and opens the district picker. */
public class DistrictClickListener implements View.OnClickListener {
    public final CalendarServiceFilter activity;

    public DistrictClickListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a connection it shows a toast and stops, so no fetch starts.
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        // The mode is reset first, so fetchDistricts always runs with the default mode.
        activity.filterMode = CalendarServiceFilter.defaultFilterMode;
        activity.fetchDistricts();
    }
}
