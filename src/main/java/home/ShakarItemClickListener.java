/*
 * Click handler that, for which 1, stores a title and today's date in the preferences and then
 * opens the special days activity. Other values do nothing.
 */
package home;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** Opens the special days list. */
public class ShakarItemClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public ShakarItemClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 1:
                // As Main_Indexing1's "today_event" link: the title and today's date (yyyy-MM-dd) the screen reads.
                Calendar c = Calendar.getInstance();
                // Both values are written before startActivity, so they are already stored when
                // the activity starts.
                Main_open_new.prefs.putString2(activity, "fess_title", "இன்றைய தின சிறப்புகள்");
                // Calendar.MONTH counts from 0, hence the +1. A month index of 2 becomes 3, then
                // padTwoDigits makes it "03"; a day of 5 likewise becomes "05".
                Main_open_new.prefs.putString2(activity, "events_dates", c.get(Calendar.YEAR) + "-"
                        + CalendarUtils.padTwoDigits("" + (c.get(Calendar.MONTH) + 1)) + "-" + CalendarUtils.padTwoDigits("" + c.get(Calendar.DATE)));
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.notiview_Activity1.class));
                break;
        }
    }
}
