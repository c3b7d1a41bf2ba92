/*
 * Dispatches a home tile click on which. 0 stores today's date as notes_date and starts
 * Notes_List, and 1 starts Filter_Activity. 2 opens the post tracking page in a custom tab when a
 * network is connected, and otherwise shows a toast. Any other value does nothing.
 */
package hp;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_open_new;

/** 0 the reminders list, 1 the topic filter, 2 post tracking. */
public class TrackerPostClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public TrackerPostClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0:
                // the reminders of today, notes_date in the form the day pages store it
                new PreferenceStore().putString2(activity, "notes_date", CalendarUtils.convertDateFormat(CalendarUtils.getDateAfterDays(0)));
                // The date is written first, so notes_date already holds today's value when
                // Notes_List is started.
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Notes_List.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Filter_Activity.class));
                break;
            case 2:
                // Offline, only the toast shows and the tracking page is not opened.
                if (!CalendarUtils.isNetworkConnected(activity)) {
                    CalendarUtils.showCenteredToast(activity, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(activity, "https://www.indiapost.gov.in/_layouts/15/dop.portal.tracking/trackconsignment.aspx");
                }
                break;
        }
    }
}
