/*
 * Reopens a reminder in the Remainder_addlist form from the notification screen. The tap puts the
 * reminder's values into an intent marked as an update, starts the form and closes the current
 * screen.
 */
package la;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.mylibrary.Remainder_addlist;

/** The notification screen's edit button: opens the reminder in the form (clock is "H:mm", day "dd-MM-yyyy"). */
public final class EditClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String title;
    private final String category;
    private final String notes;
    private final String clock;
    private final String day;
    private final String id;

    /**
     * The which argument is not stored; only the activity and the reminder's values are kept for
     * the click.
     */
    public EditClickListener(int which, Activity activity, String title, String category, String notes, String clock, String day, String id) {
        this.activity = activity;
        this.title = title;
        this.category = category;
        this.notes = notes;
        this.clock = clock;
        this.day = day;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Remainder_addlist.class);
        intent.putExtra("update", "UPDATE1");
        intent.putExtra("id", id);
        // The title travels as "message" and the category as "message1", so these keys must match
        // the ones the form reads.
        intent.putExtra("message", title);
        intent.putExtra("message1", category);
        intent.putExtra("notes", notes);
        intent.putExtra("date", day);
        intent.putExtra("time", clock);
        activity.startActivity(intent);
        // finish() comes after startActivity, so the notification screen is already gone when the
        // user leaves the form.
        activity.finish();
    }
}
