package la;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.example.mylibrary.Remainder_addlist;

import data.TimeFormatter;

/**
 * The reminder form's time picker: the chosen time goes to the form as "H:mm" and as 12-hour text.
 * TimeListenerUpdate and NowTimeListener do the same for the other ways the picker opens.
 */
public class TimeListener implements TimePickerDialog.OnTimeSetListener {
    private final Remainder_addlist activity;

    public TimeListener(Remainder_addlist activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.timeButton.setText(hourOfDay + ":" + (minute < 10 ? "0" : "") + minute);
        activity.timeText.setText(TimeFormatter.format(hourOfDay, minute));
    }
}
