/*
 * Opens a DatePickerDialog seeded from the screen's shared Calendar. A picked day is written back
 * into that Calendar, formatted, kept in selectedDate and shown in the choose-date view.
 */
package callbacks;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import brinoria.matrimony_lib.Activity.Mat_Jathagam;

/** The birth-date field: a date picker; the picked day shows as dd-MM-yyyy. */
public final class IndexedClickListener implements View.OnClickListener {
    private final Mat_Jathagam jathagam;

    public IndexedClickListener(Mat_Jathagam jathagam, int id) {
        this.jathagam = jathagam;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = jathagam.calendar;
        new DatePickerDialog(jathagam, (picker, year, month, day) -> {
            cal.set(year, month, day);
            // The picker's month is zero-based, hence the +1: 5 March 2001 arrives as month 2 and
            // shows as 05-03-2001.
            jathagam.selectedDate = String.format(Locale.ENGLISH, "%02d-%02d-%04d", day, month + 1, year);
            jathagam.getChooseDate().setText(jathagam.selectedDate);
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}
