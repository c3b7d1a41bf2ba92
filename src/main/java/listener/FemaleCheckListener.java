/*
 * Makes the gender choice exclusive: ticking female clears male.
 */
package listener;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's gender choices: female unticks male. */
public class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public FemaleCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The untick reaches MaleCheckListener as false, which it ignores, so the two listeners
        // never loop.
        if (isChecked) {
            activity.getMaleRadio().setChecked(false);
        }
    }
}
