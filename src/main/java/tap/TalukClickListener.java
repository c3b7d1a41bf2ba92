/*
 * Checks that a district is picked (the district spinner has a non-blank tag) and that the network
 * is up, with a Tamil toast otherwise. It then sets filterMode to 1 before loading or showing the
 * cities.
 */
package tap;

import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's city field: the cities of the chosen district; asks for a district first. */
public class TalukClickListener implements View.OnClickListener {
    public final CalendarServiceFilter activity;

    public TalukClickListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = activity.getDistrictSpinner().getTag();
        if (tag == null || String.valueOf(tag).trim().isEmpty()) {
            CalendarUtils.showToast(activity, "மாவட்டம் தேர்வு செய்க");
            return;
        }
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        activity.filterMode = 1;
        // With no districts loaded yet they are fetched first; otherwise the city picker opens at
        // once.
        if (activity.districtList.isEmpty()) {
            activity.fetchDistricts();
        } else {
            activity.showCityPicker();
        }
    }
}
