/*
 * Makes the gender choice exclusive: ticking male clears female.
 */
package listener;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's gender choices: male unticks female. */
public class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public MaleCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The untick reaches FemaleCheckListener as false, which it ignores, so the two listeners
        // never loop.
        if (isChecked) {
            activity.getFemaleRadio().setChecked(false);
        }
    }
}
