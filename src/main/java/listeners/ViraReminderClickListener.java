package listeners;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.MainSearch;
import brinoria.tamilcalender.Notes_Fragment;

/**
 * The reminder icon of a row of MainSearch's fasting-day list: opens the notes screen on that day
 * as a fasting-day ("viratha") reminder, on the row's own note when it has one; the list reloads at
 * this row when the screen comes back (REMIND_VIRATHA).
 */
public final class ViraReminderClickListener implements View.OnClickListener {
    private final int position;
    private final MainSearch.CalendarAdapter adapter;
    private final MainSearch activity;

    public ViraReminderClickListener(int position, MainSearch.CalendarAdapter adapter, MainSearch activity) {
        this.position = position;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> row = adapter.items.get(position);
        String[] split = TextUtils.split(String.valueOf(row.get("date")), "-");
        String date = Integer.parseInt(split[0]) + "/" + Integer.parseInt(split[1]) + "/" + Integer.parseInt(split[2]);
        String noteId = "0";
        Cursor c = activity.database.rawQuery("select id from notes where remaind_type = 'viratha' AND cate = ? AND date = ?",
                new String[]{String.valueOf(activity.getDaysSpinner().getSelectedItem()), date});
        if (c.moveToFirst()) {
            noteId = c.getString(0);
        }
        c.close();
        activity.savedPosition = position;
        PreferenceStore prefs = activity.prefs;
        prefs.putInt(activity, "REMIND_VIRATHA", 1);
        prefs.putString(activity, "notes_type", "viratha");
        prefs.putString(activity, "notes_date", date);
        prefs.putString(activity, "notes_id", noteId);
        activity.startActivity(new Intent(activity, Notes_Fragment.class));
    }
}
