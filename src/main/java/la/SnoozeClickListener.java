/*
 * Passes a reminder to the Snooze screen when its snooze button is tapped. Every value the
 * notification screen holds goes into the intent, and then that screen closes.
 */
package la;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.mylibrary.Snooze;

/** The notification screen's snooze button: opens the snooze choices for this reminder. */
public final class SnoozeClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String title;
    private final String category;
    private final String notes;
    private final String date;
    private final String time;
    private final String id;

    /**
     * Every argument after the activity is a String, so two swapped arguments still compile and
     * silently send wrong values.
     */
    public SnoozeClickListener(Activity activity, String title, String category, String notes, String date, String time, String id) {
        this.activity = activity;
        this.title = title;
        this.category = category;
        this.notes = notes;
        this.date = date;
        this.time = time;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Snooze.class);
        // The id and the time are each sent under two keys ("alarm_id"/"id" and
        // "alarm_time"/"time"), so any change must keep both copies in step.
        intent.putExtra("alarm_id", id);
        intent.putExtra("alarm_time", time);
        intent.putExtra("message", title);
        intent.putExtra("message1", category);
        intent.putExtra("notes", notes);
        intent.putExtra("date", date);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        // Because this screen closes here, Back from the snooze choices does not return to the
        // notification screen.
        activity.finish();
    }
}
