/*
 * Marks a note as completed when launched with extras. It opens or creates the notes table in
 * myDB1, sets isclose to 1 and isremaind to 0 for the row whose id is the alarm_id extra, and
 * cancels the notification posted under that same id. A toast is shown in every case, the database
 * is closed and the activity finishes without showing content.
 */
package brinoria.tamilcalender;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;

public class Complete_Activity extends AppCompatActivity {
    public SQLiteDatabase mydatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setFinishOnTouchOutside(false);

        CalendarDbHelper db=new CalendarDbHelper(this);

        mydatabase = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when alarm_id is absent, and an AUTOINCREMENT id starts at 1, so no
            // row is updated then.
            int alarmId = extras.getInt("alarm_id");
            mydatabase.execSQL("update notes set isclose='" + 1 + "' where id = '" + alarmId + "'");
            mydatabase.execSQL("update notes set isremaind='" + 0 + "' where id = '" + alarmId + "'");
            int notifyId = alarmId;
            NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
        }
        // Shown even when no extras arrived and nothing was updated.
        CalendarUtils.showCenteredToast(getApplicationContext(),"Notes Completed");

        mydatabase.close();

        finish();
    }

}
