/*
 * Receives the time picked in the picker dialog, stores the hour and minute in the activity's
 * shared calendar, and shows it on the choose_time field.
 */
package brinoria.matrimony_lib.Activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;

import java.util.Calendar;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final Mat_Jathagam jathagam;

    public TimeSetListener(Mat_Jathagam jathagam) {
        this.jathagam = jathagam;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only the hour and minute change; the date and seconds already in the calendar stay as
        // they were.
        jathagam.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        jathagam.calendar.set(Calendar.MINUTE, minute);
        TextView textView = jathagam.choose_time;
        // "hh:mm a" is a 12-hour clock with a day-period marker, so 14:05 is shown as "02:05 PM"
        // in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        textView.setText(sdf.format(jathagam.calendar.getTime()));
    }
}
