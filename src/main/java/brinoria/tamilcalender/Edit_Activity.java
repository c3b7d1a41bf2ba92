/*
 * Acts as a screen with no layout that opens a note from its alarm. It reads the "alarm_id" extra
 * and looks up that note's date in the local "notes" table. It stores the date and id in
 * preferences, starts Notes_Fragment, and cancels the notification posted under the same id. Then
 * it closes the database and finishes.
 */
package brinoria.tamilcalender;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

public class Edit_Activity extends AppCompatActivity {
    public PreferenceStore prefs;
    public SQLiteDatabase database;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setFinishOnTouchOutside(false);

        prefs=new PreferenceStore();

        CalendarDbHelper helper = new CalendarDbHelper(this);

        // The table is created if it is absent, so the select below still works on a first launch,
        // before any note has been saved.
        database=openOrCreateDatabase("myDB1", MODE_PRIVATE, null); database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // When the key is missing, Bundle.getInt yields 0.
            int forpop=extras.getInt("alarm_id");
            String dbstr="select date from notes where id = '"+forpop+"'";
            Cursor idval=database.rawQuery(dbstr,null);
            // Notes_Fragment opens only when a matching row exists, but the notification below is
            // cancelled either way.
            if(idval.getCount()!=0){
                idval.moveToFirst();
                prefs.putString2(Edit_Activity.this,"notes_date", StringUtils.newBuilderFrom("").append(idval.getString(0)).toString());
                prefs.putString2(Edit_Activity.this,"notes_id", ""+forpop);
                startActivity(new Intent(Edit_Activity.this,Notes_Fragment.class));
            }
            idval.close();
            NotificationManager mNotificationManager =
                    (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // The notification id and the note id are the same number, so the alarm's own
            // notification is the one removed.
            mNotificationManager.cancel(forpop);
        }
        // No content view is ever set, so the activity closes right after handing off.
        database.close();
        finish();
    }
}
