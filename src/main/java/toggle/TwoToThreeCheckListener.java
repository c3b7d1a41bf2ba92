package toggle;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's experience ranges, one at a time: two to three years unticks the others. */
public class TwoToThreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public TwoToThreeCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.getEqualOneRadio().setChecked(false);
            activity.getThreeToFiveRadio().setChecked(false);
            activity.getAboveFiveRadio().setChecked(false);
        }
    }
}
