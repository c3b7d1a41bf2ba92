/*
 * Reads one noti_cal row from the jobsDB database and shows its title, its message rendered as
 * HTML, and its date and time. It then sets the row's isclose to 1, so the lists show the message
 * as read.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.jobs.career.jobslibrary.R;

/**
 * One saved notification in full (its noti_cal row, by the id given as "id" or "idd"), marked read.
 */
public final class Notification_View_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_libs_notification_view);
        // "id" wins; "idd" is read only when "id" is absent, and -1 is used when both are absent.
        int id = getIntent().getIntExtra("id", getIntent().getIntExtra("idd", -1));
        SQLiteDatabase db = openOrCreateDatabase("jobsDB", MODE_PRIVATE, null);
        // The id is bound as a query parameter, and try-with-resources closes the cursor before
        // the update runs.
        try (Cursor cursor = db.rawQuery("select title, message, date, time from noti_cal where id = ?", new String[]{String.valueOf(id)})) {
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(R.id.noti_title)).setText(cursor.getString(0));
                ((TextView) findViewById(R.id.noti_message)).setText(Html.fromHtml(String.valueOf(cursor.getString(1)), Html.FROM_HTML_MODE_LEGACY));
                ((TextView) findViewById(R.id.noti_date)).setText(cursor.getString(2) + " " + cursor.getString(3));
            }
        }
        // This update runs whether or not a row was found; when nothing matches it changes
        // nothing.
        db.execSQL("update noti_cal set isclose = 1 where id = ?", new Object[]{id});
        db.close();
    }
}
