/*
 * Deletes one saved note and its matching notification, then closes at once with no visible screen
 * of its own. It opens the local myDB1 database and makes sure the notes table exists. It reads
 * alarm_id from the intent extras and uses that number both as the note's row id and as the
 * notification id. A toast confirms the delete and the database is closed before finish.
 */
package brinoria.tamilcalender;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;

public class Delete_Activity extends AppCompatActivity {
	public SQLiteDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setFinishOnTouchOutside(false);
		new CalendarDbHelper(Delete_Activity.this);
		// Opens or creates the private database file directly rather than through the helper.
		database = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
		// Creating the table if it is absent keeps the delete below from failing on a database
		// that has no notes yet.
		database.execSQL("CREATE TABLE IF NOT EXISTS notes ("
				+ "id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "des VARCHAR," + "date VARCHAR," + "time VARCHAR,"
				+ "day VARCHAR," + "month VARCHAR," + "year VARCHAR,"
				+ "isremaind INT(4)," + "isclose INT(4)" + ");");

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// getInt returns 0 when alarm_id is absent, which matches no AUTOINCREMENT row.
			int value = extras.getInt("alarm_id");
			database.execSQL("delete from notes where id = '" + value + "'");
			// The note id doubles as the notification id, so cancelling it removes the reminder
			// posted for this note.
			NotificationManager notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Cancel a notification
			notificationManager.cancel(value);

		}
		// The toast appears even when no extras arrived and nothing was deleted.
		CalendarUtils.showCenteredToast(getApplicationContext(), "Notes deleted");
		database.close();
		finish();
	}

}
