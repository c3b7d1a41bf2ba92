/*
 * Handles two kinds of clicks, chosen by which. With 0 it marks the reminder whose id the screen's
 * intent carries as done in _todo, cancels the notification posted under that id and closes the
 * screen. Any other value passes the activity and the clicked view to RepeatChoices.choose.
 */
package la;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import data.DatabaseHelper;

/**
 * 0: the notification screen's complete button marks the reminder done (finish = 1), clears its
 * notification and closes; 1: a choice on the Repeat screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int which;

    public ActionClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which != 0) {
            m8.RepeatChoices.choose(activity, v);
            return;
        }
        String id = activity.getIntent().getStringExtra("id");
        if (id != null) {
            ContentValues values = new ContentValues();
            values.put("finish", 1);
            // The shared database is reopened when it was never opened or has been closed.
            if (DatabaseHelper.db == null || !DatabaseHelper.db.isOpen()) {
                DatabaseHelper.db = new DatabaseHelper(activity).getWritableDatabase();
            }
            DatabaseHelper.db.update("_todo", values, "id = ?", new String[]{id});
            // The notification id is the reminder id as an int; a non-numeric id skips the cancel
            // but still finishes.
            try {
                ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
            }
        }
        activity.finish();
    }
}
