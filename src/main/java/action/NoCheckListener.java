/*
 * Keeps the filter's two education radios from both being on: when the no button becomes checked,
 * the yes radio taken from the activity is cleared.
 */
package action;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's education choices: no unticks yes. */
public class NoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public NoCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only becoming checked acts; being unchecked leaves yes as it is.
        if (isChecked) {
            activity.getYesRadio().setChecked(false);
        }
    }
}
