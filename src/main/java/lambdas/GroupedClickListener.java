/*
 * Opens a time picker for the birth-time field, starting at the hour and minute held in the
 * screen's calendar, and leaves the chosen time to TimeSetListener.
 */
package lambdas;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

import brinoria.matrimony_lib.Activity.Mat_Jathagam;
import brinoria.matrimony_lib.Activity.TimeSetListener;

/** The birth-time field: a 12-hour time picker whose answer TimeSetListener shows. */
public final class GroupedClickListener implements View.OnClickListener {
    private final Mat_Jathagam jathagam;

    /**
     * Only the screen is kept; id is not stored.
     */
    public GroupedClickListener(Mat_Jathagam jathagam, int id) {
        this.jathagam = jathagam;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = jathagam.calendar;
        // The final false selects 12-hour AM/PM mode, while HOUR_OF_DAY still supplies 0–23, for
        // example 15 is shown as 3 PM.
        new TimePickerDialog(jathagam, new TimeSetListener(jathagam), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
    }
}
