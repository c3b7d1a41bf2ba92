package listener;

import android.widget.CompoundButton;

import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** The filter's experience ranges, one at a time: up to a year unticks the others. */
public class EqualOneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarServiceFilter activity;

    public EqualOneCheckListener(CalendarServiceFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.getTwoToThreeRadio().setChecked(false);
            activity.getThreeToFiveRadio().setChecked(false);
            activity.getAboveFiveRadio().setChecked(false);
        }
    }
}
