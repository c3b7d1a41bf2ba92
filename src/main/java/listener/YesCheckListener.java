/*
 * Makes the education choice exclusive: ticking yes clears no.
 */
package listener;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's education choices: yes unticks no. */
public class YesCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public YesCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unticking yes does nothing, so both yes and no can be left clear.
        if (isChecked) {
            activity.getNoRadio().setChecked(false);
        }
    }
}
