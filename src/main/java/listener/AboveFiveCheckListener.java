/*
 * Keeps the filter's experience ranges exclusive: when "above five" becomes ticked, the other
 * three range buttons are cleared.
 */
package listener;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's experience ranges, one at a time: above five years unticks the others. */
public class AboveFiveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public AboveFiveCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unticking does nothing, so all ranges can be left clear. The unticks made here reach the
        // other listeners as false, and they ignore it, so the listeners never loop.
        if (isChecked) {
            activity.getEqualOneRadio().setChecked(false);
            activity.getTwoToThreeRadio().setChecked(false);
            activity.getThreeToFiveRadio().setChecked(false);
        }
    }
}
