package jw;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs library's own table of job reminders (job_reminder: the job id "jid", its title, image,
 * date text and the reminder's time "action_date" in milliseconds) and of the jobs the employee
 * saved (jobs_fav), kept in the library's database "jobsDB".
 */
public class JobsDatabase extends SQLiteOpenHelper {

    public JobsDatabase(Context context) {
        super(context, "jobsDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS job_reminder (id INTEGER PRIMARY KEY AUTOINCREMENT, jid INTEGER, title VARCHAR, title_id VARCHAR, image VARCHAR, task_date VARCHAR, action_date INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS jobs_fav (id INTEGER PRIMARY KEY AUTOINCREMENT, jid INTEGER UNIQUE)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // jobsDB is also opened without this helper (openOrCreateDatabase), so the tables may not
        // be there yet
        if (!db.isReadOnly()) {
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void removeReminder(int jobId) {
        getWritableDatabase().delete("job_reminder", "jid = ?", new String[]{String.valueOf(jobId)});
    }

    public boolean isFavourite(int jobId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("select jid from jobs_fav where jid = ?", new String[]{String.valueOf(jobId)})) {
            return cursor.getCount() > 0;
        }
    }

    /** Saves the job, or takes it off the saved jobs if it was there; true when it is saved now. */
    public boolean toggleFavourite(int jobId) {
        if (isFavourite(jobId)) {
            getWritableDatabase().delete("jobs_fav", "jid = ?", new String[]{String.valueOf(jobId)});
            return false;
        }
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("jid", jobId);
        getWritableDatabase().insert("jobs_fav", null, row);
        return true;
    }

    /** The saved jobs' ids, newest first. */
    public List<Integer> getFavouriteIds() {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("select jid from jobs_fav order by id desc", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    public boolean isReminderSet(int jobId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("select jid from job_reminder where jid = ?", new String[]{String.valueOf(jobId)})) {
            return cursor.getCount() > 0;
        }
    }

    public void addReminder(int jobId, String title, String titleId, String image, String taskDate, long actionDate) {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("jid", jobId);
        row.put("title", title);
        row.put("title_id", titleId);
        row.put("image", image);
        row.put("task_date", taskDate);
        row.put("action_date", actionDate);
        getWritableDatabase().insert("job_reminder", null, row);
    }

    /** The ids of the jobs with a reminder, newest first. */
    public List<Integer> getReminderIds() {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("select jid from job_reminder order by id desc", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }
}
