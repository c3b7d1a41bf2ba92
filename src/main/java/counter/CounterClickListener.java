/*
 * Handles the tally counter's buttons. The clicked view's id picks an increment, a decrement or a
 * reset of the activity's shared count. Then each click saves the count through the activity's
 * helper and rewrites the counter text.
 */
package counter;

import android.view.View;
import android.widget.TextView;

import com.example.counter_lib.Counter_MainActivity;
import brinoria.tamilcalender.R;

/** The plus, minus and reset buttons of the tally counter: change the count, keep it and show it. */
public final class CounterClickListener implements View.OnClickListener {
    private final Counter_MainActivity activity;

    public CounterClickListener(Counter_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plusBtn) {
            activity.count++;
        } else if (id == R.id.minusBtn) {
            activity.count--;
        } else if (id == R.id.resetBtn) {
            activity.count = Counter_MainActivity.INITIAL_COUNT;
        }
        // This also runs for a clicked id that matches none of the three buttons, so the count is
        // saved and redrawn unchanged.
        activity.helper.saveCount(activity, activity.count);
        CounterTextUpdater.appendAndSetText(new StringBuilder(), activity.count, "", activity.counterText);
    }
}
