package la;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylibrary.Remainder_addlist;

import java.util.Calendar;

import data.DatabaseHelper;

/** The reminder form's actions: the date picker, the repeat choice, and saving with its alarm. */
public final class ActivityListener {
    static final String[] REPEAT_CHOICES = {"05 minutes", "10 minutes", "15 minutes", "30 minutes", "01 hour", "02 hour"};

    private final Remainder_addlist activity;

    public ActivityListener(Remainder_addlist activity) {
        this.activity = activity;
    }

    /** Picks the day; the form shows it as dd-MM-yyyy. */
    public void showDatePicker(TextView dateView) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) ->
                dateView.setText(String.format("%02d-%02d-%d", day, month + 1, year)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Lists the repeat intervals; the chosen one is shown on the view. */
    public void showRepeatOptions(TextView repeatView) {
        PopupMenu menu = new PopupMenu(activity, repeatView);
        for (String choice : REPEAT_CHOICES) {
            menu.getMenu().add(choice);
        }
        menu.setOnMenuItemClickListener(item -> {
            repeatView.setText(item.getTitle());
            return true;
        });
        menu.show();
    }

    /**
     * Saves the form into _todo (a new row, or the row of the "id" extra) and sets its alarm. A
     * reminder needs a title, a date and a time.
     */
    public void handleActionButtonClick(Bundle extras) {
        String title = activity.titleField.getText().toString().trim();
        String date = activity.dateView.getText().toString();
        String time = activity.timeButton.getText().toString();
        if (title.isEmpty()) {
            Toast.makeText(activity, "Enter the title", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!date.matches("\\d{1,2}-\\d{1,2}-\\d{4}") || !time.matches("\\d{1,2}:\\d{1,2}")) {
            Toast.makeText(activity, "Choose the date and time", Toast.LENGTH_SHORT).show();
            return;
        }
        String notes = activity.noteField.getText().toString();
        String category = activity.getCategory() == null ? "" : activity.getCategory();
        String id = extras.getString("id");

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", date);
        values.put("time", time);
        values.put("notes", notes);
        values.put("catogery", category);
        values.put("subtitle", activity.repeatView.getText().toString());
        values.put("finish", 0);
        SQLiteDatabase db = DatabaseHelper.db != null && DatabaseHelper.db.isOpen() && !DatabaseHelper.db.isReadOnly()
                ? DatabaseHelper.db : new DatabaseHelper(activity).getWritableDatabase();
        DatabaseHelper.db = db;
        if (id == null) {
            id = String.valueOf((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
            values.put("id", id);
            db.insert("_todo", null, values);
        } else {
            db.update("_todo", values, "id = ?", new String[]{id});
        }
        activity.scheduleAlarm(title, date, time, category, notes, id);
    }
}
