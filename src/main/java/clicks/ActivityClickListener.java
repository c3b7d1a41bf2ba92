/*
 * Checks that a birth date, a place and a typed time are all present. It then returns them with
 * the name to the calling screen as an OK result and closes the form.
 */
package clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brinoria.matrimony_lib.Activity.Mat_Jathagam;

/**
 * The birth-details form's submit: the date, time and place must be given; they go back to the
 * screen that opened the form.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final Mat_Jathagam jathagam;

    public ActivityClickListener(Mat_Jathagam jathagam, int id) {
        this.jathagam = jathagam;
    }

    @Override
    public void onClick(View v) {
        String time = jathagam.choose_time.getText().toString();
        // The date and place stay null until chosen, and the time comes from its text view. If any
        // one is missing, a toast is shown and no result is set.
        if (jathagam.selectedDate == null || time.isEmpty() || jathagam.selectedPlace == null) {
            Toast.makeText(jathagam, "Enter the birth date, time and place", Toast.LENGTH_SHORT).show();
            return;
        }
        // The time is copied onto the activity only after validation passes, so it matches what is
        // returned.
        jathagam.selectedTime = time;
        Intent result = new Intent();
        result.putExtra("name", jathagam.name);
        result.putExtra("date", jathagam.selectedDate);
        result.putExtra("time", jathagam.selectedTime);
        result.putExtra("place", jathagam.selectedPlace);
        jathagam.setResult(Activity.RESULT_OK, result);
        jathagam.finish();
    }
}
