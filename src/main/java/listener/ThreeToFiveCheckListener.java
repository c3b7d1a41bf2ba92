package listener;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's experience ranges, one at a time: three to five years unticks the others. */
public class ThreeToFiveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public ThreeToFiveCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.getEqualOneRadio().setChecked(false);
            activity.getTwoToThreeRadio().setChecked(false);
            activity.getAboveFiveRadio().setChecked(false);
        }
    }
}
